/*
 * Abstract property reference that pairs a container, property name, signature and optional bound
 * receiver, and resolves its PropertyDescriptor and backing Java field lazily. Equality uses those
 * four values. The descriptor is produced on demand and feeds the backing-field lookup, receiver
 * unboxing and toString. Subclasses supply getCaller, which getCallerType delegates to.
 */
package unnamed;

import kotlin.Lazy;

import java.lang.reflect.Field;
import java.lang.reflect.Member;

public abstract class PropertyReference4 extends ParameterOwner implements Provider2 {
    public static final Object UNSET = new Object();
    public final PackageContainer container;
    public final LazyValue descriptor;
    public final Lazy javaField;
    public final String name;
    public final Object receiver;
    public final String signature;

    public PropertyReference4(PackageContainer packageContainer, PropertyDescriptor propertyDescriptor) {
        // Builds an unbound reference and takes the name and signature from the descriptor itself.
        this(packageContainer, propertyDescriptor.getName().asString(), ReflectionUtils.descriptorOf(propertyDescriptor).getSignature(), propertyDescriptor, CallableSource.NO_RECEIVER);
    }

    public PropertyReference4(PackageContainer packageContainer, String name, String signature, PropertyDescriptor propertyDescriptor, Object receiver) {
        this.container = packageContainer;
        this.name = name;
        this.signature = signature;
        this.receiver = receiver;
        // Both lazies use DescriptorInitializer on this reference, mode 0 for the Java field and
        // mode 1 for the descriptor. The descriptor lazy also receives the descriptor passed here.
        this.javaField = BaseItemTitle.lazy(LazyMode.PUBLICATION, new DescriptorInitializer(this, 0));
        this.descriptor = SourceUtils.createLazy(propertyDescriptor, new DescriptorInitializer(this, 1));
    }

    @Override
    public final boolean equals(Object obj) {
        PropertyReference4 asPropertyReference = ReflectionRegistry.asPropertyReference(obj);
        if (asPropertyReference == null) {
            return false;
        }
        // The receiver takes part in equality, so a bound and an unbound reference to the same
        // property compare unequal.
        if (Checks.areEqual(this.container, asPropertyReference.container) && Checks.areEqual(this.name, asPropertyReference.name) && Checks.areEqual(this.signature, asPropertyReference.signature) && Checks.areEqual(this.receiver, asPropertyReference.receiver)) {
            return true;
        }
        return false;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final int hashCode() {
        // The receiver is left out of the hash, so references that differ only by receiver share a
        // hash but still compare unequal, which keeps hashCode consistent with equals.
        return (StringUtils5.combineHash(this.container.hashCode() * 31, 31, this.name) + this.signature.hashCode());
    }

    @Override
    public final Caller getCallerType() {
        return getCaller().getCallerType();
    }

    @Override
    public final boolean isSuspend() {
        return false;
    }

    @Override
    public final PackageContainer getContainer() {
        return this.container;
    }

    @Override
    public final Caller getDefaultCaller() {
        getCaller();
        return null;
    }

    @Override
    public final boolean isBound() {
        // Compared by identity with the NO_RECEIVER sentinel that the short constructor uses.
        return this.receiver != CallableSource.NO_RECEIVER;
    }

    public final Member findJavaMember() {
        if (!getDescriptor().hasBackingField()) {
            return null;
        }
        ClassId classId = ReflectionUtils.CLASS_ID;
        CompatUtils metadata = ReflectionUtils.descriptorOf(getDescriptor());
        if (metadata instanceof PropertyMetadata) {
            PropertyMetadata propertyMetadata = (PropertyMetadata) metadata;
            NameResolver nameResolver = propertyMetadata.proto;
            ProtoProperty protoProperty = propertyMetadata.version;
            // When bit 0x10 of the property's bitField0 is set, the signature must have both bits
            // 1 and 2; for example bitField0 3 passes and 1 does not. Its two string indexes are
            // then resolved to names for findField.
            if ((protoProperty.bitField0 & 0x10) == 16) {
                LoginPasswordMessage fieldSignature = protoProperty.signature;
                int bits = fieldSignature.bitField0;
                if ((bits & 1) == 1 && (bits & 2) == 2) {
                    return this.container.findField(nameResolver.getString(fieldSignature.checkedField), nameResolver.getString(fieldSignature.flagsField));
                }
                return null;
            }
        }
        // Reached when the metadata is not PropertyMetadata or lacks bit 0x10; falls back to the
        // lazily computed field.
        return (Field) this.javaField.getValue();
    }

    public final Object getBoundReceiver() {
        return NodeKey.unboxValue(this.receiver, getDescriptor());
    }

    @Override
    public final PropertyDescriptor getDescriptor() {
        Object invoke = this.descriptor.invoke();
        return (PropertyDescriptor) invoke;
    }

    public abstract PropertyAccessor getCaller();

    @Override
    public final String toString() {
        RendererConfig renderer = FunctionRenderer.RENDERER;
        return FunctionRenderer.render(getDescriptor());
    }
}
