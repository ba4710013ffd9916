package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.jvm.functions.Function1;

/**
 * Members of ViewUtils4 that nothing in the tree calls and that need classes the tree lacks:
 * library internals (kotlin TypeIntrinsics, emoji font provider lookup, font and shape measuring,
 * key dispatch compat, duration parsing) and uncalled app helpers (sync options, a number input
 * dialog). They stand aside here, so ViewUtils4 compiles with what the app calls.
 */
public abstract class ViewUtils4Uncalled {
    public static ValueTriple currentTriple;
    public static final ValueTriple EMPTY_TRIPLE = new ValueTriple(null, null, null);

    public static SecurityLog lockoutPermanentFix;
    public static StateStore stateStore;
    public static final SignaturePool defaultSignaturePool = new SignaturePool(17);
    public static final SizedPool sharedPool = new SizedPool(6);
    // Takes over a reusable task parked on the continuation if possible, otherwise creates a new one.
    public static final CancellableTask obtainCancellableTask(SuspendContinuation continuation) {
        // Continuations that cannot park a task always get a new task with mode 1; the claim
        // protocol below applies only to ReusableDispatchedTask.
        if (!(continuation instanceof ReusableDispatchedTask)) {
            return new CancellableTask(continuation, 1);
        }
        ReusableDispatchedTask dispatched = (ReusableDispatchedTask) continuation;
        MarkerSymbol claimed = ContinuationSymbols.claimedMarker;
        AtomicReferenceFieldUpdater updater = ReusableDispatchedTask.reusableContinuationUpdater;
        CancellableTask result;
        CancellableTask reusable;
        // Claim loop over the reusable-task slot. An empty slot is marked claimed and a fresh task
        // is created. A parked task is taken by swapping it for the claimed marker. A claimed
        // marker or a Throwable makes the loop read the slot again until it changes. Any other
        // value is an inconsistent state.
        claim: while (true) {
            Object current = updater.get(dispatched);
            result = null;
            if (current == null) {
                updater.set(dispatched, claimed);
                reusable = null;
                break;
            }
            if (current instanceof CancellableTask) {
                // The swap is retried while the slot still holds the same task; if another thread
                // replaces it, the outer loop starts over with the new value.
                do {
                    if (updater.compareAndSet(dispatched, current, claimed)) {
                        reusable = (CancellableTask) current;
                        break claim;
                    }
                } while (updater.get(dispatched) == current);
                continue;
            }
            if (current != claimed && !(current instanceof Throwable)) {
                Errors.illegalState(current, "Inconsistent state ");
                return null;
            }
        }
        if (reusable != null) {
            AtomicReferenceFieldUpdater stateUpdater = CancellableTask.stateUpdater;
            Object state = stateUpdater.get(reusable);
            // A parked task that already completed with a resume token is not reused; it is
            // detached and a new task with mode 2 is returned instead.
            if (state instanceof CompletedResult && ((CompletedResult) state).resumeToken != null) {
                reusable.detachFromParent();
            } else {
                // The decision and state fields are reset so the reused task behaves like a newly
                // created active one.
                CancellableTask.decisionUpdater.set(reusable, 536870911);
                stateUpdater.set(reusable, ActiveState.INSTANCE);
                result = reusable;
            }
            if (result != null) {
                return result;
            }
        }
        return new CancellableTask(continuation, 2);
    }
    public static ArrayList buildSyncOptions(Context context) {
        String[] labels = {context.getString(StringResourceIds.no_sync), context.getString(StringResourceIds.cloud_sync),
                context.getString(StringResourceIds.local_sync)};
        Integer[] values = {0, 1, 2};
        // The range indexes labels and values together, so both arrays must keep the same length
        // and order.
        IntSequenceRange range = new IntStepRange(0, 2, 1);
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (true) {
            IntStepIterator steps = (IntStepIterator) iterator;
            if (!steps.hasMore) {
                return list;
            }
            int index = steps.nextInt();
            list.add(new SyncOptionItem(values, index, labels, 1));
        }
    }
    public static void initBiometricFix() {
        try {
            // Any failure, including errors, leaves the log null, so users must allow for null.
            lockoutPermanentFix = NodeKey.createSecurityLog("BiometricErrorLockoutPermanentFix");
        } catch (Throwable th) {
            lockoutPermanentFix = null;
        }
    }
    public static boolean isFunctionOfArity(int arity, Object f) {
        // ArrayFunction is tested first, so its declared arity wins over any CallbackN it also
        // implements. Non-CallbackContract objects are always false, and unknown shapes give -1,
        // which matches no valid arity.
        return f instanceof CallbackContract && (f instanceof kotlin.jvm.internal.FunctionBase ? ((kotlin.jvm.internal.FunctionBase) f).getArity()
                : f instanceof Callback0 ? 0
                : f instanceof Callback1 ? 1
                : f instanceof Callback2 ? 2
                : f instanceof Function1 ? 3
                : f instanceof Callback4 ? 4
                : f instanceof Callback5 ? 5
                : f instanceof Callback6 ? 6
                : f instanceof Callback7 ? 7
                : f instanceof Callback8 ? 8
                : f instanceof Callback9 ? 9
                : f instanceof Callback10 ? 10
                : f instanceof Callback11 ? 11
                : f instanceof Callback12 ? 12
                : f instanceof Callback13 ? 13
                : f instanceof Callback14 ? 14
                : f instanceof Callback15 ? 15
                : f instanceof Callback16 ? 16
                : f instanceof Callback17 ? 17
                : f instanceof Callback18 ? 18
                : f instanceof Callback19 ? 19
                : f instanceof Callback20 ? 20
                : f instanceof Callback21 ? 21
                : f instanceof Callback22 ? 22 : -1)
                == arity;
    }
    public static final ArrayCursor arrayCursor(Object[] items) {
        return new ArrayCursor(items);
    }
    // Removes the pad-length byte (flag 0x8) and the padding from a frame's remaining length.
    public static int lengthWithoutPadding(int length, int flags, int padding) {
        // Example: length 10 with flag 8 set and padding 4 leaves 5. Padding equal to the
        // remaining length leaves 0; padding larger than it is a protocol error.
        if ((flags & 8) != 0) {
            length--;
        }
        if (padding <= length) {
            return length - padding;
        }
        IoErrors.protocolError(Strings.formatPair(padding, "PROTOCOL_ERROR padding ", " > remaining length ", length));
        return 0;
    }
    public static MeasuredShape measureShape(CubicMeasurer measurer, PathSegments shape) {
        ArrayList cubics = new ArrayList<>();
        ArrayList midpoints = new ArrayList<>();
        List segments = shape.segments;
        int size = segments.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            PathCommand command = (PathCommand) segments.get(i);
            List commandCubics = command.cubics;
            int cubicCount = commandCubics.size();
            for (int j = 0; j < cubicCount; j++) {
                // For each CornerSegment, the position of its middle cubic (index size/2) in the
                // flattened list is recorded before that cubic is appended. With 3 cubics the
                // middle one is index 1, and with 2 cubics it is also index 1.
                if (command instanceof CornerSegment && j == commandCubics.size() / 2) {
                    Integer position = cubics.size();
                    midpoints.add(new ValuePair(command, position));
                }
                cubics.add(commandCubics.get(j));
            }
        }
        Number total = 0.0F;
        int capacity = CollectionUtils.sizeOrDefault(cubics, 9);
        List lengths;
        if (capacity == 0) {
            lengths = ListUtils.singleton(total);
        } else {
            // One extra slot holds the leading zero. running[k] is the length before cubic k and
            // running[k+1] the length after it.
            capacity++;
            ArrayList running = new ArrayList<>(capacity);
            running.add(total);
            for (CubicCurve cubic : (ArrayList<CubicCurve>) cubics) {
                float sum = total.floatValue();
                float length = measurer.measure(cubic);
                // Negative measured lengths are rejected rather than added.
                if (length >= 0.0F) {
                    total = sum + length;
                    running.add(total);
                    continue;
                }
                Checks.illegalArgument("Measured cubic is expected to be greater or equal to zero");
                return null;
            }
            lengths = running;
        }
        float totalLength = ((Number) CollectionUtils.last(lengths)).floatValue();
        int lengthsSize = lengths.size();
        FloatList progress = new FloatList(lengthsSize);
        int lengthCount = lengths.size();
        for (int i = 0; i < lengthCount; i++) {
            // Cumulative lengths are normalized to progress. Example: lengths 2, 3 and 5 give
            // running 0, 2, 5, 10 and progress 0, 0.2, 0.5, 1.0.
            progress.add(((Number) lengths.get(i)).floatValue() / totalLength);
        }
        ListBuilder features = ListUtils.newBuilder();
        int midpointCount = midpoints.size();
        for (; index < midpointCount; index++) {
            int position = ((Number) ((ValuePair) midpoints.get(index)).second).intValue();
            float start = progress.get(position);
            // The feature sits halfway through its cubic's progress span; with position 1 above
            // this is (0.2 + 0.5) / 2 = 0.35. position + 1 always exists because progress has one
            // more entry than there are cubics.
            float middle = (progress.get(position + 1) + start) / 2.0F;
            PathCommand command = (PathCommand) ((ValuePair) midpoints.get(index)).first;
            features.add(new ProgressFeature(middle, command));
        }
        ListBuilder built = ListUtils.build(features);
        return new MeasuredShape(measurer, built, cubics, progress);
    }
    public static void reportUnhandledError(Throwable th) {
        if (th == null) {
            // Null becomes an NPE. The listed types pass through unwrapped, and anything else is
            // wrapped with the original as cause before going to the current thread's uncaught
            // handler.
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(th instanceof DisposedException) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof InvalidStateException)) {
            th = new WrappedStateException("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | " + th, th);
        }
        th.printStackTrace();
        Thread thCurrentThread = Thread.currentThread();
        thCurrentThread.getUncaughtExceptionHandler().uncaughtException(thCurrentThread, th);
    }
    public static FontParseResult readFontFamily(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException {
        int type;
        // Skips to the first START_TAG (2), stopping at END_DOCUMENT (1); 3 below is END_TAG.
        do {
            type = parser.next();
            if (type == 2) {
                break;
            }
        } while (type != 1);
        if (type == 2) {
            parser.require(2, null, "font-family");
            // A root other than font-family is consumed and yields null rather than an exception.
            if (parser.getName().equals("font-family")) {
                TypedArray a = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleable.FontFamily);
                String authority = a.getString(FontStyleable.FontFamily_fontProviderAuthority);
                String providerPackage = a.getString(FontStyleable.FontFamily_fontProviderPackage);
                String query = a.getString(FontStyleable.FontFamily_fontProviderQuery);
                String fallbackQuery = a.getString(FontStyleable.FontFamily_fontProviderFallbackQuery);
                int certsId = a.getResourceId(FontStyleable.FontFamily_fontProviderCerts, 0);
                int strategy = a.getInteger(FontStyleable.FontFamily_fontProviderFetchStrategy, 1);
                int timeoutMs = a.getInteger(FontStyleable.FontFamily_fontProviderFetchTimeout, 500);
                String providerSystemFontFamily = a.getString(FontStyleable.FontFamily_fontProviderSystemFontFamily);
                a.recycle();
                // A provider family needs authority, package and query all set. If any is missing,
                // the children are read as inline font elements instead.
                if (authority == null || providerPackage == null || query == null) {
                    ArrayList<FontItem> fonts = new ArrayList<>();
                    while (parser.next() != 3) {
                        if (parser.getEventType() == 2) {
                            if (parser.getName().equals("font")) {
                                TypedArray fontAttrs = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleable.FontFamilyFont);
                                // The app-namespace attribute wins when present; the android:
                                // attribute is the fallback. Weight defaults to 400, and style 1
                                // means italic.
                                int weightIndex = fontAttrs.hasValue(FontStyleable.FontFamilyFont_fontWeight) ? FontStyleable.FontFamilyFont_fontWeight : FontStyleable.FontFamilyFont_android_fontWeight;
                                int weight = fontAttrs.getInt(weightIndex, 400);
                                int styleIndex = fontAttrs.hasValue(FontStyleable.FontFamilyFont_fontStyle) ? FontStyleable.FontFamilyFont_fontStyle : FontStyleable.FontFamilyFont_android_fontStyle;
                                boolean isItalic = 1 == fontAttrs.getInt(styleIndex, 0);
                                int ttcIndexIndex = fontAttrs.hasValue(FontStyleable.FontFamilyFont_ttcIndex) ? FontStyleable.FontFamilyFont_ttcIndex : FontStyleable.FontFamilyFont_android_ttcIndex;
                                int variationSettingsIndex = fontAttrs.hasValue(FontStyleable.FontFamilyFont_fontVariationSettings) ? FontStyleable.FontFamilyFont_fontVariationSettings : FontStyleable.FontFamilyFont_android_fontVariationSettings;
                                String variationSettings = fontAttrs.getString(variationSettingsIndex);
                                int ttcIndex = fontAttrs.getInt(ttcIndexIndex, 0);
                                int fontResIndex = fontAttrs.hasValue(FontStyleable.FontFamilyFont_font) ? FontStyleable.FontFamilyFont_font : FontStyleable.FontFamilyFont_android_font;
                                int resourceId = fontAttrs.getResourceId(fontResIndex, 0);
                                String filePath = fontAttrs.getString(fontResIndex);
                                fontAttrs.recycle();
                                // Any content nested inside a font element is skipped up to the
                                // font's own end tag.
                                while (parser.next() != 3) {
                                    ViewUtils4.skipSubtree(parser);
                                }
                                fonts.add(new FontItem(weight, ttcIndex, resourceId, filePath, variationSettings, isItalic));
                            } else {
                                ViewUtils4.skipSubtree(parser);
                            }
                        }
                    }
                    // A family without font children yields null, not an empty family.
                    if (fonts.isEmpty()) {
                        return null;
                    }
                    return new FontFamilyFiles((FontItem[]) fonts.toArray(new FontItem[0]));
                }
                // Children of a provider-based family are ignored but must be consumed so the
                // parser ends on the family's end tag.
                while (parser.next() != 3) {
                    ViewUtils4.skipSubtree(parser);
                }
                List<List<byte[]>> certs = ViewUtils4.loadCertificates(resources, certsId);
                FontQueryItem typefaceCacheUpdater = null;
                // The second query item exists only when a fallback query is declared.
                if (fallbackQuery != null) {
                    typefaceCacheUpdater = new FontQueryItem(authority, providerPackage, fallbackQuery, certs);
                }
                return new ProviderFamily(new FontQueryItem(authority, providerPackage, query, certs), typefaceCacheUpdater, strategy, timeoutMs, providerSystemFontFamily);
            }
            ViewUtils4.skipSubtree(parser);
            return null;
        }
        throw new XmlPullParserException("No start tag found");
    }
    // Adds two encoded durations; the +/-4611686018427387903 values stand for infinite durations.
    public static final long saturatingAdd(long duration, long other) {
        // Two finite values are added and normalized. A finite value plus an infinite one yields
        // the infinite one.
        if (duration != 4611686018427387903L && duration != -4611686018427387903L) {
            if (other != 4611686018427387903L && other != -4611686018427387903L) {
                return DurationMath.normalize(duration + other);
            }
            return other;
        }
        // The XOR of two longs is non-negative only when their sign bits match. So an infinite
        // value absorbs any finite value and an infinity of the same sign; only opposite
        // infinities reach the last return.
        if (-4611686018427387903L < other && other < 4611686018427387903L || (other ^ duration) >= 0L) {
            return duration;
        }
        return 9223372036854759646L;
    }
    public static final TypedAttributes withListAttribute(TypedAttributes attributes, AttributeValues values) {
        // Values already present return the same instance unchanged.
        if (AttributeKeys.valueOf(attributes) == values) {
            return attributes;
        }
        AttributeKey key = AttributeKeys.key;
        ListAttribute existing = (ListAttribute) attributes.entries.get(key.index);
        // An existing list attribute is removed first. A new collection is built only if filtering
        // dropped an entry.
        if (existing != null) {
            TypedAttributes filtered;
            if (!attributes.isEmpty()) {
                Iterable entries = attributes.entries;
                ArrayList list = new ArrayList<>();
                for (Object entry : entries) {
                    if (!StringRepository2.areEqual(entry, existing)) {
                        list.add(entry);
                    }
                }
                if (list.size() != attributes.entries.count()) {
                    filtered = AttributeRegistry.of(list);
                } else {
                    filtered = attributes;
                }
            } else {
                filtered = attributes;
            }
            if (filtered != null) {
                attributes = filtered;
            }
        }
        // Only non-empty values add an attribute, so empty values leave the attributes without a
        // list attribute.
        if (values.iterator().hasNext() || !values.isEmpty()) {
            ListAttribute attribute = new ListAttribute(values);
            AttributeRegistry registry = TypedAttributes.registry;
            ClassRef ref = ClassRefs.factory.classOf(ListAttribute.class);
            String name = ref.qualifiedName();
            int index = registry.indexOf(name);
            if (attributes.entries.get(index) == null) {
                if (attributes.isEmpty()) {
                    return new TypedAttributes(ListUtils.singleton(attribute));
                }
                return AttributeRegistry.of(CollectionUtils.plus(CollectionUtils.toList(attributes), attribute));
            }
        }
        return attributes;
    }
    public static List asMutableList(ArrayList list) {
        // Any list with IterableMarker is rejected; there is no mutable marker exception for
        // lists.
        if (list instanceof IterableMarker) {
            kotlin.jvm.internal.TypeIntrinsics.throwCce(list, "kotlin.collections.MutableList");
        }
        return list;
    }
    public static Map asMutableMap(Object map) {
        // Read-only marked collections are accepted only if they also carry the mutable marker. A
        // failing cast has this class removed from its stack trace before rethrow.
        if (map instanceof IterableMarker && !(map instanceof MutableMapMarker)) {
            kotlin.jvm.internal.TypeIntrinsics.throwCce(map, "kotlin.collections.MutableMap");
        }
        try {
            return (Map) map;
        } catch (ClassCastException e) {
            StringRepository2.sanitizeStackTrace(e, ViewUtils4.class.getName());
            throw e;
        }
    }
    public static Set asMutableSet(Object set) {
        if (set instanceof IterableMarker && !(set instanceof MutableSetMarker)) {
            kotlin.jvm.internal.TypeIntrinsics.throwCce(set, "kotlin.collections.MutableSet");
        }
        try {
            return (Set) set;
        } catch (ClassCastException e) {
            StringRepository2.sanitizeStackTrace(e, ViewUtils4.class.getName());
            throw e;
        }
    }
    public static void showNumberInputDialog(Activity activity, String title, long max, long maxAllowed, NumberInputCallback callback) {
        ViewGroup group = (ViewGroup) LayoutInflater.from(activity)
                .inflate(LayoutIds2.number_input_layout, new LinearLayout(activity), false);
        EditText editText = (EditText) group.findViewById(ViewIds.numberEditText);
        // Input type 2 is plain numbers, and IME option 6 is Done. The Done key and OK button
        // share one confirm handler that enforces maxAllowed.
        editText.setInputType(2);
        editText.setText(String.valueOf(max));
        if (!TextUtils.isEmpty("")) {
            editText.setHint("");
        }
        SPDialog messageDialog = new SPDialog(activity);
        messageDialog.setTitle(title);
        editText.setImeOptions(6);
        NumberInputConfirm numberInputConfirm = new NumberInputConfirm(editText, maxAllowed, messageDialog, callback);
        editText.setOnEditorActionListener(new EditorActionListener(numberInputConfirm, 8));
        String okText = activity.getResources().getString(StringResourceIds.ok);
        ButtonClickHandler clickHandler = new ButtonClickHandler(numberInputConfirm, 8);
        messageDialog.positiveButtonText = okText;
        messageDialog.positiveButtonOnClickListener = clickHandler;
        messageDialog.setCancelable(true);
        // Cancelling routes to the callback through the dismiss listener.
        messageDialog.setOnCancelListener(new DialogDismissListener(callback, messageDialog, 2));
        messageDialog.customView = group;
        ParcelWriter.setKeyboardVisible(editText, false);
        // The prefilled value is selected so typing replaces it.
        editText.selectAll();
        messageDialog.show();
    }
    public static void throwClassCast(Object obj, String str) {
        // Always throws; null is named "null" in the message.
        String message = StringUtils5.concat(obj == null ? "null" : obj.getClass().getName(), " cannot be cast to ", str);
        ClassCastException classCastException = new ClassCastException(message);
        StringRepository2.sanitizeStackTrace(classCastException, ViewUtils4.class.getName());
        throw classCastException;
    }
    public static TaskScheduler callScheduler(Callable callable) {
        try {
            // A throw from the callable or a null result both go through ErrorWrapper.wrap.
            Object result = callable.call();
            NullChecks.requireNonNull(result, "Scheduler Callable result can't be null");
            return (TaskScheduler) result;
        } catch (Throwable e) {
            throw ErrorWrapper.wrap(e);
        }
    }
    public static final TypedAttributes attributesOf(AttributeValues values) {
        // Empty values share the EMPTY instance instead of building a new one.
        if (values.isEmpty()) {
            return TypedAttributes.EMPTY;
        }
        List list = ListUtils.singleton(new ListAttribute(values));
        return AttributeRegistry.of(list);
    }
    // Encodes a value in the given unit as nanoseconds when it fits, otherwise as clamped milliseconds.
    public static final long toDuration(long value, DurationUnitKind unit) {
        TimeUnit timeUnit = unit.timeUnit;
        TimeUnit nanos = TimeUnit.NANOSECONDS;
        // This is the largest magnitude in the given unit that still fits the nanosecond encoding;
        // conversion truncates. For SECONDS this gives 4611686018 s. Values inside the range are
        // stored as nanoseconds shifted left one bit, so the low bit is 0.
        long maxInUnit = timeUnit.convert(4611686018426999999L, nanos);
        if (-maxInUnit <= value && value <= maxInUnit) {
            long inNanos = nanos.convert(value, timeUnit);
            DurationFactory factory = DurationCompanion.INSTANCE;
            int defaultValue = DurationConstants.defaultValue;
            return inNanos << 1;
        }
        // Units of a millisecond or coarser are converted to milliseconds with saturation. Finer
        // units fall through to the last line.
        if (unit.compareTo(DurationUnitKind.MILLISECONDS) >= 0) {
            long sign = Long.signum(value);
            // Long.MIN_VALUE is pulled in by one before Math.abs, because Math.abs(Long.MIN_VALUE)
            // stays negative.
            long abs = Math.abs(value < -9223372036854775807L ? -9223372036854775807L : value);
            int ordinal = unit.ordinal();
            long limit = 0L;
            long millisMultiplier;
            // Ordinals 2 to 6 map to milliseconds, seconds, minutes, hours and days; any other
            // unit here is an error.
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                Errors.illegalState(unit, "Wrong unit for millisMultiplier: ");
                                return 0L;
                            }
                            millisMultiplier = 86400000L;
                        } else {
                            millisMultiplier = 3600000L;
                        }
                    } else {
                        millisMultiplier = 60000L;
                    }
                } else {
                    millisMultiplier = 1000L;
                }
            } else {
                millisMultiplier = 1L;
            }
            // A zero value keeps limit at 0 and encodes 0 ms. Magnitude 1 is just the multiplier,
            // and a plain millisecond value is only clamped.
            if (abs != 0L) {
                limit = 4611686018427387903L;
                if (abs == 1L) {
                    if (millisMultiplier <= 4611686018427387903L) {
                        abs = millisMultiplier;
                    } else {
                        abs = limit;
                    }
                } else if (millisMultiplier == 1L) {
                    if (abs > 4611686018427387903L) {
                        abs = limit;
                    }
                } else {
                    // Combined bit length decides whether the product can overflow.
                    int bits = 128 - Long.numberOfLeadingZeros(abs) - Long.numberOfLeadingZeros(millisMultiplier);
                    // If the bit lengths sum to under 63, the product is below 2^62 and cannot
                    // exceed the cap. At exactly 63 it still fits in a long but may pass the cap,
                    // so it is checked. Above 63 it could overflow, so it is clamped without
                    // multiplying. Example: 10^9 s (30 bits) times 1000 (10 bits) gives 40 bits
                    // and is multiplied directly.
                    if (bits < 63) {
                        abs *= millisMultiplier;
                    } else if (bits <= 63) {
                        abs *= millisMultiplier;
                        if (abs > 4611686018427387903L) {
                            abs = limit;
                        }
                    } else {
                        abs = limit;
                    }
                }
            } else {
                abs = limit;
            }
            // The sign is restored only after clamping, so negative values saturate symmetrically.
            return fromMillis(sign * abs);
        }
        // Sub-millisecond values too large for nanoseconds are truncated to milliseconds;
        // TimeUnit.convert saturates at the long limits instead of overflowing.
        return fromMillis(DurationMath.normalize(TimeUnit.MILLISECONDS.convert(value, timeUnit)));
    }
    public static ViewItemBinder findEmojiFontProvider(Context context) {
        ApplicationInfo applicationInfo;
        SignaturePool signaturePool = Build.VERSION.SDK_INT >= 28 ? new SdkSignaturePool(20) : new SignaturePool(20);
        PackageManager packageManager = context.getPackageManager();
        ParcelWriter.requireNotNullMessage(packageManager, "Package manager required to locate emoji font provider");
        List<ResolveInfo> listQueryIntentContentProviders = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        FontQueryItem queryItem = null;
        ProviderInfo providerInfo = null;
        for (int i = 0; i < listQueryIntentContentProviders.size(); i++) {
            ProviderInfo providerInfo2 = listQueryIntentContentProviders.get(i).providerInfo;
            // Flag 1 is FLAG_SYSTEM; only a system-installed provider is accepted, and the first
            // one in query order wins.
            if (providerInfo2 != null && (applicationInfo = providerInfo2.applicationInfo) != null && (applicationInfo.flags & 1) == 1) {
                providerInfo = providerInfo2;
                break;
            }
        }
        ViewItemBinder viewItemBinder = null;
        if (providerInfo != null) {
            try {
                String str = providerInfo.authority;
                String str2 = providerInfo.packageName;
                Signature[] signaturesArr = signaturePool.getSignatures(packageManager, str2);
                ArrayList arrayList = new ArrayList();
                for (Signature signature : signaturesArr) {
                    arrayList.add(signature.toByteArray());
                }
                // All signer certificates of the provider package form a single certificate set.
                queryItem = new FontQueryItem(str, str2, "emojicompat-emoji-font", Collections.singletonList(arrayList));
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        if (queryItem != null) {
            viewItemBinder = new ViewItemBinder(new FontProviderConfig(context, queryItem));
        }
        return viewItemBinder;
    }
    public static TextFieldOptions textFieldOptions(boolean singleLine, TextFieldStyle style, TextFieldBehavior behavior, int mask) {
        // Mask bit 4 replaces style with PRESET and bit 8 replaces behavior with DEFAULT; other
        // bits are ignored, and the second flag is always true.
        TextFieldStyle resolvedStyle = (mask & 4) != 0 ? TextFieldStyle.PRESET : style;
        TextFieldBehavior resolvedBehavior = (mask & 8) != 0 ? TextFieldBehavior.DEFAULT : behavior;
        return new TextFieldOptions(singleLine, true, resolvedStyle, resolvedBehavior, TextFieldExtra.DEFAULT);
    }
    public static boolean dispatchUnhandledKey(View view, KeyEvent event) {
        WeakHashMap weakHashMap = ViewUtils.weakViewMap;
        // From SDK 28 this path is never used and always returns false.
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        ArrayList managers = UnhandledKeyManager.managers;
        UnhandledKeyManager manager = (UnhandledKeyManager) view.getTag(TagIds.tag_unhandled_key_event_manager);
        if (manager == null) {
            manager = new UnhandledKeyManager();
            manager.pendingView = null;
            manager.keyToViews = null;
            manager.lastEvent = null;
            view.setTag(TagIds.tag_unhandled_key_event_manager, manager);
        }
        Reference reference = manager.lastEvent;
        // The same event object seen again is ignored; only a weak reference to the last event is
        // kept.
        if (reference == null || reference.get() != event) {
            manager.lastEvent = new WeakReference(event);
            if (manager.keyToViews == null) {
                manager.keyToViews = new SparseArray();
            }
            SparseArray sparseArray = manager.keyToViews;
            WeakReference weakReference = null;
            // Action 1 is ACTION_UP; the mapping for that key is removed so it serves one down/up
            // pair.
            if (event.getAction() == 1) {
                int iIndexOfKey = sparseArray.indexOfKey(event.getKeyCode());
                if (iIndexOfKey >= 0) {
                    weakReference = (WeakReference) sparseArray.valueAt(iIndexOfKey);
                    sparseArray.removeAt(iIndexOfKey);
                }
            }
            if (weakReference == null) {
                weakReference = (WeakReference) sparseArray.get(event.getKeyCode());
            }
            if (weakReference != null) {
                View view2 = (View) weakReference.get();
                if (view2 != null && view2.isAttachedToWindow()) {
                    ArrayList arrayList = (ArrayList) view2.getTag(TagIds.tag_unhandled_key_listeners);
                    if (arrayList != null) {
                        int last = arrayList.size() - 1;
                        if (last >= 0) {
                            throw StringUtils3.createIndexException(arrayList, last);
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }
    public static boolean dispatchKeyEventCompat(KeyDispatcher keyDispatcher, View view, Window.Callback callback, KeyEvent event) {
        if (keyDispatcher == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return keyDispatcher.superDispatchKeyEvent(event);
        }
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // Feature 8 is the action bar and key code 82 is MENU; the action bar gets the menu
            // key before the window.
            if (window.hasFeature(8)) {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == 82 && actionBar != null) {
                    // The reflective lookup runs once; on failure the method stays null and the
                    // lookup is never retried.
                    if (!ViewUtils4.menuKeyMethodResolved) {
                        try {
                            ViewUtils4.menuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException unused) {
                        }
                        ViewUtils4.menuKeyMethodResolved = true;
                    }
                    Method method2 = ViewUtils4.menuKeyEventMethod;
                    boolean zBooleanValue = false;
                    if (method2 != null) {
                        try {
                            Object objInvoke = method2.invoke(actionBar, event);
                            if (objInvoke != null) {
                                zBooleanValue = ((Boolean) objInvoke).booleanValue();
                            }
                        } catch (IllegalAccessException | InvocationTargetException unused2) {
                        }
                    }
                    if (zBooleanValue) {
                        return true;
                    }
                }
            }
            // Activity order: window, then the unhandled-key listeners on the decor view, then
            // KeyEvent.dispatch back to the activity.
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            View decorView = window.getDecorView();
            if (ViewUtils.dispatchUnhandledKeyEvent(decorView, event)) {
                return true;
            }
            return event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
        }
        if (!(callback instanceof Dialog)) {
            // For other callbacks, unhandled-key listeners on the view run before the dispatcher's
            // own dispatch.
            return (view != null && ViewUtils.dispatchUnhandledKeyEvent(view, event)) || keyDispatcher.superDispatchKeyEvent(event);
        }
        Dialog dialog = (Dialog) callback;
        if (!keyListenerFieldResolved) {
            try {
                // The dialog's private key listener is read by reflection once. If the field is
                // missing, that step is skipped for every dialog.
                Field declaredField = Dialog.class.getDeclaredField("mOnKeyListener");
                onKeyListenerField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException unused3) {
            }
            keyListenerFieldResolved = true;
        }
        Field field = onKeyListenerField;
        DialogInterface.OnKeyListener onKeyListener = null;
        if (field != null) {
            try {
                onKeyListener = (DialogInterface.OnKeyListener) field.get(dialog);
            } catch (IllegalAccessException unused4) {
            }
        }
        // The dialog's own OnKeyListener gets the key before its window.
        if (onKeyListener != null && onKeyListener.onKey(dialog, event.getKeyCode(), event)) {
            return true;
        }
        Window window2 = dialog.getWindow();
        if (window2.superDispatchKeyEvent(event)) {
            return true;
        }
        View decorView2 = window2.getDecorView();
        if (ViewUtils.dispatchUnhandledKeyEvent(decorView2, event)) {
            return true;
        }
        return event.dispatch(dialog, decorView2 != null ? decorView2.getKeyDispatcherState() : null, dialog);
    }
    // Encoded durations keep the unit in the lowest bit; 1 marks milliseconds.
    public static final long fromMillis(long millis) {
        int defaultValue = DurationConstants.defaultValue;
        return (millis << 1) + 1L;
    }
    public static Rect getBoundsCompat(AccessibilityNodeCompat accessibilityNodeCompat) {
        if (accessibilityNodeCompat == null) {
            return null;
        }
        Rect rect = new Rect();
        NodeInfoWrapper nodeInfoWrapper = accessibilityNodeCompat.info;
        if (nodeInfoWrapper != null) {
            nodeInfoWrapper.getBoundsInScreen(rect);
        }
        Rect rect2 = new Rect();
        NodeInfoWrapper nodeInfoWrapper2 = accessibilityNodeCompat.info;
        if (nodeInfoWrapper2 != null) {
            nodeInfoWrapper2.platformNode.getBoundsInParent(rect2);
        }
        // Screen bounds are used unless they have collapsed to zero width but share top, bottom
        // and one horizontal edge with non-empty parent bounds, or the same in the other axis.
        // Example: screen (10,20,10,50) and parent (10,20,40,50) return the parent rect. A null
        // info leaves both rects empty.
        return ((rect.width() == 0 && rect2.width() != 0 && rect2.top == rect.top && rect2.bottom == rect.bottom && (rect2.left == rect.left || rect2.right == rect.right)) || (rect.height() == 0 && rect2.height() != 0 && rect2.left == rect.left && rect2.right == rect.right && (rect2.top == rect.top || rect2.bottom == rect.bottom))) ? rect2 : rect;
    }
    public abstract void applyToPath(ShapePath path, float x, float y);
}
