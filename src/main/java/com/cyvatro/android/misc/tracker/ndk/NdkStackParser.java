/*
 * Turns a native crash report file into a logged NdkException. parseStacktraceFile reads the whole
 * file, sends each raw line to Crashlytics, then normalises each line with cleanupLine. The line
 * after the "pid:" line gives the description through getDescription, which resolves signal and
 * code numbers with the native helper. Every non-empty line after "backtrace:" becomes a frame
 * through getStackTraceElement.
 */
package com.cyvatro.android.misc.tracker.ndk;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CustomStringSplitter;
import com.cyvatro.android.misc.MiscMethods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * NdkStackParser for stacktrace extraction from a native crash file
 */
public class NdkStackParser {

    /**
     * Shared instance used by getDescription to turn signal and code numbers into text.
     */
    public static NdkCrashHelperNative helperNative = new NdkCrashHelperNative();

    public static void parseStacktraceFile(File crashFile) {
        try {
            //lines
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            FileInputStream fis = new FileInputStream(crashFile);

            // The whole report is loaded into memory before it is split into lines.
            MiscMethods.fastCopy(fis, baos);

            fis.close();
            baos.close();

            String crashString = new String(baos.toByteArray());
            
            if (CyvaTroApp.DEBUG) {
                SpLog.log(crashString);
            }
            String[] lines = CustomStringSplitter.splitString(crashString, "\n");



            // Kept when no "pid:" line appears.
            String description = "An NDK error has occurred";
            List<StackTraceElement> stackTraceElements = new ArrayList<>();

            for (int i = 0; i < lines.length; i++) {
                // Raw lines go to the Crashlytics log before cleanup, so that log keeps the
                // original text.
                Crashlytics.log(lines[i]);
            }


            // Switches on at the first "backtrace:" line and never off; each later non-empty line
            // is treated as a frame.
            boolean backtrace = false;
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                line = cleanupLine(line);

                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                if (line.startsWith("pid:")) {
                    // The description is read from the raw, uncleaned line that follows the pid
                    // line.
                    description = getDescription(lines[i + 1]);
                } else if (!backtrace && line.startsWith("backtrace:")) {
                    backtrace = true;
                } else if (backtrace) {
                    StackTraceElement element = getStackTraceElement(line);
                    if (element != null) {
                        stackTraceElements.add(element);
                    }
                }
            }
            NdkException exception = new NdkException(description);
            // Parsed frames replace the exception's Java stack trace only when at least one was
            // parsed; otherwise it keeps the trace of where it was created.
            if (!stackTraceElements.isEmpty()) {
                exception.setStackTrace(stackTraceElements.toArray(new StackTraceElement[stackTraceElements.size()]));
            }


            SpLog.logException(exception);
        }catch (Throwable e){
            SpLog.logException(e);
        }
    }

    /**
     * Scans space-separated tokens and parses the token after "signal" and after "code" as ints.
     * For "signal 11 (x), code 1 (y), fault addr 0x4" it gets 11 and 1 and returns the helper's
     * text plus "; fault addr 0x4".
     */
    public static String getDescription(String line) {
        try {
            String[] regions = CustomStringSplitter.splitString(line, " ");
            int signal = -1;
            int code = -1;

            for (int i = 0; i < regions.length; i++) {
               if (regions[i].equals("signal")) {
                    signal = Integer.parseInt(regions[i + 1]);
                }
                if (regions[i].equals("code")) {
                    code = Integer.parseInt(regions[i + 1]);
                }
            }
            // -1 marks a missing value; if either is missing, or parsing throws, the input line is
            // returned unchanged.
            if (signal != -1 && code != -1) {
                return helperNative.getDescription(signal, code) + "; fault addr " + regions[regions.length - 1];
            }
        }catch (Throwable e){
            SpLog.logException(e);
        }

        return line;
    }

    /**
     * Collapses runs of spaces, trims the line and rejoins the tokens with single spaces, so the
     * result always ends with a space. Only a last token wrapped in parentheses is altered, where
     * underscore sequences are cut out.
     */
    public static String cleanupLine(String line) {
        while (line.contains("  ")) {
            line = line.replace("  ", " ");
        }
        String[] lines = CustomStringSplitter.splitString(line.trim(), " ");


        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            String part = lines[i];

            if (i == lines.length -1 && (part.startsWith("(") && part.endsWith(")"))){
                //LAST
                int indexOf = part.indexOf("_");
                while (indexOf != -1){

                    // "_Z" plus the next two characters are removed, for example "(_ZN3abc)"
                    // becomes "(abc)". Otherwise, an underscore followed by four digits is removed
                    // with them, so "(foo_1234bar)" becomes "(foobar)".
                    if (part.charAt(indexOf + 1) == 'Z' && indexOf + 1 + 3 <= part.length()){
                        //REMOVE
                        part = part.substring(0, indexOf) + part.substring(indexOf + 1 + 3, part.length());
                    }else{
                        //CHECK DIGIT
                        if (indexOf + 4 + 1 <= part.length() && TextUtils.isDigitsOnly(part.substring(indexOf + 1, indexOf + 4 + 1))){
                            //REMOVE
                            part = part.substring(0, indexOf) + part.substring(indexOf + 4 + 1, part.length());
                        }
                    }
                    // The search resumes four characters past the last underscore, so the three
                    // characters after it are not checked again.
                    indexOf = part.indexOf("_", indexOf + 4);
                }
            }
            sb.append(part).append(" ");
        }


        return sb.toString();
    }


    /**
     * Reads a cleaned frame line by token position. For "#00 pc 0001a2b3 /system/lib/libc.so
     * (abort+58)" the method is "abort+58" and the library becomes "libc". With only three tokens,
     * token 2 is used as the class value instead.
     */
    public static StackTraceElement getStackTraceElement(String stackLine) {
        try {

            String[] regions = CustomStringSplitter.splitString(stackLine, " ");


            String methodName = "<unknown>";
            if (regions.length > 4) {
                methodName = regions[4].replace("(", "").replace(")", "");
            }

            String fileName = "<unknown>";
            if (regions.length > 3) {
                if (regions[3].endsWith(".so")) {
                    fileName = regions[3].substring(0, regions[3].length() - 3).substring((regions[3].lastIndexOf("/")) + 1);
                } else {
                    fileName = regions[3].substring(regions[3].lastIndexOf("/") + 1);
                }
            }


            String className = "<unknown>";
            if (regions.length > 2) {
                className = "<unknown>".equals(fileName) ? regions[2] : fileName;
            }


            // The library name fills the declaring-class slot and className fills the file-name
            // slot; line -2 marks the frame as native.
            StackTraceElement stackTraceElement = new StackTraceElement(fileName, methodName, className, -2);
            SpLog.logError(stackTraceElement.toString());
            return stackTraceElement;
        }catch (Throwable e){
            SpLog.logException(stackLine, e);
            // Any failure yields null, and parseStacktraceFile then skips that frame.
            return null;
        }
    }

}
