/*
 * A collection of static helpers with an abstract instance contract that subclasses fill in. The
 * helpers cover reading Android XML attributes, setting up a toolbar's back navigation and title
 * font, encoding strings as modified UTF-8, comparing values that may be null, and listing a
 * package's APK paths. The autofill part works in two steps: buildAutofillResponse scans the
 * assist structure's windows and calls findFocusedAutofillNode on each window's root view. When a
 * focused login field turns up, it logs the node's details and returns a response holding one
 * dataset that asks for unlock. The static methods share no state, so they can be called in any
 * order.
 */
package unnamed;

import com.cyvatro.android.fontviews.AssetsFontSpan;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStructure;
import android.view.Window;
import android.view.WindowManager;
import android.view.autofill.AutofillId;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.selvalix.spdb.iface.data.WBoolean;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.logging.SpLog;

import java.io.UTFDataFormatException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import org.xmlpull.v1.XmlPullParser;

public abstract class CompatUtils {

    /**
     * Looks only in the Android framework namespace, so an attribute with the same name but an app
     * namespace or no namespace counts as absent.
     */
    public static boolean hasAndroidAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    /**
     * Without an android: attribute named name in the parser, defaultValue is returned without
     * reading the typed array.
     */
    public static int getIntAttributeOrDefault(TypedArray typedArray, XmlPullParser parser, String name, int index, int defaultValue) {
        if (!hasAndroidAttribute(parser, name)) {
            return defaultValue;
        }
        return typedArray.getInt(index, defaultValue);
    }

    /**
     * Each check covers gaps in the other. isWhitespace rejects non-breaking spaces such as
     * U+00A0, which isSpaceChar accepts. isSpaceChar rejects tab and newline, which isWhitespace
     * accepts. All of these count as whitespace here.
     */
    public static boolean isWhitespaceChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * With no theme, attributes are resolved against the resources alone, so theme references are
     * not resolved. With a theme, no default style attribute or default style resource is applied,
     * since both are passed as 0.
     */
    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return resources.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public static void setupToolbarNavigation(Toolbar toolbar, FragmentActivity fragmentActivity) {
        // The action is built once here and then run on every click of the navigation icon through
        // the listener below.
        ActivityAction activityAction = new ActivityAction(fragmentActivity, 7);
        toolbar.setNavigationIcon(DrawableUtils.loadTintedDrawable(fragmentActivity, DrawableResources.ic_back, ColorResources.toolbar_icon_tint));
        toolbar.setNavigationOnClickListener(view -> activityAction.run());
    }

    public static void setToolbarTitleRes(Toolbar toolbar, int stringRes) {
        // Looks up the string resource and passes it through setToolbarTitleFont, so a title set
        // by resource id gets the same font span as one set directly.
        setToolbarTitleFont(toolbar, toolbar.getResources().getString(stringRes));
    }

    public static void setToolbarTitleFont(Toolbar toolbar, CharSequence charSequence) {
        // Copying into a SpannableString lets the font span be attached even when the caller
        // passes a plain String.
        SpannableString spannableString = new SpannableString(charSequence);
        // The span covers the whole title.
        spannableString.setSpan(new AssetsFontSpan(toolbar.getContext(), "fonts/Roboto-Regular.ttf"), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        toolbar.setTitle(spannableString);
    }

    /**
     * Collections.singleton accepts a null element and returns an immutable set, so callers cannot
     * add to or remove from the result.
     */
    public static Set singletonSet(Object element) {
        Set singleton = Collections.singleton(element);
        singleton.getClass();
        return singleton;
    }

    /**
     * Offers one locked dataset for the first qualifying field, scanning windows in order. Returns
     * null when no field qualifies, when the field has no AutofillId, or when the target package
     * is com.cyvatro.android itself. Everything in between only logs.
     */
    public static FillResponse buildAutofillResponse(Context context, AssistStructure structure) {
        ViewStructure.HtmlInfo htmlInfo;
        List<Pair<String, String>> attributes;
        // Windows are scanned from index 0 upward. The first window whose root yields a qualifying
        // node wins, and later windows are not searched.
        int nodeCount = structure.getWindowNodeCount();
        AssistStructure.ViewNode viewNode = null;
        int i = 0;
        while (true) {
            if (i >= nodeCount) {
                break;
            }
            AssistStructure.WindowNode windowNode = structure.getWindowNodeAt(i);
            AssistStructure.ViewNode rootNode = windowNode.getRootViewNode();
            viewNode = findFocusedAutofillNode(rootNode);
            if (viewNode != null) {
                break;
            }
            ++i;
        }
        if (viewNode == null) {
            SpLog.logDebug("AutofillServiceFastUnlock: no supported focused node found");
            return null;
        }
        SpLog.logDebug("AutofillServiceFastUnlock: node details:");
        String className = viewNode.getClassName();
        SpLog.logDebug("  className=" + (className != null ? className : "null"));
        String idEntry = viewNode.getIdEntry();
        SpLog.logDebug("  idEntry=" + (idEntry != null ? idEntry : "null"));
        AutofillId autofillIdLog = viewNode.getAutofillId();
        SpLog.logDebug("  autofillId=" + (autofillIdLog != null ? autofillIdLog.toString() : "null"));
        int autofillType = viewNode.getAutofillType();
        // The codes are View's autofill type constants: 0 NONE, 1 TEXT, 2 TOGGLE, 3 LIST, 4 DATE.
        // Any other value is logged through TextUtil.surround with an UNKNOWN( prefix and )
        // suffix.
        String type = (autofillType == 1 ? "TEXT" : (autofillType == 3 ? "LIST" : (autofillType == 2 ? "TOGGLE" : (autofillType == 4 ? "DATE" : (autofillType == 0 ? "NONE" : TextUtil.surround(autofillType, "UNKNOWN(", ")"))))));
        SpLog.logDebug("  autofillType=" + type);
        CharSequence textObj = viewNode.getText();
        // The focused field may hold a password, so only its length is logged
        SpLog.logDebug("  text=" + (textObj != null ? "length " + textObj.length() : "null"));
        String hint = viewNode.getHint();
        SpLog.logDebug("  hint=" + (hint != null ? hint : "null"));
        String[] autofillHints = viewNode.getAutofillHints();
        if (autofillHints != null && autofillHints.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < autofillHints.length; index++) {
                if (index > 0) {
                    sb.append(", ");
                }
                String h = autofillHints[index];
                sb.append(h != null ? h : "null");
            }
            SpLog.logDebug("  autofillHints=[" + sb.toString() + "]");
        } else {
            SpLog.logDebug("  autofillHints=null or empty");
        }
        // HtmlInfo is present for web content, and only then are the tag and attributes logged.
        htmlInfo = viewNode.getHtmlInfo();
        if (htmlInfo != null) {
            String htmlTag = htmlInfo.getTag();
            SpLog.logDebug("  htmlTag=" + (htmlTag != null ? htmlTag : "null"));
            attributes = htmlInfo.getAttributes();
            if (attributes != null && !attributes.isEmpty()) {
                StringBuilder sbHtml = new StringBuilder();
                // Pairs that are null or have a null name are not printed. A value longer than 50
                // characters is cut to its first 50 plus "...", so a 120-character value logs as
                // 53 characters.
                for (int hIndex = 0; hIndex < attributes.size(); hIndex++) {
                    Pair<String, String> pair = attributes.get(hIndex);
                    if (pair != null && pair.first != null) {
                        if (hIndex > 0) {
                            sbHtml.append(", ");
                        }
                        sbHtml.append(pair.first).append("=");
                        if (pair.second != null) {
                            String val = pair.second;
                            if (val.length() > 50) {
                                val = val.substring(0, 50) + "...";
                            }
                            sbHtml.append(val);
                        } else {
                            sbHtml.append("null");
                        }
                    }
                }
                SpLog.logDebug("  htmlAttributes=[" + sbHtml.toString() + "]");
            } else {
                SpLog.logDebug("  htmlAttributes=null or empty");
            }
        } else {
            SpLog.logDebug("  htmlInfo=null");
        }
        SpLog.logDebug("  inputType=" + viewNode.getInputType());
        SpLog.logDebug("  isFocused=" + viewNode.isFocused());
        SpLog.logDebug("  bounds=(" + viewNode.getLeft() + "," + viewNode.getTop() + ") size=" + viewNode.getWidth() + "x" + viewNode.getHeight());
        int visibility = viewNode.getVisibility();
        // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE.
        String visibilityStr = (visibility == 0 ? "VISIBLE" : (visibility == 4 ? "INVISIBLE" : (visibility == 8 ? "GONE" : TextUtil.surround(visibility, "UNKNOWN(", ")"))));
        SpLog.logDebug("  visibility=" + visibilityStr);
        // The dataset is bound to the field through its AutofillId, so without one there is
        // nothing to offer.
        AutofillId autofillId = viewNode.getAutofillId();
        if (autofillId == null) {
            SpLog.logDebug("AutofillServiceFastUnlock: found node has null AutofillId");
            return null;
        }

        // Uses the package of the activity being filled. When the structure has no activity
        // component, it falls back to this app's own package taken from the context.
        String packageName = structure.getActivityComponent() != null ? structure.getActivityComponent().getPackageName() : context.getPackageName();
        if ("com.cyvatro.android".equals(packageName)) {
            SpLog.logDebug("AutofillServiceFastUnlock: skip unlock for own package: " + packageName);
            return null;
        }

        // The label text formats the unlock string with the app name. It is shown in the
        // suggestion built on the next line.
        String icon = context.getString(StringResourceIds.autofill_api_unlock_X, context.getString(StringResourceIds.app_name));
        RemoteViews presentation = NodeKey.createRemoteViews(DrawableResources.ic_autofill, context.getPackageName(), icon);
        // Because the value is null, the dataset fills in nothing by itself. The field only shows
        // the presentation, and picking it launches the authentication intent first.
        Dataset unlockDataset = new Dataset.Builder()
                .setValue(autofillId, null, presentation)
                .setAuthentication(OreoUnlockActivity.createUnlockIntent(context, packageName, null, -1L))
                .build();
        return new FillResponse.Builder()
                .addDataset(unlockDataset)
                .build();
    }

    /**
     * The same reference, including both null, returns 0 without calling compareTo. Null sorts
     * before any value: (null, "a") gives -1, ("a", null) gives 1, and ("a", "b") gives
     * "a".compareTo("b"), which is -1.
     */
    public static int compareNullable(Comparable first, Comparable second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    /**
     * Visits only the toolbar's direct children, so TextViews nested inside child view groups are
     * not reached.
     */
    public static void makeToolbarTitlesSingleLine(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setSingleLine(false);
            }
        }
    }

    /**
     * Produces the modified UTF-8 bytes that DataOutputStream.writeUTF writes, without its
     * two-byte length prefix. The first pass sizes the array exactly and the second pass fills it.
     */
    public static byte[] toModifiedUtf(String s) throws UTFDataFormatException {
        int length = s.length();
        long size = 0;
        int i = 0;
        while (i < length) {
            char c = s.charAt(i);
            // A character takes 1 byte for U+0001 to U+007F, 2 bytes for NUL and up to U+07FF, and
            // 3 bytes above that. Each surrogate half counts as a separate 3-byte char, so "aé€"
            // needs 1 + 2 + 3 = 6 bytes.
            size += (c == 0 || c > 127) ? c > 2047 ? 3L : 2L : 1L;
            // Checked after every character, so encoding stops as soon as the running total passes
            // 65535, the largest length an unsigned 16-bit prefix can hold.
            if (size > 65535) {
                throw new UTFDataFormatException("String more than 65535 UTF bytes long");
            }
            i++;
        }
        byte[] bytes = new byte[(int) size];
        int out = 0;
        for (int index = 0; index < length; index++) {
            char ch = s.charAt(index);
            // NUL takes the two-byte form 0xC0 0x80, so the output never contains a zero byte.
            if (ch == 0 || ch > 127) {
                // '?' is 63, which keeps the low six bits. For example, 'é' (233) becomes (3 |
                // 192) = 0xC3 and (41 | 128) = 0xA9.
                if (ch <= 2047) {
                    int next = out + 1;
                    bytes[out] = (byte) (((ch >> 6) & 31) | 192);
                    out += 2;
                    bytes[next] = (byte) ((ch & '?') | 128);
                } else {
                    // '\f' is 12, which selects the top four bits. For example, '€' (8364) becomes
                    // 0xE2, 0x82, 0xAC.
                    bytes[out] = (byte) (((ch >> '\f') & 15) | 224);
                    int last = out + 2;
                    bytes[out + 1] = (byte) (((ch >> 6) & 63) | 128);
                    out += 3;
                    bytes[last] = (byte) ((ch & '?') | 128);
                }
            } else {
                bytes[out] = (byte) ch;
                out++;
            }
        }
        return bytes;
    }

    /**
     * Exact equality always matches. With ignoreCase true, chars also match when their uppercase
     * forms agree, or when the lowercase of those uppercase forms agrees.
     */
    public static final boolean charsEqualIgnoreCase(char first, char second, boolean ignoreCase) {
        return first == second || (ignoreCase && (Character.toUpperCase(first) == Character.toUpperCase(second) || Character.toLowerCase(Character.toUpperCase(first)) == Character.toLowerCase(Character.toUpperCase(second))));
    }

    /**
     * Searches depth-first, checking a node before its children, and returns the first match. A
     * node is tested only when it is focused and its autofill type is 1 (text).
     */
    public static AssistStructure.ViewNode findFocusedAutofillNode(AssistStructure.ViewNode viewNode) {
        if (viewNode.isFocused() && viewNode.getAutofillType() == 1) {
            // Autofill hints are tried first. A password hint qualifies on its own, while a text
            // or email hint qualifies only if isUsernameHint also accepts it.
            String[] autofillHints = viewNode.getAutofillHints();
            if (autofillHints != null) {
                for (String hint : autofillHints) {
                    if (hint != null) {
                        InputType type = FieldTypeDetector.typeFromHint(hint);
                        if (type == InputType.PASSWORD || ((type == InputType.TEXT || type == InputType.EMAIL) && FieldTypeDetector.isUsernameHint(hint))) {
                            return viewNode;
                        }
                    }
                }
            }

            // If no hint qualified, each HTML attribute value is trimmed and put through the same
            // test. Blank values are skipped, and attribute names only need to be non-null.
            ViewStructure.HtmlInfo htmlInfo = viewNode.getHtmlInfo();
            if (htmlInfo != null) {
                List<Pair<String, String>> attrs = htmlInfo.getAttributes();
                if (attrs != null) {
                    for (Pair<String, String> pair : attrs) {
                        if (pair != null) {
                            String key = pair.first;
                            String value = pair.second;
                            if (key != null && value != null) {
                                String rawHint = value.trim();
                                if (rawHint.isEmpty()) {
                                    continue;
                                }
                                InputType type = FieldTypeDetector.typeFromHint(rawHint);
                                if (type == InputType.PASSWORD || ((type == InputType.TEXT || type == InputType.EMAIL) && FieldTypeDetector.isUsernameHint(rawHint))) {
                                    return viewNode;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Children are still searched when this node is unfocused or failed the tests. Null
        // children are skipped.
        int childCount = viewNode.getChildCount();
        for (int idx = 0; idx < childCount; idx++) {
            AssistStructure.ViewNode child = viewNode.getChildAt(idx);
            if (child != null) {
                AssistStructure.ViewNode found = findFocusedAutofillNode(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Paths are gathered in a HashSet, so a repeated path, such as sourceDir matching
     * publicSourceDir, appears once. The order of the returned list is not fixed.
     */
    public static ArrayList getPackageApkPaths(Context context, String packageName) {
        HashSet<String> paths = new HashSet<>();

        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            paths.add(info.sourceDir);
            paths.add(info.publicSourceDir);
            if (info.splitSourceDirs != null) {
                paths.addAll(Arrays.asList(info.splitSourceDirs));
            }
            if (info.splitPublicSourceDirs != null) {
                paths.addAll(Arrays.asList(info.splitPublicSourceDirs));
            }
        } catch (Throwable t) {
            // Any failure, such as the package not being installed, is logged rather than thrown.
            // The list holds whatever was gathered before the failure, which is nothing if the
            // lookup itself failed.
            SpLog.logException(t);
        }

        return new ArrayList<>(paths);
    }

    /**
     * Abstract instance members are left for subclasses to implement, and none of the static
     * helpers here call them.
     */
    public abstract int getCount();

    public abstract int getSize();

    public abstract void setState(int state);

    public abstract void setTypeface(Typeface typeface);

    public abstract Object getValue();

    /**
     * Does nothing by default; subclasses override it to react to events.
     */
    public void onEvent(Object event) {
    }

    public abstract boolean canHandle(int flags, int arg);

    public abstract boolean canAccept(int flags, int arg);

    public abstract String getName();

    public abstract boolean matches(Object candidate);

    /**
     * Does nothing by default; subclasses override it to react to size changes.
     */
    public void onSizeChanged(int width, int height) {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
