/* Replacement for the native library unlocklib-wrapper that the app loads at start, written from
 * the Java callers of SpUnlockJniApiImpl. It is the unlock engine's state machine: it keeps the
 * registered views and runs the unlock, password change and connect (cloud) commands through the
 * init callback the app hands to initialize(), which opens the vault, checks the master password
 * against the secure values and talks to the cloud. The vault's password is the master password,
 * joined with the 2FA key when 2FA is on (SpCredentials.mergeSpdbPassword); when 2FA is on and no
 * key is known, the view is asked for a code (displayTfaRequest) and the key is fetched again.
 * An SpUnlockException from the callback is handed to the view by its code (SpUnlockRet). */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define VIEWS 16
enum { CMD_NONE, CMD_UNLOCK, CMD_PASSWORD_CHANGE, CMD_CONNECT };
enum { V_UNLOCK = 1, V_PASSWORD_CHANGE, V_CONNECT };
enum { WAIT_PASSWORD, WAIT_TFA };
/* SpUnlockRet */
enum { RET_OK = 0, RET_FAIL = 2, RET_NOT_AUTHORIZED = 9, RET_NO_CONNECTION = 10, RET_TFA_CODE_LIMIT = 11,
       RET_INCOMPATIBLE = 12, RET_DAMAGED = 13, RET_TFA_ALREADY_SET = 5, RET_BYPASS_LIMIT = 8,
       RET_TFA_INVALID = 7 };

typedef struct {
    jobject init;                /* SpUnlockJniApiInitCallback (global ref) */
    jobject view[VIEWS];         /* view callbacks (global refs), handle = index + 1 */
    int kind[VIEWS];
    int command, step, tfaOk, commOk;
    char lastError[256];
} Ul;

static Ul *ul_of(JNIEnv *env, jobject self) {
    jclass c = (*env)->GetObjectClass(env, self);
    return (Ul *) (intptr_t) (*env)->GetLongField(env, self, (*env)->GetFieldID(env, c, "ulHandle", "J"));
}

/* Calls a method by name and signature; returns the object result (or NULL). */
static jobject call(JNIEnv *env, jobject o, const char *name, const char *sig, ...) {
    va_list ap;
    va_start(ap, sig);
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), name, sig);
    jobject r = NULL;
    if (!m) { va_end(ap); return NULL; } /* NoSuchMethodError stays pending for the caller */
    const char *ret = strchr(sig, ')') + 1;
    if (*ret == 'V') (*env)->CallVoidMethodV(env, o, m, ap);
    else r = (*env)->CallObjectMethodV(env, o, m, ap);
    va_end(ap);
    return r;
}

/* Takes a pending exception: its SpUnlockRet code when it is an SpUnlockException, else FAIL.
 * Returns RET_OK when none is pending. */
static int caught(JNIEnv *env, Ul *ul) {
    jthrowable t = (*env)->ExceptionOccurred(env);
    if (!t) return RET_OK;
    (*env)->ExceptionClear(env);
    int code = RET_FAIL;
    jclass ue = (*env)->FindClass(env, "com/cyvatro/android/spunlock/api/ifc/SpUnlockException");
    if (ue && (*env)->IsInstanceOf(env, t, ue))
        code = (*env)->CallIntMethod(env, t, (*env)->GetMethodID(env, ue, "getSpUnlockRet", "()I"));
    else if (!ue) (*env)->ExceptionClear(env);
    jstring msg = (jstring) call(env, t, "toString", "()Ljava/lang/String;");
    if (msg) {
        const char *s = (*env)->GetStringUTFChars(env, msg, NULL);
        strncpy(ul->lastError, s, sizeof ul->lastError - 1);
        (*env)->ReleaseStringUTFChars(env, msg, s);
    }
    (*env)->ExceptionClear(env);
    return code;
}

static void notify(JNIEnv *env, jobject view, const char *name) {
    if (!view) return;
    call(env, view, name, "()V");
    (*env)->ExceptionClear(env);
}

/* Hands an error code to the view callback's matching method. */
static void report(JNIEnv *env, jobject view, int code) {
    switch (code) {
        case RET_NOT_AUTHORIZED: notify(env, view, "errorInvalidMasterPassword"); break;
        case RET_INCOMPATIBLE: notify(env, view, "errorIncompatibleFile"); break;
        case RET_DAMAGED: notify(env, view, "errorDamagedFile"); break;
        case RET_TFA_CODE_LIMIT: notify(env, view, "errorTfaCodeLimitExceed"); break;
        case RET_BYPASS_LIMIT: notify(env, view, "errorBypassLimitExceed"); break;
        case RET_TFA_ALREADY_SET: notify(env, view, "errorAlreadySet"); break;
        case RET_TFA_INVALID: notify(env, view, "errorInvalidCode"); break;
        default: notify(env, view, "errorGeneral"); break;
    }
}

static jobject view_of(JNIEnv *env, Ul *ul, jobject view, int *kind) {
    if (!ul || !view) return NULL;
    jclass c = (*env)->FindClass(env, "com/cyvatro/android/spunlock/api/view/SpUnlockJniApiView");
    long h = (long) (*env)->GetLongField(env, view, (*env)->GetFieldID(env, c, "viewHandle", "J"));
    if (h < 1 || h > VIEWS || !ul->view[h - 1]) return NULL;
    if (kind) *kind = ul->kind[h - 1];
    return ul->view[h - 1];
}

static void each_view(JNIEnv *env, Ul *ul, int kind, const char *method) {
    for (int i = 0; i < VIEWS; i++)
        if (ul->view[i] && ul->kind[i] == kind) notify(env, ul->view[i], method);
}

static jstring str(JNIEnv *env, jobject view, const char *getter) {
    return (jstring) call(env, view, getter, "()Ljava/lang/String;");
}

static int empty(JNIEnv *env, jstring s) {
    return !s || (*env)->GetStringUTFLength(env, s) == 0;
}

/* The vault password for a master password: SpCredentials.mergeSpdbPassword(password, tfaKey). */
static jstring db_password(JNIEnv *env, jstring password, jstring tfaKey) {
    jclass c = (*env)->FindClass(env, "com/cyvatro/android/core/creds/SpCredentials");
    if (!c) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "mergeSpdbPassword", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, password, tfaKey);
}

/* The 2FA key when the vault has 2FA on: NULL and *code == OK when it is off; NULL and an error
 * code when no key could be had. */
static jstring tfa_key(JNIEnv *env, Ul *ul, jstring password, int *code) {
    *code = RET_OK;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, ul->init), "getLocalTfaEnabled", "(Z)Z");
    jboolean on = m && (*env)->CallBooleanMethod(env, ul->init, m, JNI_FALSE);
    if ((*code = caught(env, ul)) != RET_OK || !on) return NULL;
    jstring key = (jstring) call(env, ul->init, "getTfaKey", "(Ljava/lang/String;)Ljava/lang/String;", password);
    if ((*code = caught(env, ul)) == RET_OK && empty(env, key)) *code = RET_TFA_INVALID;
    return *code == RET_OK ? key : NULL;
}

static void finish(JNIEnv *env, Ul *ul, jobject view) {
    ul->command = CMD_NONE;
    ul->step = WAIT_PASSWORD;
    notify(env, view, "close");
}

/* Unlock: master password against the secure values, then the vault, then unlock(). */
static void confirm_unlock(JNIEnv *env, Ul *ul, jobject view) {
    jstring pw = str(env, view, "getMasterPassword");
    if (caught(env, ul) != RET_OK || empty(env, pw)) { notify(env, view, "errorInvalidMasterPassword"); return; }
    notify(env, view, "startWaitOperation");
    int code;
    if (ul->step == WAIT_PASSWORD) call(env, ul->init, "authorizeSpc", "(Ljava/lang/String;)V", pw);
    if ((code = caught(env, ul)) == RET_OK) {
        jstring key = tfa_key(env, ul, pw, &code);
        if (code == RET_OK) {
            call(env, ul->init, "unlockDatabase", "(Ljava/lang/String;)V", db_password(env, pw, key));
            if ((code = caught(env, ul)) == RET_OK) {
                call(env, ul->init, "unlock", "()V");
                code = caught(env, ul);
                notify(env, view, "stopWaitOperation");
                if (code != RET_OK) report(env, view, code);
                finish(env, ul, view);
                return;
            }
        } else if (ul->step == WAIT_PASSWORD && code != RET_NO_CONNECTION) {
            /* 2FA is on and no key is known: ask the view for a code, then try again */
            ul->step = WAIT_TFA;
            notify(env, view, "stopWaitOperation");
            notify(env, view, "displayTfaRequest");
            return;
        }
    }
    notify(env, view, "stopWaitOperation");
    report(env, view, code);
}

/* Password change: the old password must open the secure values and the vault; then the vault,
 * the cloud and the secure values take the new one. */
static void confirm_password_change(JNIEnv *env, Ul *ul, jobject view) {
    jstring old = str(env, view, "getOldMasterPassword");
    jstring neu = caught(env, ul) == RET_OK ? str(env, view, "getNewMasterPassword") : NULL;
    if (caught(env, ul) != RET_OK || empty(env, old)) { notify(env, view, "errorInvalidMasterPassword"); return; }
    if (empty(env, neu)) { report(env, view, RET_FAIL); finish(env, ul, view); return; }
    notify(env, view, "startWaitOperation");
    int code;
    call(env, ul->init, "authorizeSpc", "(Ljava/lang/String;)V", old);
    if ((code = caught(env, ul)) == RET_OK) {
        jstring key = tfa_key(env, ul, old, &code);
        jstring oldDb = code == RET_OK ? db_password(env, old, key) : NULL;
        if (code == RET_OK) {
            call(env, ul->init, "verifyDatabasePassword", "(Ljava/lang/String;)V", oldDb);
            code = caught(env, ul);
        }
        if (code == RET_OK) {
            call(env, ul->init, "changeDatabasePassword", "(Ljava/lang/String;Ljava/lang/String;Z)V",
                 oldDb, db_password(env, neu, key), key != NULL);
            code = caught(env, ul);
        }
        if (code == RET_OK) {
            call(env, ul->init, "changeSpcPassword", "(Ljava/lang/String;Ljava/lang/String;)V", oldDb, neu);
            code = caught(env, ul);
        }
        if (code == RET_OK) {
            call(env, ul->init, "notifyMasterPasswordSuccessfullyChanged", "()V");
            code = caught(env, ul);
        }
    }
    notify(env, view, "stopWaitOperation");
    if (code == RET_NOT_AUTHORIZED) { notify(env, view, "errorInvalidMasterPassword"); return; }
    if (code != RET_OK) report(env, view, code);
    finish(env, ul, view);
}

/* Connect: the cloud account is authorized with the master password the view holds. */
static void confirm_connect(JNIEnv *env, Ul *ul, jobject view) {
    jstring pw = str(env, view, "getMasterPassword");
    if (caught(env, ul) != RET_OK || empty(env, pw)) { notify(env, view, "errorInvalidMasterPassword"); return; }
    call(env, ul->init, "authorizeCloud", "(Ljava/lang/String;)V", pw);
    int code = caught(env, ul);
    if (code == RET_NOT_AUTHORIZED) { notify(env, view, "errorInvalidMasterPassword"); return; }
    if (code != RET_OK) report(env, view, code);
    finish(env, ul, view);
}

JNIEXPORT jlong JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_initialize(JNIEnv *env, jobject self, jobject callback) {
    Ul *ul = calloc(1, sizeof *ul);
    ul->init = (*env)->NewGlobalRef(env, callback);
    ul->commOk = 1;
    return (jlong) (intptr_t) ul;
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_spUnlockFinalize(JNIEnv *env, jobject self) {
    Ul *ul = ul_of(env, self);
    if (!ul) return;
    for (int i = 0; i < VIEWS; i++) if (ul->view[i]) (*env)->DeleteGlobalRef(env, ul->view[i]);
    (*env)->DeleteGlobalRef(env, ul->init);
    free(ul);
    jclass c = (*env)->GetObjectClass(env, self);
    (*env)->SetLongField(env, self, (*env)->GetFieldID(env, c, "ulHandle", "J"), 0);
}

static jlong register_view(JNIEnv *env, jobject self, jobject cb, int kind) {
    Ul *ul = ul_of(env, self);
    if (!ul || !cb) return 0;
    for (int i = 0; i < VIEWS; i++)
        if (!ul->view[i]) {
            ul->view[i] = (*env)->NewGlobalRef(env, cb);
            ul->kind[i] = kind;
            return i + 1;
        }
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_registerConnectSpcViewHandlers(JNIEnv *env, jobject self, jobject cb) {
    return register_view(env, self, cb, V_CONNECT);
}

JNIEXPORT jlong JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_registerPasswordChangeViewHandlers(JNIEnv *env, jobject self, jobject cb) {
    return register_view(env, self, cb, V_PASSWORD_CHANGE);
}

JNIEXPORT jlong JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_registerUnlockViewHandlers(JNIEnv *env, jobject self, jobject cb) {
    return register_view(env, self, cb, V_UNLOCK);
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_unregisterViewHandlers(JNIEnv *env, jobject self, jlong idx) {
    Ul *ul = ul_of(env, self);
    if (!ul || idx < 1 || idx > VIEWS || !ul->view[idx - 1]) return;
    (*env)->DeleteGlobalRef(env, ul->view[idx - 1]);
    ul->view[idx - 1] = NULL;
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_unlock(JNIEnv *env, jobject self) {
    Ul *ul = ul_of(env, self);
    if (!ul) return;
    ul->command = CMD_UNLOCK;
    ul->step = WAIT_PASSWORD;
    each_view(env, ul, V_UNLOCK, "open");
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_passwordChange(JNIEnv *env, jobject self) {
    Ul *ul = ul_of(env, self);
    if (!ul) return;
    ul->command = CMD_PASSWORD_CHANGE;
    ul->step = WAIT_PASSWORD;
    each_view(env, ul, V_PASSWORD_CHANGE, "open");
}

/* The cloud holds another password than the vault: the connect views ask for it. */
JNIEXPORT void JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_cloudPasswordMismatch(JNIEnv *env, jobject self, jstring password) {
    Ul *ul = ul_of(env, self);
    if (!ul) return;
    ul->command = CMD_CONNECT;
    ul->step = WAIT_PASSWORD;
    each_view(env, ul, V_CONNECT, "open");
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_viewConfirm(JNIEnv *env, jobject self, jobject view) {
    Ul *ul = ul_of(env, self);
    int kind = 0;
    jobject cb = view_of(env, ul, view, &kind);
    if (!cb) return;
    if (kind == V_UNLOCK && ul->command == CMD_UNLOCK) confirm_unlock(env, ul, cb);
    else if (kind == V_PASSWORD_CHANGE && ul->command == CMD_PASSWORD_CHANGE) confirm_password_change(env, ul, cb);
    else if (kind == V_CONNECT) confirm_connect(env, ul, cb);
}

/* The user has no 2FA code: the cloud sends a bypass code, which the view then asks for. */
JNIEXPORT void JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_viewUnlockBypassTfa(JNIEnv *env, jobject self, jobject view) {
    Ul *ul = ul_of(env, self);
    jobject cb = view_of(env, ul, view, NULL);
    if (!cb) return;
    call(env, ul->init, "requestBypassCode", "()V");
    int code = caught(env, ul);
    if (code != RET_OK) { report(env, cb, code); return; }
    ul->step = WAIT_TFA;
    notify(env, cb, "bypassCodeRequired");
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_viewCancel(JNIEnv *env, jobject self, jobject view) {
    Ul *ul = ul_of(env, self);
    jobject cb = view_of(env, ul, view, NULL);
    if (cb) finish(env, ul, cb);
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_getLastStatus(JNIEnv *env, jobject self) {
    Ul *ul = ul_of(env, self);
    jclass c = (*env)->FindClass(env, "com/cyvatro/android/spunlock/api/ifc/SpUnlockJniApi$GetLastStatusCont");
    jmethodID m = (*env)->GetMethodID(env, c, "<init>", "(Ljava/lang/String;)V");
    return (*env)->NewObject(env, c, m, ul && ul->lastError[0] ? (*env)->NewStringUTF(env, ul->lastError) : NULL);
}

static void status(JNIEnv *env, Ul *ul, int *field, jboolean value, const char *method) {
    if (!ul || *field == (value ? 1 : 0)) return;
    *field = value ? 1 : 0;
    for (int i = 0; i < VIEWS; i++)
        if (ul->view[i]) {
            call(env, ul->view[i], method, "(I)V", (jint) *field);
            (*env)->ExceptionClear(env);
        }
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_updateTfaStatus(JNIEnv *env, jobject self, jboolean on) {
    Ul *ul = ul_of(env, self);
    if (ul) status(env, ul, &ul->tfaOk, on, "tfaStatusChanged");
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spunlock_api_impl_SpUnlockJniApiImpl_updateCommunicationStatus(JNIEnv *env, jobject self, jboolean ok) {
    Ul *ul = ul_of(env, self);
    if (ul) status(env, ul, &ul->commOk, ok, "communicationStatusChanged");
}
