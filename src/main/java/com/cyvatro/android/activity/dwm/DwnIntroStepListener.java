package com.cyvatro.android.activity.dwm;

/**
 * Listener for a fragment for setup DWM if needed
 */
public interface DwnIntroStepListener {

    /**
     * True for enable or allow, false for skip, on either page.
     */
    public void onIntroStepCompleted(boolean isSuccess);

}
