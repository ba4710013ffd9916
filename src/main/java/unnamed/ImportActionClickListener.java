/*
 * Click handler for the import error screen, whose action code picks the response. Code 0 returns
 * the hosting ImportActivity to the ITEMS step, and any other code cancels the import. Both paths
 * do nothing when the value from g() isn't an ImportActivity, null included.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.exim.ImportActivity;

public final class ImportActionClickListener implements View.OnClickListener {

	public final int action;
	public final ImportErrorFragment owner;

	public ImportActionClickListener(ImportErrorFragment importErrorFragment, int i) {
		action = i;
		owner = importErrorFragment;
	}

	@Override
	public final void onClick(View v) {
		int i = action;
		BaseFragment fragment = owner;
		switch (i) {
			case 0: {
				ImportActivity importActivity = null;
				FragmentActivity activity = fragment.g();
				if (activity instanceof ImportActivity) {
					importActivity = (ImportActivity) activity;
				}
				if (importActivity != null) {
					importActivity.showStep(ImportStep.ITEMS, true);
				}
				break;
			}
			default: {
				ImportActivity importActivity = null;
				FragmentActivity activity = fragment.g();
				if (activity instanceof ImportActivity) {
					importActivity = (ImportActivity) activity;
				}
				if (importActivity != null) {
					importActivity.cancelImport();
				}
				break;
			}
		}
	}
}
