/*
 * A static form of the same kind switch: first and second are cast to the types each kind expects,
 * and any other kind returns without effect.
 */
package unnamed;

import java.util.List;

/**
 * Cases moved aside from ClickAction2.onClick: only left-out second copies create these kinds
 * (kind 1 LoginActionHandler of the unnamed AccountFragment; kinds 7 and 17 MultiViewAdapter).
 * 1 deletes the selected logins of the account editor once the user confirmed.
 * 7 and 17 hand the bottom-menu action or the login to the adapter's callback.
 */
public abstract class ClickAction2Uncalled {

    public static void onClick(int kind, Object first, Object second) {
        switch (kind) {
            case 1:
                ((AccountFragment) first).deleteLogins((List) second);
                return;
            case 7:
            case 17:
                ((DispatchingCallback) ((MultiViewAdapter) first).config).invoke(second);
                return;
        }
    }
}
