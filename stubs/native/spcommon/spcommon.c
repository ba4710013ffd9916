/* Replacement for the native library spcommon that the app loads at start: its JNI functions,
 * written from the Java callers, go here. */
#include <jni.h>
