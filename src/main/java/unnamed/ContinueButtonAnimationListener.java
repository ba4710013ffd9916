/*
 * When the animation on the activity's continue button ends, puts in the continue-button string,
 * stores that string's resource id as the view's tag, and fades the view back in over the platform
 * short animation time. An AnimatorDispatcher in mode 9 listens to the fade.
 */
package unnamed;

import com.cyvatro.android.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvatro.android.activity.frw.FrwActivity_1;

public final class ContinueButtonAnimationListener extends AnimatorListenerAdapter {
    public final FrwActivity_1 activity;

    public ContinueButtonAnimationListener(FrwActivity_1 frwActivity) {
        this.activity = frwActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        FrwActivity_1 frwActivity = this.activity;
        // GONE hides the view before the text changes and the fade-in starts.
        frwActivity.nextText.setVisibility(View.GONE);
        frwActivity.nextText.setText(frwActivity.getString(StringResourceIds.frw_5_1_continuebuttontext));
        // The tag holds the resource id rather than the text, so code that reads the tag gets the
        // id, not the localized string.
        frwActivity.nextText.setTag(Integer.valueOf(StringResourceIds.frw_5_1_continuebuttontext));
        YoYo.with(Techniques.FadeIn).duration(frwActivity.getResources().getInteger(android.R.integer.config_shortAnimTime)).withListener(new AnimatorDispatcher(this, 9)).playOn(frwActivity.nextText);
    }
}
