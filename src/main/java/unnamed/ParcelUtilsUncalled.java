/*
 * Groups static helpers with an abstract base that answers field and query requests as a
 * TemporalAccessor. A static block builds a fixed table of fifteen ApiFeature values, seven of
 * them also kept in named fields. doubleBlock shifts a 16-byte block; findAnnotation,
 * wrapAnnotations and getClassInfo find annotations and classes by name;
 * collectMatchingDescriptors walks descriptor scopes into a set the caller owns;
 * handleCoroutineException passes one exception to every registered handler and then to the
 * thread's uncaught handler. In the instance part, get goes through range, both rely on
 * isSupported and getLong, which this class does not define, and query filters three queries
 * before delegating.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.logging.SpLog;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

/**
 * Members of ParcelUtils that nothing in the tree calls and that need classes the tree lacks: the
 * identity-credentials feature list and threetenbp's temporal-accessor defaults (ParcelUtils
 * implemented TemporalAccessor for them), with pools, name tags and kotlin-reflect's annotation
 * wrapping (wrapAnnotations). They stand aside here, so
 * ParcelUtils compiles with what the app calls.
 */
public abstract class ParcelUtilsUncalled implements TemporalAccessor {

    public static final ObjectPool BYTE_POOL = new ObjectPool(8);
    public static final TaggedName NO_OWNER = new TaggedName("NO_OWNER", 7);
    public static final TaggedName STDLIB_CLASS_FINDER = new TaggedName("StdlibClassFinder", 6);
    /**
     * Field initializers and static blocks run in textual order, so GET_CREDENTIAL already exists
     * when the block below stores it at index 0.
     */
    public static final ApiFeature GET_CREDENTIAL = new ApiFeature("GET_CREDENTIAL", -1, 1L, true);
    /**
     * These six finals get their value only inside the static block, each exactly once, as Java
     * requires for a blank static final.
     */
    public static final ApiFeature CLEAR_CREDENTIAL_STATE;
    public static final ApiFeature CREATE_CREDENTIAL;
    public static final ApiFeature REGISTER_EXPORT;
    public static final ApiFeature IMPORT_CREDENTIALS;
    public static final ApiFeature SIGNAL_CREDENTIAL_STATE;
    public static final ApiFeature CLEAR_EXPORT;
    /**
     * Holds the very array the block fills, not a copy, so a write into one of its elements
     * changes the table every reader sees.
     */
    public static final ApiFeature[] ALL_FEATURES;
    static {
        // Every feature must be listed here. Only seven are also kept in fields; the rest are
        // reachable only through ALL_FEATURES. The size of 15 must match the assignments below, or
        // a slot stays null.
        ApiFeature[] features = new ApiFeature[15];
        ApiFeature credentialRegistry = new ApiFeature("CREDENTIAL_REGISTRY", -1, 1L, true);
        ApiFeature clearRegistry = new ApiFeature("CLEAR_REGISTRY", -1, 2L, true);
        ApiFeature clearCreationOptions = new ApiFeature("CLEAR_CREATION_OPTIONS", -1, 1L, true);
        ApiFeature getCredentialInformation = new ApiFeature("GET_CREDENTIAL_INFORMATION", -1, 1L, true);
        CLEAR_CREDENTIAL_STATE = new ApiFeature("CLEAR_CREDENTIAL_STATE", -1, 1L, true);
        CREATE_CREDENTIAL = new ApiFeature("CREATE_CREDENTIAL", -1, 3L, true);
        ApiFeature registerCreationOptions = new ApiFeature("REGISTER_CREATION_OPTIONS", -1, 1L, true);
        REGISTER_EXPORT = new ApiFeature("REGISTER_EXPORT", -1, 1L, true);
        IMPORT_CREDENTIALS = new ApiFeature("IMPORT_CREDENTIALS", -1, 1L, true);
        SIGNAL_CREDENTIAL_STATE = new ApiFeature("SIGNAL_CREDENTIAL_STATE", -1, 1L, true);
        CLEAR_EXPORT = new ApiFeature("CLEAR_EXPORT", -1, 1L, true);
        ApiFeature importForDeviceSetup = new ApiFeature("IMPORT_CREDENTIALS_FOR_DEVICE_SETUP", -1, 3L, true);
        ApiFeature exportToDeviceSetup = new ApiFeature("EXPORT_CREDENTIALS_TO_DEVICE_SETUP", -1, 3L, true);
        ApiFeature transferCapabilities = new ApiFeature("GET_CREDENTIAL_TRANSFER_CAPABILITIES", -1, 3L, true);
        // Slots follow construction order, with GET_CREDENTIAL, made before the block, at index 0;
        // inserting a feature means shifting every later index and growing the array.
        features[0] = GET_CREDENTIAL;
        features[1] = credentialRegistry;
        features[2] = clearRegistry;
        features[3] = clearCreationOptions;
        features[4] = getCredentialInformation;
        features[5] = CLEAR_CREDENTIAL_STATE;
        features[6] = CREATE_CREDENTIAL;
        features[7] = registerCreationOptions;
        features[8] = REGISTER_EXPORT;
        features[9] = IMPORT_CREDENTIALS;
        features[10] = SIGNAL_CREDENTIAL_STATE;
        features[11] = CLEAR_EXPORT;
        features[12] = importForDeviceSetup;
        features[13] = exportToDeviceSetup;
        features[14] = transferCapabilities;
        ALL_FEATURES = features;
    }
    /**
     * Shifts the 16-byte block left by one bit as a big-endian number. If the top bit of byte 0
     * was set, 135 is XORed into byte 15. Any other length is reported and gives null.
     */
    public static byte[] doubleBlock(byte[] bArr) {
        // A null array fails here with NullPointerException before any report is made.
        if (bArr.length != 16) {
            ErrorReporter.fail("value must be a block.");
            return null;
        }
        // The result is always a new array, so the caller's block is never changed.
        byte[] bArr2 = new byte[16];
        for (int i = 0; i < 16; i++) {
            // The mask 254 clears the low bit, which is then filled from the top bit of the next
            // byte.
            bArr2[i] = (byte) ((bArr[i] << 1) & 254);
            // Byte 15 has no next byte, so its low bit stays 0 unless the XOR below sets it.
            if (i < 15) {
                // Example: bytes 0x01, 0x80 give 0x02 | 1 = 0x03 for byte 0, and byte 1 becomes
                // 0x00, since 0x80 shifted left and masked by 254 is 0.
                bArr2[i] = (byte) ((byte) ((bArr[i + 1] >> 7) & 1) | bArr2[i]);
            }
        }
        // For a signed byte, bArr[0] >> 7 is -1 when the top bit is set, so & 135 gives 135.
        // Otherwise it gives 0 and the byte is unchanged.
        bArr2[15] = (byte) (bArr2[15] ^ ((byte) ((bArr[0] >> 7) & 135)));
        // Example: 0x80 followed by fifteen zero bytes returns fifteen zero bytes and then 0x87
        // (135) in byte 15.
        return bArr2;
    }
    /**
     * Returns the first annotation whose class name equals node, wrapped. Gives null when nothing
     * matches or the array is empty.
     */
    public static final AnnotationWrapper findAnnotation(Annotation[] annotationArr, HierarchyNode node) {
        // A null array throws NullPointerException here.
        int length = annotationArr.length;
        int i = 0;
        Annotation annotation;
        while (true) {
            if (i >= length) {
                annotation = null;
                break;
            }
            annotation = annotationArr[i];
            // Each annotation's own class is mapped to a class id and then to a fully qualified
            // name. The loop stops at the first name equal to node, so later annotations of the
            // same type are never looked at.
            if (Intrinsics.areEqual(ReflectClassIds.classIdOf(JvmClassMapping.javaClassOf(JvmClassMapping.annotationClassOf(annotation))).asFqName(), node)) {
                break;
            }
            i++;
        }
        // annotation stays null only when the loop ran past the end, since a match breaks before i
        // grows.
        if (annotation != null) {
            return new AnnotationWrapper(annotation);
        }
        return null;
    }
    /**
     * Builds the binary name for classId and looks it up in containerInfo, giving null when
     * findByName returns no holder.
     */
    public static final ClassKey getClassInfo(SearchBarTransitionAdapter containerInfo, ClassId classId, MetadataVersion jvmBinaryVersion) {
        // Nested names are joined with '$'. Example: package a.b with relative name Outer.Inner
        // gives "a.b.Outer$Inner"; in the root package it gives "Outer$Inner".
        String relativeName = StringSearch.replaceChar(classId.relativeName.unsafeName.text, '.', '$');
        HierarchyNode packageFqName = classId.packageName;
        if (!packageFqName.unsafeName.isRoot()) {
            relativeName = packageFqName + "." + relativeName;
        }
        TypedHolder2 holder = containerInfo.findByName(relativeName);
        if (holder != null) {
            // A holder whose value is null also yields null; a value of another type throws
            // ClassCastException at this cast.
            return (ClassKey) holder.value;
        }
        return null;
    }
    public static float getEdgeEffectDistance(EdgeEffect edgeEffect) {
        // Stretch distance exists only from API 31; earlier versions report 0.
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0.0f;
    }
    /**
     * Every registered handler sees the exception. A handler that throws is reported to the
     * thread's uncaught handler, and the loop goes on. The original exception is always delivered
     * there at the end.
     */
    public static final void handleCoroutineException(CoroutineContextRef context, Throwable th) {
        // Handlers run one by one on the calling thread, in the registry list's order, and each
        // gets the same exception.
        for (ExceptionHandlerService handler : (List<ExceptionHandlerService>) ExceptionHandlerRegistry.handlers) {
            try {
                handler.handleException(th);
            } catch (Throwable th2) {
                Throwable e;
                // A handler that rethrows the same exception is reported as is. Any other failure
                // is wrapped, with the original attached as suppressed.
                if (th == th2) {
                    e = th;
                } else {
                    RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                    LifecycleBinder.addSuppressed(runtimeException, th);
                    e = runtimeException;
                }
                // Each failing handler triggers its own report, so the uncaught handler can be
                // called several times before the final one.
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
            }
        }
        try {
            // Attaching the context is best effort. A failure here must not stop the final report.
            LifecycleBinder.addSuppressed(th, new ContextDiagnosticException(context));
        } catch (Throwable unused) {
        }
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, th);
    }
    /**
     * Any non-null value counts as present, so only a null from getValue gives true.
     */
    public static final boolean hasNoValue(PropertyDescriptor property) {
        return property.getValue() == null;
    }
    public static float setEdgeEffectPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // From API 31 this returns the distance the platform consumed. Older versions apply the
        // pull and report the whole delta as consumed.
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        EdgeEffectLegacy.onPull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }
    /**
     * Adds every classifier in scope with a supertype that is a subtype of the owner's default
     * type. When z is true, it also recurses into each one's member scope.
     */
    public static final void collectMatchingDescriptors(DeclarationDescriptor owner, LinkedHashSet set, DescriptorScope scope, boolean z) {
        // The scope's descriptors are listed with the DEFAULT kind filter; entries that are not
        // DeclarationDescriptor are skipped without recursion.
        for (DeclarationRef declarationRef : (Collection<DeclarationRef>) VisibilityPropagation.collectDescriptors(scope, DescriptorKindFilter.DEFAULT, 2)) {
            if (declarationRef instanceof DeclarationDescriptor) {
                DeclarationDescriptor declarationDescriptor = (DeclarationDescriptor) declarationRef;
                // Re-resolves by name. A type alias stands for its expanded class; anything else
                // is dropped.
                if (declarationDescriptor.needsActualLookup()) {
                    Name name = declarationDescriptor.getName();
                    NamedDescriptor e2 = scope.findClassifier(name, LookupReason.WHEN_GET_ALL_DESCRIPTORS);
                    if (e2 instanceof DeclarationDescriptor) {
                        declarationDescriptor = (DeclarationDescriptor) e2;
                    } else if (e2 instanceof TypeAliasDescriptor) {
                        declarationDescriptor = ((TypeAliasDescriptor) e2).getExpandedClass();
                    } else {
                        declarationDescriptor = null;
                    }
                }
                if (declarationDescriptor == null) {
                    continue;
                }
                int flags = DescriptorUtils2.flags;
                for (AbstractType type : (Collection<AbstractType>) declarationDescriptor.getTypeConstructor().getSupertypes()) {
                    if (DescriptorUtils2.isSubtype(type, owner.getDefaultType())) {
                        set.add(declarationDescriptor);
                        // One matching supertype is enough, and the set keeps each descriptor
                        // once.
                        break;
                    }
                }
                // The recursion runs whether or not this descriptor matched, so classifiers nested
                // in non-matching ones are still searched. The shared set gathers matches from
                // every level, and nothing limits the depth.
                if (z) {
                    DescriptorScope memberScope = declarationDescriptor.getMemberScope();
                    collectMatchingDescriptors(owner, set, memberScope, z);
                }
            }
        }
    }
    /**
     * range(gf) is evaluated before getLong, so an unsupported standard field throws from range
     * and getLong is never asked for it.
     */
    @Override
    public int get(Duration2 gf) {
        // The long value goes through the field's range check to yield an int.
        return range(gf).checkIntValue(getLong(gf), gf);
    }
    @Override
    public FieldRange range(Duration2 gf) {
        // Fields that are not StandardField compute their own range against this object. A
        // standard field must be supported, or an exception is thrown.
        if (!(gf instanceof StandardField)) {
            return gf.rangeFor(this);
        }
        // isSupported and getLong are not defined in this class, so the concrete subclass decides
        // which standard fields it carries.
        if (isSupported(gf)) {
            return ((StandardField) gf).range;
        }
        throw new MessageException(TextJoiner.join("Unsupported field: ", gf));
    }
    public abstract SerializableSpec createSpec(ReachabilityContext context, SpecBase base);
    @Override
    public Object query(QueryFunction query) {
        // Zone, chronology and precision queries answer null; all other queries are delegated.
        if (query == TemporalQueries.ZONE_ID || query == TemporalQueries.CHRONOLOGY || query == TemporalQueries.PRECISION) {
            return null;
        }
        // Only the three listed queries are intercepted; every other query object computes its own
        // answer from this accessor.
        return query.queryFrom(this);
    }
    /**
     * Empty here; it is neither final nor abstract, so a subclass can override it where it needs
     * to react.
     */
    public void onAuthenticationSucceeded(AuthenticationResult authenticationResultCompat) {
    }

    public static final ArrayList wrapAnnotations(Annotation[] annotationArray) {
        // Sized to the array length up front; the list keeps the array's order, and an empty array
        // gives an empty list.
        ArrayList arrayList = new ArrayList(annotationArray.length);
        for (Annotation element : annotationArray) {
            arrayList.add(new AnnotationWrapper(element));
        }
        return arrayList;
    }
}
