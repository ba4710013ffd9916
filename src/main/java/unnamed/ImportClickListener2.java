/*
 * Click listener whose kind picks one of two actions on the host ImportActivity: kind 0 restarts
 * at the file-source step, any other kind cancels the import.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.exim.ImportActivity;

public final class ImportClickListener2 implements View.OnClickListener {

    /**
     * Only 0 is special-cased, so every other value acts as cancel.
     */
    public final int kind;
    public final ImportErrorFragment3 fragment;

    public ImportClickListener2(
            ImportErrorFragment3 instance,
            int kind
    ) {
        this.kind = kind;
        this.fragment = instance;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ImportActivity importActivity = null;

        BaseFragment baseFragment = fragment;

        switch (i) {
            case 0:
                FragmentActivity hostActivity = baseFragment.getHostActivity();
                // A null host or one that is not an ImportActivity leaves importActivity null, and
                // the click does nothing.
                if (hostActivity instanceof ImportActivity) {
                    importActivity = (ImportActivity) hostActivity;
                }
                if (importActivity != null) {
                    // reset runs before showStep, so the file-source step is shown after the
                    // EximManager has been reset.
                    importActivity.getEximManager().reset();
                    importActivity.showStep(
                            ImportStep.FILE_SOURCE,
                            false
                    );
                }
                return;
            default:
                FragmentActivity currentActivity = baseFragment.getHostActivity();
                if (currentActivity instanceof ImportActivity) {
                    importActivity = (ImportActivity) currentActivity;
                }
                if (importActivity != null) {
                    importActivity.cancelImport();
                }
        }
    }
}
