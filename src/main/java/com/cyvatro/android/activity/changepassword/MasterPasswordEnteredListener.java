package com.cyvatro.android.activity.changepassword;

/**
 * Listener for a fragment for entering a master password
 */
public interface MasterPasswordEnteredListener {

    /**
     * Gets the confirm field's text, possibly empty, when Done or create is pressed.
     */
    public void onMasterPasswordEntered(String masterPassword);

}
