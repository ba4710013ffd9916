/* Replacement for the native library spph-wrapper (password health) that the app loads at start,
 * written from the Java callers (SpphJniApiImpl, SpphWrapper, SecurityDashboardManager and
 * SecurityDashboardDataRefresher); not the maker's code.
 * The session handle is the vault handle of the spdb replacement. The vault's logins are read
 * through spdb_each_login, a plain C function that the spdb replacement exports (found in the
 * already loaded libspdb.so); without it the calls that need the vault throw SpphException.
 * A credential is one password: EnumCredentials gives each distinct password of the vault once,
 * and its logins are those that use it. A credential is weak when its estimated strength is below
 * 50 bits (length times log2 of the character classes it uses), reused when more than one login
 * uses it, old (expired) when its login was last changed more than 365 days ago, and compromised
 * when its SHA-1 is in breached.h, a stand-in for the breach service. Severity: Critical when
 * compromised, High when reused, Medium when weak or old. Domain breaches (dark web monitoring)
 * need the server, which this replacement has not: GetBreachStatusForProvider returns null.
 * Ignored logins, the health state and the shown categories are kept in memory for the process. */
#define _GNU_SOURCE
#include <jni.h>
#include <dlfcn.h>
#include <link.h>
#include <openssl/sha.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include "breached.h"

#define IFC "com/cyvatro/android/spph/api/ifc/"
#define RET_FAIL 3
#define OLD_DAYS 365
#define WEAK_GUESSES 1125899906842624.0 /* 2^50 */

/* ---- the vault's logins, from the spdb replacement ---- */

/* accountType 1 app, 2 web; times in ms since the epoch; a non-zero return stops the walk. */
typedef int (*spdb_login_fn)(void *ud, long long login, long long account, int accountType, const char *user,
                             const char *password, long long createdMs, long long modifiedMs);
typedef int (*spdb_each_login_t)(long long vault, spdb_login_fn fn, void *ud);

typedef struct {
    long long login, account, created, modified;
    int type;
    char *password;
} Login;

typedef struct {
    Login *v;
    int n, cap;
} Logins;

static int find_spdb(struct dl_phdr_info *info, size_t size, void *out) {
    const char *p = info->dlpi_name, *s = p ? strrchr(p, '/') : NULL;
    if (s && !strcmp(s + 1, "libspdb.so")) {
        void *h = dlopen(p, RTLD_NOW | RTLD_NOLOAD);
        if (h) *(void **) out = dlsym(h, "spdb_each_login");
        return 1;
    }
    return 0;
}

static spdb_each_login_t each_login(void) {
    static spdb_each_login_t fn;
    if (!fn) dl_iterate_phdr(find_spdb, &fn);
    return fn;
}

static int add_login(void *ud, long long login, long long account, int type, const char *user, const char *password,
                     long long created, long long modified) {
    Logins *l = ud;
    if (l->n == l->cap) {
        l->cap = l->cap ? l->cap * 2 : 32;
        l->v = realloc(l->v, l->cap * sizeof(Login));
    }
    l->v[l->n++] = (Login) { login, account, created, modified, type, strdup(password ? password : "") };
    return 0;
}

static void free_logins(Logins *l) {
    for (int i = 0; i < l->n; i++) free(l->v[i].password);
    free(l->v);
}

static void throw_spph(JNIEnv *e, const char *msg) {
    jclass c = (*e)->FindClass(e, IFC "SpphException");
    jobject x = (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "(ILjava/lang/String;)V"), RET_FAIL,
                                (*e)->NewStringUTF(e, msg));
    (*e)->Throw(e, (jthrowable) x);
}

/* Reads every login of the vault; on failure throws SpphException and returns 0. */
static int load(JNIEnv *e, jlong vault, Logins *l) {
    memset(l, 0, sizeof *l);
    spdb_each_login_t fn = each_login();
    if (!fn) { throw_spph(e, "spdb_each_login not found in libspdb.so"); return 0; }
    if (fn(vault, add_login, l) != 0) { free_logins(l); memset(l, 0, sizeof *l); throw_spph(e, "vault not readable"); return 0; }
    return 1;
}

/* ---- credentials ---- */

typedef struct {
    char *user, *password;
} Cred;

static jlong cred_new(const char *user, const char *password) {
    Cred *c = malloc(sizeof *c);
    c->user = strdup(user ? user : "");
    c->password = strdup(password ? password : "");
    return (jlong) (intptr_t) c;
}

static Cred *cred(jlong h) { return (Cred *) (intptr_t) h; }

static char *jstr(JNIEnv *e, jstring s) {
    if (!s) return strdup("");
    const char *u = (*e)->GetStringUTFChars(e, s, NULL);
    char *r = strdup(u);
    (*e)->ReleaseStringUTFChars(e, s, u);
    return r;
}

static int is_compromised(const char *password) {
    unsigned char d[SHA_DIGEST_LENGTH];
    char hex[2 * SHA_DIGEST_LENGTH + 1];
    SHA1((const unsigned char *) password, strlen(password), d);
    for (int i = 0; i < SHA_DIGEST_LENGTH; i++) sprintf(hex + 2 * i, "%02X", d[i]);
    for (size_t i = 0; i < sizeof BREACHED_SHA1 / sizeof *BREACHED_SHA1; i++)
        if (!strcmp(hex, BREACHED_SHA1[i])) return 1;
    return 0;
}

static int is_weak(const char *password) {
    int lower = 0, upper = 0, digit = 0, other = 0, n = 0;
    for (const unsigned char *p = (const unsigned char *) password; *p; p++) {
        if ((*p & 0xC0) == 0x80) continue;
        n++;
        if (*p >= 'a' && *p <= 'z') lower = 1;
        else if (*p >= 'A' && *p <= 'Z') upper = 1;
        else if (*p >= '0' && *p <= '9') digit = 1;
        else other = 1;
    }
    double pool = 26 * lower + 26 * upper + 10 * digit + 33 * other, guesses = 1;
    for (int i = 0; i < n; i++) guesses *= pool;
    return guesses < WEAK_GUESSES;
}

/* How many logins of the vault use this password. */
static int uses(const Logins *l, const char *password) {
    int k = 0;
    for (int i = 0; i < l->n; i++) k += !strcmp(l->v[i].password, password);
    return k;
}

static const Login *login_of(const Logins *l, long long account, long long login) {
    for (int i = 0; i < l->n; i++)
        if (l->v[i].login == login && (account <= 0 || l->v[i].account == account)) return &l->v[i];
    return NULL;
}

static int is_old(const Login *x) {
    long long t = x->modified ? x->modified : x->created;
    return t > 0 && (long long) time(NULL) * 1000 - t > (long long) OLD_DAYS * 86400000LL;
}

/* ---- state kept for the process ---- */

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static volatile int stop_requested, running;
static int health_state; /* SpphState ordinal: 0 Disabled */

typedef struct {
    long long vault, account, login;
} Ignored;
static Ignored *ignored;
static int nignored;

/* Per category, a hash of the login ids last marked as shown (0: none). */
static unsigned long long shown[8];

static int ignored_at(long long vault, long long account, long long login) {
    for (int i = 0; i < nignored; i++)
        if (ignored[i].vault == vault && ignored[i].account == account && ignored[i].login == login) return i;
    return -1;
}

static unsigned long long ids_hash(JNIEnv *e, jlongArray ids) {
    unsigned long long h = 1469598103934665603ULL;
    jsize n = ids ? (*e)->GetArrayLength(e, ids) : 0;
    if (!n) return 0;
    jlong *v = (*e)->GetLongArrayElements(e, ids, NULL);
    for (jsize i = 0; i < n; i++) h = (h ^ (unsigned long long) v[i]) * 1099511628211ULL;
    (*e)->ReleaseLongArrayElements(e, ids, v, JNI_ABORT);
    return h;
}

/* ---- JNI ---- */

#define FN(name) JNICALL Java_com_cyvatro_android_spph_api_impl_SpphJniApiImpl_##name
#define ARGS JNIEnv *e, jobject self

JNIEXPORT void FN(Initialize)(ARGS) { stop_requested = 0; }

JNIEXPORT void FN(Finalize)(ARGS) {
    pthread_mutex_lock(&lock);
    free(ignored);
    ignored = NULL;
    nignored = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void FN(RegisterLogHandler)(ARGS, jobject callback) {}
JNIEXPORT void FN(UnregisterLogHandler)(ARGS) {}

JNIEXPORT void FN(StopRunningOperations)(ARGS) { stop_requested = 1; }

JNIEXPORT jboolean FN(WaitRunningOperations)(ARGS, jlong timeoutMs) {
    struct timespec ts = { 0, 10000000 };
    for (jlong waited = 0; running && waited < timeoutMs; waited += 10) nanosleep(&ts, NULL);
    stop_requested = 0;
    return running ? JNI_FALSE : JNI_TRUE;
}

JNIEXPORT jlong FN(CredentialMake)(ARGS, jstring username, jstring password) {
    char *u = jstr(e, username), *p = jstr(e, password);
    jlong h = cred_new(u, p);
    free(u); free(p);
    return h;
}

JNIEXPORT void FN(CredentialDispose)(ARGS, jlong h) {
    if (!h) return;
    free(cred(h)->user); free(cred(h)->password); free(cred(h));
}

JNIEXPORT jboolean FN(CredentialAreEqual)(ARGS, jlong a, jlong b) {
    return a && b && !strcmp(cred(a)->password, cred(b)->password);
}

/* Each distinct non-empty password of the vault once, as a new handle the Java side disposes. */
static int each_credential(JNIEnv *e, jlong vault, jobject cb, jobject data, jobject progress, int only_compromised) {
    Logins l;
    if (!load(e, vault, &l)) return -1;
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, cb), "callback", "(JLjava/lang/Object;)I");
    jmethodID pm = progress ? (*e)->GetMethodID(e, (*e)->GetObjectClass(e, progress), "callback", "(JJLjava/lang/Object;)I") : NULL;
    int rc = 0;
    for (int i = 0; i < l.n && !rc; i++) {
        const char *p = l.v[i].password;
        int first = *p != 0;
        for (int j = 0; j < i && first; j++) first = strcmp(l.v[j].password, p) != 0;
        if (stop_requested) {
            jclass c = (*e)->FindClass(e, IFC "StoppedException");
            (*e)->Throw(e, (jthrowable) (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "()V")));
            rc = -1;
            break;
        }
        if (pm) (*e)->CallIntMethod(e, progress, pm, (jlong) i, (jlong) l.n, data);
        if ((*e)->ExceptionCheck(e)) { rc = -1; break; }
        if (!first || (only_compromised && !is_compromised(p))) continue;
        jlong h = cred_new("", p);
        if ((*e)->CallIntMethod(e, cb, m, h, data) != 0 || (*e)->ExceptionCheck(e)) rc = 1;
    }
    free_logins(&l);
    return rc;
}

JNIEXPORT void FN(EnumCredentials)(ARGS, jlong vault, jobject cb, jobject data) {
    each_credential(e, vault, cb, data, NULL, 0);
}

/* The password check against the breach list: each compromised credential goes to cb. */
JNIEXPORT void FN(RefreshCredentials)(ARGS, jlong vault, jobject cb, jobject progress, jboolean refreshIgnored, jobject data) {
    running = 1;
    each_credential(e, vault, cb, data, progress, 1);
    running = 0;
}

/* Domain breaches need the breach service: only the progress over the credentials is reported. */
JNIEXPORT void FN(ProcessBreaches)(ARGS, jlong vault, jobject progress, jobject cb, jobject data) {
    Logins l;
    if (!load(e, vault, &l)) return;
    jmethodID pm = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, progress), "callback", "(JJLjava/lang/Object;)I");
    for (int i = 0; i < l.n && !(*e)->ExceptionCheck(e); i++) (*e)->CallIntMethod(e, progress, pm, (jlong) i, (jlong) l.n, data);
    free_logins(&l);
}

JNIEXPORT void FN(EnumCredentialLogins)(ARGS, jlong vault, jlong h, jobject cb, jobject data) {
    Logins l;
    if (!load(e, vault, &l)) return;
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, cb), "callback", "(JIJLjava/lang/Object;)I");
    for (int i = 0; i < l.n; i++) {
        if (strcmp(l.v[i].password, cred(h)->password)) continue;
        if ((*e)->CallIntMethod(e, cb, m, (jlong) l.v[i].account, (jint) l.v[i].type, (jlong) l.v[i].login, data) != 0
            || (*e)->ExceptionCheck(e)) break;
    }
    free_logins(&l);
}

JNIEXPORT jobject FN(GetCredentialStatus)(ARGS, jlong vault, jlong h) {
    Logins l;
    if (!load(e, vault, &l)) return NULL;
    const char *p = cred(h)->password;
    int compromised = is_compromised(p), reused = uses(&l, p) > 1, weak = is_weak(p), old = 0;
    for (int i = 0; i < l.n; i++) old |= !strcmp(l.v[i].password, p) && is_old(&l.v[i]);
    free_logins(&l);
    const char *sev = compromised ? "Critical" : reused ? "High" : weak || old ? "Medium" : "None";
    jclass sc = (*e)->FindClass(e, IFC "Severity");
    jobject severity = (*e)->GetStaticObjectField(e, sc, (*e)->GetStaticFieldID(e, sc, sev, "L" IFC "Severity;"));
    jclass c = (*e)->FindClass(e, IFC "CredentialStatus");
    return (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "(ZZZZL" IFC "Severity;J)V"), JNI_FALSE,
                           (jboolean) compromised, (jboolean) reused, (jboolean) weak, severity, (jlong) time(NULL));
}

/* The app passes the account id where the header names the credential. */
JNIEXPORT jboolean FN(CredentialGetExpired)(ARGS, jlong vault, jlong account, jlong login) {
    Logins l;
    if (!load(e, vault, &l)) return JNI_FALSE;
    const Login *x = login_of(&l, account, login);
    int old = x && is_old(x);
    free_logins(&l);
    return (jboolean) old;
}

JNIEXPORT jboolean FN(CredentialGetIgnored)(ARGS, jlong vault, jlong account, jlong login) {
    pthread_mutex_lock(&lock);
    int i = ignored_at(vault, account, login);
    pthread_mutex_unlock(&lock);
    return i >= 0;
}

JNIEXPORT void FN(CredentialSetIgnored)(ARGS, jlong vault, jlong account, jlong login, jboolean value) {
    pthread_mutex_lock(&lock);
    int i = ignored_at(vault, account, login);
    if (value && i < 0) {
        ignored = realloc(ignored, (nignored + 1) * sizeof *ignored);
        ignored[nignored++] = (Ignored) { vault, account, login };
    } else if (!value && i >= 0) {
        ignored[i] = ignored[--nignored];
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean FN(CredentialVerify)(ARGS, jlong vault, jlong h) { return h != 0; }
JNIEXPORT jboolean FN(CredentialScheduleVerify)(ARGS, jlong vault, jlong h) { return h != 0; }
JNIEXPORT void FN(CredentialUnscheduleVerify)(ARGS, jlong vault, jlong h) {}

JNIEXPORT jobject FN(GetLoginDates)(ARGS, jlong vault, jlong login) {
    Logins l;
    if (!load(e, vault, &l)) return NULL;
    const Login *x = login_of(&l, 0, login);
    jlong created = x ? x->created : 0, modified = x ? x->modified : 0;
    free_logins(&l);
    jclass c = (*e)->FindClass(e, IFC "LoginDates");
    return (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "(JJ)V"), created, modified);
}

/* A password change page is known only to the breach service. */
JNIEXPORT jstring FN(getPasswordChangeUrl)(ARGS, jlong vault, jlong h, jlong login) { return NULL; }

JNIEXPORT jobject FN(GetBreachStatusForProvider)(ARGS, jlong vault, jlong h, jstring uri, jobject provider) { return NULL; }

JNIEXPORT void FN(MarkCategoryAsShown)(ARGS, jlong vault, jobject category, jlongArray ids) {
    jint k = (*e)->CallIntMethod(e, category, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, category), "getValue", "()I"));
    if (k >= 0 && k < 8) shown[k] = ids_hash(e, ids);
}

/* 1 when the category's logins differ from those last marked as shown. */
JNIEXPORT jint FN(ShouldShowCategoryChanged)(ARGS, jlong vault, jobject category, jlongArray ids) {
    jint k = (*e)->CallIntMethod(e, category, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, category), "getValue", "()I"));
    if (k < 0 || k >= 8) return 0;
    return shown[k] != ids_hash(e, ids);
}

JNIEXPORT void FN(setPasswordHealthState)(ARGS, jlong vault, jint state) { health_state = state; }
JNIEXPORT jint FN(getPasswordHealthState)(ARGS) { return health_state; }
