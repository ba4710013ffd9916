/*
 * Handles keyboard editor actions for fields of FrwActivity_3_1, choosing the behaviour by type.
 * Type 0 moves focus to the password field on IME_ACTION_NEXT. Any other type submits the activity
 * when KeyboardUtils.onEditorKey accepts the action.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyvatro.android.activity.frw.FrwActivity_3_1;
import com.cyvatro.android.misc.EditTextFocus;

public final class FrwEditorActionListener
    implements TextView.OnEditorActionListener
{
    public final int type;
    public final FrwActivity_3_1 activity;

    public FrwEditorActionListener(FrwActivity_3_1 activity, int type)
    {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        final int i = this.type;
        final FrwActivity_3_1 activity = this.activity;
        switch (i)
        {
            case 0:
                // IME action "next" moves on to the password field
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    EditTextFocus.requestFocus(activity.passwordField, false);
                    // Returning true consumes the action, so the IME does not also run its default
                    // step.
                    return true;
                }
                return false;
            default:
                if (KeyboardUtils
                    .onEditorKey(v, actionId, event))
                {
                    activity.submit();
                    return true;
                }
                // Returning false leaves every other action or key to the default handling.
                return false;
        }
    }
}
