/* Replacement for the native library spcommon that the app loads first at start: its JNI
 * functions, written from the Java callers, go here. */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

/* MkTimeShift.calculateMkTimeShift: the local-time mktime of the given "yyyy-MM-dd" at midnight,
 * in seconds, which MkTimeShift compares with Java's epoch seconds of the same instant. */
JNIEXPORT jint JNICALL Java_com_cyvatro_android_spc_api_helpers_MkTimeShift_calculateMkTimeShift(
    JNIEnv *env, jclass cls, jstring date)
{
    struct tm tm;
    memset(&tm, 0, sizeof tm);
    const char *chars = (*env)->GetStringUTFChars(env, date, NULL);
    int n = sscanf(chars, "%d-%d-%d", &tm.tm_year, &tm.tm_mon, &tm.tm_mday);
    (*env)->ReleaseStringUTFChars(env, date, chars);
    if (n != 3)
        return 0;
    tm.tm_year -= 1900;
    tm.tm_mon -= 1;
    tm.tm_isdst = -1;
    return (jint) mktime(&tm);
}
