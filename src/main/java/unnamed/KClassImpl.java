/*
 * Represents a Java Class for reflection and answers questions about it from a lazily built
 * ClassData, which supplies the descriptor and the names. getClassId maps arrays, void, primitives
 * and ordinary classes to class identifiers, and toString formats that identifier. Member lookups
 * combine the descriptor's member scope with its static scope. Equality and hashing go through
 * TypeFactory.toJavaType. getLocalProperty redirects DefaultImpls classes to their enclosing
 * interface before it deserializes a property from the class metadata.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class KClassImpl extends PackageContainer implements KClass, ReflectedClassifier
{
    public static final int DEFAULT_STATE = 0;

    public final Class jClass;
    /**
     * Built on its first getValue() by a ClassDataInitializer over this instance, in
     * LazyMode.PUBLICATION; the descriptor and the name getters all read it.
     */
    public final LazyValue data;

    public KClassImpl(final Class jClass)
    {
        super();

        this.jClass = jClass;
        data = NameUtils.lazy(LazyMode.PUBLICATION, new ClassDataInitializer(this, 0));
    }

    /** Builds a final class descriptor whose only supertype is "Any". */
    public static SimpleClassDescriptor createClassDescriptor(final ClassIdentifier classId, final RuntimeModule runtimeModule)
    {
        final var components = runtimeModule.components;
        final var module = components.module;
        final var packageName = classId.packageName;
        // The descriptor lives in a new EmptyPackageFragment for the identifier's package, created
        // in the runtime module.
        final var packageFragment = new EmptyPackageFragment(module, packageName, 0);
        final var shortName = classId.getShortName();
        // The single supertype is the default type of the built-in class named "Any".
        final List supertypes = CloseUtils.listOf(components.module.getBuiltIns().getClassByName("Any").getDefaultType());
        final var storage = components.storage;
        final var descriptor = new SimpleClassDescriptor(packageFragment, shortName, ModalityKind.FINAL, DescriptorKind.CLASS, supertypes, storage);

        // The descriptor gets a member scope backed by the same storage, and an empty set together
        // with null is passed as the rest of its setup.
        descriptor.initialize(new ClassMemberScope(storage, descriptor), EmptySet.INSTANCE, null);
        return descriptor;
    }

    public final DeclarationDescriptor getDescriptor()
    {
        return ((ClassData)data.getValue()).getDescriptor();
    }

    @Override
    public final Class getJClass()
    {
        return jClass;
    }

    @Override
    public final String getIntrinsicName()
    {
        // The name comes from the invoke() of ClassData's qualifiedName, so it is computed on
        // demand and not by this class.
        return (String)((ClassData)data.getValue()).qualifiedName.invoke();
    }

    @Override
    public final String getSimpleName()
    {
        return (String)((ClassData)data.getValue()).simpleName.invoke();
    }

    public final ClassIdentifier getClassId()
    {
        final var classId = KnownClassIds.voidClassId;

        final Class klass = jClass;

        // Arrays of primitives map to the built-in array type of that primitive. Every other array
        // maps to the one generic array identifier, whatever its element type.
        if (klass.isArray())
        {
            final var elementType = klass.getComponentType();

            final var primitiveType = elementType.isPrimitive() ? PrimitiveTypes.fromName(elementType.getSimpleName()).getKind() : null;

            if (primitiveType != null)
            {
                return new ClassIdentifier(BuiltInPackages.builtIns, primitiveType.arrayTypeName);
            }
            else
            {
                HierarchyNode arrayName = BuiltInTypeNames.array.toQualifiedName();
                return new ClassIdentifier(arrayName.parent(), arrayName.path.shortName());
            }
        }
        else
        {
            // Void.TYPE is the primitive void and is checked before the primitive test, which
            // sends it to voidClassId.
            if (klass.equals(Void.TYPE))
            {
                return KnownClassIds.voidClassId;
            }
            else
            {
                final ClassIdentifier classId2;
                // Primitive kinds are looked up by the simple name of the Java class, such as
                // "int".
                final var primitiveType = klass.isPrimitive() ? PrimitiveTypes.fromName(klass.getSimpleName()).getKind() : null;

                if (primitiveType != null)
                {
                    classId2 = new ClassIdentifier(BuiltInPackages.builtIns, primitiveType.typeName);
                }
                else
                {
                    classId2 = ReflectClassUtils.getClassId(klass);
                    // A non-local class is replaced by its mapped counterpart when
                    // ClassMapper.mapToKotlin finds one; local classes and unmapped names keep the
                    // identifier derived from reflection.
                    if (!classId2.isLocal)
                    {
                        String str = ClassMapper.prefix;
                        final var classId3 = ClassMapper.mapToKotlin(classId2.asQualifiedName());

                        if (classId3 != null)
                        {
                            return classId3;
                        }
                    }
                }

                return classId2;
            }
        }
    }

    @Override
    public final Collection getConstructors()
    {
        final var descriptor = getDescriptor();

        // Interfaces and objects report an empty collection even if the descriptor lists
        // constructors.
        if (descriptor.getKind() != DescriptorKind.INTERFACE && descriptor.getKind() != DescriptorKind.OBJECT)
        {
            return descriptor.getConstructors();
        }

        return EmptyList.INSTANCE;
    }

    @Override
    public final Collection getFunctions(final MemberName name)
    {
        final var descriptor = getDescriptor();
        final var functionSearchScope = descriptor.getDefaultType().getMemberScope();

        LookupSource noneOf = LookupSource.FROM_REFLECTION;

        Collection descriptorFunctions = functionSearchScope.findFunctions(name, noneOf);
        ClassScope sqlScope = getDescriptor().getStaticScope();

        // Matches from the type's member scope come first and static-scope matches follow, both
        // found with LookupSource.FROM_REFLECTION.
        return CollectionUtils.plus(descriptorFunctions, sqlScope.findFunctions(name, noneOf));
    }

    @Override
    public final Collection getProperties(final MemberName name)
    {
        final var descriptor = getDescriptor();
        final var functionSearchScope = descriptor.getDefaultType().getMemberScope();

        LookupSource noneOf = LookupSource.FROM_REFLECTION;

        Collection descriptorProperties = functionSearchScope.findProperties(name, noneOf);
        ClassScope sqlScope = getDescriptor().getStaticScope();

        // Properties are gathered the same way as functions: member scope first, then the static
        // scope.
        return CollectionUtils.plus(descriptorProperties, sqlScope.findProperties(name, noneOf));
    }

    @Override
    public final PropertyDescriptor getLocalProperty(final int index)
    {
        // A nested class named DefaultImpls inside an interface delegates the lookup to the
        // KClassImpl of that interface.
        if (jClass.getSimpleName().equals("DefaultImpls"))
        {
            final var param = jClass.getDeclaringClass();

            if (param != null && param.isInterface())
            {
                return ((KClassImpl)ClassReflection.INSTANCE.getOrCreateClass(param)).getLocalProperty(index);
            }
        }

        PropertyDescriptor result = null;
        final var classDescriptor = getDescriptor();

        if (classDescriptor instanceof KotlinClassDescriptor)
        {
            final var kotlinDescriptor = (KotlinClassDescriptor)classDescriptor;
            // The proto is read from the class proto's local-property extension at the given
            // index; a missing entry leaves the result null.
            final var proto = (PropertyProto)ProtoUtils.getExtensionOrNull(kotlinDescriptor.classProto, ProtoExtensions.localProperty, index);

            if (proto != null)
            {
                final var context = kotlinDescriptor.context;
                // Decoding uses the descriptor's own name and type tables and its metadata
                // version, with LocalPropertyLoader.
                final var descriptor = (PropertyDescriptor)DescriptorDeserializer.deserialize(jClass, proto, (NameTable)context.nameTable,
                    (TypeTable)context.typeTable, kotlinDescriptor.metadataVersion, LocalPropertyLoader.INSTANCE);

                result = descriptor;
            }
        }
        // Null is returned for descriptors that are not KotlinClassDescriptor and for indexes that
        // have no entry.
        return result;
    }

    @Override
    public final boolean matches(final ViewModelInstance viewModelInstance)
    {
        List classes = ReflectClassUtils.classes;
        final var klass = this.jClass;

        // Classes found in the functionArities map are matched by arity through
        // ViewUtils4.hasArity rather than by an instanceof test.
        final var primitiveType = (Integer)ReflectClassUtils.functionArities.get(klass);
        if (primitiveType != null)
        {
            return ViewUtils4.hasArity(primitiveType, viewModelInstance);
        }
        else
        {
            // A class found in wrapperTypes is checked through its mapped class; otherwise the
            // Java class itself is tested.
            final var value = ((Class)ReflectClassUtils.wrapperTypes.get(klass));
            if (value != null)
            {
                return value.isInstance(viewModelInstance);
            }

            return klass.isInstance(viewModelInstance);
        }
    }

    @Override
    public final boolean isValid()
    {
        return getDescriptor().isValid();
    }

    @Override
    public final boolean equals(final Object other)
    {
        // Two instances are equal when TypeFactory.toJavaType gives equal results; any other type
        // of object is never equal.
        if (other instanceof KClassImpl)
        {
            return TypeFactory.toJavaType(this).equals(TypeFactory.toJavaType((KClass)other));
        }
        else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        // The hash uses the same toJavaType value as equals, so equal instances hash alike.
        return TypeFactory.toJavaType(this).hashCode();
    }

    @Override
    public final String toString()
    {
        final var classId = getClassId();
        final var packageName = classId.packageName;

        // A root package contributes nothing, and dots in the relative name become '$'. Example:
        // package a.b with relative name Outer.Inner gives "class a.b.Outer$Inner".
        return "class ".concat(
            (packageName.path.isRoot() ? "" : StringBuilderUtils.appendWith(new StringBuilder(), packageName.path.text, '.'))
                .concat(StringUtils.replace(classId.relativeName.path.text, '.', '$')));
    }
}
