package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;

import kotlin.jvm.internal.Intrinsics;

import com.cyvatro.android.model.acc.AccountWeb;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One comparator for many element types, where order selects the comparison. Any unlisted order
 * falls to the default, which matches case 19.
 */
public final class SortComparator implements Comparator
{
	public static final SortComparator DEFAULT_INSTANCE = new SortComparator(0);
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
		case 0:
		{
			DeclarationRef descriptor1 = (DeclarationRef)value;
			DeclarationRef descriptor2 = (DeclarationRef)value2;
			// A higher rank sorts first, so rank 8 comes before rank 0.
			num2 = SortComparator.rankOf(descriptor2) - SortComparator.rankOf(descriptor1);
			// When both satisfy DescriptorUtils.m, the name tie-break is skipped and equal ranks
			// stay equal.
			if (num2 == 0 && !(DescriptorUtils.m(descriptor1) && DescriptorUtils.m(descriptor2)))
			{
				// declarations of the same rank are ordered by name
				num2 = descriptor1.getName().identifier.compareTo(descriptor2.getName().identifier);
			}
			break;
		}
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
				num2 = Intrinsics.k(first.charAt(i), name.charAt(i)) >= 0 ? multiplier : -1;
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
		case 4:
			num2 = CompatUtils.compareNullable(ValueSourceUtils.getDescriptorRef((ClassDescriptor2)value).descriptor.name, ValueSourceUtils.getDescriptorRef((ClassDescriptor2)value2).descriptor.name);
			break;
		case 5:
			num2 = CompatUtils.compareNullable(((ListItem)value).getUsername(), ((ListItem)value2).getUsername());
			break;
		case 6:
			num2 = CompatUtils.compareNullable(((ListItem)value).getUsername(), ((ListItem)value2).getUsername());
			break;
		case 7:
			num2 = CompatUtils.compareNullable(((ListItem)value).getUsername(), ((ListItem)value2).getUsername());
			break;
		case 8:
			WeakHashMap weakHashMap = aw4.a;
			float z = rv4.h((View)value);
			float z2 = rv4.h((View)value2);
			// A higher z value sorts first.
			if (z > z2)
				num2 = -1;
			else
				num2 = z < z2 ? 1 : 0;
			break;
		case 9:
			num2 = ((IndexedItem)value).index - ((IndexedItem)value2).index;
			break;
		case 10:
			num2 = CompatUtils.compareNullable(((IconCandidate)value).rank, ((IconCandidate)value2).rank);
			break;
		case 11:
			// Reverses case 10, giving descending rank.
			num2 = CompatUtils.compareNullable(((IconCandidate)value2).rank, ((IconCandidate)value).rank);
			break;
		case 12:
		{
			LoginAttempt loginAttempt = (LoginAttempt)value;
			LoginAttempt loginAttempt2 = (LoginAttempt)value2;
			int attempts = loginAttempt.attempts;
			int attempts2 = loginAttempt2.attempts;
			boolean isLogin = loginAttempt.type == RequestType.ACCOUNT_LOGIN || loginAttempt.type == RequestType.ACCOUNT_LOGIN_1_STEP;
			boolean isLogin2 = loginAttempt2.type == RequestType.ACCOUNT_LOGIN || loginAttempt2.type == RequestType.ACCOUNT_LOGIN_1_STEP;
			multiplier = attempts == attempts2
				? (isLogin == isLogin2
					? 0 // if both are the same type of login, then sort equal
					: isLogin ? -1 : 1) // the login sorts higher
				: Integer.compare(attempts2, attempts); // more attempts sort higher
			num2 = multiplier;
			break;
		}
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
		case 15:
			num2 = CompatUtils.compareNullable(((NamedMember)value).getName(), ((NamedMember)value2).getName());
			break;
		case 16:
		{
			Integer levelOrder = VisibilityRules.compareLevels((VisibilityLevel)value, (VisibilityLevel)value2);
			num2 = levelOrder == null ? 0 : levelOrder;
			break;
		}
		case 17:
			num2 = Integer.compare(
					((SortKey)value).value,
					((SortKey)value2).value
			);
			break;
		case 18:
			num2 = CompatUtils.compareNullable(ValueSourceUtils.getDescriptorRef((ClassDescriptor2)value).descriptor.name, ValueSourceUtils.getDescriptorRef((ClassDescriptor2)value2).descriptor.name);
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
			ListItem tupleItem1 = (ListItem)value;
			CharSequence description = tupleItem1.getDescription();
			String passfullName;
			if (description == null || description.length() == 0) {
				passfullName = tupleItem1.getUsername();
			} else {
				passfullName = tupleItem1.getDescription();
			}
			ListItem tupleItem2 = (ListItem)value2;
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
		case 25:
			num2 = ((SolverVariable)value).id - ((SolverVariable)value2).id;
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

	/**
	 * Checks run in this order and the first match wins. DescriptorUtils.m gives 8, SessionSource
	 * 7, PropertyOwner 6 without an owner source or 5 with one, ClassDescriptorWithName 4 or 3 the
	 * same way, ClassDescriptor2 2, TypeAliasDescriptor 1, anything else 0.
	 */
	public static int rankOf(DeclarationRef descriptor)
	{
		return DescriptorUtils.m(descriptor)
			? 8 : descriptor instanceof SessionSource
				 ? 7 : descriptor instanceof PropertyOwner
				   ? (((PropertyOwner)descriptor).getOwnerSource() == null ? 6 : 5)
				   : descriptor instanceof ClassDescriptorWithName
					 ? (((ClassDescriptorWithName)descriptor).getOwnerSource() == null ? 4 : 3)
					 : descriptor instanceof ClassDescriptor2
					   ? 2
					   : descriptor instanceof TypeAliasDescriptor
						 ? 1
						 : 0;
	}
}
