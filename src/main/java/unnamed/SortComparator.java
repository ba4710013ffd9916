/*
 * Compares two elements according to the order fixed at construction. Each case casts both
 * arguments to the type it expects, so a wrong element type fails with ClassCastException. Most
 * cases defer to CompatUtils.compareNullable on a name or username; the others compare numbers,
 * string tails, scroll states, map keys or view positions directly.
 */
package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;

import kotlin.jvm.internal.Intrinsics;

import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.misc.passgen.PassHistoryItem;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One comparator for many element types, where order selects the comparison. Any unlisted order
 * falls to the default, which matches case 19. The orders that nothing in the build creates and
 * that need renamed library copies or the left-out copies' types stand aside in
 * SortComparatorUncalled.
 */
public final class SortComparator implements Comparator
{
	public final int order;

	public SortComparator(int value)
	{
		this.order = value;
	}

	@Override
	public final int compare(Object value, Object value2)
	{
		String defaultval = "";
		// Stays 1 throughout, so wherever it appears the result is a plain 1.
		int multiplier = 1;
		int result = 0;
		switch (this.order)
		{
		case 1:
			result = CompatUtils.compareNullable(((AccountWeb)value).getName(), ((AccountWeb)value2).getName());
			break;
		case 2:
			int[] another = (int[])value2;
			// Ascending by first element: [3] against [5] gives -2.
			result = ((int[])value)[0] - another[0];
			break;
		case 3:
		{
			String first = (String)value;
			String name = (String)value2;
			name.getClass();
			int min = Math.min(first.length(), name.length());
			// the first four characters are skipped
			int i = 4;
			while (i < min && first.charAt(i) == name.charAt(i))
			{
				i++;
			}
			// When either string has four or fewer characters, no character is compared and only
			// the lengths decide, so "abcZ" and "abcA" are equal. "abcdX" against "abcdY" stops at
			// index 4 and gives -1.
			if (i < min)
			{
				result = Intrinsics.compare(first.charAt(i), name.charAt(i)) >= 0 ? multiplier : -1;
			}
			else if (first.length() == name.length())
			{
				result = 0;
			}
			else
			{
				result = first.length() >= name.length() ? multiplier : -1;
			}
			break;
		}
		// Cases 5, 6 and 7 all compare by username.
		case 5:
			result = CompatUtils.compareNullable(((AccountLogin)value).getUsername(), ((AccountLogin)value2).getUsername());
			break;
		case 6:
			result = CompatUtils.compareNullable(((AccountLogin)value).getUsername(), ((AccountLogin)value2).getUsername());
			break;
		case 7:
			result = CompatUtils.compareNullable(((AccountLogin)value).getUsername(), ((AccountLogin)value2).getUsername());
			break;
		case 13:
			ScrollState scrollState = (ScrollState)value;
			ScrollState scrollState2 = (ScrollState)value2;
			if ((scrollState.recyclerView == null) != (scrollState2.recyclerView == null))
			{
				result = scrollState.recyclerView == null ? multiplier : -1; // if left has recyclerview and right doesn't, then sort higher
			}
			else
			{
				if (scrollState.pinned == scrollState2.pinned)
				{
					// With equal pinning, a larger offsetX sorts first and ties go to the smaller
					// offsetY. For example, a left offsetX of 10 against a right one of 4 gives
					// -6.
					int dx = scrollState2.offsetX - scrollState.offsetX, dy;
					if (dx != 0)
					{
						result = dx;
					}
					else if ((dy = scrollState.offsetY - scrollState2.offsetY) != 0)
					{
						result = dy;
					}
					else
					{
						result = 0;
					}
				}
				else
				{
					result = scrollState.pinned ? -1 : multiplier; // if left is pinned and right isn't, then sort higher
				}
			}
			break;
		case 14:
			result = CompatUtils.compareNullable(((Method)value).getName(), ((Method)value2).getName());
			break;
		case 19:
			String name2 = ((AccountLinkRow)value).account.getName();
			// A null name on either side is replaced by "" before comparing.
			if (name2 == null) {
				name2 = "";
			}
			String name3 = ((AccountLinkRow)value2).account.getName();
			if (name3 != null) {
				defaultval = name3;
			}
			result = CompatUtils.compareNullable(name2, defaultval);
			break;
		case 20:
			// Natural order, so both values must be Comparable.
			result = ((Comparable)value).compareTo((Comparable)value2);
			break;
		case 21:
			AccountLogin tupleItem1 = (AccountLogin)value;
			CharSequence description = tupleItem1.getDescription();
			String passfullName;
			// A null or empty description falls back to the username, so each login is compared by
			// whichever of the two is set, description first.
			if (description == null || description.length() == 0) {
				passfullName = tupleItem1.getUsername();
			} else {
				passfullName = tupleItem1.getDescription();
			}
			AccountLogin tupleItem2 = (AccountLogin)value2;
			CharSequence description2 = tupleItem2.getDescription();
			String passfullName2;
			if (description2 == null || description2.length() == 0) {
				passfullName2 = tupleItem2.getUsername();
			} else {
				passfullName2 = tupleItem2.getDescription();
			}
			result = CompatUtils.compareNullable(passfullName, passfullName2);
			break;
		case 22:
			result = CompatUtils.compareNullable(((AndroidAppInfo)value).getName(), ((AndroidAppInfo)value2).getName());
			break;
		case 23:
			result = CompatUtils.compareNullable(((AndroidAppInfo)value).getName(), ((AndroidAppInfo)value2).getName());
			break;
		case 24:
			// The arguments are swapped, so larger timestamps sort first.
			result = CompatUtils.compareNullable(((PassHistoryItem)value2).timestamp, ((PassHistoryItem)value).timestamp);
			break;
		case 26:
			String key1 = (String)((Map.Entry)value).getKey();
			String key2 = (String)((Map.Entry)value2).getKey();
			// Longer keys sort first: "abc" against "a" gives 1 - 3 = -2.
			result = key2.length() - key1.length();

			break;
		case 27:
			// Both values are truncated to int before comparing, so 1.2 and 1.9 compare equal.
			result = CompatUtils.compareNullable(((Number)value).intValue(), ((Number)value2).intValue());
			break;
		case 28:
			// Ascending by top edge, so views higher up come first.
			result = ((View)value).getTop() - ((View)value2).getTop();
			break;
		default:
			String name4 = ((AccountLinkRow)value).account.getName();
			if (name4 == null) {
				name4 = "";
			}
			String name5 = ((AccountLinkRow)value2).account.getName();
			if (name5 != null) {
				defaultval = name5;
			}
			result = CompatUtils.compareNullable(name4, defaultval);
			break;
		}
		return result;
	}
}
