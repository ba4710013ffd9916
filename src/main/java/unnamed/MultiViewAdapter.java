/*
 * Backs three unrelated RecyclerView lists, fixed per instance by the constructor used:
 * bottom-menu entries that mix items and dividers, a login selector sorted once at construction,
 * and date-picker month pages spanning a range limiter's start and end months. Every adapter
 * method switches on viewType and casts data and config to the types that constructor stored, so
 * these fields may only be reassigned with matching types. For month pages the adapter builds each
 * SimpleMonthView itself, registers as its day click listener, and reads the selected day from
 * config when binding.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.wdullaer.materialdatetimepicker.date.MonthView;
import com.wdullaer.materialdatetimepicker.date.SimpleMonthView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import kotlin.jvm.internal.Intrinsics;

public final class MultiViewAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter implements DayClickListener {

	// 0: bottom menu entries, 1: login selector items, 2: month pages of a date picker
	public final int viewType;
	/**
	 * An ArrayList of ActionEntry in mode 0, a List of AccountLogin in mode 1, or the
	 * DatePickerController in mode 2.
	 */
	public Object data;
	/**
	 * The DispatchingCallback in modes 0 and 1; in mode 2 the selected day, read back as
	 * DateFields when binding.
	 */
	public Object config;

	/**
	 * Java overload resolution picks this mode 0 constructor for any argument statically typed as
	 * ArrayList, even when a list of logins is meant, so login lists must be passed typed as List.
	 */
	public MultiViewAdapter(ArrayList items, DispatchingCallback callback) {
		viewType = 0;
		data = items;
		config = callback;
	}
	public MultiViewAdapter(List items, DispatchingCallback callback) {
		viewType = 1;
		this.data = items;
		this.config = callback;
		// Positions refer to this sorted order from construction on.
		this.data = CollectionUtils.sortedWith(items, new SortComparator(21));
	}
	public MultiViewAdapter(DatePickerController controller) {
		viewType = 2;
		data = controller;
		long timeInMillis = System.currentTimeMillis();
		DatePickerDelegate delegate = (DatePickerDelegate) controller;
		TimeZone timeZone = delegate.getTimeZone();
		DateFields localCalendar = new DateFields();
		localCalendar.timeZone = timeZone;
		localCalendar.setTimeInMillis(timeInMillis);
		config = localCalendar;
		config = delegate.getSelectedDay();
		d();
		p();
	}

	@Override
	public final int getItemCount() {
		switch (this.viewType) {
		case 0:
			return ((ArrayList<?>)data).size();
		case 1:
			return ((List<?>)data).size();
		default:
			{
				DatePickerDelegate delegate = (DatePickerDelegate) data;
				Calendar endDate = delegate.dateRangeLimiter.getEndDate();
				Calendar startDate = delegate.dateRangeLimiter.getStartDate();
				// number of months between both dates, inclusive
				int endMonths = endDate.get(2) + endDate.get(1) * 12;
				int startMonths = startDate.get(2) + startDate.get(1) * 12;
				// Months are counted as year times 12 plus the 0-based month; for example, a start
				// in November of year Y and an end in February of Y+1 give (1 + 12(Y+1)) - (10 +
				// 12Y) + 1 = 4 pages.
				return endMonths - startMonths + 1;
			}
		}
	}

	@Override
	public long getItemId(int position) {
		switch (viewType) {
		case 2:
			// Month pages use their position as a stable id; other modes keep the default.
			return position;
		default:
			return super.getItemId(position);
		}
	}

	@Override
	public int getItemViewType(int position) {
		switch (viewType) {
		case 0:
			{
				ActionEntry userActionEntry = (ActionEntry) 
						((ArrayList<?>)data).get(position);
				// Type 0 for an ActionItem and 1 for the ActionSeparator singleton; any other
				// entry goes to ThrowHelper.fail.
				int t1 = 0;
				if (!(userActionEntry instanceof ActionItem)) {
					if (Intrinsics.areEqual(userActionEntry, ActionSeparator.INSTANCE)) {
							t1 = 1;
					} else {
							ThrowHelper.fail();
					}
				}
				return t1;
			}
		default:
			return super.getItemViewType(position);
		}
	}

	@Override
	public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder h1, int i1) {
		int t1 = this.viewType;
		switch (t1) {
		case 0:
			{
				ActionEntry actionEntry = (ActionEntry)
						((ArrayList<?>) this.data).get(i1);
				if (actionEntry instanceof ActionItem) {
					MenuItemViewHolder itemViewHolder = 
							(MenuItemViewHolder) h1;
					ActionItem actionItem = (ActionItem) 
							actionEntry;
					MenuItemBinding binding = itemViewHolder.binding;
					AppCompatImageView appCompatImageView = 
							(AppCompatImageView) binding.icon;
					LinearLayout layoutBottomMenuListItem = 
							(LinearLayout) binding.root;
					AssetsFontTextView assetsFontTextView = 
							(AssetsFontTextView) binding.title;
					appCompatImageView.setImageResource(actionItem.iconRes);
					assetsFontTextView.setText(actionItem.titleRes);
					Number alertLabelId = actionItem.colorRes;
					ColorStateList stateList;
					// A color id applies one state list to both text and icon; without one, the
					// holder's default text color and icon tint are put back, which a recycled
					// holder needs after showing a colored item.
					if (alertLabelId != null) {
						int alertColorId = alertLabelId.intValue();
						stateList = KeyParameters.getColorStateList(
								layoutBottomMenuListItem.getContext(),
								alertColorId);
					} else {
						stateList = null;
					}
					assetsFontTextView.setTextColor(
							stateList == null ?
									itemViewHolder.defaultTextColor :
									stateList);
					((AppCompatImageView) binding.icon).setImageTintList(
							stateList == 
									null ?
									itemViewHolder.defaultIconTint :
									stateList);
					MultiViewAdapter outerClass = itemViewHolder.adapter;
					// Taps go to ClickAction2 mode 7 with this adapter and the tapped item.
					layoutBottomMenuListItem.setOnClickListener(new ClickAction2(
							7,
							outerClass,
							actionItem));
					return;
				} 
				if (!Intrinsics.areEqual(actionEntry, ActionSeparator.INSTANCE)) {
						ThrowHelper.fail();
				}
				return;
			}
		case 1:
			{
				LoginViewHolder loginViewHolder = 
						(LoginViewHolder) h1;
				AccountLogin loginItem = (AccountLogin) ((List<?>) 
								this.data).get(i1);
				TextView nameTextView = loginViewHolder.nameView;
				String description = 
						loginItem.getDescription();
				// A null or empty description falls back to the username.
				nameTextView.setText(description != null &&
								description.length() != 0 ?
								loginItem.getDescription() : 
								loginItem.getUsername());
				// ClickAction2 mode 17 receives this adapter and the tapped login.
				loginViewHolder.itemView.setOnClickListener(new ClickAction2(
						17, this, loginItem));
				return;
			}
		default:
			{
				androidx.recyclerview.widget.RecyclerView.ViewHolder monthHolder = (MonthViewHolder) h1;
				DatePickerDelegate delegate = (DatePickerDelegate) this.data;
				DateFields dateFields =
						(DateFields) this.config;
				View monthView = monthHolder.itemView;
				// the position counts months from the start date
				int month = (delegate.dateRangeLimiter.getStartDate().get(2) + i1) % 12;
				// For example, start month 10 and position 3 give month (10 + 3) % 12 = 1 and year
				// offset 13 / 12 = 1, which is added to delegate.getMinYear().
				int yearOffset = (delegate.dateRangeLimiter.getStartDate().get(2) + i1) / 12;
				int year = delegate.getMinYear() + yearOffset;
				// -1 is passed when the selected day lies in another month or year.
				int selectedDay = dateFields.year == year && dateFields.month == month ? dateFields.day : -1;
				((MonthView) monthView).setMonthParams(selectedDay, year, month, delegate.weekStart);
				// Requests a redraw so a reused view shows the newly set month.
				monthView.invalidate();
				return;
			}
		}
	}

	@Override
	public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i1) {
		switch (this.viewType) {
		case 0:
			{
				LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
				androidx.recyclerview.widget.RecyclerView.ViewHolder holder = null;
				// i1 is the type from getItemViewType: 0 builds a menu item holder, 1 a divider
				// holder, and any other value is rejected.
				if (i1 != 0) {
					if (i1 != 1) {
						throw new IllegalStateException(new StringBuilder("Unknown view type: ").
								append(i1).
								toString());
					}
					View dividerView = layoutInflater.inflate(LayoutIds2.bottom_menu_divider_item,
							viewGroup,
							false);
					if (dividerView != null) {
						holder = new MenuDividerViewHolder(dividerView);
					} else {
						ThrowHelper.throwNullPointer("rootView");
					}
				} else {
					View itemView = layoutInflater.inflate(LayoutIds2.bottom_menu_list_item,
							viewGroup,
							false);
					// viewId holds whichever id was looked up last, so the error below names the
					// first missing view; both icon and title must exist.
					int viewId = ViewIds.bottomMenuItemIcon;
					AppCompatImageView icon = (AppCompatImageView) KeyParameters.findChildViewById(viewId, itemView);
					if (icon != null) {
						viewId = ViewIds.bottomMenuItemTitle;
						AssetsFontTextView title = (AssetsFontTextView) KeyParameters.findChildViewById(viewId, itemView);
						if (title != null) {
							LinearLayout layout = (LinearLayout) itemView;
							MenuItemBinding binding = new MenuItemBinding(layout, icon, title, 16);
							return new 
									MenuItemViewHolder(this, binding);
						}
					}
					ThrowHelper.throwNullPointer("Missing required view with ID: "
							.concat(itemView.getResources().getResourceName(viewId)));
				}
				return holder;
			}
		case 1:
			{
				View itemView = LayoutInflater.from(viewGroup.getContext())
						.inflate(LayoutIds2.fragment_login_selector_item,
								viewGroup,
								false);
				return new 
                        LoginViewHolder(Objects.requireNonNull(itemView));
			}
		default:
			{
				Context context = viewGroup.getContext();
				DatePickerController controller = (DatePickerController) this.data;
				SimpleMonthView monthView = new SimpleMonthView(context, controller);
				// Both -1 values are MATCH_PARENT, so each month view fills its page.
				monthView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
				monthView.setClickable(true);
				// Day taps on every month page are delivered to this adapter.
				monthView.setOnDayClickListener(this);
				return new 
						MonthViewHolder(monthView);
			}
		}
	}
}
