/*
 * Declares queries and operations over type specs, type nodes, classifiers, projections and
 * argument lists, with no implementation here. The methods take a SpecBase, SerializableSpec,
 * TypeNode, ClassifierRef, BuiltInTypeRef or yo4 and either answer a flag or return a related
 * value, often a c44. Argument lists are passed around as fs4 values, which buildArguments and
 * mergeTypes produce and isEmpty inspects. Indexed accessors take a plain int index, and the
 * interface sets no range for it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public interface TypeSystem {

    SpecBase normalize(SpecBase type);

    boolean isFlexible(SpecBase type);

    c44 getDescriptor(AbstractType type);

    boolean isInline(SerializableSpec spec);

    VarianceKind getProjection(yo4 projection);

    boolean isValueClass(SerializableSpec spec);

    ClassifierRef toClassifier(c44 type);

    ConstructorRef getConstructor(SerializableSpec spec);

    /**
     * The raw Set gives no element type, so callers must cast what they read.
     */
    Set getSupertypes(SerializableSpec spec);

    fs4 getTypeArguments(SpecBase type);

    fs4 getArgumentsOf(yo4 projection);

    /**
     * initialize returns nothing, so it can act only through side effects.
     */
    void initialize(SerializableSpec spec);

    int getArgumentCount(TypeNode node);

    boolean isSubtypeOf(BoundedType boundedType, TypeNode node);

    c44 getErasure(SpecBase type);

    c44 getReturnType(SerializableSpec spec);

    c44 getDefaultType(SerializableSpec spec);

    /**
     * The raw ArrayList leaves the element type unchecked at compile time.
     */
    fs4 buildArguments(ArrayList list);

    ConstantWrapper getSpecialKind(SpecBase type);

    c44 makeNullable(BuiltInTypeRef builtInType);

    boolean isSameClass(SerializableSpec spec, SerializableSpec spec2);

    int countParts(SpecBase type);

    boolean isFinal(ClassifierRef classifier);

    /**
     * The interface gives no bound for i; whether it must stay below getArgumentCount for the same
     * node is left to the implementation.
     */
    BoundedType getArgument(TypeNode node, int i);

    boolean isAbstract(SerializableSpec spec);

    boolean areEqualTypes(TypeNode node, TypeNode other);

    int getCount(TypeParameterList parameters);

    boolean isSealed(SerializableSpec spec);

    boolean isNullable(SpecBase type);

    /**
     * recordType, clearCache and bindType return nothing, so they can only change state held by
     * the implementation or by their arguments.
     */
    void recordType(SpecBase type);

    void clearCache(SerializableSpec spec);

    boolean isOpen(TypeNode node);

    boolean isVariance(yo4 projection);

    CapturedTypeConstructor2 getMembers(ClassifierRef classifier);

    BuiltInTypeRef getBuiltInType(SpecBase type);

    VarianceKind getVariance(BoundedType boundedType);

    ModuleRef getModule(SpecBase type);

    yo4 getProjectionOf(ProjectionSource source);

    boolean isLocal(TypeNode node);

    boolean isPublic(TypeNode node);

    c44 getSuperType(SerializableSpec spec);

    boolean isData(SerializableSpec spec);

    c44 getRawType(SpecBase type);

    boolean isEnum(SerializableSpec spec);

    ClassifierRef getOwner(SerializableSpec spec);

    boolean isEmpty(fs4 scope);

    boolean isDeprecated(TypeNode node);

    /**
     * getParameter, getParameterAt and getTypeParameterAt each return a yo4 for a plain int index,
     * with no range stated here.
     */
    yo4 getParameter(SerializableSpec spec, int i);

    boolean isCompanion(ClassifierRef classifier);

    c44 getNotNullType(BuiltInTypeRef builtInType);

    boolean isExpect(TypeNode node);

    c44 getDefinitelyNotNull(BuiltInTypeRef builtInType);

    yo4 getParameterAt(TypeParameterList parameters, int i);

    c44 getReturnTypeOf(SpecBase type);

    boolean isInner(TypeNode node);

    fs4 getDeclaredTypes(ClassifierRef classifier);

    yo4 getTypeParameterAt(SpecBase type, int i);

    Collection getAnnotations(TypeNode node);

    boolean isFunction(SpecBase type);

    boolean isStatic(TypeNode node);

    boolean isMarkedNullable(SpecBase type);

    c44 makeDefinitelyNotNull(BuiltInTypeRef builtInType);

    void bindType(SerializableSpec spec, TypeNode node);

    ModuleRef getPackage(SerializableSpec spec);

    TypeParameterList getTypeParameters(SerializableSpec spec);

    ContainingClassRef getContainingClass(ClassifierRef classifier);

    /**
     * mergeTypes combines two MergeableType values into a single fs4 result.
     */
    fs4 mergeTypes(MergeableType first, MergeableType second);
}
