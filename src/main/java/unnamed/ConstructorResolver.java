/*
 * Builds, as a lazily invoked provider, the constructor descriptors for a Java class. In mode 0 it
 * reflects over the declared constructors and turns each into a descriptor with its own
 * type-parameter scope, value parameters and visibility. It then adds a constructor built from the
 * class's components, unless a declared constructor has the same JVM signature. If no constructor
 * results, an annotation class gets one synthesized from its methods. The list is then passed
 * through the binding's enhancer. Any other mode returns a fresh empty mutable list.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ConstructorResolver implements Provider4 {
    /**
     * Selects the branch taken by invoke: 0 resolves constructors and any other value yields an
     * empty list. It is fixed by which constructor was used.
     */
    public final int mode;
    /**
     * Binding whose components supply the enhancer and settings applied to the final list.
     * Per-constructor resolution uses the scope's own context instead.
     */
    public final AccountLinkBinding context;
    /**
     * Scope that gives the reflected class, its resolution context, and the owner descriptor the
     * constructors belong to.
     */
    public final ClassMemberScope source;

    /**
     * Mode 0 constructor: invoke will resolve the class's constructors.
     */
    public ConstructorResolver(ClassMemberScope scope, AccountLinkBinding binding) {
        mode = 0;
        source = scope;
        context = binding;
    }

    /**
     * Mode 1 constructor: it takes the same arguments in reverse order, but invoke only returns an
     * empty list.
     */
    public ConstructorResolver(AccountLinkBinding binding, ClassMemberScope scope) {
        mode = 1;
        context = binding;
        source = scope;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        AccountLinkBinding c = this.context;
        switch (mode) {
            case 0:
                AnnotationGroup annotations = SourceElements.EMPTY_ANNOTATIONS;
                ClassMemberScope scope = this.source;
                JavaClassModel javaClass = scope.javaClass;
                AccountLinkBinding ctx = scope.context;
                OwnerDescriptor owner = scope.ownerDescriptor;

                // Reflection yields every declared constructor regardless of visibility. The
                // filter and mapper wrap the accepted ones as constructor models, and the list is
                // materialized so its size can presize the output.
                Constructor<?>[] declaredConstructors = javaClass.type.getDeclaredConstructors();
                declaredConstructors.getClass();
                ItemSequence constructorSequence = ArrayHelpers.asSequence(declaredConstructors);
                ConstructorFilter filter = ConstructorFilter.INSTANCE;
                FilteringSequence filtered = new FilteringSequence(constructorSequence, false, filter);
                ConstructorMapper mapper = ConstructorMapper.INSTANCE;
                Collection javaConstructors = SequenceHelpers.toList(new MappingSequence(filtered, mapper));
                int count = javaConstructors.size();
                ArrayList<Object> constructors = new ArrayList<Object>(count);

                for (JavaConstructorModel javaConstructor : (Collection<JavaConstructorModel>) javaConstructors) {
                    LazyAnnotations constructorAnnotations = DescriptorHelpers.resolveAnnotations(ctx, javaConstructor);

                    ResolverComponents components = (ResolverComponents) ctx.components;
                    components.sourceElementFactory.getClass();
                    // Each declared constructor gets a fresh lazy descriptor owned by the class,
                    // carrying its resolved annotations and source element.
                    LazyConstructorDescriptor descriptor = LazyConstructorDescriptor.create(owner, constructorAnnotations, false,
                            SourceElements.sourceOf(javaConstructor));

                    // The owner's type-parameter count is passed as the offset, so for a class
                    // with two type parameters the scope receives 2.
                    int typeParameterOffset = owner.getDeclaredTypeParameters().size();
                    ValueHolder delegateHolder = (ValueHolder) ctx.delegateHolder;
                    TypeParameterScope typeParameterScope = new TypeParameterScope(ctx, descriptor, javaConstructor, typeParameterOffset);

                    // Child binding built from the shared components and delegate holder but with
                    // this constructor's type-parameter scope. Parameter and type-parameter
                    // resolution below uses it.
                    AccountLinkBinding constructorContext = new AccountLinkBinding(components, typeParameterScope, delegateHolder);

                    Constructor<?> member = javaConstructor.member;

                    Type[] parameterTypes = member.getGenericParameterTypes();
                    parameterTypes.getClass();

                    List valueParameters;
                    // A constructor with no parameters skips the signature alignment below.
                    if (parameterTypes.length == 0) {
                        valueParameters = EmptyListHolder.INSTANCE;
                    } else {
                        Class<?> declaringClass = member.getDeclaringClass();
                        // Constructors of inner classes take the outer instance as an extra first parameter.
                        if (declaringClass.getDeclaringClass() != null) {
                            if (!Modifier.isStatic(declaringClass.getModifiers())) {
                                parameterTypes = (Type[]) ArrayHelpers.copyOfRange(1, parameterTypes.length, parameterTypes);
                            }
                        }
                        Annotation[][] parameterAnnotations = member.getParameterAnnotations();

                        // Annotation arrays come from the reflected parameter list. Fewer
                        // annotation arrays than generic types cannot be aligned, so the signature
                        // is reported as illegal and the provider returns null.
                        if (parameterAnnotations.length < parameterTypes.length) {
                            Failures.illegalState(member, "Illegal generic signature: ");
                            return null;
                        }
                        // Only the trailing annotation arrays that match the generic types are
                        // kept. With 3 annotation arrays and 2 types, indexes 1 and 2 survive.
                        if (parameterAnnotations.length > parameterTypes.length) {
                            parameterAnnotations = (Annotation[][]) ArrayHelpers.copyOfRange(parameterAnnotations.length - parameterTypes.length,
                                    parameterAnnotations.length, parameterAnnotations);
                        }

                        // The parameters are modelled from the aligned types and annotations,
                        // together with the constructor's varargs flag.
                        valueParameters = javaConstructor.valueParameters(parameterTypes, parameterAnnotations, member.isVarArgs());
                    }

                    // Parameter types are resolved in the per-constructor binding. The result also
                    // carries whether any names were synthesized.
                    MultiListener resolvedParameters = ParameterResolution.resolveValueParameters(constructorContext, descriptor, valueParameters);

                    List ownerTypeParameters = owner.getDeclaredTypeParameters();
                    ownerTypeParameters.getClass();

                    ArrayList javaTypeParameters = javaConstructor.getTypeParameters();
                    int capacity = IterableHelpers.collectionSizeOrDefault(javaTypeParameters, 10);
                    ArrayList resolvedTypeParameters = new ArrayList(capacity);

                    for (Object typeParameter : javaTypeParameters) {
                        BoundedType resolved = ((TypeParameterResolver) constructorContext.typeParameterResolver)
                                .resolveTypeParameter((JavaTypeParameterModel) typeParameter);
                        resolved.getClass();
                        resolvedTypeParameters.add(resolved);
                    }

                    // The descriptor's type parameters are the owner's followed by the
                    // constructor's own, in line with the offset given to the scope above.
                    ArrayList allTypeParameters = ListHelpers.plus(ownerTypeParameters, resolvedTypeParameters);

                    List parameters = (List) resolvedParameters.parameters;

                    // Visibility is converted from the constructor's Java modifiers.
                    descriptor.initialize(parameters, BaseItemTitle.toDescriptorVisibility(javaConstructor.javaVisibility()), allTypeParameters);

                    // Parameter names are marked unstable, the synthesized-names flag comes from
                    // parameter resolution, and the return type is the owner's default type.
                    descriptor.setStableParameterNames(false);
                    descriptor.setSynthesizedParameterNames(resolvedParameters.synthesizedNames);
                    descriptor.setReturnType(owner.getDefaultType());

                    ((ResolverComponents) constructorContext.components).resolverCache.getClass();

                    constructors.add(descriptor);
                }

                // A class with components gets an extra constructor whose parameters follow the
                // component order. The labeled block lets a signature clash skip adding it.
                boolean hasComponents = javaClass.hasComponents();
                Class<?> type = javaClass.type;
                TypeUsageKind usage = TypeUsageKind.COMMON;

                addComponentConstructor:
                if (hasComponents) {
                    ((ResolverComponents) ctx.components).sourceElementFactory.getClass();
                    LazyConstructorDescriptor componentConstructor = LazyConstructorDescriptor.create(owner, annotations, true,
                            SourceElements.sourceOf(javaClass));

                    ArrayList componentList = javaClass.components();
                    int componentCount = componentList.size();
                    ArrayList componentParameters = new ArrayList(componentCount);
                    TypeAttributeSet attributes = TypeAttributes.create(usage, false,
                            null, 6);
                    // Parameters are numbered 0, 1, 2 and so on in component order. Each type is
                    // transformed with common-usage attributes, and no parameter carries
                    // annotations.
                    int index = 0;
                    for (Object component : componentList) {
                        KotlinTypeRef componentType = ((Context2) ctx.typeResolver).transformType(((JavaComponentModel) component).type(), attributes);
                        Identifier name = ((JavaComponentModel) component).name();

                        ResolverComponents resolverComponents = (ResolverComponents) ctx.components;
                        resolverComponents.sourceElementFactory.getClass();

                        ElementSource elementSource = SourceElements.sourceOf((JavaComponentModel) component);

                        componentParameters.add(new ValueParameter(componentConstructor, null, index, annotations, name, componentType,
                                false, false, false, null, elementSource));
                        index++;
                    }

                    componentConstructor.setSynthesizedParameterNames(false);
                    VisibilityValue visibility = owner.getVisibility();
                    visibility.getClass();

                    // An owner visibility equal to the SOURCE mapping is replaced by TARGET before
                    // it is applied. Any other visibility is used as is.
                    if (visibility.equals(VisibilityMapping.SOURCE)) {
                        visibility = VisibilityMapping.TARGET;
                        visibility.getClass();
                    }

                    componentConstructor.initializeWithVisibility(componentParameters, visibility);
                    componentConstructor.setStableParameterNames(false);
                    componentConstructor.setReturnType(owner.getDefaultType());

                    // JVM descriptor compared against each declared constructor. On a match the
                    // declared one stays and the synthesized one is not added.
                    String signature = DescriptorHelpers.computeJvmDescriptor(componentConstructor, 2);

                    // A declared constructor with the same JVM signature takes precedence.
                    if (!constructors.isEmpty()) {
                        for (Object existing : constructors) {
                            if (DescriptorHelpers.computeJvmDescriptor((FunctionDescriptorBase) existing, 2).equals(signature)) {
                                break addComponentConstructor;
                            }
                        }
                    }
                    constructors.add(componentConstructor);
                    ((ResolverComponents) c.components).resolverCache.getClass();
                }

                ((DefaultSettingsImpl) ((ResolverComponents) c.components).settings).getClass();
                owner.getClass();
                c.getClass();

                ConstructorEnhancer enhancer = ((ResolverComponents) c.components).enhancer;
                List result;
                // A default constructor is built only when nothing was declared or synthesized,
                // and only for annotation classes. Otherwise defaultConstructor stays null and is
                // handed to listOfNotNull.
                if (constructors.isEmpty()) {
                    boolean isAnnotation = type.isAnnotation();
                    type.isInterface();

                    LazyConstructorDescriptor defaultConstructor = null;
                    if (isAnnotation) {
                        ResolverComponents resolverComponents = (ResolverComponents) ctx.components;
                        Context2 typeResolver = (Context2) ctx.typeResolver;

                        resolverComponents.sourceElementFactory.getClass();
                        defaultConstructor = LazyConstructorDescriptor.create(owner, annotations, true, SourceElements.sourceOf(javaClass));

                        List annotationValueParameters;
                        if (isAnnotation) {
                            List methods = javaClass.methods();
                            int methodCount = methods.size();
                            ArrayList annotationParameters = new ArrayList(methodCount);
                            TypeAttributeSet attributes = TypeAttributes.create(usage, true,
                                    null, 6);
                            // Methods are split by whether their name equals the annotation VALUE
                            // name, and each group keeps declaration order.
                            ArrayList valueMethods = new ArrayList();
                            ArrayList otherMethods = new ArrayList();

                            for (Object method : methods) {
                                boolean isValue = RuntimeChecks.areEqual(((JavaMethodModel) method).name(), AnnotationNames.VALUE);
                                if (isValue) {
                                    valueMethods.add(method);
                                } else {
                                    otherMethods.add(method);
                                }
                            }
                            valueMethods.size();

                            // The "value" method becomes the first constructor parameter.
                            Object valueMethodCandidate = ListHelpers.singleOrNull(valueMethods);
                            JavaMethodModel valueMethod = (JavaMethodModel) valueMethodCandidate;
                            int offset;
                            if (valueMethod != null) {
                                JavaTypeModel returnType = valueMethod.returnType();
                                CurrencyEntry types;
                                // An array-typed value method gets the transformed array type plus
                                // its element type as the vararg element type. Any other return
                                // type gets no vararg element type.
                                if (returnType instanceof JavaArrayTypeModel) {
                                    JavaArrayTypeModel arrayType = (JavaArrayTypeModel) returnType;
                                    TransformedArrayType transformed = typeResolver.transformArrayType(arrayType, attributes,  true);

                                    KotlinTypeRef elementType = typeResolver.transformType(arrayType.componentType, attributes);

                                    types = new CurrencyEntry(transformed, elementType);
                                } else {
                                    KotlinTypeRef valueType = typeResolver.transformType(returnType, attributes);
                                    types = new CurrencyEntry(valueType, null);
                                }
                                KotlinTypeRef parameterType = (KotlinTypeRef) types.first;
                                KotlinTypeRef varargElementType = (KotlinTypeRef) types.second;
                                scope.addAnnotationParameter(annotationParameters, defaultConstructor, 0, valueMethod, parameterType, varargElementType);

                                offset = 1;
                            } else {
                                offset = 0;
                            }
                            int position = 0;
                            for (Object otherMethod : otherMethods) {
                                // The other methods are numbered after the value method. With
                                // value, a and b the indexes are 0, 1, 2; without a value method,
                                // a and b get 0 and 1.
                                int parameterIndex = position + offset;
                                JavaMethodModel method = (JavaMethodModel) otherMethod;
                                KotlinTypeRef methodType = typeResolver.transformType(method.returnType(), attributes);

                                position += 1;

                                scope.addAnnotationParameter(annotationParameters, defaultConstructor, parameterIndex, method, methodType, null);
                            }
                            annotationValueParameters = annotationParameters;
                        } else {
                            annotationValueParameters = Collections.EMPTY_LIST;
                        }
                        defaultConstructor.setSynthesizedParameterNames(false);
                        VisibilityValue visibility = owner.getVisibility();
                        visibility.getClass();

                        if (visibility.equals(VisibilityMapping.SOURCE)) {
                            visibility = VisibilityMapping.TARGET;
                            visibility.getClass();
                        }

                        defaultConstructor.initializeWithVisibility(annotationValueParameters, visibility);
                        // Unlike declared constructors, these parameter names are marked stable.
                        defaultConstructor.setStableParameterNames(true);
                        defaultConstructor.setReturnType(owner.getDefaultType());

                        ((ResolverComponents) ctx.components).resolverCache.getClass();
                    }
                    result = ListFactory.listOfNotNull(defaultConstructor);
                } else {
                    result = constructors;
                }

                // Declared, component and default constructors all pass through the enhancer with
                // the binding before being copied into a list.
                return ListHelpers.toList(enhancer.enhance(c, result));
            default:
                // Mode 1 dereferences the settings, owner and binding, so a null one throws
                // NullPointerException, then returns a new empty mutable list.
                SharedDefaults settings = ((ResolverComponents) c.components).settings;
                OwnerDescriptor ownerDescriptor = this.source.ownerDescriptor;

                ((DefaultSettingsImpl) settings).getClass();
                ownerDescriptor.getClass();
                c.getClass();

                ArrayList<Object> emptyResult = new ArrayList<Object>();

                return ListHelpers.toMutableList(emptyResult);
        }
    }
}
