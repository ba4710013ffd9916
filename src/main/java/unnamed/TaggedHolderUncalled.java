package unnamed;

import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.spph.api.ifc.CBCredentialsList;
import com.cyvatro.android.spph.api.ifc.Credential;
import com.cyvatro.android.spph.api.ifc.Login;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import dagger.internal.Provider;

/**
 * Members that the shrinker merged into TaggedHolder and that nothing in the tree calls: a
 * Firebase/datatransport object encoder entry point (looks an encoder up by the object's class),
 * jsoup's outer-HTML node visitor (TreeWalker's enter/exit with its indent), whose kind only
 * the left-out jsoup copy LayoutNode creates, and AppCompat's TintTypedArray (kind 7), which only
 * the left-out copies CompoundButtonTintHelper and AutofillWindowHelperUncalled create. They need renamed library copies that are not in the
 * tree and stand aside from TaggedHolder here.
 */
public class TaggedHolderUncalled implements TreeWalker {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public TaggedHolderUncalled(Context context, TypedArray typedArray) {
        this.kind = 7;
        this.primary = context;
        this.secondary = typedArray;
    }

    /**
     * Encoders are looked up by class in the map in `primary`. A ResultBundle with no registered
     * encoder throws EncodingFailure before anything is written to the stream.
     */
    public void encodeTo(ResultBundle resultBundle, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        HashMap hashMap = (HashMap) this.primary;
        ProtoEncodingContext context = new ProtoEncodingContext(byteArrayOutputStream, hashMap, (HashMap) this.secondary, (TypeEncoder) this.tertiary);
        BaseEncoder encoder = (TypeEncoder) hashMap.get(ResultBundle.class);
        if (encoder == null) {
            throw new EncodingFailure(Messages.withClass(ResultBundle.class, "No encoder for "));
        }
        encoder.encode(resultBundle, context);
    }

    public void drawFirst(ElementNode element, int i) {
        element.writeOpening((NodeKey) this.secondary, (NodeValue) this.tertiary);
    }

    public void drawSecond(TextLeaf leaf, int i) {
        leaf.writeOpening((NodeKey) this.secondary, (NodeValue) this.tertiary);
    }

    public void drawThird(ElementNode element, int i) {
        element.writeClosing((NodeKey) this.secondary, (NodeValue) this.tertiary);
    }

    /**
     * The exact-class test comes first, so TextContentNode is escaped as text and never treated as
     * an element. Nodes that are neither text nor ElementNode are assumed to be TextLeaf.
     */
    @Override
    public void onEnterNode(LayoutNode node, int i) {
        if (node.getClass() == TextContentNode.class) {
            drawNode((TextContentNode) node, 0, i);
        } else if (node instanceof ElementNode) {
            drawFirst((ElementNode) node, i);
        } else {
            drawSecond((TextLeaf) node, i);
        }
    }

    public void drawNode(TextContentNode textNode, int i, int i2) {
        // The flag argument always has bit 0 set, whatever the caller passed in `i`.
        EntityEscaper.escape((NodeKey) this.secondary, textNode.getText(), (NodeValue) this.tertiary, i | 1);
    }

    /**
     * Starts a new line, then pads it with `level * indentSize` spaces, capped at maxPadding
     * unless that is -1 (no cap). Example: level 3 with indentSize 4 gives 12 spaces; with
     * maxPadding 10 it gives 10.
     */
    public void appendIndent(int i) {
        NodeKey key = ((NodeKey) this.secondary).appendChar('\n');
        NodeValue settings = (NodeValue) this.tertiary;
        int width = i * settings.indentSize;
        int maxPadding = settings.maxPadding;
        String[] table = Padding.spaces;
        int j = 0;
        Checks.isTrue("width must be >= 0", width >= 0);
        Checks.isTrue(maxPadding >= -1);
        if (maxPadding != -1) {
            width = Math.min(width, maxPadding);
        }
        String[] spaces = Padding.spaces;
        String padding;
        // Widths below 21 come from the precomputed padding table.
        if (width < 21) {
            padding = spaces[width];
        } else {
            char[] chars = new char[width];
            for (; j < width; j++) {
                chars[j] = ' ';
            }
            padding = String.valueOf(chars);
        }
        key.appendString(padding);
    }

    @Override
    public void onExitNode(LayoutNode node, int i) {
        if (node instanceof ElementNode) {
            drawThird((ElementNode) node, i);
        }
    }

    /**
     * `i` is passed as defStyleAttr and `i2` as defStyleRes, in the order
     * Context.obtainStyledAttributes expects.
     */
    public static TaggedHolderUncalled obtainStyledWithDefStyle(int i, int i2, Context context, AttributeSet attributeSet, int[] iArr) {
        return new TaggedHolderUncalled(context, context.obtainStyledAttributes(attributeSet, iArr, i, i2));
    }

    public static TaggedHolderUncalled obtainStyledAttributes(Context context, AttributeSet attributeSet, int[] iArr) {
        return new TaggedHolderUncalled(context, context.obtainStyledAttributes(attributeSet, iArr));
    }

    /**
     * A resource reference is resolved through KeyParameters first. The TypedArray's own value is
     * used when the attribute is absent, is not a reference (id 0), or the lookup returns null.
     */
    public ColorStateList getColorStateList(int i) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = KeyParameters.getColorStateList((Context) this.primary, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }

    public Drawable getDrawable(int i) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                return CompatHelpers.getDrawable((Context) this.primary, resourceId);
            }
        }
        return typedArray.getDrawable(i);
    }

    /**
     * Unlike getDrawable, this has no inline-value fallback: it returns null unless the attribute
     * is a non-zero resource reference. The manager is locked for the lookup because it is shared.
     */
    public Drawable getCachedDrawable(int i) {
        if (((TypedArray) this.secondary).hasValue(i)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(i, 0);
            if (resourceId != 0) {
                DrawableManager manager = DrawableManager.get();
                Context context = (Context) this.primary;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.resourceManager.getDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted. The
     * TypedValue in `tertiary` is created once and reused by later calls.
     */
    public Typeface getFont(int i, int i2, FontFetchCallback callback) {
        int resourceId = ((TypedArray) this.secondary).getResourceId(i, 0);
        if (resourceId == 0) {
            return null;
        }
        if (((TypedValue) this.tertiary) == null) {
            this.tertiary = new TypedValue();
        }
        Context context = (Context) this.primary;
        ThreadLocal cache = FontLoader.cache;
        if (context.isRestricted()) {
            return null;
        }
        return FontLoader.loadFont(context, resourceId, (TypedValue) this.tertiary, i2, callback, true, false);
    }

    /**
     * Once recycled, the TypedArray must not be read again. Call this last.
     */
    public void recycleAttributes() {
        ((TypedArray) this.secondary).recycle();
    }
}
