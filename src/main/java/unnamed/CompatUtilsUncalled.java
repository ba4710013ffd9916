/*
 * Static helpers for unrelated tasks that share no state beyond static fields. They read and write
 * little-endian integers whose one-byte header stores the byte count minus one in bits 5 to 7, and
 * decode modified UTF-8 up to a zero byte. Others XOR and join byte data, group layout widgets by
 * orientation, toggle light system bar flags, track shadow elevation, draw a drawable into a
 * bitmap, attach saved state and read password rule flags. A reader given i equal to a header's
 * stored count reads exactly as many bytes as the matching writer wrote. Subclasses supply the
 * abstract instance hooks, and postOnMainThread queues work that holds this object.
 */
package unnamed;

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

/**
 * Members of CompatUtils that nothing in the tree calls and that need classes the tree lacks:
 * shrinker-named library code (byte and UTF codecs, view-model state, elevation and shadows, pools,
 * styles) and uncalled app helpers (a password-rule check, system bar flags). They stand aside
 * here, so CompatUtils compiles with what the app calls.
 */
public abstract class CompatUtilsUncalled {

    public static final lb5 lockPool = new lb5(6);
    public static final mv0 bitmapPool = new mv0(8);
    public static final ObjectPool arrayPool = new ObjectPool(19);
    /**
     * A dc1 yields its b field here and its c field in getRightTarget, and a bare c44 is returned
     * by both. Any other kind calls f92.a() and returns null.
     */
    public static final c44 getLeftTarget(AbstractType abstractType) {
        abstractType.getClass();
        fs4 unwrapped = abstractType.m0();
        if (unwrapped instanceof dc1) {
            return ((dc1) unwrapped).b;
        }
        if (unwrapped instanceof c44) {
            return (c44) unwrapped;
        }
        BranchErrors.noWhenBranchMatched();
        return null;
    }
    /**
     * Reads i + 1 little-endian bytes, so i must be 0 to 3. Each byte enters at the top of the
     * int, and the final arithmetic shift brings the value down with sign extension. For i = 1 and
     * bytes 0xFE, 0xFF the int becomes 0xFFFE0000, and shifting right by 16 gives -2.
     */
    public static int readSignedIntLittleEndian(ByteReader byteReader, int i) {
        int i2 = 0;
        // Runs i + 1 times, and each new byte pushes the earlier ones down, so the first byte read
        // ends up lowest within the top (i + 1) * 8 bits.
        for (int i3 = i; i3 >= 0; i3--) {
            i2 = (i2 >>> 8) | ((byteReader.readByte() & 255) << 24);
        }
        // For i = 3 the shift is 0, and the four bytes form the int as read.
        return i2 >> ((3 - i) * 8);
    }
    /**
     * Uses the same byte order as readSignedIntLittleEndian. With z false the final logical shift
     * zero-extends, so i = 1 and bytes 0xFE, 0xFF give 65534. With z true there is no shift and
     * the bytes stay at the high end, so i = 0 and byte 0x3F give 0x3F000000.
     */
    public static int readUnsignedIntWithByteOrder(ByteReader byteReader, int i, boolean z) {
        int i2 = 0;
        if (!z) {
            for (int i3 = i; i3 >= 0; i3--) {
                i2 = (i2 >>> 8) | ((byteReader.readByte() & 255) << 24);
            }
            // Reading 0xFF, 0xFF, 0xFF, 0xFF with i = 3 gives -1 here too, since no shift happens.
            return i2 >>> ((3 - i) * 8);
        }
        while (i >= 0) {
            // Same step as the loop above with the operands swapped, so the two branches differ
            // only in the final shift, which this one lacks.
            i2 = ((byteReader.readByte() & 255) << 24) | (i2 >>> 8);
            i--;
        }
        return i2;
    }
    /**
     * The getClass calls only force a NullPointerException for null arguments; nothing is stored
     * or returned.
     */
    public static final void bindViewModelState(SettingsHolder settingsHolder, yt2 reference, PackageDescriptor packageDescriptor, MethodName methodName) {
        settingsHolder.getClass();
        reference.getClass();
        packageDescriptor.getClass();
        methodName.getClass();
        // packageDescriptor must be a b03 or this cast throws ClassCastException; the value read
        // is only null-checked at the end.
        String fqName = ((b03) packageDescriptor).m.a.a;
        methodName.b().getClass();
        fqName.getClass();
    }
    /**
     * Returns true directly when the descriptor exists and either passes bw1.b and bw1.e without
     * matching o94.h, or bw1.f holds for the type. Otherwise a BoundedType descriptor is retried
     * recursively on BaseItemTitle.F of it, and anything else gives false.
     */
    public static final boolean isFragmentSupported(AbstractType abstractType) {
        g80 descriptor = abstractType.j0().a();
        // A null descriptor skips the bw1 tests and goes to the retry, which gives false unless
        // the repeated j0().a() lookup now yields a BoundedType.
        if (descriptor == null || ((!bw1.b(descriptor) || !bw1.e(descriptor) || ValueSourceUtils.g((do2) descriptor).equals(o94.h)) && !bw1.f(abstractType))) {
            g80 descriptor2 = abstractType.j0().a();
            BoundedType boundedType = descriptor2 instanceof BoundedType ? (BoundedType) descriptor2 : null;
            // Each retry recurses on BaseItemTitle.F of the bounded type and stops at the first
            // descriptor that either passes the tests or isn't a BoundedType.
            if (boundedType == null || !isFragmentSupported(BaseItemTitle.F(boundedType))) {
                return false;
            }
        }
        return true;
    }
    /**
     * i == 1 targets the status bar and any other value the navigation bar. z true sets the light
     * flag and false clears it. Returns true once the decor view's flags hold the requested state,
     * whether changed here or already so.
     */
    public static boolean setLightSystemBars(Window window, boolean z, int i) {
        // 8192: light status bar flag, 16: light navigation bar flag
        int i2 = i == 1 ? 8192 : 16;
        // The flags are read from and written to the decor view, not the window attributes.
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // With z true and flags 1024 on the status bar, i3 becomes 9216 and is written; with z
        // false and flags 9216 it becomes 1024.
        int i3 = z ? i2 | systemUiVisibility : (~i2) & systemUiVisibility;
        // The decor view is only updated when the flags actually change.
        if (i3 != systemUiVisibility) {
            decorView.setSystemUiVisibility(i3);
            return true;
        }
        if ((z && (i3 & i2) == i2) || (!z && (i3 & i2) != i2)) {
            return true;
        }
        // Fall back to vendor-specific dark bar flags (Meizu, then MIUI)
        try {
            for (Field field : WindowManager.LayoutParams.class.getDeclaredFields()) {
                String name = field.getName();
                // An i other than 1 or 2 accepts the first field whose name holds _DARK_, with no
                // status or nav test.
                if (!name.contains("_DARK_") || (i == 1 && !name.toLowerCase().contains("status"))
                        || (i == 2 && !name.toLowerCase().contains("nav"))) {
                    continue;
                }
                // setAccessible lets the flag field and then the meizuFlags field be read and
                // written.
                field.setAccessible(true);
                int flag = field.getInt(null);
                WindowManager.LayoutParams attributes = window.getAttributes();
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                meizuFlags.setAccessible(true);
                int oldFlags = meizuFlags.getInt(attributes);
                // Same set-or-clear rule as above, now applied to meizuFlags on the window's
                // attributes, which go back through setAttributes only when they change.
                int newFlags = z ? oldFlags | flag : (~flag) & oldFlags;
                if (newFlags != oldFlags) {
                    meizuFlags.setInt(attributes, newFlags);
                    window.setAttributes(attributes);
                    return true;
                }
                if ((z && (newFlags & flag) == flag) || (!z && (newFlags & flag) != flag)) {
                    return true;
                }
                // Only the first matching field is tried before the loop ends.
                break;
            }
        } catch (Throwable ignored) {
        }
        boolean applied = false;
        try {
            // getFields lists only public fields, unlike getDeclaredFields above.
            for (Field field : Class.forName("android.view.MiuiWindowManager$LayoutParams").getFields()) {
                String name = field.getName();
                if (name.contains("_DARK_") && (i != 1 || name.toLowerCase().contains("status"))
                        && (i != 2 || name.toLowerCase().contains("nav"))) {
                    // The loop stops at the first matching field, and applied takes a25.a's
                    // result.
                    applied = a25.a(window, z, field.getInt(null));
                    break;
                }
            }
        } catch (Throwable ignored) {
        }
        // False when the class lookup or a field read throws, or when no field name matches.
        return applied;
    }
    public static void setBackgroundElevation(ViewGroup container, float y) {
        Drawable background = container.getBackground();
        // Any other background type, or no background, leaves the view untouched.
        if (background instanceof vj2) {
            ((vj2) background).u(y);
        }
    }
    /**
     * Does nothing unless x.b.b is non-null with its a flag set. Sums the elevations of
     * touchedView's View ancestors, not its own, and calls x.H() only when that sum changed.
     */
    public static void updateShadowElevation(View touchedView, vj2 x) {
        zx0 overlay = x.b.b;
        if (overlay != null && overlay.a) {
            ViewParent parent = touchedView.getParent();
            float elevations = 0.0F;
            // The walk stops at the first parent that isn't a View, so only View ancestors are
            // summed.
            while (parent instanceof View) {
                // Parents at elevations 4 and 2 give a sum of 6, whatever the touched view's own
                // elevation.
                elevations += ((View) parent).getElevation();
                parent = parent.getParent();
            }

            tj2 panel2 = x.b;
            // The float comparison is exact, so any change in the sum, however small, triggers
            // H().
            if (panel2.m != elevations) {
                panel2.m = elevations;
                x.H();
            }
        }
    }
    public static void refreshBackgroundElevation(ViewGroup container) {
        Drawable background = container.getBackground();
        if (background instanceof vj2) {
            vj2 x = (vj2) background;
            // container is passed as touchedView, so its own elevation is left out of the sum.
            updateShadowElevation(container, x);
        }
    }
    /**
     * Any other object, including null, is ignored.
     */
    public static void rethrowIfWrapped(Object ex) {
        if (ex instanceof j25) {
            // Rethrows the held failure without declaring it
            throw sneakyThrow(((j25) ex).a);
        }
    }
    /**
     * All four flags stay false unless Pass_CrackPassword returns 0.
     */
    public static PasswordStrength checkPasswordFlags(String password) {
        PasswordStrength strength = new PasswordStrength();
        WBoolean HasLength8 = new WBoolean(false);
        WBoolean HasUpperLowChars = new WBoolean(false);
        WBoolean HasDigitsChars = new WBoolean(false);
        WBoolean HasSpecialChars = new WBoolean(false);

        // The four holders are passed for g84.a to fill, and their values reach strength only on a
        // 0 result.
        if (g84.a.Pass_CrackPassword(password, HasLength8, HasUpperLowChars, HasDigitsChars, HasSpecialChars) == 0) {
            // Field b takes HasUpperLowChars, a takes HasLength8, c takes HasDigitsChars and d
            // takes HasSpecialChars.
            strength.b = HasUpperLowChars.isValue();
            strength.a = HasLength8.isValue();
            strength.c = HasDigitsChars.isValue();
            strength.d = HasSpecialChars.isValue();
        }

        return strength;
    }
    public static final c44 getRightTarget(AbstractType abstractType) {
        abstractType.getClass();
        fs4 unwrapped = abstractType.m0();
        if (unwrapped instanceof dc1) {
            return ((dc1) unwrapped).c;
        }
        if (unwrapped instanceof c44) {
            return (c44) unwrapped;
        }
        BranchErrors.noWhenBranchMatched();
        return null;
    }
    /**
     * Returns true when either axis is fixed, is wrap content, or is match parent inside a parent
     * that isn't wrap content on that axis.
     */
    public static boolean isDimensionWrapped(vd0 parentHorizontal, vd0 parentVertical, vd0 horizontal, vd0 vertical) {
        vd0 matchParent = vd0.MATCH_PARENT;
        vd0 wrapContent = vd0.WRAP_CONTENT;
        vd0 fixed = vd0.FIXED;
        // With both axes MATCH_PARENT inside WRAP_CONTENT parents the result is false; making
        // either axis FIXED turns it true.
        return (horizontal == fixed || horizontal == wrapContent || (horizontal == matchParent && parentHorizontal != wrapContent)) || (vertical == fixed || vertical == wrapContent || (vertical == matchParent && parentVertical != wrapContent));
    }
    /**
     * Writes the value's high-order bytes and drops its trailing zero bytes. The header keeps the
     * byte count minus one in bits 5 to 7, so i must leave those bits clear. For
     * 0x3FF0000000000000 there are 52 trailing zeros, so the 12 significant bits need 2 bytes: the
     * header i | 0x20, then 0xF0, 0x3F. Zero still writes one byte.
     */
    public static void writeSignedVarLongPositive(ByteWriter byteWriter, int i, long v) {
        int significantBits = 64 - Long.numberOfTrailingZeros(v);
        if (significantBits == 0) {
            // Long.numberOfTrailingZeros(0) is 64, which gives 0 here, so zero is counted as one
            // bit.
            significantBits = 1;
        }
        int i3 = (significantBits + 7) >> 3;
        // Moves the kept bytes down so the loop can write them low byte first.
        long v2 = v >> (64 - (8 * i3));
        // The count minus one, 0 to 7, lands in bits 5 to 7, so eight bytes give a header of i |
        // 0xE0.
        byteWriter.writeByte(i | ((i3 - 1) << 5));
        while (i3 > 0) {
            byteWriter.writeByte((byte) v2);
            v2 >>= 8;
            i3--;
        }
    }
    /**
     * Writes the fewest little-endian bytes that still give back v when sign-extended. The header
     * packs i with the byte count minus one in bits 5 to 7.
     */
    public static void writeSignedVarLongZigZag(ByteWriter byteWriter, int i, long v) {
        // v ^ (v >> 63) flips negative values so the leading-zero count measures magnitude, and
        // the extra bit leaves room for the sign. So 127 takes 1 byte, 128 takes 2 (0x80, 0x00),
        // -1 takes 1 (0xFF) and 0 takes 1.
        int byteCount = (72 - Long.numberOfLeadingZeros(v ^ (v >> 63))) >> 3;
        byteWriter.writeByte(i | ((byteCount - 1) << 5));
        // -129 flips to 128, whose 8 bits plus the sign bit need 2 bytes: 0x7F, then 0xFF, which
        // sign-extend back to -129.
        while (byteCount > 0) {
            byteWriter.writeByte((byte) v);
            v >>= 8;
            byteCount--;
        }
    }
    /**
     * Writes the fewest little-endian bytes holding v as unsigned, with the same header layout.
     * 0x1234 has 13 significant bits, so it writes the header i | 0x20, then 0x34, 0x12. Zero
     * writes a single 0x00, and any negative value takes all 8 bytes.
     */
    public static void writeVarLongUnsigned(ByteWriter byteWriter, int i, long v) {
        // Long.numberOfLeadingZeros(0) is 64, so zero would count as 0 bits without the adjustment
        // below.
        int significantBits = 64 - Long.numberOfLeadingZeros(v);
        if (significantBits == 0) {
            significantBits = 1;
        }
        // (bits + 7) >> 3 rounds up to whole bytes: 8 bits give 1 byte and 9 bits give 2.
        int i3 = (significantBits + 7) >> 3;
        byteWriter.writeByte(i | ((i3 - 1) << 5));
        while (i3 > 0) {
            byteWriter.writeByte((byte) v);
            v >>= 8;
            i3--;
        }
    }
    /**
     * Attaches the view model's saved-state controller, stored under
     * "androidx.lifecycle.savedstate.vm.tag", to registry once. A missing controller, or one whose
     * c flag is already set, makes this a no-op. attachmentBinding must be a LifecycleRegistry or
     * the cast throws.
     */
    public static final void attachSavedStateViewModel(ViewModelInstance viewModelInstance, it3 registry, AttachmentBinding attachmentBinding) {
        registry.getClass();
        attachmentBinding.getClass();
        // With no a, the lookup is skipped and obj stays null, which ends the call at the
        // controller check.
        iw4 impl = viewModelInstance.a;
        Object obj = null;
        if (impl != null) {
            // The map read holds impl.a's monitor, so it is serialized with other code that
            // synchronizes on that object.
            synchronized (impl.a) {
                obj = impl.b.get("androidx.lifecycle.savedstate.vm.tag");
            }
        }
        ct3 controller = (ct3) obj;
        if (controller == null || controller.c) {
            return;
        }
        // The controller is attached before the state is read, so it is attached even when
        // registry.d() is deferred.
        controller.c(registry, attachmentBinding);
        sb2 state = ((LifecycleRegistry) attachmentBinding).i;
        // In INITIALIZED or at least STARTED, registry.d() is called now. Any other state defers
        // it to the callback registered on attachmentBinding.
        if (state == sb2.INITIALIZED || state.compareTo(sb2.STARTED) >= 0) {
            registry.d();
        } else {
            attachmentBinding.a(new to0(3, attachmentBinding, registry));
        }
    }
    /**
     * Reads i bytes from first and second and writes i bytes to output, advancing all three
     * positions. A negative i, or any buffer with fewer than i bytes remaining, calls ErrorLog.fail
     * and returns with nothing consumed.
     */
    public static final void xorBuffers(ByteBuffer output, ByteBuffer first, ByteBuffer second, int i) {
        if (i < 0 || first.remaining() < i || second.remaining() < i || output.remaining() < i) {
            ErrorLog.fail("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return;
        }
        for (int i2 = 0; i2 < i; i2++) {
            // first is read before second on each step; bytes 0x0F and 0xFF write 0xF0.
            output.put((byte) (first.get() ^ second.get()));
        }
    }
    /**
     * i and i2 are the start offsets into first and second, and i3 is the length. The checks
     * subtract i3 from each array length instead of adding offsets, so large values can't overflow
     * the sum. With first of length 10 and i = 4, i3 = 6 passes and i3 = 7 fails.
     */
    public static final byte[] xorByteArrays(int i, int i2, int i3, byte[] first, byte[] second) {
        if (i3 < 0 || first.length - i3 < i || second.length - i3 < i2) {
            ErrorLog.fail("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return null;
        }
        // i3 = 0 passes the checks and gives an empty array.
        byte[] result = new byte[i3];
        for (int i4 = 0; i4 < i3; i4++) {
            // With i = 2, i2 = 0 and i3 = 3, result[k] combines first[2 + k] with second[k].
            result[i4] = (byte) (first[i + i4] ^ second[i2 + i4]);
        }
        return result;
    }
    /**
     * Returns null after ErrorLog.fail when the lengths differ. Equal lengths, including two empty
     * arrays, give a full-length XOR.
     */
    public static final byte[] xorEqualLengthArrays(byte[] first, byte[] second) {
        if (first.length == second.length) {
            return xorByteArrays(0, 0, first.length, first, second);
        }
        ErrorLog.fail("The lengths of x and y should match.");
        return null;
    }
    /**
     * Accepts 2 to 36, the range from Character.MIN_RADIX to MAX_RADIX. Outside it, ErrorLog.n is
     * called with the range 2..36.
     */
    public static void checkRadix(int i) {
        if (2 <= i && i < 37) {
            return;
        }
        // The message holds i, and IndexRange(2, 36, 1) gives the accepted range.
        ErrorLog.n(AccessCache.p(i, "radix ", " was not in valid range "), new IndexRange(2, 36, 1));
    }
    /**
     * The size check runs before each addition, so a total past Integer.MAX_VALUE is caught
     * instead of wrapping negative; CompatAdapter.x is then called and null returned. With no
     * arguments the result is an empty array.
     */
    public static byte[] concatByteArrays(byte[]... arrays) {
        int length = 0;
        // A null array among the arguments throws NullPointerException at array.length.
        for (byte[] array : arrays) {
            // Lengths Integer.MAX_VALUE - 1 and then 2 fail on the second array, since MAX_VALUE -
            // 1 exceeds MAX_VALUE - 2.
            if (length > Integer.MAX_VALUE - array.length) {
                CompatAdapter.x("exceeded size limit");
                return null;
            }
            length += array.length;
        }
        // The array is allocated only after every length has passed the check.
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] array : arrays) {
            // The second pass copies the arrays in argument order, each at the offset where the
            // previous one ended.
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
    /**
     * Turns the drawable's current state into a bitmap wrapped by dw.c. A size of
     * Integer.MIN_VALUE means the drawable's intrinsic size is used, and a positive intrinsic size
     * always overrides the requested one. Animatable drawables and drawables with no usable size
     * give a null bitmap.
     */
    public static dw drawableToBitmap(BitmapPool bitmapPool, Drawable drawable, int i, int i2) {
        Bitmap bitmap;
        // getCurrent is taken first, so a container drawable such as a state list is handled
        // through the drawable it currently shows.
        Drawable current = drawable.getCurrent();
        // Stays true unless the bitmap is drawn from the given pool
        boolean z = true;
        if (current instanceof BitmapDrawable) {
            // The BitmapDrawable's own bitmap is passed on as is, and i and i2 play no part.
            bitmap = ((BitmapDrawable) current).getBitmap();
        } else if (current instanceof Animatable) {
            // Animatable drawables give null without reading the requested size.
            bitmap = null;
        } else {
            // Only Integer.MIN_VALUE combined with no positive intrinsic width fails this test;
            // any other requested width passes.
            if (i != Integer.MIN_VALUE || current.getIntrinsicWidth() > 0) {
                if (i2 != Integer.MIN_VALUE || current.getIntrinsicHeight() > 0) {
                    if (current.getIntrinsicWidth() > 0) {
                        i = current.getIntrinsicWidth();
                    }
                    if (current.getIntrinsicHeight() > 0) {
                        i2 = current.getIntrinsicHeight();
                    }
                    // kl4.b is held while drawing and released in the finally block.
                    Lock lock = kl4.b;
                    lock.lock();
                    // bitmapPool.m is asked for an ARGB_8888 bitmap at the final size, after the
                    // intrinsic sizes have replaced the requested ones.
                    Bitmap drawn = bitmapPool.m(i, i2, Bitmap.Config.ARGB_8888);
                    try {
                        Canvas canvas = new Canvas(drawn);
                        // setBounds changes the drawable itself, so it keeps these bounds after
                        // the call.
                        current.setBounds(0, 0, i, i2);
                        current.draw(canvas);
                        // Detaches the bitmap from the canvas once drawing is done.
                        canvas.setBitmap(null);
                        bitmap = drawn;
                    } finally {
                        // The finally block releases the lock when setBounds or draw throws.
                        lock.unlock();
                    }
                } else {
                    // Level 5 is Log.WARN, so the reason is logged only when warnings are enabled
                    // for this tag.
                    if (Log.isLoggable("DrawableToBitmap", 5)) {
                        Log.w("DrawableToBitmap", "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height");
                    }
                    bitmap = null;
                }
            } else {
                if (Log.isLoggable("DrawableToBitmap", 5)) {
                    Log.w("DrawableToBitmap", "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width");
                }
                bitmap = null;
            }
            // Set for both drawn and failed cases, so a missing width or height still wraps the
            // null bitmap with the caller's pool.
            z = false;
        }
        // A bitmap drawn here from the caller's pool is wrapped with that pool. A BitmapDrawable's
        // own bitmap, or the null from the Animatable branch, is wrapped with the static
        // bitmapPool.
        return dw.c(z ? CompatUtils.bitmapPool : bitmapPool, bitmap);
    }
    /**
     * Only mode 1 gives yj0; 0 and every other value give yo3.
     */
    public static po4 createForMode(int mode) {
        if (mode != 0) {
            if (mode != 1) {
                return new yo3();
            }
            return new yj0();
        }
        return new yo3();
    }
    /**
     * Decodes bytes up to a zero byte, which ends the string and is consumed. Only the 1-, 2- and
     * 3-byte forms are accepted; a stray continuation byte or a 4-byte lead throws. The buffer is
     * advanced past everything read. out must hold every decoded char or an
     * ArrayIndexOutOfBoundsException follows, and input with no terminating zero runs into
     * BufferUnderflowException.
     */
    public static String readModifiedUtf(ks0 source, char[] out) throws UTFDataFormatException {
        ByteBuffer buffer = source.b;
        int length = 0;
        while (true) {
            // & 0xff keeps the byte unsigned, so lead bytes of 0x80 and up compare as 128 and
            // above.
            char c = (char) (buffer.get() & 0xff);
            if (c == '\0') {
                return new String(out, 0, length);
            }
            // This is written before the lead byte is classified; the multi-byte forms overwrite
            // it below.
            out[length] = c;
            // Bytes 0x01 to 0x7F keep the value written above and only advance length.
            if (c < '\u0080') {
                length++;
                continue;
            }
            // Leads 0xC0 to 0xDF start a 2-byte form, so 0xC3, 0xA9 give (3 << 6) | 0x29 = 0xE9.
            // The pair 0xC0, 0x80 gives char 0 without ending the string, since only a zero lead
            // byte ends it.
            if ((c & 0xe0) == 192) {
                byte second = buffer.get();
                if ((second & 0xc0) != 128) {
                    throw new UTFDataFormatException("bad second byte");
                }
                // The decoded char replaces the lead byte written at out[length].
                out[length] = (char) (((c & 0x1f) << 6) | (second & 0x3f));
            } else {
                // Continuation bytes 0x80 to 0xBF and leads of 0xF0 and up fail here as lone lead
                // bytes.
                if ((c & 0xf0) != 224) {
                    throw new UTFDataFormatException("bad byte");
                }
                byte second = buffer.get();
                byte third = buffer.get();
                if ((second & 0xc0) != 128 || (third & 0xc0) != 128) {
                    throw new UTFDataFormatException("bad second or third byte");
                }
                // 0xE2, 0x82, 0xAC give (2 << 12) | (2 << 6) | 0x2C = 0x20AC.
                out[length] = (char) (((c & 0xf) << 12) | ((second & 0x3f) << 6) | (third & 0x3f));
            }
            length++;
        }
    }
    /**
     * Maps level through ba3's ordinal table to a tq0 field; case 2 and the default both give
     * tq0.a, so an unmapped level can't be told apart from case 2.
     */
    public static final OverloadCandidate getStyleForLevel(w93 level) {
        // A null level maps to -1 and, like any unmatched case, gets tq0.a.
        switch (level == null ? -1 : ba3.$SwitchMap$unnamed$w93[level.ordinal()]) {
            case 1:
                OverloadCandidate styleD = tq0.d;
                // Each getClass call throws NullPointerException if the chosen tq0 field is null,
                // so null is never returned.
                styleD.getClass();
                return styleD;
            case 2:
                OverloadCandidate style = tq0.a;
                style.getClass();
                return style;
            case 3:
                OverloadCandidate style2 = tq0.b;
                style2.getClass();
                return style2;
            case 4:
                OverloadCandidate styleC = tq0.c;
                styleC.getClass();
                return styleC;
            case 5:
                OverloadCandidate styleE = tq0.e;
                styleE.getClass();
                return styleE;
            case 6:
                OverloadCandidate styleF = tq0.f;
                styleF.getClass();
                return styleF;
            default:
                OverloadCandidate fallback = tq0.a;
                fallback.getClass();
                return fallback;
        }
    }
    /**
     * Puts the widget into a group for the given orientation and returns that group. Orientation 0
     * uses s0, otherwise t0, and -1 means no group. When the widget already belongs to a group
     * other than the one passed in, the passed group is merged into it and removed from list.
     */
    public static i05 findOrCreateAnchorGroup(wd0 widget, int orientation, ArrayList list, i05 group) {
        int anchor;
        if (orientation == 0) {
            anchor = widget.s0;
        } else {
            // Any orientation other than 0 reads t0, so 1 and every other value act alike here.
            anchor = widget.t0;
        }

        // A widget already carrying group's id returns group at once.
        if (anchor != -1 && (group == null || anchor != group.b)) {
            for (int index = 0; index < list.size(); index++) {
                i05 item = (i05) list.get(index);
                if (item.b == anchor) {
                    if (group != null) {
                        // group is merged into item through c and taken out of list, and item
                        // becomes the group used from here on.
                        group.c(orientation, item);
                        list.remove(group);
                    }
                    group = item;
                    break;
                }
            }
        } else if (anchor != -1) {
            return group;
        }

        // With no group yet, an io1 adopts the group of its first member that has one for this
        // orientation. Failing that, a fresh group takes the next id from the static counter
        // i05.f.
        if (group == null) {
            // Only an io1 searches its members; any other widget goes straight to a fresh group.
            if (widget instanceof io1) {
                io1 chain = (io1) widget;
                int anchorId = -1;
                int count = 0;
                // Members are searched in index order up to v0; for an orientation other than 0 or
                // 1 neither test matches, and anchorId stays -1.
                while (count < chain.v0) {
                    wd0 w = chain.u0[count];
                    if (orientation == 0) {
                        anchorId = w.s0;
                        if (anchorId != -1) {
                            break;
                        }
                    }
                    if (orientation == 1) {
                        anchorId = w.t0;
                        if (anchorId != -1) {
                            break;
                        }
                    }
                    count++;
                }

                // If no group in list carries the found id, group stays null and a fresh group is
                // made below.
                if (anchorId != -1) {
                    for (int i = 0; i < list.size(); i++) {
                        i05 item = (i05) list.get(i);
                        if (item.b == anchorId) {
                            group = item;
                            break;
                        }
                    }
                }
            }

            if (group == null) {
                group = new i05();
                // The new group starts with an empty widget list, d null and e -1.
                group.a = new ArrayList();
                group.d = null;
                group.e = -1;

                int id = i05.f;
                i05.f = id + 1;
                // Ids count up from i05.f's current value, one per new group.
                group.b = id;
                group.c = orientation;
            }

            list.add(group);
        }

        ArrayList groupWidgets = group.a;
        // Stops for a widget already in the group, which ends the propagation through the anchors
        // below.
        if (groupWidgets.contains(widget)) {
            return group;
        }

        // The widget is added before its anchors are followed, so a path that leads back to it
        // stops at the contains check.
        groupWidgets.add(widget);

        // An on1 also propagates through x0 in the orientation opposite to the one given by y0.
        if (widget instanceof on1) {
            on1 guideline = (on1) widget;
            int otherOrientation;
            // A y0 of 0 sends the propagation through x0 with orientation 1, and any other y0 with
            // 0.
            if (guideline.y0 == 0) {
                otherOrientation = 1;
            } else {
                otherOrientation = 0;
            }
            guideline.x0.c(otherOrientation, group, list);
        }

        // The id is stored before propagating, so a later call on this widget with the same group
        // returns at the early check.
        int groupId = group.b;
        if (orientation == 0) {
            widget.s0 = groupId;
            // Orientation 0 follows J and L, any other orientation follows K, N and M, and Q is
            // followed in both.
            widget.J.c(orientation, group, list);
            widget.L.c(orientation, group, list);
        } else {
            widget.t0 = groupId;
            widget.K.c(orientation, group, list);
            widget.N.c(orientation, group, list);
            widget.M.c(orientation, group, list);
        }

        widget.Q.c(orientation, group, list);
        return group;
    }
    /**
     * A missing attribute, a failed inflation or a null result all fall back to vh with color 0.
     */
    public static vh getComplexColorAttribute(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String attrName, int i) {
        // hasAndroidAttribute decides the path before typedArray is read, so an absent attribute
        // never touches typedArray.
        if (hasAndroidAttribute(xmlPullParser, attrName)) {
            TypedValue typedValue = new TypedValue();

            typedArray.getValue(i, typedValue);
            // Types 28 to 31 are TypedValue.TYPE_FIRST_COLOR_INT through TYPE_LAST_COLOR_INT, so
            // data already holds the color.
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                return new vh(null, null, typedValue.data, 1);
            }

            Resources resources = typedArray.getResources();
            // getResourceId gives 0 when index i holds no resource, and that 0 is still passed to
            // vh.b.
            int resourceId = typedArray.getResourceId(i, 0);
            vh result = null;

            try {
                result = vh.b(resourceId, theme, resources);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            }

            if (result != null) {
                return result;
            }
        }

        return new vh(null, null, 0, 1);
    }
    public abstract void onPairChanged(Waiter first, Waiter second);
    public abstract void onThreadChanged(Waiter waiter, Thread thread);
    /**
     * The action is always queued on the main looper and never run inline, even when called from
     * the main thread.
     */
    public void postOnMainThread(int action) {
        // A new Handler is created on every call, and the post returns at once.
        Handler handler = new Handler(Looper.getMainLooper());
        // fm0 gets the action, the constant 3 and this, so the queued work keeps a reference to
        // this object until it runs.
        handler.post(new fm0(action, 3, this));
    }
    public abstract boolean performAction(l1 actionId, h1 extras);
    public abstract boolean performActionWithArgs(l1 actionId, Object first, Object second);
    public abstract boolean performActionWithPair(l1 actionId, Waiter first, Waiter second);
    public static final t9 resolutionAnchorProvider = new t9("ResolutionAnchorProvider", 6);
    public static final ViewModelKey timerPool = new ViewModelKey(8);
}
