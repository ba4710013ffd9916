/*
 * Finishes a label swap on the activity's nextText. When the fade-out it listens to ends, the
 * label is set to GONE, given the next string and that string's resource id as its tag, and then
 * faded in over the platform's short animation time.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvatro.android.activity.frw.FrwActivity_1;

/**
 * The reverse of ContinueButtonAnimationListener: once the label has faded out, it shows the
 * "next" text again and fades it back in.
 */
public final class ViewHolderB extends AnimatorListenerAdapter {
    public final FrwActivity_1 activity;

    public ViewHolderB(FrwActivity_1 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        FrwActivity_1 frwActivity = this.activity;
        frwActivity.nextText.setVisibility(View.GONE);
        frwActivity.nextText.setText(frwActivity.getString(StringResourceIds.next));
        // The tag stores the resource id, so the view's current string can be read back as an id
        // instead of by comparing text.
        frwActivity.nextText.setTag(Integer.valueOf(StringResourceIds.next));
        YoYo.with(Techniques.FadeIn).duration(frwActivity.getResources().getInteger(android.R.integer.config_shortAnimTime)).withListener(new AnimatorDispatcher(this, 10)).playOn(frwActivity.nextText);
    }
}
