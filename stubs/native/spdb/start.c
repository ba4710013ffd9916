/* Start-time functions of the spdb replacement (written by part 01, the start): the log handler
 * that SPDBInterfaceImpl.UpdateLogHandler registers with the app's log level. spdb_log sends a
 * line to it when the line's level is within the registered one (4 medium, 5 detailed). */
#include <jni.h>

static jobject spdb_logger;
static jlong spdb_log_level;

void spdb_log(JNIEnv *env, int level, const char *msg)
{
    if (!spdb_logger || level > spdb_log_level)
        return;
    jclass cls = (*env)->GetObjectClass(env, spdb_logger);
    jmethodID on_log = (*env)->GetMethodID(env, cls, "onJniLog", "(Ljava/lang/String;)V");
    jstring line = (*env)->NewStringUTF(env, msg);
    (*env)->CallVoidMethod(env, spdb_logger, on_log, line);
    (*env)->DeleteLocalRef(env, line);
    (*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT jint JNICALL Java_com_selvalix_spdb_iface_SPDBInterfaceImpl_SPDB_1UnregisterLogHandler(
    JNIEnv *env, jobject self)
{
    if (spdb_logger)
        (*env)->DeleteGlobalRef(env, spdb_logger);
    spdb_logger = NULL;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_selvalix_spdb_iface_SPDBInterfaceImpl_SPDB_1RegisterLogHandler(
    JNIEnv *env, jobject self, jobject logger, jobject level)
{
    Java_com_selvalix_spdb_iface_SPDBInterfaceImpl_SPDB_1UnregisterLogHandler(env, self);
    jclass cls = (*env)->GetObjectClass(env, level);
    spdb_log_level = (*env)->GetLongField(env, level, (*env)->GetFieldID(env, cls, "value", "J"));
    (*env)->DeleteLocalRef(env, cls);
    spdb_logger = (*env)->NewGlobalRef(env, logger);
    spdb_log(env, 4, "SPDB log handler registered");
    return 0;
}
