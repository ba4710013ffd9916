/*
 * Memory accessor over a sun.misc.Unsafe kept in the inherited data field. Doubles and floats
 * travel as their long or int bit patterns. Byte and boolean access goes through MemoryUtil,
 * choosing the fast or fallback helper by MemoryUtil.SUPPORTS_FAST, and booleans are stored as
 * byte 1 or 0.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends ActivityDelegate {
    @Override
    public final double getDouble(long j, Object obj) {
        return Double.longBitsToDouble(((Unsafe) this.data).getLong(obj, j));
    }

    @Override
    public final float getFloat(long j, Object obj) {
        return Float.intBitsToFloat(((Unsafe) this.data).getInt(obj, j));
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        if (MemoryUtil.SUPPORTS_FAST) {
            MemoryUtil.putByteFast(obj, j, z ? (byte) 1 : (byte) 0);
        }
        else {
            MemoryUtil.putByteSafe(obj, j, z ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        if (MemoryUtil.SUPPORTS_FAST) {
            MemoryUtil.putByteFast(obj, j, b);
        }
        else {
            MemoryUtil.putByteSafe(obj, j, b);
        }
    }

    /**
     * doubleToLongBits and floatToIntBits map every NaN to one canonical pattern, so NaN payloads
     * are not kept on write.
     */
    @Override
    public final void putDouble(Object obj, long j, double d) {
        ((Unsafe) this.data).putLong(obj, j, Double.doubleToLongBits(d));
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        ((Unsafe) this.data).putInt(obj, j, Float.floatToIntBits(f));
    }

    @Override
    public final boolean getBoolean(long j, Object obj) {
        if (MemoryUtil.SUPPORTS_FAST) {
            return MemoryUtil.getBoolFast(j, obj);
        }
        return MemoryUtil.getBoolSafe(j, obj);
    }

    public UnsafeMemoryAccessor(Object obj) {
        super(obj);
    }
}
