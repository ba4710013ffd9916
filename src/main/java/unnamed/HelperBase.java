/*
 * A grab bag of static helpers shared by the autofill and UI code, plus an abstract instance side
 * whose subclasses supply view, text and transition callbacks. The autofill debug capture keeps
 * its state in static fields guarded by one lock: initDebug starts a JSON record, recordAutofillId
 * adds ids to it, updateDebugDump freezes it into a string, and clearDebugDump lets a new capture
 * begin. parseAutofillNode and autofillNodeToJson convert form trees of groups and input elements
 * to and from JSON for that record. The other helpers are independent: LEB128 and dex-header
 * codecs, Kotlin type and descriptor lookups, TypedArray resource resolution, and group-id sets
 * for stored items.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SPItemsGroup;
import com.cyvatro.android.model.acc.AccountWeb;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.autofill.AutofillId;

import androidx.transition.Transition;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.credentials.utils.BiometricHelper;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.EmptySet;

/**
 * Holds static helpers and an instance part whose toString output depends on the kind value passed
 * to the constructor.
 */
public abstract class HelperBase {
    /**
     * Debug record under construction; created by initDebug and read or written only while holding
     * lock.
     */
    public static JSONObject debugJson;
    /**
     * Pretty-printed snapshot of debugJson made by updateDebugDump; while it is non-null,
     * initDebug will not start a new record.
     */
    public static String debugDump;
    /**
     * Up to 50 distinct autofill ids, in the order they were first recorded.
     */
    public static ArrayList autofillIds;
    /**
     * String forms of every id recordAutofillId has seen, used to drop duplicates; unlike
     * autofillIds it has no size cap.
     */
    public static HashSet seenAutofillIds;
    /**
     * First id that was recorded with the focused flag; later focused ids never replace it.
     */
    public static Object focusedAutofillId;
    /**
     * Monitor shared by all the debug-capture methods so that initialization, recording and
     * dumping do not interleave across threads.
     */
    public static final Object lock = new Object();
    public static final NamedSymbol UNDEFINED = new NamedSymbol("UNDEFINED", 7);
    public static final NamedSymbol REUSABLE_CLAIMED = new NamedSymbol("REUSABLE_CLAIMED", 7);
    /**
     * The tag-name lists below are written in alphabetical order.
     */
    public static final String[] HEAD_VOID_TAGS = {"base", "basefont", "bgsound", "command", "link"};
    public static final String[] NOFRAMES_STYLE_TAGS = {"noframes", "style"};
    public static final String[] BODY_BR_HTML_TAGS = {"body", "br", "html"};
    public static final String[] BODY_BR_HTML_TAGS_ALT = {"body", "br", "html"};
    public static final String[] BODY_BR_HEAD_HTML_TAGS = {"body", "br", "head", "html"};
    public static final String[] NOSCRIPT_HEAD_CONTENT_TAGS = {"basefont", "bgsound", "link", "meta", "noframes", "style"};
    public static final String[] HEAD_CONTENT_TAGS = {"base", "basefont", "bgsound", "command", "link", "meta", "noframes", "script",
            "style", "template", "title"};
    public static final String[] BLOCK_TAGS = {"address", "article", "aside", "blockquote", "center", "details", "dir", "div",
            "dl", "fieldset", "figcaption", "figure", "footer", "header", "hgroup", "menu", "nav", "ol", "p", "section",
            "summary", "ul"};
    public static final String[] HEADING_TAGS = {"h1", "h2", "h3", "h4", "h5", "h6"};
    public static final String[] ADDRESS_DIV_P_TAGS = {"address", "div", "p"};
    public static final String[] DD_DT_TAGS = {"dd", "dt"};
    public static final String[] APPLET_TAGS = {"applet", "marquee", "object"};
    public static final String[] MEDIA_PARAM_TAGS = {"param", "source", "track"};
    public static final String[] TABLE_PART_TAGS = {"caption", "col", "colgroup", "frame", "head", "tbody", "td", "tfoot", "th",
            "thead", "tr"};
    public static final String[] BLOCK_END_TAGS = {"address", "article", "aside", "blockquote", "button", "center", "details", "dir",
            "div", "dl", "fieldset", "figcaption", "figure", "footer", "header", "hgroup", "listing", "menu", "nav",
            "ol", "pre", "section", "summary", "ul"};
    public static final String[] BODY_END_ALLOWED_TAGS = {"body", "dd", "dt", "html", "li", "optgroup", "option", "p", "rb", "rp", "rt",
            "rtc", "tbody", "td", "tfoot", "th", "thead", "tr"};
    public static final String[] FORMATTING_TAGS = {"a", "b", "big", "code", "em", "font", "i", "nobr", "s", "small", "strike",
            "strong", "tt", "u"};
    public static final String[] TABLE_SECTION_TAGS = {"tbody", "tfoot", "thead"};
    public static final String[] CELL_ROW_TAGS = {"td", "th", "tr"};
    public static final String[] SCRIPT_STYLE_TEMPLATE_TAGS = {"script", "style", "template"};
    public static final String[] TABLE_CELL_TAGS = {"td", "th"};
    public static final String[] BODY_CAPTION_COL_HTML_TAGS = {"body", "caption", "col", "colgroup", "html"};
    public static final String[] TABLE_BODY_TAGS = {"table", "tbody", "tfoot", "thead", "tr"};
    public static final String[] TABLE_CONTENT_TAGS = {"caption", "col", "colgroup", "tbody", "td", "tfoot", "th", "thead", "tr"};
    public static final String[] CAPTION_IGNORED_END_TAGS = {"body", "caption", "col", "colgroup", "html", "tbody", "td", "tfoot", "th",
            "thead", "tr"};
    public static final String[] TABLE_ROW_CONTEXT_TAGS = {"table", "tbody", "tfoot", "thead", "tr"};
    public static final String[] TABLE_SECTION_START_TAGS = {"caption", "col", "colgroup", "tbody", "tfoot", "thead"};
    public static final String[] SECTION_IGNORED_END_TAGS = {"body", "caption", "col", "colgroup", "html", "td", "th", "tr"};
    public static final String[] ROW_CLOSING_START_TAGS = {"caption", "col", "colgroup", "tbody", "tfoot", "thead", "tr"};
    public static final String[] ROW_IGNORED_END_TAGS = {"body", "caption", "col", "colgroup", "html", "td", "th"};
    public static final String[] FORM_CONTROL_TAGS = {"input", "keygen", "textarea"};
    public static final String[] TABLE_STRUCTURE_TAGS = {"caption", "table", "tbody", "td", "tfoot", "th", "thead", "tr"};
    public static final String[] ROW_GROUP_TAGS = {"tbody", "tfoot", "thead"};
    public static final String[] HEAD_NOSCRIPT_TAGS = {"head", "noscript"};
    public static final String[] BODY_TABLE_PART_TAGS = {"body", "col", "colgroup", "html", "tbody", "td", "tfoot", "th", "thead", "tr"};
    public static final String[] METADATA_TAGS = {"base", "basefont", "bgsound", "link", "meta", "noframes", "script", "style",
            "template", "title"};
    public static final String[] TABLE_CHILD_START_TAGS = {"caption", "colgroup", "tbody", "tfoot", "thead"};
    public static final String[] BREAKOUT_TAGS = {"b", "big", "blockquote", "body", "br", "center", "code", "dd", "div", "dl", "dt",
            "em", "embed", "h1", "h2", "h3", "h4", "h5", "h6", "head", "hr", "i", "img", "li", "listing", "menu",
            "meta", "nobr", "ol", "p", "pre", "ruby", "s", "small", "span", "strike", "strong", "sub", "sup", "table",
            "tt", "u", "ul", "var"};
    public static final BoundedCache pool = new BoundedCache(11);
    /**
     * The second key is the one getCenterAt reads its int[] center from.
     */
    public static final String[] VISIBILITY_PROPAGATION_PROPERTIES = {"android:visibilityPropagation:visibility",
            "android:visibilityPropagation:center"};
    /**
     * Selects what toString returns: 16 and 18 have special text, every other value uses
     * Object.toString.
     */
    public final int kind;

    public HelperBase(int kind) {
        this.kind = kind;
    }

    /**
     * Reads element index of a repeated extension: returns null when the index is at or past the
     * list size (a missing list counts as size 0), and reaches ExceptionThrower.fail for a
     * non-repeated descriptor. A negative index passes the size check and then fails inside
     * List.get.
     */
    public static final Object getRepeatedExtension(ExtendableProtoMessage message, ProtoExtension extension, int index) {
        message.verifyExtension(extension);
        ProtoFieldSet extensions = message.extensions;
        ProtoExtensionDescriptor descriptor = extension.descriptor;
        SortedFieldMap fields = extensions.fields;
        // Only repeated extensions are allowed here; anything else goes to ExceptionThrower.fail.
        if (descriptor.isRepeated) {
            Object value = fields.get(descriptor);
            if (index < (value == null ? 0 : ((List) value).size())) {
                message.verifyExtension(extension);
                if (descriptor.isRepeated) {
                    Object repeated = fields.get(descriptor);
                    if (repeated == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    // Stored list elements are converted back to the extension's public type
                    // before being returned.
                    return extension.fromStoredValue(((List) repeated).get(index));
                }
                ExceptionThrower.fail("getRepeatedField() can only be called on repeated fields.");
            }
            return null;
        }
        ExceptionThrower.fail("getRepeatedField() can only be called on repeated fields.");
        return null;
    }

    /**
     * Goes through the application singleton; getAppComponentOf reaches the same component through
     * a Context instead.
     */
    public static final AppComponentImpl getAppComponent() {
        AppComponentImpl component = CyvaTroApp.getInstance().component;
        return component;
    }

    /** Maps every public no-argument-style "get..." method returning a String to its value. */
    public static HashMap collectStringGetters(SPItem account) {
        // A getter that throws, or that expects arguments and is invoked with none, is logged and
        // left out of the map, so the result holds only getters that returned successfully.
        HashMap map = new HashMap<>();
        try {
            for (Method method : account.getClass().getMethods()) {
                try {
                    if (Modifier.isPublic(method.getModifiers())
                            && String.class.getName().equals(method.getReturnType().getName())) {
                        try {
                            String name = method.getName();
                            // The prefix test is case-insensitive, so a method named "GetX" or
                            // "getx" is collected as well.
                            if (name.toLowerCase().startsWith("get")) {
                                map.put(name, (String) method.invoke(account, (Object[]) null));
                            }
                        } catch (Throwable e) {
                            SpLog.logException(e);
                        }
                    }
                } catch (Throwable e) {
                    SpLog.logException(e);
                }
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        return map;
    }

    /**
     * Builds the list of time-zone choices: the list returned by ListFactory.listOf(null) first,
     * then every distinct raw UTC offset in minutes, sorted by SortComparator(27), each wrapped in
     * an EnumLabelOption.
     */
    public static ArrayList getTimeZoneOffsets(Context context) {
        List defaults = ListFactory.listOf(null);
        String[] availableIDs = TimeZone.getAvailableIDs();
        ArrayList offsets = new ArrayList<>(availableIDs.length);
        for (String id : availableIDs) {
            // getRawOffset is in milliseconds and excludes daylight saving, so for example
            // 19800000 ms becomes 19800000 / 1000 / 60 = 330 minutes.
            offsets.add(Integer.valueOf((int) (TimeZone.getTimeZone(id).getRawOffset() / 1000L / 60L)));
        }
        // Going through a set removes duplicate offsets, since many zone ids share the same raw
        // offset.
        ArrayList allOffsets = CollectionOps.plus(defaults,
                CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toSet(offsets)), new SortComparator(27)));
        ArrayList options = new ArrayList<>(IterableUtils.collectionSizeOrDefault(allOffsets, 10));
        for (Integer offset : (ArrayList<Integer>) allOffsets) {
            options.add(new EnumLabelOption(offset, context, 5));
        }
        return options;
    }

    /**
     * Returns the line height in pixels from a text appearance style, or 0 when the style id is 0
     * or neither line-height attribute is set.
     */
    public static int getLineHeightFromTextAppearance(Context context, int textAppearance) {
        if (textAppearance != 0) {
            TypedArray array = context.obtainStyledAttributes(textAppearance, MaterialStyleable.MaterialTextAppearance);
            TypedValue value = new TypedValue();
            boolean found = array.getValue(MaterialStyleable.MaterialTextAppearance_lineHeight, value);
            // The Material lineHeight attribute takes precedence; the platform android:lineHeight
            // is read only when the first lookup finds nothing.
            boolean hasLineHeight = !found
                    ? array.getValue(MaterialStyleable.MaterialTextAppearance_android_lineHeight, value) : found;
            // The TypedArray is recycled before the value is used; the copied TypedValue stays
            // valid afterwards.
            array.recycle();
            if (hasLineHeight) {
                int complexUnit = value.getComplexUnit();
                int data = value.data;
                // unit 2 is sp: scale by density only, ignoring the font scale
                if (complexUnit == 2) {
                    // Example: 20sp at density 2.0 gives round(20 * 2.0) = 40 px whatever the
                    // user's font scale is.
                    return Math.round(TypedValue.complexToFloat(data)
                            * context.getResources().getDisplayMetrics().density);
                }
                // Every other unit goes through the normal dimension conversion, which rounds to a
                // whole pixel size.
                return TypedValue.complexToDimensionPixelSize(data, context.getResources().getDisplayMetrics());
            }
        }
        return 0;
    }

    /**
     * Returns one coordinate of the stored visibility-propagation center, where axis indexes the
     * int[] array, or -1 when the values or the center entry are missing.
     */
    public static int getCenterAt(ViewTransitionValues transitionValues, int axis) {
        if (transitionValues != null) {
            int[] center = (int[]) transitionValues.values.get("android:visibilityPropagation:center");
            if (center != null) {
                return center[axis];
            }
        }
        return -1;
    }

    /**
     * Reports whether a debug record currently exists; it checks only the field and not whether
     * debug logging is on.
     */
    public static boolean hasDebugJson() {
        synchronized (lock) {
            return debugJson != null;
        }
    }

    /**
     * Moves the enhancement of origin, if it has one, onto type; when origin has none the result
     * is type with any enhancement wrapper removed.
     */
    public static final UnwrappedTypeNode wrapWithEnhancementOf(UnwrappedTypeNode type, KotlinTypeNode origin) {
        return wrapEnhancement(type, getEnhancement(origin));
    }

    /**
     * A font scale of 1.3 or more in the current configuration counts as large; the default scale
     * 1.0 does not.
     */
    public static boolean isLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    /** Returns the API level for a dex file magic ("dex\n" + version + "\0"), or -1 if unknown. */
    public static int apiLevelForDexMagic(byte[] magic) {
        // All eight bytes are checked: four fixed prefix bytes, a three-character version, and a
        // closing zero byte; any other length returns -1.
        if (magic.length == 8 && magic[0] == 100 && magic[1] == 101 && magic[2] == 120 && magic[3] == 10 && magic[7] == 0) {
            String version = "" + (char) magic[4] + (char) magic[5] + (char) magic[6];
            // Example: version "037" maps to 24, "038" to 26 and "039" to 28; unrecognized
            // versions fall to -1.
            if (version.equals("035")) {
                return 13;
            }
            if (version.equals("037")) {
                return 24;
            }
            if (version.equals("038")) {
                return 26;
            }
            if (!version.equals("039")) {
                if (version.equals("040")) {
                    return 10000;
                }
                if (!version.equals("039")) {
                    return -1;
                }
            }
            return 28;
        }
        return -1;
    }

    /**
     * Used by keysOf so that negative group ids all collapse to 0.
     */
    public static long clampToNonNegative(long value) {
        if (value < 0L) {
            return 0L;
        }
        return value;
    }

    /**
     * Adds an autofill id to the debug record and rewrites the record's id list and focused id; it
     * does nothing unless debug logging is on and the id is non-null.
     */
    public static void recordAutofillId(AutofillId autofillId, boolean focused) {
        if (SpLog.debugLoggingEnabled && autofillId != null) {
            synchronized (lock) {
                if (autofillIds == null || seenAutofillIds == null) {
                    // Tries to start a record on demand; initDebug skips this when a dump already
                    // exists, so the second null check below is still needed.
                    initDebug(null, 0, false, false);
                }
                if (autofillIds == null || seenAutofillIds == null) {
                    return;
                }
                String key = String.valueOf(autofillId);
                // A repeated id is not added again, but it can still become the focused id if none
                // has been set.
                if (!seenAutofillIds.add(key)) {
                    if (focused && focusedAutofillId == null) {
                        focusedAutofillId = autofillId;
                    }
                    return;
                }
                // The stored list stops at 50 entries while the seen-set keeps growing, so ids
                // past the 50th are remembered as seen but never listed.
                if (autofillIds.size() < 50) {
                    autofillIds.add(autofillId);
                }
                if (focused && focusedAutofillId == null) {
                    focusedAutofillId = autofillId;
                }
                try {
                    // The whole JSON array is rebuilt from the list on each new id, replacing the
                    // previous array under the same key.
                    if (debugJson != null) {
                        JSONArray array = new JSONArray();
                        for (Object id : autofillIds) {
                            array.put(String.valueOf(id));
                        }
                        debugJson.put("AssistStructureAutofillIds", array);
                        JSONObject json = debugJson;
                        Object focusedId = focusedAutofillId;
                        // JSONObject.NULL is written instead of null so the key stays present in
                        // the JSON output.
                        json.put("AssistStructureFocusedAutofillId",
                                focusedId != null ? String.valueOf(focusedId) : JSONObject.NULL);
                    }
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    public static boolean objectsEqual(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    /**
     * Performs a GET-style request with an x-apikey header and returns status, headers, content
     * type and body, or null if anything throws.
     */
    public static HttpResult fetchWithApiKey(String url) {
        HttpURLConnection connection = null;
        HttpResult result;
        try {
            connection = FileCopier.openConnection(15000, url);
            connection.setRequestProperty("x-apikey", "YOUR_API_KEY");
            connection.connect();
            int responseCode = connection.getResponseCode();
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            String contentType = connection.getContentType();
            result = new HttpResult(contentType, responseCode, headerFields);
            // For status 400 and above the body comes from the error stream, which can be null, in
            // which case no body is set.
            if (responseCode >= 400) {
                if (connection.getErrorStream() != null) {
                    result.body = ContentHelper.readString(connection.getErrorStream());
                }
            } else if (connection.getInputStream() != null) {
                // The header map lookup is by exact key, and only the first Content-Encoding value
                // is compared with "gzip".
                if (headerFields.containsKey("Content-Encoding")
                        && headerFields.get("Content-Encoding").get(0).equals("gzip")) {
                    InputStream inputStream = connection.getInputStream();
                    result.body = ContentHelper.readString(new GZIPInputStream(inputStream));
                    result.gzipped = true;
                } else {
                    result.body = ContentHelper.readString(connection.getInputStream());
                }
            }
        } catch (Throwable e) {
            if (connection != null) {
                connection.disconnect();
            }
            return null;
        }
        connection.disconnect();
        return result;
    }

    /**
     * Decodes a signed LEB128 value of at most five bytes, with seven payload bits per byte, least
     * significant group first.
     */
    public static int readSignedLeb128(ByteReader reader) {
        int result = 0;
        int signBits = -1;
        int count = 0;
        int continuation;
        do {
            byte readByte = reader.readByte();
            result |= (readByte & 0x7f) << count * 7;
            // signBits accumulates ones above all the payload bits read so far, so OR-ing it in
            // fills the high bits for negative values.
            signBits <<= 7;
            count++;
            continuation = readByte & 0x80;
        } while (continuation == 128 && count < 5);
        // A fifth byte that still has its continuation bit set means the sequence is too long for
        // an int.
        if (continuation == 128) {
            throw new LebFormatException("invalid LEB128 sequence", null);
        }
        // sign-extend when the highest read bit is set
        if ((signBits >> 1 & result) != 0) {
            // Example: the single byte 0x7F gives result 0x7F and signBits 0xFFFFFF80; bit 6 is
            // set, so the return is 0xFFFFFFFF, that is -1.
            return result | signBits;
        }
        return result;
    }

    /**
     * Same five-byte limit as the signed form but with no sign extension; bytes 0xAC 0x02 give
     * 0x2C | (0x02 << 7) = 300.
     */
    public static int readUnsignedLeb128(ByteReader reader) {
        int result = 0;
        int count = 0;
        int continuation;
        do {
            byte readByte = reader.readByte();
            result |= (readByte & 0x7f) << count * 7;
            count++;
            continuation = readByte & 0x80;
        } while (continuation == 128 && count < 5);
        if (continuation == 128) {
            throw new LebFormatException("invalid LEB128 sequence", null);
        }
        return result;
    }

    /**
     * Builds a FormElement tree from JSON written by autofillNodeToJson; "Type" chooses a group,
     * an input element, or null for anything else.
     */
    public static FormElement parseAutofillNode(JSONObject object) {
        String type = object.optString("Type", "Unknown");
        String className = object.optString("ClassName", null);
        String inputModeKey = object.optString("InputMode", null);
        InputModeKind inputMode;
        // An absent, empty or literal "null" mode, or a key matching no InputModeKind (compared
        // case-insensitively), becomes UNKNOWN.
        if (inputModeKey != null && !inputModeKey.isEmpty() && !"null".equals(inputModeKey)) {
            InputModeKind[] modes = (InputModeKind[]) InputModeKind.VALUES.toArray(new InputModeKind[0]);
            inputMode = InputModeKind.UNKNOWN;
            for (InputModeKind mode : modes) {
                if (mode != null && mode.key.equalsIgnoreCase(inputModeKey)) {
                    inputMode = mode;
                    break;
                }
            }
        } else {
            inputMode = InputModeKind.UNKNOWN;
        }
        String identityRole = object.optString("IdentityRole", null);
        if ("Group".equals(type)) {
            JSONArray array = object.optJSONArray("Children");
            // A group without a Children array becomes an empty group; children that are not
            // objects or that parse to null are skipped.
            if (array == null) {
                array = new JSONArray();
            }
            ArrayList children = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject childObject = array.optJSONObject(i);
                if (childObject != null) {
                    FormElement child = parseAutofillNode(childObject);
                    if (child != null) {
                        children.add(child);
                    }
                }
            }
            return new AutofillGroup(null, className == null ? "Group" : className, children);
        }
        if ("Element".equals(type)) {
            String id = object.optString("Id", null);
            // The name defaults to the id, and to "field" when neither is present.
            String name = object.optString("Name", id != null ? id : "field");
            String value = object.optString("Value", "");
            String hintText = object.optString("HintText", null);
            Boolean isChecked = object.has("IsChecked") && !object.isNull("IsChecked")
                    ? Boolean.valueOf(object.optBoolean("IsChecked")) : null;
            // names may end with "-<index>"
            int lastDashIndex = name.lastIndexOf(45);
            FontInfoResult nameAndIndex;
            // The dash must be neither the first nor the last character: "email-2" splits into
            // name "email" and index 2, while "-3" and "a-" stay whole with index 0.
            if (lastDashIndex > 0 && lastDashIndex < name.length() - 1) {
                String suffix = name.substring(lastDashIndex + 1);
                try {
                    int parsed = Integer.parseInt(suffix);
                    String baseName = name.substring(0, lastDashIndex);
                    nameAndIndex = new FontInfoResult(baseName, parsed);
                } catch (Throwable e) {
                    nameAndIndex = new FontInfoResult(name, 0);
                }
            } else {
                nameAndIndex = new FontInfoResult(name, 0);
            }
            String elementName = (String) nameAndIndex.name;
            AtomicInteger index = new AtomicInteger(nameAndIndex.index);
            // A missing id is replaced by the name without its numeric suffix, and a missing class
            // name by an empty string.
            InputElement element = new InputElement(index, null, className != null ? className : "",
                    id != null ? id : elementName, inputMode, elementName, value, isChecked);
            if (hintText != null && !"null".equals(hintText) && !hintText.isEmpty()) {
                element.hintText = hintText;
            }
            JSONArray hintsArray = object.optJSONArray("AutofillHints");
            if (hintsArray != null) {
                ArrayList hints = new ArrayList<>(hintsArray.length());
                // Null and empty hint entries are dropped, so the array can be shorter than the
                // JSON array.
                for (int i = 0; i < hintsArray.length(); i++) {
                    String hint = hintsArray.optString(i, null);
                    if (hint != null && !hint.isEmpty()) {
                        hints.add(hint);
                    }
                }
                element.autofillHints = (String[]) hints.toArray(new String[0]);
            }
            if (identityRole != null && !"null".equals(identityRole) && !identityRole.isEmpty()) {
                // An IdentityRole name that matches no enum constant is ignored, leaving the
                // element's role unset.
                try {
                    element.identityRole = IdentityRole.valueOf(identityRole);
                } catch (Throwable e) {}
            }
            return element;
        }
        return null;
    }

    /**
     * Reads the "WindowStructure" object, the same key initDebug reserves in the debug record, and
     * rebuilds its node list and main URL; missing parts become empty.
     */
    public static WindowStructure parseWindowStructure(JSONObject object, ManifestRef manifest) {
        JSONObject structure = object.optJSONObject("WindowStructure");
        if (structure == null) {
            structure = new JSONObject();
        }
        String mainUrl = structure.optString("MainUrl", null);
        JSONArray array = structure.optJSONArray("Nodes");
        if (array == null) {
            array = new JSONArray();
        }
        ArrayList nodes = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject nodeObject = array.optJSONObject(i);
            if (nodeObject != null) {
                FormElement node = parseAutofillNode(nodeObject);
                if (node != null) {
                    nodes.add(node);
                }
            }
        }
        // The URL handler always wraps the given manifest; a main URL is set only when a non-empty
        // one was stored.
        UrlHandler urlHandler = new UrlHandler(manifest);
        if (mainUrl != null && !mainUrl.isEmpty()) {
            urlHandler.setMainUrl(mainUrl);
        }
        return new WindowStructure(nodes, urlHandler, new FlagHolder(false));
    }

    /**
     * Inverse of apiLevelForDexMagic for real levels: 28 and above give "039", 26 to 27 give
     * "038", 24 to 25 give "037", and lower levels give "035".
     */
    public static String dexMagicForApi(int apiLevel) {
        String version = "039";
        if (apiLevel < 28) {
            if (apiLevel >= 10000) {
                version = "040";
            } else if (apiLevel < 28) {
                version = apiLevel >= 26 ? "038" : apiLevel >= 24 ? "037" : "035";
            }
        }
        return TextUtil.concat("dex\n", version, "\0");
    }

    /**
     * Treats null and "" as the same value, so ("", null) is true while ("", "a") and ("a", null)
     * are false.
     */
    public static boolean stringsEqualOrBothEmpty(String first, String second) {
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return true;
        }
        if (TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            return false;
        }
        if (!TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return false;
        }
        return first.equals(second);
    }

    /**
     * Serializes a FormElement tree to the JSON shape parseAutofillNode reads; each field sits in
     * its own try so one failing getter does not drop the others.
     */
    public static JSONObject autofillNodeToJson(FormElement element) {
        JSONObject object = new JSONObject();
        if (element != null) {
            try {
                object.put("Name", element.getName());
            } catch (Throwable e) {}
            try {
                object.put("Value", element.getValue());
            } catch (Throwable e) {}
            try {
                InputModeKind inputMode = element.getInputMode();
                // Absent mode, role and hints are written as JSONObject.NULL so the keys always
                // appear in the output.
                object.put("InputMode", inputMode != null ? inputMode.key : JSONObject.NULL);
            } catch (Throwable e) {}
            try {
                object.put("IdentityRole", element.getIdentityRole() != null ? element.getIdentityRole().name() : JSONObject.NULL);
            } catch (Throwable e) {}
            try {
                String[] hints = element.getAutofillHints();
                if (hints != null) {
                    JSONArray array = new JSONArray();
                    for (String hint : hints) {
                        array.put(hint);
                    }
                    object.put("AutofillHints", array);
                } else {
                    object.put("AutofillHints", JSONObject.NULL);
                }
            } catch (Throwable e) {}
            try {
                object.put("ClassName", element.className);
                if (!StringUtils.isEmpty(element.className)) {
                    String[] parts = StringSplitter.split(element.className, ".");
                    element.className = parts[parts.length - 1];
                }
                object.put("SimpleClassName", element.className);
            } catch (Throwable e) {}
            // Nodes that are neither elements nor groups are written as "Unknown", which
            // parseAutofillNode turns back into null, so they do not survive a round trip.
            if (element instanceof InputElement) {
                InputElement input = (InputElement) element;
                try {
                    object.put("Type", "Element");
                    object.put("Id", input.id);
                    Object hintText = input.hintText;
                    object.put("HintText", hintText == null ? JSONObject.NULL : hintText);
                    Object isChecked = input.isChecked;
                    object.put("IsChecked", isChecked == null ? JSONObject.NULL : isChecked);
                } catch (Throwable e) {}
            } else if (element instanceof AutofillGroup) {
                AutofillGroup group = (AutofillGroup) element;
                try {
                    object.put("Type", "Group");
                    JSONArray array = new JSONArray();
                    ArrayList children = group.children;
                    if (children != null) {
                        for (FormElement child : (ArrayList<FormElement>) children) {
                            // Recurses into children, so output depth follows the depth of the
                            // group tree.
                            array.put(autofillNodeToJson(child));
                        }
                    }
                    object.put("Children", array);
                } catch (Throwable e) {}
            } else {
                try {
                    object.put("Type", "Unknown");
                } catch (Throwable e) {}
            }
        }
        return object;
    }

    /** Branch-free clamp of a value to the range 0..255. */
    public static int clampByte(int value) {
        // Example: 300 gives 300 - 255 = 45, masked to 0, plus 255 = 255; -5 is first masked to 0,
        // giving -255 masked to -255, plus 255 = 0; 100 passes through as 100.
        int shifted = (value & ~(value >> 31)) - 255;
        return (shifted & shifted >> 31) + 255;
    }

    /**
     * Writes the main URL, the serialized nodes and their count; parseWindowStructure reads the
     * first two back and ignores NodesCount.
     */
    public static JSONObject windowStructureToJson(WindowStructure structure) {
        ArrayList nodes = structure.nodes;
        UrlHandler urlHandler = structure.urlHandler;
        JSONObject object = new JSONObject();
        try {
            if (urlHandler.getMainUrl() != null) {
                object.put("MainUrl", urlHandler.getMainUrl().url);
            }
        } catch (Throwable e) {}
        try {
            JSONArray array = new JSONArray();
            for (FormElement node : (ArrayList<FormElement>) nodes) {
                array.put(autofillNodeToJson(node));
            }
            object.put("Nodes", array);
            object.put("NodesCount", nodes.size());
        } catch (Throwable e) {}
        return object;
    }

    /**
     * Dropping the dump allows the next initDebug call to start a fresh record.
     */
    public static void clearDebugDump() {
        synchronized (lock) {
            debugDump = null;
            return;
        }
    }

    /**
     * Adds the ids of all groups below parentId to result, depth first, by scanning the whole set
     * for direct children at each level.
     */
    public static final void collectDescendants(Set groups, LinkedHashSet result, long parentId) {
        ArrayList children = new ArrayList<>();
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            Object group = iterator.next();
            if (((SPItemsGroup) group).parentGroupID == parentId) {
                children.add(group);
            }
        }
        Iterator childIterator = children.iterator();
        while (childIterator.hasNext()) {
            SPItem child = (SPItemsGroup) childIterator.next();
            // Only ids newly added are recursed into, so a parent cycle or repeated id ends the
            // descent instead of looping forever.
            if (result.add(child.id)) {
                collectDescendants(groups, result, child.id);
            }
        }
    }

    /**
     * Returns the group ids shared by every item, or an empty set when the list is empty or the
     * sets run out of common ids.
     */
    public static Set intersectMatching(List accounts) {
        if (!accounts.isEmpty()) {
            Iterator iterator = accounts.iterator();
            Set intersection = null;
            do {
                if (!iterator.hasNext()) {
                    if (intersection == null) {
                        break;
                    }
                    return intersection;
                }
                Set keys = keysOf((SPItem) iterator.next());
                if (intersection == null) {
                    intersection = keys;
                } else {
                    intersection = CollectionOps.intersect(intersection, keys);
                }
            } while (!intersection.isEmpty());
        }
        return EmptySet.INSTANCE;
    }

    /**
     * Applies interpolated values to a view through a reflective "set" + name setter whose
     * parameter type depends on the attribute type's ordinal.
     */
    public static void setCustomAttribute(CustomAttributeSpec attribute, View view, float[] values) {
        Class viewClass = view.getClass();
        String methodName = "set" + attribute.name;
        try {
            int type = TextHelpers.ordinalOf(attribute.type);
            Class<Integer> intClass = int.class;
            Class<Float> floatClass = float.class;
            switch (type) {
                case 0:
                    viewClass.getMethod(methodName, intClass).invoke(view, (int) values[0]);
                    return;
                case 1:
                    viewClass.getMethod(methodName, floatClass).invoke(view, values[0]);
                    return;
                case 2: {
                    Method method = viewClass.getMethod(methodName, intClass);
                    Object[] args = new Object[1];
                    // linear RGB back to gamma-corrected ARGB
                    int red = clampByte((int) ((float) Math.pow(values[0], 0.45454545454545453) * 255.0F));
                    int green = clampByte((int) ((float) Math.pow(values[1], 0.45454545454545453) * 255.0F));
                    int blue = clampByte((int) ((float) Math.pow(values[2], 0.45454545454545453) * 255.0F));
                    args[0] = red << 16 | clampByte((int) (values[3] * 255.0F)) << 24 | green << 8 | blue;
                    method.invoke(view, args);
                    return;
                }
                case 3: {
                    Method method = viewClass.getMethod(methodName, Drawable.class);
                    int red = clampByte((int) ((float) Math.pow(values[0], 0.45454545454545453) * 255.0F));
                    int green = clampByte((int) ((float) Math.pow(values[1], 0.45454545454545453) * 255.0F));
                    int blue = clampByte((int) ((float) Math.pow(values[2], 0.45454545454545453) * 255.0F));
                    int color = red << 16 | clampByte((int) (values[3] * 255.0F)) << 24 | green << 8 | blue;
                    Object[] args = new Object[1];
                    ColorDrawable drawable = new ColorDrawable();
                    args[0] = drawable;
                    drawable.setColor(color);
                    method.invoke(view, args);
                    return;
                }
                case 4:
                    // This exception is not one of the three caught below, so it propagates to the
                    // caller.
                    throw new RuntimeException("unable to interpolate strings " + attribute.name);
                case 5:
                    // The boolean setter receives true only for values strictly above 0.5.
                    viewClass.getMethod(methodName, boolean.class).invoke(view, values[0] > 0.5F);
                    return;
                case 6:
                    viewClass.getMethod(methodName, floatClass).invoke(view, values[0]);
                    return;
                default:
                    return;
            }
        } catch (NoSuchMethodException e) {
            Log.e("CustomSupport",
                    TextHelpers.builderOf("No method ", methodName, " on View \"").append(ViewResources.getName(view)).append("\"").toString(), e);
        } catch (IllegalAccessException e) {
            Log.e("CustomSupport",
                    TextHelpers.builderOf("Cannot access method ", methodName, " on View \"").append(ViewResources.getName(view)).append("\"").toString(), e);
        } catch (InvocationTargetException e) {
            Log.e("CustomSupport",
                    TextHelpers.builderOf("Cannot invoke method ", methodName, " on View \"").append(ViewResources.getName(view)).append("\"").toString(), e);
        }
    }

    /**
     * Compares two items through their String getters: when both are non-blank they match only if
     * every getter agrees, with null and "" treated as equal.
     */
    public static boolean accountsEquivalent(SPItem account, SPItem other) {
        HashMap values = collectStringGetters(account);
        HashMap otherValues = collectStringGetters(other);
        if (!account.isBlank() && !other.isBlank()) {
            HashMap differences = new HashMap<>();
            differences.putAll(values);
            // differences starts with this item's values; matching keys are removed and differing
            // or other-only keys are added, so any leftover key means a mismatch.
            for (String key : (Set<String>) otherValues.keySet()) {
                String otherValue = (String) otherValues.get(key);
                if (differences.containsKey(key) && stringsEqualOrBothEmpty((String) differences.get(key), otherValue)) {
                    differences.remove(key);
                    continue;
                }
                differences.put(key, otherValue);
            }
            return differences.isEmpty();
        }
        // When either item is blank, only the other item's values are checked: the result is true
        // exactly when all of them are empty.
        boolean allEmpty = true;
        for (String key : (Set<String>) otherValues.keySet()) {
            if (!TextUtils.isEmpty((String) otherValues.get(key))) {
                allEmpty = false;
            }
        }
        return allEmpty;
    }

    /**
     * Returns null while debug logging is off even if a dump was captured earlier.
     */
    public static String getDebugDump() {
        if (!SpLog.debugLoggingEnabled) {
            return null;
        }
        synchronized (lock) {
            return debugDump;
        }
    }

    /**
     * Copies in 8 KB chunks until read reports end of stream; neither stream is closed, and I/O
     * errors are rethrown unchecked.
     */
    public static void copyStream(InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[8192];
            for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
                output.write(buffer, 0, read);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds the type used for a star projection of the parameter: its first upper bound, with the
     * container's type parameters substituted, in out-variance, or the default bound when
     * substitution yields null.
     */
    public static final KotlinTypeNode starProjection(TypeParameterRef parameter) {
        DeclarationRef container = parameter.getContainingDeclaration();
        boolean isClassifier = container instanceof ClassifierNode;
        VarianceKind variance = VarianceKind.OUT_VARIANCE;
        if (isClassifier) {
            // For a classifier the parameters come from its type constructor; the branch below
            // does the same with a declaration that lists its own type parameters.
            Iterable parameters = ((ClassifierNode) container).getTypeConstructor().getParameters();
            ArrayList constructors = new ArrayList<>(IterableUtils.collectionSizeOrDefault(parameters, 10));
            for (TypeParameterRef typeParameter : (Iterable<TypeParameterRef>) parameters) {
                TypeConstructorRef constructor = typeParameter.getTypeConstructor();
                constructors.add(constructor);
            }
            List upperBounds = parameter.getUpperBounds();
            BuiltInsRef builtIns = DescriptorHelpers.getBuiltIns(parameter);
            ConstructorSubstitution substitution = new ConstructorSubstitution(constructors, 0);
            KotlinTypeNode substituted = new Substitutor(substitution).substitute((KotlinTypeNode) CollectionOps.first(upperBounds), variance);
            if (substituted == null) {
                return builtIns.getDefaultBound();
            }
            return substituted;
        }
        if (container instanceof ClassDescriptorWithName) {
            Iterable typeParameters = ((ClassDescriptorWithName) container).getTypeParameters();
            ArrayList constructors = new ArrayList<>(IterableUtils.collectionSizeOrDefault(typeParameters, 10));
            for (TypeParameterRef typeParameter : (Iterable<TypeParameterRef>) typeParameters) {
                TypeConstructorRef constructor = typeParameter.getTypeConstructor();
                constructors.add(constructor);
            }
            List upperBounds = parameter.getUpperBounds();
            BuiltInsRef builtIns = DescriptorHelpers.getBuiltIns(parameter);
            ConstructorSubstitution substitution = new ConstructorSubstitution(constructors, 0);
            KotlinTypeNode substituted = new Substitutor(substitution).substitute((KotlinTypeNode) CollectionOps.first(upperBounds), variance);
            if (substituted == null) {
                return builtIns.getDefaultBound();
            }
            return substituted;
        }
        // Any other kind of container is unsupported and reaches ExceptionThrower.fail.
        ExceptionThrower.fail("Unsupported descriptor type to build star projection type based on type parameters of it");
        return null;
    }

    /**
     * Gives the single group id an item belongs to, clamped so that negative ids become 0; a group
     * item uses its parent id, and unrecognized types give an empty set.
     */
    public static Set keysOf(SPItem account) {
        if (account instanceof SPItemsGroup) {
            return ConstantResult.singletonSet(clampToNonNegative(((SPItemsGroup) account).parentGroupID));
        }
        if (account instanceof AccountWeb) {
            return ConstantResult.singletonSet(clampToNonNegative(((AccountWeb) account).groupID));
        }
        if (account instanceof AccountApp) {
            return ConstantResult.singletonSet(clampToNonNegative(((AccountApp) account).groupID));
        }
        if (account instanceof LinkedAccount) {
            return ConstantResult.singletonSet(clampToNonNegative(((LinkedAccount) account).groupId));
        }
        if (account instanceof Memo) {
            return ConstantResult.singletonSet(clampToNonNegative(((Memo) account).groupID));
        }
        return EmptySet.INSTANCE;
    }

    /**
     * Starts a new debug record with a UTC timestamp, request details and null placeholders; it
     * does nothing while logging is off or while a previous dump has not been cleared.
     */
    public static void initDebug(ManifestRef manifest, int requestFlags, boolean compatibilityMode, boolean manualRequest) {
        if (SpLog.debugLoggingEnabled) {
            synchronized (lock) {
                if (debugDump != null) {
                    return;
                }
                debugJson = new JSONObject();
                autofillIds = new ArrayList<>();
                seenAutofillIds = new HashSet<>();
                focusedAutofillId = null;
                try {
                    JSONObject json = debugJson;
                    // The pattern appends a literal Z, which is correct only because the
                    // formatter's zone is set to UTC on the next line.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    json.put("CreatedAtUtc", format.format(new Date()));
                    if (manifest != null) {
                        debugJson.put("TargetPackage", manifest.packageName);
                        debugJson.put("IsBrowser", manifest.isBrowser);
                    }
                    debugJson.put("RequestFlagsHex", "0x" + Integer.toHexString(requestFlags));
                    debugJson.put("IsCompatibilityModeRequest", compatibilityMode);
                    debugJson.put("IsManualRequest", manualRequest);
                    JSONObject current = debugJson;
                    // Placeholders are JSONObject.NULL so each later stage's key is present in the
                    // dump even if that stage never runs.
                    Object none = JSONObject.NULL;
                    current.put("AssistStructure", none);
                    debugJson.put("AssistStructureAutofillIds", none);
                    debugJson.put("AssistStructureFocusedAutofillId", none);
                    debugJson.put("WindowStructure", none);
                    debugJson.put("AutofillValues", none);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Builds a multi-line report of a type constructor and every containing declaration up to the
     * root, each with its rendered name and runtime class.
     */
    public static final String describeTypeConstructor(TypeConstructorRef constructor) {
        StringBuilder builder = new StringBuilder();
        builder.append("type: " + constructor);
        builder.append('\n');
        builder.append("hashCode: " + constructor.hashCode());
        builder.append('\n');
        builder.append("javaClass: " + constructor.getClass().getCanonicalName());
        builder.append('\n');
        for (DeclarationRef declaration = constructor.getDeclarationDescriptor(); declaration != null;
                declaration = declaration.getContainingDeclaration()) {
            builder.append("fqName: ".concat(FqNameRenderers.DEFAULT.render(declaration)));
            builder.append('\n');
            builder.append("javaClass: " + declaration.getClass().getCanonicalName());
            builder.append('\n');
        }
        return builder.toString();
    }

    /** Runs the suspending block and, if it suspends, blocks the current thread until it completes. */
    public static final void awaitBlocking(SuspendFunctionRef block, BiometricHelper.BiometricResult result) {
        try {
            Object outcome = block.call(result);
            if (!(outcome instanceof SuspendMarker)) {
                UnitRef unit = (UnitRef) outcome;
                return;
            }
            FailedState failed = null;
            ResumeBlock resumeBlock = new ResumeBlock(block, result, null, 1);
            Thread thread = Thread.currentThread();
            EventLoopNode eventLoop = EventLoopHolder.get();
            CoroutineContextNode context = CoroutineContextHelper.newCoroutineContext(RootContext.INSTANCE, eventLoop);
            BlockingCoroutineNode coroutine = new BlockingCoroutineNode(context, thread, eventLoop);
            // The coroutine runs on an event loop tied to this thread, so its events are processed
            // by the loop below rather than on another thread.
            coroutine.start(StartMode.DEFAULT, coroutine, resumeBlock);
            EventLoopNode loop = coroutine.eventLoop;
            if (loop != null) {
                int marker = EventLoopNode.INIT_MARKER;
                // The use-count increment here is balanced by the decrement in the finally block,
                // whichever way the wait ends.
                loop.incrementUseCount(false);
            }
            AtomicReferenceFieldUpdater stateUpdater;
            waitLoop: {
                try {
                    while (!Thread.interrupted()) {
                        long parkNanos = loop != null ? loop.processNextEvent() : Long.MAX_VALUE;
                        stateUpdater = JobNode.STATE_UPDATER;
                        // Once the job state is no longer incomplete the coroutine is done; until
                        // then the thread processes one event and parks for the delay the loop
                        // returns.
                        if (!(stateUpdater.get(coroutine) instanceof IncompleteState)) {
                            break waitLoop;
                        }
                        LockSupport.parkNanos(coroutine, parkNanos);
                    }
                    // Interrupting the waiting thread cancels the coroutine and surfaces as
                    // InterruptedException.
                    InterruptedException interrupted = new InterruptedException();
                    coroutine.cancelWith(interrupted);
                    throw interrupted;
                } finally {
                    if (loop != null) {
                        int marker = EventLoopNode.INIT_MARKER;
                        loop.decrementUseCount(false);
                    }
                }
            }
            Object state = stateUpdater.get(coroutine);
            IncompleteStateBox box;
            // A boxed incomplete state is unwrapped before checking for failure.
            if (state instanceof IncompleteStateBox) {
                box = (IncompleteStateBox) state;
            } else {
                box = null;
            }
            if (box != null) {
                IncompleteState inner = box.state;
                if (inner != null) {
                    state = inner;
                }
            }
            if (state instanceof FailedState) {
                failed = (FailedState) state;
            }
            if (failed != null) {
                // A failed coroutine rethrows its original cause; all throwables leave through
                // sneakyThrow unchanged.
                throw failed.cause;
            }
            Object value = ((ValueBox) state).value;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same lookup as resolveClassifier, but returns null unless the result is a ClassDescriptor2.
     */
    public static final ClassDescriptor2 resolveClassDescriptor(ModuleRef module, ClassIdRef classId) {
        ClassifierRef classifier = resolveClassifier(module, classId);
        if (classifier instanceof ClassDescriptor2) {
            return (ClassDescriptor2) classifier;
        }
        return null;
    }

    /**
     * For each group item, collects its own id followed by all descendant group ids; items that
     * are not groups add nothing, and duplicates keep their first position.
     */
    public static LinkedHashSet collectLinkedKeys(List accounts, Set groups) {
        LinkedHashSet keys = new LinkedHashSet<>();
        for (SPItem account : (List<SPItem>) accounts) {
            Collection linked;
            if (account instanceof SPItemsGroup) {
                LinkedHashSet groupKeys = new LinkedHashSet<>();
                linked = groupKeys;
                SPItem group = (SPItemsGroup) account;
                groupKeys.add(group.id);
                long groupId = group.id;
                LinkedHashSet descendants = new LinkedHashSet<>();
                collectDescendants(groups, descendants, groupId);
                groupKeys.addAll(descendants);
            } else {
                linked = EmptySet.INSTANCE;
            }
            keys.addAll(linked);
        }
        return keys;
    }

    /**
     * Resolves a class id by looking up its first name segment in the package scope, then each
     * further segment among inner classes; a missing or non-class step yields null.
     */
    public static final ClassifierRef resolveClassifier(ModuleRef module, ClassIdRef classId) {
        // Modules that carry the refiner capability are not supported and go to
        // Failures.unsupported.
        if (module.getCapability(ConstantResult.refinerCapability) == null) {
            PackageViewRef packageView = module.getPackage(classId.packageFqName);
            FqNameUnsafeRef relativeName = classId.relativeClassName.fqName;
            List segments = FqNameUnsafeRef.pathSegments(relativeName);
            ClassifierScope scope = packageView.memberScope;
            NameRef firstSegment = (NameRef) CollectionOps.first(segments);
            LookupSource location = LookupSource.FROM_DESERIALIZATION;
            ClassifierRef classifier = scope.getContributedClassifier(firstSegment, location);
            if (classifier != null) {
                // Example: for "Outer.Inner" the package scope finds Outer, then Outer's
                // inner-class scope is searched for Inner.
                for (NameRef segment : (List<NameRef>) segments.subList(1, segments.size())) {
                    if (!(classifier instanceof ClassDescriptor2)) {
                        return null;
                    }
                    ClassifierRef inner = ((ClassDescriptor2) classifier).getInnerClassesScope().getContributedClassifier(segment, location);
                    if (inner instanceof ClassDescriptor2) {
                        classifier = (ClassDescriptor2) inner;
                    } else {
                        classifier = null;
                    }
                    if (classifier != null) {
                        continue;
                    }
                    return null;
                }
                return classifier;
            }
            return null;
        }
        Failures.unsupported();
        return null;
    }

    /**
     * Counts seven-bit groups treating the value as unsigned: 0 to 127 take 1 byte, 300 takes 2,
     * and any negative int takes 5.
     */
    public static int unsignedLeb128Size(int value) {
        int remaining = value >>> 7;
        int count = 0;
        while (remaining != 0) {
            remaining >>>= 7;
            count++;
        }
        count++;
        return count;
    }

    /**
     * Scans only the top level of the list, not group children, and returns the first fill or save
     * candidate whose source node reports focus.
     */
    public static InputElement findFocusedField(List nodes) {
        if (nodes != null && !nodes.isEmpty()) {
            for (FormElement node : (List<FormElement>) nodes) {
                if (node instanceof InputElement) {
                    InputElement input = (InputElement) node;
                    if (!input.isFillCandidate && !input.isSaveCandidate) {
                        continue;
                    }
                    Object source = input.node;
                    boolean focused;
                    if (source instanceof AssistStructure.ViewNode) {
                        focused = ((AssistStructure.ViewNode) source).isFocused();
                    } else if (source instanceof AccessibilityNodeInfo) {
                        AccessibilityNodeInfo info = (AccessibilityNodeInfo) source;
                        String tag = A11yNodeHelper.TAG;
                        // A failing focus query on an accessibility node counts as not focused
                        // rather than ending the scan.
                        try {
                            focused = info.isFocused();
                        } catch (Throwable e) {
                            focused = false;
                        }
                    } else {
                        focused = false;
                    }
                    if (focused) {
                        return input;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unwraps an already enhanced type first, so wrappers never nest; with a null enhancement, or
     * one equal to the type, the unwrapped type is returned as is.
     */
    public static final UnwrappedTypeNode wrapEnhancement(UnwrappedTypeNode type, KotlinTypeNode enhancement) {
        if (type instanceof EnhancedTypeNode) {
            return wrapEnhancement(((EnhancedTypeNode) type).getOrigin(), enhancement);
        }
        if (enhancement != null && !enhancement.equals(type)) {
            if (type instanceof SimpleTypeNode) {
                return new SimpleTypeWithEnhancement((SimpleTypeNode) type, enhancement);
            }
            if (type instanceof FlexibleTypeNode) {
                return new FlexibleTypeWithEnhancement((FlexibleTypeNode) type, enhancement);
            }
            // Only simple and flexible types can carry an enhancement; other type kinds go to
            // NoBranchHelper.fail.
            NoBranchHelper.fail();
            type = null;
        }
        return type;
    }

    /**
     * Freezes the current record into debugDump with an indent of 2, falling back to compact
     * output if that fails; with no record the dump becomes null.
     */
    public static void updateDebugDump() {
        if (SpLog.debugLoggingEnabled) {
            synchronized (lock) {
                JSONObject json = debugJson;
                String dump = null;
                if (json != null) {
                    try {
                        dump = json.toString(2);
                    } catch (Throwable e) {
                        try {
                            dump = debugJson.toString();
                        } catch (Throwable ignored) {}
                    }
                }
                debugDump = dump;
            }
        }
    }

    /**
     * Writes seven bits per byte until the rest is pure sign bits whose top bit matches the last
     * written bit 6; -1 gives 0x7F, and 64 gives 0xC0 0x00.
     */
    public static void writeSignedLeb128(ByteWriter writer, int value) {
        int signBits = (0x80000000 & value) == 0 ? 0 : -1;
        int remaining = value >> 7;
        boolean hasMore = true;
        while (hasMore) {
            // Checking bit 6 keeps the sign readable: 64 fits in seven bits but would decode as
            // negative, so it needs a second byte.
            hasMore = !(remaining == signBits && (remaining & 1) == (value >> 6 & 1));
            writer.writeByte((byte) (value & 0x7f | (hasMore ? 128 : 0)));
            value = remaining;
            remaining >>= 7;
        }
    }

    /**
     * Writes low groups first with the high bit set on all but the last; 300 gives 0xAC 0x02.
     */
    public static void writeUnsignedLeb128(ByteWriter writer, int value) {
        int current;
        while (true) {
            current = value;
            value >>>= 7;
            if (value == 0) {
                break;
            }
            writer.writeByte((byte) (current & 0x7f | 0x80));
        }
        writer.writeByte((byte) (current & 0x7f));
    }

    /**
     * The cast throws ClassCastException unless the application context is a CyvaTroApp.
     */
    public static final AppComponentImpl getAppComponentOf(Context context) {
        Context applicationContext = context.getApplicationContext();
        AppComponentImpl component = ((CyvaTroApp) applicationContext).component;
        return component;
    }

    /**
     * Prefers a color state list loaded from the attribute's resource id, falling back to the
     * attributes' own lookup when there is no id or the load returns null.
     */
    public static ColorStateList resolveTintColorStateList(Context context, TintedAttributes attributes, int index) {
        TypedArray typedArray = (TypedArray) attributes.typedArray;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = ViewResources.getColorStateList(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /**
     * Same resolution order as resolveTintColorStateList, but taking a TypedArray directly.
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArray array, int index) {
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = ViewResources.getColorStateList(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return array.getColorStateList(index);
    }

    /**
     * Bit 1 of defaultsMask means the filter argument is ignored and KindFilter.ALL is used; names
     * are never filtered.
     */
    public static Collection getContributedDescriptorsDefault(FilterableScope scope, KindFilter filter, int defaultsMask) {
        KindFilter kindFilter = (defaultsMask & 1) != 0 ? KindFilter.ALL : filter;
        return scope.getContributedDescriptors(kindFilter, NameFilters.ACCEPT_ALL);
    }

    /**
     * Resolves a theme attribute reference through the current theme before reading the size, and
     * otherwise reads the value directly, returning defaultValue when absent.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray array, int index, int defaultValue) {
        TypedValue value = new TypedValue();
        // type 2 is a theme attribute reference
        if (array.getValue(index, value) && value.type == 2) {
            TypedArray themed = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int dimensionPixelSize = themed.getDimensionPixelSize(0, defaultValue);
            // The temporary themed array is recycled right after the size is read.
            themed.recycle();
            return dimensionPixelSize;
        }
        return array.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Loads the drawable by resource id through ContentHelper first, falling back to the
     * TypedArray's own drawable.
     */
    public static Drawable resolveDrawable(Context context, TypedArray array, int index) {
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = ContentHelper.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return array.getDrawable(index);
    }

    /**
     * Only enhanced types carry an enhancement; every other type gives null.
     */
    public static final KotlinTypeNode getEnhancement(KotlinTypeNode type) {
        if (type instanceof EnhancedTypeNode) {
            return ((EnhancedTypeNode) type).getEnhancement();
        }
        return null;
    }

    /**
     * Returns null instead of a default value when the extension is absent.
     */
    public static final Object getOptionalField(ExtendableProtoMessage message, ProtoExtension extension) {
        if (message.hasExtension(extension)) {
            return message.getExtension(extension);
        }
        return null;
    }

    public abstract InputFilter[] getFilters(InputFilter[] filters);

    public abstract int computeOffset(int value, View view);

    /**
     * The default returns count unchanged and ignores other; subclasses can override it.
     */
    public int adjustCount(int count, int other) {
        return count;
    }

    public abstract long getStartDelay(ViewGroup sceneRoot, Transition transition, ViewTransitionValues startValues,
            ViewTransitionValues endValues);

    public abstract boolean isEnabled();

    public abstract String getDescription();

    public abstract void setAllCaps(boolean allCaps);

    public abstract void setEnabled(boolean enabled);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod method);

    public abstract int clampViewPosition(View view, int position, int delta);

    public DefaultConfig createConfig() {
        return new DefaultConfig();
    }

    @Override
    public String toString() {
        // Example: kind 16 with alignment name "START" gives "Alignment:START".
        switch (kind) {
            case 16:
                return "Alignment:".concat(getAlignmentName());
            case 18:
                return getDescription();
            default:
                return super.toString();
        }
    }

    public abstract String getAlignmentName();

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a method that does not declare it; the
        // method never returns, and callers write throw only so the compiler accepts the control
        // flow.
        throw (T) thrown;
    }
}
