/*
 * Drives a RecyclerView list of PasswordHistoryEntry rows, diffed by one shared ItemComparator.
 * onCreateViewHolder inflates the row layout, looks up every required child view and builds a
 * PasswordHistoryItemBinding, throwing if any view is absent. The full bind fills the masked
 * password, the timestamp text and the buttons, and routes clicks to the three callbacks. The
 * payload bind redraws only the selection state when given "selection". setSelection stores the
 * mode and selected ids that both bind paths read, then notifies only the rows whose state
 * changed, tagging each notification with that payload.
 */
package unnamed;

import com.cyvatro.android.model.passhistory.PasswordHistoryEntry;
import android.content.Context;
import androidx.recyclerview.widget.ListAdapter;
import android.text.format.DateFormat;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.widget.CopyIconButton;

import java.util.Date;
import java.util.List;
import java.util.Set;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordHistoryAdapter extends ListAdapter {

    /**
     * Created once per class and passed to the ListAdapter constructor, so every adapter instance
     * shares it.
     */
    public static final ItemComparator DIFF_CALLBACK;

    static {
        DIFF_CALLBACK = new ItemComparator(2);
    }

    /**
     * String resource passed to context.getString with the formatted timestamp as its single
     * format argument.
     */
    public final int formatResId;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    public final Function1 onActionClick;
    /**
     * Holds ids that setSelection compares against PasswordHistoryEntry.id; it starts as the empty
     * set, so rows bound before any setSelection call show as unselected.
     */
    public Set selectedIds;
    public boolean selectionMode;

    public PasswordHistoryAdapter(int formatResId, Function1 onItemClick,
                                  Function1 onItemLongClick, Function1 onActionClick) {
        super(DIFF_CALLBACK);
        this.formatResId = formatResId;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onActionClick = onActionClick;
        selectedIds = EmptySet.INSTANCE;
    }

    /**
     * Full bind: sets every view and listener in the row from the entry at this position.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectableItemViewHolder vh = (SelectableItemViewHolder) holder;
        Object item = getItem(position);
        // Calling getClass here, and on the set and callbacks below, throws NullPointerException
        // at once if any of them is null.
        item.getClass();
        PasswordHistoryEntry history = (PasswordHistoryEntry) item;
        // This is a snapshot: DeleteClickListener keeps the mode from the last full bind, because
        // a "selection" payload rebind does not replace that listener.
        boolean inSelection = selectionMode;
        Set currentSelection = selectedIds;
        currentSelection.getClass();
        Function1 itemClick = onItemClick;
        itemClick.getClass();
        Function1 itemLongClick = onItemLongClick;
        itemLongClick.getClass();
        Function1 deleteClick = onActionClick;
        deleteClick.getClass();
        PasswordHistoryItemBinding binding = vh.binding;
        Context context = binding.root.getContext();

        // The stored password goes through XHelper.getUnxoredString before it is shown.
        String password = XHelper.getUnxoredString(history.password);
        AssetsFontEditText passwordView = binding.passwordField;
        passwordView.setText(password);
        // A null key listener stops keyboard edits, and the transformation method shows the text
        // masked.
        passwordView.setKeyListener(null);
        passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());

        AppCompatImageButton viewButton = binding.viewPasswordImage;
        DrawableUtils.setEditIcon(viewButton, true);

        // The Date constructor takes history.created as epoch milliseconds. The locale's date and
        // time formats are then joined with one space, for example a short date, a space, then a
        // time.
        Date date = new Date(history.created);
        String timestamp = StringUtils5.concat(
                DateFormat.getDateFormat(context).format(date),
                " ",
                DateFormat.getTimeFormat(context).format(date)
        );
        AssetsFontTextView textView = binding.text1;
        textView.setText(context.getString(formatResId, timestamp));

        viewButton.setOnClickListener(new IndexedClickListener(vh, 9));
        binding.copyPasswordButton.setOnClickListener(new ClickAction2(19, vh, context));

        binding.deletePasswordButton.setOnClickListener(new DeleteClickListener(inSelection, deleteClick, history));

        LinearLayout itemLayout = binding.root;
        // Taps on the row and on the password field both pass this entry to onItemClick. Long
        // presses go through ItemLongClickListener with the third argument 0 for the row and 1 for
        // the field.
        itemLayout.setOnClickListener(v -> itemClick.invoke(history));
        itemLayout.setOnLongClickListener(new ItemLongClickListener(itemLongClick, history, 0));

        // The field is enabled and made clickable and long-clickable so that touches on it reach
        // the item listeners set just below.
        passwordView.setEnabled(true);
        passwordView.setClickable(true);
        passwordView.setLongClickable(true);
        passwordView.setOnClickListener(v -> itemClick.invoke(history));
        passwordView.setOnLongClickListener(new ItemLongClickListener(itemLongClick, history, 1));

        // Selection visuals are applied last, from the same mode and set snapshot taken above.
        vh.updateSelectionState(history, inSelection, currentSelection);
    }

    /**
     * Any payload list without "selection", including an empty list, falls back to the full bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        SelectableItemViewHolder vh = (SelectableItemViewHolder) holder;
        payloads.getClass();
        // A "selection" payload only refreshes the selection state of the row.
        if (payloads.contains("selection")) {
            Object item = getItem(position);
            item.getClass();
            vh.updateSelectionState((PasswordHistoryEntry) item, selectionMode, selectedIds);
        } else {
            onBindViewHolder(vh, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds2.password_history_list_item,
                parent,
                false
        );
        // Each lookup stores its id before the null check. If a view is missing, id still holds
        // the one that failed, and the exception below names that resource.
        int id = ViewIds.copyPasswordButton;
        CopyIconButton copyBtn = (CopyIconButton) KeyParameters.findChildViewById(id, view);
        if (copyBtn != null) {
            id = ViewIds.deletePasswordButton;
            AppCompatImageButton deleteBtn = (AppCompatImageButton) KeyParameters.findChildViewById(id, view);
            if (deleteBtn != null) {
                id = ViewIds.itemLayout;
                LinearLayout layout = (LinearLayout) KeyParameters.findChildViewById(id, view);
                if (layout != null) {
                    id = ViewIds.passwordField;
                    AssetsFontEditText passwordField = (AssetsFontEditText) KeyParameters.findChildViewById(id, view);
                    if (passwordField != null) {
                        id = ViewIds.selectionCheckBox;
                        AppCompatImageView checkBox = (AppCompatImageView) KeyParameters.findChildViewById(id, view);
                        if (checkBox != null) {
                            id = ViewIds.text1;
                            AssetsFontTextView text1 = (AssetsFontTextView) KeyParameters.findChildViewById(id, view);
                            if (text1 != null) {
                                id = ViewIds.viewPasswordImage;
                                AppCompatImageButton viewBtn = (AppCompatImageButton) KeyParameters.findChildViewById(id, view);
                                if (viewBtn != null) {
                                    PasswordHistoryItemBinding binding = new PasswordHistoryItemBinding(
                                            (LinearLayout) view,
                                            copyBtn,
                                            deleteBtn,
                                            layout,
                                            passwordField,
                                            checkBox,
                                            text1,
                                            viewBtn
                                    );
                                    return new SelectableItemViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    /**
     * Swaps in the new mode and selection, then notifies only what changed. A mode change
     * refreshes every row. Otherwise the symmetric difference of old and new ids is computed: for
     * old {1,2} and new {2,3}, removed is {1}, added is {3}, changed is {1,3}, so rows with ids 1
     * and 3 are refreshed and row 2 is not. Equal sets notify nothing.
     */
    public final void setSelection(Set newSelection, boolean selectionMode) {
        boolean oldMode = this.selectionMode;
        Set oldSelection = selectedIds;
        this.selectionMode = selectionMode;
        selectedIds = newSelection;
        int i = 0;
        if (oldMode != selectionMode) {
            notifyItemRangeChanged(i, getItemCount(), "selection");
            return;
        }
        if (!Intrinsics.areEqual(oldSelection, newSelection)) {
            Set removed = SetsKt.minus(oldSelection, newSelection);
            Set added = SetsKt.minus(newSelection, oldSelection);
            Set changed = SetsKt.plus(removed, added);
            // A linear pass over all rows sends one single-row "selection" notification per
            // changed id, so the payload bind updates selection state only.
            for (int size = getItemCount(); i < size; i++) {
                Object item = getItem(i);
                if (changed.contains(((PasswordHistoryEntry) item).id)) {
                    notifyItemRangeChanged(i, 1, "selection");
                }
            }
        }
    }
}
