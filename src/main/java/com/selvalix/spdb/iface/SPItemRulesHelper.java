package com.selvalix.spdb.iface;

/**
 * Static holder of two global bitmasks, shared by every caller in the process. A check passes only
 * when both the item's type bit and the action's bit are set.
 */
public class SPItemRulesHelper {

    public final static long ALLOW_APPACCOUNTS      =   1073741824; /* 0x40000000 */
    /**
     * 0x80000000 does not fit in a positive int, so it needs the L suffix. The other type bits are
     * int literals widened to long.
     */
    public final static long ALLOW_BOOKMARKS        =   2147483648L; /* 0x80000000 */
    public final static long ALLOW_IDENTITYS        =    268435456; /* 0x10000000 */
    public final static long ALLOW_LOGINS           =     67108864; /* 0x04000000 */
    public final static long ALLOW_MEMOS            =    134217728; /* 0x08000000 */
    public final static long ALLOW_WEBACCOUNTS      =    536870912; /* 0x20000000 */

    /**
     * OR of the six type bits: 0x04000000 | 0x08000000 | 0x10000000 | 0x20000000 | 0x40000000 |
     * 0x80000000 = 0xFC000000 = 4227858432. Update it whenever a type bit is added or removed.
     */
    public final static long ALLOW_ALL_TYPES        =    4227858432L;

    /**
     * Action bits sit below the type bits and never overlap them, so one combined value tests
     * correctly against either mask.
     */
    public final static long ALLOW_CREATE_ACTION    =     33554432; /* 0x02000000 */
    public final static long ALLOW_MODIFY_ACTION    =     16777216; /* 0x01000000 */
    public final static long ALLOW_DELETE_ACTION    =      8388608; /* 0x00800000 */

    /**
     * 0x02000000 + 0x01000000 + 0x00800000 = 33554432 + 16777216 + 8388608 = 58720256.
     */
    public final static long ALLOW_ALL_ACTIONS      =     58720256; /* 0x03800000 */

    /**
     * Until setupSPItemRules is called, every type and every action is allowed.
     */
    private static long allowedActions = ALLOW_ALL_ACTIONS;
    private static long allowedTypes = ALLOW_ALL_TYPES;

    /**
     * Tests only the action mask. The public methods check the type bit before calling this.
     */
    private static boolean allowedCreation() {
        // ALLOW create = create must be allowed
        return ((SPItemRulesHelper.allowedActions & ALLOW_CREATE_ACTION)!=0);
    }

    private static boolean allowedDeleting() {
        // ALLOW delete = delete must be allowed
        return ((SPItemRulesHelper.allowedActions & ALLOW_DELETE_ACTION)!=0);
    }

    private static boolean allowedModification() {
        // ALLOW modify = modify must be allowed
        return ((SPItemRulesHelper.allowedActions & ALLOW_MODIFY_ACTION)!=0);
    }

    /**
     * @return if user is allowed to create AppAccount
     */
    public static boolean isAllowedAppAccountCreation() {
        // The type gate comes first. A cleared type bit returns false whatever the action mask
        // holds.
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_APPACCOUNTS)!=0)
            return allowedCreation();
        return false;
    }
    /**
     * @return if user is allowed to delete AppAccount
     */
    public static boolean isAllowedAppAccountDeleting() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_APPACCOUNTS)!=0)
            return allowedDeleting();
        return false;
    }
    /**
     * @return if user is allowed to modify AppAccount
     */
    public static boolean isAllowedAppAccountModification() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_APPACCOUNTS)!=0)
            return allowedModification();
        return false;
    }

    /**
     * @return if user is allowed to create Bookmark
     */
    public static boolean isAllowedBookmarkCreation() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_BOOKMARKS)!=0)
            return allowedCreation();
        return false;
    }
    /**
     * @return if user is allowed to delete Bookmark
     */
    public static boolean isAllowedBookmarkDeleting() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_BOOKMARKS)!=0)
            return allowedDeleting();
        return false;
    }
    /**
     * @return if user is allowed to modify Bookmark
     */
    public static boolean isAllowedBookmarkModification() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_BOOKMARKS)!=0)
            return allowedModification();
        return false;
    }

    /**
     * @return if user is allowed to create Identity
     */
    public static boolean isAllowedIdentityCreation() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_IDENTITYS)!=0)
            return allowedCreation();
        return false;
    }
    /**
     * @return if user is allowed to delete Identity
     */
    public static boolean isAllowedIdentityDeleting() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_IDENTITYS)!=0)
            return allowedDeleting();
        return false;
    }
    /**
     * @return if user is allowed to modify Identity
     */
    public static boolean isAllowedIdentityModification() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_IDENTITYS)!=0)
            return allowedModification();
        return false;
    }

    /**
     * @return if user is allowed to create Login
     */
    public static boolean isAllowedLoginCreation() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_LOGINS)!=0)
            return allowedCreation();
        return false;
    }
    /**
     * @return if user is allowed to delete Login
     */
    public static boolean isAllowedLoginDeleting() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_LOGINS)!=0)
            return allowedDeleting();
        return false;
    }
    /**
     * @return if user is allowed to modify Login
     */
    public static boolean isAllowedLoginModification() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_LOGINS)!=0)
            return allowedModification();
        return false;
    }

    /**
     * @return if user is allowed to create Memo
     */
    public static boolean isAllowedMemoCreation() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_MEMOS)!=0)
            return allowedCreation();
        return false;
    }
    /**
     * @return if user is allowed to delete Memo
     */
    public static boolean isAllowedMemoDeleting() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_MEMOS)!=0)
            return allowedDeleting();
        return false;
    }
    /**
     * @return if user is allowed to modify Memo
     */
    public static boolean isAllowedMemoModification() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_MEMOS)!=0)
            return allowedModification();
        return false;
    }

    /**
     * @return if user is allowed to create WebAccount
     */
    public static boolean isAllowedWebAccountCreation() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_WEBACCOUNTS)!=0)
            return allowedCreation();
        return false;
    }
    /**
     * @return if user is allowed to delete WebAccount
     */
    public static boolean isAllowedWebAccountDeleting() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_WEBACCOUNTS)!=0)
            return allowedDeleting();
        return false;
    }
    /**
     * @return if user is allowed to modify WebAccount
     */
    public static boolean isAllowedWebAccountModification() {
        if ((SPItemRulesHelper.allowedTypes & SPItemRulesHelper.ALLOW_WEBACCOUNTS)!=0)
            return allowedModification();
        return false;
    }

    /**
     * Setup SPItemRules
     *
     * @param allowedTypes Allowed types
     * @param allowedActions Allowed actions
     */
    public static void setupSPItemRules(long allowedTypes, long allowedActions) {

        // Both masks are replaced, not merged, and no value is checked. Passing 0 denies
        // everything, and bits outside the defined masks are kept but never tested.
        SPItemRulesHelper.allowedTypes = allowedTypes;
        SPItemRulesHelper.allowedActions = allowedActions;

    }

}
