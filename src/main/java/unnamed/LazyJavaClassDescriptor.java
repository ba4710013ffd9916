/*
 * Serves as a class's type constructor in one of two modes fixed by the constructor: kind 0 wraps
 * a KotlinClassDescriptor and kind 1 a JavaClassDescriptor, both kept in data, and every override
 * switches on kind to cast data back. Type parameters come from parametersLazy, a LazyValue built
 * on the context's storage manager and run only when getParameters invokes it. getSupertypes does
 * the main work: the Kotlin mode maps types from the class proto and appends additional
 * supertypes, while the Java mode reads the reflected superclass and interfaces, may add one
 * built-in supertype, and falls back to Any. Both modes report unresolved supertypes to an error
 * reporter and still return them or their replacements.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class LazyJavaClassDescriptor extends ClassifierBase {

    /**
     * Selects the mode: 0 when built from a KotlinClassDescriptor, 1 when built from a
     * JavaClassDescriptor; each switch treats any value other than 0 as the Java mode.
     */
    public final int kind;
    /**
     * The wrapped descriptor; its runtime class always matches kind, which is what keeps the casts
     * in each switch valid.
     */
    public final ClassifierDescriptorHolder data;
    /**
     * Deferred computation of the type parameters, created in both constructors and read only by
     * getParameters.
     */
    public final LazyValue parametersLazy;

    public LazyJavaClassDescriptor(KotlinClassDescriptor c) {
        // The superclass receives the same storage manager that later backs parametersLazy.
        super(((ClientConfig) c.typeContext.components).storageManager);
        this.kind = 0;
        this.data = c;
        TypeContext context = c.typeContext;
        StorageManager storageManager = ((ClientConfig) context.components).storageManager;
        // The parameter list is not computed here; this lambda runs only when getParameters
        // invokes parametersLazy.
        KotlinClassLambda computable = new KotlinClassLambda(c, 6);
        // Calling getClass throws NullPointerException on a null storage manager, so a missing one
        // fails here rather than inside the lazy value.
        storageManager.getClass();
        this.parametersLazy = new LazyValue(storageManager, computable);
    }

    public LazyJavaClassDescriptor(JavaClassDescriptor descriptor) {
        super(((JavaComponents) descriptor.resolverContext.components).storageManager);
        this.kind = 1;
        this.data = descriptor;
        AccountLinkBinding context = descriptor.resolverContext;
        StorageManager storageManager = ((JavaComponents) context.components).storageManager;
        JavaClassLambda computable = new JavaClassLambda(descriptor, 2);
        // Same early null check as in the Kotlin constructor.
        storageManager.getClass();
        this.parametersLazy = new LazyValue(storageManager, computable);
    }

    @Override
    public final NamedDescriptor getClassifier() {
        switch (this.kind) {
            case 0:
                return (KotlinClassDescriptor) this.data;
            default:
                return (JavaClassDescriptor) this.data;
        }
    }

    @Override
    public final boolean isDenotable() {
        // Both modes report the type as denotable.
        switch (this.kind) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final Collection getSupertypes() {
        // Each mode rebuilds its supertype list on every call; nothing in this class caches the
        // result.
        switch (this.kind) {
            case 0: {
                KotlinClassDescriptor kotlinClassDescriptor = (KotlinClassDescriptor) this.data;
                ClassProto classProto = kotlinClassDescriptor.classProto;
                TypeContext context = kotlinClassDescriptor.typeContext;
                TypeTableWrapper typeTable = (TypeTableWrapper) context.typeTable;
                classProto.getClass();
                List supertypeList = classProto.supertypes;
                // An empty inline supertype list is treated as absent so the id list is used
                // instead; for example ids [3, 5] become typeTable.get(3) and typeTable.get(5).
                if (supertypeList.isEmpty()) {
                    supertypeList = null;
                }

                if (supertypeList == null) {
                    Iterable supertypeIdList = classProto.supertypeIds;
                    supertypeIdList.getClass();
                    ArrayList superTypesListMapped = new ArrayList<>(IterableUtils.collectionSizeOrDefault(supertypeIdList, 10));
                    supertypeList = superTypesListMapped;
                    for (Integer typeId : (Iterable<Integer>) supertypeIdList) {
                        typeId.getClass();
                        superTypesListMapped.add(typeTable.get(typeId.intValue()));
                    }
                }

                // Every TypeIndex, inline or looked up by id, is mapped to a type through the
                // context's type deserializer, keeping source order.
                ArrayList listTypes = new ArrayList<>(IterableUtils.collectionSizeOrDefault(supertypeList, 10));
                for (TypeIndex typeIndex : (List<TypeIndex>) supertypeList) {
                    listTypes.add(((TypeMapper) context.typeDeserializer).map(typeIndex));
                }

                // Supertypes supplied by the components' additionalSupertypes for this class are
                // appended after the declared ones.
                ArrayList supertypes = CollectionUtils.plus(listTypes, ((ClientConfig) context.components).additionalSupertypes.forClass(kotlinClassDescriptor));
                ArrayList linkedList = new ArrayList<>();
                // Collects the supertypes whose classifier is an UnresolvedClassDescriptor so they
                // can be reported in one call.
                for (AbstractType kotlinType : (ArrayList<AbstractType>) supertypes) {
                    NamedDescriptor classifier = kotlinType.getVisibility().getClassifier();
                    UnresolvedClassDescriptor unresolved = (classifier instanceof UnresolvedClassDescriptor) ? (UnresolvedClassDescriptor) classifier : null;
                    if (unresolved != null) {
                        linkedList.add(unresolved);
                    }
                }

                if (!linkedList.isEmpty()) {
                    ResultSink resultSink = ((ClientConfig) context.components).errorReporter;
                    ArrayList listIssuer = new ArrayList<>(IterableUtils.collectionSizeOrDefault(linkedList, 10));
                    Iterator iterator = linkedList.iterator();
                    while (iterator.hasNext()) {
                        ClassifierDescriptorHolder descriptor = (UnresolvedClassDescriptor) iterator.next();
                        ClassId classId = ValueSourceUtils.classIdOf(descriptor);
                        HierarchyNode treeNode;
                        String id;
                        // Prefers the text of the class id's hierarchy node and falls back to the
                        // descriptor's own name when the id, the node or the text is null.
                        if (classId == null || (treeNode = classId.asHierarchyNode()) == null || (id = treeNode.element.text) == null) {
                            id = descriptor.getName().asString();
                            id.getClass();
                        }

                        listIssuer.add(id);
                    }

                    // One dispatch carries every unresolved name, and the unresolved types still
                    // stay in the returned list.
                    resultSink.dispatch(kotlinClassDescriptor, listIssuer);
                }

                return CollectionUtils.toList(supertypes);
            }
            default: {
                JavaClassDescriptor javaClassDescriptor = (JavaClassDescriptor) this.data;
                AccountLinkBinding context = javaClassDescriptor.resolverContext;
                Class cls = javaClassDescriptor.javaClass.reflectClass;
                Type fallbackType = Object.class;
                // java.lang.Object gets no reflected supertypes, so it ends with just Any unless
                // an outer or built-in type is added later.
                boolean isObject = Intrinsics.areEqual(cls, Object.class);
                EmptyList emptyList = EmptyList.INSTANCE;
                Collection javaSupertypes;
                if (isObject) {
                    javaSupertypes = emptyList;
                } else {
                    TypeListBuilder builder = new TypeListBuilder(2);
                    Type genericSuperclass = cls.getGenericSuperclass();
                    // Reflection returns null as the generic superclass of an interface, so Object
                    // takes its place; the list holds that superclass first, then every generic
                    // interface in declaration order.
                    builder.add(genericSuperclass != null ? genericSuperclass : fallbackType);
                    builder.addSpread(cls.getGenericInterfaces());
                    ArrayList items = builder.items;
                    Iterable reflectTypes = ArrayUtils.asList(items.toArray(new Type[items.size()]));
                    ArrayList wrapped = new ArrayList<>(IterableUtils.collectionSizeOrDefault(reflectTypes, 10));
                    javaSupertypes = wrapped;
                    for (Type reflectType : (Iterable<Type>) reflectTypes) {
                        // Each reflected Type is wrapped so the type resolver in the loop below
                        // can transform it.
                        wrapped.add(new ReflectJavaType(reflectType));
                    }
                }

                // arrayList gathers the result, and superConstructorTypes gathers the Java types
                // whose transformed form is unresolved, for reporting.
                ArrayList arrayList = new ArrayList<>(javaSupertypes.size());
                ArrayList superConstructorTypes = new ArrayList<>(0);
                AnnotationsOwner annotations = javaClassDescriptor.annotationsOwner;
                HierarchyNode jClassName = JvmAnnotationNames.purelyImplements;
                jClassName.getClass();
                // An annotation found under JvmAnnotationNames.purelyImplements can name one extra
                // supertype through its single attribute.
                Metadata2 annotationKotlin = annotations.findAnnotation(jClassName);
                HierarchyNode className;
                parse:
                {
                    if (annotationKotlin != null) {
                        // The name is read only when the annotation has exactly one attribute
                        // value and that value is a QuotedLiteral holding a non-null string.
                        Object objectValue = CollectionUtils.singleOrNull(annotationKotlin.getAttributes().values());
                        ConstantValue quotedLiteralValue = (objectValue instanceof QuotedLiteral) ? (QuotedLiteral) objectValue : null;
                        if (quotedLiteralValue != null) {
                            String valueString = (String) quotedLiteralValue.value;
                            if (valueString != null) {
                                // Accepts only dot-separated Java identifiers that do not end with a dot.
                                NameParseState state = NameParseState.BEGINNING;
                                int i = 0;
                                scan:
                                while (true) {
                                    if (i < valueString.length()) {
                                        char charAt = valueString.charAt(i);
                                        // Ordinal 1 is the state after an identifier character,
                                        // where a dot or another identifier part may follow;
                                        // ordinals 0 and 2 fall through to require an identifier
                                        // start and then move to MIDDLE.
                                        int ordinal = state.ordinal();
                                        step:
                                        {
                                            if (ordinal != 0) {
                                                if (ordinal == 1) {
                                                    if (charAt == '.') {
                                                        state = NameParseState.AFTER_DOT;
                                                        break step;
                                                    }
                                                    if (!Character.isJavaIdentifierPart(charAt)) {
                                                        // Any other character rejects the whole string;
                                                        // leaving the scan reaches the null assignment after
                                                        // this block.
                                                        break scan;
                                                    }
                                                    break step;
                                                }
                                                if (ordinal != 2) {
                                                    // Any further ordinal breaks the parser's invariant
                                                    // and ends the call through Preconditions.fail.
                                                    Preconditions.fail();
                                                    return null;
                                                }
                                            }
                                            if (!Character.isJavaIdentifierStart(charAt)) {
                                                break scan;
                                            }
                                            state = NameParseState.MIDDLE;
                                        }
                                        i++;
                                        continue;
                                    }
                                    // For example java.util.List ends in MIDDLE and is accepted,
                                    // while java.util. ends in AFTER_DOT and java..List stops at
                                    // the second dot, so both end as null.
                                    if (state != NameParseState.AFTER_DOT) {
                                        className = new HierarchyNode(valueString);
                                        break parse;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Reached whenever the annotation, its value or its syntax does not yield a
                    // name.
                    className = null;
                }

                // A parsed name survives only if it is not the root and matches
                // BuiltInNames.builtInsPackage; otherwise the built-in mapping below is tried
                // instead.
                if (className == null || className.element.isRoot() || !className.matches(BuiltInNames.builtInsPackage)) {
                    className = null;
                }

                Variance variance = Variance.INVARIANT;
                AbstractType defaultType;
                resolve:
                {
                    HierarchyNode classNameToFind;
                    if (className == null) {
                        LinkedHashMap builtIns = BuiltInClassMap.allMappings;
                        HierarchyNode ownName = ValueSourceUtils.nameOf(javaClassDescriptor);
                        // Without an annotated name, the class's own name is looked up in
                        // BuiltInClassMap.javaToKotlin; no mapping means no extra supertype.
                        classNameToFind = (HierarchyNode) BuiltInClassMap.javaToKotlin.get(ownName);
                        if (classNameToFind == null) {
                            defaultType = null;
                            break resolve;
                        }
                    } else {
                        classNameToFind = className;
                    }

                    TreeNode module = ((JavaComponents) context.components).module;
                    int sentinel = ValueSourceUtils.sentinel;
                    module.getClass();
                    QualifiedPath path = classNameToFind.element;
                    path.isRoot();
                    // Resolves the parent package through the module and looks up the short name
                    // in its member scope; a result that is not a DeclarationDescriptor leaves
                    // defaultType null.
                    NamedDescriptor classifier = module.resolve(classNameToFind.parentNode()).memberScope.findClassifier(path.shortName(), LookupSource.FROM_JAVA_LOADER);
                    DeclarationDescriptor resolvedClass = (classifier instanceof DeclarationDescriptor) ? (DeclarationDescriptor) classifier : null;
                    if (resolvedClass != null) {
                        int kotlinParameterCount = resolvedClass.getTypeConstructor().getParameters().size();
                        List ownParameters = javaClassDescriptor.typeConstructor.getParameters();
                        ownParameters.getClass();
                        int ownParameterCount = ownParameters.size();
                        ArrayList superTypeParameters;
                        arguments:
                        {
                            // The extra supertype gets one invariant argument per parameter, and
                            // equal counts pass each own parameter's default type through in
                            // order.
                            if (ownParameterCount != kotlinParameterCount) {
                                // Only a class without an annotated name that has one parameter,
                                // mapped to a built-in with more, repeats that parameter, e.g. own
                                // T against two parameters gives [T, T]; any other count mismatch
                                // drops the extra supertype.
                                if (ownParameterCount == 1 && kotlinParameterCount > 1 && className == null) {
                                    ConstantWrapper projection = new ConstantWrapper(((BoundedType) CollectionUtils.single(ownParameters)).getDefaultType(), variance);
                                    Progression indexRange = new IndexRange(1, kotlinParameterCount, 1);
                                    superTypeParameters = new ArrayList<>(IterableUtils.collectionSizeOrDefault(indexRange, 10));
                                    Iterator it = indexRange.iterator();
                                    while (true) {
                                        ProgressionIterator progressionIterator = (ProgressionIterator) it;
                                        if (!progressionIterator.hasMore) {
                                            break arguments;
                                        }
                                        progressionIterator.nextInt();
                                        superTypeParameters.add(projection);
                                    }
                                }
                                defaultType = null;
                                break resolve;
                            }

                            superTypeParameters = new ArrayList<>(IterableUtils.collectionSizeOrDefault(ownParameters, 10));
                            Iterator it2 = ownParameters.iterator();
                            while (it2.hasNext()) {
                                NamedDescriptor parameter = (BoundedType) it2.next();
                                superTypeParameters.add(new ConstantWrapper(parameter.getDefaultType(), variance));
                            }
                        }

                        // Builds the extra supertype with empty attributes; it is appended after
                        // the Java supertypes and the outer type.
                        defaultType = TemporalQueries.createType(TypeAttributes.empty, resolvedClass, superTypeParameters);
                    } else {
                        defaultType = null;
                    }
                }

                for (ReflectJavaType javaType : (Collection<ReflectJavaType>) javaSupertypes) {
                    // Each Java supertype is transformed with SUPERTYPE usage and then passed
                    // through signature enhancement, whose result replaces it when non-null.
                    AbstractType argumentType = ((Context2) context.typeResolver).transformJavaType(javaType, TemporalQueries.toAttributes(TypeUsage.SUPERTYPE, false, null, 7));
                    ListUtils eVar = ((JavaComponents) context.components).signatureEnhancement;
                    eVar.getClass();
                    FaceIdHelper qualifiers = new FaceIdHelper(null, false, context, AnnotationUseKind.TYPE_USE, true);
                    AbstractType enhancedType = eVar.enhance(qualifiers, argumentType, emptyList, null, false);
                    if (enhancedType != null) {
                        argumentType = enhancedType;
                    }

                    // The original Java type, not the transformed one, is kept for the report so
                    // its reflected text can be shown.
                    if (argumentType.getVisibility().getClassifier() instanceof UnresolvedClassDescriptor) {
                        superConstructorTypes.add(javaType);
                    }

                    // A Java supertype is dropped when its getVisibility() equals that of
                    // defaultType, which is appended later anyway, and also when it is Any, which
                    // returns only as the fallback for an empty list.
                    if (!Intrinsics.areEqual(argumentType.getVisibility(), defaultType != null ? defaultType.getVisibility() : null) && !DescriptorUtils.isAny(argumentType)) {
                        arrayList.add(argumentType);
                    }
                }

                DeclarationDescriptor outerClass = javaClassDescriptor.outerClass;
                AbstractType outerType;
                if (outerClass != null) {
                    // For an inner class, the outer class's default type, substituted for this
                    // class, is also added as a supertype.
                    TypeSubstitution attributes = SourceUtils.createSubstitution(outerClass, javaClassDescriptor);
                    outerType = new TypeSubstitutor(attributes).substitute(outerClass.getDefaultType(), variance);
                } else {
                    outerType = null;
                }

                if (outerType != null) {
                    arrayList.add(outerType);
                }

                if (defaultType != null) {
                    arrayList.add(defaultType);
                }

                if (!superConstructorTypes.isEmpty()) {
                    ResultSink errorReporter = ((JavaComponents) context.components).errorReporter;
                    ArrayList unresolvedNames = new ArrayList<>(IterableUtils.collectionSizeOrDefault(superConstructorTypes, 10));
                    for (JavaType unresolvedType : (ArrayList<JavaType>) superConstructorTypes) {
                        unresolvedType.getClass();
                        // Reported names come from the reflected type's toString.
                        String canonicalText = ((ReflectJavaType) unresolvedType).reflectType.toString();
                        unresolvedNames.add(canonicalText);
                    }

                    errorReporter.dispatch(javaClassDescriptor, unresolvedNames);
                }

                if (!arrayList.isEmpty()) {
                    return CollectionUtils.toList(arrayList);
                } else {
                    // An empty result, e.g. for java.lang.Object with no mapped built-in, becomes
                    // a single Any taken from the module's built-ins.
                    return CloseUtils.singletonList(((JavaComponents) context.components).module.getBuiltIns().getAnyType());
                }
            }
        }
    }

    @Override
    public final List getParameters() {
        switch (this.kind) {
            case 0:
                // Both modes read the lazy value built in the constructor, whose invoke runs the
                // lambda supplied there.
                return (List) this.parametersLazy.invoke();
            default:
            return (List) this.parametersLazy.invoke();
        }
    }

    @Override
    public final EdgeTreatment getVisibility() {
        // The Kotlin mode returns the shared EdgeTreatment instance, while the Java mode returns
        // its components' builtIns.
        switch (this.kind) {
            case 0:
                return EdgeTreatment.INSTANCE;
            default:
            JavaClassDescriptor declarationDescriptor = (JavaClassDescriptor) this.data;
            return ((JavaComponents) declarationDescriptor.resolverContext.components).builtIns;
        }
    }

    @Override
    public final DeclarationDescriptor getDescriptor() {
        // Returns the same object as getClassifier, typed as a DeclarationDescriptor.
        switch (this.kind) {
            case 0:
                return (KotlinClassDescriptor) this.data;
            default:
                return (JavaClassDescriptor) this.data;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                KotlinClassDescriptor c = (KotlinClassDescriptor) this.data;
                // The Kotlin mode reads the name's value field while the Java mode uses asString;
                // each null-checks the result through getClass.
                String name = c.getName().value;
                name.getClass();
                return name;
            }
            default: {
                JavaClassDescriptor declarationDescriptor = (JavaClassDescriptor) this.data;
                String name = declarationDescriptor.getName().asString();
                name.getClass();
                return name;
            }
        }
    }
}
