/* Replacement for the native library spdb that the app loads at start, written from the Java
 * callers (com.selvalix.spdb.iface.SPDBInterfaceImpl and SPDBManager); not the maker's code.
 * The vault is one SQLite file at the path the app gives. A random 256-bit data key encrypts every
 * text value (AES-256-GCM); the file keeps that key wrapped with a key derived from the master
 * password (PBKDF2-HMAC-SHA256, random salt), so a wrong password fails to unwrap it and gets
 * SPDB_RET_INCORRECT_PASSWORD. Status codes are those of RetVal. Enumerations call the fn/
 * callbacks once per row. Only the natives the app calls are here. */
#include <jni.h>
#include <sqlite3.h>
#include <openssl/evp.h>
#include <openssl/rand.h>
#include <openssl/core_names.h>
#include <openssl/sha.h>
#include <openssl/x509.h>
#include <dirent.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <sys/time.h>
#include <unistd.h>

enum { OK = 0, BAD_PARAMETER = 2, FILE_NOT_FOUND = 6, INCORRECT_PASSWORD = 7, INVALID_DB_HANDLE = 9,
       ALREADY_EXISTS = 12, INDEX_OUT_OF_RANGE = 13, UNKNOWN = 15, CALLBACK_TERMINATES = 17, SQL_ERROR = 18, NOT_EXISTS = 19,
       CRYPTO_ERR = 20, INCOMPATIBLE_FILE = 23, BACKUP_NOT_CONFIGURED = 26 };

/* Item kinds. Groups 1-4 are also the ids of the four root groups made with the file. */
enum { G_APP = 1, G_WEB = 2, G_MEMO = 3, G_BM = 4, K_APP = 11, K_WEB = 12, K_LOGIN = 13, K_BM = 14,
       K_MEMO = 15, K_ID = 16, K_CC = 17, K_BA = 18, K_FIELD = 19, K_HISTORY = 20 };

#define PKG "com/selvalix/spdb/iface/data/"
#define WL "L" PKG "WLong;"
#define WI "L" PKG "WIcon;"
#define WS "L" PKG "WString;"
#define WT "L" PKG "WTimestamp;"
#define OBJ "Ljava/lang/Object;"
#define KDF_ITER 20000

typedef struct {
    sqlite3 *db;
    int keyed;
    unsigned char key[32], kek[32], salt[16];
    char *backup_dir;
    long long backup_max;
} Vault;

/* The tests run in one JVM and share these slots; a vault that a test leaves open keeps its own. */
#define MAXV 512
static Vault vaults[MAXV];

/* ---- JNI holders ---- */

static jlong getl(JNIEnv *e, jobject o) {
    if (!o) return 0;
    jclass c = (*e)->GetObjectClass(e, o);
    return (*e)->GetLongField(e, o, (*e)->GetFieldID(e, c, "value", "J"));
}

static void setl(JNIEnv *e, jobject o, jlong v) {
    if (!o) return;
    jclass c = (*e)->GetObjectClass(e, o);
    (*e)->SetLongField(e, o, (*e)->GetFieldID(e, c, "value", "J"), v);
}

static void setfield_l(JNIEnv *e, jobject o, const char *name, jlong v) {
    jclass c = (*e)->GetObjectClass(e, o);
    (*e)->SetLongField(e, o, (*e)->GetFieldID(e, c, name, "J"), v);
}


static int getb(JNIEnv *e, jobject o) {
    if (!o) return 0;
    jclass c = (*e)->GetObjectClass(e, o);
    return (*e)->GetBooleanField(e, o, (*e)->GetFieldID(e, c, "value", "Z"));
}

/* Returns a malloc'd UTF-8 copy of a WString's value, or NULL. */
static char *gets_(JNIEnv *e, jobject o) {
    if (!o) return NULL;
    jclass c = (*e)->GetObjectClass(e, o);
    jstring s = (jstring) (*e)->GetObjectField(e, o, (*e)->GetFieldID(e, c, "value", "Ljava/lang/String;"));
    if (!s) return NULL;
    const char *u = (*e)->GetStringUTFChars(e, s, NULL);
    char *r = strdup(u);
    (*e)->ReleaseStringUTFChars(e, s, u);
    return r;
}

static void sets_(JNIEnv *e, jobject o, const char *v) {
    if (!o) return;
    jclass c = (*e)->GetObjectClass(e, o);
    (*e)->SetObjectField(e, o, (*e)->GetFieldID(e, c, "value", "Ljava/lang/String;"),
                         (*e)->NewStringUTF(e, v ? v : ""));
}

static jobject newobj(JNIEnv *e, const char *cls) {
    jclass c = (*e)->FindClass(e, cls);
    return (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "()V"));
}

static jobject wlong(JNIEnv *e, jlong v) { jobject o = newobj(e, PKG "WLong"); setl(e, o, v); return o; }
static jobject wicon(JNIEnv *e, jlong v) { jobject o = newobj(e, PKG "WIcon"); setl(e, o, v); return o; }
static jobject wts(JNIEnv *e, jlong v) { jobject o = newobj(e, PKG "WTimestamp"); setl(e, o, v); return o; }
static jobject wstr(JNIEnv *e, const char *v) { jobject o = newobj(e, PKG "WString"); sets_(e, o, v); return o; }

static Vault *vault(JNIEnv *e, jobject h) {
    jlong i = getl(e, h);
    if (i < 1 || i > MAXV || !vaults[i - 1].db) return NULL;
    return &vaults[i - 1];
}

/* Windows FILETIME (100 ns since 1601), the SPDB timestamp. */
static long long now_ft(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return ((long long) tv.tv_sec * 1000 + tv.tv_usec / 1000 + 11644473600000LL) * 10000LL;
}

/* ---- crypto ---- */

static int gcm(int enc, const unsigned char *key, const unsigned char *iv, const unsigned char *in, int n,
               unsigned char *out, unsigned char *tag) {
    EVP_CIPHER_CTX *c = EVP_CIPHER_CTX_new();
    int l = 0, ok = EVP_CipherInit_ex(c, EVP_aes_256_gcm(), NULL, key, iv, enc);
    if (ok && !enc) ok = EVP_CIPHER_CTX_ctrl(c, EVP_CTRL_GCM_SET_TAG, 16, tag);
    if (ok && n) ok = EVP_CipherUpdate(c, out, &l, in, n);
    if (ok) ok = EVP_CipherFinal_ex(c, out + l, &l);
    if (ok && enc) ok = EVP_CIPHER_CTX_ctrl(c, EVP_CTRL_GCM_GET_TAG, 16, tag);
    EVP_CIPHER_CTX_free(c);
    return ok;
}

/* blob = iv(12) | tag(16) | ciphertext */
static unsigned char *seal(const unsigned char *key, const void *plain, int n, int *outn) {
    unsigned char *b = malloc(28 + n + 1);
    RAND_bytes(b, 12);
    if (!gcm(1, key, b, plain, n, b + 28, b + 12)) { free(b); return NULL; }
    *outn = 28 + n;
    return b;
}

static unsigned char *unseal(const unsigned char *key, const unsigned char *b, int n, int *outn) {
    if (n < 28) return NULL;
    unsigned char *p = malloc(n - 28 + 1);
    if (!gcm(0, key, b, b + 28, n - 28, p, (unsigned char *) b + 12)) { free(p); return NULL; }
    p[n - 28] = 0;
    *outn = n - 28;
    return p;
}

static void derive(const char *password, const unsigned char *salt, unsigned char *kek) {
    PKCS5_PBKDF2_HMAC(password ? password : "", -1, salt, 16, KDF_ITER, EVP_sha256(), 32, kek);
}

/* ---- SQL helpers ---- */

static const char *SCHEMA =
    "CREATE TABLE meta(k TEXT PRIMARY KEY, v);"
    "CREATE TABLE item(id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, parent INTEGER, icon INTEGER DEFAULT 0,"
    " num INTEGER DEFAULT 0, ts INTEGER DEFAULT 0, name BLOB, s1 BLOB, s2 BLOB,"
    " created INTEGER, modified INTEGER, deleted INTEGER DEFAULT 0);"
    "CREATE TABLE val(kind INTEGER, owner INTEGER, vid INTEGER, value BLOB, created INTEGER, modified INTEGER,"
    " deleted INTEGER DEFAULT 0, PRIMARY KEY(kind, owner, vid));"
    "CREATE TABLE link(account INTEGER, login INTEGER, PRIMARY KEY(account, login));"
    "CREATE TABLE passkey(login INTEGER PRIMARY KEY, rp TEXT, cred BLOB, user BLOB, key BLOB, counter INTEGER, created INTEGER);";

static int bind_enc(Vault *v, sqlite3_stmt *st, int i, const char *s) {
    if (!s) return sqlite3_bind_null(st, i);
    int n;
    unsigned char *b = seal(v->key, s, (int) strlen(s), &n);
    if (!b) return SQLITE_ERROR;
    return sqlite3_bind_blob(st, i, b, n, free);
}

static char *col_dec(Vault *v, sqlite3_stmt *st, int i) {
    if (sqlite3_column_type(st, i) == SQLITE_NULL || !v->keyed) return NULL;
    int n;
    return (char *) unseal(v->key, sqlite3_column_blob(st, i), sqlite3_column_bytes(st, i), &n);
}

/* Prepares sql and binds the arguments: 'l' long long, 's' encrypted string, 'r' raw blob (ptr, len). */
static sqlite3_stmt *prep(Vault *v, const char *sql, const char *fmt, ...) {
    sqlite3_stmt *st;
    if (sqlite3_prepare_v2(v->db, sql, -1, &st, NULL) != SQLITE_OK) return NULL;
    va_list ap;
    va_start(ap, fmt);
    for (int i = 0; fmt && fmt[i]; i++) {
        if (fmt[i] == 'l') sqlite3_bind_int64(st, i + 1, va_arg(ap, long long));
        else if (fmt[i] == 's') bind_enc(v, st, i + 1, va_arg(ap, const char *));
    }
    va_end(ap);
    return st;
}

static int run(sqlite3_stmt *st) {
    if (!st) return SQL_ERROR;
    int r = sqlite3_step(st);
    sqlite3_finalize(st);
    return (r == SQLITE_DONE || r == SQLITE_ROW) ? OK : SQL_ERROR;
}

/* ---- meta ---- */

static int meta_get(Vault *v, const char *k, unsigned char *buf, int cap) {
    sqlite3_stmt *st = NULL;
    if (sqlite3_prepare_v2(v->db, "SELECT v FROM meta WHERE k=?", -1, &st, NULL) != SQLITE_OK) return -1;
    sqlite3_bind_text(st, 1, k, -1, SQLITE_STATIC);
    int n = -1;
    if (sqlite3_step(st) == SQLITE_ROW) {
        n = sqlite3_column_bytes(st, 0);
        if (n > cap) n = cap;
        memcpy(buf, sqlite3_column_blob(st, 0), n);
    }
    sqlite3_finalize(st);
    return n;
}

static void meta_set(Vault *v, const char *k, const void *b, int n) {
    sqlite3_stmt *st;
    sqlite3_prepare_v2(v->db, "INSERT OR REPLACE INTO meta(k, v) VALUES(?, ?)", -1, &st, NULL);
    sqlite3_bind_text(st, 1, k, -1, SQLITE_STATIC);
    sqlite3_bind_blob(st, 2, b, n, SQLITE_TRANSIENT);
    run(st);
}

static long long meta_getl(Vault *v, const char *k) {
    long long x = 0;
    return meta_get(v, k, (unsigned char *) &x, sizeof x) == sizeof x ? x : 0;
}

static void meta_setl(Vault *v, const char *k, long long x) { meta_set(v, k, &x, sizeof x); }

/* Wraps the data key with the current password key and writes salt and wrapped key. */
static void store_wrapped_key(Vault *v) {
    int n;
    unsigned char *w = seal(v->kek, v->key, 32, &n);
    meta_set(v, "salt", v->salt, 16);
    meta_set(v, "key", w, n);
    free(w);
}

/* Unwraps the data key from the file with the password; 0 on success. */
static int unlock(Vault *v, const char *password) {
    unsigned char w[128];
    int n;
    if (meta_get(v, "salt", v->salt, 16) != 16 || (n = meta_get(v, "key", w, sizeof w)) <= 0) return INCOMPATIBLE_FILE;
    derive(password, v->salt, v->kek);
    int kn;
    unsigned char *k = unseal(v->kek, w, n, &kn);
    if (!k || kn != 32) { free(k); return INCORRECT_PASSWORD; }
    memcpy(v->key, k, 32);
    free(k);
    v->keyed = 1;
    return OK;
}

static int open_file(const char *path, int flags, sqlite3 **db) {
    if (sqlite3_open_v2(path, db, flags, NULL) != SQLITE_OK) { sqlite3_close(*db); *db = NULL; return FILE_NOT_FOUND; }
    if (sqlite3_exec(*db, "SELECT count(*) FROM meta", NULL, NULL, NULL) != SQLITE_OK) {
        sqlite3_close(*db); *db = NULL; return INCOMPATIBLE_FILE;
    }
    return OK;
}

static Vault *new_vault(JNIEnv *e, jobject h, sqlite3 *db) {
    for (int i = 0; i < MAXV; i++)
        if (!vaults[i].db) {
            memset(&vaults[i], 0, sizeof(Vault));
            vaults[i].db = db;
            setl(e, h, i + 1);
            return &vaults[i];
        }
    return NULL;
}

static void close_vault(Vault *v) {
    sqlite3_close(v->db);
    free(v->backup_dir);
    memset(v, 0, sizeof(Vault));
}

/* ---- items ---- */

typedef struct { long long id, kind, parent, icon, num, ts, c, m, d; char *name, *s1, *s2; } Row;

static const char *COLS = "SELECT id, kind, parent, icon, num, ts, created, modified, deleted, name, s1, s2 FROM item ";

static void read_row(Vault *v, sqlite3_stmt *st, Row *r) {
    long long *f = &r->id;
    for (int i = 0; i < 9; i++) f[i] = sqlite3_column_int64(st, i);
    r->name = col_dec(v, st, 9);
    r->s1 = col_dec(v, st, 10);
    r->s2 = col_dec(v, st, 11);
}

static void free_row(Row *r) { free(r->name); free(r->s1); free(r->s2); }

static int get_item(Vault *v, long long id, int kind, Row *r) {
    char sql[256];
    snprintf(sql, sizeof sql, "%sWHERE id=? AND kind=?", COLS);
    sqlite3_stmt *st = prep(v, sql, "ll", id, (long long) kind);
    int rc = NOT_EXISTS;
    if (st && sqlite3_step(st) == SQLITE_ROW) { read_row(v, st, r); rc = OK; }
    sqlite3_finalize(st);
    return rc;
}

/* Group id 0 means the kind's root group. */
static long long root_of(int kind, long long group) {
    if (group > 0) return group;
    switch (kind) {
        case K_APP: case G_APP: return G_APP;
        case K_WEB: case G_WEB: return G_WEB;
        case K_MEMO: case G_MEMO: return G_MEMO;
        case K_BM: case G_BM: return G_BM;
    }
    return 0;
}

static int insert_item(Vault *v, int kind, long long parent, long long icon, long long num, long long ts,
                       const char *name, const char *s1, const char *s2, JNIEnv *e, jobject idOut) {
    long long t = now_ft();
    int rc = run(prep(v, "INSERT INTO item(kind, parent, icon, num, ts, name, s1, s2, created, modified) "
                         "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "lllllsssll",
                      (long long) kind, parent, icon, num, ts, name, s1, s2, t, t));
    if (rc == OK) setl(e, idOut, sqlite3_last_insert_rowid(v->db));
    return rc;
}

static int update_item(Vault *v, long long id, int kind, long long parent, long long icon, long long num,
                       long long ts, const char *name, const char *s1, const char *s2) {
    int rc = run(prep(v, "UPDATE item SET parent=?, icon=?, num=?, ts=?, name=?, s1=?, s2=?, modified=? "
                         "WHERE id=? AND kind=?", "llllsssll" "l",
                      parent, icon, num, ts, name, s1, s2, now_ft(), id, (long long) kind));
    return rc == OK && sqlite3_changes(v->db) == 0 ? NOT_EXISTS : rc;
}

static int mark_deleted(Vault *v, long long id, int kind) {
    int rc = run(prep(v, "UPDATE item SET deleted=?, modified=? WHERE id=? AND kind=?", "llll",
                      now_ft(), now_ft(), id, (long long) kind));
    return rc == OK && sqlite3_changes(v->db) == 0 ? NOT_EXISTS : rc;
}

/* Calls back per row; the row-to-arguments mapping is per callback shape. */
enum { CB_ACCOUNT, CB_GROUP, CB_BOOKMARK, CB_ENTRY };

static int enumerate(JNIEnv *e, Vault *v, jobject cb, jobject ctx, int shape, const char *where,
                     const char *fmt, long long a, long long b) {
    if (!cb) return BAD_PARAMETER;
    static const char *sigs[] = {
        "(" WL WL WS WS WL WI WS WL WT WT WT OBJ ")I",
        "(" WL WL WL WI WS WT WT WT OBJ ")I",
        "(" WL WL WL WI WS WS WT WT WT OBJ ")I",
        "(" WL WL WS WT WT WT OBJ ")I" };
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, cb), "callback", sigs[shape]);
    if (!m) return BAD_PARAMETER;
    char sql[512];
    snprintf(sql, sizeof sql, "%sWHERE %s ORDER BY id", COLS, where);
    sqlite3_stmt *st = prep(v, sql, fmt, a, b);
    if (!st) return SQL_ERROR;
    int rc = OK;
    jlong hv = (jlong) (v - vaults) + 1;
    while (rc == OK && sqlite3_step(st) == SQLITE_ROW) {
        Row r;
        read_row(v, st, &r);
        (*e)->PushLocalFrame(e, 16);
        jvalue x[12];
        x[0].l = wlong(e, hv);
        x[1].l = wlong(e, r.id);
        int k = 2;
        if (shape == CB_ACCOUNT) {
            x[k++].l = wstr(e, r.name); x[k++].l = wstr(e, r.s1); x[k++].l = wlong(e, r.num);
            x[k++].l = wicon(e, r.icon); x[k++].l = wstr(e, r.s2); x[k++].l = wlong(e, r.parent);
        } else if (shape == CB_GROUP) {
            x[k++].l = wlong(e, r.parent); x[k++].l = wicon(e, r.icon); x[k++].l = wstr(e, r.name);
        } else if (shape == CB_BOOKMARK) {
            x[k++].l = wlong(e, r.parent); x[k++].l = wicon(e, r.icon); x[k++].l = wstr(e, r.name);
            x[k++].l = wstr(e, r.s1);
        } else {
            x[k++].l = wstr(e, r.name);
        }
        x[k++].l = wts(e, r.c); x[k++].l = wts(e, r.m); x[k++].l = wts(e, r.d);
        x[k].l = ctx;
        jint ret = (*e)->CallIntMethodA(e, cb, m, x);
        (*e)->PopLocalFrame(e, NULL);
        free_row(&r);
        if ((*e)->ExceptionCheck(e) || ret != 0) rc = CALLBACK_TERMINATES;
    }
    sqlite3_finalize(st);
    return rc;
}

/* Rows of one kind in a group (-1: every group), live ones unless includeDeleted. */
static int enum_kind(JNIEnv *e, Vault *v, jobject cb, jobject ctx, int shape, int kind, long long group,
                     long long includeDeleted) {
    char sql[160];
    snprintf(sql, sizeof sql, "kind=%d AND (%lld<0 OR parent=%lld) AND id>4%s", kind, group,
             group < 0 ? group : root_of(kind, group), includeDeleted ? "" : " AND deleted=0");
    return enumerate(e, v, cb, ctx, shape, sql, "", 0, 0);
}

/* ---- values (identity, card, bank account, account fields) ---- */

static int val_get(Vault *v, int kind, long long owner, long long vid, char **value, long long *t) {
    sqlite3_stmt *st = prep(v, "SELECT value, created, modified, deleted FROM val WHERE kind=? AND owner=? AND vid=?",
                            "lll", (long long) kind, owner, vid);
    int rc = NOT_EXISTS;
    if (st && sqlite3_step(st) == SQLITE_ROW) {
        *value = col_dec(v, st, 0);
        for (int i = 0; i < 3; i++) t[i] = sqlite3_column_int64(st, i + 1);
        rc = OK;
    }
    sqlite3_finalize(st);
    return rc;
}

static int val_put(Vault *v, int kind, long long owner, long long vid, const char *value, int create) {
    long long t = now_ft();
    if (create)
        return run(prep(v, "INSERT OR REPLACE INTO val(kind, owner, vid, value, created, modified, deleted) "
                           "VALUES(?, ?, ?, ?, ?, ?, 0)", "lllsll", (long long) kind, owner, vid, value, t, t));
    int rc = run(prep(v, "UPDATE val SET value=?, modified=?, deleted=0 WHERE kind=? AND owner=? AND vid=?", "sllll",
                      value, t, (long long) kind, owner, vid));
    return rc == OK && sqlite3_changes(v->db) == 0 ? NOT_EXISTS : rc;
}

static int val_delete(Vault *v, int kind, long long owner, long long vid) {
    long long t = now_ft();
    int rc = run(prep(v, "UPDATE val SET deleted=?, modified=? WHERE kind=? AND owner=? AND vid=?", "lllll",
                      t, t, (long long) kind, owner, vid));
    return rc == OK && sqlite3_changes(v->db) == 0 ? NOT_EXISTS : rc;
}

/* FNIdentityValues: one call per live value of an owner. */
static int val_enum(JNIEnv *e, Vault *v, jobject cb, jobject ctx, int kind, long long owner, long long includeDeleted) {
    if (!cb) return BAD_PARAMETER;
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, cb), "callback", "(" WL WL WS WT WT WT OBJ ")I");
    if (!m) return BAD_PARAMETER;
    sqlite3_stmt *st = prep(v, includeDeleted
                                   ? "SELECT vid, value, created, modified, deleted FROM val WHERE kind=? AND owner=? ORDER BY vid"
                                   : "SELECT vid, value, created, modified, deleted FROM val WHERE kind=? AND owner=? AND deleted=0 ORDER BY vid",
                            "ll", (long long) kind, owner);
    if (!st) return SQL_ERROR;
    int rc = OK;
    while (rc == OK && sqlite3_step(st) == SQLITE_ROW) {
        char *value = col_dec(v, st, 1);
        (*e)->PushLocalFrame(e, 16);
        jvalue x[10];
        int k = 0;
        x[k++].l = wlong(e, owner);
        x[k++].l = wlong(e, sqlite3_column_int64(st, 0));
        x[k++].l = wstr(e, value);
        for (int i = 0; i < 3; i++) x[k++].l = wts(e, sqlite3_column_int64(st, 2 + i));
        x[k].l = ctx;
        jint ret = (*e)->CallIntMethodA(e, cb, m, x);
        (*e)->PopLocalFrame(e, NULL);
        free(value);
        if ((*e)->ExceptionCheck(e) || ret != 0) rc = CALLBACK_TERMINATES;
    }
    sqlite3_finalize(st);
    return rc;
}

/* ---- URLs ---- */

/* Host of a URL, lower case, without scheme, user, port, path or a leading "www.". */
static void host_of(const char *url, char *out, int cap) {
    const char *p = url ? url : "";
    const char *s = strstr(p, "://");
    if (s) p = s + 3;
    const char *end = p + strcspn(p, "/?#");
    const char *at = memchr(p, '@', end - p);
    if (at) p = at + 1;
    const char *colon = memchr(p, ':', end - p);
    if (colon) end = colon;
    int n = (int) (end - p);
    if (n >= cap) n = cap - 1;
    for (int i = 0; i < n; i++) out[i] = (char) ((p[i] >= 'A' && p[i] <= 'Z') ? p[i] + 32 : p[i]);
    out[n] = 0;
    if (!strncmp(out, "www.", 4)) memmove(out, out + 4, strlen(out + 4) + 1);
}

/* The last `levels` labels of the host ("mail.example.com" at 2 gives "example.com"); an IP
 * address or a shorter host is kept whole. */
static void domain_of_level(const char *url, int levels, char *out, int cap) {
    char h[512];
    host_of(url, h, sizeof h);
    char *d = h;
    if (strspn(h, "0123456789.") != strlen(h)) {
        int seen = 0;
        for (char *q = h + strlen(h); q > h; q--)
            if (q[-1] == '.' && ++seen == levels) { d = q; break; }
    }
    snprintf(out, cap, "%s", d);
}

static void domain_of(const char *url, char *out, int cap) { domain_of_level(url, 2, out, cap); }

static void scheme_of(const char *url, char *out, int cap) {
    const char *s = url ? strstr(url, "://") : NULL;
    int n = s ? (int) (s - url) : 0;
    if (n >= cap) n = cap - 1;
    for (int i = 0; i < n; i++) out[i] = (char) ((url[i] >= 'A' && url[i] <= 'Z') ? url[i] + 32 : url[i]);
    out[n] = 0;
}

/* LinkCompare masks: DOMAIN2..DOMAIN7 are bits 25..30 (the highest set one gives the number of
 * host labels compared, 2 when none), SCHEME is bit 31. */
#define WEBCM_DOMAIN2 (1LL << 25)
#define WEBCM_SCHEME (1LL << 31)

static int url_match(const char *a, const char *b, long long mask) {
    int levels = 2;
    for (int l = 7; l >= 2; l--) if (mask & (1LL << (23 + l))) { levels = l; break; }
    char x[512], y[512];
    domain_of_level(a, levels, x, sizeof x);
    domain_of_level(b, levels, y, sizeof y);
    if (!x[0] || strcmp(x, y)) return 0;
    if (mask & WEBCM_SCHEME) {
        scheme_of(a, x, sizeof x);
        scheme_of(b, y, sizeof y);
        if (strcmp(x, y)) return 0;
    }
    return 1;
}


/* ---- backups ---- */

static int backup_list(Vault *v, char names[][64], int cap) {
    DIR *d = v->backup_dir ? opendir(v->backup_dir) : NULL;
    int n = 0;
    if (!d) return 0;
    struct dirent *de;
    while ((de = readdir(d)) && n < cap)
        if (!strncmp(de->d_name, "spdb_backup_", 12) && strlen(de->d_name) < 64) strcpy(names[n++], de->d_name);
    closedir(d);
    qsort(names, n, 64, (int (*)(const void *, const void *)) strcmp);
    return n;
}

static int copy_db(sqlite3 *to, sqlite3 *from) {
    sqlite3_backup *b = sqlite3_backup_init(to, "main", from, "main");
    if (!b) return SQL_ERROR;
    sqlite3_backup_step(b, -1);
    return sqlite3_backup_finish(b) == SQLITE_OK ? OK : SQL_ERROR;
}

/* ==== JNI ==== */

#define FN(name) JNICALL Java_com_selvalix_spdb_iface_SPDBInterfaceImpl_SPDB_1##name
#define ARGS JNIEnv *e, jobject self
#define VAULT Vault *v = vault(e, h); if (!v) return INVALID_DB_HANDLE;
#define KEYED VAULT if (!v->keyed) return INCORRECT_PASSWORD;

JNIEXPORT jint FN(GlobalInit)(ARGS) { return OK; }
JNIEXPORT jint FN(InitCrypto)(ARGS) { return OK; }

JNIEXPORT jint FN(CreateDatabase)(ARGS, jobject path, jobject user, jobject password, jobject options) {
    char *p = gets_(e, path), *pw = gets_(e, password);
    int rc = OK;
    struct stat sb;
    sqlite3 *db = NULL;
    if (!p) rc = BAD_PARAMETER;
    else if (stat(p, &sb) == 0) rc = ALREADY_EXISTS;
    else if (sqlite3_open_v2(p, &db, SQLITE_OPEN_READWRITE | SQLITE_OPEN_CREATE, NULL) != SQLITE_OK) rc = FILE_NOT_FOUND;
    else if (sqlite3_exec(db, SCHEMA, NULL, NULL, NULL) != SQLITE_OK) rc = SQL_ERROR;
    if (rc == OK) {
        Vault t = { .db = db };
        RAND_bytes(t.key, 32);
        RAND_bytes(t.salt, 16);
        derive(pw, t.salt, t.kek);
        t.keyed = 1;
        store_wrapped_key(&t);
        long long now = now_ft();
        static const int roots[] = { G_APP, G_WEB, G_MEMO, G_BM };
        for (int i = 0; i < 4; i++)
            run(prep(&t, "INSERT INTO item(id, kind, parent, created, modified) VALUES(?, ?, 0, ?, ?)", "llll",
                     (long long) roots[i], (long long) roots[i], now, now));
        memset(&t, 0, sizeof t);
    }
    if (db) sqlite3_close(db);
    free(p); free(pw);
    return rc;
}

JNIEXPORT jint FN(OpenDatabase)(ARGS, jobject path, jobject store, jobject password, jobject h, jobject allowUpgrade) {
    char *p = gets_(e, path), *pw = gets_(e, password);
    sqlite3 *db = NULL;
    struct stat sb;
    int rc = !p ? BAD_PARAMETER : stat(p, &sb) != 0 ? FILE_NOT_FOUND : open_file(p, SQLITE_OPEN_READWRITE, &db);
    if (rc == OK) {
        Vault *v = new_vault(e, h, db);
        if (!v) { sqlite3_close(db); rc = UNKNOWN; }
        else if ((rc = unlock(v, pw)) != OK) { close_vault(v); setl(e, h, 0); }
    }
    free(p); free(pw);
    return rc;
}

/* Opens the file for reading its flags only; no value can be decrypted through this handle. */
JNIEXPORT jint FN(OpenDatabaseWithoutPassword)(ARGS, jobject path, jobject store, jobject h, jobject licenseId) {
    char *p = gets_(e, path);
    sqlite3 *db = NULL;
    struct stat sb;
    int rc = !p ? BAD_PARAMETER : stat(p, &sb) != 0 ? FILE_NOT_FOUND : open_file(p, SQLITE_OPEN_READONLY, &db);
    if (rc == OK && !new_vault(e, h, db)) { sqlite3_close(db); rc = UNKNOWN; }
    free(p);
    return rc;
}

JNIEXPORT jint FN(CloseDatabase)(ARGS, jobject h) {
    VAULT
    close_vault(v);
    setl(e, h, 0);
    return OK;
}

JNIEXPORT jint FN(ChangePassword)(ARGS, jobject h, jobject password) {
    KEYED
    char *pw = gets_(e, password);
    RAND_bytes(v->salt, 16);
    derive(pw, v->salt, v->kek);
    store_wrapped_key(v);
    free(pw);
    return OK;
}

JNIEXPORT jint FN(GetFlags)(ARGS, jobject h, jobject flags) { VAULT setl(e, flags, meta_getl(v, "flags")); return OK; }
JNIEXPORT jint FN(SetFlags)(ARGS, jobject h, jobject flags) { KEYED meta_setl(v, "flags", getl(e, flags)); return OK; }

JNIEXPORT jint FN(GetLastModificationDate)(ARGS, jobject h, jobject ts, jobject includeDeleted) {
    VAULT
    sqlite3_stmt *st = prep(v, getb(e, includeDeleted)
                                   ? "SELECT max(max(modified), max(deleted)) FROM item"
                                   : "SELECT max(modified) FROM item WHERE deleted=0", "");
    int rc = st && sqlite3_step(st) == SQLITE_ROW ? OK : SQL_ERROR;
    if (rc == OK) setl(e, ts, sqlite3_column_int64(st, 0));
    sqlite3_finalize(st);
    return rc;
}

/* Role values: a timestamp as decimal text. */
JNIEXPORT jint FN(TimeStampToRoleValue)(ARGS, jobject ts, jobject role) {
    char b[32];
    snprintf(b, sizeof b, "%lld", (long long) getl(e, ts));
    sets_(e, role, b);
    return OK;
}

JNIEXPORT jint FN(RoleValueToTimeStamp)(ARGS, jobject role, jobject ts) {
    char *s = gets_(e, role), *end = NULL;
    long long x = s ? strtoll(s, &end, 10) : 0;
    int rc = s && *s && end && !*end ? OK : BAD_PARAMETER;
    if (rc == OK) setl(e, ts, x);
    free(s);
    return rc;
}

/* ---- accounts (web and app share one shape) ---- */

static int acc_create(JNIEnv *e, jobject h, int kind, jobject name, jobject url, jobject type, jobject icon,
                      jobject comment, jobject group, jobject idOut) {
    KEYED
    char *n = gets_(e, name), *u = gets_(e, url), *c = gets_(e, comment);
    int rc = insert_item(v, kind, root_of(kind, getl(e, group)), getl(e, icon), getl(e, type), 0, n, u, c, e, idOut);
    free(n); free(u); free(c);
    return rc;
}

static int acc_modify(JNIEnv *e, jobject h, int kind, jobject id, jobject name, jobject url, jobject type,
                      jobject icon, jobject comment, jobject group) {
    KEYED
    char *n = gets_(e, name), *u = gets_(e, url), *c = gets_(e, comment);
    int rc = update_item(v, getl(e, id), kind, root_of(kind, getl(e, group)), getl(e, icon), getl(e, type), 0, n, u, c);
    free(n); free(u); free(c);
    return rc;
}

static int acc_get(JNIEnv *e, jobject h, int kind, jobject id, jobject group, jobject name, jobject url,
                   jobject type, jobject icon, jobject comment, jobject c, jobject m, jobject d) {
    KEYED
    Row r;
    int rc = get_item(v, getl(e, id), kind, &r);
    if (rc != OK) return rc;
    setl(e, group, r.parent); sets_(e, name, r.name); sets_(e, url, r.s1); setl(e, type, r.num);
    setl(e, icon, r.icon); sets_(e, comment, r.s2); setl(e, c, r.c); setl(e, m, r.m); setl(e, d, r.d);
    free_row(&r);
    return OK;
}

JNIEXPORT jint FN(AccWeb_1CreateAccount)(ARGS, jobject h, jobject name, jobject url, jobject type, jobject icon,
                                         jobject comment, jobject group, jobject idOut, jobject extra) {
    return acc_create(e, h, K_WEB, name, url, type, icon, comment, group, idOut);
}

JNIEXPORT jint FN(AccApp_1CreateAccount)(ARGS, jobject h, jobject name, jobject url, jobject type, jobject icon,
                                         jobject comment, jobject group, jobject idOut, jobject extra) {
    return acc_create(e, h, K_APP, name, url, type, icon, comment, group, idOut);
}

JNIEXPORT jint FN(AccWeb_1ModifyAccount)(ARGS, jobject h, jobject id, jobject name, jobject url, jobject type,
                                         jobject icon, jobject comment, jobject group, jobject extra) {
    return acc_modify(e, h, K_WEB, id, name, url, type, icon, comment, group);
}

JNIEXPORT jint FN(AccApp_1ModifyAccount)(ARGS, jobject h, jobject id, jobject name, jobject url, jobject type,
                                         jobject icon, jobject comment, jobject group, jobject extra) {
    return acc_modify(e, h, K_APP, id, name, url, type, icon, comment, group);
}

JNIEXPORT jint FN(AccWeb_1GetAccountById)(ARGS, jobject h, jobject id, jobject group, jobject name, jobject url,
                                          jobject type, jobject icon, jobject comment, jobject c, jobject m, jobject d) {
    return acc_get(e, h, K_WEB, id, group, name, url, type, icon, comment, c, m, d);
}

JNIEXPORT jint FN(AccApp_1GetAccountById)(ARGS, jobject h, jobject id, jobject group, jobject name, jobject url,
                                          jobject type, jobject icon, jobject comment, jobject c, jobject m, jobject d) {
    return acc_get(e, h, K_APP, id, group, name, url, type, icon, comment, c, m, d);
}

JNIEXPORT jint FN(AccWeb_1DeleteAccount)(ARGS, jobject h, jobject id, jobject flags) { KEYED return mark_deleted(v, getl(e, id), K_WEB); }
JNIEXPORT jint FN(AccApp_1DeleteAccount)(ARGS, jobject h, jobject id, jobject flags) { KEYED return mark_deleted(v, getl(e, id), K_APP); }

JNIEXPORT jint FN(AccWeb_1EnumerateAccounts)(ARGS, jobject h, jobject group, jobject cb, jobject flags, jobject ctx) {
    KEYED return enum_kind(e, v, cb, ctx, CB_ACCOUNT, K_WEB, getl(e, group), getl(e, flags));
}

JNIEXPORT jint FN(AccApp_1EnumerateAccounts)(ARGS, jobject h, jobject group, jobject cb, jobject flags, jobject ctx) {
    KEYED return enum_kind(e, v, cb, ctx, CB_ACCOUNT, K_APP, getl(e, group), getl(e, flags));
}

JNIEXPORT jint FN(AccWeb_1EnumerateGroups)(ARGS, jobject h, jobject parent, jobject cb, jobject flags, jobject ctx) {
    KEYED return enum_kind(e, v, cb, ctx, CB_GROUP, G_WEB, getl(e, parent), getl(e, flags));
}

JNIEXPORT jint FN(AccApp_1EnumerateGroups)(ARGS, jobject h, jobject parent, jobject cb, jobject flags, jobject ctx) {
    KEYED return enum_kind(e, v, cb, ctx, CB_GROUP, G_APP, getl(e, parent), getl(e, flags));
}

/* Accounts whose URL matches: app accounts by the whole text, web accounts by site. Ids are
 * collected first, so the callback may call back into the vault. */
static int enum_by_url(JNIEnv *e, Vault *v, int kind, const char *url, jobject cb, jobject ctx, int suitable) {
    sqlite3_stmt *st = prep(v, "SELECT id, s1, num FROM item WHERE kind=? AND deleted=0 AND id>4 ORDER BY id", "l", (long long) kind);
    if (!st) return SQL_ERROR;
    long long *ids = NULL;
    int n = 0;
    while (sqlite3_step(st) == SQLITE_ROW) {
        char *u = col_dec(v, st, 1);
        if (u && url && (kind == K_APP ? !strcmp(u, url) : url_match(u, url, sqlite3_column_int64(st, 2)))) {
            ids = realloc(ids, (n + 1) * sizeof *ids);
            ids[n++] = sqlite3_column_int64(st, 0);
        }
        free(u);
    }
    sqlite3_finalize(st);
    int rc = n == 0 && suitable ? NOT_EXISTS : OK;
    jmethodID m = suitable ? (*e)->GetMethodID(e, (*e)->GetObjectClass(e, cb), "callback", "(" WL OBJ ")I") : NULL;
    for (int i = 0; i < n && rc == OK; i++) {
        if (suitable) {
            jobject id = wlong(e, ids[i]);
            jint r = (*e)->CallIntMethod(e, cb, m, id, ctx);
            (*e)->DeleteLocalRef(e, id);
            if ((*e)->ExceptionCheck(e) || r) rc = CALLBACK_TERMINATES;
        } else {
            char where[64];
            snprintf(where, sizeof where, "kind=%d AND id=%lld", kind, ids[i]);
            rc = enumerate(e, v, cb, ctx, CB_ACCOUNT, where, "", 0, 0);
        }
    }
    free(ids);
    return rc;
}

JNIEXPORT jint FN(AccWeb_1EnumerateAccountsByUrl)(ARGS, jobject h, jobject url, jobject compare, jobject cb, jobject flags, jobject ctx) {
    KEYED
    char *u = gets_(e, url);
    int rc = enum_by_url(e, v, K_WEB, u, cb, ctx, 0);
    free(u);
    return rc;
}

JNIEXPORT jint FN(AccApp_1EnumerateAccountsByUrl)(ARGS, jobject h, jobject url, jobject compare, jobject cb, jobject flags, jobject ctx) {
    KEYED
    char *u = gets_(e, url);
    int rc = enum_by_url(e, v, K_APP, u, cb, ctx, 0);
    free(u);
    return rc;
}

JNIEXPORT jint FN(AccWeb_1FindSuitableAccount)(ARGS, jobject h, jobject url, jobject rule, jobject cb, jobject ctx) {
    KEYED
    char *u = gets_(e, url);
    int rc = enum_by_url(e, v, K_WEB, u, cb, ctx, 1);
    free(u);
    return rc;
}

JNIEXPORT jint FN(AccWeb_1GetUrlDomain)(ARGS, jobject url, jobject rule, jobject out) {
    char *u = gets_(e, url), d[512];
    domain_of(u, d, sizeof d);
    sets_(e, out, d);
    free(u);
    return d[0] ? OK : NOT_EXISTS;
}

JNIEXPORT jint FN(AccWeb_1CompareUrls)(ARGS, jobject a, jobject b, jobject flags) {
    char *x = gets_(e, a), *y = gets_(e, b);
    int rc = url_match(x, y, getl(e, flags)) ? OK : NOT_EXISTS;
    free(x); free(y);
    return rc;
}

/* Web addresses compare by their last two host labels; other schemes by scheme too. */
JNIEXPORT jint FN(GetUrlSupportedBitmask)(ARGS, jobject url, jobject bitmask) {
    char *u = gets_(e, url), h[512], sc[64];
    host_of(u, h, sizeof h);
    scheme_of(u, sc, sizeof sc);
    int rc = h[0] ? OK : NOT_EXISTS;
    if (rc == OK) setl(e, bitmask, WEBCM_DOMAIN2 | (sc[0] && strcmp(sc, "http") && strcmp(sc, "https") ? WEBCM_SCHEME : 0));
    free(u);
    return rc;
}

/* ---- logins ---- */

JNIEXPORT jint FN(Acc_1CreateLogin)(ARGS, jobject h, jobject user, jobject password, jobject desc, jobject flags,
                                    jobject expiration, jobject account, jobject idOut) {
    KEYED
    char *u = gets_(e, user), *p = gets_(e, password), *d = gets_(e, desc);
    long long acc = getl(e, account);
    int rc = insert_item(v, K_LOGIN, acc, 0, getl(e, flags), getl(e, expiration), u, p, d, e, idOut);
    if (rc == OK) rc = run(prep(v, "INSERT OR IGNORE INTO link(account, login) VALUES(?, ?)", "ll", acc, (long long) getl(e, idOut)));
    free(u); free(p); free(d);
    return rc;
}

JNIEXPORT jint FN(Acc_1CreateLoginLink)(ARGS, jobject h, jobject login, jobject account) {
    KEYED
    Row r;
    if (get_item(v, getl(e, login), K_LOGIN, &r) != OK) return NOT_EXISTS;
    free_row(&r);
    return run(prep(v, "INSERT OR IGNORE INTO link(account, login) VALUES(?, ?)", "ll", (long long) getl(e, account), (long long) getl(e, login)));
}

JNIEXPORT jint FN(Acc_1ModifyLogin)(ARGS, jobject h, jobject id, jobject user, jobject password, jobject desc,
                                    jobject flags, jobject expiration) {
    KEYED
    Row r;
    int rc = get_item(v, getl(e, id), K_LOGIN, &r);
    if (rc != OK) return rc;
    char *u = gets_(e, user), *p = gets_(e, password), *d = gets_(e, desc);
    rc = update_item(v, r.id, K_LOGIN, r.parent, 0, getl(e, flags), getl(e, expiration), u, p, d);
    /* A changed password goes into the login's history (values of kind K_HISTORY, one per change). */
    if (rc == OK && r.s1 && *r.s1 && (!p || strcmp(p, r.s1) != 0)) {
        sqlite3_stmt *st = prep(v, "SELECT COALESCE(MAX(vid), 0) + 1 FROM val WHERE kind=? AND owner=?", "ll",
                                (long long) K_HISTORY, r.id);
        long long next = st && sqlite3_step(st) == SQLITE_ROW ? sqlite3_column_int64(st, 0) : 1;
        sqlite3_finalize(st);
        rc = val_put(v, K_HISTORY, r.id, next, r.s1, 1);
    }
    free(u); free(p); free(d); free_row(&r);
    return rc;
}

/* FNLoginHistory: one call per earlier password of the login (entry id, password, when replaced). */
JNIEXPORT jint FN(Acc_1EnumerateLoginHistory)(ARGS, jobject h, jobject login, jobject cb, jobject ctx) {
    KEYED
    if (!cb) return BAD_PARAMETER;
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, cb), "callback", "(" WL WS WT OBJ ")I");
    if (!m) return BAD_PARAMETER;
    sqlite3_stmt *st = prep(v, "SELECT vid, value, created FROM val WHERE kind=? AND owner=? AND deleted=0 ORDER BY vid",
                            "ll", (long long) K_HISTORY, (long long) getl(e, login));
    if (!st) return SQL_ERROR;
    int rc = OK;
    while (rc == OK && sqlite3_step(st) == SQLITE_ROW) {
        char *value = col_dec(v, st, 1);
        (*e)->PushLocalFrame(e, 8);
        jvalue x[4];
        x[0].l = wlong(e, sqlite3_column_int64(st, 0));
        x[1].l = wstr(e, value);
        x[2].l = wts(e, sqlite3_column_int64(st, 2));
        x[3].l = ctx;
        jint ret = (*e)->CallIntMethodA(e, cb, m, x);
        (*e)->PopLocalFrame(e, NULL);
        free(value);
        if ((*e)->ExceptionCheck(e) || ret != 0) rc = CALLBACK_TERMINATES;
    }
    sqlite3_finalize(st);
    return rc;
}

JNIEXPORT jint FN(Acc_1DeleteLoginHistory)(ARGS, jobject h, jobject login) {
    KEYED
    return run(prep(v, "DELETE FROM val WHERE kind=? AND owner=?", "ll", (long long) K_HISTORY, (long long) getl(e, login)));
}

JNIEXPORT jint FN(Acc_1GetLoginById)(ARGS, jobject h, jobject id, jobject user, jobject password, jobject desc,
                                     jobject flags, jobject expiration, jobject c, jobject m, jobject d) {
    KEYED
    Row r;
    int rc = get_item(v, getl(e, id), K_LOGIN, &r);
    if (rc != OK) return rc;
    sets_(e, user, r.name); sets_(e, password, r.s1); sets_(e, desc, r.s2); setl(e, flags, r.num);
    setl(e, expiration, r.ts); setl(e, c, r.c); setl(e, m, r.m); setl(e, d, r.d);
    free_row(&r);
    return OK;
}

/* Unlinks the login from the account; a login linked nowhere else goes with it (removed, or
 * marked deleted). */
static int delete_login(Vault *v, long long l, long long a, int direct) {
    int rc = run(prep(v, "DELETE FROM link WHERE account=? AND login=?", "ll", a, l));
    if (rc == OK && sqlite3_changes(v->db) == 0) return NOT_EXISTS;
    if (rc == OK && direct)
        rc = run(prep(v, "DELETE FROM item WHERE id=? AND kind=? AND NOT EXISTS (SELECT 1 FROM link WHERE login=?)",
                      "lll", l, (long long) K_LOGIN, l));
    else if (rc == OK)
        rc = run(prep(v, "UPDATE item SET deleted=?, modified=? WHERE id=? AND kind=? AND NOT EXISTS (SELECT 1 FROM link WHERE login=?)",
                      "lllll", now_ft(), now_ft(), l, (long long) K_LOGIN, l));
    return rc;
}

JNIEXPORT jint FN(Acc_1DirectDeleteLogin)(ARGS, jobject h, jobject login, jobject account) {
    KEYED return delete_login(v, getl(e, login), getl(e, account), 1);
}

JNIEXPORT jint FN(Acc_1DeleteLogin)(ARGS, jobject h, jobject login, jobject account, jobject flags) {
    KEYED return delete_login(v, getl(e, login), getl(e, account), 0);
}

JNIEXPORT jint FN(Acc_1GetLoginLinksCount)(ARGS, jobject h, jobject login, jobject count) {
    KEYED
    sqlite3_stmt *st = prep(v, "SELECT count(*) FROM link WHERE login=?", "l", (long long) getl(e, login));
    int rc = st && sqlite3_step(st) == SQLITE_ROW ? OK : SQL_ERROR;
    if (rc == OK) setl(e, count, sqlite3_column_int64(st, 0));
    sqlite3_finalize(st);
    return rc;
}

/* Account fields: values of the account keyed by a field id of their own; the type goes in vid's
 * place of the val row through the field table below. */
JNIEXPORT jint FN(Acc_1CreateAccountField)(ARGS, jobject h, jobject account, jobject type, jobject name, jobject value, jobject idOut) {
    KEYED
    char *n = gets_(e, name), *s = gets_(e, value);
    int rc = insert_item(v, K_FIELD, getl(e, account), 0, getl(e, type), 0, n, s, NULL, e, idOut);
    free(n); free(s);
    return rc;
}

JNIEXPORT jint FN(Acc_1ModifyAccountField)(ARGS, jobject h, jobject id, jobject type, jobject name, jobject value) {
    KEYED
    Row r;
    int rc = get_item(v, getl(e, id), K_FIELD, &r);
    if (rc != OK) return rc;
    char *n = gets_(e, name), *s = gets_(e, value);
    rc = update_item(v, r.id, K_FIELD, r.parent, 0, getl(e, type), 0, n, s, NULL);
    free(n); free(s); free_row(&r);
    return rc;
}

/* The account's logins, or with account -1 every (login, account) link. */
JNIEXPORT jint FN(Acc_1EnumerateLogins)(ARGS, jobject h, jobject account, jobject cb, jobject flags, jobject ctx) {
    KEYED
    if (!cb) return BAD_PARAMETER;
    long long acc = getl(e, account);
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, cb), "callback", "(" WL WL WL WS WS WS WL WT WT WT WT OBJ ")I");
    char sql[512];
    snprintf(sql, sizeof sql, "SELECT i.id, i.kind, i.parent, i.icon, i.num, i.ts, i.created, i.modified, i.deleted, i.name, i.s1, i.s2,"
             " l.account FROM item i JOIN link l ON l.login=i.id WHERE i.kind=%d AND (?<0 OR l.account=?)%s ORDER BY i.id, l.account",
             K_LOGIN, getl(e, flags) ? "" : " AND i.deleted=0");
    sqlite3_stmt *st = prep(v, sql, "ll", acc, acc);
    if (!st) return SQL_ERROR;
    int rc = OK;
    while (rc == OK && sqlite3_step(st) == SQLITE_ROW) {
        Row r;
        read_row(v, st, &r);
        (*e)->PushLocalFrame(e, 16);
        jvalue x[12] = {
            { .l = wlong(e, (jlong) (v - vaults) + 1) }, { .l = wlong(e, r.id) }, { .l = wlong(e, sqlite3_column_int64(st, 12)) },
            { .l = wstr(e, r.name) }, { .l = wstr(e, r.s1) }, { .l = wstr(e, r.s2) }, { .l = wlong(e, r.num) },
            { .l = wts(e, r.ts) }, { .l = wts(e, r.c) }, { .l = wts(e, r.m) }, { .l = wts(e, r.d) }, { .l = ctx } };
        jint ret = (*e)->CallIntMethodA(e, cb, m, x);
        (*e)->PopLocalFrame(e, NULL);
        free_row(&r);
        if ((*e)->ExceptionCheck(e) || ret != 0) rc = CALLBACK_TERMINATES;
    }
    sqlite3_finalize(st);
    return rc;
}

JNIEXPORT jint FN(Acc_1EnumerateAccountFields)(ARGS, jobject h, jobject account, jobject cb, jobject flags, jobject ctx) {
    KEYED
    if (!cb) return BAD_PARAMETER;
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, cb), "callback", "(" WL WL WL WS WS WT WT WT OBJ ")I");
    char sql[256];
    snprintf(sql, sizeof sql, "%sWHERE kind=%d AND parent=?%s ORDER BY id", COLS, K_FIELD, getl(e, flags) ? "" : " AND deleted=0");
    sqlite3_stmt *st = prep(v, sql, "l", (long long) getl(e, account));
    if (!st) return SQL_ERROR;
    int rc = OK;
    while (rc == OK && sqlite3_step(st) == SQLITE_ROW) {
        Row r;
        read_row(v, st, &r);
        (*e)->PushLocalFrame(e, 16);
        jvalue x[9] = { { .l = wlong(e, r.parent) }, { .l = wlong(e, r.id) }, { .l = wlong(e, r.num) }, { .l = wstr(e, r.name) },
                        { .l = wstr(e, r.s1) }, { .l = wts(e, r.c) }, { .l = wts(e, r.m) }, { .l = wts(e, r.d) }, { .l = ctx } };
        jint ret = (*e)->CallIntMethodA(e, cb, m, x);
        (*e)->PopLocalFrame(e, NULL);
        free_row(&r);
        if ((*e)->ExceptionCheck(e) || ret != 0) rc = CALLBACK_TERMINATES;
    }
    sqlite3_finalize(st);
    return rc;
}

/* ---- bookmarks and memos (one shape: name, icon, group, text) ---- */

static int bm_create(JNIEnv *e, jobject h, int kind, jobject name, jobject icon, jobject group, jobject text, jobject idOut) {
    KEYED
    char *n = gets_(e, name), *t = gets_(e, text);
    int rc = insert_item(v, kind, root_of(kind, getl(e, group)), getl(e, icon), 0, 0, n, t, NULL, e, idOut);
    free(n); free(t);
    return rc;
}

static int bm_modify(JNIEnv *e, jobject h, int kind, jobject id, jobject name, jobject icon, jobject group, jobject text) {
    KEYED
    char *n = gets_(e, name), *t = gets_(e, text);
    int rc = update_item(v, getl(e, id), kind, root_of(kind, getl(e, group)), getl(e, icon), 0, 0, n, t, NULL);
    free(n); free(t);
    return rc;
}

static int bm_get(JNIEnv *e, jobject h, int kind, jobject id, jobject group, jobject icon, jobject name, jobject text,
                  jobject c, jobject m, jobject d) {
    KEYED
    Row r;
    int rc = get_item(v, getl(e, id), kind, &r);
    if (rc != OK) return rc;
    setl(e, group, r.parent); setl(e, icon, r.icon); sets_(e, name, r.name); sets_(e, text, r.s1);
    setl(e, c, r.c); setl(e, m, r.m); setl(e, d, r.d);
    free_row(&r);
    return OK;
}

JNIEXPORT jint FN(Bookmark_1CreateBookmark)(ARGS, jobject h, jobject name, jobject icon, jobject group, jobject url, jobject idOut) {
    return bm_create(e, h, K_BM, name, icon, group, url, idOut);
}
JNIEXPORT jint FN(Memo_1CreateSecureMemo)(ARGS, jobject h, jobject name, jobject icon, jobject group, jobject text, jobject idOut) {
    return bm_create(e, h, K_MEMO, name, icon, group, text, idOut);
}
JNIEXPORT jint FN(Bookmark_1ModifyBookmark)(ARGS, jobject h, jobject id, jobject name, jobject icon, jobject group, jobject url) {
    return bm_modify(e, h, K_BM, id, name, icon, group, url);
}
JNIEXPORT jint FN(Memo_1ModifySecureMemo)(ARGS, jobject h, jobject id, jobject name, jobject icon, jobject group, jobject text) {
    return bm_modify(e, h, K_MEMO, id, name, icon, group, text);
}
JNIEXPORT jint FN(Bookmark_1GetBookmarkById)(ARGS, jobject h, jobject id, jobject group, jobject icon, jobject name, jobject url,
                                             jobject c, jobject m, jobject d) {
    return bm_get(e, h, K_BM, id, group, icon, name, url, c, m, d);
}
JNIEXPORT jint FN(Memo_1GetSecureMemoById)(ARGS, jobject h, jobject id, jobject group, jobject icon, jobject name, jobject text,
                                           jobject c, jobject m, jobject d) {
    return bm_get(e, h, K_MEMO, id, group, icon, name, text, c, m, d);
}
JNIEXPORT jint FN(Bookmark_1DeleteBookmark)(ARGS, jobject h, jobject id, jobject flags) { KEYED return mark_deleted(v, getl(e, id), K_BM); }
JNIEXPORT jint FN(Memo_1DeleteSecureMemo)(ARGS, jobject h, jobject id, jobject flags) { KEYED return mark_deleted(v, getl(e, id), K_MEMO); }

JNIEXPORT jint FN(Bookmark_1EnumerateBookmarks)(ARGS, jobject h, jobject group, jobject cb, jobject flags, jobject ctx) {
    KEYED return enum_kind(e, v, cb, ctx, CB_BOOKMARK, K_BM, getl(e, group), getl(e, flags));
}
JNIEXPORT jint FN(Memo_1EnumerateSecureMemos)(ARGS, jobject h, jobject group, jobject cb, jobject flags, jobject ctx) {
    KEYED return enum_kind(e, v, cb, ctx, CB_BOOKMARK, K_MEMO, getl(e, group), getl(e, flags));
}
JNIEXPORT jint FN(Bookmark_1EnumerateGroup)(ARGS, jobject h, jobject parent, jobject cb, jobject flags, jobject ctx) {
    KEYED return enum_kind(e, v, cb, ctx, CB_GROUP, G_BM, getl(e, parent), getl(e, flags));
}
JNIEXPORT jint FN(Memo_1EnumerateGroup)(ARGS, jobject h, jobject parent, jobject cb, jobject flags, jobject ctx) {
    KEYED return enum_kind(e, v, cb, ctx, CB_GROUP, G_MEMO, getl(e, parent), getl(e, flags));
}

/* ---- identities, their cards and bank accounts ---- */

static int named_create(JNIEnv *e, jobject h, int kind, long long parent, jobject name, jobject idOut) {
    KEYED
    char *n = gets_(e, name);
    int rc = insert_item(v, kind, parent, 0, 0, 0, n, NULL, NULL, e, idOut);
    free(n);
    return rc;
}

static int named_modify(JNIEnv *e, jobject h, int kind, jobject id, jobject name) {
    KEYED
    Row r;
    int rc = get_item(v, getl(e, id), kind, &r);
    if (rc != OK) return rc;
    char *n = gets_(e, name);
    rc = update_item(v, r.id, kind, r.parent, 0, 0, 0, n, NULL, NULL);
    free(n); free_row(&r);
    return rc;
}

static int named_get(JNIEnv *e, jobject h, int kind, jobject id, jobject parent, jobject name, jobject c, jobject m, jobject d) {
    KEYED
    Row r;
    int rc = get_item(v, getl(e, id), kind, &r);
    if (rc != OK) return rc;
    setl(e, parent, r.parent); sets_(e, name, r.name); setl(e, c, r.c); setl(e, m, r.m); setl(e, d, r.d);
    free_row(&r);
    return OK;
}

static int named_enum(JNIEnv *e, jobject h, int kind, long long parent, jobject cb, jobject flags, jobject ctx) {
    KEYED
    char where[128];
    snprintf(where, sizeof where, "kind=%d AND (%lld<0 OR parent=%lld)%s", kind, parent, parent,
             getl(e, flags) ? "" : " AND deleted=0");
    return enumerate(e, v, cb, ctx, CB_ENTRY, where, "", 0, 0);
}

JNIEXPORT jint FN(Identity_1CreateEntry)(ARGS, jobject h, jobject name, jobject idOut) { return named_create(e, h, K_ID, 0, name, idOut); }
JNIEXPORT jint FN(Identity_1CreateCreditCard)(ARGS, jobject h, jobject id, jobject name, jobject idOut) { return named_create(e, h, K_CC, getl(e, id), name, idOut); }
JNIEXPORT jint FN(Identity_1CreateBankAccount)(ARGS, jobject h, jobject id, jobject name, jobject idOut) { return named_create(e, h, K_BA, getl(e, id), name, idOut); }
JNIEXPORT jint FN(Identity_1ModifyEntry)(ARGS, jobject h, jobject id, jobject name) { return named_modify(e, h, K_ID, id, name); }
JNIEXPORT jint FN(Identity_1ModifyCreditCard)(ARGS, jobject h, jobject id, jobject name) { return named_modify(e, h, K_CC, id, name); }
JNIEXPORT jint FN(Identity_1ModifyBankAccount)(ARGS, jobject h, jobject id, jobject name) { return named_modify(e, h, K_BA, id, name); }
JNIEXPORT jint FN(Identity_1GetEntryById)(ARGS, jobject h, jobject id, jobject name, jobject c, jobject m, jobject d) { return named_get(e, h, K_ID, id, NULL, name, c, m, d); }
JNIEXPORT jint FN(Identity_1GetCreditCardById)(ARGS, jobject h, jobject id, jobject parent, jobject name, jobject c, jobject m, jobject d) { return named_get(e, h, K_CC, id, parent, name, c, m, d); }
JNIEXPORT jint FN(Identity_1GetBankAccountById)(ARGS, jobject h, jobject id, jobject parent, jobject name, jobject c, jobject m, jobject d) { return named_get(e, h, K_BA, id, parent, name, c, m, d); }
JNIEXPORT jint FN(Identity_1DeleteEntry)(ARGS, jobject h, jobject id, jobject flags) { KEYED return mark_deleted(v, getl(e, id), K_ID); }
JNIEXPORT jint FN(Identity_1DeleteCreditCard)(ARGS, jobject h, jobject id, jobject flags) { KEYED return mark_deleted(v, getl(e, id), K_CC); }
JNIEXPORT jint FN(Identity_1DeleteBankAccount)(ARGS, jobject h, jobject id, jobject flags) { KEYED return mark_deleted(v, getl(e, id), K_BA); }
JNIEXPORT jint FN(Identity_1EnumerateEntries)(ARGS, jobject h, jobject cb, jobject flags, jobject ctx) { return named_enum(e, h, K_ID, -1, cb, flags, ctx); }
JNIEXPORT jint FN(Identity_1EnumerateCreditCards)(ARGS, jobject h, jobject id, jobject cb, jobject flags, jobject ctx) { return named_enum(e, h, K_CC, getl(e, id), cb, flags, ctx); }
JNIEXPORT jint FN(Identity_1EnumerateBankAccounts)(ARGS, jobject h, jobject id, jobject cb, jobject flags, jobject ctx) { return named_enum(e, h, K_BA, getl(e, id), cb, flags, ctx); }

#define VALUE_FNS(Suffix, KIND)                                                                              \
JNIEXPORT jint FN(Identity_1Create##Suffix)(ARGS, jobject h, jobject owner, jobject vid, jobject value) {       \
    KEYED char *s = gets_(e, value); int rc = val_put(v, KIND, getl(e, owner), getl(e, vid), s, 1); free(s); return rc; } \
JNIEXPORT jint FN(Identity_1Modify##Suffix)(ARGS, jobject h, jobject owner, jobject vid, jobject value) {       \
    KEYED char *s = gets_(e, value); int rc = val_put(v, KIND, getl(e, owner), getl(e, vid), s, 0); free(s); return rc; } \
JNIEXPORT jint FN(Identity_1Delete##Suffix)(ARGS, jobject h, jobject owner, jobject vid, jobject flags) {       \
    KEYED return val_delete(v, KIND, getl(e, owner), getl(e, vid)); }                                        \
JNIEXPORT jint FN(Identity_1Get##Suffix##ById)(ARGS, jobject h, jobject owner, jobject vid, jobject value,       \
                                               jobject c, jobject m, jobject d) {                             \
    KEYED char *s = NULL; long long t[3];                                                                    \
    int rc = val_get(v, KIND, getl(e, owner), getl(e, vid), &s, t);                                          \
    if (rc == OK) { sets_(e, value, s); setl(e, c, t[0]); setl(e, m, t[1]); setl(e, d, t[2]); }              \
    free(s); return rc; }                                                                                    \
JNIEXPORT jint FN(Identity_1Enumerate##Suffix##s)(ARGS, jobject h, jobject owner, jobject cb, jobject flags, jobject ctx) { \
    KEYED return val_enum(e, v, cb, ctx, KIND, getl(e, owner), getl(e, flags)); }

VALUE_FNS(Value, K_ID)
VALUE_FNS(CCValue, K_CC)
VALUE_FNS(BAValue, K_BA)

/* ---- backups: copies of the vault file in the configured folder ---- */

JNIEXPORT jint FN(Backup_1Config)(ARGS, jobject h, jobject path, jobject maxCount, jobject maxSize) {
    VAULT
    free(v->backup_dir);
    v->backup_dir = gets_(e, path);
    v->backup_max = getl(e, maxCount);
    if (v->backup_dir) mkdir(v->backup_dir, 0700);
    return v->backup_dir ? OK : BAD_PARAMETER;
}

JNIEXPORT jint FN(Backup_1Perform)(ARGS, jobject h) {
    KEYED
    if (!v->backup_dir) return BACKUP_NOT_CONFIGURED;
    char path[4096];
    static long long last;
    long long t = now_ft();
    if (t <= last) t = last + 1;
    last = t;
    snprintf(path, sizeof path, "%s/spdb_backup_%019lld.db", v->backup_dir, t);
    sqlite3 *to;
    if (sqlite3_open(path, &to) != SQLITE_OK) { sqlite3_close(to); return FILE_NOT_FOUND; }
    int rc = copy_db(to, v->db);
    sqlite3_close(to);
    char names[256][64];
    int n = backup_list(v, names, 256);
    for (int i = 0; v->backup_max > 0 && i < n - v->backup_max; i++) {
        snprintf(path, sizeof path, "%s/%s", v->backup_dir, names[i]);
        unlink(path);
    }
    return rc;
}

JNIEXPORT jint FN(Backup_1Enum)(ARGS, jobject h, jobject cb, jobject ctx) {
    VAULT
    if (!v->backup_dir) return BACKUP_NOT_CONFIGURED;
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, cb), "callback", "(L" PKG "WBackupInfo;" OBJ ")I");
    char names[256][64];
    int n = backup_list(v, names, 256);
    for (int i = 0; i < n; i++) {
        jobject info = newobj(e, PKG "WBackupInfo");
        jclass c = (*e)->GetObjectClass(e, info);
        setfield_l(e, info, "value", i + 1);
        setfield_l(e, info, "timeStamp", strtoll(names[i] + 12, NULL, 10));
        (*e)->SetObjectField(e, info, (*e)->GetFieldID(e, c, "filename", "Ljava/lang/String;"), (*e)->NewStringUTF(e, names[i]));
        jint r = (*e)->CallIntMethod(e, cb, m, info, ctx);
        if ((*e)->ExceptionCheck(e) || r) return CALLBACK_TERMINATES;
    }
    return OK;
}

static char *backup_path(JNIEnv *e, Vault *v, jobject info) {
    jclass c = (*e)->GetObjectClass(e, info);
    jstring s = (jstring) (*e)->GetObjectField(e, info, (*e)->GetFieldID(e, c, "filename", "Ljava/lang/String;"));
    if (!s || !v->backup_dir) return NULL;
    const char *u = (*e)->GetStringUTFChars(e, s, NULL);
    char *p = malloc(strlen(v->backup_dir) + strlen(u) + 2);
    sprintf(p, "%s/%s", v->backup_dir, u);
    (*e)->ReleaseStringUTFChars(e, s, u);
    return p;
}

/* Replaces the open vault's content with the backup's; the data key stays, wrapped with the
 * current password. */
JNIEXPORT jint FN(Backup_1Restore)(ARGS, jobject h, jobject info) {
    KEYED
    char *p = info ? backup_path(e, v, info) : NULL;
    sqlite3 *from = NULL;
    int rc = !p ? BACKUP_NOT_CONFIGURED : open_file(p, SQLITE_OPEN_READONLY, &from);
    if (rc == OK) {
        /* the data key never changes in a vault's life: a backup of this vault decrypts with it */
        int samekey = 1;
        sqlite3_stmt *st;
        if (sqlite3_prepare_v2(from, "SELECT name FROM item WHERE name IS NOT NULL LIMIT 1", -1, &st, NULL) == SQLITE_OK) {
            if (sqlite3_step(st) == SQLITE_ROW) {
                int pn;
                unsigned char *pl = unseal(v->key, sqlite3_column_blob(st, 0), sqlite3_column_bytes(st, 0), &pn);
                samekey = pl != NULL;
                free(pl);
            }
            sqlite3_finalize(st);
        }
        rc = samekey ? copy_db(v->db, from) : INCORRECT_PASSWORD;
        if (rc == OK) store_wrapped_key(v);
        sqlite3_close(from);
    }
    free(p);
    return rc;
}

/* Checks that the backup opens with the given password. */
JNIEXPORT jint FN(Backup_1Populate)(ARGS, jobject h, jobject info, jobject password) {
    VAULT
    char *p = info ? backup_path(e, v, info) : NULL, *pw = gets_(e, password);
    sqlite3 *db = NULL;
    int rc = !p ? BACKUP_NOT_CONFIGURED : open_file(p, SQLITE_OPEN_READONLY, &db);
    if (rc == OK) {
        Vault t = { .db = db };
        rc = unlock(&t, pw);
        sqlite3_close(db);
    }
    free(p); free(pw);
    return rc;
}

JNIEXPORT jint FN(Backup_1Remove)(ARGS, jobject h, jobject info) {
    VAULT
    char *p = info ? backup_path(e, v, info) : NULL;
    int rc = !p ? BACKUP_NOT_CONFIGURED : unlink(p) == 0 ? OK : NOT_EXISTS;
    free(p);
    return rc;
}

/* ---- groups (app, web, bookmark, memo): name, parent group, icon ---- */

static int ungroup(Vault *v, long long id, int kind);

#define GROUP_FNS(Prefix, KIND)                                                                               \
JNIEXPORT jint FN(Prefix##_1CreateGroup)(ARGS, jobject h, jobject name, jobject parent, jobject icon, jobject idOut) { \
    KEYED char *n = gets_(e, name);                                                                          \
    int rc = insert_item(v, KIND, root_of(KIND, getl(e, parent)), getl(e, icon), 0, 0, n, NULL, NULL, e, idOut); \
    free(n); return rc; }                                                                                    \
JNIEXPORT jint FN(Prefix##_1ModifyGroup)(ARGS, jobject h, jobject id, jobject name, jobject icon, jobject parent) { \
    KEYED char *n = gets_(e, name);                                                                          \
    int rc = update_item(v, getl(e, id), KIND, root_of(KIND, getl(e, parent)), getl(e, icon), 0, 0, n, NULL, NULL); \
    free(n); return rc; }                                                                                    \
JNIEXPORT jint FN(Prefix##_1GetGroupById)(ARGS, jobject h, jobject id, jobject parent, jobject icon, jobject name, \
                                          jobject c, jobject m, jobject d) {                                  \
    KEYED Row r; int rc = get_item(v, getl(e, id), KIND, &r); if (rc != OK) return rc;                         \
    setl(e, parent, r.parent); setl(e, icon, r.icon); sets_(e, name, r.name);                                 \
    setl(e, c, r.c); setl(e, m, r.m); setl(e, d, r.d); free_row(&r); return OK; }                             \
JNIEXPORT jint FN(Prefix##_1UngroupGroup)(ARGS, jobject h, jobject id) { KEYED return ungroup(v, getl(e, id), KIND); } \
JNIEXPORT jint FN(Prefix##_1DeleteGroup)(ARGS, jobject h, jobject id, jobject flags) { KEYED return mark_deleted(v, getl(e, id), KIND); }

/* Moves the group's items and subgroups up to its parent, then removes the group. */
static int ungroup(Vault *v, long long id, int kind) {
    Row r;
    if (id <= 4 || get_item(v, id, kind, &r) != OK) return NOT_EXISTS;
    free_row(&r);
    static const int items[] = { 0, K_APP, K_WEB, K_MEMO, K_BM };
    int rc = run(prep(v, "UPDATE item SET parent=?, modified=? WHERE parent=? AND kind IN (?, ?)", "lllll",
                      r.parent, now_ft(), id, (long long) kind, (long long) items[kind]));
    return rc == OK ? run(prep(v, "DELETE FROM item WHERE id=?", "l", id)) : rc;
}

GROUP_FNS(AccApp, G_APP)
GROUP_FNS(AccWeb, G_WEB)
GROUP_FNS(Bookmark, G_BM)
GROUP_FNS(Memo, G_MEMO)

/* ---- transactions ---- */

JNIEXPORT jint FN(BeginTransaction)(ARGS, jobject h) { VAULT return sqlite3_exec(v->db, "BEGIN", NULL, NULL, NULL) ? SQL_ERROR : OK; }
JNIEXPORT jint FN(BeginWriteTransaction)(ARGS, jobject h) { VAULT return sqlite3_exec(v->db, "BEGIN IMMEDIATE", NULL, NULL, NULL) ? SQL_ERROR : OK; }
JNIEXPORT jint FN(CommitTransaction)(ARGS, jobject h) { VAULT return sqlite3_exec(v->db, "COMMIT", NULL, NULL, NULL) ? SQL_ERROR : OK; }
JNIEXPORT jint FN(RollbackTransaction)(ARGS, jobject h) { VAULT return sqlite3_exec(v->db, "ROLLBACK", NULL, NULL, NULL) ? SQL_ERROR : OK; }

/* ---- file checks ---- */

JNIEXPORT jint FN(IsDatabaseCompatible)(ARGS, jobject path) {
    char *p = gets_(e, path);
    struct stat sb;
    sqlite3 *db = NULL;
    int rc = !p ? BAD_PARAMETER : stat(p, &sb) != 0 ? FILE_NOT_FOUND : open_file(p, SQLITE_OPEN_READONLY, &db);
    if (db) sqlite3_close(db);
    free(p);
    return rc;
}

/* The last change and whether SQLite finds the file damaged. */
JNIEXPORT jint FN(GetDatabaseInfo)(ARGS, jobject h, jobject ts, jobject damaged) {
    VAULT
    sqlite3_stmt *st = prep(v, "SELECT max(modified) FROM item", "");
    if (st && sqlite3_step(st) == SQLITE_ROW) setl(e, ts, sqlite3_column_int64(st, 0));
    sqlite3_finalize(st);
    st = prep(v, "PRAGMA quick_check", "");
    int ok = st && sqlite3_step(st) == SQLITE_ROW && !strcmp((const char *) sqlite3_column_text(st, 0), "ok");
    sqlite3_finalize(st);
    jclass c = (*e)->GetObjectClass(e, damaged);
    (*e)->SetBooleanField(e, damaged, (*e)->GetFieldID(e, c, "value", "Z"), ok ? JNI_FALSE : JNI_TRUE);
    return OK;
}

/* Checks the password on the file and rebuilds it. */
JNIEXPORT jint FN(RepairDatabase)(ARGS, jobject path, jobject password) {
    char *p = gets_(e, path), *pw = gets_(e, password);
    sqlite3 *db = NULL;
    int rc = !p ? BAD_PARAMETER : open_file(p, SQLITE_OPEN_READWRITE, &db);
    if (rc == OK) {
        Vault t = { .db = db };
        rc = unlock(&t, pw);
        if (rc == OK && sqlite3_exec(db, "VACUUM", NULL, NULL, NULL) != SQLITE_OK) rc = SQL_ERROR;
        sqlite3_close(db);
    }
    free(p); free(pw);
    return rc;
}

JNIEXPORT jint FN(SetMaxDbVerUpgradeAllowed)(ARGS, jobject version) { return OK; }
JNIEXPORT jint FN(RegisterLogHandler)(ARGS, jobject logger, jobject level) { return OK; }
JNIEXPORT jint FN(UnregisterLogHandler)(ARGS) { return OK; }

/* ---- emergency info: this device's own text, kept encrypted ---- */

JNIEXPORT jint FN(EmergencyGetLocalInfo)(ARGS, jobject h, jobject info) {
    KEYED
    unsigned char b[65536];
    int n = meta_get(v, "emergency", b, sizeof b), pn;
    if (n <= 0) { sets_(e, info, NULL); return NOT_EXISTS; }
    char *s = (char *) unseal(v->key, b, n, &pn);
    sets_(e, info, s);
    free(s);
    return s ? OK : CRYPTO_ERR;
}

JNIEXPORT jint FN(EmergencySetLocalInfo)(ARGS, jobject h, jobject info) {
    KEYED
    char *s = gets_(e, info);
    int n;
    unsigned char *b = seal(v->key, s ? s : "", s ? (int) strlen(s) : 0, &n);
    meta_set(v, "emergency", b, n);
    free(b); free(s);
    return OK;
}

JNIEXPORT jint FN(EmergencyUpdate)(ARGS, jobject h) { VAULT return OK; }

/* ---- password history: newest first by index ---- */

JNIEXPORT jint FN(PwdHistory_1CreateEntry)(ARGS, jobject h, jobject password, jobject url, jobject idOut) {
    KEYED
    char *p = gets_(e, password), *u = gets_(e, url);
    int rc = insert_item(v, 20, 0, 0, 0, 0, NULL, p, u, e, idOut);
    free(p); free(u);
    return rc;
}

JNIEXPORT jint FN(PwdHistory_1GetEntryCount)(ARGS, jobject h, jobject count) {
    KEYED
    sqlite3_stmt *st = prep(v, "SELECT count(*) FROM item WHERE kind=20 AND deleted=0", "");
    int rc = st && sqlite3_step(st) == SQLITE_ROW ? OK : SQL_ERROR;
    if (rc == OK) setl(e, count, sqlite3_column_int64(st, 0));
    sqlite3_finalize(st);
    return rc;
}

JNIEXPORT jint FN(PwdHistory_1GetEntry)(ARGS, jobject h, jobject index, jobject idOut, jobject password, jobject url, jobject created) {
    KEYED
    char sql[256];
    snprintf(sql, sizeof sql, "%sWHERE kind=20 AND deleted=0 ORDER BY id DESC LIMIT 1 OFFSET ?", COLS);
    sqlite3_stmt *st = prep(v, sql, "l", (long long) getl(e, index));
    int rc = INDEX_OUT_OF_RANGE;
    if (st && sqlite3_step(st) == SQLITE_ROW) {
        Row r;
        read_row(v, st, &r);
        setl(e, idOut, r.id); sets_(e, password, r.s1); sets_(e, url, r.s2); setl(e, created, r.c);
        free_row(&r);
        rc = OK;
    }
    sqlite3_finalize(st);
    return rc;
}

JNIEXPORT jint FN(PwdHistory_1Clear)(ARGS, jobject h) { KEYED return run(prep(v, "DELETE FROM item WHERE kind=20", "")); }

/* ---- password generator and checks (no vault needed) ---- */

static const char *SIMILAR = "Il1O0o";
#define DEFAULT_SYMBOLS "!#$%&*+-=?@^_~"

static void setbool(JNIEnv *e, jobject o, int val) {
    if (!o) return;
    jclass c = (*e)->GetObjectClass(e, o);
    (*e)->SetBooleanField(e, o, (*e)->GetFieldID(e, c, "value", "Z"), val ? JNI_TRUE : JNI_FALSE);
}

/* Arguments in the order the app passes them: upper, lower, digits, symbols, avoid similar. */
JNIEXPORT jint FN(GetPasswordDefaults)(ARGS, jobject length, jobject symbols, jobject size, jobject upper, jobject lower,
                                       jobject digits, jobject special, jobject avoid) {
    setl(e, length, 16);
    sets_(e, symbols, DEFAULT_SYMBOLS);
    setbool(e, upper, 1); setbool(e, lower, 1); setbool(e, digits, 1); setbool(e, special, 1); setbool(e, avoid, 0);
    return OK;
}

static unsigned pick(unsigned n) {
    unsigned x;
    RAND_bytes((unsigned char *) &x, sizeof x);
    return x % n;
}

/* One character from each chosen class, the rest from all of them, then shuffled. */
JNIEXPORT jint FN(GeneratePassword)(ARGS, jobject out, jobject length, jobject symbols, jobject upper, jobject lower,
                                    jobject digits, jobject special, jobject avoid) {
    char *sym = gets_(e, symbols);
    const char *src[4] = { "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "abcdefghijklmnopqrstuvwxyz", "0123456789",
                           sym && *sym ? sym : DEFAULT_SYMBOLS };
    int on[4] = { getb(e, upper), getb(e, lower), getb(e, digits), getb(e, special) }, noSimilar = getb(e, avoid);
    char cls[4][256], all[1024] = "";
    int ncls = 0;
    for (int i = 0; i < 4; i++) {
        if (!on[i]) continue;
        int k = 0;
        for (const char *p = src[i]; *p && k < 255; p++)
            if (!(noSimilar && strchr(SIMILAR, *p))) cls[ncls][k++] = *p;
        cls[ncls][k] = 0;
        if (k) { strcat(all, cls[ncls]); ncls++; }
    }
    long long n = getl(e, length);
    int rc = OK;
    if (!ncls || n <= 0 || n > 4096) rc = BAD_PARAMETER;
    else {
        char *pw = malloc(n + 1);
        for (long long i = 0; i < n; i++) pw[i] = i < ncls ? cls[i][pick(strlen(cls[i]))] : all[pick(strlen(all))];
        for (long long i = n - 1; i > 0; i--) { unsigned j = pick(i + 1); char t = pw[i]; pw[i] = pw[j]; pw[j] = t; }
        pw[n] = 0;
        sets_(e, out, pw);
        free(pw);
    }
    free(sym);
    return rc;
}

/* The master password rules, in the order the app passes them: upper, lower, digit, length >= 8. */
JNIEXPORT jint FN(CrackPassword)(ARGS, jobject password, jobject upper, jobject lower, jobject digits, jobject length) {
    char *p = gets_(e, password);
    int u = 0, l = 0, d = 0, n = 0;
    for (const unsigned char *q = (const unsigned char *) (p ? p : ""); *q; q++) {
        if ((*q & 0xC0) != 0x80) n++;
        u |= *q >= 'A' && *q <= 'Z';
        l |= *q >= 'a' && *q <= 'z';
        d |= *q >= '0' && *q <= '9';
    }
    setbool(e, upper, u); setbool(e, lower, l); setbool(e, digits, d); setbool(e, length, n >= 8);
    free(p);
    return OK;
}

/* ---- passkeys: a P-256 key per login, made and used as a platform authenticator would ---- */

typedef struct { unsigned char *b; int n, cap; } Buf;

static void put(Buf *o, const void *p, int n) {
    if (o->n + n > o->cap) { o->cap = (o->n + n) * 2 + 64; o->b = realloc(o->b, o->cap); }
    memcpy(o->b + o->n, p, n);
    o->n += n;
}

/* CBOR head: major type and argument. */
static void cbor(Buf *o, int major, unsigned long long v) {
    unsigned char h[9];
    int n = 1;
    if (v < 24) h[0] = (unsigned char) (major << 5 | v);
    else if (v < 256) { h[0] = (unsigned char) (major << 5 | 24); h[1] = (unsigned char) v; n = 2; }
    else { h[0] = (unsigned char) (major << 5 | 25); h[1] = (unsigned char) (v >> 8); h[2] = (unsigned char) v; n = 3; }
    put(o, h, n);
}

static void cbor_int(Buf *o, long long v) { if (v >= 0) cbor(o, 0, v); else cbor(o, 1, -1 - v); }
static void cbor_bytes(Buf *o, const void *p, int n) { cbor(o, 2, n); put(o, p, n); }
static void cbor_text(Buf *o, const char *t) { cbor(o, 3, strlen(t)); put(o, t, (int) strlen(t)); }

static unsigned char *getbytes(JNIEnv *e, jobject wdata, int *n) {
    *n = 0;
    if (!wdata) return NULL;
    jclass c = (*e)->GetObjectClass(e, wdata);
    jbyteArray a = (jbyteArray) (*e)->GetObjectField(e, wdata, (*e)->GetFieldID(e, c, "value", "[B"));
    if (!a) return NULL;
    *n = (*e)->GetArrayLength(e, a);
    unsigned char *b = malloc(*n + 1);
    (*e)->GetByteArrayRegion(e, a, 0, *n, (jbyte *) b);
    return b;
}

/* Replaces a WData's bytes and, when given, sets the length holder. */
static void setbytes(JNIEnv *e, jobject wdata, jobject len, const void *p, int n) {
    if (!wdata) return;
    jbyteArray a = (*e)->NewByteArray(e, n);
    (*e)->SetByteArrayRegion(e, a, 0, n, (const jbyte *) p);
    jclass c = (*e)->GetObjectClass(e, wdata);
    (*e)->SetObjectField(e, wdata, (*e)->GetFieldID(e, c, "value", "[B"), a);
    if (len) setl(e, len, n);
}

static int ensure_passkey_table(Vault *v) {
    return sqlite3_exec(v->db, "CREATE TABLE IF NOT EXISTS passkey(login INTEGER PRIMARY KEY, rp TEXT, cred BLOB, user BLOB,"
                               " key BLOB, counter INTEGER, created INTEGER)", NULL, NULL, NULL) ? SQL_ERROR : OK;
}

/* Whether a credential id appears in a Java byte[][] list. */
static int in_list(JNIEnv *e, jobjectArray list, const void *id, int n) {
    int count = list ? (*e)->GetArrayLength(e, list) : 0;
    for (int i = 0; i < count; i++) {
        jbyteArray a = (jbyteArray) (*e)->GetObjectArrayElement(e, list, i);
        if (a && (*e)->GetArrayLength(e, a) == n) {
            unsigned char b[1024];
            if (n > (int) sizeof b) continue;
            (*e)->GetByteArrayRegion(e, a, 0, n, (jbyte *) b);
            if (!memcmp(b, id, n)) return 1;
        }
    }
    return 0;
}

/* authenticatorData: rpId hash, flags, counter, and on creation the attested credential. */
static void auth_data(Buf *o, const char *rp, int flags, unsigned counter, const unsigned char *cred, int credn,
                      const unsigned char *pub) {
    unsigned char h[32], c[4] = { counter >> 24, counter >> 16, counter >> 8, counter };
    SHA256((const unsigned char *) rp, strlen(rp), h);
    put(o, h, 32);
    unsigned char f = (unsigned char) flags;
    put(o, &f, 1);
    put(o, c, 4);
    if (!cred) return;
    unsigned char aaguid[16] = { 0 }, l[2] = { credn >> 8, credn };
    put(o, aaguid, 16);
    put(o, l, 2);
    put(o, cred, credn);
    cbor(o, 5, 5);
    cbor_int(o, 1); cbor_int(o, 2);
    cbor_int(o, 3); cbor_int(o, -7);
    cbor_int(o, -1); cbor_int(o, 1);
    cbor_int(o, -2); cbor_bytes(o, pub + 1, 32);
    cbor_int(o, -3); cbor_bytes(o, pub + 33, 32);
}

/* Arguments as the app passes them: user id, user name, display name, excluded ids, client data
 * hash, extensions. Outputs: attestation object, credential id, public point, algorithm,
 * authenticator data, and the ids of the web account and login that now hold the passkey. */
JNIEXPORT jint FN(Passkey_1Create)(ARGS, jobject h, jobject uv, jobject up, jobject rpId, jobject userId, jobject userName,
                                   jobject displayName, jobjectArray exclude, jobject clientDataHash, jobject extensions,
                                   jobject attOut, jobject attLen, jobject credOut, jobject credLen, jobject pubOut, jobject pubLen,
                                   jobject alg, jobject authOut, jobject authLen, jobject accountOut, jobject loginOut, jobject err) {
    KEYED
    if (ensure_passkey_table(v)) return SQL_ERROR;
    char *rp = gets_(e, rpId), *name = gets_(e, userName), *disp = gets_(e, displayName);
    int usern, rc = OK;
    unsigned char *user = getbytes(e, userId, &usern);
    if (!rp) { free(name); free(disp); free(user); return BAD_PARAMETER; }
    /* an excluded credential already here for this relying party refuses the creation */
    sqlite3_stmt *st = prep(v, "SELECT cred FROM passkey WHERE rp=?", "", 0, 0);
    sqlite3_bind_text(st, 1, rp, -1, SQLITE_TRANSIENT);
    while (rc == OK && st && sqlite3_step(st) == SQLITE_ROW)
        if (in_list(e, exclude, sqlite3_column_blob(st, 0), sqlite3_column_bytes(st, 0))) rc = ALREADY_EXISTS;
    sqlite3_finalize(st);
    EVP_PKEY *key = rc == OK ? EVP_PKEY_Q_keygen(NULL, NULL, "EC", "P-256") : NULL;
    unsigned char pub[65], cred[16], *der = NULL;
    size_t pubn = 0;
    int dern = 0;
    if (rc == OK && (!key || !EVP_PKEY_get_octet_string_param(key, OSSL_PKEY_PARAM_PUB_KEY, pub, sizeof pub, &pubn)
                     || pubn != 65 || (dern = i2d_PrivateKey(key, &der)) <= 0)) rc = CRYPTO_ERR;
    if (rc == OK) {
        RAND_bytes(cred, sizeof cred);
        char url[600];
        snprintf(url, sizeof url, "https://%s", rp);
        jobject acc = wlong(e, 0), login = wlong(e, 0);
        rc = insert_item(v, K_WEB, G_WEB, 0, WEBCM_DOMAIN2, 0, rp, url, NULL, e, acc);
        if (rc == OK) rc = insert_item(v, K_LOGIN, getl(e, acc), 0, 0, 0, name ? name : "", "", disp, e, login);
        if (rc == OK) rc = run(prep(v, "INSERT INTO link(account, login) VALUES(?, ?)", "ll", (long long) getl(e, acc), (long long) getl(e, login)));
        if (rc == OK) {
            int kn;
            unsigned char *sealed = seal(v->key, der, dern, &kn);
            st = prep(v, "INSERT INTO passkey(login, rp, cred, user, key, counter, created) VALUES(?, ?, ?, ?, ?, 0, ?)", "l",
                      (long long) getl(e, login));
            sqlite3_bind_text(st, 2, rp, -1, SQLITE_TRANSIENT);
            sqlite3_bind_blob(st, 3, cred, sizeof cred, SQLITE_TRANSIENT);
            sqlite3_bind_blob(st, 4, user ? (void *) user : (void *) "", usern, SQLITE_TRANSIENT);
            sqlite3_bind_blob(st, 5, sealed, kn, free);
            sqlite3_bind_int64(st, 6, now_ft());
            rc = run(st);
        }
        if (rc == OK) {
            Buf ad = { 0 }, att = { 0 };
            auth_data(&ad, rp, 0x45, 0, cred, sizeof cred, pub);
            cbor(&att, 5, 3);
            cbor_text(&att, "fmt"); cbor_text(&att, "none");
            cbor_text(&att, "attStmt"); cbor(&att, 5, 0);
            cbor_text(&att, "authData"); cbor_bytes(&att, ad.b, ad.n);
            setbytes(e, attOut, attLen, att.b, att.n);
            setbytes(e, credOut, credLen, cred, sizeof cred);
            setbytes(e, pubOut, pubLen, pub, 65);
            setl(e, alg, -7);
            setbytes(e, authOut, authLen, ad.b, ad.n);
            setl(e, accountOut, getl(e, acc));
            setl(e, loginOut, getl(e, login));
            sets_(e, err, NULL);
            free(ad.b); free(att.b);
        }
    }
    OPENSSL_free(der);
    EVP_PKEY_free(key);
    free(rp); free(name); free(disp); free(user);
    return rc;
}

/* Signs authenticatorData || clientDataHash with the login's key. Outputs: authenticator data,
 * signature, user handle, credential id. */
JNIEXPORT jint FN(Passkey_1Assert)(ARGS, jobject h, jobject rpId, jobject loginId, jobject clientDataHash, jobject uv,
                                   jobject up, jobject guid, jobject authOut, jobject authLen, jobject sigOut, jobject sigLen,
                                   jobject userOut, jobject userLen, jobject credOut, jobject credLen, jobject err) {
    KEYED
    if (ensure_passkey_table(v)) return SQL_ERROR;
    char *rp = gets_(e, rpId);
    int hashn, rc = NOT_EXISTS;
    unsigned char *hash = getbytes(e, clientDataHash, &hashn);
    sqlite3_stmt *st = prep(v, "SELECT rp, cred, user, key, counter FROM passkey WHERE login=?", "l", (long long) getl(e, loginId));
    if (rp && st && sqlite3_step(st) == SQLITE_ROW && !strcmp((const char *) sqlite3_column_text(st, 0), rp)) {
        int dern;
        unsigned char *der = unseal(v->key, sqlite3_column_blob(st, 3), sqlite3_column_bytes(st, 3), &dern);
        const unsigned char *p = der;
        EVP_PKEY *key = der ? d2i_PrivateKey(EVP_PKEY_EC, NULL, &p, dern) : NULL;
        unsigned counter = (unsigned) sqlite3_column_int64(st, 4) + 1;
        Buf ad = { 0 }, msg = { 0 };
        auth_data(&ad, rp, 0x05, counter, NULL, 0, NULL);
        put(&msg, ad.b, ad.n);
        if (hashn) put(&msg, hash, hashn);
        unsigned char sig[128];
        size_t sign = sizeof sig;
        EVP_MD_CTX *md = EVP_MD_CTX_new();
        rc = key && EVP_DigestSignInit(md, NULL, EVP_sha256(), NULL, key) == 1
             && EVP_DigestSign(md, sig, &sign, msg.b, msg.n) == 1 ? OK : CRYPTO_ERR;
        EVP_MD_CTX_free(md);
        if (rc == OK) {
            setbytes(e, authOut, authLen, ad.b, ad.n);
            setbytes(e, sigOut, sigLen, sig, (int) sign);
            setbytes(e, userOut, userLen, sqlite3_column_blob(st, 2), sqlite3_column_bytes(st, 2));
            setbytes(e, credOut, credLen, sqlite3_column_blob(st, 1), sqlite3_column_bytes(st, 1));
            sets_(e, err, NULL);
            run(prep(v, "UPDATE passkey SET counter=? WHERE login=?", "ll", (long long) counter, (long long) getl(e, loginId)));
        }
        free(ad.b); free(msg.b); free(der);
        EVP_PKEY_free(key);
    }
    sqlite3_finalize(st);
    free(rp); free(hash);
    return rc;
}

/* Calls back (account id, login id) for each live passkey of the relying party, limited to the
 * allowed credential ids when any are given. */
JNIEXPORT jint FN(Passkey_1Discover)(ARGS, jobject h, jobject rpId, jobjectArray allow, jobject cb, jobject ctx) {
    KEYED
    if (ensure_passkey_table(v) || !cb) return cb ? SQL_ERROR : BAD_PARAMETER;
    char *rp = gets_(e, rpId);
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, cb), "invoke", "(JJ" OBJ ")I");
    sqlite3_stmt *st = prep(v, "SELECT l.account, p.login, p.cred FROM passkey p JOIN link l ON l.login=p.login"
                               " JOIN item i ON i.id=p.login WHERE p.rp=? AND i.deleted=0 ORDER BY p.login", "", 0, 0);
    sqlite3_bind_text(st, 1, rp ? rp : "", -1, SQLITE_TRANSIENT);
    int rc = OK, filter = allow && (*e)->GetArrayLength(e, allow) > 0;
    while (rc == OK && st && sqlite3_step(st) == SQLITE_ROW) {
        if (filter && !in_list(e, allow, sqlite3_column_blob(st, 2), sqlite3_column_bytes(st, 2))) continue;
        jint r = (*e)->CallIntMethod(e, cb, m, (jlong) sqlite3_column_int64(st, 0), (jlong) sqlite3_column_int64(st, 1), ctx);
        if ((*e)->ExceptionCheck(e) || r) rc = CALLBACK_TERMINATES;
    }
    sqlite3_finalize(st);
    free(rp);
    return rc;
}

/* The relying party, credential id and creation time of a login's passkey. */
JNIEXPORT jint FN(Passkey_1GetInfo)(ARGS, jobject h, jobject loginId, jobject rpId, jobject idOut, jobject idLen, jobject created) {
    KEYED
    if (ensure_passkey_table(v)) return SQL_ERROR;
    sqlite3_stmt *st = prep(v, "SELECT rp, cred, created FROM passkey WHERE login=?", "l", (long long) getl(e, loginId));
    int rc = st && sqlite3_step(st) == SQLITE_ROW ? OK : NOT_EXISTS;
    if (rc == OK) {
        sets_(e, rpId, (const char *) sqlite3_column_text(st, 0));
        setbytes(e, idOut, idLen, sqlite3_column_blob(st, 1), sqlite3_column_bytes(st, 1));
        setl(e, created, sqlite3_column_int64(st, 2));
    }
    sqlite3_finalize(st);
    return rc;
}

JNIEXPORT jint FN(Passkey_1Remove)(ARGS, jobject h, jobject loginId) {
    KEYED
    if (ensure_passkey_table(v)) return SQL_ERROR;
    int rc = run(prep(v, "DELETE FROM passkey WHERE login=?", "l", (long long) getl(e, loginId)));
    return rc == OK && sqlite3_changes(v->db) == 0 ? NOT_EXISTS : rc;
}

static void json_str(Buf *o, const char *s) {
    put(o, "\"", 1);
    for (; s && *s; s++) {
        if (*s == '"' || *s == '\\') put(o, "\\", 1);
        if ((unsigned char) *s < 0x20) { char u[8]; snprintf(u, sizeof u, "\\u%04x", *s); put(o, u, 6); continue; }
        put(o, s, 1);
    }
    put(o, "\"", 1);
}

/* clientDataJSON for a ceremony (1 create, 2 get) and its SHA-256. */
JNIEXPORT jint FN(Passkey_1MakeClientDataHash)(ARGS, jobject ceremony, jobject challenge, jobject origin, jobject crossOrigin,
                                               jobject extra, jobject hashOut, jobject dataOut, jobject dataLen) {
    long long c = getl(e, ceremony);
    if (c != 1 && c != 2) return BAD_PARAMETER;
    char *ch = gets_(e, challenge), *org = gets_(e, origin), *ex = gets_(e, extra);
    Buf o = { 0 };
    put(&o, "{\"type\":", 8);
    json_str(&o, c == 1 ? "webauthn.create" : "webauthn.get");
    put(&o, ",\"challenge\":", 13);
    json_str(&o, ch);
    put(&o, ",\"origin\":", 10);
    json_str(&o, org);
    put(&o, getb(e, crossOrigin) ? ",\"crossOrigin\":true" : ",\"crossOrigin\":false", getb(e, crossOrigin) ? 19 : 20);
    /* extra members given as a JSON object are added after the fixed ones */
    if (ex && ex[0] == '{' && strlen(ex) > 2) { put(&o, ",", 1); put(&o, ex + 1, (int) strlen(ex) - 2); }
    put(&o, "}", 1);
    unsigned char hsh[32];
    SHA256(o.b, o.n, hsh);
    int rc = getl(e, dataLen) >= o.n ? OK : 5;
    if (rc == OK) {
        setbytes(e, hashOut, NULL, hsh, 32);
        setbytes(e, dataOut, dataLen, o.b, o.n);
    }
    free(o.b); free(ch); free(org); free(ex);
    return rc;
}

/* ---- merging two vault files (cloud sync, import) ---- */

typedef struct { long long *from, *to; int n; } IdMap;

static long long map_get(IdMap *m, long long id) {
    if (id >= 0 && id <= 4) return id;
    for (int i = 0; i < m->n; i++) if (m->from[i] == id) return m->to[i];
    return -1;
}

static void map_put(IdMap *m, long long from, long long to) {
    m->from = realloc(m->from, (m->n + 1) * sizeof(long long));
    m->to = realloc(m->to, (m->n + 1) * sizeof(long long));
    m->from[m->n] = from;
    m->to[m->n++] = to;
}

static int same_text(const char *a, const char *b) { return (!a && !b) || (a && b && !strcmp(a, b)); }

/* Copies into dst every live item of src that dst lacks (same kind, parent, name and first text),
 * parents first, then the login links and the values. */
static int merge_into(Vault *src, Vault *dst) {
    IdMap m = { 0 };
    int rc = OK, progress = 1;
    /* passes until no row waits for its parent: groups may nest under later groups */
    while (rc == OK && progress) {
        progress = 0;
        char sql[256];
        snprintf(sql, sizeof sql, "%sWHERE deleted=0 AND id>4 ORDER BY kind, id", COLS);
        sqlite3_stmt *st = prep(src, sql, "");
        while (rc == OK && st && sqlite3_step(st) == SQLITE_ROW) {
            Row r;
            read_row(src, st, &r);
            long long parent = r.kind == 20 ? 0 : map_get(&m, r.parent);
            if (map_get(&m, r.id) >= 0 && r.id > 4) { free_row(&r); continue; }
            if (parent < 0) { free_row(&r); continue; }
            long long found = -1;
            sqlite3_stmt *q = prep(dst, "SELECT id, name, s1 FROM item WHERE kind=? AND parent=? AND deleted=0 AND id>4", "ll", r.kind, parent);
            while (found < 0 && q && sqlite3_step(q) == SQLITE_ROW) {
                char *n = col_dec(dst, q, 1), *s = col_dec(dst, q, 2);
                if (same_text(n, r.name) && same_text(s, r.s1)) found = sqlite3_column_int64(q, 0);
                free(n); free(s);
            }
            sqlite3_finalize(q);
            if (found < 0) {
                rc = run(prep(dst, "INSERT INTO item(kind, parent, icon, num, ts, name, s1, s2, created, modified) "
                                   "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "lllllsssll",
                              r.kind, parent, r.icon, r.num, r.ts, r.name, r.s1, r.s2, r.c, r.m));
                found = sqlite3_last_insert_rowid(dst->db);
            }
            map_put(&m, r.id, found);
            progress = 1;
            free_row(&r);
        }
        sqlite3_finalize(st);
    }
    sqlite3_stmt *st = prep(src, "SELECT account, login FROM link", "");
    while (rc == OK && st && sqlite3_step(st) == SQLITE_ROW) {
        long long a = map_get(&m, sqlite3_column_int64(st, 0)), l = map_get(&m, sqlite3_column_int64(st, 1));
        if (a > 4 && l > 4) rc = run(prep(dst, "INSERT OR IGNORE INTO link(account, login) VALUES(?, ?)", "ll", a, l));
    }
    sqlite3_finalize(st);
    st = prep(src, "SELECT kind, owner, vid, value, created, modified FROM val WHERE deleted=0", "");
    while (rc == OK && st && sqlite3_step(st) == SQLITE_ROW) {
        long long owner = map_get(&m, sqlite3_column_int64(st, 1));
        if (owner <= 4) continue;
        char *value = col_dec(src, st, 3);
        rc = run(prep(dst, "INSERT OR IGNORE INTO val(kind, owner, vid, value, created, modified) VALUES(?, ?, ?, ?, ?, ?)",
                      "lllsll", sqlite3_column_int64(st, 0), owner, sqlite3_column_int64(st, 2), value,
                      sqlite3_column_int64(st, 4), sqlite3_column_int64(st, 5)));
        free(value);
    }
    sqlite3_finalize(st);
    free(m.from); free(m.to);
    return rc;
}

static int open_vault_file(const char *path, const char *password, Vault *v) {
    struct stat sb;
    memset(v, 0, sizeof *v);
    int rc = !path ? BAD_PARAMETER : stat(path, &sb) != 0 ? FILE_NOT_FOUND : open_file(path, SQLITE_OPEN_READWRITE, &v->db);
    if (rc == OK && (rc = unlock(v, password)) != OK) { sqlite3_close(v->db); v->db = NULL; }
    return rc;
}

/* Arguments as the app passes them: first file, its store, its password, second file, its store,
 * its password. Both files end up holding the items of both. */
JNIEXPORT jint FN(SynchronizeDatabases)(ARGS, jobject path1, jobject store1, jobject password1, jobject path2, jobject store2,
                                        jobject password2, jobject cb, jobject ctx) {
    char *p1 = gets_(e, path1), *w1 = gets_(e, password1), *p2 = gets_(e, path2), *w2 = gets_(e, password2);
    Vault a, b;
    int rc = open_vault_file(p1, w1, &a);
    if (rc == OK && (rc = open_vault_file(p2, w2, &b)) != OK) sqlite3_close(a.db);
    if (rc == OK) {
        jmethodID m = cb ? (*e)->GetMethodID(e, (*e)->GetObjectClass(e, cb), "callback", "(" WL WL WL WL WL OBJ ")I") : NULL;
        for (int step = 1; step <= 2 && rc == OK; step++) {
            sqlite3_exec((step == 1 ? &b : &a)->db, "BEGIN", NULL, NULL, NULL);
            rc = step == 1 ? merge_into(&a, &b) : merge_into(&b, &a);
            sqlite3_exec((step == 1 ? &b : &a)->db, rc == OK ? "COMMIT" : "ROLLBACK", NULL, NULL, NULL);
            if (rc == OK && m) {
                jint r = (*e)->CallIntMethod(e, cb, m, wlong(e, step), wlong(e, 2), wlong(e, step), wlong(e, 2), wlong(e, 0), ctx);
                if ((*e)->ExceptionCheck(e) || r) rc = CALLBACK_TERMINATES;
            }
        }
        sqlite3_close(a.db);
        sqlite3_close(b.db);
    }
    free(p1); free(w1); free(p2); free(w2);
    return rc;
}

/* For the spph-wrapper replacement (password health), which finds this by dlsym: calls fn for each
 * link of each live login with its account, the account's kind (1 app, 2 web), user, password and
 * the login's created and modified times in Unix milliseconds; a non-zero return stops the walk. */
typedef int (*spdb_login_fn)(void *ud, long long login, long long account, int accountType, const char *user,
                             const char *password, long long createdMs, long long modifiedMs);
static long long ft_ms(long long ft) { return ft ? ft / 10000 - 11644473600000LL : 0; }
JNIEXPORT int spdb_each_login(long long h, spdb_login_fn fn, void *ud) {
    if (h < 1 || h > MAXV || !vaults[h - 1].db || !vaults[h - 1].keyed) return INVALID_DB_HANDLE;
    Vault *v = &vaults[h - 1];
    char sql[512];
    snprintf(sql, sizeof sql, "SELECT i.id, i.kind, i.parent, i.icon, i.num, i.ts, i.created, i.modified, i.deleted, i.name, i.s1, i.s2,"
             " l.account, a.kind FROM item i JOIN link l ON l.login=i.id JOIN item a ON a.id=l.account"
             " WHERE i.kind=%d AND i.deleted=0 AND a.deleted=0 ORDER BY i.id, l.account", K_LOGIN);
    sqlite3_stmt *st = prep(v, sql, "");
    if (!st) return SQL_ERROR;
    int rc = OK;
    while (rc == OK && sqlite3_step(st) == SQLITE_ROW) {
        Row r; read_row(v, st, &r);
        if (fn(ud, r.id, sqlite3_column_int64(st, 12), sqlite3_column_int(st, 13) == K_APP ? 1 : 2, r.name, r.s1, ft_ms(r.c), ft_ms(r.m)))
            rc = CALLBACK_TERMINATES;
        free_row(&r);
    }
    sqlite3_finalize(st);
    return rc;
}
