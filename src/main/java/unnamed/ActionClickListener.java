/*
 * Handles clicks for a security info fragment, choosing behaviour by the action code. Action 0
 * opens a bottom menu with edit and delete entries, both wired to MyDataChangeListener. Any other
 * code hides the keyboard and navigates the dashboard to the fragment item's target.
 */
package unnamed;

import android.view.View;

import com.cyvatro.android.activity.mydata.MyDataActivity;

import java.util.Arrays;

public final class ActionClickListener implements View.OnClickListener {
	public final int action;
	public final SecurityInfoFragment owner;

	public ActionClickListener(final SecurityInfoFragment owner, final int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.action) {
			case 0: {
				// A null host skips the menu entirely; the cast needs the host to be a
				// MyDataActivity.
				final MyDataActivity activity = (MyDataActivity) owner.getHostActivity();
				if (activity != null) {
					BottomMenuDialogFragment.show(
							owner.getActivityContext(),
							Arrays.<ActionEntry>asList(
									new ActionItem(DrawableResources.ic_edit, StringResourceIds.edit, new MyDataChangeListener(owner, activity, 0), null, 24),
									ActionSeparator.INSTANCE,
									new ActionItem(DrawableResources.ic_trash, StringResourceIds.delete, new MyDataChangeListener(owner, activity, 1), ColorResources.textColor_red)
							));
				}
				break;
			}
			default:
				// Every action other than 0 lands here and does nothing while ignoredMode is set.
				if (!this.owner.ignoredMode) {
					final MyDataActivity activity = (MyDataActivity) owner.getHostActivity();
					if (activity != null) {
						ActivityHelper.hideKeyboard(activity);
						activity.dashboardNavigator.navigate(owner.item.target);
					}
				}
				break;
		}
	}
}
