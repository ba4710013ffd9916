/*
 * Static helpers used across the program: readers for parcel fields that each start from a header
 * int, argument checks that throw InternalArgumentException or delegate to Preconditions, ASCII
 * string helpers and tagged logging. Field readers use readHeaderSize to find a field's byte
 * length, and the object readers jump to start plus that length after reading, so the next field
 * begins at its own offset. The class also supplies a ViewOffsetCalculator offset from a view's
 * horizontal translation and empty authentication callbacks.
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

public abstract class ParcelUtils implements ViewOffsetCalculator {

    /**
     * A zero-length array has no elements to change, so one instance can be shared.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public ParcelUtils() {
    }

    /**
     * Returns null for a zero-size field, otherwise the list from createTypedArrayList, then moves
     * to start + headerSize so bytes the creator left unread are skipped.
     */
    public static ArrayList readTypedArrayList(Parcel in, int position, Parcelable.Creator creator) {
        ArrayList arrayList;
        int headerSize = readHeaderSize(in, position);
        // Taken after readHeaderSize, which may itself consume a separate size int, so start is
        // where the payload begins.
        int start = in.dataPosition();
        if (headerSize == 0) {
            return null;
        }
        arrayList = in.createTypedArrayList(creator);
        in.setDataPosition(start + headerSize);
        return arrayList;
    }

    /**
     * The tag is "TRuntime." plus name. Formatting runs only when the DEBUG
     * level is enabled. format takes exactly one argument.
     */
    public static void logDebug(String name, String format, Object arg) {
        String concat = "TRuntime.".concat(name);
        if (Log.isLoggable(concat, Log.DEBUG)) {
            Log.d(concat, String.format(format, arg));
        }
    }

    /**
     * Same tag scheme as logDebug; the message and exception are logged only when ERROR is
     * loggable for that tag.
     */
    public static void logError(String name, String message, Exception exc) {
        String concat = "TRuntime.".concat(name);
        if (Log.isLoggable(concat, Log.ERROR)) {
            Log.e(concat, message, exc);
        }
    }

    /**
     * The reader must stop exactly at end; stopping short or reading past both throw, with the
     * parcel attached to the exception.
     */
    public static void enforceParcelEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            StringBuilder sb = new StringBuilder(26);
            sb.append("Overread allowed size end=");
            sb.append(end);
            throw new MissingFieldsException3(sb.toString(), parcel);
        }
    }

    public static List buildWhitelistView(Context context, String title) {
        View view = LayoutInflater.from(FileCopier.wrapContext(context)).inflate(LayoutIds2.autofill_list_item_whitelisted, (ViewGroup) null);
        // An empty title hides the text row rather than showing a blank line.
        if (StringUtils.isEmpty(title)) {
            view.findViewById(ViewIds.text).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(ViewIds.text)).setText(title);
        }
        view.findViewById(ViewIds.text2).setVisibility(View.GONE);
        ((ImageView) view.findViewById(ViewIds.imageView)).setImageResource(DrawableResources.ic_autofill);
        return Collections.singletonList(view);
    }

    /**
     * True only for a non-null URI with scheme "content" and authority "media"; a content URI from
     * another authority or a file URI gives false.
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Bytes are signed, so 0x80 through 0xBF are -128 through -65 and give false; every other
     * byte, including ASCII and 0xC0 (-64), gives true.
     */
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    /**
     * A null value gives false. A null candidate throws NullPointerException.
     */
    public static boolean containsString(String value, String... candidates) {
        for (String candidate : candidates) {
            if (candidate.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new InternalArgumentException(message);
        }
    }

    public static void checkTrue(boolean condition) {
        if (!condition) {
            throw new InternalArgumentException("Must be true");
        }
    }

    /**
     * '[' follows 'Z' in ASCII, so only A to Z count; other Unicode capitals give false, and an
     * index out of range throws from charAt.
     */
    public static final boolean isUpperAsciiAt(int index, String text) {
        char charAt = text.charAt(index);
        return 'A' <= charAt && charAt < '[';
    }

    /**
     * A zero change logs nothing; the sign picks the verb and the magnitude is printed, so -3 on
     * "login" reads "subtracts 3 to login score".
     */
    public static void logScoreChange(FormElement formElement, String scoreName, int change) {
        if (change != 0) {
            String verb = change > 0 ? "adds" : "subtracts";
            SpLog.logDebug("FormTypeClassifier: " + formElement.getName() + " " + verb + " " + Math.abs(change) + " to " + scoreName + " score");
        }
    }

    /**
     * Both null and "" fail with the same message.
     */
    public static void checkNotEmpty(String value) {
        if (value == null || value.length() == 0) {
            throw new InternalArgumentException("String must not be empty");
        }
    }

    /**
     * Unlike checkNotEmpty, a null value throws NullPointerException from length() rather than the
     * given message.
     */
    public static void checkNotEmptyWithMessage(String value, String message) {
        if (value.length() == 0) {
            throw new InternalArgumentException(message);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new InternalArgumentException("Object must not be null");
        }
    }

    /**
     * The field size must be exactly 4 bytes; any non-zero int reads as true.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static int readInt(Parcel parcel, int header) {
        enforceSize(parcel, header, 4);
        return parcel.readInt();
    }

    /**
     * A zero-size field means an absent value and gives null; any other size must be 4.
     */
    public static Integer readInteger(Parcel parcel, int header) {
        int headerSize = readHeaderSize(parcel, header);
        if (headerSize == 0) {
            return null;
        }
        enforceExpectedSize(parcel, headerSize, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        enforceSize(parcel, header, 8);
        return parcel.readLong();
    }

    /**
     * The size sits in the upper 16 bits of header unless those bits are all ones, in which case
     * the next int holds it. For example 0x00080003 gives 8 without touching the parcel, while
     * 0xFFFF0003 reads the size from the stream; the char cast keeps the 16-bit value unsigned.
     */
    public static int readHeaderSize(Parcel parcel, int header) {
        if ((header & ~0xffff) != -65536) {
            return (char) (header >> 16);
        }
        return parcel.readInt();
    }

    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            Preconditions.failNullPointer(message);
        }
    }

    /**
     * Only the size is used, so this skips a field of any type.
     */
    public static void skipField(Parcel parcel, int header) {
        int headerSize = readHeaderSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + headerSize);
    }

    /**
     * Only A to Z are lowered; every other character is copied unchanged, so the result keeps the
     * input's length.
     */
    public static final String toLowerAsciiLetters(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if ('A' <= charAt && charAt < '[') {
                charAt = Character.toLowerCase(charAt);
            }
            sb.append(charAt);
        }
        return sb.toString();
    }

    /**
     * Reads the header int and its size, requires the low 16 bits to equal 20293, and returns the
     * absolute end offset for enforceParcelEnd. The size is read before that check, so a bad
     * header may already have consumed an extra size int.
     */
    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int headerSize = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if ((65535 & header) != 20293) {
            String hexString = Integer.toHexString(header);
            throw new MissingFieldsException3("Expected object header. Got 0x".concat(String.valueOf(hexString)), parcel);
        }
        int end = headerSize + dataPosition;
        // end >= dataPosition rejects an int overflow from a huge size. The end must also lie
        // within the parcel.
        if (end >= dataPosition && end <= parcel.dataSize()) {
            return end;
        }
        StringBuilder sb = new StringBuilder(String.valueOf(dataPosition).length() + 32 + String.valueOf(end).length());
        sb.append("Size read is invalid start=");
        sb.append(dataPosition);
        sb.append(" end=");
        sb.append(end);
        throw new MissingFieldsException3(sb.toString(), parcel);
    }

    /**
     * Zero fails too; the value and name go to DispatchHandler to build the message.
     */
    public static void checkPositive(int value, String name) {
        if (value <= 0) {
            DispatchHandler.throwIllegalArgumentInt(value, name, " > 0 required but it was ");
        }
    }

    /**
     * Unlike enforceExpectedSize, this reads the size from the header itself.
     */
    public static void enforceSize(Parcel parcel, int header, int expectedSize) {
        // The field size must match expectedSize exactly. The message gives it in decimal and hex.
        int size = readHeaderSize(parcel, header);
        if (size != expectedSize) {
            String hexString = Integer.toHexString(size);
            StringBuilder sb = new StringBuilder("Expected size ");
            sb.append(expectedSize);
            sb.append(" got ");
            sb.append(size);
            throw new MissingFieldsException3(StringUtils5.appendAndBuild(sb, " (0x", hexString, ")"), parcel);
        }
    }

    /**
     * Takes a size already read, for callers such as readInteger that first test it for zero.
     */
    public static void enforceExpectedSize(Parcel parcel, int size, int expectedSize) {
        if (size != expectedSize) {
            String hexString = Integer.toHexString(size);
            StringBuilder sb = new StringBuilder("Expected size ");
            sb.append(expectedSize);
            sb.append(" got ");
            sb.append(size);
            throw new MissingFieldsException3(StringUtils5.appendAndBuild(sb, " (0x", hexString, ")"), parcel);
        }
    }

    /**
     * Uses a presence int instead of a field header: 0 gives null, any other value means the
     * object follows.
     */
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    /**
     * Splits camelCase, lowercases with Locale.ROOT, turns runs of other characters into spaces
     * and keeps tokens of two or more characters. For example "firstName" adds "first" and "name",
     * and "e-mail" adds only "mail". The length check also drops the empty first token split gives
     * for text starting with a separator; the set ignores repeats and keeps first-seen order.
     */
    public static void addWords(LinkedHashSet newWords, String word) {
        if (word != null) {
            String trimmed = word.trim();
            if (!trimmed.isEmpty()) {
                for (String token : trimmed.replaceAll("([a-z])([A-Z])", "$1 $2").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").split("\\s+")) {
                    if (token != null) {
                        String trimmedToken = token.trim();
                        if (trimmedToken.length() >= 2) {
                            newWords.add(trimmedToken);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each byte becomes two lowercase hex digits; Formatter treats a Byte as unsigned, so -1 gives
     * "ff", and an empty array gives "".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", new Object[]{Byte.valueOf(bytes[i])}));
        }
        return sb.toString();
    }

    /**
     * Only a leading a to z is raised ('{' follows 'z'); empty text and text starting with
     * anything else come back unchanged.
     */
    public static final String capitalize(String text) {
        if (text.length() == 0) {
            return text;
        }
        char charAt = text.charAt(0);
        if ('a' <= charAt && charAt < '{') {
            StringBuilder sb = new StringBuilder(text.length());
            sb.append(Character.toUpperCase(charAt));
            sb.append(text.substring(1));
            text = sb.toString();
        }
        return text;
    }

    public static void checkProvidesNotNull(Object value) {
        if (value == null) {
            Preconditions.failNullPointer("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * An int[] is widened into a new long[], a long[] is returned as the same array, and anything
     * else, including null, gives null.
     */
    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            long[] longs = new long[((int[]) serializable).length];
            int index = 0;
            for (int value : (int[]) serializable) {
                longs[index] = (long) value;
                index++;
            }
            return longs;
        } else if (serializable instanceof long[]) {
            return (long[]) serializable;
        } else {
            return null;
        }
    }

    /**
     * toIndex equal to size passes, since toIndex is exclusive.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        int headerSize = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (headerSize == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + headerSize);
        return readBundle;
    }

    public static byte[] readByteArray(Parcel parcel, int header) {
        int headerSize = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (headerSize == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + headerSize);
        return createByteArray;
    }

    public static Parcelable readParcelableValue(Parcel parcel, int header, Parcelable.Creator creator) {
        int headerSize = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (headerSize == 0) {
            return null;
        }
        Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + headerSize);
        return parcelable;
    }

    public static String readString(Parcel parcel, int header) {
        int headerSize = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (headerSize == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(dataPosition + headerSize);
        return readString;
    }

    public static ArrayList readStringList(Parcel parcel, int header) {
        ArrayList arrayList;
        int headerSize = readHeaderSize(parcel, header);
        int start = parcel.dataPosition();
        if (headerSize == 0) {
            return null;
        }
        arrayList = parcel.createStringArrayList();
        parcel.setDataPosition(start + headerSize);
        return arrayList;
    }

    public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        int headerSize = readHeaderSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (headerSize == 0) {
            return null;
        }
        Object[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + headerSize);
        return createTypedArray;
    }

    /**
     * The offset is the view's current translationX; viewGroup is not used.
     */
    @Override
    public float getStartOffset(View view, ViewGroup viewGroup) {
        return view.getTranslationX();
    }

    /**
     * Both authentication callbacks do nothing here.
     */
    public void onAuthenticationError(int errorCode, CharSequence errString) {
    }

    public void onAuthenticationFailed() {
    }

    /**
     * The int argument is ignored, giving the same object as the no-argument constructor.
     */
    public ParcelUtils(int i) {
    }
}
