/*
 * Runnable that requests a fresh layout of an AccountFragment's logins list. It does this either
 * at once or, for action 0, by posting a second runnable to that list, so the request happens on a
 * later pass of the main message loop.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewRefresher implements Runnable {
    public final int action;
    public final AccountFragment fragment;

    public ViewRefresher(final AccountFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final AccountFragment accountFragment = this.fragment;
        switch (action) {
            case 0: {
                final View loginsRecyclerView = accountFragment.loginsRecyclerView;
                // The null checks skip the work when the fragment holds no list view at the time
                // the runnable runs.
                if (loginsRecyclerView != null) {
                    loginsRecyclerView.post(new ViewRefresher(accountFragment, 1));
                    break;
                }
                break;
            }
            default: {
                final RecyclerView loginsRecyclerView2 = accountFragment.loginsRecyclerView;
                if (loginsRecyclerView2 != null) {
                    loginsRecyclerView2.requestLayout();
                    break;
                }
                break;
            }
        }
    }
}
