/*
 * Represents a class literal constant and resolves it against a module to a KClass type. The
 * stored value is either an already resolved type or an unresolved key made of an element class id
 * and an array depth. For a key, the element class is looked up and wrapped in an array type once
 * per dimension. If the class is not found, an error type is used instead.
 */
package unnamed;

public final class ClassLiteralValue extends PropertyBase {

    public ClassLiteralValue(ClassId classId, int arrayDimensions) {
        super(new UnresolvedValue(new ArrayTypeKey(classId, arrayDimensions)));
    }

    @Override
    public final AbstractType resolve(TreeNode module) {
        Nullability defaultNullability = Nullability.DEFAULT;
        DescriptorUtils builtIns = module.getRoot();
        ClassDescriptor kClassDescriptor = builtIns.findClassDescriptor(StandardClassIds.KCLASS.toFqName());
        AbstractType type;

        Object value = this.value;
        ClassValue classValue = (ClassValue) value;

        if (classValue instanceof ResolvedValue) {
            type = ((ResolvedValue) value).type;
        } else if (classValue instanceof UnresolvedValue) {
            ArrayTypeKey arrTypeKey = ((UnresolvedValue) value).key;
            ClassId elementClassId = arrTypeKey.elementType;
            int arrayDimensions = arrTypeKey.dimensions;
            // Example: element class Foo with dimensions 2 goes through the loop below twice,
            // giving an array of arrays of Foo; with dimensions 0 the plain default type of Foo is
            // used.
            ClassDescriptor classDescriptor = DescriptorResolver.resolveClassDescriptor(module, elementClassId);

            if (classDescriptor == null) {
                String klassId = elementClassId.toString();
                String klassArrayDims = String.valueOf(arrayDimensions);
                String[] posString = new String[]{klassId, klassArrayDims};

                // The error type records the unresolved class id and the dimension count as two
                // strings, such as the id and "2".
                type = ErrorTypes.createErrorType(ErrorTypeKind.UNRESOLVED_KCLASS_CONSTANT_VALUE, posString);

            } else {
                KotlinType defaultType = classDescriptor.getDefaultType();
                SimpleType arrayType = BaseItemTitle.toSimpleType(defaultType);

                // wrap the element type once per array dimension
                for (int i = 0; i < arrayDimensions; ++i) {
                    arrayType = module.getRoot().getArrayType(arrayType);
                }
                type = arrayType;
            }
        } else {
            Preconditions.fail();
            return null;
        }
        ConstantWrapper wrapper = new ConstantWrapper(type);
        // The result is the KClass descriptor at default nullability, with the resolved or error
        // type wrapped as its single argument.
        return TemporalQueries.createValueNode(defaultNullability, kClassDescriptor, CloseUtils.wrap(wrapper));
    }

    public ClassLiteralValue(Object value) {
        super(value);
    }
}
