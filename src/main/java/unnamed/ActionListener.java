package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;

/**
 * Called with the chosen entry and its login.
 */
public interface ActionListener {
    void onAction(SecureEntry entry, AccountLogin login);
}
