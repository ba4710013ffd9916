/*
 * Handles one navigation button of a three-page wizard pager, with position choosing the action.
 * Position 0 steps back, 1 steps forward, and 2 to 4 jump straight to pages 0 to 2 with the flag
 * false.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cyvatro.android.activity.frw.FrwActivity_1;
import com.cyvatro.android.activity.frw.FrwActivity_2;

public final class FrwNavClickListener implements View.OnClickListener {

    public final int position;
    public final FrwActivity_1 activity;

    public FrwNavClickListener(FrwActivity_1 frwActivity, final int position) {
        this.position = position;
        this.activity = frwActivity;
    }

    @Override
    public final void onClick(final View view) {
        switch (position) {
            case 0: {
                // From page 0 this asks for page -1, and goToPage receives that value unchanged.
                activity.goToPage(activity.pager.getCurrentItem() - 1, true);
                return;
            }
            case 1: {
                // The last page opens the next wizard screen
                if (activity.pager.getCurrentItem() == 2) {
                    activity.enterAnimation = "pullRightPushLeft";
                    activity.exitAnimation = null;
                    Intent i = new Intent(activity, FrwActivity_2.class);
                    activity.startActivity(i);
                    activity.finish();
                } else {
                    activity.goToPage(activity.pager.getCurrentItem() + 1, true);
                }
                return;
            }
            case 2: {
                activity.goToPage(0, false);
                return;
            }
            case 3: {
                activity.goToPage(1, false);
                return;
            }
            default: {
                activity.goToPage(2, false);
                return;
            }
        }
    }

}
