package unnamed;

import com.cyvatro.android.R;

import android.animation.Animator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.cyvatro.android.logging.SpLog;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import io.reactivex.functions.Consumer;
import dagger.internal.Provider;

/**
 * Members that the shrinker merged into MultiTypeWrapper and that nothing in the tree calls or
 * creates: Glide's image-header stream reader, ZXing's QR matrix decoding and error correction,
 * and an HTTP connection-pool entry (kind 23). They need renamed library copies that are not in
 * the tree and stand aside from MultiTypeWrapper here. So do, below, the roles whose only creators
 * are library copies or second copies left out of the build (Play services sign-in storage,
 * Material calendar item style, appcompat toolbar and action-bar wrappers, window-insets padding,
 * content-info builder, asset fonts, the second-copy biometric prompt callbacks, ...): the tree
 * builds MultiTypeWrapper only through MultiTypeWrapper(Object, int).
 */
public class MultiTypeWrapperUncalled implements ByteInput, CursorProvider, ToolbarHost,
    MenuCallback, ToolbarListener,
    ToolbarMenuHost, LoaderFactory,
    ResultSource, EventCallback, SelectionListener,
    WindowInsetsListener, Provider,
    FontLoadCallback, ContentBuilder {
    public final int kind;
    public final Object target;

    @Override
    public int readUnsignedShort() throws EndOfStreamException {
        // Big-endian: the first byte read becomes the high byte, so 0x12 then 0x34 gives 0x1234.
        // Java evaluates the left operand first, which fixes this order.
        return readShort() << 8 | readShort();
    }

    /**
     * Returns one byte as 0 to 255. End of stream raises EndOfStreamException, and I/O errors
     * leave unchecked through sneakyThrow.
     */
    @Override
    public short readShort() throws EndOfStreamException {
        try {
            int value = ((InputStream) target).read();
            if (value == -1) {
                throw new EndOfStreamException();
            }

            return (short) value;
        }
        catch (Throwable cause) {
            throw sneakyThrow(cause);
        }
    }

    /**
     * InputStream.read may return fewer bytes than asked, so this loops until length bytes arrive
     * or the stream ends. A short count is returned at end of stream, and EndOfStreamException is
     * thrown only when nothing was read. A length of 0 returns 0 without reading.
     */
    @Override
    public int readBytes(int length, byte[] buffer) throws EndOfStreamException {
        try {
            int total = 0;
            int read = 0;
            for (; total < length; total += read) {
                read = ((InputStream) target).read(buffer, total, length - total);
                if (read == -1) {
                    break;
                }
            }
            if (total == 0 && read == -1) {
                throw new EndOfStreamException();
            }
            return total;
        }
        catch (Throwable cause) {
            throw sneakyThrow(cause);
        }
    }

    /**
     * A negative count skips nothing. InputStream.skip may return 0 before the end, so a single
     * read() tells a stall from the end. The result is the number actually skipped: 4 when asked
     * for 10 with 4 bytes left.
     */
    @Override
    public long skip(long count) {
        try {
            InputStream stream = (InputStream) this.target;
            if (count < 0L) {
                return 0L;
            }
            long remaining;
            long skipped;
            for (remaining = count; remaining > 0L; remaining -= skipped) {
                skipped = stream.skip(remaining);
                if (skipped <= 0L) {
                    if (stream.read() == -1) {
                        break;
                    }
                    skipped = 1L;
                }
            }
            return count - remaining;
        }
        catch (Throwable cause) {
            throw sneakyThrow(cause);
        }
    }

    public DecodeResult decodeMatrix(FormatReader parser, Map hints) {
        try {
            QrVersion version = parser.readVersion();
            int ecLevel = parser.readFormatInformation().ecLevel;
            FormatInfo formatInfo = parser.readFormatInformation();
            QrVersion version2 = parser.readVersion();
            int mask = StringUtils.enumValues(8)[formatInfo.dataMask];
            ModuleMatrix value = (ModuleMatrix) parser.bitMatrix;
            int dimension = value.height;
            // Remove the data mask from the symbol.
            for (int i = 0; i < dimension; i++) {
                for (int j = 0; j < dimension; j++) {
                    if (TextUtil.isMasked(mask, i, j)) {
                        // flip takes the column first, so the masked module at row i and column j
                        // is flipped as (j, i).
                        value.flip(j, i);
                    }
                }
            }
            // Mark the function patterns so they are skipped while reading data.
            int matrixSize = version2.number * 4 + 17;
            int numCodewords = version2.totalCodewords;
            // Side length is version × 4 + 17, e.g. 21 for version 1 and 45 for version 7. Modules
            // set in this matrix are excluded from data reading.
            ModuleMatrix function = new ModuleMatrix(matrixSize, matrixSize);
            // Each finder corner is blocked with its separator and format strip: 9 × 9 at the top
            // left, 8 wide × 9 high at the top right and 9 wide × 8 high at the bottom left.
            function.setRegion(0, 0, 9, 9);
            int topRight = matrixSize - 8;
            function.setRegion(topRight, 0, 8, 9);
            function.setRegion(0, topRight, 9, 8);
            int[] alignmentPatterns = version2.alignmentCenters;
            int maxCoordinate = alignmentPatterns.length;
            for (int i = 0; i < maxCoordinate; i++) {
                // Each alignment pattern is 5 × 5 around its center, hence the offset of 2. The
                // condition skips the three center pairs that fall on finder patterns (top left,
                // top right, bottom left). With centers 6, 22 and 38 this leaves six patterns.
                int i3 = alignmentPatterns[i] - 2;
                for (int j = 0; j < maxCoordinate; j++) {
                    if ((i != 0 || j != 0 && j != maxCoordinate - 1) && (i != maxCoordinate - 1 || j != 0)) {
                        function.setRegion(alignmentPatterns[j] - 2, i3, 5, 5);
                    }
                }
            }
            // Timing patterns run along row 6 and column 6 between the finders. Their length is
            // matrixSize − 17, e.g. 4 modules for version 1.
            function.setRegion(6, 9, 1, matrixSize - 17);
            function.setRegion(9, 6, matrixSize - 17, 1);
            // The 6 × 3 version information blocks exist only from version 7 on, one beside the
            // top-right finder and one beside the bottom-left finder.
            if (version2.number > 6) {
                function.setRegion(matrixSize - 11, 0, 3, 6);
                function.setRegion(0, matrixSize - 11, 6, 3);
            }
            // Read the codewords in zigzag pairs of columns from the bottom right.
            byte[] codewordBytes = new byte[numCodewords];
            boolean readingUp = true;
            int currentCol = dimension - 1;
            int currentByte = 0;
            int currentBit = 0;
            int bitIndex = 0;
            // Columns are read in pairs from the right edge, and the vertical direction flips
            // after each pair. Column 6 holds the vertical timing pattern, so on reaching it the
            // pair shifts one column left.
            for (int col = currentCol; col > 0; col -= 2) {
                if (col == 6) {
                    --col;
                }
                for (int row = 0; row < dimension; ++row) {
                    int y = readingUp
                        ? dimension - 1 - row
                        : row;
                    for (int colOffset = 0; colOffset < 2; ++colOffset) {
                        if (function.get(col - colOffset, y)) {
                            continue;
                        }
                        // Bits enter most significant first, and every eighth bit completes one
                        // codeword. Modules set in the function matrix are skipped entirely.
                        ++currentBit;
                        currentByte <<= 1;
                        if (value.get(col - colOffset, y)) {
                            ++currentByte;
                        }
                        if (currentBit != 8) {
                            continue;
                        }
                        codewordBytes[bitIndex] = (byte) currentByte;
                        currentBit = 0;
                        currentByte = 0;
                        ++bitIndex;
                    }
                }
                readingUp ^= true;
            }
            // The number of whole codewords read must equal the version's total, or the symbol is
            // rejected.
            if (bitIndex != numCodewords) {
                throw DecodeException.create();
            }

            int progressiveScanCounter = version.number;
            // The two version reads must agree on the codeword count. On a mismatch
            // DecodeChecks.fail() runs, and null is returned only if that call returns.
            if (numCodewords != version.totalCodewords) {
                DecodeChecks.fail();
                return null;
            }

            // Split the interleaved codewords into their error correction blocks.
            BlockLayout layout = version.blocksByLevel[StringUtils.ordinalOf(ecLevel)];
            DayOfWeekAdjuster[] dayOfWeekAdjusterArray = (DayOfWeekAdjuster[]) layout.blocks;
            int ecPerBlock = layout.ecCodewordsPerBlock;
            int totalBlocks = 0;
            for (DayOfWeekAdjuster dayOfWeekAdjuster : dayOfWeekAdjusterArray) {
                totalBlocks += dayOfWeekAdjuster.count;
            }
            ReedBlock[] reedBlockArray = new ReedBlock[totalBlocks];
            int blockCount = 0;
            for (DayOfWeekAdjuster dayOfWeekAdjuster : dayOfWeekAdjusterArray) {
                int n12 = 0;
                while (n12 < dayOfWeekAdjuster.count) {
                    int dataCodewords = dayOfWeekAdjuster.dataCodewords;
                    byte[] byArray = new byte[ecPerBlock + dataCodewords];
                    reedBlockArray[blockCount] = new ReedBlock(dataCodewords, byArray);
                    n12++;
                    blockCount++;
                }
            }
            int shorterLength = reedBlockArray[0].codewords.length;
            int longerStart;
            // Walks back to the last block of the shortest length, then steps one forward.
            // longerStart is then the first block that holds one extra data codeword. When all
            // blocks are equal it ends at totalBlocks and no block gets the extra codeword.
            for (longerStart = totalBlocks - 1; longerStart >= 0 && reedBlockArray[longerStart].codewords.length != shorterLength; longerStart--) {}
            longerStart++;
            int shorterDataLength = shorterLength - ecPerBlock;
            int rawOffset = 0;
            // Data codewords are interleaved round robin: codeword 0 of every block, then codeword
            // 1 of every block, up to the shorter data length. With 33-codeword blocks and 18
            // error correction codewords each, shorterDataLength is 15.
            for (int index = 0; index < shorterDataLength; index++) {
                int reedBlockIndex = 0;
                while (reedBlockIndex < blockCount) {
                    reedBlockArray[reedBlockIndex].codewords[index] = codewordBytes[rawOffset];
                    reedBlockIndex++;
                    rawOffset++;
                }
            }
            // Only the longer blocks receive a codeword at index shorterDataLength, taken in block
            // order after all shared data codewords.
            int n17 = longerStart;
            while (n17 < blockCount) {
                reedBlockArray[n17].codewords[shorterDataLength] = codewordBytes[rawOffset];
                n17++;
                rawOffset++;
            }
            int maxLength = reedBlockArray[0].codewords.length;
            for (int n15 = shorterDataLength; n15 < maxLength; n15++) {
                int n16 = 0;
                while (n16 < blockCount) {
                    // Error correction codewords follow. In a longer block they sit one position
                    // later because its data part is one codeword longer.
                    int offset = n16 < longerStart ? n15 : n15 + 1;
                    reedBlockArray[n16].codewords[offset] = codewordBytes[rawOffset];
                    n16++;
                    rawOffset++;
                }
            }
            // Correct each block and collect the data codewords.
            int totalData = 0;
            for (int n12 = 0; n12 < totalBlocks; n12++) {
                totalData += reedBlockArray[n12].dataCount;
            }
            byte[] resultBytes = new byte[totalData];
            int errorsCorrected = 0;
            int resultOffset = 0;
            for (int n18 = 0; n18 < totalBlocks; n18++) {
                ReedBlock reedBlock = reedBlockArray[n18];
                byte[] byArray = reedBlock.codewords;
                int dataCount = reedBlock.dataCount;
                int length = byArray.length;
                int[] nArray = new int[length];
                // The corrector works on unsigned values 0 to 255, so each byte is masked first
                // and only the data part is written back. The number of error correction codewords
                // passed is the block length minus its data count.
                for (int n20 = 0; n20 < length; n20++) {
                    nArray[n20] = byArray[n20] & 0xff;
                }
                int corrected;
                try {
                    corrected = ((ErrorCorrector) this.target).decode(nArray, byArray.length - dataCount);
                } catch (ErrorCorrectionException field) {
                    throw CorrectionException.create();
                }
                for (int n20 = 0; n20 < dataCount; n20++) {
                    byArray[n20] = (byte) nArray[n20];
                }
                errorsCorrected += corrected;
                int n20 = 0;
                while (n20 < dataCount) {
                    resultBytes[resultOffset] = byArray[n20];
                    n20++;
                    resultOffset++;
                }
            }
            char[] alphanumericChars = DataDecoder.ALPHANUMERIC_CHARS;
            BitReader reader = new BitReader(resultBytes);
            StringBuilder width = new StringBuilder(50);
            ArrayList weekdays = new ArrayList<>(1);
            int index3 = -1;
            int parityData = -1;
            boolean debug = false;
            boolean hasFnc1First = false;
            boolean hasFnc1Second = false;
            CharacterSetEci characterSet = null;
            QrMode mode;
            try {
                do {
                    // Fewer than 4 remaining bits cannot hold a mode indicator, so the data stream
                    // is treated as ended.
                    if (reader.available() < 4) {
                        mode = QrMode.TERMINATOR;
                    } else {
                        switch (reader.readBits(4)) {
                            case 0:
                                mode = QrMode.TERMINATOR;
                                break;
                            case 1:
                                mode = QrMode.NUMERIC;
                                break;
                            case 2:
                                mode = QrMode.ALPHANUMERIC;
                                break;
                            case 3:
                                mode = QrMode.STRUCTURED_APPEND;
                                break;
                            case 4:
                                mode = QrMode.BYTE;
                                break;
                            case 5:
                                mode = QrMode.FNC1_FIRST_POSITION;
                                break;
                            case 7:
                                mode = QrMode.ECI;
                                break;
                            case 8:
                                mode = QrMode.KANJI;
                                break;
                            case 9:
                                mode = QrMode.FNC1_SECOND_POSITION;
                                break;
                            case 13:
                                mode = QrMode.HANZI;
                                break;
                            // An unknown mode indicator throws IllegalArgumentException, which the
                            // surrounding catch turns into DecodeException.
                            default:
                                throw new IllegalArgumentException();
                        }
                    }
                    int[] arrnTypeValues = mode.characterCountBits;
                    // The cases are QrMode ordinals, so reordering the QrMode constants changes
                    // which branch each mode takes.
                    switch (mode.ordinal()) {
                        case 0: {
                            break;
                        }
                        case 3: {
                            // This branch needs 16 more bits, kept as index3 and parityData for
                            // the result.
                            if (reader.available() < 16) {
                                throw DecodeException.create();
                            }
                            index3 = reader.readBits(8);
                            parityData = reader.readBits(8);
                            break;
                        }
                        case 5: {
                            // This branch reads a designator of one, two or three bytes, chosen by
                            // the leading bits. 0xxxxxxx gives 7 bits, 10xxxxxx plus one byte
                            // gives 14 bits, and 110xxxxx plus two bytes gives 21 bits. For
                            // example 0x81 then 0x23 gives 0x123, which is 291. An unknown value
                            // is rejected.
                            int firstByte = reader.readBits(8);
                            int eciValue;
                            if ((firstByte & 0x80) == 0) {
                                eciValue = firstByte & 0x7f;
                            } else if ((firstByte & 0xc0) == 128) {
                                eciValue = (firstByte & 0x3f) << 8 | reader.readBits(8);
                            } else {
                                if ((firstByte & 0xe0) != 192) {
                                    throw DecodeException.create();
                                }
                                eciValue = (firstByte & 0x1f) << 16 | reader.readBits(16);
                            }
                            characterSet = CharacterSetEci.fromValue(eciValue);
                            if (characterSet == null) {
                                throw DecodeException.create();
                            }
                            break;
                        }
                        case 7: {
                            debug = true;
                            hasFnc1First = true;
                            break;
                        }
                        case 8: {
                            debug = true;
                            hasFnc1Second = true;
                            break;
                        }
                        case 9: {
                            int subset = reader.readBits(4);
                            // The count field width depends on the version from the first
                            // readVersion call. Versions 1 to 9 use index 0, 10 to 26 use index 1,
                            // and 27 and up use index 2, so version 12 reads characterCountBits[1]
                            // bits.
                            int count = reader.readBits(arrnTypeValues[progressiveScanCounter <= 9 ? 0 : (progressiveScanCounter <= 26 ? 1 : 2)]);
                            // Only subset 1 is decoded. For other subsets the count is read and no
                            // text is produced.
                            if (subset == 1) {
                                DataDecoder.decodeHanzi(reader, width, count);
                            }
                            break;
                        }
                        default: {
                            int count = reader.readBits(arrnTypeValues[progressiveScanCounter <= 9 ? 0 : (progressiveScanCounter <= 26 ? 1 : 2)]);
                            switch (mode.ordinal()) {
                                case 1:
                                    DataDecoder.decodeNumeric(reader, width, count);
                                    break;
                                case 2:
                                    DataDecoder.decodeAlphanumeric(reader, width, count, debug);
                                    break;
                                case 4:
                                    DataDecoder.decodeByte(reader, width, count, characterSet, weekdays, hints);
                                    break;
                                case 6:
                                    DataDecoder.decodeKanji(reader, width, count);
                                    break;
                                default:
                                    throw DecodeException.create();
                            }
                            break;
                        }
                    }
                } while (mode != QrMode.TERMINATOR);
            } catch (IllegalArgumentException n25) {
                throw DecodeException.create();
            }
            // Without an ECI the value is 1, 3 or 5 for no FNC1, FNC1 first and FNC1 second, and
            // an ECI raises each by one. ECI with FNC1 first gives 4. FNC1 first wins when both
            // flags are set.
            int symbologyModifier = characterSet != null
                ? hasFnc1First
                    ? 4
                    : hasFnc1Second
                    ? 6
                    : 2
                : hasFnc1First
                ? 3
                : hasFnc1Second
                ? 5
                : 1;
            String text = width.toString();
            // An empty segment list is reported as null rather than as an empty list.
            ArrayList indexRange = weekdays.isEmpty() ? null : weekdays;
            String farClipRange;
            // Error correction levels 1 to 4 map to L, M, Q and H. Any other value throws
            // NullPointerException through throw null.
            if (ecLevel == 1) {
                farClipRange = "L";
            } else if (ecLevel == 2) {
                farClipRange = "M";
            } else if (ecLevel == 3) {
                farClipRange = "Q";
            } else if (ecLevel == 4) {
                farClipRange = "H";
            } else {
                throw null;
            }
            DecodeResult defaultValue = new DecodeResult(resultBytes, text, indexRange, farClipRange, index3, parityData, symbologyModifier);
            defaultValue.errorsCorrected = errorsCorrected;
            return defaultValue;
        }
        catch (Throwable cause) {
            throw sneakyThrow(cause);
        }
    }

    /**
     * Tries the symbol as read, then once more transposed. Only DecodeException and
     * CorrectionException lead to the retry; any other exception from the first attempt
     * propagates. If the retry also fails with one of those two, the first attempt's exception is
     * rethrown.
     */
    public DecodeResult decodeAndCorrect(ModuleMatrix image, Map map) {
        try {
            FormatReader parser = new FormatReader(image);
            DecodeException x1 = null;
            CorrectionException x2 = null;
            try {
                return decodeMatrix(parser, map);
            }
            catch (Exception exception) {
                if (exception instanceof DecodeException) {
                    x1 = (DecodeException) exception;
                } else if (exception instanceof CorrectionException) {
                    x2 = (CorrectionException) exception;
                } else {
                    throw exception;
                }
            }
            try {
                // Retry with the symbol mirrored along its diagonal.
                parser.remask();
                // decodeMatrix flipped masked modules in the parser's own matrix, so remask()
                // comes first. Clearing the cached version and format info makes the two reads
                // below run again with mirror set.
                parser.parsedVersion = null;
                parser.parsedFormatInfo = null;
                parser.mirror = true;
                parser.readVersion();
                parser.readFormatInformation();
                ModuleMatrix matrix = (ModuleMatrix) parser.bitMatrix;
                // Transposes the square matrix in place. Each pair above the diagonal is visited
                // once, and both modules are flipped only when they differ, which swaps them.
                for (int row = 0; row < matrix.width; row++) {
                    for (int col = row + 1; col < matrix.height; ++col) {
                        if (matrix.get(row, col) == matrix.get(col, row)) continue;
                        matrix.flip(col, row);
                        matrix.flip(row, col);
                    }
                }
                DecodeResult result = decodeMatrix(parser, map);
                // Only a result from the transposed attempt carries this metadata.
                result.metadata = new NoOpCallback();
                return result;
            }
            catch (Exception exception) {
                if (!(exception instanceof DecodeException) && !(exception instanceof CorrectionException)) {
                    throw exception;
                }
                if (x1 != null) {
                    throw x1;
                }
                throw x2;
            }
        }
        catch (Throwable cause) {
            throw sneakyThrow(cause);
        }
    }

    public static MultiTypeWrapper instance;
    public static final InstanceHolder sharedHelper = new InstanceHolder(1);
    public static final String[] THUMBNAIL_PROJECTION = {"_data"};
    public static final EmptyFieldInfoFactory sharedFactory = new EmptyFieldInfoFactory(12);
    /**
     * Loads the store and parses the sign-in options saved for the default account, if any.
     * Malformed JSON does not stop construction.
     */
    public MultiTypeWrapperUncalled(Context context) {
        this.kind = 0;
        PrefsStore targetPrefsStore = PrefsStore.getInstance(context);
        this.target = targetPrefsStore;
        targetPrefsStore.load();
        String account = targetPrefsStore.getString("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(account)) {
            String jsonOptions = targetPrefsStore.getString(PrefsStore.buildKey("googleSignInOptions", account));
            if (jsonOptions != null) {
                try {
                    GoogleSignInOptions.b(jsonOptions);
                }
                catch (JSONException ignored) {
                    // Malformed stored options are ignored.
                }
            }
        }
    }
    /**
     * Only the first caller's context matters. The instance is built once from its application
     * context and then returned for every later context.
     */
    public static synchronized MultiTypeWrapper getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        MultiTypeWrapper current;
        synchronized (MultiTypeWrapper.class) {
            current = instance;
            if (current == null) {
                current = new MultiTypeWrapper(applicationContext);
                instance = current;
            }
        }

        return current;
    }
    /**
     * styleResId must be non-zero, and missing dimension attributes default to 0. The TypedArray
     * is recycled only after every attribute is read, since it must not be used after recycle().
     */
    public static MultiTypeWrapper createCalendarItemStyle(Context context, int styleResId) {
        ParcelWriter.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray attributes = context.obtainStyledAttributes(styleResId, MaterialStyleables.MaterialCalendarItem);
        int insetLeft = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetLeft, 0);
        int insetTop = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetTop, 0);
        int insetRight = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetRight, 0);
        int insetBottom = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetBottom, 0);
        Rect insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList fill = ColorResources.getColorStateList(context, attributes, MaterialStyleables.MaterialCalendarItem_itemFillColor);
        ColorStateList text = ColorResources.getColorStateList(context, attributes, MaterialStyleables.MaterialCalendarItem_itemTextColor);
        ColorStateList stroke = ColorResources.getColorStateList(context, attributes, MaterialStyleables.MaterialCalendarItem_itemStrokeColor);
        int strokeWidthPx = attributes.getDimensionPixelSize(MaterialStyleables.MaterialCalendarItem_itemStrokeWidth, 0);
        ShapeModel shape = ShapeModel.builder(context, attributes.getResourceId(MaterialStyleables.MaterialCalendarItem_itemShapeAppearance, 0),
                attributes.getResourceId(MaterialStyleables.MaterialCalendarItem_itemShapeAppearanceOverlay, 0)).build();
        attributes.recycle();
        return new MultiTypeWrapper(fill, text, stroke, strokeWidthPx, shape, insets);
    }
    public MultiTypeWrapperUncalled(com.google.android.gms.common.internal.a value) {
        this.kind = 13;
        Objects.requireNonNull(value);
        this.target = value;
    }
    public void schedulePendingAction() {
        View form = ((ViewHolderBiometric) target).rootView;
        // Waits the platform's short animation duration before running the action.
        form.postDelayed(new DispatchHandlerAction(this, 10), form.getResources()
            .getInteger(android.R.integer.config_shortAnimTime));
    }
    /**
     * Kind 24 holds a ContentInfo.Builder, and setUri, setFlags, setExtras and build work only on
     * this kind.
     */
    public MultiTypeWrapperUncalled(ClipData clip, int source) {
        this.kind = 24;
        this.target = CredentialCompatUtils.newContentInfoBuilder(clip, source);
    }
    /**
     * Blocks the calling thread until the lookup finishes. A null text or a null result fails at
     * getClass(), and an empty string is returned as null.
     */
    public String getTextOrNull(TextResource text) {
        text.getClass();
        String value = (String) TextLookups.resolve(text, new FocusHelper(this, 0))
            .runOn(TaskSchedulers.defaultScheduler())
            .await();
        value.getClass();
        return value.length() == 0
            ? null
            : value;
    }
    @Override
    public InsetsCompat2 onApplyWindowInsets(View view, InsetsCompat2 windowInsets) {
        AppBarLayout layout = (AppBarLayout) target;
        // Insets are kept only when the layout fits system windows, and relayout happens only on a
        // change. Drawing stays off unless layout.F is set and the top inset is positive. The
        // insets are returned unconsumed, so other views still see them.
        InsetsCompat2 insets = layout.getFitsSystemWindows()
            ? windowInsets
            : null;
        if (!Objects.equals(layout.o, insets)) {
            layout.o = insets;
            layout.setWillNotDraw(!(layout.F != null && layout.getTopInset() > 0));
            layout.requestLayout();
        }
        return windowInsets;
    }
    public synchronized void clearPreferences() {
        PrefsStore store = (PrefsStore) target;
        // Clearing under the store's lock keeps it from interleaving with other code that takes
        // the same lock. apply() commits the change asynchronously.
        store.lock.lock();
        try {
            store.prefs.edit()
                .clear()
                .apply();
        }
        finally {
            store.lock.unlock();
        }
    }
    @Override
    public InsetsCompat2 onApplyWindowInsets(
        View view, InsetsCompat2 insets, PanelInsets padding
    ) {
        // Each side is tracked only when its flag is set. Only a change in the left or right inset
        // cancels both animators and calls I() then H(); a bottom change alone does not.
        BottomAppBar appBar = (BottomAppBar) target;
        if (appBar.r0) {
            appBar.y0 = insets.getBottomInset();
        }

        boolean leftChanged = false;
        if (appBar.s0) {
            leftChanged = appBar.A0 != insets.getLeftInset();
            appBar.A0 = insets.getLeftInset();
        }
        boolean rightChanged = false;
        if (appBar.t0) {
            rightChanged = appBar.z0 != insets.getRightInset();
            appBar.z0 = insets.getRightInset();
        }

        if (leftChanged || rightChanged) {
            Animator slideIn = appBar.i0;
            if (slideIn != null) {
                slideIn.cancel();
            }
            Animator slideOut = appBar.h0;
            if (slideOut != null) {
                slideOut.cancel();
            }
            appBar.I();
            appBar.H();
        }

        return insets;
    }
    public MultiTypeWrapperUncalled(ColorStateList fill, ColorStateList text, ColorStateList stroke, int strokeWidthPx, ShapeModel shape, Rect insets) {
        this.kind = 19;
        // Every inset must be non-negative; each side is checked before the shape is stored.
        ParcelWriter.checkNonNegative(insets.left);
        ParcelWriter.checkNonNegative(insets.top);
        ParcelWriter.checkNonNegative(insets.right);
        ParcelWriter.checkNonNegative(insets.bottom);
        this.target = shape;
    }
    public MultiTypeWrapperUncalled(ComponentAdapter adapter, SettingsSource source) {
        this.kind = 18;
        this.target = source;
    }
    @Override
    public Loader createLoader(LoaderRegistry registry) {
        return new FontFamilyLoader(0, (AssetManager) this.target, this);
    }
    public MultiTypeWrapperUncalled(Context context, String name, StoreCallback listener) {
        this.kind = 25;
        // context must be non-null; getClass() throws otherwise.
        context.getClass();
        this.target = listener;
    }
    public MultiTypeWrapperUncalled(Context context, String name, DatabaseCallback listener) {
        this.kind = 26;
        context.getClass();
        this.target = listener;
    }
    @Override
    public boolean isNavigationVisible() {
        // Kind 4 wraps a platform Activity and leaves the switch for the code below; every other
        // kind wraps an AppCompatHost. Bit 4 is ActionBar.DISPLAY_HOME_AS_UP, and with no action
        // bar the result is false.
        int navBits = 0;
        int currentKind = this.kind;
        Object host = this.target;
        switch (currentKind) {
            default: {
                AppCompatHost delegate = (AppCompatHost) host;
                delegate.ensureSupportActionBar();
                ActionBarWrapper wrapper = delegate.supportActionBar;
                if (wrapper != null && (wrapper.getDisplayOptions() & 4) != 0) {
                    navBits = 1;
                }
                return navBits != 0;
            }
            case 4: 
        }
        Activity activity = (Activity) host;
        ActionBar systemBar = activity.getActionBar();
        if (systemBar != null && (systemBar.getDisplayOptions() & 4) != 0) {
            navBits = 1;
        }

        return navBits != 0;
    }
    @Override
    public void onRecentAppsPressed() {
        SpLog.logInfo("AutofillA11y (HomeWatcher.onRecentAppPressed()): dismissDialog cause of cancelAndClear()");
        ((AutofillDialogManager) target).dismissDialog2();
    }
    @Override
    public ContentInfo2 build() {
        return new ContentInfo2(new TaggedWrapper(((ContentInfo.Builder) target).build()));
    }
    @Override
    public Context getThemedContext() {
        int currentKind = this.kind;
        Object host = this.target;
        switch (currentKind) {
            default: {
                return ((AppCompatHost) host).getActionBarThemedContext();
            }
            case 4: 
        }
        Activity activity = (Activity) host;
        ActionBar systemBar = activity.getActionBar();
        // Without an action bar the activity itself serves as the themed context.
        return systemBar != null ? systemBar.getThemedContext() : activity;
    }
    @Override
    public boolean onToolbarMenuItemSelected(MenuModel menu, MenuItem item) {
        // Returns true when toolbar.O.a() is true or the toolbar's click listener consumes the
        // item. With no fragment or no listener the item stays unhandled.
        ProfilesFragment fragment = ((ActionMenuView) target).I;
        if (fragment != null) {
            Toolbar toolbar = (Toolbar) ((Provider2) fragment).target;
            boolean handled;
            if (toolbar.O.a()) {
                handled = true;
            } else {
                Toolbar.OnMenuItemClickListener clickListener = toolbar.Q;
                handled = clickListener != null ? clickListener.onMenuItemClick(item) : false;
            }
            if (handled) {
                return true;
            }
        }
        return false;
    }
    public MultiTypeWrapperUncalled(int group) {
        // kind is the group, and every group other than 3, 23 and 28 gets the message-info
        // factory.
        this.kind = group;
        switch (group) {
            case 3: {
                int runtimeLevel = SchemaRuntime.level;
                FieldInfoFactory[] internalFactories = new FieldInfoFactory[]{GeneratedFieldInfoFactory.INSTANCE, sharedFactory};
                CompositeFieldInfoFactory client = new CompositeFieldInfoFactory(internalFactories, 7);
                Charset charset = Charsets2.UTF_8;
                this.target = client;
                return;
            }
            case 23: {
                TimeUnit timeUnit = TimeUnit.MINUTES;
                timeUnit.getClass();
                ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
                executorHolder.getClass();
                executorHolder.getClass();
                timeUnit.getClass();
                FaviconEntry entry = new FaviconEntry();
                // 5 × 60 × 1000 × 1000 × 1000 = 300,000,000,000 nanoseconds, five minutes. The
                // long literals keep the product from overflowing int.
                entry.keepAliveNanos = 5L * 60L * 1000L * 1000L * 1000L;
                entry.closer = executorHolder.createExecutor();
                entry.closerTask = new MaintenanceTask(1, entry, StringUtils.concat(new StringBuilder(), ThreadPool.POOL_NAME_PREFIX, " ConnectionPool connection closer"));
                entry.connections = new ConcurrentLinkedQueue<>();
                this.target = entry;
                return;
            }
            case 28: {
                this.target = new ErrorCorrector(DefaultMapper.INSTANCE, 29);
                return;
            }
            default: {
                InfoFactory generatedFactory = sharedHelper;
                try {
                    // Loaded by reflection so the class need not be present. Any failure leaves
                    // sharedHelper as the second factory.
                    Class<?> staticFactoryClass = Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory");
                    generatedFactory = (InfoFactory) staticFactoryClass.getDeclaredMethod("getInstance")
                        .invoke(null);
                }
                catch (Exception ignored) {
                    // Falls back to the shared factory when the descriptor factory is unavailable.
                }
                InfoFactory[] concatFactories = new InfoFactory[]{InstanceHolder.DEFAULT, generatedFactory};
                MessageInfoHolder factory = new MessageInfoHolder();
                factory.factories = concatFactories;
                Charset charset = CharsetConstants.UTF_8;
                this.target = factory;
                return;
            }
        }
    }
    @Override
    public void setUri(Uri uri) {
        CredentialCompatUtils.applyLinkUri((ContentInfo.Builder) target, uri);
    }
    @Override
    public void setFlags(int flags) {
        CredentialCompatUtils.applyFlags(
            (ContentInfo.Builder) target, flags
        );
    }
    @Override
    public Object get() {
        // Kind 17 returns the adapter's delegate, which must not be null. Other kinds call
        // source.get() and fail on a null result.
        int kind = this.kind;
        Object object = this.target;
        switch (kind) {
            default: {
                ResultHolder holder = (ResultHolder) ((SettingsSource) object).get();
                holder.getClass();
                return holder;
            }
            case 17: 
        }
        Delegate delegate = (Delegate) ((ComponentAdapter) object).delegate;
        ProvisionChecks.checkProvidesNotNull(delegate);

        return delegate;
    }
    @Override
    public void onSelected(int position) {}
    @Override
    public void onConnectionResult(ConnectionStatus result) {
        // Only code 0 counts as success. A failure is forwarded to the callback held by wrapper.o,
        // if there is one.
        boolean success = result.code == 0;
        com.google.android.gms.common.internal.a wrapper = (com.google.android.gms.common.internal.a) target;
        if (success) {
            wrapper.g(null, wrapper.x);
        }
        else {
            Provider2 provider = wrapper.o;
            if (provider != null) {
                ((ResultCallback) provider.target).onResult(result);
            }
        }
    }
    @Override
    public Drawable getNavigationIcon() {
        switch (kind) {
            default: {
                // The attribute holder is recycled right after the drawable is read.
                TaggedHolder attributes = TaggedHolder.obtain(((AppCompatHost) target).getActionBarThemedContext(), null, new int[]{AppCompatAttrs.homeAsUpIndicator});
                Drawable navigationIcon = attributes.getDrawable(0);
                attributes.recycle();
                return navigationIcon;
            }
            case 4: 
        }
        // Reads homeAsUpIndicator as styled by actionBarStyle in the themed context.
        TypedArray values = getThemedContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable icon = values.getDrawable(0);
        values.recycle();
        return icon;
    }
    @Override
    public void setNavigationContentDescription(int stringRes) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                AppCompatHost host = (AppCompatHost) target;
                host.ensureSupportActionBar();
                ActionBarWrapper wrapper = host.supportActionBar;
                if (wrapper != null) {
                    wrapper.setHomeActionContentDescription(stringRes);
                }
                return;
            }
            case 4: 
        }
        Activity activity = (Activity) target;
        ActionBar systemBar = activity.getActionBar();
        if (systemBar != null) {
            systemBar.setHomeActionContentDescription(stringRes);
        }
    }
    @Override
    public void pause() {
        SpLog.logInfo("AutofillA11y (HomeWatcher.onHomePressed()): dismissDialog cause of cancelAndClear()");
        ((AutofillDialogManager) target).dismissDialog2();
    }
    @Override
    public Cursor query(Uri uri) {
        // Uses the last path segment of uri as the video ID. kind = 1 is MediaStore's MINI_KIND,
        // and only the _data column is returned.
        String[] selectionArgs = {uri.getLastPathSegment()};
        return ((ContentResolver) target)
                .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_PROJECTION, "kind = 1 AND video_id = ?", selectionArgs, null);
    }
    @Override
    public void onStateChanged(int state) {}
    @Override
    public void onFontLoaded(Typeface typeface) {
        // The layout is recalculated only when applyTypeface returns true.
        TextLayoutHelper helper = (TextLayoutHelper) target;
        if (helper.applyTypeface(typeface)) {
            helper.recalculate(false);
        }
    }
    @Override
    public void onMenuModeChange(MenuModel menu) {
        MenuCallback callback = ((ActionMenuView) target).D;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }
    @Override
    public void setNavigationIcon(ArrowDrawable icon, int stringRes) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            default: {
                AppCompatHost host = (AppCompatHost) target;
                host.ensureSupportActionBar();
                ActionBarWrapper wrapper = host.supportActionBar;
                if (wrapper != null) {
                    wrapper.setHomeAsUpIndicator(icon);
                    wrapper.setHomeActionContentDescription(stringRes);
                }
                return;
            }
            case 4: 
        }
        ActionBar systemBar = ((Activity) target).getActionBar();
        if (systemBar != null) {
            systemBar.setHomeAsUpIndicator(icon);
            systemBar.setHomeActionContentDescription(stringRes);
        }
    }
    @Override
    public void setExtras(Bundle bundle) {
        CredentialCompatUtils.applyExtras((ContentInfo.Builder) target, bundle);
    }
    @Override
    public void onScrolled(int position, float offset) {}
    @Override
    public void onPowerPressed() {
        SpLog.logInfo("AutofillA11y (HomeWatcher.onPowerPressed()): dismissDialog cause of cancelAndClear()");
        ((AutofillDialogManager) target).dismissDialog2();
    }
    /**
     * The pending action is scheduled for every error code, even code 6, which otherwise changes
     * nothing. Codes 2 and 5 show the same message, and code 3 marks the fragment cancelled before
     * dismissing it. Unlisted codes show the generic retry message.
     */
    public void onBiometricError(int n) {
        ViewHolderBiometric fragment = (ViewHolderBiometric) this.target;
        schedulePendingAction();
        if (n == 6) {
            return;
        }
        if (n == 5) {
            fragment.showError(fragment.getString(StringResourceIds.invalid_biometric_quota));
            return;
        }
        if (n == 1) {
            fragment.showError(fragment.getString(StringResourceIds.err_biometric_hw_unavailable));
            return;
        }
        if (n == 3) {
            fragment.cancelled = true;
            fragment.dismiss();
            return;
        }
        if (n == 2) {
            fragment.showError(fragment.getString(StringResourceIds.invalid_biometric_quota));
            return;
        }
        fragment.showError(fragment.getString(StringResourceIds.unexpected_error_try_again));
    }
    @Override
    public FontFile createFontFromAssets(AssetManager assetManager, String assetName) {
        return new AssetFontFile(assetManager, assetName, 0);
    }
    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable leaves unchanged. Callers write throw
        // sneakyThrow(e) so the compiler sees the path end, though this method never returns.
        throw (T) thrown;
    }
}
