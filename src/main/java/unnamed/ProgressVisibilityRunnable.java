/*
 * Shows or hides a ContentLoadingProgressBar when run, chosen by the visibility code given at
 * construction.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressVisibilityRunnable implements Runnable {
    public final ContentLoadingProgressBar progressBar;
    public final int visibility;

    public ProgressVisibilityRunnable(ContentLoadingProgressBar contentloadingprogressbar, int visibility) {
        this.visibility = visibility;
        progressBar = contentloadingprogressbar;
    }

    @Override
    public final void run() {
        // Code 0 hides the bar with GONE; any other value, such as 1, shows it with VISIBLE.
        switch (visibility) {
            case 0:

                int i = ContentLoadingProgressBar.c;
                progressBar.setVisibility(View.GONE);
                return;

            default:
                i = ContentLoadingProgressBar.c;
                System.currentTimeMillis();
                progressBar.setVisibility(View.VISIBLE);

        }

    }

}
