package com.cyvatro.android.autofill.interfaces;

public interface AutofillSaveRequestInterface {
    /**
     * Receives the URL, app name and package of a save request.
     */
    void onSave(String url, String appName, String apppPackage);
}
