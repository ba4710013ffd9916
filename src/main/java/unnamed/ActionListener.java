/*
 * Callback that receives an account entry together with one of its logins.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;

public interface ActionListener {
    void onAction(AccountBase entry, AccountLogin login);
}
