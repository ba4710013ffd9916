package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

@Keep
public class WTimestamp extends WLong {

    public WTimestamp(long value) {
        super(value);
    }

    public WTimestamp() {
        super();
    }

    /** Milliseconds between the Windows epoch (1601-01-01) and the Unix epoch (1970-01-01). */
    private static final long WIN_UNIX_EPOCH_DIFF_MS = 11_644_473_600_000L;

    /** Convert a Unix epoch millisecond timestamp to SPDB Windows FILETIME (100-ns units). */
    public static long convertToWinValue(long unixMs) {
        // Example: Unix 0 ms gives (0 + 11644473600000) * 10000 = 116444736000000000.
        return (unixMs + WIN_UNIX_EPOCH_DIFF_MS) * 10_000L;
    }

    /** Convert a nullable Unix epoch millisecond timestamp to SPDB FILETIME, or 0 for null (not-set). */
    public static long convertToWinValueFromNullable(Long unixMs) {
        if (unixMs == null) return 0;
        return convertToWinValue(unixMs);
    }

    /**
     * Returns the Unix epoch millisecond timestamp for this value, or null if the value is 0
     * (the SPDB convention for "not set" / "no timestamp").
     *
     * @return Unix epoch ms, or null when the stored value is zero
     */
    public Long getUnixValueOrNull() {
        // Zero means not set, so it is checked first; converting 0 would yield -11644473600000.
        if (getValue() == 0) return null;
        return getUnixValue();
    }

    /**
     * Returns the Unix epoch millisecond timestamp for this value.
     *
     * @return Unix epoch ms = (stored FILETIME in 100-ns) / 10000 - WIN_UNIX_EPOCH_DIFF_MS
     */
    public long getUnixValue() {
        // Integer division drops sub-millisecond ticks: 116444736000009999 gives 0.
        return (getValue() / 10_000L) - WIN_UNIX_EPOCH_DIFF_MS;
    }
}
