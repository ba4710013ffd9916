/*
 * Computes, on demand, one of several facts about the callable held by a ParameterOwner, and
 * `caseIndex` selects which fact. The facts are the registry object for its descriptor, its
 * parameter list with receivers, a lazily typed return type, its type parameters, a
 * default-argument array, a value-class check, and its resolved Java return type. The return-type
 * case nests another instance of this class with index 6, which reaches the default branch, so the
 * Java type is only worked out when that inner provider is invoked. Cases 4 and 5 read
 * `scope.getParameters()` and do not build the list themselves.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Beyond its two final fields the class keeps no state, so each `invoke()` call rebuilds its
 * result from `owner` and nothing is cached here.
 */
public final class CallableReflectionLambda implements Provider4 {
    public final ParameterOwner owner;
    public final int caseIndex;

    public CallableReflectionLambda(ParameterOwner owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        ParameterOwner scope = this.owner;

        switch (this.caseIndex) {
            case 0: {
                return ReflectionRegistry.fromDescriptor(scope.getDescriptor());
            }
            case 1: {
                int i;

                ScopedDescriptor descriptor = scope.getDescriptor();
                ArrayList<NamedMember> parameters = new ArrayList<>();

                // For an unbound callable the receivers become leading parameters: the instance
                // receiver first when present, then the extension receiver. For a bound callable
                // no receivers are listed and numbering starts at 0.
                if (!scope.isBound()) {
                    ValueRepresentation representation = ReflectionRegistry.getInstanceReceiver(descriptor);

                    if (representation != null) {
                        Object companion = NamedMember.Companion;
                        // Example: an unbound member extension with two value parameters gets
                        // index 0 for the instance, 1 for the extension receiver, then 2 and 3 for
                        // the values.
                        parameters.add(new NamedMember(scope, 0, ParameterKind.INSTANCE, new ParamValueSupplier(representation, 0)));
                        i = 1;
                    } else {
                        i = 0;
                    }

                    ValueRepresentation q = descriptor.getExtensionReceiver();

                    if (q != null) {
                        Object companion = NamedMember.Companion;
                        parameters.add(new NamedMember(scope, i, ParameterKind.EXTENSION_RECEIVER, new ParamValueSupplier(q, 1)));
                        i++;
                    }
                } else {
                    i = 0;
                }

                // `n` indexes the descriptor's value-parameter list, while `i` continues the
                // running index after any receivers.
                int m = descriptor.getValueParameters().size();
                for (int n = 0; n < m; n++) {
                    Object companion = NamedMember.Companion;
                    parameters.add(new NamedMember(scope, i, ParameterKind.VALUE, new ParameterTypeSupplier(descriptor, n)));
                    i++;
                }

                // Sorting happens only when the owner asks for it, the descriptor is a
                // constructor, and there are at least two entries; a list of zero or one needs no
                // reordering.
                if (scope.needsParameterSorting() &&
                        descriptor instanceof ClassConstructorDescriptor &&
                        parameters.size() > 1) {
                    CollectionSorter.sortList(parameters, new SortComparator(15));
                }

                parameters.trimToSize();
                return parameters;
            }
            case 2: {
                Object companion = LazyType.Companion;
                AbstractType returnType = scope.getDescriptor().getReturnType();
                // The nested provider reaches the default branch, so the return type's Java form
                // is resolved from the caller only when `LazyType` invokes it.
                CallableReflectionLambda javaTypeProvider = new CallableReflectionLambda(scope, 6);
                return new LazyType(returnType, javaTypeProvider);
            }
            case 3: {
                Iterable typeParameters = scope.getDescriptor().getTypeParameters();
                int capacity = IterableUtils.sizeOrDefault(typeParameters, 10);
                ArrayList<TypeParameterHolder> result = new ArrayList<>(capacity);

                // Unchecked cast: every element must be a `BoundedType`, or the loop throws
                // `ClassCastException`.
                for (BoundedType typeParameter : (Iterable<BoundedType>) typeParameters) {
                    Object companion = TypeParameterHolder.Companion;
                    result.add(new TypeParameterHolder(scope, typeParameter));
                }

                return result;
            }
            case 4: {
                List parameters = scope.getParameters();
                int size = parameters.size();
                // A suspend callable takes one argument slot beyond its listed parameters.
                int argumentCount = (scope.isSuspend() ? 1 : 0) + size;
                int valueSlots;

                // With slot counting enabled, each VALUE parameter adds `scope.countSlot(param)`
                // slots; otherwise each adds exactly one, and the `++valueSlots < 0` test catches
                // int overflow.
                if ((Boolean) scope.slotCountingEnabled.getValue()) {
                    valueSlots = 0;
                    for (Object element : parameters) {
                        NamedMember param = (NamedMember) element;
                        valueSlots += param.kind == ParameterKind.VALUE ? scope.countSlot(param) : 0;
                    }
                } else if (parameters.isEmpty()) {
                    valueSlots = 0;
                } else {
                    valueSlots = 0;
                    for (Object element : parameters) {
                        if (((NamedMember) element).kind == ParameterKind.VALUE && ++valueSlots < 0) {
                            ArrayUtils.throwOverflow();
                            throw null;
                        }
                    }
                }

                // one bit per value parameter, packed into 32-bit masks
                int maskCount = (valueSlots + 31) / 32;
                // Example: three non-suspend parameters and 33 value slots give maskCount 2 and an
                // array of 3+2+1 = 6, with parameters at 0 to 2, masks at 3 and 4, and index 5
                // never written. With zero value slots the length is `argumentCount + 1`.
                Object[] arguments = new Object[argumentCount + maskCount + 1];

                for (Object element : parameters) {
                    NamedMember param = (NamedMember) element;
                    // The parameter's own index picks its slot, so a parameter with no default
                    // leaves its slot null.
                    int index = param.index;
                    if (param.hasDefault()) {
                        RegistryMarker marker = ReflectionRegistry.DEFAULT_MARKER;
                        AbstractType parameterType = param.typeInfo().type;
                        boolean valueClass = false;
                        if (parameterType != null) {
                            int mode = ValueClasses.MODE;
                            Classifier classifier = parameterType.getConstructor().getDeclaration();
                            // A null classifier counts as not a value class.
                            valueClass = classifier != null ? ValueClasses.isValueClass(classifier) : false;
                        }
                        if (!valueClass) {
                            LazyType typeInfo = param.typeInfo();
                            TypeSupplier javaTypeProvider = typeInfo.javaTypeProvider;
                            Type javaType = javaTypeProvider != null ? (Type) javaTypeProvider.invoke() : null;
                            if (javaType == null) {
                                javaType = javaTypeProvider != null ? (Type) javaTypeProvider.invoke() : null;
                                // If the type provider is absent or yields null, the Java type is
                                // derived from the `LazyType` itself by
                                // `TypeConversions.toJavaType`.
                                if (javaType == null) {
                                    javaType = TypeConversions.toJavaType(typeInfo, false);
                                }
                            }
                            arguments[index] = ReflectionRegistry.defaultValueFor(javaType);
                            continue;
                        }
                    }

                    // This is reached for parameters without `hasDefault()` or with a value-class
                    // type, and fills the slot from `ParameterOwner.defaultValueOf`.
                    if (param.hasDefaultValue()) {
                        arguments[index] = ParameterOwner.defaultValueOf(param.typeInfo());
                    }
                }

                for (int i = 0; i < maskCount; i++) {
                    // Each mask starts as a boxed Integer 0, with no bit set.
                    arguments[argumentCount + i] = 0;
                }

                return arguments;
            }
            case 5: {
                List parameters = scope.getParameters();
                boolean result = false;
                // The loop returns true at the first parameter whose type is non-null and a
                // value-class type. An empty list, or one where every type is null or plain, gives
                // false.
                if (!parameters.isEmpty()) {
                    Iterator iterator = parameters.iterator();

                    while (iterator.hasNext()) {
                        LazyType typeInfo = ((NamedMember) iterator.next()).typeInfo();
                        RegistryMarker marker = ReflectionRegistry.DEFAULT_MARKER;
                        AbstractType parameterType = typeInfo.type;

                        if (parameterType != null && ValueClasses.isValueClassType(parameterType)) {
                            result = true;
                            break;
                        }
                    }
                }

                return result;
            }
            default: {
                Type continuationResultType = null;
                // For a suspend callable, the last parameter type is checked for Continuation<?
                // super T>. If found, T is used: Continuation<? super String> gives String.
                if (scope.isSuspend()) {
                    Object first = null;
                    // The loop leaves `first` holding the last parameter type. With no parameter
                    // types it stays null and the caller's return type is used.
                    for (Object type : scope.getCaller().getParameterTypes()) {
                        first = type;
                    }
                    ParameterizedType parameterType = first instanceof ParameterizedType ? (ParameterizedType) first : null;

                    // The raw type of that last parameter is compared with
                    // `CoroutineContinuation2.class`; a non-parameterized last type passes null
                    // here.
                    if (nx1.e(parameterType != null ? parameterType.getRawType() : null, CoroutineContinuation2.class)) {
                        Type[] actualTypeArguments = parameterType.getActualTypeArguments();
                        Object argument = ListUtils2.firstOrNull(actualTypeArguments);
                        // A non-wildcard first type argument, as in `Continuation<String>`, leaves
                        // the result null.
                        WildcardType continuationType = argument instanceof WildcardType ? (WildcardType) argument : null;

                        if (continuationType != null) {
                            Type[] lowerBounds = continuationType.getLowerBounds();
                            // Only a lower bound, as in `? super T`, supplies the result; an
                            // upper-bounded wildcard has no lower bounds, and `ListUtils2.first`
                            // is applied to whatever array is returned.
                            if (lowerBounds != null) {
                                continuationResultType = (Type) ListUtils2.first(lowerBounds);
                            }
                        }
                    }
                }

                // Non-suspend callables, and suspend ones whose last parameter does not match,
                // return the caller's declared return type.
                return continuationResultType == null ? scope.getCaller().getReturnType() : continuationResultType;
            }
        }
    }
}
