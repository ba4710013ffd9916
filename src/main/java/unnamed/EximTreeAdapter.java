/*
 * Binds rows of a tree in a RecyclerView, in one of two modes fixed at construction. Mode 0 shows
 * items with tri-state checkboxes, favicons and app icons; mode 1 shows a group picker with radio
 * buttons. The chosen constructor sets viewType, the comparator mode and four shared fields whose
 * types differ per mode. onCreateViewHolder casts those fields back for the matching view holder,
 * and onBindViewHolder casts each item to that mode's row type. Both modes indent rows by depth,
 * rotate a chevron by 90 degrees when a row is open, and attach click handlers only where the row
 * allows them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.cyvatro.android.spexim.api.ifc.EximItemType;
import com.cyvatro.android.spexim.api.ifc.EximSelection;

import java.util.Locale;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class EximTreeAdapter extends ListAdapterBase {
    /**
     * Set once by the constructor, 0 for the checkbox tree and 1 for the picker. Binding and
     * holder creation both switch on this field, not on the RecyclerView view type.
     */
    public final int viewType;
    /**
     * Holds a FaviconLoader in mode 0 and an ItemIconProvider in mode 1; the cast in
     * onCreateViewHolder relies on viewType matching the constructor that was used.
     */
    public final Object context;
    /**
     * third, fourth and fifth hold the three action handlers in constructor order:
     * ItemActionHandler in mode 0, GroupActionHandler in mode 1.
     */
    public final ItemCallback third;
    public final ItemCallback fourth;
    public final ItemCallback fifth;

    public EximTreeAdapter(FaviconLoader fLoader, ItemActionHandler OnAppClick, ItemActionHandler OnCheckListener, ItemActionHandler OnExpandClick) {
        super(new ItemComparator(0));
        viewType = 0;
        this.context = fLoader;
        this.third = OnAppClick;
        this.fourth = OnCheckListener;
        this.fifth = OnExpandClick;
    }

    /**
     * Picker mode. The Context argument is not kept; only the icon provider and the handlers are
     * stored.
     */
    public EximTreeAdapter(Context context, ItemIconProvider iconProvider, GroupActionHandler onToggleExpand, GroupActionHandler onSelectionChanged, GroupActionHandler onMoveTo) {
        super(new ItemComparator(1));
        viewType = 1;
        this.context = iconProvider;
        this.third = onToggleExpand;
        this.fourth = onSelectionChanged;
        this.fifth = onMoveTo;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0 -> {
                EximTreeViewHolder helper = (EximTreeViewHolder) holder;
                Object element = this.getItem(position);
                EximTreeItem node = (EximTreeItem) element;
                AppCompatImageView appCompatImageView = helper.iconView;
                TextView textView = helper.titleView;
                View view = helper.itemView;
                TextView textView2 = helper.subtitleView;
                MaterialCheckBox materialCheckBox = helper.checkBox;
                View view2 = helper.expandView;
                View view3 = helper.rowView;
                AppCompatImageView appCompatImageView2 = helper.appIconView;

                EximSelection eximSelection = node.selection;
                String any = node.title;
                String searchFilter = node.subtitle;

                EximItemType eximItemType = node.itemType;

                // Group and the seven root types count as headings: they get larger text and
                // always show the fallback icon.
                boolean isRootGroup = eximItemType == EximItemType.Group || eximItemType == EximItemType.RootWeb
                        || eximItemType == EximItemType.RootApp || eximItemType == EximItemType.RootBookmark
                        || eximItemType == EximItemType.RootMemo || eximItemType == EximItemType.RootIdentity
                        || eximItemType == EximItemType.RootCreditCard || eximItemType == EximItemType.RootBankAccount;

                // Left padding starts at 8 dp and grows by 8 dp per depth level, converted to
                // pixels by display density. For example, depth 2 at density 2.0 gives (2*8+8)*2 =
                // 48 px. The other paddings are kept.
                view3.setPadding((int) ((node.depth * 8 + 8) * view.getResources().getDisplayMetrics().density),
                        view3.getPaddingTop(), view3.getPaddingRight(), view3.getPaddingBottom());

                // With a blank trimmed title, the trimmed subtitle becomes the main line and the
                // second line is hidden as GONE. Otherwise the second line shows only when the
                // subtitle is non-blank.
                String nonMain = KotlinStringUtils.trimmed(any).toString();
                String mainTitle = KotlinStringUtils.trimmed(searchFilter).toString();
                if (KotlinStringUtils.isBlank(nonMain)) {
                    textView.setText(mainTitle);
                    textView2.setText("");
                    textView2.setVisibility(8);
                } else {
                    textView.setText(nonMain);
                    textView2.setText(mainTitle);
                    textView2.setVisibility(KotlinStringUtils.isBlank(mainTitle) ? 8 : 0);
                }

                // Unit 2 is scaled pixels: 20 sp for headings and 16 sp otherwise.
                textView.setTextSize(2, isRootGroup ? 20.0f : 16.0f);

                int fallbackIconRes = 0;
                // Picks a fallback icon per item type, pairing each root type with its leaf type.
                // A value outside these cases goes to Preconditions.fail and stops binding.
                switch (eximItemType) {
                    case RootWeb :
                    case WebAccount:
                    case Login: {
                        fallbackIconRes = DrawableIds.icon_web_spitem;
                        break;
                    }
                    case AppAccount:
                    case RootApp: {
                        fallbackIconRes = DrawableIds.icon_app_spitem;
                        break;
                    }
                    case RootBookmark:
                    case Bookmark: {
                        fallbackIconRes = DrawableIds.icon_bookmark_spitem;
                        break;
                    }
                    case Memo:
                    case RootMemo: {
                        fallbackIconRes = DrawableIds.icon_memo_spitem;
                        break;
                    }
                    case RootIdentity:
                    case Identity: {
                        fallbackIconRes = DrawableIds.icon_identity_spitem;
                        break;
                    }
                    case CreditCard:
                    case RootCreditCard: {
                        fallbackIconRes = DrawableIds.group_creditcard;
                        break;
                    }
                    case RootBankAccount:
                    case BankAccount: {
                        fallbackIconRes = DrawableIds.group_finance;
                        break;
                    }
                    case Group:
                    case Unknown: {
                        fallbackIconRes = DrawableIds.group;
                        break;
                    }
                    default: {
                        Preconditions.fail();
                        return;
                    }
                }

                // Headings show the fallback and clear the tag, so a later bind of this recycled
                // view to a URL row starts a fresh load.
                if (isRootGroup) {
                    helper.setDefaultIcon(fallbackIconRes);
                    appCompatImageView2.setTag(null);
                } else {
                    String string = node.iconUrl;
                    Object object = appCompatImageView2.getTag();

                    // The view's tag remembers the URL last loaded into it; a tag that is not a
                    // String counts as none.
                    String string2 = object instanceof String ? (String)object : null;

                    if (string != null && !KotlinStringUtils.isBlank(string)) {
                        // Loading only when the URL differs keeps a rebind with the same URL from
                        // restarting the load. The fallback is set first, so a recycled view does
                        // not keep another row's icon while the load runs.
                        if (!Intrinsics.areEqual(string2, string)) {
                            helper.setDefaultIcon(fallbackIconRes);
                            appCompatImageView2.setTag(string);
                            helper.fLoader.loadFaviconInto(string, appCompatImageView2, new DispatchCallable(helper, 10), true);
                        }
                    } else {
                        // An app account without an icon URL looks for a package name in the raw
                        // subtitle first, then in the raw title.
                        if (eximItemType == EximItemType.AppAccount) {
                            String pkg = EximTreeViewHolder.packageNameOf(searchFilter);
                            if (pkg == null) {
                                pkg = EximTreeViewHolder.packageNameOf(any);
                            }

                            Drawable drawable;
                            lookup: {
                                // getApplicationIcon throws when the package is not found. Any
                                // Throwable becomes a FailureResult and so a null drawable, which
                                // moves on to the keyword search.
                                if (pkg != null && !KotlinStringUtils.isBlank(pkg)) {
                                    Object result;
                                    try {
                                        result = view.getContext().getPackageManager().getApplicationIcon(pkg);
                                    }
                                    catch (Throwable throwable) {
                                        result = new FailureResult(throwable);
                                    }

                                    drawable = (Drawable)(result instanceof FailureResult ? null : result);

                                    if (drawable != null) {
                                        break lookup;
                                    }
                                }
                                // Keyword fallback over the title and subtitle, joined by a space
                                // and lower-cased with the root locale. Checks run in the order
                                // android, ios/iphone/ipad, windows/win, mac/osx, linux, so text
                                // that matches both android and linux gets the Android icon.
                                String string3 = StringUtils.join(any, " ", searchFilter).toLowerCase(Locale.ROOT);
                                Object platformIcon;
                                try {
                                    if (KotlinStringUtils.matchesWord("android", string3)) {
                                        platformIcon = view.getContext().getDrawable(DrawableIds.ic_android);
                                    } else if (KotlinStringUtils.matchesWord("ios", string3) || KotlinStringUtils.matchesWord("iphone", string3) || KotlinStringUtils.matchesWord("ipad", string3)) {
                                        platformIcon = view.getContext().getDrawable(DrawableIds.ic_ios);
                                    } else if (KotlinStringUtils.matchesWord("windows", string3) || KotlinStringUtils.matchesWord("win", string3)) {
                                        platformIcon = view.getContext().getDrawable(DrawableIds.ic_windows);
                                    } else if (KotlinStringUtils.matchesWord("mac", string3) || KotlinStringUtils.matchesWord("osx", string3)) {
                                        platformIcon = view.getContext().getDrawable(DrawableIds.ic_osx);
                                    } else if (KotlinStringUtils.matchesWord("linux", string3)) {
                                        platformIcon = view.getContext().getDrawable(DrawableIds.ic_linux);
                                    } else {
                                        platformIcon = null;
                                    }
                                }
                                catch (Throwable throwable) {
                                    platformIcon = new FailureResult(throwable);
                                }

                                drawable = (Drawable)(platformIcon instanceof FailureResult ? null : platformIcon);
                            }

                            // A found icon is shown without tint so its own colors stay; otherwise
                            // the fallback is used.
                            if (drawable != null) {
                                appCompatImageView2.setImageTintList(null);
                                appCompatImageView2.setImageDrawable(drawable);
                            } else {
                                helper.setDefaultIcon(fallbackIconRes);
                            }
                        } else {
                            helper.setDefaultIcon(fallbackIconRes);
                        }
                        // Clearing the tag makes a later URL row bound to this view start a load.
                        appCompatImageView2.setTag(null);
                    }
                }

                // Expandable rows show the chevron, rotated 90 degrees when expanded. Leaf rows
                // hide it as INVISIBLE (4), which keeps its layout space, reset its rotation and
                // drop its listener.
                if (node.hasChildren) {
                    view2.setVisibility(0);
                    float rotation = node.expanded ? 90.0f : 0.0f;
                    view2.setRotation(rotation);
                    view2.setOnClickListener((View.OnClickListener)new ClickHandler2(helper, node, 0));
                } else {
                    view2.setVisibility(4);
                    view2.setRotation(0.0f);
                    view2.setOnClickListener((View.OnClickListener)null);
                }
                // The click listener is removed while the state is applied, then reattached
                // afterwards for this row's node.
                materialCheckBox.setOnClickListener((View.OnClickListener)null);
                int state = 0;
                // Maps the selection to checkbox states 0 unchecked, 1 checked and 2
                // indeterminate; an unexpected value stops binding via Preconditions.fail.
                switch (eximSelection) {
                    case Unselected: {
                        state = 0;
                        break;
                    }
                    case Selected: {
                        state = 1;
                        break;
                    }
                    case PartiallySelected: {
                        state = 2;
                        break;
                    }
                    default: {
                        Preconditions.fail();
                        return;
                    }
                }
                // The state is set only when it changed, and jumping the drawables shows it at
                // once, without a transition animation on rebind.
                if (materialCheckBox.getCheckedState() != state) {
                    materialCheckBox.setCheckedState(state);
                }
                materialCheckBox.jumpDrawablesToCurrentState();
                materialCheckBox.setOnClickListener((View.OnClickListener)new ClickHandler2(helper, node, 1));

                if (node.showStatusIcon) {
                    appCompatImageView.setVisibility(0);
                    // Selected items tint the status icon with status_bad; all others use the
                    // secondary text color.
                    int tint = eximSelection == EximSelection.Selected ? color.status_bad : color.textColor_secondary;
                    appCompatImageView.setImageTintList(KeyParameters.colorStateList(view.getContext(), tint));
                } else {
                    appCompatImageView.setVisibility(8);
                }

                // Row clicks are wired only for clickable nodes; other rows get a null listener.
                view3.setOnClickListener( (node.clickable ? (View.OnClickListener)new ClickHandler2(helper, node, 2) : null));
            }
            default -> {
                MoveToGroupViewHolder helper = (MoveToGroupViewHolder) holder;
                Object element = this.getItem(position);
                RowModel node = (RowModel)element;
                AppCompatImageView appCompatImageView3 = helper.iconView;
                MaterialRadioButton materialRadioButton = helper.radioButton;
                AppCompatImageView appCompatImageView4 = helper.expandView;
                int iconId = node.iconIndex;
                boolean selectable = node.isSelectable;
                // Picker rows use the same depth indent formula as mode 0.
                int paddingLeft = node.depth * 8 + 8;
                View rowView = helper.rowView;
                View itemView = helper.itemView;
                rowView.setPadding((int) (paddingLeft * itemView.getResources().getDisplayMetrics().density),
                        rowView.getPaddingTop(), rowView.getPaddingRight(), rowView.getPaddingBottom());

                TextView titleView = helper.titleView;
                titleView.setText(KotlinStringUtils.trimmed(node.title).toString());
                boolean isRoot = node.isRoot;
                titleView.setTextSize(2, isRoot ? 20.0F : 16.0F);
                // Rows that are not selectable get the disabled text color, and below also the
                // disabled icon tint.
                titleView.setTextColor(itemView.getContext().getColor(selectable ? color.textColor : color.textColor_disabled));
                if (isRoot) {
                    // Root rows map their icon index to a drawable resource through the holder's
                    // iconResolver and are tinted.
                    int rootIconRes = ((Number)helper.iconResolver.invoke(iconId)).intValue();
                    appCompatImageView3.setImageTintList(KeyParameters.colorStateList(itemView.getContext(), selectable ? color.icon_tint_black : color.icon_tint_disabled));
                    appCompatImageView3.setImageResource(rootIconRes);
                } else {
                    Context context3 = itemView.getContext();
                    Drawable drawable = ItemIconProvider.getGroupIcon(context3, iconId);

                    // Group icons are shown without tint. The drawable is copied through its
                    // ConstantState and mutated, so changes to this view's copy do not reach other
                    // users of the shared state; if any step yields null, the original drawable is
                    // used.
                    appCompatImageView3.setImageTintList(null);
                    Drawable drawable2 = drawable;
                    if (drawable != null) {
                        Drawable.ConstantState state = drawable.getConstantState();
                        if (state != null) {
                            Drawable newDrawable = state.newDrawable();
                            if (newDrawable != null) {
                                Drawable mutate = newDrawable.mutate();
                                if (mutate != null) {
                                    drawable2 = mutate;
                                }
                            }
                        }
                    }

                    appCompatImageView3.setImageDrawable(drawable2);
                }
                // When the row is not selectable, the chevron is disabled and gets no listener.
                if (node.showExpandChevron) {
                    appCompatImageView4.setVisibility(0);
                    appCompatImageView4.setImageTintList(KeyParameters.colorStateList(itemView.getContext(), selectable ? color.icon_tint_black : color.icon_tint_disabled));
                    float rotationAngle = node.isExpanded ? 90.0F : 0.0F;
                    appCompatImageView4.setRotation(rotationAngle);
                    appCompatImageView4.setEnabled(selectable);
                    View.OnClickListener onClickListener = selectable ? (View.OnClickListener)(new RowClickHandler(helper, node, 0)) : null;
                    appCompatImageView4.setOnClickListener(onClickListener);
                } else {
                    appCompatImageView4.setVisibility(4);
                    appCompatImageView4.setRotation(0.0F);
                    appCompatImageView4.setOnClickListener((View.OnClickListener)null);
                }

                // Only selectable rows show the radio button and take clicks on both the row and
                // the button. Other rows hide it as GONE, uncheck it and clear both listeners, so
                // recycled views lose their old handlers.
                if (selectable) {
                    materialRadioButton.setVisibility(0);
                    materialRadioButton.setChecked(node.isSelected);
                    rowView.setOnClickListener((View.OnClickListener)(new RowClickHandler(helper, node, 1)));
                    materialRadioButton.setOnClickListener((View.OnClickListener)(new RowClickHandler(helper, node, 2)));
                } else {
                    materialRadioButton.setVisibility(8);
                    materialRadioButton.setChecked(false);
                    rowView.setOnClickListener((View.OnClickListener)null);
                    materialRadioButton.setOnClickListener((View.OnClickListener)null);
                }
            }
        }
    }

    /**
     * The viewType argument is not used; the mode field decides which layout and holder to create
     * and how the shared fields are cast.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0 -> {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.exim_tree_row_item,
                        parent, false);
                return new EximTreeViewHolder(Objects.requireNonNull(inflate), (FaviconLoader)this.context,
                        (ItemActionHandler)this.third, (ItemActionHandler)this.fourth,
                        (ItemActionHandler)this.fifth);
            }

            default -> {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(
                        LayoutIds2.move_to_group_tree_row, parent, false);
                return new MoveToGroupViewHolder(Objects.requireNonNull(inflate),
                        (ItemIconProvider)this.context, (GroupActionHandler)this.third,
                        (GroupActionHandler)this.fourth, (GroupActionHandler)this.fifth);
            }
        }
    }
}
