/*
 * Getter and setter pairs for a remember-choice flag and the package name it remembers.
 */
package com.cyvatro.android.apps;

public interface RememberChoicePreference {
    void setRememberChoiceEnabled(boolean rememberChoiceEnabled);

    void setRememberChoicePackage(String rememberChoicePackage);

    boolean isRememberChoiceEnabled();

    String getRememberChoicePackage();
}
