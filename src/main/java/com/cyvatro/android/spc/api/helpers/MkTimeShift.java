/*
 * Converts millisecond timestamps into seconds on the scale of a native date calculation, using an
 * offset computed for today.
 */
package com.cyvatro.android.spc.api.helpers;

import android.text.format.DateFormat;

import java.util.Calendar;

public class MkTimeShift {

    private MkTimeShift() {
    }

    /**
     * Truncates to whole seconds, adds today's offset, then narrows the result to int.
     */
    public static int millis2Int(long settingsData) {
        long mkTimeShift = mktimeFix();

        long milliToSec = settingsData / 1000;

        return (int) (milliToSec + mkTimeShift);
    }

    /**
     * The offset is the native seconds value for today's local midnight minus Java's epoch seconds
     * for that same instant.
     */
    public static long mktimeFix() {
        Calendar now = Calendar.getInstance();

        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        now.set(year, month, day, 0, 0, 0);

        long unixTimestampSec = now.getTimeInMillis() / 1000;
        int mkTimeSec = calculateMkTimeShift(DateFormat.format("yyyy-MM-dd", now.getTime()).toString());

        return mkTimeSec - unixTimestampSec;
    }


    private static native int calculateMkTimeShift(String date);
}
