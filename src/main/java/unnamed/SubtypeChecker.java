/*
 * A TypeCheckStrategy with priority 1 that compares a subtype descriptor with a supertype
 * descriptor and returns a result code. In the general case the code is 2 or 3, depending on
 * ParcelWriter.isCompatible. When the supertype is a named, non-built-in descriptor whose name
 * appears in SpecialMethodNames, the hidden-flag, override and signature checks can return 2
 * early.
 */
package unnamed;

import java.util.ArrayList;

public final class SubtypeChecker implements TypeCheckStrategy {
    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final int checkSubtype(TypeElement subtype, TypeElement supertype, OwnerDescriptor log) {
        // Breaking out of label41 skips the special-name checks and falls through to the general
        // compatibility test.
        label41: {
            if (subtype instanceof ScopedDescriptor && supertype instanceof ClassDescriptorWithName && !BuiltInChecks.isBuiltIn(supertype)) {
                int use = StandardTypes.DEFAULT_FLAGS;
                ClassDescriptorWithName function = (ClassDescriptorWithName) supertype;
                MethodName specialName = ((NamedDescriptor) function).getName();
                // The special path runs only when the supertype's name is in genericNames or
                // renamedNames; any other name breaks out.
                if (!SpecialMethodNames.genericNames.contains(specialName)) {
                    ArrayList signatures = SpecialMethodNames.allSignatures;
                    MethodName name = ((NamedDescriptor) function).getName();
                    if (!SpecialMethodNames.renamedNames.contains(name)) {
                        break label41;
                    }
                }

                ScopedDescriptor overridden = CloseUtils.getOverriddenBuiltin((ScopedDescriptor) subtype);
                boolean subtypeIsClass = subtype instanceof ClassDescriptorWithName;
                ClassDescriptorWithName subtypeClass = subtypeIsClass ? (ClassDescriptorWithName) subtype : null;
                // Returns 2 when the subtype is not a ClassDescriptorWithName, or when its hidden
                // flag differs from the supertype's, unless an overridden built-in exists and the
                // supertype is hidden.
                if ((subtypeClass == null || function.isHidden() != subtypeClass.isHidden())
                        && (overridden == null || !function.isHidden())) {
                    return 2;
                }

                // For a JavaClassInfo owner, no initial descriptor, and an overridden built-in
                // without a Kotlin super override, the result is 2 unless both sides are classes,
                // a standard type exists, and the mode-2 signatures match.
                if (log instanceof JavaClassInfo && function.getInitialDescriptor() == null &&
                        overridden != null && !CloseUtils.hasKotlinSuperOverride(log, overridden)) {
                    if (!(overridden instanceof ClassDescriptorWithName) || !subtypeIsClass
                            || StandardTypes.filterStandardType((ClassDescriptorWithName) overridden) == null) {
                        return 2;
                    }

                    String signature = CloseUtils.computeSignature(function, 2);
                    ClassDescriptorWithName original = ((ClassDescriptorWithName) subtype).getOriginal();
                    if (!signature.equals(CloseUtils.computeSignature(original, 2))) {
                        return 2;
                    }
                }
            }
        }

        // Returns 2 when the descriptors are compatible and 3 otherwise.
        return ParcelWriter.isCompatible(subtype, supertype) ? 2 : 3;
    }
}
