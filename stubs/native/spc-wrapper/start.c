/* Start-time functions of the spc-wrapper replacement: what SpcManager's constructor calls when
 * CyvaTroApp builds the graph. spcInitialize keeps the four callbacks for the rest of the
 * stand-in; setServerName keeps the server the account service would talk to (this stand-in has
 * no network, so the name is only kept and read back). */
#include <jni.h>
#include <string.h>

jobject spc_logging_callback;
jobject spc_init_callback;
jobject spc_crypto_callback;
jobject spc_transport_callback;
char spc_server_name[512];

static void keep(JNIEnv *env, jobject *slot, jobject value)
{
    if (*slot)
        (*env)->DeleteGlobalRef(env, *slot);
    *slot = value ? (*env)->NewGlobalRef(env, value) : NULL;
}

/* Writes one line to the JniLoggingCallback handed to spcInitialize, if there is one. */
void spc_log(JNIEnv *env, const char *msg)
{
    if (!spc_logging_callback)
        return;
    jclass cls = (*env)->GetObjectClass(env, spc_logging_callback);
    jmethodID on_log = (*env)->GetMethodID(env, cls, "onJniLog", "(Ljava/lang/String;)V");
    jstring line = (*env)->NewStringUTF(env, msg);
    (*env)->CallVoidMethod(env, spc_logging_callback, on_log, line);
    (*env)->DeleteLocalRef(env, line);
    (*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spc_api_impl_SpcJniApiImpl_spcInitialize(
    JNIEnv *env, jobject self, jobject logging, jobject init, jobject crypto, jobject transport)
{
    keep(env, &spc_logging_callback, logging);
    keep(env, &spc_init_callback, init);
    keep(env, &spc_crypto_callback, crypto);
    keep(env, &spc_transport_callback, transport);
    spc_log(env, "spcInitialize: callbacks registered");
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spc_api_impl_SpcJniApiImpl_setServerName(
    JNIEnv *env, jobject self, jstring name)
{
    spc_server_name[0] = 0;
    if (name) {
        const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
        strncpy(spc_server_name, chars, sizeof spc_server_name - 1);
        spc_server_name[sizeof spc_server_name - 1] = 0;
        (*env)->ReleaseStringUTFChars(env, name, chars);
    }
}
