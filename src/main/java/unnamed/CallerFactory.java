/*
 * Builds the caller object that invokes a reflected function or constructor for a CallableSource,
 * using one of two recipes chosen by kind. Both recipes turn the source's descriptor into a key
 * with DescriptorUtils.toNamed and resolve that key through the source's PackageContainer to a
 * Constructor or Method. They then pick a caller type from the member's kind, its static modifier,
 * a JVM-static annotation and whether a receiver is bound. Some keys return a ReflectCaller
 * straight away. Otherwise the caller is wrapped by NodeKey.wrapAccessor, with the flag false for
 * kind 0 and true for every other kind.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Both fields are final, so an instance always takes the same branch of invoke for the same
 * source.
 */
public final class CallerFactory implements Provider4 {
    /**
     * 0 selects the plain-call recipe; every other value selects the default-argument recipe in
     * the default branch.
     */
    public final int kind;
    public final CallableSource callable;

    public CallerFactory(CallableSource callableSource, int i) {
        this.kind = i;
        this.callable = callableSource;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        CallableSource callableSource = callable;
        switch (i) {
            case 0 -> {
                ClassId classId = DescriptorUtils.classId;
                ClassDescriptorWithName descriptor = callableSource.getDescriptor();
                PackageContainer packageContainer = callableSource.container;
                BaseItemTitle name = DescriptorUtils.toNamed(descriptor);
                Object member = null;
                // Constructor key. When the source uses named arguments, no reflective lookup is
                // done: a ReflectCaller is built from the loaded class and the parameter names, in
                // parameter order, with positional call style.
                if (name instanceof ItemTitle constructorId) {
                    if (callableSource.usesNamedArguments()) {
                        Class cls2 = packageContainer.loadClass();
                        Iterable parameters = callableSource.getParameters();
                        ArrayList parameterNames = new ArrayList<>(IterableUtils.collectionSizeOrDefault(parameters, 10));
                        for (NamedMember parameter : (Iterable<NamedMember>) parameters) {
                            parameterNames.add(parameter.getName());
                        }
                        return new ReflectCaller(cls2, parameterNames, CallStyle.POSITIONAL_CALL);
                    }
                    // Otherwise the key's source name is a signature string, and lookupParameters
                    // turns it into parameter classes (the first element of its returned pair) for
                    // getDeclaredConstructor.
                    String constructorDescriptor = constructorId.source.name;
                    Class cls = packageContainer.loadClass();
                    ArrayList parameterTypes = (ArrayList) packageContainer.lookupParameters(constructorDescriptor, false).first;
                    try {
                        Class[] clsArr = (Class[]) parameterTypes.toArray(new Class[0]);
                        // A missing constructor is swallowed here and leaves member null, which
                        // then reaches the IllegalTypeException below instead of failing at this
                        // line.
                        member = cls.getDeclaredConstructor(Arrays.copyOf(clsArr, clsArr.length));
                    } catch (NoSuchMethodException ignored) {
                    }
                } else if (name instanceof DescriptorTitle methodId) {
                    DeclarationRef sender = callableSource.getDescriptor();
                    DeclarationRef container = sender.getContainer();
                    // A function whose container is package scope and whose descriptor is an
                    // active SessionSource is not looked up reflectively. A GenericParameters
                    // caller is built from the descriptor, the container, the signature name and
                    // the value parameters, which must be non-null.
                    if (DeclarationUtils.isPackageScope(container) && sender instanceof SessionSource && ((SessionSource) sender).isActive()) {
                        return new GenericParameters(callableSource.getDescriptor(), packageContainer, methodId.source.name, Objects.requireNonNull(callableSource.getDescriptor().getValueParameters()));
                    }
                    CredentialSource credentialSource = methodId.source;
                    // Otherwise the method is resolved by owner and name; the result is only
                    // checked by type below.
                    member = packageContainer.lookupMember(credentialSource.owner, credentialSource.name);
                } else if (name instanceof ReflectedMethodKey methodJ) {
                    // Keys that already carry a reflected Method or Constructor are used as they
                    // are.
                    member = methodJ.method;
                } else if (name instanceof ConstructorKey constructorJ) {
                    member = constructorJ.constructor;
                } else if (name instanceof MethodListKey overloadList) {
                    List members = overloadList.methods;
                    Class cls3 = packageContainer.loadClass();
                    ArrayList methodNames = new ArrayList<>(IterableUtils.collectionSizeOrDefault(members, 10));
                    Iterator iterator = members.iterator();
                    while (iterator.hasNext()) {
                        methodNames.add(((Method) iterator.next()).getName());
                    }
                    return new ReflectCaller(cls3, methodNames, CallStyle.POSITIONAL_CALL, Language.JAVA, members);
                } else {
                    // Unrecognised key kinds go to Preconditions.fail; the null return runs only
                    // if that call returns normally.
                    Preconditions.fail();
                    return null;
                }

                ExecutableMember caller;
                // Constructors always go through the source's own constructorCaller, with the
                // default-argument flag false.
                if (member instanceof Constructor) {
                    caller = callableSource.constructorCaller((Constructor) member, callableSource.getDescriptor(), false);
                } else if (member instanceof Method) {
                    Method method = (Method) member;
                    // For an instance method, a bound receiver from NodeKey.receiverOf is captured
                    // in a ReceiverCaller; without a bound receiver a StaticMethodCaller is used.
                    if (!Modifier.isStatic(method.getModifiers())) {
                        if (callableSource.hasBoundReceiver()) {
                            caller = new ReceiverCaller(NodeKey.receiverOf(callableSource.owner, callableSource.getDescriptor()), method);
                        } else {
                            caller = new StaticMethodCaller(method, false, 6, 0);
                        }
                    } else if (((ActivityDelegate) callableSource.getDescriptor()).getAnnotations().findAnnotation(ReflectionRegistry.jvmStaticAnnotation) != null) {
                        if (callableSource.hasBoundReceiver()) {
                            caller = new BoundMethodCaller(method, false, 4);
                        } else {
                            caller = new StaticMethodCaller(method, true, 4, 1);
                        }
                    } else {
                        caller = callableSource.methodCaller(method, false);
                    }
                } else {
                    // Reached for a null member (a failed constructor or method lookup) or any
                    // object that is neither a Constructor nor a Method; the message names the
                    // descriptor and the member.
                    throw new IllegalTypeException("Could not compute caller for function: " + callableSource.getDescriptor() + " (member = " + member + ')');
                }
                // The plain-call result is wrapped with the flag false; the default branch passes
                // true.
                return NodeKey.wrapAccessor(callableSource.getDescriptor(), caller, false);
            }
            // Default-argument recipe. Unlike kind 0, an unresolved member here yields a null
            // result instead of an exception.
            default -> {
                ClassId classId = DescriptorUtils.classId;
                ClassDescriptorWithName descriptor6 = callableSource.getDescriptor();
                PackageContainer packageContainer2 = callableSource.container;
                BaseItemTitle getOrFailJ = DescriptorUtils.toNamed(descriptor6);
                Executable executableMember;
                if (getOrFailJ instanceof DescriptorTitle methodId2) {
                    DeclarationRef sender = callableSource.getDescriptor();
                    DeclarationRef senderContainer = sender.getContainer();
                    // The package-scope, active-session case that kind 0 routes to
                    // GenericParameters is rejected here with an exception.
                    if (DeclarationUtils.isPackageScope(senderContainer) && sender instanceof SessionSource && ((SessionSource) sender).isActive()) {
                        throw new IllegalTypeException(callableSource.getDescriptor().getContainer() + " cannot have default arguments");
                    }

                    ClassDescriptorWithName function = callableSource.getDescriptor();
                    List valueParameters = function.getValueParameters();
                    // hasOwnDefaults becomes true as soon as any of the function's own value
                    // parameters is declared with a default; an empty parameter list leaves it
                    // false.
                    boolean hasOwnDefaults = false;
                    for (Object parameter : valueParameters) {
                        if (((ValueParameter) parameter).isDeclaredWithDefault()) {
                            hasOwnDefaults = true;
                            break;
                        }
                    }

                    // Without own default values, a static file-level function takes them from the nearest parent declaring some
                    ClassDescriptorWithName defaultSource = null;
                    if (!hasOwnDefaults) {
                        DeclarationRef functionContainer = function.getContainer();
                        if (DeclarationUtils.isFileScope(functionContainer)) {
                            Member member = callableSource.getExecutableMember().getMember();
                            // Only a static backing member of a file-scope function triggers the
                            // parent search. The search stops at the first parent in parentChain
                            // order that has any defaulted parameter.
                            if (Modifier.isStatic(member.getModifiers())) {
                                ParentSequenceIterator parents = new ParentSequenceIterator(ValueSourceUtils.parentChain(function));
                                Object found = null;
                                search:
                                while (parents.hasNext()) {
                                    Object candidate = parents.next();
                                    List candidateParameters = ((ScopedDescriptor) candidate).getValueParameters();
                                    for (Object parameter : candidateParameters) {
                                        if (((ValueParameter) parameter).isDeclaredWithDefault()) {
                                            found = candidate;
                                            break search;
                                        }
                                    }
                                }
                                // A found parent that is not a ClassDescriptorWithName, or no
                                // parent at all, leaves defaultSource null, and the function's own
                                // key is used instead.
                                if (found instanceof ClassDescriptorWithName) {
                                    defaultSource = (ClassDescriptorWithName) found;
                                }
                            }
                        }
                    }

                    if (defaultSource != null) {
                        // Looks up the executable of the parent that owns the defaults; the last
                        // argument to lookupExecutable is fixed at true on this path.
                        CredentialSource credentialSource = ((DescriptorTitle) DescriptorUtils.toNamed(defaultSource)).source;
                        executableMember = packageContainer2.lookupExecutable(credentialSource.owner, credentialSource.name, true);
                    } else {
                        CredentialSource credentialSource2 = methodId2.source;
                        String owner = credentialSource2.owner;
                        String name2 = credentialSource2.name;
                        Member member2 = callableSource.getExecutableMember().getMember();
                        // For the function's own key, the last argument is true exactly when the
                        // backing member is not static: an instance method passes true, a static
                        // one passes false.
                        executableMember = packageContainer2.lookupExecutable(owner, name2, !Modifier.isStatic(member2.getModifiers()));
                    }
                } else if (getOrFailJ instanceof ItemTitle methodId3) {
                    // Constructor key with named arguments: the same ReflectCaller as in kind 0,
                    // but with CALL_BY_NAME style.
                    if (callableSource.usesNamedArguments()) {
                        Class access$loadClass = packageContainer2.loadClass();
                        Iterable parameters = callableSource.getParameters();
                        ArrayList parameterNames = new ArrayList<>(IterableUtils.collectionSizeOrDefault(parameters, 10));
                        for (NamedMember parameter : (Iterable<NamedMember>) parameters) {
                            parameterNames.add(parameter.getName());
                        }
                        return new ReflectCaller(access$loadClass, parameterNames, CallStyle.CALL_BY_NAME);
                    }
                    String descriptor5 = methodId3.source.name;
                    Class cls4 = packageContainer2.loadClass();
                    ArrayList arrayList2 = new ArrayList<>();
                    // The looked-up parameter classes pass through addAllParameters with its flag
                    // set to true into a fresh list before the constructor lookup, whereas kind 0
                    // uses them unchanged.
                    PackageContainer.addAllParameters(arrayList2, (ArrayList) packageContainer2.lookupParameters(descriptor5, false).first, true);
                    try {
                        Class[] clsArr3 = (Class[]) arrayList2.toArray(new Class[0]);
                        executableMember = cls4.getDeclaredConstructor(Arrays.copyOf(clsArr3, clsArr3.length));
                    } catch (NoSuchMethodException ignored2) {
                        // A missing constructor gives null here, which later yields a null result.
                        executableMember = null;
                    }
                } else if (getOrFailJ instanceof MethodListKey methodListJ) {
                    // Overload list: the same as in kind 0, but with CALL_BY_NAME style.
                    List members2 = methodListJ.methods;
                    Class cls5 = packageContainer2.loadClass();
                    ArrayList methodNames = new ArrayList<>(IterableUtils.collectionSizeOrDefault(members2, 10));
                    Iterator iterator = members2.iterator();
                    while (iterator.hasNext()) {
                        methodNames.add(((Method) iterator.next()).getName());
                    }
                    return new ReflectCaller(cls5, methodNames, CallStyle.CALL_BY_NAME, Language.JAVA, members2);
                } else {
                    // Any other key kind, including the reflected-Method and Constructor keys that
                    // kind 0 accepts, yields no executable and so a null result.
                    executableMember = null;
                }

                ExecutableMember caller;
                if (executableMember instanceof Constructor) {
                    // Constructors use constructorCaller with the default-argument flag true.
                    caller = callableSource.constructorCaller((Constructor) executableMember, callableSource.getDescriptor(), true);
                } else if (executableMember instanceof Method) {
                    // JVM-static annotated methods whose container is not an extension get Bound
                    // or Static callers, as in kind 0. All other methods go to methodCaller, which
                    // is told whether the source's executable is varargs.
                    if (((ActivityDelegate) callableSource.getDescriptor()).getAnnotations().findAnnotation(ReflectionRegistry.jvmStaticAnnotation) != null) {
                        DeclarationRef functionContainer = callableSource.getDescriptor().getContainer();
                        if (!((DeclarationDescriptor) functionContainer).isExtension()) {
                            Method method = (Method) executableMember;
                            if (callableSource.hasBoundReceiver()) {
                                caller = new BoundMethodCaller(method, false, 4);
                            } else {
                                caller = new StaticMethodCaller(method, true, 4, 1);
                            }
                        } else {
                            caller = callableSource.methodCaller((Method) executableMember, callableSource.getExecutableMember().isVarArgs());
                        }
                    } else {
                        caller = callableSource.methodCaller((Method) executableMember, callableSource.getExecutableMember().isVarArgs());
                    }
                } else {
                    caller = null;
                }

                // No caller gives a null return; otherwise the caller is wrapped with the flag
                // true.
                Object result = null;
                if (caller != null) {
                    result = NodeKey.wrapAccessor(callableSource.getDescriptor(), caller, true);
                }
                return result;
            }
        }
    }
}
