/*
 * A function descriptor that carries a FunctionRecord, NameTable, TypeTableWrapper,
 * RequirementTable and hr0 origin on top of the base descriptor data. Both copy hooks, N0 and
 * copyWithSubstitution, route through createCopy. That method keeps these tables, the declared
 * flag and carriedData, and takes the new declaration, container, int, item collection and source
 * element. The flags A, isExternal, isInline and isSuspend all return false. s, B, H and
 * getClassKind return the stored record, type table, name table and origin.
 */
package unnamed;

public final class xq0 extends FunctionDescriptorBase implements wq0 {
    public final FunctionRecord functionRecord;
    public final NameTable nameTable;
    public final TypeTableWrapper typeTable;
    public final RequirementTable requirementTable;
    public final hr0 origin;

    public xq0(do2 declaration, SessionSource sessionSource, ItemCollection itemCollection, boolean z, int i, FunctionRecord functionRecord, NameTable nameTable, TypeTableWrapper typeTableWrapper, RequirementTable requirementTable, hr0 origin, g64 sourceElement) {
        // A null sourceElement is replaced by g64.h, so the base class never receives null here.
        super(declaration, sessionSource, itemCollection, z, i, sourceElement == null ? g64.h : sourceElement);
        this.functionRecord = functionRecord;
        this.nameTable = nameTable;
        this.typeTable = typeTableWrapper;
        this.requirementTable = requirementTable;
        this.origin = origin;
    }

    public final xq0 createCopy(DeclarationRef declarationRef, ClassDescriptorWithName classDescriptorWithName, int i, ItemCollection itemCollection, g64 sourceElement) {
        // declarationRef must be a do2 and classDescriptorWithName a SessionSource, or these casts
        // throw ClassCastException.
        xq0 copy = new xq0((do2) declarationRef, (SessionSource) classDescriptorWithName, itemCollection, this.declaredFlag, i, this.functionRecord, this.nameTable, this.typeTable, this.requirementTable, this.origin, sourceElement);
        // carriedData is set after construction and assigned by reference, so the copy shares the
        // same object as this descriptor.
        copy.carriedData = this.carriedData;
        return copy;
    }

    @Override
    public final boolean A() {
        return false;
    }

    @Override
    public final boolean isExternal() {
        return false;
    }

    @Override
    public final CopyableFunction N0(int i, ItemCollection itemCollection, DeclarationRef declarationRef, ClassDescriptorWithName classDescriptorWithName, MethodName methodName, g64 sourceElement) {
        return createCopy(declarationRef, classDescriptorWithName, i, itemCollection, sourceElement);
    }

    @Override
    public final FunctionDescriptorBase copyWithSubstitution(int i, ItemCollection itemCollection, DeclarationRef declarationRef, ClassDescriptorWithName classDescriptorWithName, MethodName methodName, g64 sourceElement) {
        return createCopy(declarationRef, classDescriptorWithName, i, itemCollection, sourceElement);
    }

    @Override
    public final AbstractEmitter s() {
        // The FunctionRecord is exposed through the AbstractEmitter return type.
        return this.functionRecord;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final TypeTableWrapper B() {
        return this.typeTable;
    }

    @Override
    public final NameTable H() {
        return this.nameTable;
    }

    @Override
    public final boolean isSuspend() {
        return false;
    }

    /**
     * Returns the hr0 given as origin at construction, which copies inherit unchanged.
     */
    @Override
    public final hr0 getClassKind() {
        return this.origin;
    }
}
