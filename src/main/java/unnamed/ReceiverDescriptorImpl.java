/*
 * A property getter descriptor whose name is built as a special "<get-name>" from its property. It
 * has no context parameters, and its return type falls back to the property's type. Each
 * descriptor points to an original, itself when none is given, which getOriginal,
 * getOriginalDescriptor and getOriginalAsDeclaration all return. Required arguments and results
 * are null-checked, and throwArgumentError turns a numeric code into the matching exception.
 * Visitors are dispatched to visitPropertyGetter.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ReceiverDescriptorImpl extends PropertyDescriptorBase {
    /**
     * Set once in the constructor and never null afterwards.
     */
    public final ReceiverDescriptorImpl original;
    /**
     * Stays null until setReturnType is called.
     */
    public AbstractType returnType;

    @Override
    public final ScopedDescriptor getOriginalDescriptor() {
        return getOriginal();
    }

    @Override
    public final Object accept(DescriptorVisitor visitor, Object obj) {
        return visitor.visitPropertyGetter(this, obj);
    }

    @Override
    public final List getContextParameters() {
        List emptyList = Collections.emptyList();
        if (emptyList == null) {
            throwArgumentError(7);
            throw null;
        }
        return emptyList;
    }

    @Override
    public final DescriptorRef getOriginalAsDeclaration() {
        return getOriginal();
    }

    @Override
    public final ReceiverDescriptorImpl getOriginal() {
        ReceiverDescriptorImpl original = this.original;
        if (original == null) {
            throwArgumentError(8);
            throw null;
        }
        return original;
    }

    /**
     * Passing null takes over the corresponding property's type.
     */
    public final void setReturnType(AbstractType abstractType) {
        if (abstractType == null) {
            abstractType = getCorrespondingProperty().getType();
        }
        this.returnType = abstractType;
    }

    @Override
    public final AbstractType getReturnType() {
        return this.returnType;
    }

    public ReceiverDescriptorImpl(PropertyDescriptor propertyDescriptor, ItemCollection itemCollection, ModalityKind modalityKind, VisibilityLevel visibilityLevel, boolean z, boolean z2, boolean z3, int i, ReceiverDescriptorImpl receiverDescriptorImpl, SourceElement sourceElement) {
        // The getter name is computed from the property inside the super call, which Java requires
        // to come first. The null checks below therefore run only after the superclass constructor
        // has received the arguments.
        super(modalityKind, visibilityLevel, propertyDescriptor, itemCollection, MethodName.special("<get-" + propertyDescriptor.getName() + ">"), z, z2, z3, i, sourceElement);
        if (itemCollection == null) {
            throwArgumentError(1);
            throw null;
        }
        if (modalityKind == null) {
            throwArgumentError(2);
            throw null;
        }
        if (visibilityLevel == null) {
            throwArgumentError(3);
            throw null;
        }
        // kind is an int here, and zero is rejected as a missing value under code 4, which names
        // the parameter "kind".
        if (i == 0) {
            throwArgumentError(4);
            throw null;
        }
        if (sourceElement == null) {
            throwArgumentError(5);
            throw null;
        }
        // Without a separate original, this descriptor is its own original.
        this.original = receiverDescriptorImpl != null ? receiverDescriptorImpl : this;
    }

    @Override
    public final Collection getOverridden() {
        return collectOverridden(true);
    }

    public static void throwArgumentError(int i) {
        String str;
        String str2;
        switch (i) {
            case 6:
            case 7:
            case 8:
                str = "@NotNull method %s.%s must not return null";
                break;
            default:
                str = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
                break;
        }
        // The array length matches the number of %s placeholders in the chosen message.
        Object[] objArr = new Object[((i == 6 || i == 7 || i == 8) ? 2 : 3)];
        switch (i) {
            case 1:
                objArr[0] = "annotations";
                break;
            case 2:
                objArr[0] = "modality";
                break;
            case 3:
                objArr[0] = "visibility";
                break;
            case 4:
                objArr[0] = "kind";
                break;
            case 5:
                objArr[0] = "source";
                break;
            case 6:
            case 7:
            case 8:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/PropertyGetterDescriptorImpl";
                break;
            default:
                // Any code without a named case, including 0, is reported as the
                // correspondingProperty argument.
                objArr[0] = "correspondingProperty";
                break;
        }
        switch (i) {
            case 6:
                objArr[1] = "getOverriddenDescriptors";
                break;
            case 7:
                objArr[1] = "getValueParameters";
                break;
            case 8:
                objArr[1] = "getOriginal";
                break;
            default:
                objArr[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/PropertyGetterDescriptorImpl";
                break;
        }
        switch (i) {
            case 6:
            case 7:
            case 8:
                break;
            default:
                objArr[2] = "<init>";
                break;
        }
        str2 = String.format(str, objArr);
        // Every path ends in a throw, so the method never returns; callers follow it with throw
        // null to end their own path.
        switch (i) {
            case 6:
            case 7:
            case 8:
                throw new IllegalStateException(str2);
            default:
                throw new IllegalArgumentException(str2);
        }
    }
}
