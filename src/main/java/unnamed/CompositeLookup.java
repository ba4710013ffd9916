/*
 * Presents several member lookups as one, asking each in array order and merging their answers.
 * Function, variable and descriptor searches short-circuit for zero or one lookup and otherwise
 * concatenate every result. Classifier search returns the first plain match. The name sets are
 * unions that keep first-seen order and drop duplicates. debugName serves only toString.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CompositeLookup implements MemberLookup {

    public final String debugName;
    public final MemberLookup[] scopes;

    public CompositeLookup(String str, MemberLookup[] lookups) {
        this.debugName = str;
        this.scopes = lookups;
    }

    @Override
    public final Collection findFunctions(MethodName methodName, Scope scope) {
        methodName.getClass();
        MemberLookup[] lookups = this.scopes;
        int length = lookups.length;
        // With no lookups the result is an empty list. With one lookup its answer is returned
        // directly, with no merging.
        if (length == 0) {
            return EmptyListObject.INSTANCE;
        }
        if (length != 1) {
            int length2 = lookups.length;
            Collection collection = null;
            int i = 0;
            // Each result is added onto a running collection that starts as null. If it is still
            // null at the end, an empty set is returned instead.
            while (i < length2) {
                collection = ScopeUtils.concat(collection, lookups[i].findFunctions(methodName, scope));
                i++;
            }
            return collection == null ? EmptySetObject.INSTANCE : collection;
        }
        return lookups[0].findFunctions(methodName, scope);
    }

    @Override
    public final Set getFunctionNames() {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (MemberLookup lookup : this.scopes) {
            // The LinkedHashSet drops names that several lookups share and keeps them in the order
            // they first appeared.
            CollectionHelpers.addAll(linkedHashSet, lookup.getFunctionNames());
        }
        return linkedHashSet;
    }

    @Override
    public final Collection findDescriptors(DescriptorFilter filter, Callback3 callback3) {
        filter.getClass();
        MemberLookup[] lookups = this.scopes;
        int length = lookups.length;
        if (length == 0) {
            return EmptyListObject.INSTANCE;
        }
        if (length != 1) {
            int length2 = lookups.length;
            Collection collection = null;
            int i = 0;
            while (i < length2) {
                collection = ScopeUtils.concat(collection, lookups[i].findDescriptors(filter, callback3));
                i++;
            }
            return collection == null ? EmptySetObject.INSTANCE : collection;
        }
        return lookups[0].findDescriptors(filter, callback3);
    }

    @Override
    public final Set getClassifierNames() {
        MemberLookup[] lookups = this.scopes;
        lookups.getClass();
        // The lookups are wrapped as an iterable before being handed on, or replaced by an empty
        // list when there are none.
        return vx.u(lookups.length == 0 ? EmptyListObject.INSTANCE : new SourceIterable(lookups, 0));
    }

    @Override
    public final NamedDescriptor findClassifier(MethodName methodName, Scope scope) {
        methodName.getClass();
        scope.getClass();
        MemberLookup[] lookups = this.scopes;
        int length = lookups.length;
        int i = 0;
        NamedDescriptor fallback = null;
        while (i < length) {
            NamedDescriptor e = lookups[i].findClassifier(methodName, scope);
            if (e != null) {
                // A match that is a Marker and flagged is not returned at once. The first such
                // match is kept as a fallback in case no lookup yields an unflagged one; for
                // example, with results flagged then plain, the plain one wins.
                if (!(e instanceof Marker) || !((FlaggedDescriptor) e).isFlagged()) {
                    return e;
                }
                if (fallback == null) {
                    fallback = e;
                }
            }
            i++;
        }
        // This is null when no lookup matched at all.
        return fallback;
    }

    @Override
    public final Collection findVariables(MethodName methodName, Scope scope) {
        methodName.getClass();
        MemberLookup[] lookups = this.scopes;
        int length = lookups.length;
        if (length == 0) {
            return EmptyListObject.INSTANCE;
        }
        if (length != 1) {
            int length2 = lookups.length;
            Collection collection = null;
            int i = 0;
            while (i < length2) {
                collection = ScopeUtils.concat(collection, lookups[i].findVariables(methodName, scope));
                i++;
            }
            return collection == null ? EmptySetObject.INSTANCE : collection;
        }
        return lookups[0].findVariables(methodName, scope);
    }

    @Override
    public final Set getVariableNames() {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (MemberLookup lookup : this.scopes) {
            CollectionHelpers.addAll(linkedHashSet, lookup.getVariableNames());
        }
        return linkedHashSet;
    }

    @Override
    public final String toString() {
        return this.debugName;
    }
}
