/*
 * A single Comparator whose order field selects one of several unrelated orderings. compare
 * switches on that field, casts both arguments to the type the chosen ordering expects, and
 * returns a negative, zero or positive int. Orders 0 and 12 have their own tie-break rules, while
 * the others compare a single value. An order with no case returns 0 for every pair, so a stable
 * sort with it keeps the input order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.cyvatro.android.model.acc.AccountWeb;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The orders of SortComparator that nothing in the build creates: kotlin-reflect declaration,
 * class-descriptor, member, visibility and sort-key orders (0, 4, 15, 16, 17, 18, with the
 * DEFAULT_INSTANCE of order 0 and rankOf), the view z order (8), indexed items (9), the
 * constraint solver's variables (25), favicon candidates of the left-out second copy FaviconParser
 * (10, 11) and login attempts (12). They need renamed library copies or types that are not in the
 * tree and stand aside from SortComparator here.
 */
public final class SortComparatorUncalled implements Comparator
{
	/**
	 * Shared instance for order 0, the declaration order.
	 */
	public static final SortComparatorUncalled DEFAULT_INSTANCE = new SortComparatorUncalled(0);
	/**
	 * Fixed at construction; compare switches on it.
	 */
	public final int order;

	public SortComparatorUncalled(int value)
	{
		this.order = value;
	}

	@Override
	public final int compare(Object value, Object value2)
	{
		String defaultval = "";
		// Holds case 12's result before it is copied into num2.
		int multiplier = 1;
		// The result of the chosen case. It stays 0 when the order has no case.
		int num2 = 0;
		switch (this.order)
		{
		case 0:
		{
			// Both arguments must be DeclarationRef. The rankOf difference decides before any name
			// comparison.
			DeclarationRef descriptor1 = (DeclarationRef)value;
			DeclarationRef descriptor2 = (DeclarationRef)value2;
			// A higher rank sorts first, so rank 8 comes before rank 0.
			num2 = SortComparatorUncalled.rankOf(descriptor2) - SortComparatorUncalled.rankOf(descriptor1);
			// When both satisfy DescriptorUtils.m, the name tie-break is skipped and equal ranks
			// stay equal.
			if (num2 == 0 && !(DescriptorUtils.m(descriptor1) && DescriptorUtils.m(descriptor2)))
			{
				// declarations of the same rank are ordered by name
				num2 = descriptor1.getName().identifier.compareTo(descriptor2.getName().identifier);
			}
			break;
		}
		case 4:
			// Compares the names reached through getDescriptorRef; case 18 does the same.
			num2 = CompatUtils.compareNullable(ValueSourceUtils.getDescriptorRef((ClassDescriptor2)value).descriptor.name, ValueSourceUtils.getDescriptorRef((ClassDescriptor2)value2).descriptor.name);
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
			// Ascending by index using subtraction. The difference wraps when the indices are more
			// than the int range apart.
			num2 = ((IndexedItem)value).index - ((IndexedItem)value2).index;
			break;
		case 10:
			// Ascending by rank. Case 11 passes the same values in swapped order.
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
			// Both ordinary and one-step account logins count as a login.
			boolean isLogin = loginAttempt.type == RequestType.ACCOUNT_LOGIN || loginAttempt.type == RequestType.ACCOUNT_LOGIN_1_STEP;
			boolean isLogin2 = loginAttempt2.type == RequestType.ACCOUNT_LOGIN || loginAttempt2.type == RequestType.ACCOUNT_LOGIN_1_STEP;
			// Example: 3 attempts against 1 gives Integer.compare(1, 3) = -1, so the first sorts
			// first. With equal attempts and only the first a login, the result is also -1.
			multiplier = attempts == attempts2
				? (isLogin == isLogin2
					? 0 // if both are the same type of login, then sort equal
					: isLogin ? -1 : 1) // the login sorts higher
				: Integer.compare(attempts2, attempts); // more attempts sort higher
			num2 = multiplier;
			break;
		}
		case 15:
			num2 = CompatUtils.compareNullable(((NamedMember)value).getName(), ((NamedMember)value2).getName());
			break;
		case 16:
		{
			// compareLevels may return null, which is read as equal. The null check avoids a
			// NullPointerException from unboxing.
			Integer levelOrder = VisibilityRules.compareLevels((VisibilityLevel)value, (VisibilityLevel)value2);
			num2 = levelOrder == null ? 0 : levelOrder;
			break;
		}
		case 17:
			// Integer.compare avoids the overflow that subtracting the values could hit.
			num2 = Integer.compare(
					((SortKey)value).value,
					((SortKey)value2).value
			);
			break;
		case 18:
			// Same comparison as case 4.
			num2 = CompatUtils.compareNullable(ValueSourceUtils.getDescriptorRef((ClassDescriptor2)value).descriptor.name, ValueSourceUtils.getDescriptorRef((ClassDescriptor2)value2).descriptor.name);
			break;
		case 25:
			// Ascending by id using subtraction, which wraps when the ids are more than the int
			// range apart.
			num2 = ((SolverVariable)value).id - ((SolverVariable)value2).id;
			break;
		}
		// Every case leaves its result in num2.
		return num2;
	}

	/**
	 * Checks run in this order and the first match wins. DescriptorUtils.m gives 8, SessionSource
	 * 7, PropertyOwner 6 without an owner source or 5 with one, ClassDescriptorWithName 4 or 3 the
	 * same way, ClassDescriptor2 2, TypeAliasDescriptor 1, anything else 0.
	 */
	public static int rankOf(DeclarationRef descriptor)
	{
		// Example: under case 0, a PropertyOwner with an owner source ranks 5 and so sorts after a
		// SessionSource, which ranks 7.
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
