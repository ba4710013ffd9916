package unnamed;

import com.cyvatro.android.autofill.testing.AutofillLogReplayTester;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.app.Application;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Looper;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.SpUserPresence;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import dagger.internal.Provider;

/**
 * Members that the shrinker merged into AutofillWindowHelper and that nothing in the tree calls or
 * creates: kotlin-reflect's annotation and constant loader (kinds 10/11), ZXing's binary bitmap,
 * histogram binarizer and UPC/EAN extension reader, emoji2's EditText helper, AppCompat's
 * action-mode callback wrapper and progress-bar tinting, Glide's animated-image decoder and
 * bitmap-drawable encoder, and a font-request callback. They need classes that are not in the tree
 * (renamed library copies) and stand aside from AutofillWindowHelper here.
 */
public class AutofillWindowHelperUncalled implements DataSource, RecordQuery, ActionModeCallback, SortKeyProvider, AccountCallback, UnlockCallback, Provider {
    public final int kind;

    public Object first;

    public Object second;

    /**
     * Index 0 is read as the indeterminate drawable and index 1 as the progress drawable.
     */
    public static final int[] DRAWABLE_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    /**
     * Bar and space widths of the add-on start guard.
     */
    public static final int[] EXTENSION_START_PATTERN = {1, 1, 2};

    /**
     * Both arguments that getClass() is called on fail fast with NullPointerException when null.
     * The kind-11 helper held in second serves the annotation and constant lookups.
     */
    public AutofillWindowHelperUncalled(TreeNode structureNode, AccountLinkBinding binding, ConstantResult protocol) {
        this.kind = 10;
        structureNode.getClass();
        protocol.getClass();
        this.first = protocol;
        this.second = new AutofillWindowHelperUncalled(structureNode, binding);
    }

    public AutofillWindowHelperUncalled(TreeNode structureNode, AccountLinkBinding binding) {
        this.kind = 11;
        structureNode.getClass();
        binding.getClass();
        this.first = structureNode;
        this.second = binding;
    }

    /**
     * The adapter's helper is shared by wrapKeyListener, wrapInputConnection and setEmojiEnabled.
     */
    public AutofillWindowHelperUncalled(EditText editText) {
        this.kind = 16;
        this.first = editText;
        ProviderAdapter adapter = new ProviderAdapter();
        adapter.helper = new BarcodeCallback(editText);
        this.second = adapter;
    }

    /**
     * Unlisted kinds get the two extension readers used by decodeExtension (the default case of
     * AutofillWindowHelper(int kind)).
     */
    public AutofillWindowHelperUncalled(int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.first = new UpcEanExtensionReader(1);
                this.second = new UpcEanExtensionReader(0);
                return;
        }
    }

    public static AnimatedDrawableResource decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new SizedHeaderListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) drawable, 0);
        }
        TypeErrors.failWith(drawable, "Received unexpected drawable type for animated image, failing: ");
        return null;
    }

    /**
     * Returns the binarized image, computing it at most once. The result is cached in second and
     * also in the binarizer's matrix field, so later calls and toString reuse it.
     */
    public BitMatrix getBlackMatrix() throws DecodeException {
        if ((BitMatrix) this.second == null) {
            AccountLinkBinding binarizer = (AccountLinkBinding) this.first;
            BitMatrix matrix = (BitMatrix) binarizer.matrix;
            if (matrix == null) {
                LuminanceSource source = (LuminanceSource) binarizer.source;
                int width = source.width;
                int height = source.height;
                int blockX = 0;
                // Below 40 pixels in either dimension there are too few 8x8 blocks for the 5x5
                // block averaging below, so one threshold is used for the whole image.
                if (width < 40 || height < 40) {
                    // Small images use a single global histogram threshold.
                    BitMatrix result = new BitMatrix(width, height);
                    if (((byte[]) binarizer.rowBuffer).length < width) {
                        binarizer.rowBuffer = new byte[width];
                    }
                    int bucket = 0;
                    int[] histogram;
                    while (true) {
                        histogram = (int[]) binarizer.histogram;
                        if (bucket >= 32) {
                            break;
                        }
                        histogram[bucket] = 0;
                        bucket++;
                    }
                    // Only rows at 1/5, 2/5, 3/5 and 4/5 of the height are sampled, and only their
                    // middle three-fifths of columns. For a 100x30 image, that means rows 6, 12,
                    // 18 and 24, columns 20 to 79.
                    for (int y = 1; y < 5; y++) {
                        byte[] row = source.getRow(height * y / 5, (byte[]) binarizer.rowBuffer);
                        int right = width * 4 / 5;
                        for (int x = width / 5; x < right; x++) {
                            // There are 32 buckets of 8 luminance levels each. For example, a
                            // pixel of 200 lands in bucket 25.
                            histogram[(row[x] & 0xff) >> 3]++;
                        }
                    }
                    int threshold = AccountLinkBinding.estimateThreshold(histogram);
                    byte[] pixels = source.getMatrix();
                    for (int y = 0; y < height; y++) {
                        int offset = y * width;
                        for (int x = 0; x < width; x++) {
                            // In this global path a pixel is dark only when strictly below the
                            // threshold. The block path uses less-or-equal.
                            if ((pixels[offset + x] & 0xff) < threshold) {
                                result.set(x, y);
                            }
                        }
                    }
                    binarizer.matrix = result;
                } else {
                    // Larger images are thresholded locally per 8x8 block.
                    byte[] pixels = source.getMatrix();
                    // This rounds up to whole blocks. A width of 100 gives 12 full blocks plus one
                    // partial, so 13.
                    int subWidth = width >> 3;
                    if ((width & 7) != 0) {
                        subWidth++;
                    }
                    int subHeight = height >> 3;
                    if ((height & 7) != 0) {
                        subHeight++;
                    }
                    // The last row and column of blocks are clamped to start 8 pixels before the
                    // edge. They overlap their neighbour instead of reading past the image.
                    int maxYOffset = height - 8;
                    int maxXOffset = width - 8;
                    int[] dimensions = new int[2];
                    dimensions[1] = subWidth;
                    dimensions[0] = subHeight;
                    int[][] blackPoints = (int[][]) Array.newInstance(int.class, dimensions);
                    int blockY = 0;
                    while (blockY < subHeight) {
                        int yOffset = blockY << 3;
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }
                        for (; blockX < subWidth; blockX++) {
                            int xOffset = blockX << 3;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }
                            int offset = yOffset * width + xOffset;
                            int yy = 0;
                            int sum = 0;
                            int max = 0;
                            int min = 255;
                            while (yy < 8) {
                                for (int xx = 0; xx < 8; xx++) {
                                    int pixel = pixels[offset + xx] & 0xff;
                                    sum += pixel;
                                    if (pixel < min) {
                                        min = pixel;
                                    }
                                    if (pixel > max) {
                                        max = pixel;
                                    }
                                }
                                // Once a block's range exceeds 24, its remaining rows are only
                                // summed. Min and max no longer matter for that block.
                                if (max - min > 24) {
                                    while (true) {
                                        yy++;
                                        offset += width;
                                        if (yy >= 8) {
                                            break;
                                        }
                                        for (int xx = 0; xx < 8; xx++) {
                                            sum += pixels[offset + xx] & 0xff;
                                        }
                                    }
                                }
                                yy++;
                                offset += width;
                            }
                            // This divides by 64, the pixel count of one block.
                            int average = sum >> 6;
                            // A low-contrast block is treated as background at half its minimum.
                            // If the left (counted twice), above and above-left blocks average
                            // higher than this minimum, that average is used instead. For example,
                            // min 60 gives 30, unless the neighbours average 80, which gives 80.
                            if (max - min <= 24) {
                                average = min / 2;
                                if (blockY > 0 && blockX > 0) {
                                    int[] previousRow = blackPoints[blockY - 1];
                                    int above = previousRow[blockX];
                                    int[] currentRow = blackPoints[blockY];
                                    int left = blockX - 1;
                                    int neighbourAverage = (currentRow[left] * 2 + above + previousRow[left]) / 4;
                                    if (min < neighbourAverage) {
                                        average = neighbourAverage;
                                    }
                                }
                            }
                            blackPoints[blockY][blockX] = average;
                        }
                        blockY++;
                        blockX = 0;
                    }
                    BitMatrix result = new BitMatrix(width, height);
                    for (int y = 0; y < subHeight; y++) {
                        int yOffset = y << 3;
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }
                        // The 5x5 window centre is clamped to [2, subHeight - 3] so all five rows
                        // exist. Because this path only runs for 40 or more pixels, there are at
                        // least 5 blocks per side.
                        int top = y < 2 ? 2 : Math.min(y, subHeight - 3);
                        for (int x = 0; x < subWidth; x++) {
                            int xOffset = x << 3;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }
                            int lastColumn = subWidth - 3;
                            int left;
                            if (x < 2) {
                                left = 2;
                            } else {
                                left = Math.min(x, lastColumn);
                            }
                            int sum = 0;
                            for (int dy = -2; dy <= 2; dy++) {
                                int[] row = blackPoints[top + dy];
                                sum = row[left - 2] + row[left - 1] + row[left] + row[left + 1] + row[left + 2] + sum;
                            }
                            // Each pixel in the block is compared with the mean of the 25
                            // surrounding block values.
                            int average = sum / 25;
                            int offset = yOffset * width + xOffset;
                            int yy = 0;
                            while (yy < 8) {
                                for (int xx = 0; xx < 8; xx++) {
                                    if ((pixels[offset + xx] & 0xff) <= average) {
                                        result.set(xOffset + xx, yOffset + yy);
                                    }
                                }
                                yy++;
                                offset += width;
                            }
                        }
                    }
                    binarizer.matrix = result;
                }
                matrix = (BitMatrix) binarizer.matrix;
            }
            this.second = matrix;
        }
        return (BitMatrix) this.second;
    }

    /**
     * Binarizes one row with a threshold taken from that row's own histogram. The passed array is
     * reused and cleared when it is wide enough; otherwise a new one is returned, so callers must
     * use the return value.
     */
    public BitArray binarizeRow(BitArray bitArray, int y) throws DecodeException {
        AccountLinkBinding binarizer = (AccountLinkBinding) this.first;
        int[] histogram = (int[]) binarizer.histogram;
        LuminanceSource source = (LuminanceSource) binarizer.source;
        int width = source.width;
        int x = 0;
        if (bitArray.size < width) {
            bitArray = new BitArray(width);
        } else {
            int length = bitArray.bits.length;
            for (int i = 0; i < length; i++) {
                bitArray.bits[i] = 0;
            }
        }
        if (((byte[]) binarizer.rowBuffer).length < width) {
            binarizer.rowBuffer = new byte[width];
        }
        for (int i = 0; i < 32; i++) {
            histogram[i] = 0;
        }
        byte[] row = source.getRow(y, (byte[]) binarizer.rowBuffer);
        for (int i = 0; i < width; i++) {
            histogram[(row[i] & 0xff) >> 3]++;
        }
        int estimateThreshold = AccountLinkBinding.estimateThreshold(histogram);
        // Rows narrower than 3 pixels lack neighbours for sharpening, so raw pixels are compared.
        if (width < 3) {
            for (; x < width; x++) {
                if ((row[x] & 0xff) < estimateThreshold) {
                    bitArray.set(x);
                }
            }
        } else {
            int left = row[0] & 0xff;
            int center = row[1] & 0xff;
            int i = 1;
            while (i < width - 1) {
                int next = i + 1;
                int right = row[next] & 0xff;
                // A sharpened value is compared with the threshold, not the raw pixel. For
                // example, 100, 60, 100 gives (240 - 200) / 2 = 20, which is darker than 60. The
                // first and last pixel of the row are never set.
                if ((center * 4 - left - right) / 2 < estimateThreshold) {
                    bitArray.set(i);
                }
                left = center;
                i = next;
                center = right;
            }
        }
        return bitArray;
    }

    /**
     * Null returns null. Number listeners and listeners that are already emoji-aware are returned
     * as they are, so a listener is never wrapped twice.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        ((BarcodeCallback) ((ProviderAdapter) this.second).helper).getClass();
        if (keyListener instanceof EmojiKeyListener) {
            return keyListener;
        }
        if (keyListener == null) {
            return null;
        }
        return keyListener instanceof NumberKeyListener ? keyListener : new EmojiKeyListener(keyListener);
    }

    public AnnotationDescriptor resolveAnnotation(ItemListMessage message, NameResolver nameResolver) {
        message.getClass();
        nameResolver.getClass();
        return ((AutofillWindowHelperUncalled) this.second).buildAnnotation(message, nameResolver);
    }

    public void applyStyledAttributes(AttributeSet attributeSet, int defStyleAttr) {
        boolean z = true;
        switch (this.kind) {
            case 0: {
                AbsSeekBar absSeekBar = (AbsSeekBar) this.first;
                // Indices 0 and 1 of DRAWABLE_ATTRS are read below, so the order of that array
                // must not change.
                TaggedHolder attributes = TaggedHolder.obtainStyledWithDefStyle(defStyleAttr, 0, absSeekBar.getContext(), attributeSet, DRAWABLE_ATTRS);
                Drawable drawable = attributes.getCachedDrawable(0);
                if (drawable != null) {
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                        int numberOfFrames = animationDrawable.getNumberOfFrames();
                        AnimationDrawable animationDrawable2 = new AnimationDrawable();
                        animationDrawable2.setOneShot(animationDrawable.isOneShot());
                        for (int i = 0; i < numberOfFrames; i++) {
                            Drawable roundedDrawable = toRoundedDrawable(animationDrawable.getFrame(i), true);
                            // Frames are clip-wrapped, so the level is set to 10000, the top of
                            // the drawable level range, to show each frame in full.
                            roundedDrawable.setLevel(10000);
                            animationDrawable2.addFrame(roundedDrawable, animationDrawable.getDuration(i));
                        }
                        animationDrawable2.setLevel(10000);
                        drawable = animationDrawable2;
                    }
                    absSeekBar.setIndeterminateDrawable(drawable);
                }
                Drawable drawable2 = attributes.getCachedDrawable(1);
                if (drawable2 != null) {
                    absSeekBar.setProgressDrawable(toRoundedDrawable(drawable2, false));
                }
                attributes.recycleAttributes();
                return;
            }
            default: {
                TypedArray obtainStyledAttributes = ((EditText) this.first).getContext()
                        .obtainStyledAttributes(attributeSet, StyleableRes.AppCompatTextView, defStyleAttr, 0);
                boolean enabled;
                try {
                    // Emoji support stays enabled when the attribute is absent. The TypedArray is
                    // recycled even if reading it throws.
                    enabled = obtainStyledAttributes.hasValue(StyleableRes.AppCompatTextView_emojiCompatEnabled)
                            ? obtainStyledAttributes.getBoolean(StyleableRes.AppCompatTextView_emojiCompatEnabled, true) : z;
                } finally {
                    obtainStyledAttributes.recycle();
                }
                setEmojiEnabled(enabled);
                return;
            }
        }
    }

    /**
     * A null connection gives null. An existing EmojiInputConnection is passed through rather than
     * wrapped again.
     */
    public EmojiInputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
        ProviderAdapter adapter = (ProviderAdapter) this.second;
        InputConnection wrapped;
        if (connection == null) {
            adapter.getClass();
            wrapped = null;
        } else {
            BarcodeCallback helper = (BarcodeCallback) adapter.helper;
            helper.getClass();
            wrapped = !(connection instanceof EmojiInputConnection) ? new EmojiInputConnection(info, connection, (EditText) helper.editText) : connection;
        }
        return (EmojiInputConnection) wrapped;
    }

    /**
     * A result code of 0 delivers the typeface. Any other code is passed on as a failure. Both run
     * on the executor, not the calling thread.
     */
    public void postTypeface(FontResult fontResult) {
        CallbackExecutor executor = (CallbackExecutor) this.second;
        FontCallback callback = (FontCallback) this.first;
        int resultCode = fontResult.resultCode;
        if (resultCode == 0) {
            Typeface typeface = fontResult.typeface;
            executor.execute(new DispatchRunnable(7, callback, typeface));
            return;
        }
        executor.execute(new CodeRunnable(resultCode, 1, callback));
    }

    /**
     * Turns a serialized annotation argument into a constant. Unknown or null value types throw
     * IllegalStateException.
     */
    public ConstantValue convertConstantValue(AbstractType kotlinType, AnnotationValue annotationValue, NameResolver nameResolver) {
        annotationValue.getClass();
        nameResolver.getClass();
        boolean isUnsigned = Flags.IS_UNSIGNED.get(annotationValue.flags);
        AnnotationValueType type = annotationValue.type;
        switch (type == null ? -1 : AnnotationValueTypeSwitchMap.$SwitchMap$unnamed$AnnotationValueType[type.ordinal()]) {
            case 1: {
                // Narrowing keeps only the low bits. For example, 300 stored as intValue becomes
                // the byte 44.
                byte b = (byte) (int) annotationValue.intValue;
                if (isUnsigned) {
                    return new UnsignedLiteral(b);
                }
                return new ByteConstant(b);
            }
            case 2: {
                Character character = (char) (int) annotationValue.intValue;
                return new CharConstant(character);
            }
            case 3: {
                short s = (short) (int) annotationValue.intValue;
                if (isUnsigned) {
                    return new UnsignedLiteral(s);
                }
                return new ShortConstant(s);
            }
            case 4: {
                int i = (int) annotationValue.intValue;
                if (isUnsigned) {
                    return new UnsignedLiteral(i);
                }
                return new IntLiteral(i);
            }
            case 5: {
                long j = annotationValue.intValue;
                if (isUnsigned) {
                    return new UnsignedLiteral(j);
                }
                return new LongLiteral(j);
            }
            case 6: {
                float floatValue = annotationValue.floatValue;
                return new NumericConstant(floatValue);
            }
            case 7: {
                double doubleValue = annotationValue.doubleValue;
                return new NumericConstant(doubleValue);
            }
            case 8: {
                // Any non-zero value counts as true.
                Boolean bool = annotationValue.intValue != 0L;
                return new NumericConstant(bool);
            }
            case 9: {
                String string = nameResolver.getString(annotationValue.stringIndex);
                return new QuotedLiteral(string);
            }
            case 10: {
                ClassIdentifier classId = ActivityHelper.resolveClassId(nameResolver, annotationValue.classIdIndex);
                int enumValueIndex = annotationValue.enumValueIndex;
                return new ClassLiteralValue(classId, enumValueIndex);
            }
            case 11: {
                ClassIdentifier classId = ActivityHelper.resolveClassId(nameResolver, annotationValue.classIdIndex);
                MethodName name = MethodName.fromString(nameResolver.getString(annotationValue.nameIndex));
                return new EnumValue(classId, name);
            }
            case 12: {
                ItemListMessage message = annotationValue.annotationValue;
                message.getClass();
                AnnotationDescriptor descriptor = buildAnnotation(message, nameResolver);
                return new ReflectedTypeWrapper((Object) descriptor);
            }
            case 13: {
                Iterable elements = annotationValue.arrayElements;
                elements.getClass();
                int capacity = IterableUtils.sizeHint(elements, 10);
                ArrayList arrayList = new ArrayList<>(capacity);
                for (AnnotationValue element : (Iterable<AnnotationValue>) elements) {
                    // Every array element is converted with the root's standard types as its
                    // expected type, not kotlinType.
                    KotlinType elementType = ((TreeNode) this.first).getRoot().getStandardTypes();
                    element.getClass();
                    arrayList.add(convertConstantValue(elementType, element, nameResolver));
                }
                return new ArrayValue(arrayList, kotlinType);
            }
            default: {
                String message = ("Unsupported annotation argument type: " + annotationValue.type + " (expected " + kotlinType + ")").toString();
                throw new IllegalStateException(message);
            }
        }
    }

    /**
     * Does nothing when the state is unchanged. Any pending init callback is unregistered under
     * EmojiCompat's write lock before the flag changes. Initialization reruns only when enabling.
     */
    public void setEmojiEnabled(boolean z) {
        EmojiState emojiState = (EmojiState) ((BarcodeCallback) ((ProviderAdapter) this.second).helper).emojiState;
        if (emojiState.enabled != z) {
            if (emojiState.initCallback != null) {
                EmojiCompat instance = EmojiCompat.get();
                InitCallback callback = emojiState.initCallback;
                instance.getClass();
                ParcelWriter.checkNotNullWithMessage(callback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = instance.lock;
                ((ReadWriteLock) lock).writeLock().lock();
                try {
                    instance.initCallbacks.remove(callback);
                } finally {
                    ((ReadWriteLock) lock).writeLock().unlock();
                }
            }
            emojiState.enabled = z;
            if (z) {
                EmojiState.initialize(emojiState.view, EmojiCompat.get().getConfigSnapshot());
            }
        }
    }

    /**
     * Rebuilds a progress drawable with rounded bitmap tiles. Layer drawables are rebuilt
     * recursively, copying each layer's id, gravity, size and insets. Only layers with the
     * progress or secondaryProgress id are wrapped for clipping. Drawables that are neither layers
     * nor bitmaps are returned unchanged.
     */
    public Drawable toRoundedDrawable(Drawable drawable, boolean z) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            Drawable[] drawableArr = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
                int id = layerDrawable.getId(i);
                drawableArr[i] = toRoundedDrawable(layerDrawable.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable layerDrawable2 = new LayerDrawable(drawableArr);
            for (int i2 = 0; i2 < numberOfLayers; i2++) {
                layerDrawable2.setId(i2, layerDrawable.getId(i2));
                layerDrawable2.setLayerGravity(i2, layerDrawable.getLayerGravity(i2));
                layerDrawable2.setLayerWidth(i2, layerDrawable.getLayerWidth(i2));
                layerDrawable2.setLayerHeight(i2, layerDrawable.getLayerHeight(i2));
                layerDrawable2.setLayerInsetLeft(i2, layerDrawable.getLayerInsetLeft(i2));
                layerDrawable2.setLayerInsetRight(i2, layerDrawable.getLayerInsetRight(i2));
                layerDrawable2.setLayerInsetTop(i2, layerDrawable.getLayerInsetTop(i2));
                layerDrawable2.setLayerInsetBottom(i2, layerDrawable.getLayerInsetBottom(i2));
                layerDrawable2.setLayerInsetStart(i2, layerDrawable.getLayerInsetStart(i2));
                layerDrawable2.setLayerInsetEnd(i2, layerDrawable.getLayerInsetEnd(i2));
            }
            return layerDrawable2;
        } else if (!(drawable instanceof BitmapDrawable)) {
            return drawable;
        } else {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap seen is kept in second. Later ones do not replace it.
            if ((Bitmap) this.second == null) {
                this.second = bitmap;
            }
            // All eight values are radii, an x and y for each of the four corners, so every corner
            // is rounded by 5.
            RoundRectShape roundRectShape = new RoundRectShape(new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f}, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            // The tile repeats horizontally but stretches its edge vertically.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            return z ? new ClipDrawable(shapeDrawable, 3, 1) : shapeDrawable;
        }
    }

    @Override
    public boolean onActionItemClicked(ActionModeBase actionModeBase, MenuItem menuItem) {
        return ((ActionModeCallback) this.first).onActionItemClicked(actionModeBase, menuItem);
    }

    @Override
    public List queryList(ResolverContext context, AbstractEmitter psi, int callableKind) {
        ConstantResult protocol = (ConstantResult) this.first;
        psi.getClass();
        // A callable kind of 0 fails immediately with NullPointerException.
        if (callableKind == 0) {
            throw null;
        }
        if (psi instanceof ConfigMessage) {
            protocol.getClass();
        } else {
            if (!(psi instanceof CallableMessage)) {
                Dispatcher.throwIllegalStateFormatted(psi, "Unknown message: ");
                return null;
            }
            int kindIndex = StringUtils.getCallableKind(callableKind);
            if (kindIndex != 1 && kindIndex != 2 && kindIndex != 3) {
                throw new IllegalStateException("Unsupported callable kind with property proto for receiver annotations: "
                        .concat(callableKind != 1
                        ? callableKind != 2 ? callableKind != 3 ? callableKind != 4 ? "null" : "PROPERTY_SETTER" : "PROPERTY_GETTER" : "PROPERTY"
                        : "FUNCTION").toString());
            }
            protocol.getClass();
        }
        return new ArrayList<>(IterableUtils.sizeHint(EmptyList.INSTANCE, 10));
    }

    @Override
    public List queryPage(ResolverContext context, AbstractEmitter psi, int callableKind, int index, QueryMessage query) {
        psi.getClass();
        if (callableKind == 0) {
            throw null;
        }
        Iterable iterable = (List) query.getExtension(((ConstantResult) this.first).typeAnnotations);
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList<>(IterableUtils.sizeHint(iterable, 10));
        for (ItemListMessage message : (Iterable<ItemListMessage>) iterable) {
            arrayList.add(resolveAnnotation(message, (NameResolver) context.nameResolver));
        }
        return arrayList;
    }

    /**
     * Picks the annotation extension by message kind. For callables, kind 1 maps to functions, 2
     * to getters and 3 to setters. Any other kind logs a warning and returns null. A missing
     * extension gives an empty list.
     */
    @Override
    public List queryByDate(ResolverContext context, AbstractEmitter psi, int callableKind) {
        ConstantResult protocol = (ConstantResult) this.first;
        psi.getClass();
        if (callableKind == 0) {
            throw null;
        }
        Iterable iterable;
        if (psi instanceof ClassMessage) {
            iterable = (List) ((ClassMessage) psi).getExtension(protocol.classAnnotations);
        } else if (psi instanceof ConfigMessage) {
            iterable = (List) ((ConfigMessage) psi).getExtension(protocol.constructorAnnotations);
        } else {
            if (!(psi instanceof CallableMessage)) {
                Dispatcher.throwIllegalStateFormatted(psi, "Unknown message: ");
                return null;
            }
            int kindIndex = StringUtils.getCallableKind(callableKind);
            if (kindIndex != 1) {
                if (kindIndex != 2) {
                    if (kindIndex != 3) {
                        ErrorLog.illegalState("Unsupported callable kind with property proto");
                        return null;
                    }
                    iterable = (List) ((CallableMessage) psi).getExtension(protocol.propertySetterAnnotations);
                } else {
                    iterable = (List) ((CallableMessage) psi).getExtension(protocol.propertyGetterAnnotations);
                }
            } else {
                iterable = (List) ((CallableMessage) psi).getExtension(protocol.functionAnnotations);
            }
        }
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList<>(IterableUtils.sizeHint(iterable, 10));
        for (ItemListMessage message : (Iterable<ItemListMessage>) iterable) {
            arrayList.add(resolveAnnotation(message, (NameResolver) context.nameResolver));
        }
        return arrayList;
    }

    /**
     * The wrapped callback runs first. The host's popup callback, fade animation and support
     * listener are then cleared before actionMode is nulled and insets are requested again.
     */
    @Override
    public void onDestroyActionMode(ActionModeBase actionMode) {
        ((ActionModeCallback) this.first).onDestroyActionMode(actionMode);
        AppCompatHost host = (AppCompatHost) this.second;
        if (host.actionModePopup != null) {
            host.window.getDecorView().removeCallbacks(host.hideRunnable);
        }
        if (host.actionModeBar != null) {
            WeakViewAnimator weakViewAnimator = host.fadeAnimator;
            if (weakViewAnimator != null) {
                weakViewAnimator.cancelAnimation();
            }
            WeakViewAnimator viewAnimator = ViewUtils.fadeOut(host.actionModeBar);
            viewAnimator.setAlpha(0.0F);
            host.fadeAnimator = viewAnimator;
            viewAnimator.setListener2(new AnimationListenerAdapter(this, 2));
        }
        SupportActionModeCallback supportCallback = host.supportCallback;
        if (supportCallback != null) {
            supportCallback.onSupportActionModeFinished(host.actionMode);
        }
        host.actionMode = null;
        ViewGroup viewGroup = host.decorContainer;
        WeakHashMap weakHashMap = ViewUtils.FIELD_MAP;
        WindowInsetsUtil.requestInsets(viewGroup);
        host.onActionModeFinished();
    }

    @Override
    public List queryForItem(ResolverContext context, RecordMessage record) {
        context.getClass();
        Iterable iterable = (List) record.getExtension(((ConstantResult) this.first).recordAnnotations);
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList<>(IterableUtils.sizeHint(iterable, 10));
        for (ItemListMessage message : (Iterable<ItemListMessage>) iterable) {
            arrayList.add(resolveAnnotation(message, (NameResolver) context.nameResolver));
        }
        return arrayList;
    }

    @Override
    public ArrayList convertSecond(TypeParameterProto proto, NameResolver nameResolver) {
        proto.getClass();
        nameResolver.getClass();
        Iterable iterable = (List) proto.getExtension(((ConstantResult) this.first).typeParameterAnnotations);
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList<>(IterableUtils.sizeHint(iterable, 10));
        for (ItemListMessage message : (Iterable<ItemListMessage>) iterable) {
            arrayList.add(resolveAnnotation(message, nameResolver));
        }
        return arrayList;
    }

    @Override
    public List queryCount(ResolverContext context, CallableMessage callableMessage) {
        callableMessage.getClass();
        ((ConstantResult) this.first).getClass();
        return new ArrayList<>(IterableUtils.sizeHint(EmptyList.INSTANCE, 10));
    }

    @Override
    public Object fetchItems(ResolverContext context, CallableMessage callableMessage, AbstractType expectedType) {
        callableMessage.getClass();
        return null;
    }

    @Override
    public ArrayList convertFirst(TypeIndex typeTable, NameResolver nameResolver) {
        typeTable.getClass();
        nameResolver.getClass();
        Iterable iterable = (List) typeTable.getExtension(((ConstantResult) this.first).typeIndexAnnotations);
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList<>(IterableUtils.sizeHint(iterable, 10));
        for (ItemListMessage message : (Iterable<ItemListMessage>) iterable) {
            arrayList.add(resolveAnnotation(message, nameResolver));
        }
        return arrayList;
    }

    @Override
    public boolean onCreateActionMode(ActionModeBase actionModeBase, Menu menu) {
        return ((ActionModeCallback) this.first).onCreateActionMode(actionModeBase, menu);
    }

    @Override
    public boolean writeBitmapToFile(Object obj, File file, Options options) {
        DeferredAction resource = (DeferredAction) obj;
        BitmapWriter writer = (BitmapWriter) this.second;
        Bitmap bitmap = ((BitmapDrawable) resource.get()).getBitmap();
        BitmapPool pool = (BitmapPool) this.first;
        return writer.writeBitmapToFile(new BitmapResource(pool, bitmap), file, options);
    }

    @Override
    public boolean onPrepareActionMode(ActionModeBase actionModeBase, Menu menu) {
        // Insets are requested before the wrapped callback prepares the menu.
        ViewGroup viewGroup = ((AppCompatHost) this.second).decorContainer;
        WeakHashMap weakHashMap = ViewUtils.FIELD_MAP;
        WindowInsetsUtil.requestInsets(viewGroup);
        return ((ActionModeCallback) this.first).onPrepareActionMode(actionModeBase, menu);
    }

    @Override
    public int getSortKey(Options options) {
        return 2;
    }

    @Override
    public List queryRange(ResolverContext context, CallableMessage callableMessage) {
        callableMessage.getClass();
        ((ConstantResult) this.first).getClass();
        return new ArrayList<>(IterableUtils.sizeHint(EmptyList.INSTANCE, 10));
    }

    @Override
    public Object refreshItems(ResolverContext context, CallableMessage callableMessage, AbstractType expectedType) {
        callableMessage.getClass();
        AnnotationValue value = (AnnotationValue) PropertyHelper.findMatching(callableMessage, ((ConstantResult) this.first).constantAnnotations);
        if (value == null) {
            return null;
        }
        return ((AutofillWindowHelperUncalled) this.second).convertConstantValue(expectedType, value, (NameResolver) context.nameResolver);
    }

    @Override
    public ArrayList convertThird(ArrayValueArgument argument) {
        argument.getClass();
        Iterable iterable = (List) argument.valueMessage.getExtension(((ConstantResult) this.first).arrayElementAnnotations);
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList<>(IterableUtils.sizeHint(iterable, 10));
        for (ItemListMessage message : (Iterable<ItemListMessage>) iterable) {
            arrayList.add(resolveAnnotation(message, (NameResolver) argument.nameResolver));
        }
        return arrayList;
    }

    @Override
    public String toString() {
        // Kind 24 prints the binarized matrix, computing and caching it if needed. A decode
        // failure prints an empty string.
        switch (this.kind) {
            case 24: {
                String text = "";
                try {
                    text = getBlackMatrix().toString();
                } catch (DecodeException ignored) {
                }
                return text;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Decodes an add-on code that follows a main barcode in the same row. The reader held in
     * second is tried first. If it throws DecodeFailure, a two-digit decode runs with the reader
     * held in first. That fallback fails with DecodeException unless exactly two digits are read
     * and their parity matches.
     */
    public Result decodeExtension(int rowNumber, int rowOffset, BitArray row) throws DecodeException {
        int[] counters = new int[3];
        // Finds the start guard using the 1-1-2 widths. The counters array must hold exactly three
        // entries, one per width.
        int[] extensionStartRange = UpcEanReader.findGuardPattern(row, rowOffset, false, EXTENSION_START_PATTERN, counters);
        try {
            return ((UpcEanExtensionReader) this.second).decodeRow(rowNumber, row, extensionStartRange);
        } catch (DecodeFailure failure) {
            // Fall back to a two-digit extension.
            UpcEanExtensionReader reader = (UpcEanExtensionReader) this.first;
            StringBuilder result = reader.decodeRowBuffer;
            result.setLength(0);
            int[] digitCounters = reader.counters;
            digitCounters[0] = 0;
            digitCounters[1] = 0;
            digitCounters[2] = 0;
            digitCounters[3] = 0;
            int end = row.size;
            int position = extensionStartRange[1];
            int checkParity = 0;
            for (int digit = 0; digit < 2 && position < end; digit++) {
                int bestMatch = UpcEanReader.decodeDigit(row, digitCounters, position, UpcEanReader.L_AND_G_PATTERNS);
                // decodeDigit reports G-set matches as 10 or more, so modulo 10 recovers the
                // digit. Adding 48 turns it into its ASCII character.
                result.append((char) (bestMatch % 10 + 48));
                for (int counter : digitCounters) {
                    position += counter;
                }
                if (bestMatch >= 10) {
                    // Parsed as 1 << (1 - digit). A G-set match on digit 0 sets bit value 2, and
                    // one on digit 1 sets bit value 1.
                    checkParity |= 1 << 1 - digit;
                }
                if (digit != 1) {
                    // Only between the two digits, the position skips the separator: first to the
                    // next set bit, then to the next unset bit after it.
                    position = row.getNextUnset(row.getNextSet(position));
                }
            }
            if (result.length() != 2) {
                throw DecodeException.getInstance();
            }
            // The two-digit value modulo 4 must equal the parity bits. For example, "23" needs
            // both digits in the G set (3), and "24" needs both in the L set (0).
            if (Integer.parseInt(result.toString()) % 4 != checkParity) {
                throw DecodeException.getInstance();
            }
            String text = result.toString();
            EnumMap metadata;
            if (text.length() != 2) {
                metadata = null;
            } else {
                metadata = new EnumMap<>(ResultMetadataType.class);
                ((AbstractMap) metadata).put((Object) ResultMetadataType.ISSUE_NUMBER, (Object) Integer.valueOf(text));
            }
            ResultPoint[] points = new ResultPoint[2];
            // The first result point sits midway across the start guard. The second sits where
            // decoding stopped, both on the scanned row.
            float center = (extensionStartRange[0] + extensionStartRange[1]) / 2.0F;
            float rowY = rowNumber;
            points[0] = new ResultPoint(center, rowY);
            points[1] = new ResultPoint(position, rowY);
            BarcodeFormat format = BarcodeFormat.UPC_EAN_EXTENSION;
            Result extensionResult = new Result(text, null, points, format);
            if (metadata != null) {
                extensionResult.putAllMetadata(metadata);
            }
            return extensionResult;
        }
    }

    /**
     * Annotation arguments are built only when the message has items, the class resolves to a
     * non-error annotation class, and that class has at least one constructor. Otherwise the
     * argument map is empty.
     */
    public AnnotationDescriptor buildAnnotation(ItemListMessage message, NameResolver nameResolver) {
        message.getClass();
        nameResolver.getClass();
        ClassIdentifier classId = ActivityHelper.resolveClassId(nameResolver, message.value);
        DeclarationDescriptor descriptor = PropertyHelper.resolveClassDescriptor((TreeNode) this.first, classId, (AccountLinkBinding) this.second);
        Map map;
        if (message.items.size() != 0 && !ErrorTypes.isError(descriptor)) {
            int defaultFlag = DescriptorChecks.DEFAULT;
            if (DescriptorChecks.isOfKind(descriptor, ClassKind.ANNOTATION_CLASS)) {
                Collection constructorsLike = descriptor.getConstructorsLike();
                constructorsLike.getClass();
                CallableMember function = (FunctionDescriptorBase) CollectionUtils.firstOrNull(constructorsLike);
                if (function != null) {
                    Iterable valueParameters = function.getValueParameters();
                    valueParameters.getClass();
                    int mapCapacity = MapsKt.mapCapacity(IterableUtils.sizeHint(valueParameters, 10));
                    int capacity = mapCapacity < 16 ? 16 : mapCapacity;
                    LinkedHashMap linkedHashMap = new LinkedHashMap<>(capacity);
                    for (Object valueParameter : valueParameters) {
                        linkedHashMap.put(((ValueParameter) valueParameter).getName(), valueParameter);
                    }
                    Iterable items = message.items;
                    items.getClass();
                    ArrayList arrayList = new ArrayList<>();
                    for (AnnotationArgumentItem argument : (Iterable<AnnotationArgumentItem>) items) {
                        argument.getClass();
                        // Arguments are matched to constructor parameters by name. Names with no
                        // matching parameter are dropped.
                        ValueDescriptor parameter = (ValueParameter) linkedHashMap.get(MethodName.fromString(nameResolver.getString(argument.value)));
                        Object entry = null;
                        if (parameter != null) {
                            MethodName fromString = MethodName.fromString(nameResolver.getString(argument.value));
                            AbstractType type = parameter.getType();
                            type.getClass();
                            AnnotationValue details = argument.details;
                            details.getClass();
                            ConstantValue constantValue = convertConstantValue(type, details, nameResolver);
                            if (isConstantCompatible(constantValue, type, details)) {
                                entry = constantValue;
                            }
                            // A value whose type does not fit the parameter is kept as an
                            // ErrorValue that carries both types.
                            if (entry == null) {
                                String text = "Unexpected argument value: actual type " + details.type + " != expected type "
                                        + type;
                                entry = new ErrorValue(text);
                            }
                            entry = new Pair(fromString, entry);
                        }
                        if (entry != null) {
                            arrayList.add(entry);
                        }
                    }
                    map = MapsKt.toMap(arrayList);
                } else {
                    map = EmptyMap.INSTANCE;
                }
            } else {
                map = EmptyMap.INSTANCE;
            }
        } else {
            map = EmptyMap.INSTANCE;
        }
        KotlinType defaultType = descriptor.getDefaultType();
        SourceElement source = SourceElements.NO_SOURCE;
        return new AnnotationDescriptor(defaultType, map, source);
    }

    /**
     * For array values, sizes must match and every element must fit the resolved element type. A
     * missing element type gives false. Class literals pass only when the expected type is not a
     * class descriptor or is the KClass class. Other values need an equal type.
     */
    public boolean isConstantCompatible(ConstantValue constantValue, AbstractType kotlinType, AnnotationValue annotationValue) {
        TreeNode module = (TreeNode) this.first;
        AnnotationValueType type = annotationValue.type;
        int index;
        if (type == null) {
            index = -1;
        } else {
            index = AnnotationValueTypeSwitchMap.$SwitchMap$unnamed$AnnotationValueType[type.ordinal()];
        }
        if (index != 10) {
            if (index != 13) {
                return Intrinsics.areEqual(constantValue.getType(module), kotlinType);
            }
            if (constantValue instanceof ArrayConstantValue) {
                Object list = ((ArrayConstantValue) constantValue).value;
                if (((List) list).size() == annotationValue.arrayElements.size()) {
                    AbstractType elementType = module.getRoot().resolveSubstitution(kotlinType);
                    if (elementType == null) {
                        return false;
                    }
                    Collection collection = (Collection) list;
                    collection.getClass();
                    IntRangeBounds indices = new IndexRange(0, collection.size() - 1, 1);
                    // An empty array is compatible with any element type.
                    if (indices instanceof Collection && ((Collection) indices).isEmpty()) {
                        return true;
                    }
                    Iterator iterator = indices.iterator();
                    ConstantValue value;
                    AnnotationValue value2;
                    do {
                        IntIterator intIterator = (IntIterator) iterator;
                        if (!intIterator.hasNext) {
                            return true;
                        }
                        int nextInt = intIterator.nextInt();
                        value = (ConstantValue) ((List) list).get(nextInt);
                        value2 = (AnnotationValue) annotationValue.arrayElements.get(nextInt);
                        value2.getClass();
                    } while (isConstantCompatible(value, elementType, value2));
                    return false;
                }
            }
            StateErrors.failIllegalStateMessage(constantValue, "Deserialized ArrayValue should have the same number of elements as the original array value: ");
            return false;
        }
        ClassifierDescriptor classifier = kotlinType.getVisibility().getDescriptor();
        DeclarationDescriptor descriptor;
        if (classifier instanceof DeclarationDescriptor) {
            descriptor = (DeclarationDescriptor) classifier;
        } else {
            descriptor = null;
        }
        if (descriptor == null) {
            return true;
        }
        MethodName name = DescriptorUtils.NAME;
        if (DescriptorUtils.isNamedClass(descriptor, StandardClassIds.KCLASS)) {
            return true;
        }
        return false;
    }

    public AutofillWindowHelperUncalled(String title, BaseItemTitle baseItemTitle, ItemSpec itemSpec) {
        this.kind = 12;
        this.second = title;
        this.first = baseItemTitle;
    }
    public AutofillWindowHelperUncalled(AppDependencies appDependencies, PackageStatusCache packageStatusCache) {
        this.kind = 21;
        appDependencies.getClass();
        this.first = appDependencies;
        this.second = packageStatusCache;
    }
    /**
     * Only the first map is kept. hashMap2 is not stored.
     */
    public AutofillWindowHelperUncalled(ClientSettings clientSettings, HashMap hashMap, HashMap hashMap2) {
        this.kind = 3;
        this.first = clientSettings;
        this.second = hashMap;
    }

    public AutofillWindowHelperUncalled(CallbackTarget target) {
        this.kind = 8;
        this.second = target;
    }
    /**
     * Builds the comparison key for a node, or returns null for a null node. Elements use their
     * id, falling back to fallbackId. Other nodes use their name. A missing input mode or role
     * becomes an empty string.
     */
    public static String describeNode(FormElement autofillNode) {
        if (autofillNode == null) {
            return null;
        }
        boolean isElement = autofillNode instanceof InputElement;
        String nodeType = isElement ? "Element" : autofillNode instanceof AutofillGroup ? "Group" : "Unknown";
        String nodeId;
        if (isElement) {
            InputElement element = (InputElement) autofillNode;
            nodeId = element.id;
            if (nodeId == null) {
                nodeId = element.fallbackId;
            }
        } else {
            nodeId = autofillNode.getName();
        }
        InputMode inputMode = autofillNode.getInputMode();
        String roleName = "";
        String mode = inputMode != null ? inputMode.value : "";
        IdentityRole role = autofillNode.getRole();
        if (role != null) {
            String name = role.name();
            if (name != null) {
                roleName = name;
            }
        }
        return StringUtils.joinParts(new StringBuilder().append(nodeType).append("|").append(nodeId).append("|").append(mode), "|", roleName);
    }

    /**
     * Reads the expected autofill entries from a test JSON. A missing "AutofillValues" or "Items"
     * gives an empty list. Array entries that are not objects, or that lack "WindowNode", are
     * skipped.
     */
    public static List parseAutofillItems(JSONObject jSONObject) {
        JSONObject optJSONObject = jSONObject.optJSONObject("AutofillValues");
        if (optJSONObject != null) {
            JSONArray optJSONArray = optJSONObject.optJSONArray("Items");
            if (optJSONArray != null) {
                ArrayList arrayList = new ArrayList<>(optJSONArray.length());
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject itemObject = optJSONArray.optJSONObject(i);
                    if (itemObject != null) {
                        // A missing SpItemId is stored as -1.
                        int optInt = itemObject.optInt("SpItemId", -1);
                        JSONObject nodeObject = itemObject.optJSONObject("WindowNode");
                        if (nodeObject != null) {
                            String role = "";
                            String type = nodeObject.optString("Type", "");
                            String id;
                            // An "Id" is read only for "Element" nodes. Other types fall back to
                            // "Name" below.
                            if (Intrinsics.areEqual(type, "Element")) {
                                id = nodeObject.optString("Id", "");
                            } else {
                                id = "";
                            }
                            String name = nodeObject.optString("Name", "");
                            String inputMode = nodeObject.optString("InputMode", "");
                            String identityRole = nodeObject.optString("IdentityRole", "");
                            // The literal text "null" stands for no role. This matches
                            // describeNode, which uses an empty role when none is set.
                            if (!Intrinsics.areEqual(identityRole, "null")) {
                                role = identityRole;
                            }
                            // Elements without an id are keyed by their name.
                            if (id.length() == 0) {
                                id = name;
                            }
                            // The key must be built in the same Type|Id|InputMode form, then
                            // joined with the role, as describeNode builds it. Otherwise
                            // compareAutofillValues reports every entry as differing.
                            String joinParts = StringUtils.joinParts(new StringBuilder().append(type).append("|").append((Object) id).append("|")
                                    .append(inputMode), "|", role);
                            arrayList.add(new SpItemEntry(optInt, joinParts));
                        }
                    }
                }
                return arrayList;
            }
        }
        return EmptyList.INSTANCE;
    }

    /**
     * Compares the expected and generated autofill keys as sets, so order and duplicates are
     * ignored. It reports a match only when neither side has extra keys.
     */
    public static AutofillLogReplayTester.DiffResult compareAutofillValues(List originalItems, ArrayList generatedItems) {
        ArrayList expectedKeys = new ArrayList<>(IterableUtils.sizeHint(originalItems, 10));
        Iterator iterator = originalItems.iterator();
        while (iterator.hasNext()) {
            expectedKeys.add(((SpItemEntry) iterator.next()).key);
        }
        Set set = CollectionUtils.toSet(expectedKeys);
        ArrayList generatedKeys = new ArrayList<>(IterableUtils.sizeHint(generatedItems, 10));
        for (AutofillValueItem autofillValueItem : (ArrayList<AutofillValueItem>) generatedItems) {
            generatedKeys.add(autofillValueItem.value);
        }
        Set set2 = CollectionUtils.toSet(generatedKeys);
        Set minus = SetsKt.minus(set, set2);
        Set minus2 = SetsKt.minus(set2, set);
        boolean z;
        if (minus.isEmpty() && minus2.isEmpty()) {
            z = true;
        } else {
            z = false;
        }
        String str = z ? "Autofill test: MATCH" : "Autofill test: DIFFER";
        StringBuilder sb = new StringBuilder("Expected: ");
        sb.append(set.size());
        sb.append("\nGenerated: ");
        sb.append(set2.size());
        sb.append("\nMissing: ");
        sb.append(minus.size());
        sb.append("\nExtra: ");
        sb.append(minus2.size());
        sb.append('\n');
        if (!minus.isEmpty()) {
            sb.append("\nMissing entries:\n");
            // At most 50 entries per side are listed, and the rest are counted. For example, 53
            // missing keys give 50 lines and "... and 3 more".
            for (String append : (List<String>) CollectionUtils.take(50, minus)) {
                sb.append("- ");
                sb.append(append);
                sb.append('\n');
            }
            if (minus.size() > 50) {
                sb.append("... and ");
                sb.append(minus.size() - 50);
                sb.append(" more\n");
            }
        }
        if (!minus2.isEmpty()) {
            sb.append("\nExtra entries:\n");
            for (String append2 : (List<String>) CollectionUtils.take(50, minus2)) {
                sb.append("- ");
                sb.append(append2);
                sb.append('\n');
            }
            if (minus2.size() > 50) {
                sb.append("... and ");
                sb.append(minus2.size() - 50);
                sb.append(" more\n");
            }
        }
        return new AutofillLogReplayTester.DiffResult(z, str, sb.toString());
    }
    /**
     * Results are sorted by title before display. Each search also reports user presence. It
     * throws if spAppManager has not been initialized.
     */
    @Override
    public void filterAccounts(String str) {
        str.getClass();
        AccountSearchSheet sheet = (AccountSearchSheet) this.first;
        ArrayList searchAccounts = sheet.searchAccounts(str);
        RecyclerView.Adapter adapter = ((RecyclerView) this.second).getAdapter();
        adapter.getClass();
        AccountAdapter accountAdapter = (AccountAdapter) adapter;
        accountAdapter.items = CollectionUtils.sortedWith(accountAdapter.items = CollectionUtils.toList(searchAccounts), new AccountTitleComparator(1));
        accountAdapter.notifyDataSetChanged();
        SpAppManager spAppManager = sheet.spAppManager;
        if (spAppManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spAppManager");
            throw null;
        }
        spAppManager.getSpUserPresence().notifyAboutUserPresence();
    }

    @Override
    public Object get() {
        AppDependencies appDependencies = new AppDependencies();
        appDependencies.application = (Application) ((ServiceSupplier) this.first).get();
        appDependencies.spUserPresence = (SpUserPresence) ((SpUserPresenceProvider) this.second).get();
        return appDependencies;
    }

    @Override
    public void onProgress(String str) {
        str.getClass();
    }

    @Override
    public void onFailed(Throwable th) {
        SpLog.debug("Unlocking database failed");
    }

    /**
     * Selects the protection method once the database unlock succeeds.
     */
    @Override
    public void onSuccess() {
        AppProtectionPreferenceFragment appProtectionPreferenceFragment = (AppProtectionPreferenceFragment) this.second;
        ProtectionMethod protectionMethod = (ProtectionMethod) this.first;
        int requestCode = AppProtectionPreferenceFragment.NO_REQUEST_CODE;
        appProtectionPreferenceFragment.selectProtectionMethod(protectionMethod);
    }
}
