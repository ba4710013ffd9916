/*
 * Builds one JSON diagnostic log per autofill request in shared static state guarded by LOCK, and
 * can rebuild a WindowStructure from such a log. startNewSession resets the log with placeholder
 * keys, and the put and note methods then fill those keys, starting a bare session themselves if
 * none exists. Every writer returns at once when SpLog reports autofill logging disabled, and any
 * JSON failure is swallowed so logging never interrupts autofill. freezeForExport captures the
 * current log as pretty text, and until clearFrozenExportPayload runs no new session replaces it.
 * serializeWindowNode and reconstructWindowNode mirror each other through the Type, Children and
 * element keys.
 */
package com.cyvatro.android.autofill.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.fillData.ElementFillValue;
import com.cyvatro.android.autofill.urls.UrlHandler;
import com.cyvatro.android.autofill.windowtree.ForcedAutofillHolder;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.autofill.windowtree.model.AbstractWindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeGroup;
import com.cyvatro.android.autofill.windowtree.model.WindowStructure;
import com.cyvatro.android.logging.SpLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AutofillLogJsonHolder {
    /**
     * Guards every static field below, and each method that reads or writes them synchronizes on
     * it.
     */
    public static final Object LOCK = new Object();
    public static JSONObject root = null;
    /**
     * Holds the first 50 distinct ids in arrival order; later ids are still deduplicated through
     * the key set but are not stored here.
     */
    public static ArrayList<Object> assistStructureAutofillIds = null;
    /**
     * Holds the String.valueOf form of every id seen this session and is never capped, so
     * duplicates are caught even past the 50-id limit.
     */
    public static HashSet<String> assistStructureAutofillIdKeys = null;
    /**
     * Keeps the first id reported as focused; later focused ids never replace it within a session.
     */
    public static Object assistStructureFocusedAutofillId = null;
    /**
     * While non-null, startNewSession does nothing, so the exported log cannot be swapped for a
     * new session.
     */
    public static String frozenExportPayload;

    private AutofillLogJsonHolder() {
    }

    /**
     * Replaces root and resets the id tracking, but only when logging is enabled and nothing is
     * frozen. The put methods call this while already holding LOCK, which works because Java
     * monitors are reentrant for the same thread.
     */
    public static void startNewSession(@Nullable PkgInfo targetInfo, int requestFlags, boolean isCompatibilityModeRequest, boolean isManualRequest) {
        if (!SpLog.isAutofillLogEnabled()) {
            return;
        }
        synchronized (LOCK) {
            if (frozenExportPayload != null) {
                return;
            }
            root = new JSONObject();
            assistStructureAutofillIds = new ArrayList();
            assistStructureAutofillIdKeys = new HashSet();
            assistStructureFocusedAutofillId = null;
            try {
                root.put("CreatedAtUtc", nowUtcIso8601());
                if (targetInfo != null) {
                    root.put("TargetPackage", targetInfo.getPkgName());
                    root.put("IsBrowser", targetInfo.isBrowser());
                }
                // Written as lowercase hex with a 0x prefix, e.g. flags 2 give "0x2" and -1 gives
                // "0xffffffff".
                root.put("RequestFlagsHex", "0x" + Integer.toHexString(requestFlags));
                root.put("IsCompatibilityModeRequest", isCompatibilityModeRequest);
                root.put("IsManualRequest", isManualRequest);
                // Each placeholder makes the key appear in output as null even when the matching
                // put method never runs.
                root.put("AssistStructure", JSONObject.NULL);
                root.put("AssistStructureAutofillIds", JSONObject.NULL);
                root.put("AssistStructureFocusedAutofillId", JSONObject.NULL);
                root.put("WindowStructure", JSONObject.NULL);
                root.put("AutofillValues", JSONObject.NULL);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Records an id once per session, keyed by its string form, and rewrites the whole id array
     * and focused id in root on each new id, so root always mirrors the current list.
     */
    public static void noteAssistStructureAutofillId(Object autofillId, boolean isFocused) {
        Object focused;
        if (!SpLog.isAutofillLogEnabled() || autofillId == null) {
            return;
        }
        synchronized (LOCK) {
            ArrayList<Object> ids = assistStructureAutofillIds;
            if (ids == null || assistStructureAutofillIdKeys == null) {
                // If a frozen payload blocked this session start, the fields stay null and the
                // check below returns.
                startNewSession(null, 0, false, false);
            }
            if (assistStructureAutofillIds == null || assistStructureAutofillIdKeys == null) {
                return;
            }
            String key = String.valueOf(autofillId);
            // A duplicate id adds nothing to the list, but can still become the focused id if none
            // was recorded yet, e.g. an id first seen unfocused and later seen focused. Root is
            // not rewritten in that case, so its focused entry updates only on the next new id.
            if (!assistStructureAutofillIdKeys.add(key)) {
                if (isFocused && assistStructureFocusedAutofillId == null) {
                    assistStructureFocusedAutofillId = autofillId;
                    return;
                }
                return;
            }
            // Past 50 entries the id is still counted in the key set and may still be recorded as
            // focused.
            if (assistStructureAutofillIds.size() < 50) {
                assistStructureAutofillIds.add(autofillId);
            }
            if (isFocused && assistStructureFocusedAutofillId == null) {
                assistStructureFocusedAutofillId = autofillId;
            }
            try {
                JSONObject currentRoot = root;
                if (currentRoot != null) {
                    JSONArray idsJson = new JSONArray();
                    Iterator<Object> iterator = assistStructureAutofillIds.iterator();
                    while (iterator.hasNext()) {
                        idsJson.put(String.valueOf(iterator.next()));
                    }
                    root.put("AssistStructureAutofillIds", idsJson);
                    focused = assistStructureFocusedAutofillId;
                    root.put("AssistStructureFocusedAutofillId", focused != null ? String.valueOf(focused) : JSONObject.NULL);
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate it without holding LOCK; an empty list means logging
     * is off or no session has started.
     */
    @NonNull
    public static List<Object> snapshotAssistStructureAutofillIds() {
        if (!SpLog.isAutofillLogEnabled()) {
            return new ArrayList();
        }
        synchronized (LOCK) {
            if (assistStructureAutofillIds != null) {
                return new ArrayList(assistStructureAutofillIds);
            }
            return new ArrayList();
        }
    }

    @Nullable
    public static Object snapshotFocusedAssistStructureAutofillId() {
        if (!SpLog.isAutofillLogEnabled()) {
            return null;
        }
        synchronized (LOCK) {
            return assistStructureFocusedAutofillId;
        }
    }

    /**
     * Replaces any earlier AssistStructure entry; a null argument leaves the log unchanged and
     * does not start a session.
     */
    public static void putAssistStructure(@Nullable JSONObject assistStructure) {
        if (SpLog.isAutofillLogEnabled()) {
            if (assistStructure == null) {
                return;
            }
            synchronized (LOCK) {
                if (root == null) {
                    startNewSession(null, 0, false, false);
                }
                if (root == null) {
                    return;
                }
                try {
                    root.put("AssistStructure", assistStructure);
                } catch (Throwable unused) {
                }
            }
        }
    }

    public static void putWindowStructure(@Nullable WindowStructure window) {
        if (SpLog.isAutofillLogEnabled()) {
            if (window == null) {
                return;
            }
            synchronized (LOCK) {
                if (root == null) {
                    startNewSession(null, 0, false, false);
                }
                if (root == null) {
                    return;
                }
                try {
                    // serializeWindowStructure catches its own failures, so a partly readable
                    // window still yields a partial object.
                    root.put("WindowStructure", serializeWindowStructure(window));
                } catch (Throwable unused) {
                }
            }
        }
    }

    /**
     * Writes the fill values as an object with Count and Items, replacing any earlier entry; each
     * item carries its position, item id and serialized window node.
     */
    public static void putAutofillValues(@Nullable List<ElementFillValue> loadedValues) {
        if (SpLog.isAutofillLogEnabled()) {
            if (loadedValues == null) {
                return;
            }
            synchronized (LOCK) {
                if (root == null) {
                    startNewSession(null, 0, false, false);
                }
                if (root == null) {
                    return;
                }
                try {
                    JSONArray arr = new JSONArray();
                    for (ElementFillValue e : loadedValues) {
                        if (e != null) {
                            JSONObject node = new JSONObject();
                            node.put("Position", e.getPosition());
                            // Uses -1 when no item is attached.
                            node.put("SpItemId", e.getSpItemAutofill() != null ? e.getSpItemAutofill().getId() : -1L);
                            node.put("WindowNode", serializeWindowNode(e.getWindowNodeReference()));
                            arr.put(node);
                        }
                    }
                    JSONObject recs = new JSONObject();
                    // Count is the size of the input including null entries, while Items skips
                    // nulls, so Count can exceed the length of Items.
                    recs.put("Count", loadedValues.size());
                    recs.put("Items", arr);
                    root.put("AutofillValues", recs);
                } catch (Throwable unused) {
                }
            }
        }
    }

    /**
     * Unlike the other methods, this ignores the logging switch and reports only whether a session
     * root exists.
     */
    public static boolean hasLog() {
        synchronized (LOCK) {
            return root != null;
        }
    }

    /**
     * Stores the current log text, or null when no root exists; storing null therefore leaves new
     * sessions unblocked.
     */
    public static void freezeForExport() {
        if (!SpLog.isAutofillLogEnabled()) {
            return;
        }
        synchronized (LOCK) {
            frozenExportPayload = snapshotPrettyJsonLocked();
        }
    }

    @Nullable
    public static String snapshotFrozenExportPayload() {
        if (!SpLog.isAutofillLogEnabled()) {
            return null;
        }
        synchronized (LOCK) {
            return frozenExportPayload;
        }
    }

    /**
     * Ignores the logging switch so a frozen payload can always be released, letting the next
     * startNewSession replace root.
     */
    public static void clearFrozenExportPayload() {
        synchronized (LOCK) {
            frozenExportPayload = null;
        }
    }

    /**
     * Reads root without taking LOCK, so callers must already hold it, as freezeForExport does.
     */
    @Nullable
    public static String snapshotPrettyJsonLocked() {
        if (root == null) {
            return null;
        }
        try {
            // Indents with two spaces; if that fails it falls back to the compact form, then to
            // null.
            return root.toString(2);
        } catch (Throwable unused) {
            try {
                return root.toString();
            } catch (Throwable ignored) {
                return null;
            }
        }
    }

    /**
     * Uses the device's default time zone, unlike the UTC timestamp stored in the log, giving
     * names of the form spautofill-<year-month-day-hour-minute-second>.log.txt.
     */
    @NonNull
    public static String defaultFilename() {
        String ts = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        return "spautofill-" + ts + ".log.txt";
    }

    /**
     * Inverts serializeWindowStructure: missing WindowStructure or Nodes keys give an empty
     * structure, and entries that are not objects or that reconstructWindowNode rejects are
     * dropped.
     */
    @NonNull
    public static WindowStructure reconstructWindowStructureFromLog(@NonNull JSONObject log, PkgInfo targetInfo) {
        JSONObject windowJson = log.optJSONObject("WindowStructure");
        if (windowJson == null) {
            windowJson = new JSONObject();
        }
        String mainUrl = windowJson.optString("MainUrl", null);
        JSONArray nodes = windowJson.optJSONArray("Nodes");
        if (nodes == null) {
            nodes = new JSONArray();
        }
        ArrayList<WindowNode> nodeList = new ArrayList<>(nodes.length());
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject nodeJson = nodes.optJSONObject(i);
            if (nodeJson != null) {
                WindowNode node = reconstructWindowNode(nodeJson);
                if (node != null) {
                    nodeList.add(node);
                }
            }
        }
        UrlHandler urlHandler = new UrlHandler(targetInfo);
        // The URL handler only learns the main URL when the log holds a non-empty one.
        if (mainUrl != null && !mainUrl.isEmpty()) {
            urlHandler.onUrlFound(mainUrl);
        }
        // The rebuilt structure is always created with forced autofill off.
        return new WindowStructure(nodeList, urlHandler, new ForcedAutofillHolder(false));
    }

    /**
     * Builds a group with its children rebuilt recursively, or an element; any other Type,
     * including the "Unknown" written for a null or unrecognised node, returns null so callers
     * skip it.
     */
    @Nullable
    public static WindowNode reconstructWindowNode(@NonNull JSONObject nodeJson) {
        String type = nodeJson.optString("Type", "Unknown");
        String className = nodeJson.optString("ClassName", null);
        InputMode inputMode = parseInputMode(nodeJson.optString("InputMode", null));
        String identityRoleStr = nodeJson.optString("IdentityRole", null);
        if ("Group".equals(type)) {
            JSONArray children = nodeJson.optJSONArray("Children");
            if (children == null) {
                children = new JSONArray();
            }
            ArrayList<WindowNode> innerElements = new ArrayList<>(children.length());
            for (int i = 0; i < children.length(); i++) {
                JSONObject childJson = children.optJSONObject(i);
                if (childJson != null) {
                    WindowNode child = reconstructWindowNode(childJson);
                    if (child != null) {
                        innerElements.add(child);
                    }
                }
            }
            return new WindowNodeGroup(null, className != null ? className : "Group", innerElements);
        }
        if ("Element".equals(type)) {
            String id = nodeJson.optString("Id", null);
            // Name falls back to the Id, then to "field", before its counter suffix is split off
            // below.
            String name = nodeJson.optString("Name", id != null ? id : "field");
            String value = nodeJson.optString("Value", "");
            String hint = nodeJson.optString("HintText", null);
            // Keeps the three-state checked value: absent or JSON null become null rather than
            // false.
            Boolean isChecked = nodeJson.has("IsChecked") && !nodeJson.isNull("IsChecked") ? nodeJson.optBoolean("IsChecked") : null;
            NameCounter nc = splitNameCounter(name);
            AtomicInteger counter = new AtomicInteger(nc.counter);
            // The counter from the name seeds the element's AtomicInteger, e.g. name "email-2"
            // gives counter 2 and base name "email", and a missing Id falls back to that base
            // name.
            WindowNodeElement element = new WindowNodeElement(counter, null, className != null ? className : "", id != null ? id : nc.baseName, inputMode, nc.baseName, value, isChecked);
            // A JSON null read back through optString can arrive as the text "null", so that text
            // is treated as no hint.
            if (hint != null && !"null".equals(hint) && !hint.isEmpty()) {
                element.setHintText(hint);
            }
            JSONArray hints = nodeJson.optJSONArray("AutofillHints");
            if (hints != null) {
                ArrayList<String> list = new ArrayList<>(hints.length());
                for (int i = 0; i < hints.length(); i++) {
                    String h = hints.optString(i, null);
                    // Empty or null hint entries are dropped, so an all-empty array yields a
                    // zero-length hints array rather than none.
                    if (h != null && !h.isEmpty()) {
                        list.add(h);
                    }
                }
                element.setAutofillHints(list.toArray(new String[0]));
            }
            // An unknown role name makes valueOf throw; that is swallowed and the element keeps no
            // role.
            if (identityRoleStr != null && !"null".equals(identityRoleStr) && !identityRoleStr.isEmpty()) {
                try {
                    element.setIdentityRole(IdentityRole.valueOf(identityRoleStr));
                } catch (Throwable unused) {
                }
            }
            return element;
        }
        return null;
    }

    /**
     * Matches the serialized tag name case-insensitively against each InputMode; null, empty, the
     * text "null" or no match all give MODE_UNKNOWN.
     */
    @NonNull
    public static InputMode parseInputMode(@Nullable String tagName) {
        if (tagName != null && !tagName.isEmpty() && !"null".equals(tagName)) {
            for (InputMode mode : InputMode.values()) {
                if (mode != null && mode.getTagName() != null && mode.getTagName().equalsIgnoreCase(tagName)) {
                    return mode;
                }
            }
            return InputMode.MODE_UNKNOWN;
        }
        return InputMode.MODE_UNKNOWN;
    }

    /**
     * Pairs a name with the numeric suffix that splitNameCounter split off it.
     */
    public static final class NameCounter {
        public final String baseName;
        public final int counter;

        public NameCounter(String baseName, int counter) {
            this.baseName = baseName;
            this.counter = counter;
        }
    }

    // Splits a trailing "-<number>" counter off the name, e.g. "field-3" -> ("field", 3).
    @NonNull
    public static NameCounter splitNameCounter(@NonNull String name) {
        int idx = name.lastIndexOf('-');
        // A leading or trailing dash is not a separator, e.g. "-5" and "name-" stay whole with
        // counter 0. A tail that is not an int, as in "first-name" or an overflowing
        // "x-99999999999", also keeps the whole name with counter 0.
        if (idx > 0 && idx < name.length() - 1) {
            String tail = name.substring(idx + 1);
            try {
                int counter = Integer.parseInt(tail);
                String base = name.substring(0, idx);
                return new NameCounter(base, counter);
            } catch (Throwable unused) {
                return new NameCounter(name, 0);
            }
        }
        return new NameCounter(name, 0);
    }

    /**
     * Each part sits in its own try so a failure in one keeps the other; if listing the nodes
     * throws, neither Nodes nor NodesCount is written.
     */
    @NonNull
    public static JSONObject serializeWindowStructure(@NonNull WindowStructure window) {
        JSONObject out = new JSONObject();
        try {
            if (window.getUrl() != null && window.getUrl().getUrlInfo() != null) {
                out.put("MainUrl", window.getUrl().getUrlInfo().getMainUrl());
            }
        } catch (Throwable unused) {
        }
        try {
            JSONArray arr = new JSONArray();
            for (Object node : window.getNodesList()) {
                arr.put(serializeWindowNode((WindowNode) node));
            }
            out.put("Nodes", arr);
            out.put("NodesCount", window.getNodesList() != null ? window.getNodesList().size() : 0);
        } catch (Throwable unused) {
        }
        return out;
    }

    /**
     * Writes each property under its own try, so one failing getter loses only that key, and
     * finishes with the Type tag that reconstructWindowNode dispatches on.
     */
    @NonNull
    public static JSONObject serializeWindowNode(@Nullable WindowNode node) {
        JSONObject n = new JSONObject();
        // A null node yields an empty object, which reconstructWindowNode reads as Type "Unknown"
        // and drops.
        if (node == null) {
            return n;
        }
        try {
            n.put("Name", node.getName());
        } catch (Throwable unused) {
        }
        try {
            n.put("Value", node.getValue());
        } catch (Throwable unused) {
        }
        try {
            InputMode mode = node.getInputMode();
            n.put("InputMode", mode != null ? mode.getTagName() : JSONObject.NULL);
        } catch (Throwable unused) {
        }
        try {
            n.put("IdentityRole", node.getIdentityRole() != null ? node.getIdentityRole().name() : JSONObject.NULL);
        } catch (Throwable unused) {
        }
        try {
            String[] hints = node.getAutofillHints();
            if (hints != null) {
                JSONArray arr = new JSONArray();
                for (String h : hints) {
                    arr.put(h);
                }
                n.put("AutofillHints", arr);
            } else {
                n.put("AutofillHints", JSONObject.NULL);
            }
        } catch (Throwable unused) {
        }
        // ClassName is what reconstruction reads back; SimpleClassName appears only in the log.
        if (node instanceof AbstractWindowNode) {
            try {
                n.put("ClassName", ((AbstractWindowNode) node).getClassName());
                n.put("SimpleClassName", ((AbstractWindowNode) node).getSimpleName());
            } catch (Throwable unused) {
            }
        }
        // Only elements write Id, HintText and IsChecked, and only groups write Children, matching
        // what reconstructWindowNode reads for each type.
        if (node instanceof WindowNodeElement) {
            WindowNodeElement el = (WindowNodeElement) node;
            try {
                n.put("Type", "Element");
                n.put("Id", el.getId());
                n.put("HintText", el.getHintText() != null ? el.getHintText() : JSONObject.NULL);
                n.put("IsChecked", el.isChecked() != null ? el.isChecked() : JSONObject.NULL);
            } catch (Throwable unused) {
            }
        } else if (node instanceof WindowNodeGroup) {
            WindowNodeGroup g = (WindowNodeGroup) node;
            try {
                n.put("Type", "Group");
                JSONArray ch = new JSONArray();
                if (g.getInnerElements() != null) {
                    for (Object child : g.getInnerElements()) {
                        ch.put(serializeWindowNode((WindowNode) child));
                    }
                }
                n.put("Children", ch);
            } catch (Throwable unused) {
            }
        } else {
            // Nodes that are neither elements nor groups are tagged Unknown, so they come back as
            // null on reconstruction.
            try {
                n.put("Type", "Unknown");
            } catch (Throwable unused) {
            }
        }
        return n;
    }

    /**
     * A new formatter is created on each call because SimpleDateFormat is not thread-safe; the
     * time zone is forced to UTC to match the literal Z suffix.
     */
    @NonNull
    public static String nowUtcIso8601() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(new Date());
    }
}
