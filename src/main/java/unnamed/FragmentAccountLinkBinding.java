/*
 * Holds the five views of the account-link layout, found once from the layout root. bind requires
 * the root to be a LinearLayout, and the cast fails otherwise. The children are found by id
 * without null checks, so a layout missing one of the ids leaves that field null.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.R;

/**
 * The views of fragment_account_link that BaseAccountLinkBottomSheet binds, looked up once from
 * the layout root.
 */
public final class FragmentAccountLinkBinding {
    public final LinearLayout root;
    public final RecyclerView accountsRecyclerView;
    public final TextView descriptionTextView;
    public final Button actionButton;
    public final ImageView helpButton;

    /**
     * Private, so instances come only from bind.
     */
    private FragmentAccountLinkBinding(LinearLayout root, RecyclerView accountsRecyclerView,
            TextView descriptionTextView, Button actionButton, ImageView helpButton) {
        this.root = root;
        this.accountsRecyclerView = accountsRecyclerView;
        this.descriptionTextView = descriptionTextView;
        this.actionButton = actionButton;
        this.helpButton = helpButton;
    }

    public static FragmentAccountLinkBinding bind(View view) {
        return new FragmentAccountLinkBinding((LinearLayout) view,
                view.findViewById(R.id.accountsRecyclerView), view.findViewById(R.id.descriptionTextView),
                view.findViewById(R.id.actionButton), view.findViewById(R.id.helpButton));
    }
}
