/*
 * Gathers several unrelated uses behind three untyped slots. It can read styled attributes from a
 * Context and a TypedArray (kind 7), act as a tree-walk callback that writes node openings,
 * escaped text and closings, and build toString output for named value lists (kinds 15 and 17)
 * kept as linked chains. The attribute getters resolve resource ids through AppCompat before they
 * fall back to the TypedArray, and recycleAttributes has to come last. The walk callbacks need a
 * NodeKey in secondary and a NodeValue in tertiary.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.data.SpItemManager;

import java.util.Arrays;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ResourcesCompat;


/**
 * Multi-purpose holder whose `kind` decides what `primary`, `secondary` and `tertiary` hold and
 * which methods apply. Each constructor fixes one layout, and each method casts the fields to the
 * types that layout stored. Calling a method meant for another kind fails with a
 * ClassCastException. Constructors and methods that nothing in the build creates or calls (their
 * only users are second copies and library copies left out) stand in TaggedHolderUncalled.
 */
public class TaggedHolder implements TreeWalker, Holdable {

    public static TaggedHolder instance;
    /**
     * Set once at construction. It selects the toString format and decides which casts the other
     * methods expect.
     */
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Generic constructor: the caller picks kind and must store slots of the types that the kind's
     * methods cast to.
     */
    public TaggedHolder(Object object, Object object2, Object object3, int i) {
        this.kind = i;
        this.primary = object;
        this.secondary = object2;
        this.tertiary = object3;
    }

    /**
     * Leaves all three slots null. appendChild fills kind 16 instances in later as chain links.
     */
    public TaggedHolder(int i) {
        this.kind = i;
    }

    /**
     * secondary holds the deleter and tertiary the item manager, which is the reverse of the
     * parameter order.
     */
    public TaggedHolder(SPDBManager vaultSource, SpItemManager spItemManager, SpItemDeleter itemObserver) {
        this.kind = 3;
        this.primary = vaultSource;
        this.secondary = itemObserver;
        this.tertiary = spItemManager;
    }

    /**
     * primary is the Context used to resolve resources, and secondary is the TypedArray that every
     * attribute getter reads. tertiary starts null; getFont fills it when first needed.
     */
    public TaggedHolder(Context context, TypedArray typedArray) {
        this.kind = 7;
        this.primary = context;
        this.secondary = typedArray;
    }

    /**
     * Starts a named value list. primary is the name, and secondary and tertiary both point at one
     * empty head node. secondary stays on the head while tertiary tracks the tail, so each append
     * is constant time and toString walks from the head's successor.
     */
    public TaggedHolder(String str, int i) {
        this.kind = i;
        switch (i) {
            case 17:
                // Kind 17 chains TaggedHolder links of kind 16. Every other kind chains
                // DataSourceHolder links instead.
                TaggedHolder taggedHolder = new TaggedHolder(16);
                this.secondary = taggedHolder;
                this.tertiary = taggedHolder;
                this.primary = str;
                return;
            default:
                DataSourceHolder dataSourceHolder = new DataSourceHolder(20, false);
                this.secondary = dataSourceHolder;
                this.tertiary = dataSourceHolder;
                this.primary = str;
                return;
        }
    }

    /**
     * i is the default style attribute and i2 the default style resource, as
     * obtainStyledAttributes expects. The resulting array is released through recycleAttributes.
     */
    public static TaggedHolder obtainStyledWithDefStyle(int i, int i2, Context context, AttributeSet attributeSet, int[] iArr) {
        return new TaggedHolder(context, context.obtainStyledAttributes(attributeSet, iArr, i, i2));
    }

    public static TaggedHolder obtainStyledAttributes(Context context, AttributeSet attributeSet, int[] iArr) {
        return new TaggedHolder(context, context.obtainStyledAttributes(attributeSet, iArr));
    }

    /**
     * The opening writers receive the output key and the settings held in secondary and tertiary.
     * The depth argument i is not passed on.
     */
    public void drawFirst(ElementNode element, int i) {
        element.writeOpening((NodeKey) this.secondary, (NodeValue) this.tertiary);
    }

    public void drawSecond(TextLeaf leaf, int i) {
        leaf.writeOpening((NodeKey) this.secondary, (NodeValue) this.tertiary);
    }

    /**
     * Runs from onExitNode, so an element's closing is written after all of its children.
     */
    public void drawThird(ElementNode element, int i) {
        element.writeClosing((NodeKey) this.secondary, (NodeValue) this.tertiary);
    }

    /**
     * The exact-class test comes first, so TextNode is escaped as text and never treated as
     * an element. Nodes that are neither text nor ElementNode are assumed to be TextLeaf.
     */
    @Override
    public void onEnterNode(LayoutNode node, int i) {
        if (node.getClass() == TextNode.class) {
            drawNode((TextNode) node, 0, i);
        } else if (node instanceof ElementNode) {
            drawFirst((ElementNode) node, i);
        } else {
            drawSecond((TextLeaf) node, i);
        }
    }

    /**
     * i | 1 sets the lowest bit on the mode the caller passes. onEnterNode passes 0, so escaping
     * runs with mode 1. The depth i2 is ignored.
     */
    public void drawNode(TextNode textNode, int i, int i2) {
        EntityEscaper.escape((NodeKey) this.secondary, textNode.getCoreValue(), (NodeValue) this.tertiary, i | 1);
    }

    /**
     * An attribute with a resource id is resolved through KeyParameters with the holder's Context.
     * A missing attribute, an id of 0 or a null result falls back to the TypedArray's own value.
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

    /**
     * A resource id is loaded through AppCompatResources with the holder's Context. A raw value or
     * an id of 0 falls back to TypedArray.getDrawable.
     */
    public Drawable getDrawable(int i) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                return AppCompatResources.getDrawable((Context) this.primary, resourceId);
            }
        }
        return typedArray.getDrawable(i);
    }

    /**
     * Unlike getDrawable, this has no fallback: a missing attribute or a value with no resource id
     * returns null. The lookup uses the shared AppCompatDrawableManager while holding its lock.
     */
    public Drawable getCachedDrawable(int i) {
        if (((TypedArray) this.secondary).hasValue(i)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(i, 0);
            if (resourceId != 0) {
                AppCompatDrawableManager manager = AppCompatDrawableManager.get();
                Context context = (Context) this.primary;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.getDrawable(context, resourceId);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Returns null when the attribute has no resource id or the Context is restricted. Otherwise
     * it loads the font with style i2 and passes the callback on to ResourcesCompat. The
     * TypedValue in tertiary is created once and reused as scratch space on later calls.
     */
    public Typeface getFont(int i, int i2, ResourcesCompat.FontCallback callback) {
        int resourceId = ((TypedArray) this.secondary).getResourceId(i, 0);
        if (resourceId == 0) {
            return null;
        }
        if (((TypedValue) this.tertiary) == null) {
            this.tertiary = new TypedValue();
        }
        Context context = (Context) this.primary;
        if (context.isRestricted()) {
            return null;
        }
        return ResourcesCompat.getFont(context, resourceId, (TypedValue) this.tertiary, i2, callback);
    }

    /**
     * Writes a newline, then i levels of indentation. Example: indentSize 2 and i 3 give a width
     * of 6; a maxPadding of 4 caps it at 4, and -1 means no cap.
     */
    public void appendIndent(int i) {
        NodeKey key = ((NodeKey) this.secondary).appendChar('\n');
        NodeValue settings = (NodeValue) this.tertiary;
        int width = i * settings.indentSize;
        int maxPadding = settings.maxPadding;
        String[] table = Padding.spaces;
        int j = 0;
        // A negative width, which comes from a negative depth, fails this check. A maxPadding
        // below -1 fails the next one.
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
        // Only elements get a closing. Text and leaf nodes are complete once onEnterNode has run.
        if (node instanceof ElementNode) {
            drawThird((ElementNode) node, i);
        }
    }

    /**
     * The TypedArray can't be read after this call, so every attribute getter on this holder must
     * run before it.
     */
    public void recycleAttributes() {
        ((TypedArray) this.secondary).recycle();
    }

    /**
     * Adds a named value as a new kind 16 link: the current tail's tertiary points to it, and it
     * becomes the new tail. This works only on a kind 17 holder built by the String constructor.
     */
    public void appendChild(Object obj, String str) {
        TaggedHolder taggedHolder = new TaggedHolder(16);
        TaggedHolder taggedHolder2 = (TaggedHolder) this.tertiary;
        taggedHolder2.tertiary = taggedHolder;
        this.tertiary = taggedHolder;
        taggedHolder.secondary = obj;
        taggedHolder.primary = str;
    }

    /**
     * Kind 15 gives name{v1, v2}, and kind 17 gives name{k1=v1, v2}, where a key is printed only
     * when it is non-null. Both walk from the entry after the empty head. Other kinds use
     * Object.toString.
     */
    @Override
    public String toString() {
        String str2 = "";
        switch (this.kind) {
            case 15:
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.primary);
                sb.append('{');
                // The head's next is the first real entry; the head itself holds no value.
                DataSourceHolder dataSourceHolder = (DataSourceHolder) ((DataSourceHolder) this.secondary).next;
                while (dataSourceHolder != null) {
                    Object obj = dataSourceHolder.value;
                    sb.append(str2);
                    if (obj != null && obj.getClass().isArray()) {
                        // The value is wrapped in a one-element array so that deepToString prints
                        // nested contents, and the outer brackets are then cut off. Example:
                        // int[]{1, 2} formats as [[1, 2]] and appends [1, 2].
                        String format = Arrays.deepToString(new Object[]{obj});
                        sb.append(format, 1, format.length() - 1);
                    } else {
                        sb.append(obj);
                    }
                    dataSourceHolder = (DataSourceHolder) dataSourceHolder.next;
                    str2 = ", ";
                }
                sb.append('}');
                return sb.toString();
            case 17:
                StringBuilder sb2 = new StringBuilder(32);
                sb2.append((String) this.primary);
                sb2.append('{');
                TaggedHolder taggedHolder = (TaggedHolder) ((TaggedHolder) this.secondary).tertiary;
                while (taggedHolder != null) {
                    Object obj2 = taggedHolder.secondary;
                    sb2.append(str2);
                    String str3 = (String) taggedHolder.primary;
                    if (str3 != null) {
                        sb2.append(str3);
                        sb2.append('=');
                    }
                    if (obj2 == null || !obj2.getClass().isArray()) {
                        sb2.append(obj2);
                    } else {
                        String format2 = Arrays.deepToString(new Object[]{obj2});
                        sb2.append(format2, 1, format2.length() - 1);
                    }
                    taggedHolder = (TaggedHolder) taggedHolder.tertiary;
                    str2 = ", ";
                }
                sb2.append('}');
                return sb2.toString();
            default:
                return super.toString();
        }
    }
}
