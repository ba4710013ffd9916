/*
 * Type constructor for an intersection of several types, kept in insertion order in a
 * LinkedHashSet. equals and the cached hash depend only on that set. getMemberScope combines the
 * members' scopes into one simple type whose constructor is this object. render sorts the members,
 * joins them with " & " inside braces, and toString uses the default renderer.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public final class IntersectionType
		implements TypeConstructor, IntersectionMarker {
	public AbstractType supertypeRef;
	public final LinkedHashSet types;
	public final int hash;

	public IntersectionType(
			AbstractCollection collection) {
		collection.isEmpty();
		this.types = new LinkedHashSet(collection);
		// The hash is computed once from the member set, and hashCode returns this stored value.
		this.hash = types.hashCode();
	}

	@Override
	public final DescriptorUtils getDeclarationDescriptor() {
		// Takes the descriptor of the first member in insertion order; an empty set makes next
		// throw NoSuchElementException.
		DescriptorUtils descriptor =
				((AbstractType) types.iterator().next()).getConstructor().getDeclarationDescriptor();
		return descriptor;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof IntersectionType)) {
			return false;
		} else {
			LinkedHashSet types =
					((IntersectionType) other).types;
			return Equality.areEqual(this.types, types);
		}
	}

	@Override
	public final NamedDescriptor getDescriptor() {
		// An intersection has no descriptor of its own here, and isDenotable below reports false.
		return null;
	}

	@Override
	public final Collection getSupertypes() {
		// Returns the live member set itself, not a copy.
		return types;
	}

	@Override
	public final boolean isDenotable() {
		return false;
	}

	@Override
	public final int hashCode() {
		return hash;
	}

	@Override
	public final List getParameters() {
		return ImmutableEmptyList.INSTANCE;
	}

	public final KotlinType getMemberScope() {
		Nullability notNull =
				Nullability.DEFAULT;
		TypeMemberScope memberScope =
				TypeScopes.createMemberScope("member scope for intersection type", types);
		SwitchLambda factory = new SwitchLambda(this, 12);
		return TypeScopes.createSimpleType(
				notNull, this, ImmutableEmptyList.INSTANCE, false, memberScope, factory);
	}

	/**
	 * Orders the members with a comparator built from the given renderer, then joins the rendered
	 * names; two members come out as {X & Y} in that sorted order.
	 */
	public final String render(Callback3 types) {
		SortComparator2 renderer =
				new SortComparator2(types, 1);
		return CollectionUtils.joinToString(
				CollectionUtils.sortedWith(this.types, renderer),
				" & ",
				"{",
				"}",
				new SwitchLambda(
						types, 11),
				24);
	}

	@Override
	public final String toString() {
		return render(Renderers.DEFAULT);
	}
}
