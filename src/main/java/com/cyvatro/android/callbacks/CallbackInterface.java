package com.cyvatro.android.callbacks;

/**
 * Exposes a page's URL and title and accepts JavaScript to inject.
 */
public interface CallbackInterface {
    String getUrl();
    String getTitle();
    void inject(String js);
}
