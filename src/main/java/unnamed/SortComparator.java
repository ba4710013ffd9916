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
		int multiplier = 1;
		int num2 = 0;
		switch (this.order)
		{
		case 1:
			num2 = CompatUtils.compareNullable(((AccountWeb)value).getName(), ((AccountWeb)value2).getName());
			break;
		case 2:
			int[] another = (int[])value2;
			// Ascending by first element. Each array needs at least one element.
			num2 = ((int[])value)[0] - another[0];
			break;
		case 3:
		{
			String first = (String)value;
			String name = (String)value2;
			name.getClass();
			// If the strings match from index 4 up to the shorter length, the shorter one sorts
			// first, e.g. "abcdx" before "abcdxy". Strings of four characters or fewer compare by
			// length only.
			int min = Math.min(first.length(), name.length());
			// the first four characters are skipped
			int i = 4;
			while (i < min && first.charAt(i) == name.charAt(i))
			{
				i++;
			}
			if (i < min)
			{
				num2 = Intrinsics.compare(first.charAt(i), name.charAt(i)) >= 0 ? multiplier : -1;
			}
			else if (first.length() == name.length())
			{
				num2 = 0;
			}
			else
			{
				num2 = first.length() >= name.length() ? multiplier : -1;
			}
			break;
		}
		case 5:
			num2 = CompatUtils.compareNullable(((AccountLogin)value).getUsername(), ((AccountLogin)value2).getUsername());
			break;
		case 6:
			num2 = CompatUtils.compareNullable(((AccountLogin)value).getUsername(), ((AccountLogin)value2).getUsername());
			break;
		case 7:
			num2 = CompatUtils.compareNullable(((AccountLogin)value).getUsername(), ((AccountLogin)value2).getUsername());
			break;
		case 13:
			ScrollState scrollState = (ScrollState)value;
			ScrollState scrollState2 = (ScrollState)value2;
			if ((scrollState.recyclerView == null) != (scrollState2.recyclerView == null))
			{
				num2 = scrollState.recyclerView == null ? multiplier : -1; // if left has recyclerview and right doesn't, then sort higher
			}
			else
			{
				if (scrollState.pinned == scrollState2.pinned)
				{
					// Larger offsetX sorts first. Ties go to smaller offsetY.
					int dx = scrollState2.offsetX - scrollState.offsetX, dy;
					if (dx != 0)
					{
						num2 = dx;
					}
					else if ((dy = scrollState.offsetY - scrollState2.offsetY) != 0)
					{
						num2 = dy;
					}
					else
					{
						num2 = 0;
					}
				}
				else
				{
					num2 = scrollState.pinned ? -1 : multiplier; // if left is pinned and right isn't, then sort higher
				}
			}
			break;
		case 14:
			num2 = CompatUtils.compareNullable(((Method)value).getName(), ((Method)value2).getName());
			break;
		case 19:
			String name2 = ((AccountLinkRow)value).account.getName();
			// A null name compares as an empty string on both sides.
			if (name2 == null) {
				name2 = "";
			}
			String name3 = ((AccountLinkRow)value2).account.getName();
			if (name3 != null) {
				defaultval = name3;
			}
			num2 = CompatUtils.compareNullable(name2, defaultval);
			break;
		case 20:
			num2 = ((Comparable)value).compareTo((Comparable)value2);
			break;
		case 21:
			AccountLogin tupleItem1 = (AccountLogin)value;
			CharSequence description = tupleItem1.getDescription();
			String passfullName;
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
			num2 = CompatUtils.compareNullable(passfullName, passfullName2);
			break;
		case 22:
			num2 = CompatUtils.compareNullable(((AndroidAppInfo)value).getName(), ((AndroidAppInfo)value2).getName());
			break;
		case 23:
			num2 = CompatUtils.compareNullable(((AndroidAppInfo)value).getName(), ((AndroidAppInfo)value2).getName());
			break;
		case 24:
			// The newest timestamp sorts first.
			num2 = CompatUtils.compareNullable(((PassHistoryItem)value2).timestamp, ((PassHistoryItem)value).timestamp);
			break;
		case 26:
			String key1 = (String)((Map.Entry)value).getKey();
			String key2 = (String)((Map.Entry)value2).getKey();
			// Longer keys sort first. Keys of equal length tie.
			num2 = key2.length() - key1.length();

			break;
		case 27:
			num2 = CompatUtils.compareNullable(((Number)value).intValue(), ((Number)value2).intValue());
			break;
		case 28:
			num2 = ((View)value).getTop() - ((View)value2).getTop();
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
			num2 = CompatUtils.compareNullable(name4, defaultval);
			break;
		}
		return num2;
	}
}
