/* Stand-in for the native sharing layer spsl-wrapper (shared logins between accounts), which talks
 * to the cloud service: it has no network. It implements the native methods of
 * com.cyvatro.android.spsl.api.impl.SpslJniApiImpl, written from their Java callers, and answers
 * as the cloud stand-in (spc-wrapper) does for a FREE account: nobody has shared anything with
 * it and it shares nothing, so every enumeration is empty, a synchronization has nothing to fetch
 * and an item id names no shared item. Calls other than initialize before initialize (or after
 * spslFinalize) fail with SpslRet.FAIL, as the Java side expects (SharedItemManager.initialize). */
#include <jni.h>
#include <stdio.h>

#define SPSL_OK 0
#define SPSL_FAIL 2
#define SPSL_INVALID_PARAM 3

static int initialized;
static int last_code;
static char last_message[256] = "OK";

/* Records the status for getLastStatus and throws SpslException(code, message) when code != OK. */
static int status(JNIEnv *env, int code, const char *message) {
    last_code = code;
    snprintf(last_message, sizeof last_message, "%s", message);
    if (code != SPSL_OK) {
        jclass cls = (*env)->FindClass(env, "com/cyvatro/android/spsl/api/ifc/SpslException");
        jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
        jobject e = (*env)->NewObject(env, cls, init, code, (*env)->NewStringUTF(env, message));
        (*env)->Throw(env, (jthrowable) e);
    }
    return code == SPSL_OK;
}

static int ready(JNIEnv *env) {
    return initialized ? status(env, SPSL_OK, "OK") : status(env, SPSL_FAIL, "SPSL is not initialized");
}

#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_com_cyvatro_android_spsl_api_impl_SpslJniApiImpl_##name

NATIVE(void, initialize)(JNIEnv *env, jobject self, jobject logger, jobject handleCallback) {
    initialized = 1;
    status(env, SPSL_OK, "OK");
}

NATIVE(void, spslFinalize)(JNIEnv *env, jobject self) {
    if (ready(env)) initialized = 0;
}

NATIVE(jboolean, checkSyncRequired)(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

NATIVE(void, synchronize)(JNIEnv *env, jobject self) {
    ready(env);
}

NATIVE(void, unlockSharedUser)(JNIEnv *env, jobject self) {
    ready(env);
}

NATIVE(void, removeSharedData)(JNIEnv *env, jobject self, jlong handle) {
    ready(env);
}

/* No shared items: the callback is never called and the timestamp passed in comes back. */
NATIVE(jstring, enumerateSharedItems)(JNIEnv *env, jobject self, jobject callback, jstring ts, jstring id) {
    return ready(env) ? ts : NULL;
}

NATIVE(jstring, enumerateWebSharedItems)(JNIEnv *env, jobject self, jobject callback, jstring ts, jstring id) {
    return ready(env) ? ts : NULL;
}

NATIVE(void, enumerateSharedUsers)(JNIEnv *env, jobject self, jobject callback, jstring id) {
    if (ready(env)) status(env, SPSL_INVALID_PARAM, "No shared item with this id");
}

NATIVE(jobject, getLastStatus)(JNIEnv *env, jobject self) {
    jclass cls = (*env)->FindClass(env, "com/cyvatro/android/spsl/api/ifc/SpslJniApi$GetLastStatusCont");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    return (*env)->NewObject(env, cls, init, last_code, (*env)->NewStringUTF(env, last_message));
}

static void no_such_items(JNIEnv *env, jobjectArray ids) {
    if (ready(env) && ids != NULL && (*env)->GetArrayLength(env, ids) > 0) {
        status(env, SPSL_INVALID_PARAM, "No shared item with this id");
    }
}

NATIVE(void, sharedItemAccept)(JNIEnv *env, jobject self, jobjectArray ids) {
    no_such_items(env, ids);
}

NATIVE(void, sharedItemReject)(JNIEnv *env, jobject self, jobjectArray ids) {
    no_such_items(env, ids);
}

/* No login is shared: null. */
NATIVE(jstring, getSharedItemIdByLogin)(JNIEnv *env, jobject self, jlong idLogin) {
    ready(env);
    return NULL;
}

NATIVE(jobject, getLoginIdBySharedItem)(JNIEnv *env, jobject self, jstring id) {
    if (ready(env)) status(env, SPSL_INVALID_PARAM, "No shared item with this id");
    return NULL;
}

NATIVE(void, registerUiMessageCallback)(JNIEnv *env, jobject self, jobject callback) {
    ready(env);
}

NATIVE(void, unregisterUiMessageCallback)(JNIEnv *env, jobject self) {
    ready(env);
}
