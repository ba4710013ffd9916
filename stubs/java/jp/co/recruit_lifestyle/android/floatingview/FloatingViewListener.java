package jp.co.recruit_lifestyle.android.floatingview;

/**
 * Stand-in for the floatingview library (not served by the registry): only the members the app
 * calls. Told when the floating view is dropped on the trash and when a drag ends.
 */
public interface FloatingViewListener {

    void onFinishFloatingView();

    void onTouchFinished(boolean isFinishing, int x, int y);
}
