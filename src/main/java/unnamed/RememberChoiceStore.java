/*
 * Adds accessors for a remember-choice on/off flag and a package name to RememberChoicePreference.
 */
package unnamed;

import com.cyvatro.android.apps.RememberChoicePreference;

public interface RememberChoiceStore extends RememberChoicePreference {
    String getRememberChoicePackage();

    boolean isRememberChoiceEnabled();

    void setRememberChoiceEnabled(boolean enabled);

    void setRememberChoicePackage(String packageName);
}
