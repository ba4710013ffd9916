/*
 * Gathers static helpers for several separate jobs: building Android autofill responses,
 * Kotlin-reflection accessors for properties of inline and value classes, saved-state handle
 * plumbing for view models, packed 2D offset math, an accessibility focus walk, and small string
 * and cursor utilities. On the autofill side, makeFillResponse takes prebuilt datasets, such as
 * those from makeDatasets, and then calls setSaveInfo, getLoginFieldIds with createAddLoginDataset
 * and createAuthDataset, and finally addIgnoreFieldAction; setAntiphishingState and
 * getAutofillFlags shape the individual rows. On the reflection side, createPropertyCaller picks a
 * caller, may hand off to createFieldCaller, and passes most results through wrapAccessor, which
 * relies on getExpectedReceiverType. enableSavedStateHandles must run before
 * createSavedStateHandle, which keeps its handles in the view model from getSavedStateHandlesVM.
 * The only shared mutable state is appContainer, and createValueHolder reads it.
 */
package unnamed;

import com.cyvatro.android.autofill.urls.UrlInfo;

import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.id.Identity;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.autofill.apis.oreo.AutofillLogShareActivity;
import com.cyvatro.android.autofill.apis.oreo.IgnoredFieldAuthActivity;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.common.Feature;

/**
 * Members of NodeKey that nothing in the tree calls and that need classes the tree lacks: library
 * internals (kotlin-reflect keys, view-model state handles, sign-in features, Offset math) and app
 * helpers whose callers use other copies (an autofill response builder on FillRequest2;
 * performFocusToParents, whose fuller copy is a11y's AccessibilityNodeUtils; an open-database
 * error dialog). appContainer is the biometric library copy's app holder, written only by
 * BiometricPromptHelper. They stand aside here, so NodeKey compiles with what the app calls.
 */
public abstract class NodeKeyUncalled {

    /**
     * Mutable static with no initializer, so it stays null until something assigns it.
     * createValueHolder null-checks it and throws if it has not been set yet.
     */
    public static AppContainer appContainer;
    /**
     * Each key pairs a display name with a small int that goes to ApiKey. The three state keys
     * share the same second argument, and kotlinTypeRefiner uses a different one.
     */
    public static final ApiKey resumeToken = new ApiKey("RESUME_TOKEN", 7);
    public static final ApiKey removedTask = new ApiKey("REMOVED_TASK", 7);
    public static final ApiKey closedEmpty = new ApiKey("CLOSED_EMPTY", 7);
    public static final ApiKey kotlinTypeRefiner = new ApiKey("KotlinTypeRefiner", 6);
    /**
     * createSavedStateHandle looks up the registry owner, the store owner and the default args in
     * extras.map under these three objects. Callers must therefore put their values under these
     * same key instances.
     */
    public static final KeyHolder savedStateRegistryOwnerKey = new KeyHolder(14);
    public static final BoundedCache viewModelStoreOwnerKey = new BoundedCache(15);
    public static final KeyHolder defaultArgsKey = new KeyHolder(15);
    /**
     * Activities outside FrwAbstractActivity's package run the wrapped runnable on the UI thread.
     * Those inside it get the open-database error dialog.
     */
    public static void emitDefault(Activity activity, Runnable runnable) {
        // Package objects are compared, so only the exact package of FrwAbstractActivity takes the
        // dialog path. An activity in a subpackage counts as outside it.
        if (!activity.getClass().getPackage().equals(FrwAbstractActivity.class.getPackage())) {
            // The runnable is handed to ActionRunnable2 together with the activity and posted to
            // the UI thread. The return stops the dialog branch from also running.
            activity.runOnUiThread(new ActionRunnable2(26, activity, runnable));
            return;
        }
        // Inside that package the runnable is not run here. It is passed into the dialog holder
        // built by createOpenDbErrorDialog, and ErrorLog receives that holder.
        ErrorLog.emitDefault(activity, createOpenDbErrorDialog(activity, runnable));
    }
    public static ErrorDialogHolder createOpenDbErrorDialog(Context context, Runnable runnable) {
        // The message text comes from the open_db_error resource of the given context. It is
        // resolved each time a dialog holder is created.
        String string = context.getString(StringResourceIds.open_db_error);
        // Only the message, the runnable and the trailing true and 1 are set. The three null slots
        // are left empty for this dialog.
        return new ErrorDialogHolder(string, null, null, null, runnable, true, 1);
    }
    /**
     * The fixed key makes every call for one store owner return the same view model instance.
     */
    public static final SavedStateViewModel getSavedStateHandlesVM(ViewModelStoreOwner viewModelStoreOwner) {
        SavedStateHandleFactory savedStateHandleFactory = new SavedStateHandleFactory();
        // The registry comes from ParcelWriter.defaultExtras for the same owner whose store is
        // used below, so the provider sees the matching pair.
        SavedStateRegistry savedStateRegistry = ParcelWriter.defaultExtras(viewModelStoreOwner);
        // getClass() acts only as a null check. It throws NullPointerException at once if the
        // registry is missing, instead of failing later inside the provider.
        savedStateRegistry.getClass();
        ViewModelStore viewModelStore = viewModelStoreOwner.getViewModelStore();
        viewModelStore.getClass();
        // The model class is passed as a Kotlin class through JvmClassMapping, together with the
        // fixed string key.
        return (SavedStateViewModel) new ViewModelProvider(viewModelStore, savedStateHandleFactory, savedStateRegistry)
                .get(JvmClassMapping.INSTANCE.kotlinClass(SavedStateViewModel.class), "androidx.lifecycle.internal.SavedStateHandlesVM");
    }
    /**
     * Builds or reuses the SavedStateHandle for VIEW_MODEL_KEY. The extras must hold the registry
     * owner, the store owner and the key, or an error is thrown. A handle already in the handles
     * map is returned as is, so restored state is read only on the first request for a key.
     */
    public static final StateHandle createSavedStateHandle(MutableCreationExtras extras) {
        // The three owner lookups and the key lookup all read this one map directly. Nothing is
        // looked up through a fallback.
        LinkedHashMap map = extras.map;
        SavedStateProvider registryOwner = (SavedStateProvider) map.get(savedStateRegistryOwnerKey);
        Bundle restored = null;
        if (registryOwner != null) {
            ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) map.get(viewModelStoreOwnerKey);
            if (storeOwner != null) {
                // defaultArgs may be null. It is only passed on to createHandle, which receives it
                // alongside whatever state was restored.
                Bundle defaultArgs = (Bundle) map.get(defaultArgsKey);
                // The view model key identifies the handle both in the handles map and in the
                // restored bundle, so one string ties the saved state to its handle.
                String key = (String) map.get(ViewModelKeys.VIEW_MODEL_KEY);
                if (key != null) {
                    // The provider registered under the handles-provider name by
                    // enableSavedStateHandles is fetched here. Anything other than a
                    // SavedStateBundleHolder leads to the error below.
                    StateProvider provider = registryOwner.getSavedStateRegistry().getHandlesProvider();
                    SavedStateBundleHolder holder;
                    if (provider instanceof SavedStateBundleHolder) {
                        holder = (SavedStateBundleHolder) provider;
                    } else {
                        holder = null;
                    }
                    if (holder != null) {
                        // Handles live in the SavedStateHandlesVM of the store owner. Each key
                        // therefore gets one handle per store, and the handle outlives this call.
                        LinkedHashMap handles = getSavedStateHandlesVM(storeOwner).handles;
                        StateHandle handle = (StateHandle) handles.get(key);
                        if (handle == null) {
                            // Restore must run before restoredState is read, because the holder
                            // fills that field lazily.
                            holder.performRestore();
                            Bundle state = holder.restoredState;
                            // Worked example: restoredState holds "vm1" and "vm2". Asking for
                            // "vm1" uses its bundle and removes "vm1", and "vm2" keeps the state
                            // alive. After "vm2" is consumed the same way, restoredState becomes
                            // null.
                            if (state != null && state.containsKey(key)) {
                                restored = state.getBundle(key);
                                if (restored == null) {
                                    // The key is present but maps to no bundle, so the handle
                                    // starts from an empty bundle rather than from defaultArgs
                                    // alone.
                                    restored = BundleUtils.bundleOf(Arrays.copyOf(new Pair[0], 0));
                                }
                                // The key is consumed so a later handle for the same key never
                                // sees this stale state. Once the restored bundle is empty it is
                                // dropped entirely.
                                state.remove(key);
                                if (state.isEmpty()) {
                                    holder.restoredState = null;
                                }
                            }
                            // When nothing was restored, restored stays null, so the handle is
                            // built from defaultArgs alone.
                            StateHandle created = StateHandleFactory.createHandle(restored, defaultArgs);
                            // The handle is stored before it is returned, so the next request for
                            // this key takes the early return below and does not read the restored
                            // state again.
                            handles.put(key, created);
                            return created;
                        }
                        return handle;
                    }
                    // A handle provider that is not a SavedStateBundleHolder means
                    // enableSavedStateHandles() never registered one.
                    ExceptionThrower.throwStateError("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call");
                    return null;
                }
                // The checks run in this order: registry owner, store owner, view model key. The
                // first missing one is the one reported.
                ExceptionThrower.throwError("CreationExtras must have a value by `VIEW_MODEL_KEY`");
                return null;
            }
            ExceptionThrower.throwError("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`");
            return null;
        }
        ExceptionThrower.throwError("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`");
        return null;
    }
    public static final Object getDelegateValue(ValueProvider provider, PropertyRef property) {
        // Both arguments are null-checked through getClass(). The value itself comes only from
        // invoking the provider.
        provider.getClass();
        property.getClass();
        return provider.invoke();
    }
    /**
     * 273 is NONNULL (0x100) | ORDERED (0x10) | DISTINCT (0x1). The stream is sequential and of
     * unknown size.
     */
    public static Stream streamOf(ElementNode ux, Class c) {
        // A fresh NodeIterator is built on each call, so every stream starts its walk anew. The
        // stream is lazy, so the walk begins only at the terminal operation.
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(new NodeIterator(ux, c), 273), false);
    }
    /**
     * The package is everything before the last '/' that precedes the first backtick, with '/'
     * turned into '.'; backticks are stripped from the relative part. For example, "a/b/C.D" gives
     * package "a.b" and relative name "C.D". Without a '/' the package is empty.
     */
    public static ClassId parseClassId(String str, boolean z) {
        str.getClass();
        // The first backtick is located first, so a '/' inside a backticked part is never taken as
        // the package separator.
        int backtick = KotlinStringUtils.indexOf(str, '`', 0, 6);
        // The search runs backward from the backtick, or from the end when there is none. Example:
        // in "a/b/`c/d`" the backtick is at index 4, so i is 3, the package is "a.b" and the
        // relative name is "c/d".
        int i = KotlinStringUtils.lastIndexOf(backtick == -1 ? str.length() : backtick, str, "/", 4);
        String s;
        String relativeName;

        if (i == -1) {
            s = "";
            // With no separator the whole string, minus its backticks, becomes the relative name.
            relativeName = StringSearch.replace(str, "`", "");
        } else {
            s = str.substring(0, i).replace('/', '.');
            s.getClass();
            relativeName = StringSearch.replace(str.substring(i + 1), "`", "");
        }
        // The relative name is wrapped in the same PackageName type as the package, and z is
        // passed straight into the ClassId.
        return new ClassId(new PackageName(s), new PackageName(relativeName), z);
    }
    public static ClassId topLevelClassId(PackageName fqName) {
        fqName.getClass();
        // parent() becomes the package part and the short name the relative part, so the id has no
        // outer class in it.
        return new ClassId(fqName.parent(), fqName.unsafe.shortName());
    }
    /**
     * The result is the name, the parameter list rendered with RenderFilter.TRANSFORM inside "("
     * and ")", then the return type descriptor, with no separators.
     */
    public static final String getSignature(Method method) {
        String name = method.getName();
        Class[] parameterTypes = method.getParameterTypes();
        parameterTypes.getClass();
        // With an empty parameter array the prefix and postfix still apply, so the parameter part
        // is just "()".
        String params = CollectionUtils.joinToString(parameterTypes, "", "(", ")", RenderFilter.TRANSFORM, 24);
        Class returnType = method.getReturnType();
        returnType.getClass();
        // The return type's descriptor is appended directly after the closing parenthesis.
        return name + params + JvmTypeSignature.descriptorOf(returnType);
    }
    /**
     * Non-class descriptors and non-inline classes give null. An inline class without a resolvable
     * Java class throws.
     */
    public static final Class getInlineClass(ContainingDeclaration lm) {
        if (!(lm instanceof ClassDescriptor2)) {
            return null;
        }

        Class class_ = null;
        // A class descriptor that is not inline skips the lookup, so class_ stays null.
        if (InlineClasses.isInlineClass(lm)) {
            ClassDescriptor2 classDescriptor2 = (ClassDescriptor2) lm;
            Class javaClass = ReflectionRegistry.toJavaClass(classDescriptor2);
            class_ = javaClass;
            if (javaClass == null) {
                // The message carries both the descriptor name and its class id, so the class
                // whose Java counterpart is missing can be identified.
                throw new Logger2Error("Class object for the class " + classDescriptor2.getName() + " cannot be found (classId=" + ValueSourceUtils.getClassId((NamedDescriptor) lm) + ")");
            }
        }
        return class_;
    }
    public static final Method getUnboxMethod(Class cls, PropertyDescriptorRef descriptor) {
        descriptor.getClass();
        try {
            // getDeclaredMethod looks only in cls itself, not in its superclasses, and asks for a
            // method with no parameters named exactly "unbox-impl".
            Method declaredMethod = cls.getDeclaredMethod("unbox-impl");
            declaredMethod.getClass();
            return declaredMethod;
        } catch (NoSuchMethodException unused) {
            // A missing method is logged together with the descriptor it was requested for, and
            // the result is null instead of an exception.
            LogUtil.logWarning("No unbox method found in inline class: ", cls, " (calling ", descriptor);
            return null;
        }
    }
    /**
     * The underlying property itself is returned untouched. Other values are unboxed only when the
     * expected receiver type maps to an inline class. Any Throwable is rethrown unwrapped.
     */
    public static final Object unboxInlineValue(Object obj, PropertyDescriptorRef descriptor) {
        try {
            if (descriptor instanceof PropertyOwner && InlineClasses.isUnderlyingProperty((ValueDescriptor) descriptor)) {
                return obj;
            }
            // The receiver type decides whether unboxing applies: an extension receiver comes
            // first, then the dispatch receiver.
            ConstantResult receiverType = getExpectedReceiverType(descriptor);
            if (receiverType != null) {
                Class inlineClass = getInlineClassOfType(receiverType);
                // invoke(obj) calls unbox-impl on the boxed value with no arguments and returns
                // the underlying value. When the receiver is not an inline class, obj is returned
                // unchanged.
                return inlineClass != null ? getUnboxMethod(inlineClass, descriptor).invoke(obj) : obj;
            }
            return obj;
        } catch (Throwable throwable) {
            // The throw in front of sneakyThrow lets the compiler see that the method ends here.
            // The caught Throwable propagates itself, checked exceptions included.
            throw sneakyThrow(throwable);
        }
    }
    /**
     * A nullable inline type whose underlying type is missing, nullable or primitive is not
     * unboxed, so it gives null.
     */
    public static final Class getInlineClassOfType(ConstantResult r) {
        Class inlineClass = getInlineClass(r.getConstructor().getDeclarationDescriptor());

        if (inlineClass != null) {
            // A non-null inline type always maps to its class. For example, a nullable inline type
            // whose underlying type is a non-null String still returns the class.
            if (GenericTypes.isNullable(r)) {
                ClassDescriptor c = InlineClasses.getUnderlyingType(r);
                if (c == null || GenericTypes.isNullable(c) || TypeSystem.isPrimitiveType(c)) {
                    return null;
                }
                return inlineClass;
            }
            return inlineClass;
        }
        return null;
    }
    /**
     * Resolves one declared "unbox-impl-<name>" method per flattened property, e.g.
     * "unbox-impl-p-a". A missing method surfaces as NoSuchMethodException through sneakyThrow. A
     * non-inline type gives null.
     */
    public static final ArrayList getInlineClassUnboxMethods(ClassDescriptor classDescriptor) {
        try {
            // The names come from getInlineClassPropertyNames, so a non-inline type yields null
            // here and the method returns null.
            ArrayList<String> names = getInlineClassPropertyNames(ProxyListFactory.getInlineNames(classDescriptor));
            if (names != null) {
                // collectionSizeOrDefault only sizes the list. It gives the collection's size, or
                // 10 for an iterable of unknown size.
                ArrayList<String> arrayList = new ArrayList<String>(IterableUtils.collectionSizeOrDefault(names, 10));
                for (String name : names) {
                    arrayList.add("unbox-impl-" + name);
                }

                NamedDescriptor descriptor = classDescriptor.getConstructor().getDeclarationDescriptor();
                descriptor.getClass();
                // The Java class of the declaring type is where every unbox-impl-<name> method is
                // looked up.
                Class reference = ReflectionRegistry.toJavaClass((ClassDescriptor2) descriptor);

                reference.getClass();
                ArrayList<Method> arrayList2 = new ArrayList<Method>(IterableUtils.collectionSizeOrDefault(arrayList, 10));
                for (String declaredMethod : arrayList) {
                    // The methods come back in the same order as the flattened property names.
                    arrayList2.add(reference.getDeclaredMethod(declaredMethod));
                }
                return arrayList2;
            }
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    /**
     * Flattens a value class's underlying properties into unbox names, recursing into nested value
     * classes. For example, property p whose type has properties a and b gives "p-a", "p-b", and a
     * plain property q gives "q". Order follows underlyingProperties. A non-inline type gives
     * null.
     */
    public static final ArrayList getInlineClassPropertyNames(ClassDescriptor visibilityInfo) {
        if (!InlineClasses.isInlineClassType(visibilityInfo)) {
            return null;
        }

        NamedDescriptor descriptor = visibilityInfo.getConstructor().getDeclarationDescriptor();
        descriptor.getClass();
        ClassDescriptor2 d1 = (ClassDescriptor2) descriptor;
        // The marker value is read here, but nothing in this method depends on it.
        int marker = ValueSourceUtils.marker;
        ItemFilter2 tt = d1.getValueClassRepresentation();
        NameMapping representation = tt instanceof NameMapping ? (NameMapping) tt : null;

        // The value class representation must be a NameMapping; otherwise this null check throws.
        representation.getClass();
        ArrayList properties = representation.underlyingProperties;
        ArrayList result = new ArrayList();
        Iterator it = properties.iterator();
        while (it.hasNext()) {
            Pair entry = (Pair) it.next();
            NameValue name = (NameValue) entry.getFirst();
            // The recursion stops at the first property whose type is not inline, because that
            // call returns null and the plain name is used instead.
            ArrayList nested = getInlineClassPropertyNames((ClassDescriptor) entry.getSecond());
            List names;
            if (nested != null) {
                ArrayList prefixed = new ArrayList(IterableUtils.collectionSizeOrDefault(nested, 10));
                names = prefixed;
                Iterator it2 = nested.iterator();
                while (it2.hasNext()) {
                    String nestedName = (String) it2.next();
                    prefixed.add(name.asString() + "-" + nestedName);
                }
            } else {
                names = ProxyListFactory.wrap(name.asString());
            }
            // Names are appended in property order, so nested names stay grouped right after their
            // parent property.
            MutableCollections.addAll(result, names);
        }
        return result;
    }
    /**
     * Picks the reflective caller for a property accessor; z true selects the getter, false the
     * setter. The choice depends on which kind of signature the descriptor maps to. When the raw
     * bound receiver is reported as unbound, NoAccessor is returned before any lookup.
     */
    public static final Executable2 createPropertyCaller(AbstractFunctionDescriptor abstractFunctionDescriptor, boolean z) {
        Executable2 delegatingCallable2;
        // The unbound check comes before any signature mapping, so such a property never reaches
        // the reflective lookups below.
        if (PackageContainer.Companion.isUnbound(abstractFunctionDescriptor.getProperty().rawBoundReceiver)) {
            return NoAccessor.INSTANCE;
        }
        ClassId classId = ClassIdUtils.CLASS_ID;

        // Four kinds of mapped signature are handled below: ProtoProperty, JavaPropertyInfo,
        // JavaMethodProperty and SetterPropertyInfo. Any other kind fails.
        PropertyInfo b = ClassIdUtils.mapPropertySignature(abstractFunctionDescriptor.getProperty().getDescriptor());
        if (b instanceof ProtoProperty) {
            ProtoProperty protoProperty = (ProtoProperty) b;
            // The proto stores its getter and setter names as indexes into this string table, and
            // nameResolver turns them back into a name and a descriptor.
            StringTable nameResolver = protoProperty.nameResolver;
            PropertyProto x = protoProperty.proto;

            LoginPasswordMessage h = null;
            if (z) {
                // Bit 4 marks a getter and bit 8 a setter in the proto; the accessor field is only
                // read when its bit is set.
                if ((x.bitField & 4) == 4) {
                    h = x.getter;
                }
            } else if ((x.bitField & 8) == 8) {
                h = x.setter;
            }

            // The accessor is looked up by name and JVM descriptor in the property's container. A
            // null h gives a null method, which leads to the field fallback.
            Method i = h != null ? abstractFunctionDescriptor.getProperty().container.findMethodBySignature(nameResolver.getString(h.name), nameResolver.getString(h.desc)) : null;
            // No accessor method exists. A private underlying property of an inline class is then
            // read through unbox-impl; anything else falls back to the backing field.
            if (i == null) {
                if (InlineClasses.isUnderlyingProperty(abstractFunctionDescriptor.getProperty().getDescriptor()) && Intrinsics.areEqual(abstractFunctionDescriptor.getProperty().getDescriptor().getVisibility(), OverloadResolver.PRIVATE)) {
                    Class inlineClass = getInlineClass(abstractFunctionDescriptor.getProperty().getDescriptor().getContainingDeclaration());

                    if (inlineClass == null) {
                        throw new Logger2Error("Underlying property of inline class " + abstractFunctionDescriptor.getProperty() + " should have a field");
                    }

                    Method unboxMethod = getUnboxMethod(inlineClass, abstractFunctionDescriptor.getProperty().getDescriptor());

                    // A bound property captures its receiver in the callable. An unbound one calls
                    // unbox-impl on the receiver it is given.
                    if (abstractFunctionDescriptor.isBound()) {
                        delegatingCallable2 = new ReflectiveMethodCallable(abstractFunctionDescriptor.getProperty().getBoundReceiver(), unboxMethod);
                    } else {
                        delegatingCallable2 = new StaticMethodCallable(unboxMethod, ProxyListFactory.wrap(unboxMethod.getDeclaringClass()));
                    }
                } else {
                    // The backing field comes from the property's javaField value. When that is
                    // null as well, an error is raised.
                    Field field = (Field) abstractFunctionDescriptor.getProperty().javaField.getValue();
                    if (field == null) {
                        Logger2.throwError(abstractFunctionDescriptor.getProperty(), "No accessors or field is found for property ");
                        return null;
                    }
                    delegatingCallable2 = createFieldCaller(abstractFunctionDescriptor, z, field);
                }
            } else if (!Modifier.isStatic(i.getModifiers())) {
                if (abstractFunctionDescriptor.isBound()) {
                    delegatingCallable2 = new BoundMethodCallable(abstractFunctionDescriptor.getProperty().getBoundReceiver(), i);
                } else {
                    delegatingCallable2 = new MethodCallable(i, false, 6, 0);
                }
            } else if (abstractFunctionDescriptor.getProperty().getDescriptor().getAnnotations().hasAnnotation(ReflectionRegistry.JVM_STATIC_ANNOTATION)) {
                if (abstractFunctionDescriptor.isBound()) {
                    delegatingCallable2 = new StaticBoundCallable(i, false, 4);
                } else {
                    delegatingCallable2 = new MethodCallable(i, true, 4, 1);
                }
            } else if (abstractFunctionDescriptor.isBound()) {
                delegatingCallable2 = new BoundFieldCallable(i, false, abstractFunctionDescriptor.getProperty().getBoundReceiver());
            } else {
                delegatingCallable2 = new MethodCallable(i, false, 6, 2);
            }

        } else if (b instanceof JavaPropertyInfo) {
            // A Java field property always goes through createFieldCaller with its own field,
            // whatever z asks for.
            delegatingCallable2 = createFieldCaller(abstractFunctionDescriptor, z, ((JavaPropertyInfo) b).field);
        } else if (b instanceof JavaMethodProperty) {
            Method method;
            if (z) {
                // A Java getter is always present, but a setter is optional, so only the setter
                // branch can fail here.
                method = ((JavaMethodProperty) b).getterMethod;
            } else {
                JavaMethodProperty javaMethodProperty = (JavaMethodProperty) b;
                method = javaMethodProperty.setterMethod;
                if (method == null) {
                    Logger2.throwError(javaMethodProperty.getterMethod, "No source found for setter of Java method property: ");
                    return null;
                }
            }
            if (abstractFunctionDescriptor.isBound()) {
                delegatingCallable2 = new BoundMethodCallable(abstractFunctionDescriptor.getProperty().getBoundReceiver(), method);
            } else {
                delegatingCallable2 = new MethodCallable(method);
            }
        } else if (b instanceof SetterPropertyInfo) {
            PropertySetter accessorSignature;
            if (z) {
                accessorSignature = ((SetterPropertyInfo) b).getterSignature;
            } else {
                accessorSignature = ((SetterPropertyInfo) b).setterSignature;
                if (accessorSignature == null) {
                    Logger2.throwError(abstractFunctionDescriptor.getProperty(), "No setter found for property ");
                    return null;
                }
            }
            // The accessor signature's name and descriptor select the method in the property's
            // container, just as in the proto branch.
            Method method = abstractFunctionDescriptor.getProperty().container.findMethodBySignature(accessorSignature.signature.name, accessorSignature.signature.desc);
            if (method != null) {
                Modifier.isStatic(method.getModifiers());
                if (abstractFunctionDescriptor.isBound()) {
                    // These returns leave the method directly, so their callables skip the
                    // inline-class conversion that wrapAccessor would add.
                    return new BoundMethodCallable(abstractFunctionDescriptor.getProperty().getBoundReceiver(), method);
                }
                return new MethodCallable(method, false, 6, 0);
            }
            Logger2.throwError(abstractFunctionDescriptor.getProperty(), "No accessor found for property ");
            return null;
        } else {
            // Reaching here means the mapped signature is of none of the four handled kinds.
            ErrorHandler.fail();
            return null;
        }
        // Every branch that reaches here is passed through wrapAccessor, so inline-class arguments
        // and results are converted. The setter-signature branch returns earlier and is not
        // wrapped.
        return wrapAccessor(abstractFunctionDescriptor.getAccessorDescriptor(), delegatingCallable2, false);
    }
    /**
     * Builds a dataset that carries only a presentation and an authentication intent, no value. A
     * null request means no banner state.
     */
    public static Dataset createAuthDataset(String title, String pkgName, AutofillId autofillId, FillRequest2 fillRequest2, IntentSender intentSender) {
        boolean inProgress;
        boolean showWarning;
        if (fillRequest2 != null) {
            // The flags are read only for a real request. A null request keeps both banner flags
            // false, so setAntiphishingState changes nothing.
            AutofillFlags flags = getAutofillFlags(fillRequest2);
            inProgress = flags.inProgress;
            showWarning = flags.showWarning;
        } else {
            inProgress = false;
            showWarning = false;
        }

        // The presentation shows the autofill icon with the given title, and pkgName is the
        // package its RemoteViews belong to.
        RemoteViews remoteViews = createRemoteViews(
                DrawableRes.ic_autofill,
                pkgName,
                title);
        setAntiphishingState(remoteViews, showWarning, inProgress);
        Dataset.Builder builder = new Dataset.Builder();
        // A null value together with authentication means that picking the row starts the intent
        // sender instead of filling the field.
        builder.setValue(autofillId, null, remoteViews);
        builder.setAuthentication(intentSender);
        return builder.build();
    }
    /**
     * Chooses a field accessor. A companion field is one whose outer class is not an interface or
     * annotation class, or one moved from an interface. Such fields skip the static branches even
     * when the field is static. The z=false branches also receive isNotNullable.
     */
    public static final UnboundFieldGetter createFieldCaller(AbstractFunctionDescriptor abstractFunctionDescriptor, boolean z, Field field) {
        UnboundFieldGetter staticFieldAccessor2;

        ContainingDeclaration lm = abstractFunctionDescriptor.getProperty().getDescriptor();

        ContainingDeclaration lm2 = lm.getContainingDeclaration();
        lm2.getClass();
        // Fields of companion objects are treated as instance fields unless they were moved from an interface companion
        boolean companionField = false;
        if (PackageUtils.isCompanionObject(lm2)) {
            ContainingDeclaration outer = lm2.getContainingDeclaration();
            companionField = !PackageUtils.isKind(outer, ClassKind.INTERFACE) && !PackageUtils.isKind(outer, ClassKind.ANNOTATION_CLASS)
                    || lm instanceof DeclarationRef && JavaClassFlags.isMovedFromInterface(((DeclarationRef) lm).proto);
        }
        // The static branches apply only to static fields outside companion objects; they then
        // split on @JvmStatic and on getter versus setter.
        if (!companionField && Modifier.isStatic(field.getModifiers())) {
            if (abstractFunctionDescriptor.getProperty().getDescriptor().getAnnotations().hasAnnotation(ReflectionRegistry.JVM_STATIC_ANNOTATION)) {
                if (z) {
                    if (abstractFunctionDescriptor.isBound()) {
                        staticFieldAccessor2 = new StaticFieldGetter(field, false);
                    } else {
                        staticFieldAccessor2 = new FieldAccessorImpl(field, true, 1);
                    }
                } else {
                    if (abstractFunctionDescriptor.isBound()) {
                        // Every setter variant also receives whether the property type is
                        // non-nullable, as computed by isNotNullable.
                        boolean j = isNotNullable(abstractFunctionDescriptor);
                        staticFieldAccessor2 = new BoundFieldGetter(field, j, false);
                    } else {
                        boolean j2 = isNotNullable(abstractFunctionDescriptor);
                        staticFieldAccessor2 = new FieldGetter(field, j2, true, 1);
                    }
                }
            } else if (z) {
                // A static field without @JvmStatic always gets an unbound accessor, whether or
                // not the reference is bound.
                staticFieldAccessor2 = new FieldAccessorImpl(field, false, 2);
            } else {
                boolean j2 = isNotNullable(abstractFunctionDescriptor);
                staticFieldAccessor2 = new FieldGetter(field, j2, false, 2);
            }
        } else if (z) {
            if (abstractFunctionDescriptor.isBound()) {
                Object q = abstractFunctionDescriptor.getProperty().getBoundReceiver();
                // A bound getter captures the receiver, so the later call needs no receiver
                // argument.
                staticFieldAccessor2 = new FieldAccessor(field, q);
            } else {
                // When companionField is true, short-circuit evaluation skips the isStatic call
                // above, so requireNonNull is the first null check on field in this branch.
                staticFieldAccessor2 = new FieldAccessorImpl(Objects.requireNonNull(field), true, 0);
            }
        } else if (abstractFunctionDescriptor.isBound()) {
            boolean j3 = isNotNullable(abstractFunctionDescriptor);
            Object q2 = abstractFunctionDescriptor.getProperty().getBoundReceiver();
            staticFieldAccessor2 = new BoundFieldAccessor(field, j3, q2);
        } else {
            boolean j3 = isNotNullable(abstractFunctionDescriptor);
            staticFieldAccessor2 = new FieldGetter(Objects.requireNonNull(field), j3, true, 0);
        }

        return staticFieldAccessor2;
    }
    /**
     * Maps the start point and every segment through the same mapper, so all points share one
     * scratch array and one matrix. The result is a new PathShape; the input's segment list is
     * only read.
     */
    public static final PathShape transform(PathShape pathShape, Matrix matrix) {
        pathShape.getClass();
        float[] point = new float[2];
        // The mapper carries the scratch point as arg1 and the matrix as arg2, and mapPoint reads
        // them in exactly that order.
        CapturedArgs mapper = new CapturedArgs(24, point, matrix);
        long start = mapPoint(Offset.of(pathShape.startX, pathShape.startY), mapper);
        ListBuilder builder = ProxyListFactory.createListBuilder();
        List segments = pathShape.segments;
        int size = segments.size();
        for (int i = 0; i < size; i++) {
            // Every segment receives the same mapper. Each segment's transform must therefore
            // finish using the scratch array before the next one starts.
            builder.add(((PathSegment) segments.get(i)).transform(mapper));
        }
        ListBuilder transformed = ProxyListFactory.build(builder);
        float x = getX(start);
        float y = getY(start);
        // The new shape gets the transformed segments and the mapped start point, unpacked back
        // into x and y.
        return new PathShape(transformed, x, y);
    }
    /**
     * Maps one packed offset through the matrix using the scratch float[2] held in mapper.arg1.
     * That array is overwritten for every point in one transform call. Packing puts x in the high
     * 32 bits and y in the low 32 bits. For example, x=1.0f, y=2.0f gives 0x3F800000_40000000.
     */
    public static final long mapPoint(long offset, CapturedArgs mapper) {
        float x = getX(offset);
        float y = getY(offset);
        float[] point = (float[]) mapper.arg1;
        point[0] = x;
        point[1] = y;
        ((Matrix) mapper.arg2).mapPoints(point);
        long mapped = Offset.of(point[0], point[1]);
        // The mapped value is unpacked again, x from the high 32 bits and y from the low 32 bits,
        // and packed into a new offset.
        return Offset.of(Float.intBitsToFloat((int) (mapped >> 32)), Float.intBitsToFloat((int) (mapped & 0xffffffffL)));
    }
    /**
     * Shows at most one banner: in-progress (z2) wins over warning (z). Both are set GONE (8)
     * first, then one is made VISIBLE (0) with its click intent cleared. Nothing changes when the
     * setting is off or neither flag is set.
     */
    public static void setAntiphishingState(RemoteViews remoteViews, boolean z, boolean z2) {
        // The setting is checked first, so when it is off no view is touched at all, not even the
        // GONE resets.
        if (!AppComponents.getCurrentSettings().getAutofill().isAntiphishingStateEnabledInAutofill() || (!z && !z2)) {
            return;
        }
        remoteViews.setViewVisibility(IdRes.insecureLayout, 8);
        remoteViews.setViewVisibility(IdRes.insecureLayoutInProgress, 8);
        if (z2) {
            remoteViews.setViewVisibility(IdRes.insecureLayoutInProgress, 0);
            // Clearing the pending intent leaves the banner with no click action, so a tap on it
            // does nothing by itself.
            remoteViews.setOnClickPendingIntent(IdRes.insecureLayoutInProgress, null);
            return;
        }
        remoteViews.setViewVisibility(IdRes.insecureLayout, 0);
        remoteViews.setOnClickPendingIntent(IdRes.insecureLayout, null);
    }
    public static final boolean isNotNullable(AbstractFunctionDescriptor abstractFunctionDescriptor) {
        // Example: a property of type String gives true and one of type String? gives false.
        return !GenericTypes.isNullable(abstractFunctionDescriptor.getProperty().getDescriptor().getType());
    }
    /**
     * A null builder is accepted and gets the mode-0 appender.
     */
    public static NodeKey forBuilder(StringBuilder builder) {
        if (builder != null) {
            return new StringAppender(builder, 1);
        }
        return new StringAppender(builder, 0);
    }
    /**
     * Wraps the caller in ConstructorParameters when the getter is an underlying-property getter,
     * or a context receiver or value parameter has a value-class type. It also wraps when the
     * return type is an inline class or the expected receiver is a value class. Otherwise the
     * caller is returned unchanged.
     */
    public static final Executable2 wrapAccessor(PropertyDescriptorRef b, Executable2 executable2, boolean z) {
        b.getClass();
        // The checks run in a fixed order and the first match wraps. Every wrap builds the same
        // ConstructorParameters from b, the caller and z.
        if (InlineClasses.isUnderlyingPropertyGetter(b)) {
            return new ConstructorParameters(b, executable2, z);
        }
        List<ClassDescriptorWithName> contextReceivers = b.getContextReceiverParameters();
        contextReceivers.getClass();
        // Context receivers and value parameters are tested with isValueClass. Example: a setter
        // whose parameter has a value-class type is wrapped even though it returns nothing of that
        // type.
        for (ClassDescriptorWithName receiver : contextReceivers) {
            NamedDescriptor g = receiver.getType().getConstructor().getDeclarationDescriptor();
            if (g != null && InlineClasses.isValueClass(g)) {
                return new ConstructorParameters(b, executable2, z);
            }
        }
        List<ValueParameter> valueParameters = b.getValueParameters();
        valueParameters.getClass();
        for (ValueParameter parameter : valueParameters) {
            ConstantResult type = parameter.getType();
            type.getClass();
            NamedDescriptor g = type.getConstructor().getDeclarationDescriptor();
            if (g != null && InlineClasses.isValueClass(g)) {
                return new ConstructorParameters(b, executable2, z);
            }
        }
        // The return type is tested with isInlineClass, unlike the other checks, which use
        // isValueClass.
        ConstantResult returnType = b.getReturnType();
        if (returnType != null) {
            NamedDescriptor g2 = returnType.getConstructor().getDeclarationDescriptor();
            if (g2 != null) {
                if (InlineClasses.isInlineClass(g2)) return new ConstructorParameters(b, executable2, z);
            }
        }
        // The expected receiver is checked last. Without an extension or dispatch receiver the
        // caller is returned unchanged.
        ConstantResult y = getExpectedReceiverType(b);
        if (y == null) {
            return executable2;
        }
        NamedDescriptor g3 = y.getConstructor().getDeclarationDescriptor();
        if (g3 == null || !InlineClasses.isValueClass(g3)) {
            return executable2;
        }
        return new ConstructorParameters(b, executable2, z);
    }
    /**
     * An extension receiver takes precedence. With a dispatch receiver, constructors use its type
     * and other members use the default type of the containing class. Top-level members without
     * receivers give null.
     */
    public static final ConstantResult getExpectedReceiverType(PropertyDescriptorRef descriptor) {
        ClassDescriptorWithName extensionReceiver = descriptor.getExtensionReceiverParameter();
        ClassDescriptorWithName dispatchReceiver = descriptor.getDispatchReceiverParameter();
        // Example: an extension on String declared inside class A gives String. A plain member of
        // A gives A's default type.
        if (extensionReceiver != null) {
            return extensionReceiver.getType();
        }
        if (dispatchReceiver != null) {
            // For a constructor the dispatch receiver's own type is used, not the containing
            // class.
            if (descriptor instanceof ConstructorRef) {
                return dispatchReceiver.getType();
            }
            ContainingDeclaration container = descriptor.getContainingDeclaration();
            ClassDescriptor2 classDescriptor;
            if (container instanceof ClassDescriptor2) {
                classDescriptor = (ClassDescriptor2) container;
            } else {
                classDescriptor = null;
            }
            // A member whose container is not a ClassDescriptor2 falls through to null, even
            // though it has a dispatch receiver.
            if (classDescriptor != null) {
                return classDescriptor.getDefaultType();
            }
        }
        return null;
    }
    /**
     * Save info is only set when there are field ids and a selected app. Both 9s are
     * SAVE_DATA_TYPE_PASSWORD (1) | SAVE_DATA_TYPE_USERNAME (8). Flag 1 is
     * FLAG_SAVE_ON_ALL_VIEWS_INVISIBLE, and 5 adds FLAG_DELAY_SAVE (4), which is why that branch
     * needs API 29. Two ids give username and password. One id in a single-step login gets the
     * delayed save. One id elsewhere gets password-only save, and only when a login is already
     * stored for this package and url. Any other count returns false.
     */
    public static boolean setSaveInfo(FillResponse.Builder builder, ArrayList<AutofillId> arrayList, String str, UrlInfo selectedApp, FillRequest2 fillRequest2) {
        // An empty id list or a missing selected app ends the method before fillRequest2 is ever
        // read.
        if (arrayList.isEmpty() || selectedApp == null) {
            return false;
        }
        boolean b = fillRequest2.requestType == RequestType.ACCOUNT_LOGIN_1_STEP;
        String url = selectedApp.getMainUrl();
        // This is looked up before the size checks, but only the single-field, non-one-step branch
        // reads it.
        boolean z2 = SchedulerHolder.savedLogins.get(SchedulerHolder.key(str, url)) != null;
        // Example: one id in an ACCOUNT_LOGIN request with a stored login gets password-only save
        // and returns true. A single id in a one-step login on API 28 gets no save info and
        // returns false.
        if (arrayList.size() == 2) {
            builder.setSaveInfo(new SaveInfo.Builder(9, arrayList.toArray(new AutofillId[0])).setFlags(1).build());
            return true;
        } else if (arrayList.size() == 1) {
            if (b) {
                if (Build.VERSION.SDK_INT >= 29) {
                    builder.setSaveInfo(new SaveInfo.Builder(9, arrayList.toArray(new AutofillId[0])).setFlags(5).build());
                    return true;
                }
            } else if (z2) {
                builder.setSaveInfo(new SaveInfo.Builder(1, arrayList.toArray(new AutofillId[0])).setFlags(1).build());
                return true;
            }
        }
        return false;
    }
    /**
     * Division follows float rules, so f = 0 yields infinities or NaN.
     */
    public static final long div(long j, float f) {
        // Example: dividing (3, 4) by 5 gives (0.6, 0.8), which normalize relies on.
        return Offset.of(getX(j) / f, getY(j) / f);
    }
    public static final long times(long j, float f) {
        // Example: (2, 3) times 2 gives (4, 6); each axis is scaled by the same factor.
        return Offset.of(getX(j) * f, getY(j) * f);
    }
    /**
     * Must run while the lifecycle is INITIALIZED or CREATED. The provider must also be a
     * ViewModelStoreOwner and its lifecycle a LifecycleRegistry. Repeat calls register nothing
     * once a handles provider exists.
     */
    public static final void enableSavedStateHandles(SavedStateProvider savedStateProvider) {
        // The cast requires the lifecycle to be a LifecycleRegistry, and its current state is read
        // directly from it.
        SavedStateState immutableState = ((LifecycleRegistry) savedStateProvider.getLifecycle()).state;

        // Example: a provider in STARTED or RESUMED state throws IllegalArgumentException, and its
        // message names the provider and the state.
        if (immutableState != SavedStateState.INITIALIZED && immutableState != SavedStateState.CREATED) {
            StringBuilder sb = new StringBuilder("Failed to enable `SavedStateHandle` for `");
            sb.append(savedStateProvider);
            sb.append("`. The `Lifecycle.State` must be `INITIALIZED` or `CREATED`, but was `");
            sb.append(immutableState);
            sb.append("`. You must call `enableSavedStateHandles()` before the `Lifecycle.State` moves to `STARTED`.");
            throw new IllegalArgumentException(sb.toString());
        }

        // When a provider already exists, nothing is registered and no further observer is added,
        // so the call can safely be repeated.
        if (savedStateProvider.getSavedStateRegistry().getHandlesProvider() == null) {
            SavedStateBundleHolder baseInfo = new SavedStateBundleHolder(savedStateProvider.getSavedStateRegistry(), (ViewModelStoreOwner) savedStateProvider);
            // Registering under this name is what lets createSavedStateHandle later get the holder
            // back from getHandlesProvider.
            savedStateProvider.getSavedStateRegistry().registerProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", baseInfo);
            // An observer wrapping the same holder is added to the lifecycle after registration,
            // so the registered holder and the observed one are the same object.
            savedStateProvider.getLifecycle().addObserver(new LifecycleObserverAdapter(baseInfo, 4));
        }
    }
    /**
     * Builds the "add new login" entry, whose authentication opens OreoUnlockActivity with the
     * target package and flags. historyLoginId is "-1" when no session matches the package and
     * url.
     */
    public static Dataset createAddLoginDataset(String pkgName, AutofillId autofillId, Context context, FillRequest2 fillRequest2, boolean z) {
        FillContext2 fillContext2 = fillRequest2.fillContext;
        // The session is looked up by the target package and the selected app's url.
        // selectedAppHolder.get() must not return null here.
        Session session = fillContext2.loginHistory.find(fillContext2.target.packageName, fillContext2.selectedAppHolder.get().url);
        String string = context.getString(StringResourceIds.autofill_api_add_new_login);
        String packageName = fillContext2.target.packageName;
        AutofillFlags flags = getAutofillFlags(fillRequest2);
        // Example: a matching session with id 42 becomes the extra "42", and no match becomes
        // "-1".
        long j = session != null ? session.id : -1L;
        Intent intent = new Intent(context, OreoUnlockActivity.class);
        intent.setAction("com.cyvatro.android.autofill.apis.ADDLOGIN_ACTION");
        intent.putExtra("pkg_verify", packageName);
        intent.putExtra("inprogress", flags.inProgress);
        intent.putExtra("showWarning", flags.showWarning);
        intent.putExtra("title", "");
        intent.putExtra("historyLoginId", String.valueOf(j));
        intent.putExtra("isCompatibilityMode", z);
        // A fresh random request code from SecureRandom gives each entry its own PendingIntent.
        // With FLAG_UPDATE_CURRENT a shared code would let the latest entry overwrite the extras
        // of an earlier one.
        return createAuthDataset(
                string,
                pkgName,
                autofillId,
                fillRequest2,
                PendingIntent.getActivity(context, new SecureRandom().nextInt(Integer.MAX_VALUE), intent, 167772160).getIntentSender());
    }
    /**
     * appContainer must be assigned before this is called.
     */
    public static PackedValueHolder createValueHolder(String str) {
        AppContainer m = appContainer;
        m.getClass();
        // The holder is built from the container's context and the given string.
        return new PackedValueHolder(m.context, str);
    }
    public static ArrayList getAutofillIds(List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Unlike getLoginFieldIds, every node is cast to ViewNode without an instanceof check,
            // and null ids are kept. The list has one entry per field, in field order.
            arrayList.add(((AssistStructure.ViewNode) ((AutofillNode) it.next()).viewNode).getAutofillId());
        }
        return arrayList;
    }
    /**
     * Builds one Dataset per vault item by grouping the filled fields by item. A null or empty
     * list gives an empty result. Empty values and fields without an item are skipped. Groups are
     * sorted with EntryComparator before rows are laid out.
     */
    public static ArrayList makeDatasets(String str, FillRequest2 fillRequest2, List list, boolean z, boolean isCompatibilityMode) {
        FillContext2 fillContext2 = fillRequest2.fillContext;
        ArrayList arrayList = new ArrayList();
        // An empty list gives an empty result. A field whose type is not supported is skipped,
        // while the later unsupported-value check returns null.
        if (list == null || list.isEmpty()) {
            return arrayList;
        }
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        fillContext2.selectedAppHolder.get();
        for (FieldEntry fieldEntry : (List<FieldEntry>) list) {
            AutofillNode autofillNode = fieldEntry.node;
            FieldValue fieldValue = fieldEntry.value;
            if (FieldTypeMatcher.isSupported(autofillNode)) {
                FieldType fieldType = autofillNode.getFieldType();
                IdentityRole identityRole = autofillNode.getIdentityRole();
                if (!FieldTypeMatcher.isSupported(autofillNode)) {
                    LogUtil.error("Unsupported value");
                    return null;
                } else {
                    // The text to fill comes from the field value together with the node's field
                    // type and identity role.
                    String value = IdentityDisplayUtil.getFieldValue(fieldValue, fieldType, identityRole);
                    // A null or empty string gives no AutofillValue, so that field is left out of
                    // every dataset.
                    AutofillValue forText = (value == null || value.isEmpty()) ? null : AutofillValue.forText(value);
                    if (forText != null && fieldValue != null && fieldValue.getItem() != null) {
                        // The group key is item name followed by id, e.g. name "Mail", id 12 gives
                        // "Mail12".
                        String str2 = "" + fieldValue.getItem().getName() + fieldValue.getItem().id;
                        List list2 = (List) hashMap.get(str2);
                        if (list2 == null) {
                            list2 = new ArrayList();
                            hashMap.put(str2, list2);
                            // Only the first FieldValue seen for a key is kept; it drives the
                            // row's title, icon and dataset id.
                            hashMap2.put(str2, fieldValue);
                        }
                        ValueEntry valueEntry = new ValueEntry();
                        valueEntry.value = forText;
                        valueEntry.entry = fieldEntry;
                        list2.add(valueEntry);
                    }
                }
            }
        }
        if (hashMap.isEmpty()) {
            return arrayList;
        }
        AutofillFlags flags = getAutofillFlags(fillRequest2);
        boolean z3 = flags.inProgress;
        boolean z4 = flags.showWarning;
        // The keys are copied into a list so they can be sorted. HashMap iteration order would
        // otherwise decide the row order.
        ArrayList arrayList2 = new ArrayList(hashMap.keySet());
        Collections.sort(arrayList2, new EntryComparator(hashMap2, 1));
        // size counts every group. With 2 groups the rows get the top and bottom layouts, and no
        // mid layout is used.
        int size = arrayList2.size();
        int i = 0;
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            String str3 = (String) it.next();
            FieldValue fieldValue2 = (FieldValue) hashMap2.get(str3);
            if (fieldValue2 != null) {
                Dataset.Builder builder = new Dataset.Builder();
                List list3 = (List) hashMap.get(str3);
                if (list3 != null && !list3.isEmpty()) {
                    int layout;
                    // Row layout depends on position among the datasets actually built. With 3
                    // groups the layouts are top, mid and bottom; with 1 group the full layout is
                    // used. i only advances when a dataset is added.
                    if (size > 1) {
                        if (i == 0) {
                            SpLog.logInfo("makeFillResponse.top " + i);
                            layout = LayoutRes.autofill_list_item_whitelisted_top;
                        } else if (i == size - 1) {
                            SpLog.logInfo("makeFillResponse.bottom " + i);
                            layout = LayoutRes.autofill_list_item_whitelisted_bottom;
                        } else {
                            SpLog.logInfo("makeFillResponse.mid " + i);
                            layout = LayoutRes.autofill_list_item_whitelisted_mid;
                        }
                    } else {
                        SpLog.logInfo("makeFillResponse.full " + i);
                        layout = LayoutRes.autofill_list_item_whitelisted;
                    }
                    // Every field of the group is added to the same builder, so choosing the row
                    // fills all fields of that item at once.
                    Iterator it2 = list3.iterator();
                    while (it2.hasNext()) {
                        ValueEntry valueEntry2 = (ValueEntry) it2.next();
                        AutofillValue autofillValue = valueEntry2.value;
                        AutofillId autofillId = ((AssistStructure.ViewNode) valueEntry2.entry.node.viewNode).getAutofillId();
                        // A new presentation is made for each field, so every field of the group
                        // shows its own copy of the row.
                        RemoteViews remoteViews = new RemoteViews(str, layout);
                        int marker = IdentityDisplayUtil.marker;
                        String value2 = IdentityDisplayUtil.getTitle(fieldValue2.getItem());
                        String value3 = IdentityDisplayUtil.getDisplayName(fieldValue2);
                        // A non-empty display name replaces the title, and the second line is then
                        // hidden.
                        if (value3 != null && !value3.isEmpty()) {
                            value2 = value3;
                            value3 = null;
                        }
                        if (StringUtils.isEmpty(value2)) {
                            remoteViews.setViewVisibility(IdRes.text, 8);
                        } else {
                            remoteViews.setTextViewText(IdRes.text, value2);
                        }
                        if (StringUtils.isEmpty(value3)) {
                            remoteViews.setViewVisibility(IdRes.text2, 8);
                        } else {
                            remoteViews.setTextViewText(IdRes.text2, value3);
                        }
                        // ListItem rows get the key icon, identity, card and bank items the
                        // identity icon, and anything else the generic autofill icon.
                        if (fieldValue2.getItem() instanceof ListItem) {
                            remoteViews.setImageViewResource(IdRes.imageView, DrawableRes.ic_key);
                        } else if ((fieldValue2.getItem() instanceof Identity) || (fieldValue2.getItem() instanceof IdentityCreditCard) || (fieldValue2.getItem() instanceof BankAccount)) {
                            remoteViews.setImageViewResource(IdRes.imageView, DrawableRes.ic_identity_autofill);
                        } else {
                            remoteViews.setImageViewResource(IdRes.imageView, DrawableRes.ic_autofill);
                        }
                        // The antiphishing banner goes only on the full or top layout, i.e. the
                        // first row, and never in compatibility mode.
                        if (!isCompatibilityMode && (layout == LayoutRes.autofill_list_item_whitelisted || layout == LayoutRes.autofill_list_item_whitelisted_top)) {
                            setAntiphishingState(remoteViews, z4, z3);
                        }
                        if (z) {
                            // The dataset id, the item's id as a string, is set only when z is
                            // true. The same z is also passed into the authentication intent
                            // below.
                            builder.setId(String.valueOf(fieldValue2.getId()));
                        }
                        // When a warning or in-progress state applies outside compatibility mode,
                        // the value is withheld and the row needs authentication. Only then is the
                        // value filled.
                        if (isCompatibilityMode || (!z4 && !z3)) {
                            builder.setValue(autofillId, autofillValue, remoteViews);
                        } else {
                            builder.setValue(autofillId, null, remoteViews);
                            // The authentication intent carries the target package, the flags, z
                            // and the item id, so the unlock screen knows which item to fill after
                            // it succeeds.
                            builder.setAuthentication(OreoUnlockActivity.createAuthIntentSender(CyvaTroApp.getInstance(), fillContext2.target.packageName, flags, z, fieldValue2.getId()));
                        }
                    }
                    arrayList.add(builder.build());
                    i++;
                }
            }
        }
        return arrayList;
    }
    /**
     * Returns null when nothing would be shown or saved. A response built from no datasets, no
     * client state, no save info and no action would carry nothing. The order is: caller datasets,
     * client state, save info, add-login entries, log-share entries, then the ignore-field action.
     */
    public static FillResponse makeFillResponse(String pkgName, FillRequest2 fillRequest2, Context context, ArrayList arrayList, boolean z) {

        FillResponse.Builder builder = new FillResponse.Builder();
        // z3 records whether anything has been added to the builder, starting with the caller's
        // datasets.
        boolean z3 = false;

        for (Dataset dataset : (ArrayList<Dataset>) arrayList) {
            builder.addDataset(dataset);
            z3 = true;
        }
        // hasDatasets is taken before client state is added, so it reflects only the
        // caller-supplied datasets.
        boolean hasDatasets = z3;

        if (fillRequest2.needsClientState) {
            FillContext2 fillContext2 = fillRequest2.fillContext;
            String packageName = fillContext2.target.packageName;
            String str = fillContext2.selectedAppHolder.get().url;
            Bundle bundle = new Bundle();
            bundle.putString("pkg", packageName);
            bundle.putString("url", str);
            // The package and url travel as client state, so a later save request can tell which
            // app and site it belongs to.
            builder.setClientState(bundle);
            z3 = true;
        }

        UrlInfo selectedApp = fillRequest2.fillContext.selectedAppHolder.get();
        // The field ids are collected once and used both for save info and for the log-share
        // entries.
        ArrayList autofillIds = getAutofillIds(fillRequest2.fields);

        // setSaveInfo is the left operand, so it always runs. Save info can therefore be set even
        // when datasets already exist.
        boolean z5 = setSaveInfo(builder, autofillIds, pkgName, selectedApp, fillRequest2) | z3;
        // Login requests always get add-login entries. Other requests get them only when some
        // field is EMAIL or PASSWORD.
        if (fillRequest2.requestType == RequestType.ACCOUNT_LOGIN || fillRequest2.requestType == RequestType.ACCOUNT_LOGIN_1_STEP) {
            // One add-login entry is added for each email or password field id, so a form with
            // both fields gets two entries.
            Iterator it = getLoginFieldIds(fillRequest2).iterator();
            while (it.hasNext()) {
                builder.addDataset(createAddLoginDataset(pkgName, (AutofillId) it.next(), context, fillRequest2, z));
                z5 = true;
            }
        } else {
            Iterator it2 = fillRequest2.fields.iterator();
            boolean isLoginField = false;
            while (it2.hasNext()) {
                FieldType fieldType = ((AutofillNode) it2.next()).getFieldType();
                if (fieldType == FieldType.EMAIL || fieldType == FieldType.PASSWORD) {
                    isLoginField = true;
                    break;
                }
            }

            if (isLoginField) {
                Iterator it3 = getLoginFieldIds(fillRequest2).iterator();
                while (it3.hasNext()) {
                    builder.addDataset(createAddLoginDataset(pkgName, (AutofillId) it3.next(), context, fillRequest2, z));
                    z5 = true;
                }
            }
        }

        // Log-share entries are added only when logging is enabled and the autofill log is turned
        // on. There is one entry per request field id.
        if (SpLog.enabled && AppComponents.isAutofillLogEnabled()) {
            Iterator it4 = autofillIds.iterator();
            while (it4.hasNext()) {
                builder.addDataset(createAuthDataset(context.getString(StringResourceIds.autofill_api_share_autofill_log), pkgName, (AutofillId) it4.next(), fillRequest2, AutofillLogShareActivity.createIntentSender(context)));
                z5 = true;
            }
        }

        // The ignore-field action is only offered when the caller supplied no datasets
        if (hasDatasets ? z5 : z5 | addIgnoreFieldAction(builder, fillRequest2, context, z5)) {
            return builder.build();
        }

        // Reaching here means nothing at all was added, including the ignore-field action, so the
        // caller gets null instead of an empty response.
        SpLog.logDebug("Helper.makeFillResponse: returning null (no datasets/save/auth/clientState)");
        return null;

    }
    /**
     * Offers an "ignore this field" action on the focused field. It looks in the request fields
     * first, then in all fields. Nothing is added when the target is excluded, the ids are
     * missing, or the field is already ignored. When z is true, something is already in the
     * response, so the action becomes an extra authenticated dataset. Otherwise it becomes
     * response-level authentication on that single field.
     */
    public static boolean addIgnoreFieldAction(FillResponse.Builder builder, FillRequest2 fillRequest2, Context context, boolean z) {
        FillContext2 fillContext2 = fillRequest2.fillContext;
        // An excluded target never gets the action, and the method reports false so the caller's
        // outcome is unchanged.
        if (!fillContext2.target.excluded) {
            AutofillElement findFocusedElement = AppComponents.findFocusedElement(fillRequest2.fields);
            if (findFocusedElement == null) {
                // The request fields are searched first, so a focused field among them wins over
                // one found only in the full field list.
                findFocusedElement = AppComponents.findFocusedElement(fillContext2.allFields);
            }

            if (findFocusedElement != null) {
                Object viewNode = findFocusedElement.viewNode;
                if (viewNode instanceof AssistStructure.ViewNode) {
                    AutofillId autofillId = ((AssistStructure.ViewNode) viewNode).getAutofillId();
                    if (autofillId != null) {
                        String str = fillContext2.target.packageName;
                        String str2 = findFocusedElement.fieldId;
                        // Package and field id identify the ignore entry. A field already in the
                        // ignored set gets no second offer.
                        if (str != null && str2 != null && !AppComponents.getCurrentSettings().getAutofill().isAutofillFieldIgnored(str, str2)) {
                            Intent intent = new Intent(context, IgnoredFieldAuthActivity.class);
                            intent.putExtra("targetPkgName", str);
                            intent.putExtra("fieldId", str2);
                            // The same random request code and UPDATE_CURRENT | MUTABLE flags are
                            // used as for the add-login entry.
                            IntentSender intentSender = PendingIntent.getActivity(context, new SecureRandom().nextInt(Integer.MAX_VALUE), intent, 167772160).getIntentSender();
                            String pkgName = context.getPackageName();
                            String string = context.getString(StringResourceIds.autofill_ignore_field_action);
                            RemoteViews remoteViews = createRemoteViews(
                                    DrawableRes.ic_autofill_ignore_field,
                                    pkgName,
                                    string);
                            if (z) {
                                Dataset.Builder builder2 = new Dataset.Builder();
                                builder2.setValue(autofillId, null, remoteViews);
                                builder2.setAuthentication(intentSender);
                                builder.addDataset(builder2.build());
                            } else {
                                // Response-level authentication covers only the focused field.
                                // Picking it launches the intent, and the presentation stands in
                                // for the whole response.
                                builder.setAuthentication(new AutofillId[]{autofillId}, intentSender, remoteViews);
                            }
                            // Returning true tells makeFillResponse that the response now has
                            // content, so it is built rather than dropped.
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * Applies the system font-weight adjustment on API 31+. Integer.MAX_VALUE is the undefined
     * marker. For example, weight 400 with +300 gives 700, and 900 with +300 clamps to 1000. Null
     * means "no change".
     */
    public static Typeface adjustFontWeight(Configuration configuration, Typeface typeface) {
        // The API check comes first, because fontWeightAdjustment exists only from API 31 on. A
        // zero adjustment or a null typeface also gives null.
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null) {
            int weight = typeface.getWeight();
            // The typeface's italic setting is kept, and only the weight changes.
            return Typeface.create(typeface, MathUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic());
        }
        return null;
    }
    /**
     * Collects ids of EMAIL or PASSWORD fields and fields with the EMAIL identity role. Null
     * nodes, non-ViewNode nodes and null ids are skipped.
     */
    public static ArrayList getLoginFieldIds(FillRequest2 fillRequest2) {
        ArrayList<AutofillId> arrayList = new ArrayList<>();
        List list = fillRequest2.fields;
        // A null or empty field list gives an empty result, not an error.
        if (list != null && !list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                AutofillNode autofillNode = (AutofillNode) iterator.next();
                if (autofillNode != null) {
                    FieldType e = autofillNode.getFieldType();
                    IdentityRole d = autofillNode.getIdentityRole();

                    // A field that is both a PASSWORD type and has the EMAIL role is still added
                    // only once, because each node is visited once.
                    if (!(e == FieldType.EMAIL || e == FieldType.PASSWORD || d == IdentityRole.EMAIL)) {
                        continue;
                    }

                    Object viewNode = autofillNode.viewNode;
                    if (viewNode instanceof AssistStructure.ViewNode) {
                        AutofillId autofillId = ((AssistStructure.ViewNode) viewNode).getAutofillId();
                        if (autofillId != null) {
                            arrayList.add(autofillId);
                        }

                    }

                }
            }
        }
        return arrayList;
    }
    /**
     * These reads only null-check the request. The returned flags come from AutofillFlagsFactory
     * alone.
     */
    public static AutofillFlags getAutofillFlags(FillRequest2 fillRequest2) {
        // Both reads only prove that these parts of the request are present. Their values are
        // never passed on.
        fillRequest2.fillContext.target.getClass();
        fillRequest2.fillContext.selectedAppHolder.get();
        return AutofillFlagsFactory.create();
    }
    /**
     * Focuses, from the outermost ancestor inward, each ancestor in the same package that can take
     * focus and is not focused. Collection stops at a null parent, a package change, or a node
     * already seen, which ends a looping parent chain. Exceptions from node queries count as "no
     * parent", "not focusable" or "not focused".
     */
    public static void performFocusToParents(AccessibilityNodeInfo accessibilityNodeInfo) {
        ArrayList arrayList = new ArrayList();
        // A missing package name is compared as "", the same way as for the parents.
        String charSequence = accessibilityNodeInfo.getPackageName() != null ? accessibilityNodeInfo.getPackageName().toString() : "";
        AccessibilityNodeInfo accessibilityNodeInfo2 = accessibilityNodeInfo;

        // Collects the parents that belong to the same package, stopping at a cycle
        while (true) {
            AccessibilityNodeInfo parent;
            try {
                // A failing getParent is treated like reaching the root, so the walk stops cleanly
                // instead of throwing.
                parent = accessibilityNodeInfo2.getParent();
            } catch (Throwable unused) {
                parent = null;
            }
            // Example: node to A (package x) to B (package x) to C (package y) collects [A, B].
            // After the reverse, B is focused first and then A.
            if (arrayList.contains(parent) || parent == null || !charSequence.equals(parent.getPackageName() != null ? parent.getPackageName().toString() : "")) {
                break;
            }
            arrayList.add(parent);
            accessibilityNodeInfo2 = parent;
        }
        // The list is reversed so focus is requested from the root-most collected ancestor first.
        Collections.reverse(arrayList);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            AccessibilityNodeInfo parent = (AccessibilityNodeInfo) it.next();
            String tag = A11yNodeHelper.TAG;
            boolean z = false;
            boolean isFocusable;
            if (parent == null) {
                isFocusable = false;
            } else {
                boolean focusable = false;
                try {
                    focusable = parent.isFocusable();
                } catch (Throwable unused2) {
                }
                // A node that is not flagged focusable still counts when it offers the focus
                // action.
                isFocusable = focusable || A11yNodeHelper.hasAnyAction(parent, 1);
            }

            if (isFocusable) {
                boolean isFocused;
                if (parent != null) {
                    try {
                        isFocused = parent.isFocused();
                    } catch (Throwable unused3) {
                        isFocused = false;
                    }
                } else {
                    isFocused = false;
                }

                if (!isFocused) {
                    if (parent != null) {
                        // Action 1 is ACTION_FOCUS.
                        z = parent.performAction(1);
                    }
                    // The result of the focus action is logged for each ancestor tried, whether it
                    // succeeded or not, with the ancestor's class name.
                    Log.e("SpLog", "AutofillA11y (FormFiller): performFocusToParents() - " + z + " - " + parent.getClassName());
                }
            }
        }
    }
    public static final long minus(long j, long j2) {
        // Example: (5, 7) minus (2, 3) gives (3, 4), computed separately for each axis.
        return Offset.of(getX(j) - getX(j2), getY(j) - getY(j2));
    }
    /**
     * For example, (3, 4) has length 5 and gives (0.6, 0.8). A zero vector has no direction and
     * throws.
     */
    public static final long normalize(long j) {
        float G = getX(j) * getX(j);
        float H = getY(j) * getY(j);
        // The length is computed in float, so for very large components the squares can overflow
        // to infinity.
        float sqrt = (float) Math.sqrt(G + H);
        if (sqrt > 0.0f) {
            return div(j, sqrt);
        }
        ExceptionThrower.throwError("Can't get the direction of a 0-length vector");
        return 0L;
    }
    public static final long plus(long j, long j2) {
        // Example: (1, 2) plus (3, 4) gives (4, 6). The order of the operands does not affect the
        // result.
        return Offset.of(getX(j2) + getX(j), getY(j2) + getY(j));
    }
    /**
     * Prints i2 elements starting at index i; i2 = 0 gives "[]". The collection itself prints as
     * "(this Collection)", which avoids endless recursion.
     */
    public static final String toStringRange(Object[] objArr, int i, int i2, BaseCollection collection) {
        // The capacity is only an estimate of three characters per element plus the brackets. The
        // builder grows if the text turns out longer.
        StringBuilder sb = new StringBuilder((i2 * 3) + 2);
        sb.append("[");
        for (int i3 = 0; i3 < i2; i3++) {
            if (i3 > 0) {
                sb.append(", ");
            }
            // Example: for elements [a, b, c, d] with i = 1 and i2 = 2 the result is "[b, c]". i +
            // i2 must not exceed the array length.
            Object obj = objArr[i + i3];
            if (obj == collection) {
                sb.append("(this Collection)");
            } else {
                sb.append(obj);
            }
        }
        sb.append("]");
        return sb.toString();
    }
    /**
     * Null is ignored and checked exceptions are swallowed, but RuntimeExceptions still propagate.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                StringFormatter.closeCursor(cursor);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception unused) {
            }
        }
    }
}
