/*
 * Provider4 whose invoke() computes one of three values for a LazyValueOwner, chosen by i. Case 0
 * gives the type named by the reference's fqName. Case 1 resolves the annotation class's type
 * through several fallbacks. Any other i builds a map from the reference's annotation arguments to
 * their constant values. The owner supplies the reference, the binding with its module context,
 * and the node and constant lookups.
 */
package unnamed;

import java.util.ArrayList;

public final class LazyValueSupplier implements Provider4 {
    public final int i;
    public final LazyValueOwner owner;

    public LazyValueSupplier(LazyValueOwner owner, int i) {
        this.i = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.i;
        LazyValueOwner owner = this.owner;
        switch (i) {
            case 0:
                // The fqName is turned into an internal name and back into an FqName before it is
                // wrapped as a type.
                return TypeWrapper.wrap(TypeFactory.toFqName(TypeFactory.internalName(owner.reference.fqName))).getType();
            case 1: {
                HierarchyNode node = owner.resolveHierarchyNode();
                ClassReference reference = owner.reference;
                AccountLinkBinding binding = owner.binding;
                KotlinType type;
                // With no hierarchy node, the result is an error type of kind
                // NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION carrying the reference's text, not null.
                if (node == null) {
                    String[] args = {reference.toString()};
                    type = ErrorTypes.createErrorType(ErrorTypeKind.NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION, args);
                } else {
                    ModuleContext context = (ModuleContext) binding.context;
                    TreeNode module = context.treeRoot;
                    DescriptorLookup lookup = module.getRoot();
                    ClassId classId = JvmClassIds.classIdOf(node);
                    ClassifierDescriptor descriptor;
                    // Lookup order: first the module's descriptor for the node's ClassId, then the
                    // context resolver by class name, then VisibilityPropagation.resolveDescriptor
                    // with a ClassId rebuilt from the node.
                    if (classId != null) {
                        descriptor = lookup.findClassDescriptor(classId.toFqName());
                    } else {
                        descriptor = null;
                    }

                    if (descriptor == null) {
                        ClassName className = new ClassName(TypeFactory.toFqName(TypeFactory.internalName(reference.fqName)));
                        TaggedDelegate delegate = context.delegate;
                        ProviderAdapter resolver = (ProviderAdapter) delegate.target;
                        // The resolver is held in a delegate that may not be set yet. Reaching
                        // this point before it is set throws the uninitialized-property exception
                        // for "resolver".
                        if (resolver == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("resolver");
                            throw null;
                        }

                        descriptor = resolver.resolveType(className);
                        if (descriptor == null) {
                            descriptor = VisibilityPropagation.resolveDescriptor(module, new ClassId(node.parentNode(), node.element.getRoot()), context.moduleDescriptor.getContainer().scope);
                        }
                    }

                    type = descriptor.getDefaultType();
                }

                return type;
            }
            default: {
                ArrayList arguments = owner.reference.getAnnotations();
                ArrayList entries = new ArrayList<>();

                for (PropertyBase argument : (ArrayList<PropertyBase>) arguments) {
                    NameValue name = argument.nameValue;
                    // An argument without a name uses KeySets.KEY_SET_B as its key.
                    if (name == null) {
                        name = KeySets.KEY_SET_B;
                    }

                    ConstantValue value = owner.getConstantValue(argument);
                    CurrencyEntry entry;
                    // An argument whose constant value comes back null is skipped, so the map can
                    // hold fewer entries than there are arguments.
                    if (value != null) {
                        entry = new CurrencyEntry(name, value);
                    } else {
                        entry = null;
                    }

                    if (entry != null) {
                        entries.add(entry);
                    }
                }

                return MapFactory.fromEntries(entries);
            }
        }
    }
}
