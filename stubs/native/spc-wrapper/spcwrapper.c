/* Stand-in for the cloud account service (sign-in, registration, licence, sync, sharing, 2FA,
 * tracking, update checks) that the native library spc-wrapper reaches: it has no network. It
 * implements the native methods of com.cyvatro.android.spc.api.impl.SpcJniApiImpl that the app
 * calls (and MkTimeShift's), written from their Java callers; the start-time calls are in start.c.
 *
 * The "server" keeps its accounts in <app files dir>/spc-standin/accounts (one line an account:
 * lower-case e-mail, hex token, hex encrypted token, alt e-mail) and this device's connection in
 * .../session. Every account has licence type "free" with no expiry; licence activation is always
 * refused, 2FA is off, and cloud sync, sharing, contactless and local sync answer what a FREE
 * account gets: no cloud database, and code 1004 (subscription required) when asked to sync.
 * Tracking, error reports and home calls are accepted and written to the app's log (SpLog).
 * Update checks answer "none". Errors reach Java as SpcException(spcRet, message, server code). */
#include <jni.h>
#include <ctype.h>
#include <errno.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

#define SPC_DENIED 2
#define SPC_INVALID_PARAMETER 3
#define SPC_STATUS 4
#define SPC_FAIL 6
#define SPCB_NOT_AUTHORIZED 1001
#define SPCB_SUBSCRIPTION_REQUIRED 1004
#define SPCB_ACCOUNT_NOT_FOUND 1006
#define SPCB_TOKEN_NOT_EXISTS 1007
#define SPCB_USERNAME_ALREADY_EXISTS 2001
#define SPCB_EMAIL_FORMAT_INVALID 2002
#define SPCB_PID_INVALID 2022
#define SPCB_TFA_INVALID_AUTH_PROVIDER 5001
#define SPCB_TFA_NOT_SET 5003

#define MAX_FIELD 512
#define MAX_TOKEN 256

typedef struct {
    char email[MAX_FIELD];
    unsigned char token[MAX_TOKEN];
    int tokenLen;
    unsigned char crpToken[MAX_TOKEN];
    int crpTokenLen;
    char altEmail[MAX_FIELD];
} Account;

/* The e-mail last asked for its encrypted token: checkAuthCredentials checks against it when no
 * account is connected (reconnect asks getCrpToken, then checkAuthCredentials). */
static char pendingEmail[MAX_FIELD];

/* ---- Java helpers ---- */

static void app_log(JNIEnv *env, const char *fmt, ...) {
    char msg[1024];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(msg, sizeof msg, fmt, ap);
    va_end(ap);
    jthrowable pending = (*env)->ExceptionOccurred(env);
    if (pending) (*env)->ExceptionClear(env);
    jclass cls = (*env)->FindClass(env, "com/cyvatro/android/logging/SpLog");
    jmethodID mid = cls ? (*env)->GetStaticMethodID(env, cls, "logInfo", "(Ljava/lang/String;)V") : NULL;
    if (mid) {
        jstring s = (*env)->NewStringUTF(env, msg);
        (*env)->CallStaticVoidMethod(env, cls, mid, s);
    }
    if ((*env)->ExceptionCheck(env) || !mid) {
        (*env)->ExceptionClear(env);
        fprintf(stderr, "SPC: %s\n", msg);
    }
    if (pending) (*env)->Throw(env, pending);
}

static void throw_spc(JNIEnv *env, int spcRet, int spcbCode, const char *msg) {
    if ((*env)->ExceptionCheck(env)) return;
    jclass cls = (*env)->FindClass(env, "com/cyvatro/android/spc/api/ifc/SpcException");
    if (!cls) return;
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;I)V");
    if (!ctor) return;
    jobject ex = (*env)->NewObject(env, cls, ctor, spcRet, (*env)->NewStringUTF(env, msg), spcbCode);
    if (ex) (*env)->Throw(env, (jthrowable) ex);
}

/* Copies a Java string into buf, lower-cased when lower is set; a null string gives "". */
static void get_str(JNIEnv *env, jstring s, char *buf, size_t size, int lower) {
    buf[0] = 0;
    if (!s) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    for (char *p = buf; lower && *p; p++) *p = (char) tolower((unsigned char) *p);
}

static int get_bytes(JNIEnv *env, jbyteArray a, unsigned char *buf) {
    if (!a) return -1;
    jsize n = (*env)->GetArrayLength(env, a);
    if (n > MAX_TOKEN) return -1;
    (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) buf);
    return n;
}

static jbyteArray new_bytes(JNIEnv *env, const unsigned char *buf, int n) {
    jbyteArray a = (*env)->NewByteArray(env, n);
    if (a) (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) buf);
    return a;
}

/* The stand-in's folder under the app's files dir, given by the running Application. */
static int standin_path(JNIEnv *env, const char *name, char *out, size_t size) {
    jclass at = (*env)->FindClass(env, "android/app/ActivityThread");
    jmethodID cur = at ? (*env)->GetStaticMethodID(env, at, "currentApplication", "()Landroid/app/Application;") : NULL;
    jobject app = cur ? (*env)->CallStaticObjectMethod(env, at, cur) : NULL;
    if ((*env)->ExceptionCheck(env) || !app) {
        (*env)->ExceptionClear(env);
        throw_spc(env, SPC_FAIL, 0, "No application to keep the account service's files in");
        return -1;
    }
    jclass ctx = (*env)->GetObjectClass(env, app);
    jobject dir = (*env)->CallObjectMethod(env, app, (*env)->GetMethodID(env, ctx, "getFilesDir", "()Ljava/io/File;"));
    jclass file = (*env)->FindClass(env, "java/io/File");
    jstring path = (jstring) (*env)->CallObjectMethod(env, dir, (*env)->GetMethodID(env, file, "getAbsolutePath", "()Ljava/lang/String;"));
    char base[MAX_FIELD];
    get_str(env, path, base, sizeof base, 0);
    snprintf(out, size, "%s/spc-standin", base);
    mkdir(base, 0700);
    mkdir(out, 0700);
    snprintf(out, size, "%s/spc-standin/%s", base, name);
    return 0;
}

/* ---- account store ---- */

static void to_hex(const unsigned char *b, int n, char *out) {
    for (int i = 0; i < n; i++) sprintf(out + 2 * i, "%02x", b[i]);
    out[2 * n] = 0;
}

static int from_hex(const char *s, unsigned char *out) {
    int n = 0;
    while (s[0] && s[1] && n < MAX_TOKEN) {
        unsigned v;
        if (sscanf(s, "%2x", &v) != 1) break;
        out[n++] = (unsigned char) v;
        s += 2;
    }
    return n;
}

/* Reads all accounts; returns their count, or -1 (with an exception) on error. */
static int load_accounts(JNIEnv *env, Account **out) {
    char path[1024];
    *out = NULL;
    if (standin_path(env, "accounts", path, sizeof path)) return -1;
    FILE *f = fopen(path, "r");
    if (!f) return 0;
    int n = 0, cap = 0;
    Account *list = NULL;
    char line[4 * MAX_TOKEN + 3 * MAX_FIELD];
    while (fgets(line, sizeof line, f)) {
        line[strcspn(line, "\n")] = 0;
        char *fields[4] = {0};
        char *p = line;
        for (int i = 0; i < 4 && p; i++) {
            fields[i] = p;
            p = strchr(p, '\t');
            if (p) *p++ = 0;
        }
        if (!fields[2]) continue;
        if (n == cap) list = realloc(list, (cap = cap ? 2 * cap : 8) * sizeof(Account));
        Account *a = &list[n++];
        memset(a, 0, sizeof *a);
        snprintf(a->email, sizeof a->email, "%s", fields[0]);
        a->tokenLen = from_hex(fields[1], a->token);
        a->crpTokenLen = from_hex(fields[2], a->crpToken);
        snprintf(a->altEmail, sizeof a->altEmail, "%s", fields[3] ? fields[3] : "");
    }
    fclose(f);
    *out = list;
    return n;
}

static int save_accounts(JNIEnv *env, const Account *list, int n) {
    char path[1024], tmp[1040];
    if (standin_path(env, "accounts", path, sizeof path)) return -1;
    snprintf(tmp, sizeof tmp, "%s.tmp", path);
    FILE *f = fopen(tmp, "w");
    if (!f) {
        throw_spc(env, SPC_FAIL, 0, "Cannot write the account store");
        return -1;
    }
    char h1[2 * MAX_TOKEN + 1], h2[2 * MAX_TOKEN + 1];
    for (int i = 0; i < n; i++) {
        to_hex(list[i].token, list[i].tokenLen, h1);
        to_hex(list[i].crpToken, list[i].crpTokenLen, h2);
        fprintf(f, "%s\t%s\t%s\t%s\n", list[i].email, h1, h2, list[i].altEmail);
    }
    fclose(f);
    return rename(tmp, path);
}

static Account *find_account(Account *list, int n, const char *email) {
    for (int i = 0; i < n; i++)
        if (!strcmp(list[i].email, email)) return &list[i];
    return NULL;
}

/* The connected account's e-mail in out, or "" when this device is not connected. */
static int session_email(JNIEnv *env, char *out) {
    char path[1024];
    out[0] = 0;
    if (standin_path(env, "session", path, sizeof path)) return -1;
    FILE *f = fopen(path, "r");
    if (!f) return 0;
    if (!fgets(out, MAX_FIELD, f)) out[0] = 0;
    out[strcspn(out, "\n")] = 0;
    fclose(f);
    return 0;
}

extern jobject spc_init_callback;

/* Keeps the connected account in the session file and, as the account service does, its user id
 * among the app's secure values (init callback setSecureValue "user_id"), where the unlock reads
 * it back (SecureValueManager.getUsername). */
static void set_session(JNIEnv *env, const char *email) {
    char path[1024];
    if (standin_path(env, "session", path, sizeof path)) return;
    if (!email) {
        remove(path);
        return;
    }
    FILE *f = fopen(path, "w");
    if (f) {
        fprintf(f, "%s\n", email);
        fclose(f);
    }
    if (spc_init_callback) {
        jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, spc_init_callback), "setSecureValue", "(Ljava/lang/String;Ljava/lang/String;)V");
        (*env)->CallVoidMethod(env, spc_init_callback, m, (*env)->NewStringUTF(env, "user_id"), (*env)->NewStringUTF(env, email));
    }
}

/* Loads the accounts and the connected one; throws DENIED when no account is connected. */
static Account *connected_account(JNIEnv *env, Account **list, int *n) {
    char email[MAX_FIELD];
    *n = load_accounts(env, list);
    if (*n < 0 || session_email(env, email)) return NULL;
    Account *a = email[0] ? find_account(*list, *n, email) : NULL;
    if (!a) throw_spc(env, SPC_DENIED, 0, "No account is connected");
    return a;
}

static int is_email(const char *s) {
    const char *at = strchr(s, '@');
    if (!at || at == s || strchr(at + 1, '@')) return 0;
    for (const char *p = s; *p; p++)
        if (isspace((unsigned char) *p) || *p == ',' || *p == ';' || *p == '<' || *p == '>') return 0;
    const char *domain = at + 1, *dot = strrchr(domain, '.');
    if (!dot || dot == domain || strstr(domain, "..") || domain[0] == '-') return 0;
    int tld = 0;
    for (const char *p = dot + 1; *p; p++, tld++)
        if (!isalpha((unsigned char) *p)) return 0;
    return tld >= 2;
}

/* ---- JNI (spcInitialize and setServerName are in start.c) ---- */

#define IMPL(ret, name) JNIEXPORT ret JNICALL Java_com_cyvatro_android_spc_api_impl_SpcJniApiImpl_##name

IMPL(void, spcFinalize)(JNIEnv *env, jobject self) {}

IMPL(void, spcFlushCaches)(JNIEnv *env, jobject self) {}

IMPL(jobject, getLastStatus)(JNIEnv *env, jobject self) {
    jclass cls = (*env)->FindClass(env, "com/cyvatro/android/spc/api/ifc/SpcJniApi$GetLastStatusCont");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V"), 0, (*env)->NewStringUTF(env, ""));
}

/* ---- JNI: accounts ---- */

IMPL(jboolean, isEmail)(JNIEnv *env, jobject self, jstring value) {
    char s[MAX_FIELD];
    if (!value) return JNI_FALSE;
    get_str(env, value, s, sizeof s, 0);
    return is_email(s) ? JNI_TRUE : JNI_FALSE;
}

IMPL(jboolean, userAccountExists)(JNIEnv *env, jobject self, jstring username) {
    char email[MAX_FIELD];
    Account *list;
    get_str(env, username, email, sizeof email, 1);
    int n = load_accounts(env, &list);
    jboolean found = n > 0 && find_account(list, n, email) ? JNI_TRUE : JNI_FALSE;
    free(list);
    return found;
}

IMPL(void, registerAccountV2)(JNIEnv *env, jobject self, jstring username, jbyteArray token, jbyteArray crpToken) {
    char email[MAX_FIELD];
    Account *list, a;
    get_str(env, username, email, sizeof email, 1);
    if (!is_email(email)) {
        throw_spc(env, SPC_STATUS, SPCB_EMAIL_FORMAT_INVALID, "E-mail format invalid");
        return;
    }
    memset(&a, 0, sizeof a);
    snprintf(a.email, sizeof a.email, "%s", email);
    a.tokenLen = get_bytes(env, token, a.token);
    a.crpTokenLen = get_bytes(env, crpToken, a.crpToken);
    if (a.tokenLen <= 0 || a.crpTokenLen <= 0) {
        throw_spc(env, SPC_INVALID_PARAMETER, 0, "Missing token");
        return;
    }
    int n = load_accounts(env, &list);
    if (n < 0) return;
    if (find_account(list, n, email)) {
        free(list);
        throw_spc(env, SPC_STATUS, SPCB_USERNAME_ALREADY_EXISTS, "Username already exists");
        return;
    }
    list = realloc(list, (n + 1) * sizeof(Account));
    list[n] = a;
    if (!save_accounts(env, list, n + 1)) {
        set_session(env, email);
        app_log(env, "SPC stand-in: account registered and connected");
    }
    free(list);
}

IMPL(jbyteArray, getCrpToken)(JNIEnv *env, jobject self, jstring username, jstring pin, jboolean forWrite) {
    char email[MAX_FIELD];
    Account *list;
    get_str(env, username, email, sizeof email, 1);
    int n = load_accounts(env, &list);
    if (n < 0) return NULL;
    Account *a = find_account(list, n, email);
    jbyteArray result = NULL;
    if (!a) {
        throw_spc(env, SPC_STATUS, SPCB_ACCOUNT_NOT_FOUND, "Account not found");
    } else if (a->crpTokenLen <= 0) {
        throw_spc(env, SPC_STATUS, SPCB_TOKEN_NOT_EXISTS, "Token does not exist");
    } else {
        snprintf(pendingEmail, sizeof pendingEmail, "%s", email);
        result = new_bytes(env, a->crpToken, a->crpTokenLen);
    }
    free(list);
    return result;
}

/* Connects this device to an account whose token matches; a wrong token is refused with 1001. */
static void connect_with_token(JNIEnv *env, jstring username, jbyteArray token) {
    char email[MAX_FIELD];
    unsigned char t[MAX_TOKEN];
    Account *list;
    get_str(env, username, email, sizeof email, 1);
    int len = get_bytes(env, token, t);
    int n = load_accounts(env, &list);
    if (n < 0) return;
    Account *a = find_account(list, n, email);
    if (!a) {
        throw_spc(env, SPC_STATUS, SPCB_ACCOUNT_NOT_FOUND, "Account not found");
    } else if (len != a->tokenLen || memcmp(t, a->token, len)) {
        app_log(env, "SPC stand-in: authentication failed");
        throw_spc(env, SPC_STATUS, SPCB_NOT_AUTHORIZED, "User authentication failed");
    } else {
        set_session(env, email);
        app_log(env, "SPC stand-in: account connected");
    }
    free(list);
}

IMPL(void, connectAccount)(JNIEnv *env, jobject self, jstring username, jbyteArray token, jstring pin) {
    connect_with_token(env, username, token);
}

IMPL(void, setAuthCredentials)(JNIEnv *env, jobject self, jstring username, jbyteArray token) {
    connect_with_token(env, username, token);
}

IMPL(jboolean, checkAuthCredentials)(JNIEnv *env, jobject self, jbyteArray token) {
    char email[MAX_FIELD];
    unsigned char t[MAX_TOKEN];
    Account *list;
    int len = get_bytes(env, token, t);
    int n = load_accounts(env, &list);
    if (n < 0 || session_email(env, email)) return JNI_FALSE;
    Account *a = find_account(list, n, email[0] ? email : pendingEmail);
    jboolean ok = a && len == a->tokenLen && !memcmp(t, a->token, len) ? JNI_TRUE : JNI_FALSE;
    free(list);
    return ok;
}

IMPL(jobject, getAuthCredentials)(JNIEnv *env, jobject self) {
    Account *list;
    int n;
    Account *a = connected_account(env, &list, &n);
    jobject result = NULL;
    if (a) {
        jclass cls = (*env)->FindClass(env, "com/cyvatro/android/spc/api/ifc/SpcJniApi$GetAuthCredentialsCont");
        result = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;[B)V"),
                                   (*env)->NewStringUTF(env, a->email), new_bytes(env, a->token, a->tokenLen));
    }
    free(list);
    return result;
}

/* Replaces the connected account's tokens (master password changed). */
IMPL(void, putCrpToken)(JNIEnv *env, jobject self, jbyteArray token, jbyteArray crpToken, jobject password) {
    Account *list;
    int n;
    Account *a = connected_account(env, &list, &n);
    if (a) {
        int tl = get_bytes(env, token, a->token), cl = get_bytes(env, crpToken, a->crpToken);
        if (tl <= 0 || cl <= 0) {
            throw_spc(env, SPC_INVALID_PARAMETER, 0, "Missing token");
        } else {
            a->tokenLen = tl;
            a->crpTokenLen = cl;
            save_accounts(env, list, n);
        }
    }
    free(list);
}

/* Moves an account without tokens to the token scheme and connects it. */
IMPL(void, uaUpgrade2)(JNIEnv *env, jobject self, jstring userAccountId, jstring oldId, jstring pin, jbyteArray token, jbyteArray crpToken) {
    char email[MAX_FIELD];
    Account *list;
    get_str(env, userAccountId, email, sizeof email, 1);
    int n = load_accounts(env, &list);
    if (n < 0) return;
    Account *a = find_account(list, n, email);
    if (!a) {
        throw_spc(env, SPC_STATUS, SPCB_ACCOUNT_NOT_FOUND, "Account not found");
    } else {
        a->tokenLen = get_bytes(env, token, a->token);
        a->crpTokenLen = get_bytes(env, crpToken, a->crpToken);
        if (!save_accounts(env, list, n)) set_session(env, email);
    }
    free(list);
}

IMPL(void, disconnectAccount)(JNIEnv *env, jobject self) {
    set_session(env, NULL);
    app_log(env, "SPC stand-in: account disconnected");
}

IMPL(jint, getConnectionStatus)(JNIEnv *env, jobject self) {
    char email[MAX_FIELD];
    if (session_email(env, email)) return 0;
    return email[0] ? 1 : 0;
}

IMPL(jint, getNumActiveTrustedDevices)(JNIEnv *env, jobject self) {
    return Java_com_cyvatro_android_spc_api_impl_SpcJniApiImpl_getConnectionStatus(env, self);
}

IMPL(jstring, getAltEmail)(JNIEnv *env, jobject self) {
    Account *list;
    int n;
    Account *a = connected_account(env, &list, &n);
    jstring s = a ? (*env)->NewStringUTF(env, a->altEmail) : NULL;
    free(list);
    return s;
}

IMPL(void, setAltEmail)(JNIEnv *env, jobject self, jstring altEmail) {
    char value[MAX_FIELD];
    Account *list;
    int n;
    get_str(env, altEmail, value, sizeof value, 0);
    if (value[0] && !is_email(value)) {
        throw_spc(env, SPC_STATUS, SPCB_EMAIL_FORMAT_INVALID, "E-mail format invalid");
        return;
    }
    Account *a = connected_account(env, &list, &n);
    if (a) {
        snprintf(a->altEmail, sizeof a->altEmail, "%s", value);
        save_accounts(env, list, n);
    }
    free(list);
}

/* The address the service writes to: the alt e-mail when one is set, else the login. */
IMPL(jstring, getContactEmail)(JNIEnv *env, jobject self) {
    Account *list;
    int n;
    Account *a = connected_account(env, &list, &n);
    jstring s = a ? (*env)->NewStringUTF(env, a->altEmail[0] ? a->altEmail : a->email) : NULL;
    free(list);
    return s;
}

/* ---- JNI: licence (FREE, no expiry; activation refused) ---- */

IMPL(jstring, getLicenseType)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "free");
}

IMPL(jlong, getSubscriptionExpDate)(JNIEnv *env, jobject self) { return 0; }

IMPL(jint, getGracePeriod)(JNIEnv *env, jobject self) { return 0; }

IMPL(jint, getAutobillingStatus)(JNIEnv *env, jobject self) { return 0; }

IMPL(jboolean, isPromo)(JNIEnv *env, jobject self) { return JNI_FALSE; }

IMPL(jboolean, isTeam)(JNIEnv *env, jobject self) { return JNI_FALSE; }

IMPL(jboolean, isTeamAdmin)(JNIEnv *env, jobject self) { return JNI_FALSE; }

IMPL(void, activateSubscription)(JNIEnv *env, jobject self, jstring receipt) {
    app_log(env, "SPC stand-in: subscription activation refused");
    throw_spc(env, SPC_STATUS, SPCB_PID_INVALID, "Licence activation refused");
}

IMPL(jboolean, activateLifetimeSubscription)(JNIEnv *env, jobject self, jstring receipt) {
    app_log(env, "SPC stand-in: lifetime licence activation refused");
    return JNI_FALSE;
}

IMPL(jstring, getReferencePrice)(JNIEnv *env, jobject self, jstring productId, jint taxes) {
    return (*env)->NewStringUTF(env, "");
}

IMPL(jstring, getURLWithParameters)(JNIEnv *env, jobject self, jstring url, jstring params) {
    char u[MAX_FIELD], p[MAX_FIELD], out[2 * MAX_FIELD + 2];
    get_str(env, url, u, sizeof u, 0);
    get_str(env, params, p, sizeof p, 0);
    if (p[0]) snprintf(out, sizeof out, "%s%s%s", u, strchr(u, '?') ? "&" : "?", p);
    else snprintf(out, sizeof out, "%s", u);
    return (*env)->NewStringUTF(env, out);
}

IMPL(jobject, checkForUpdatesEx)(JNIEnv *env, jobject self, jstring version, jstring packageId) {
    return NULL;
}

IMPL(jlong, getMaxDbVer)(JNIEnv *env, jobject self) { return 0; }

/* ---- JNI: tracking, reports, home calls (kept in the app's log) ---- */

IMPL(void, trackTodayValue)(JNIEnv *env, jobject self, jint id, jint value) {
    app_log(env, "SPC stand-in: track %d = %d", id, value);
}

IMPL(void, trackIncTodayValue)(JNIEnv *env, jobject self, jint id) {
    app_log(env, "SPC stand-in: track %d += 1", id);
}

IMPL(void, trackStringValue)(JNIEnv *env, jobject self, jint id, jstring value) {
    char s[MAX_FIELD];
    get_str(env, value, s, sizeof s, 0);
    app_log(env, "SPC stand-in: track %d = \"%s\"", id, s);
}

IMPL(void, actualizeMilestone)(JNIEnv *env, jobject self) {
    app_log(env, "SPC stand-in: milestone");
}

IMPL(void, reportError)(JNIEnv *env, jobject self, jstring text) {
    char s[1000];
    get_str(env, text, s, sizeof s, 0);
    app_log(env, "SPC stand-in: error report: %s", s);
}

IMPL(void, homeCall)(JNIEnv *env, jobject self) {
    app_log(env, "SPC stand-in: home call");
}

/* ---- JNI: 2FA (off) ---- */

IMPL(jint, getTfaStatus)(JNIEnv *env, jobject self) { return 0; }

IMPL(jstring, getTfaProvider)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

IMPL(jstring, setTfaStatus)(JNIEnv *env, jobject self, jint status, jstring provider, jint index) {
    if (status != 0) {
        throw_spc(env, SPC_STATUS, SPCB_TFA_INVALID_AUTH_PROVIDER, "Two-factor authentication is not available");
        return NULL;
    }
    return (*env)->NewStringUTF(env, "");
}

IMPL(void, pairTfa)(JNIEnv *env, jobject self, jstring pin, jstring code) {
    throw_spc(env, SPC_STATUS, SPCB_TFA_NOT_SET, "Two-factor authentication is not set");
}

IMPL(jstring, getTfaKey)(JNIEnv *env, jobject self, jstring name) {
    throw_spc(env, SPC_STATUS, SPCB_TFA_NOT_SET, "Two-factor authentication is not set");
    return NULL;
}

IMPL(void, sendTfaBypassCode)(JNIEnv *env, jobject self) {
    throw_spc(env, SPC_STATUS, SPCB_TFA_NOT_SET, "Two-factor authentication is not set");
}

/* ---- JNI: cloud and local sync, emergency access (what a FREE account gets) ---- */

IMPL(jboolean, cloudDatabaseExists)(JNIEnv *env, jobject self) {
    Account *list;
    int n;
    connected_account(env, &list, &n);
    free(list);
    return JNI_FALSE;
}

IMPL(jboolean, checkCloudSyncRequired)(JNIEnv *env, jobject self, jobject cb) { return JNI_FALSE; }

IMPL(jboolean, checkLocalSyncRequired)(JNIEnv *env, jobject self, jobject cb) { return JNI_FALSE; }

IMPL(void, synchronize)(JNIEnv *env, jobject self, jint mask, jobject cb) {
    throw_spc(env, SPC_STATUS, SPCB_SUBSCRIPTION_REQUIRED, "Cloud sync needs a paid licence");
}

IMPL(jintArray, localSyncGetDiscoveryPorts)(JNIEnv *env, jobject self) {
    return (*env)->NewIntArray(env, 0);
}

IMPL(void, localSyncSetPreferredDiscoveryPort)(JNIEnv *env, jobject self, jint port) {}

IMPL(void, localSyncProcessMessage)(JNIEnv *env, jobject self, jstring data, jstring platform, jobject cb) {
    throw_spc(env, SPC_STATUS, SPCB_SUBSCRIPTION_REQUIRED, "Local sync needs a paid licence");
}

IMPL(void, localSyncSynchronize)(JNIEnv *env, jobject self, jstring id, jobject cb) {
    throw_spc(env, SPC_STATUS, SPCB_SUBSCRIPTION_REQUIRED, "Local sync needs a paid licence");
}

IMPL(void, registerEmergencyChangeCallback)(JNIEnv *env, jobject self, jobject cb, jobject syncCb) {}

IMPL(void, unregisterEmergencyChangeCallback)(JNIEnv *env, jobject self) {}

/* ---- JNI: password health (not part of FREE) ---- */

static jobject enum_value(JNIEnv *env, const char *cls, const char *name) {
    char sig[256];
    jclass c = (*env)->FindClass(env, cls);
    snprintf(sig, sizeof sig, "L%s;", cls);
    return (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, name, sig));
}

IMPL(jint, getPasswordHealthState)(JNIEnv *env, jobject self) { return 0; }

IMPL(void, setPasswordHealthState)(JNIEnv *env, jobject self, jint state) {}

IMPL(jlong, getPasswordHealthExpirationDate)(JNIEnv *env, jobject self) { return 0; }

IMPL(jboolean, PasswordHealthShouldPromptEnable)(JNIEnv *env, jobject self) { return JNI_FALSE; }

IMPL(void, PasswordHealthDidShowPromptEnable)(JNIEnv *env, jobject self) {}

IMPL(jobject, PasswordHealthShouldShowReminder)(JNIEnv *env, jobject self) {
    return enum_value(env, "com/cyvatro/android/spc/api/ifc/PasswordHealthReminderType", "None");
}

IMPL(void, PasswordHealthDidShowReminder)(JNIEnv *env, jobject self) {}

IMPL(jobject, PasswordHealthGetReminderContent)(JNIEnv *env, jobject self) {
    return enum_value(env, "com/cyvatro/android/spc/api/ifc/PasswordHealthReminderContent", "NotAllowed");
}

/* ---- JNI: contactless (not part of FREE: no session starts) ---- */

static int flag_file(JNIEnv *env, const char *name, int set) {
    char path[1024];
    struct stat st;
    if (standin_path(env, name, path, sizeof path)) return 0;
    if (set) {
        FILE *f = fopen(path, "w");
        if (f) fclose(f);
    }
    return stat(path, &st) == 0;
}

IMPL(jlong, ContactlessSessionStart)(JNIEnv *env, jobject self, jstring params) {
    throw_spc(env, SPC_STATUS, SPCB_SUBSCRIPTION_REQUIRED, "Contactless needs a paid licence");
    return 0;
}

static void no_session(JNIEnv *env) {
    throw_spc(env, SPC_INVALID_PARAMETER, 0, "No such contactless session");
}

IMPL(void, ContactlessSessionDispose)(JNIEnv *env, jobject self, jlong id) { no_session(env); }
IMPL(jstring, ContactlessGetTitle)(JNIEnv *env, jobject self, jlong id) { no_session(env); return NULL; }
IMPL(jstring, ContactlessGetUrl)(JNIEnv *env, jobject self, jlong id) { no_session(env); return NULL; }
IMPL(jstring, ContactlessGetBrowser)(JNIEnv *env, jobject self, jlong id) { no_session(env); return NULL; }
IMPL(jstring, ContactlessGetPlatform)(JNIEnv *env, jobject self, jlong id) { no_session(env); return NULL; }
IMPL(void, ContactlessSetUrl)(JNIEnv *env, jobject self, jlong id, jstring url, jboolean forced) { no_session(env); }
IMPL(jboolean, ContactlessIsAgentAuthRequired)(JNIEnv *env, jobject self, jlong id) { no_session(env); return JNI_FALSE; }
IMPL(void, ContactlessAgentAuthApprove)(JNIEnv *env, jobject self, jlong id) { no_session(env); }
IMPL(void, ContactlessSetLogin)(JNIEnv *env, jobject self, jlong id, jstring login) { no_session(env); }
IMPL(void, ContactlessSetPassword)(JNIEnv *env, jobject self, jlong id, jstring password) { no_session(env); }
IMPL(void, ContactlessSetAutofillDomain)(JNIEnv *env, jobject self, jlong id, jstring url) { no_session(env); }
IMPL(void, ContactlessSendResponse)(JNIEnv *env, jobject self, jlong id) { no_session(env); }

IMPL(jboolean, ContactlessShouldDisplayIntro)(JNIEnv *env, jobject self) {
    return flag_file(env, "contactless-intro", 0) ? JNI_FALSE : JNI_TRUE;
}

IMPL(void, ContactlessDidDisplayIntro)(JNIEnv *env, jobject self) { flag_file(env, "contactless-intro", 1); }

IMPL(jboolean, ContactlessShouldDisplayTooltip)(JNIEnv *env, jobject self) {
    return flag_file(env, "contactless-tooltip", 0) ? JNI_FALSE : JNI_TRUE;
}

IMPL(void, ContactlessDidDisplayTooltip)(JNIEnv *env, jobject self) { flag_file(env, "contactless-tooltip", 1); }

IMPL(jboolean, ContactlessShouldAskFeedback)(JNIEnv *env, jobject self) { return JNI_FALSE; }

IMPL(jint, ContactlessTrackGetCode)(JNIEnv *env, jobject self, jint authType) { return authType; }

IMPL(void, ContactlessTrackNewTransaction)(JNIEnv *env, jobject self) {
    app_log(env, "SPC stand-in: contactless transaction");
}

/* ---- MkTimeShift: seconds of mktime() for local midnight of the given yyyy-MM-dd ---- */

JNIEXPORT jint JNICALL Java_com_cyvatro_android_spc_api_helpers_MkTimeShift_calculateMkTimeShift(JNIEnv *env, jclass cls, jstring date) {
    char s[32];
    struct tm tm;
    memset(&tm, 0, sizeof tm);
    get_str(env, date, s, sizeof s, 0);
    if (sscanf(s, "%d-%d-%d", &tm.tm_year, &tm.tm_mon, &tm.tm_mday) != 3) return 0;
    tm.tm_year -= 1900;
    tm.tm_mon -= 1;
    tm.tm_isdst = -1;
    return (jint) mktime(&tm);
}
