package com.cyvatro.android.autofill.interfaces;

public interface AutofillSaveRequestInterface {
    /**
     * Receives the URL, username and password of a save request.
     */
    void onSave(String url, String username, String password);
}
