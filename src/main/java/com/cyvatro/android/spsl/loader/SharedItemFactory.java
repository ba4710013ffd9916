/*
 * Single shared factory that turns a shared item type and its common fields into the matching
 * SharedItem subclass.
 */
package com.cyvatro.android.spsl.loader;

import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedItemRole;
import com.cyvatro.android.spsl.model.SharedItemStatus;
import com.cyvatro.android.spsl.model.SharedItemType;
import com.cyvatro.android.spsl.model.SharedUnknownItem;
import com.cyvatro.android.spsl.model.SharedWebItem;

public class SharedItemFactory {

    private static SharedItemFactory instance;

    private SharedItemFactory() {
    }

    public static SharedItemFactory getInstance() {

        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new SharedItemFactory();
        }
        return instance;
    }

    public SharedItem createSharedItemInstance(SharedItemType sharedItemType, String sharedItemId, String name, String sharedItemOwner, SharedItemRole role, SharedItemStatus status) {
        switch (sharedItemType) {
            case WEB_ACCOUNT:
                return new SharedWebItem(sharedItemId, name, sharedItemOwner, role, status);
            case UNKNOWN:
                return new SharedUnknownItem(sharedItemId, name, sharedItemOwner, role, status);
            default:
                // Any type other than WEB_ACCOUNT or UNKNOWN ends here with
                // SpUnexpectedStateException. A null type fails earlier, with a
                // NullPointerException from the enum switch.
                throw new SpUnexpectedStateException("Cannot create instance of SharedItem for type " + sharedItemType.getId());
        }
    }

}
