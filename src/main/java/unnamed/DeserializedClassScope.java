/*
 * Member scope built from a deserialized class proto: its function, property and type alias lists
 * and type tables go to the parent scope, and the package path taken from the context is the key
 * for extra lookups. Contributed descriptors join the parent's results with what each configured
 * query lists for that key. Synthetic-member checks look at the class names first, then at those
 * queries. Function lookups are recorded before the parent resolves them. The name-set methods
 * report empty sets, and the debug name is the string form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class DeserializedClassScope extends DeserializedMemberScope {
    public final String debugName;
    public final PackageDescriptor context;
    public final HierarchyNode scope;

    public DeserializedClassScope(PackageDescriptor context, ClassProto classProto, NameResolver nameResolver, BinaryVersion binaryVersion, BinaryKotlinClass binaryKotlinClass, ClientConfig classDataFinder, String debugName, Provider4 provider4) {
        // Each requireNonNull() call here is a null check: a null argument throws NullPointerException
        // before any scope state is built.
        super(new ResultSetter(Objects.requireNonNull(classDataFinder), Objects.requireNonNull(nameResolver), context, new TypeTableWrapper(Objects.requireNonNull(Objects.requireNonNull(classProto).typeTable)), AccountFilter.fromTable(Objects.requireNonNull(classProto.protoTypeTable)), Objects.requireNonNull(binaryVersion), binaryKotlinClass, null, EmptyList.INSTANCE), classProto.functionList, classProto.propertyList, classProto.typeAliasList, provider4);
        ClassDescriptor emptyDescriptor = ClassDescriptor.EMPTY;
        this.context = context;
        this.debugName = debugName;
        // The context must be a PackageViewDescriptor at runtime, or this cast throws
        // ClassCastException after the parent scope is already built.
        this.scope = ((PackageViewDescriptor) context).packageFqName;
    }

    @Override 
    public final Collection getContributedDescriptors(DeclarationKind kind, Callback3 callback) {
        List getContributedDescriptorsBase = getContributedDescriptorsBase(kind, callback);
        Iterable queries = ((ClientConfig) this.noCache.config).queries;
        ArrayList list = new ArrayList<>();
        Iterator it = queries.iterator();
        while (it.hasNext()) {
            // Query results are appended in iteration order after the base descriptors; with no
            // queries only the base list remains.
            MutableCollections.addAll(list, ((ItemQuery) it.next()).listFor(this.scope));
        }
        return CollectionUtils.concat(getContributedDescriptorsBase, list);
    }
    @Override 
    public final Annotated getContributedFunctions(NameValue name, Annotations annotations) {
        // The lookup is recorded against this context before delegating, so it is recorded whether
        // or not the parent finds a function.
        CompatUtils.recordLookup(((ClientConfig) this.noCache.config).lookupRecorder, annotations, this.context, name);
        return super.getContributedFunctions(name, annotations);
    }
    @Override 
    public final void addSyntheticDescriptors(ArrayList arrayList, Callback3 callback) {
    }
    @Override 
    public final MethodName getContributedVariables(NameValue name) {
        return new MethodName(this.scope, name);
    }
    @Override 
    public final Set getFunctionNames() {
        return EmptySets.INSTANCE;
    }
    @Override 
    public final Set getVariableNames() {
        return EmptySets.INSTANCE;
    }
    @Override 
    public final Set getClassifierNames() {
        return EmptySets.INSTANCE;
    }
    @Override 
    public final boolean hasSyntheticMember(NameValue name) {
        if (getClassNames().contains(name)) {
            return true;
        }
        // Otherwise ask every registered query whether it provides the name
        Iterable queries = ((ClientConfig) this.noCache.config).queries;
        // Shortcut for a collection known to be empty; any other Iterable falls through to the
        // loop, which also returns false when it yields nothing.
        if ((queries instanceof Collection) && ((Collection) queries).isEmpty()) {
            return false;
        }
        Iterator it = queries.iterator();
        while (it.hasNext()) {
            if (((ItemQuery) it.next()).accepts(this.scope, name)) {
                return true;
            }
        }
        return false;
    }
    @Override 
    public final String toString() {
        return this.debugName;
    }
}
