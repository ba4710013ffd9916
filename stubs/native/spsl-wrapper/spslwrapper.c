/* Replacement for the native library spsl-wrapper that the app loads at start: its JNI functions,
 * written from the Java callers, go here.
 *
 * Stand-in for the sharing service that spsl-wrapper reaches (part of the cloud account service,
 * which this build has no access to): the accounts it serves are FREE and no one shares items
 * with them, so a shared-data sync receives nothing and the shared-item list is empty. These are
 * the calls that caching the unlocked vault makes (SpAppManager.cache, SharedItemManager). */
#include <jni.h>

#define IMPL(ret, name) JNIEXPORT ret JNICALL Java_com_cyvatro_android_spsl_api_impl_SpslJniApiImpl_##name

IMPL(void, initialize)(JNIEnv *env, jobject self, jobject logger, jobject spdbHandleCallback) {}

IMPL(void, spslFinalize)(JNIEnv *env, jobject self) {}

IMPL(void, registerUiMessageCallback)(JNIEnv *env, jobject self, jobject callback) {}

IMPL(void, unregisterUiMessageCallback)(JNIEnv *env, jobject self) {}

IMPL(void, unlockSharedUser)(JNIEnv *env, jobject self) {}

IMPL(jboolean, checkSyncRequired)(JNIEnv *env, jobject self) { return JNI_FALSE; }

IMPL(void, synchronize)(JNIEnv *env, jobject self) {}

/* Calls the callback for no item and hands back the timestamp it was given (nothing changed). */
IMPL(jstring, enumerateWebSharedItems)(JNIEnv *env, jobject self, jobject callback, jstring ts, jstring description) {
    return ts;
}

IMPL(jstring, getSharedItemIdByLogin)(JNIEnv *env, jobject self, jlong idLogin) { return NULL; }
