/*
 * Constructor descriptor that adds extra context to ClassDescriptor: an owner descriptor, a name
 * resolver, a type table, a version requirement table and a container source. newCopy builds a new
 * instance that carries the same context and attached data, so a copy resolves names and types
 * against the same tables as this descriptor.
 */
package unnamed;

public final class ClassConstructorDescriptor extends ClassDescriptor
	implements ConstructorDescriptorSpec
{

	public final ConfigMessage ownerDescriptor;
	public final NameResolver nameResolver;
	public final TypeTableWrapper typeTable;
	public final VersionRequirementTable versionRequirementTable;
	public final KotlinJvmBinaryClass containerSource;
	
	@Override
	public final TypeTableWrapper getTypeTable()
	{
		return typeTable;
	}

	@Override
	public final NameResolver getNameResolver()
	{
		return nameResolver;
	}

	@Override
	public final KotlinJvmBinaryClass getContainerSource()
	{
		return containerSource;
	}

	@Override
	public final FunctionDescriptorBase newCopy(int kind, ItemCollection annotations, DeclarationRef newOwner, ClassDescriptorWithName original, MethodName newName, SourceElement source)
	{
		// original is assumed to be a ClassDescriptor; any other subtype fails this cast with a
		// ClassCastException.
		ClassDescriptor originalDescriptor = (ClassDescriptor)original;
		MethodName name;
		// A null newName keeps this descriptor's own name.
		if (newName == null)
		{
			name = getName();
		} else
		{
			name = newName;
		}
		FunctionDescriptorBase copy = new ClassConstructorDescriptor(newOwner, originalDescriptor, annotations, name, kind,
		ownerDescriptor, nameResolver, typeTable, versionRequirementTable, containerSource, source);
		// attachedData is assigned by reference, so the copy and this descriptor share the same
		// object.
		copy.attachedData = attachedData;
		return copy;
	}

	@Override
	public final AbstractEmitter getOwnerDescriptor()
	{
		return ownerDescriptor;
	}

	public ClassConstructorDescriptor(DeclarationRef containingDeclaration, ClassDescriptor original, ItemCollection annotations, MethodName name, int kind, ConfigMessage ownerDescriptor, NameResolver nameResolver, TypeTableWrapper typeTable, VersionRequirementTable versionRequirementTable, KotlinJvmBinaryClass containerSource, SourceElement source)
	{
		// A null source falls back to SourceElement.PostAction before it reaches the superclass.
		super(containingDeclaration, original, annotations, name, kind, source != null ? source : SourceElement.PostAction);
		this.ownerDescriptor = ownerDescriptor;
		this.nameResolver = nameResolver;
		this.typeTable = typeTable;
		this.versionRequirementTable = versionRequirementTable;
		this.containerSource = containerSource;
	}
}
