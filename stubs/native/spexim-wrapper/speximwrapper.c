/* Replacement for the native library spexim-wrapper (import and export) that the app loads at start,
 * written from the Java callers (SpeximJniApiImpl, the spexim ifc wrappers, EximManager and the exim
 * screens); not the maker's code. Only the natives those callers use are here.
 *
 * A session holds one source and one target. A source is a built-in one chosen by id and read from
 * the file at the source path, or a data source: a vault (the handle of the spdb replacement) or a
 * CXF JSON payload. A target is a vault handle, the CXF export to memory, or a built-in one chosen
 * by id and written to the target path. Discovery reads the source into a tree: roots (websites,
 * apps), accounts under them, logins under the accounts; every item starts selected. Execution
 * writes the selected logins, with their accounts, to the target and marks each Succeeded or
 * Failed. Vaults are read and written through the app's own com.cyvatro.android.SPDBManager, called
 * back through JNI with the given handle.
 *
 * Formats, from their public shapes: CSV with a header row (Chrome: name,url,username,password,note;
 * Firefox: url,username,password,...; LastPass: url,username,password,extra,name,...; Bitwarden:
 * name,notes,login_uri,login_username,login_password,...), Bitwarden's unencrypted JSON export
 * (items[].name/notes/login.username/password/uris[].uri), KeePass 2 XML (Entry/String Key/Value,
 * History skipped) and CXF JSON (accounts[].items[] with title, scope.urls and basic-auth
 * credentials). A file that is not of the chosen format fails discovery with SpeximException. */
#define _GNU_SOURCE
#include <jni.h>
#include <ctype.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define FN(name) JNICALL Java_com_cyvatro_android_spexim_api_impl_SpeximJniApiImpl_##name
#define ARGS JNIEnv *e, jobject self
#define IFC "com/cyvatro/android/spexim/api/ifc/"

/* EximSourceId, EximItemType, EximSelection, EximItemStatus, EximProgressState, EximStage values. */
enum { S_CHROME = 1, S_LASTPASS = 2, S_BITWARDEN = 4, S_KEEPASS = 6, S_FIREFOX = 8, S_SPDB = 13, S_CXF = 14 };
enum { T_ROOT_WEB = 1, T_ROOT_APP = 2, T_WEB = 9, T_APP = 10, T_LOGIN = 11 };
enum { SEL_NO = 0, SEL_YES = 1, SEL_PART = 2 };
enum { ST_PENDING = 0, ST_SUCCEEDED = 2, ST_FAILED = 3 };
enum { P_NOT_STARTED = 0, P_RUNNING = 1, P_COMPLETED = 2, P_FAILED = 3, P_CANCELLED = 4 };
enum { G_IDLE = 0, G_SOURCE = 1, G_LOADED = 2, G_RUNNING = 3, G_DONE = 4, G_FAILED = 5 };
/* SpeximException return codes of this replacement. */
enum { E_STATE = 1, E_FORMAT = 2, E_IO = 3, E_CANCELLED = 4, E_VAULT = 5 };

/* ---- small helpers ---- */

typedef struct { char *p; size_t n, cap; } Buf;

static void buf_add(Buf *b, const char *s, size_t n) {
    if (b->n + n + 1 > b->cap) {
        b->cap = (b->n + n + 1) * 2;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->n, s, n);
    b->n += n;
    b->p[b->n] = 0;
}

static void buf_str(Buf *b, const char *s) { buf_add(b, s, strlen(s)); }
static void buf_chr(Buf *b, char c) { buf_add(b, &c, 1); }
static char *dup(const char *s) { return strdup(s ? s : ""); }
static char *dupn(const char *s, size_t n) { char *r = malloc(n + 1); memcpy(r, s, n); r[n] = 0; return r; }

static void throw_exim(JNIEnv *e, int code, const char *fmt, ...) {
    char msg[512];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(msg, sizeof msg, fmt, ap);
    va_end(ap);
    if ((*e)->ExceptionCheck(e)) return;
    jclass c = (*e)->FindClass(e, IFC "SpeximException");
    jobject x = (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "(ILjava/lang/String;)V"), code,
                                (*e)->NewStringUTF(e, msg));
    (*e)->Throw(e, (jthrowable) x);
}

/* UTF-8 to a Java string (NewStringUTF wants modified UTF-8, which 4-byte sequences are not). */
static jstring jstr(JNIEnv *e, const char *s) {
    if (!s) s = "";
    size_t n = strlen(s), k = 0;
    jchar *u = malloc((n + 1) * sizeof(jchar));
    for (size_t i = 0; i < n;) {
        unsigned c = (unsigned char) s[i], cp;
        int len = c < 0x80 ? 1 : (c >> 5) == 6 ? 2 : (c >> 4) == 14 ? 3 : (c >> 3) == 30 ? 4 : 1;
        if (i + len > n) len = 1;
        cp = len == 1 ? (c < 0x80 ? c : 0xFFFD) : len == 2 ? c & 0x1F : len == 3 ? c & 0x0F : c & 0x07;
        for (int j = 1; j < len; j++) cp = (cp << 6) | ((unsigned char) s[i + j] & 0x3F);
        if (cp >= 0x10000) {
            cp -= 0x10000;
            u[k++] = (jchar) (0xD800 + (cp >> 10));
            u[k++] = (jchar) (0xDC00 + (cp & 0x3FF));
        } else {
            u[k++] = (jchar) cp;
        }
        i += len;
    }
    jstring r = (*e)->NewString(e, u, (jsize) k);
    free(u);
    return r;
}

/* A Java string as UTF-8 (malloc'd; "" for null). */
static char *cstr(JNIEnv *e, jstring s) {
    if (!s) return dup("");
    jsize n = (*e)->GetStringLength(e, s);
    const jchar *u = (*e)->GetStringChars(e, s, NULL);
    Buf b = { 0 };
    buf_add(&b, "", 0);
    for (jsize i = 0; i < n; i++) {
        unsigned cp = u[i];
        if (cp >= 0xD800 && cp < 0xDC00 && i + 1 < n && u[i + 1] >= 0xDC00 && u[i + 1] < 0xE000)
            cp = 0x10000 + ((cp - 0xD800) << 10) + (u[++i] - 0xDC00);
        char t[4];
        if (cp < 0x80) { t[0] = (char) cp; buf_add(&b, t, 1); }
        else if (cp < 0x800) { t[0] = (char) (0xC0 | (cp >> 6)); t[1] = (char) (0x80 | (cp & 0x3F)); buf_add(&b, t, 2); }
        else if (cp < 0x10000) {
            t[0] = (char) (0xE0 | (cp >> 12)); t[1] = (char) (0x80 | ((cp >> 6) & 0x3F)); t[2] = (char) (0x80 | (cp & 0x3F));
            buf_add(&b, t, 3);
        } else {
            t[0] = (char) (0xF0 | (cp >> 18)); t[1] = (char) (0x80 | ((cp >> 12) & 0x3F));
            t[2] = (char) (0x80 | ((cp >> 6) & 0x3F)); t[3] = (char) (0x80 | (cp & 0x3F));
            buf_add(&b, t, 4);
        }
    }
    (*e)->ReleaseStringChars(e, s, u);
    return b.p;
}

/* Calls an object's String getter; "" for null. */
static char *get_string(JNIEnv *e, jobject o, const char *name) {
    jclass c = (*e)->GetObjectClass(e, o);
    jstring s = (jstring) (*e)->CallObjectMethod(e, o, (*e)->GetMethodID(e, c, name, "()Ljava/lang/String;"));
    if ((*e)->ExceptionCheck(e)) { (*e)->ExceptionClear(e); return dup(""); }
    char *r = cstr(e, s);
    (*e)->DeleteLocalRef(e, s);
    (*e)->DeleteLocalRef(e, c);
    return r;
}

static void set_string(JNIEnv *e, jobject o, const char *name, const char *v) {
    jclass c = (*e)->GetObjectClass(e, o);
    jstring s = jstr(e, v);
    (*e)->CallVoidMethod(e, o, (*e)->GetMethodID(e, c, name, "(Ljava/lang/String;)V"), s);
    (*e)->DeleteLocalRef(e, s);
    (*e)->DeleteLocalRef(e, c);
}

static char *read_file(const char *path, size_t *len) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    Buf b = { 0 };
    char chunk[8192];
    size_t n;
    buf_add(&b, "", 0);
    while ((n = fread(chunk, 1, sizeof chunk, f)) > 0) buf_add(&b, chunk, n);
    fclose(f);
    *len = b.n;
    return b.p;
}

/* ---- the discovered tree ---- */

typedef struct Item {
    int type, selected, status;
    char *title, *subtitle;
    char *name, *url, *comment; /* accounts */
    char *user, *password;      /* logins */
    long long newId;            /* the account's id in the target vault during execution */
    struct Item *parent, *first, *last, *next;
} Item;

static Item *item_add(Item *parent, int type, const char *title, const char *subtitle) {
    Item *i = calloc(1, sizeof *i);
    i->type = type;
    i->selected = 1;
    i->title = dup(title);
    i->subtitle = dup(subtitle);
    i->parent = parent;
    if (parent->last) parent->last->next = i; else parent->first = i;
    parent->last = i;
    return i;
}

static void item_free_children(Item *p) {
    Item *c = p->first;
    while (c) {
        Item *n = c->next;
        item_free_children(c);
        free(c->title); free(c->subtitle); free(c->name); free(c->url); free(c->comment); free(c->user); free(c->password);
        free(c);
        c = n;
    }
    p->first = p->last = NULL;
}

static int is_leaf(const Item *i) { return i->type == T_LOGIN; }

/* Host of a URL, for an account's title when it has no name ("https://a.b/x" gives "a.b"). */
static char *host_of(const char *url) {
    const char *s = strstr(url, "://");
    s = s ? s + 3 : url;
    const char *at = strpbrk(s, "@/");
    if (at && *at == '@') s = at + 1;
    size_t n = strcspn(s, "/:?#");
    return dupn(s, n);
}

/* Adds one login: its account (merged with an earlier one of the same name and URL) under the
 * websites or apps root, and the login under the account. */
static void add_login(Item *top, int app, const char *name, const char *url, const char *comment, const char *user,
                      const char *password) {
    int rootType = app ? T_ROOT_APP : T_ROOT_WEB;
    Item *root = top->first;
    while (root && root->type != rootType) root = root->next;
    if (!root) root = item_add(top, rootType, app ? "Apps" : "Websites", "");
    name = name ? name : "";
    url = url ? url : "";
    Item *acc = root->first;
    while (acc && (strcmp(acc->name, name) || strcmp(acc->url, url))) acc = acc->next;
    if (!acc) {
        char *host = *name ? NULL : host_of(url);
        acc = item_add(root, app ? T_APP : T_WEB, *name ? name : *host ? host : "(no name)", url);
        free(host);
        acc->name = dup(name);
        acc->url = dup(url);
        acc->comment = dup(comment);
    } else if (comment && *comment && !*acc->comment) {
        free(acc->comment);
        acc->comment = dup(comment);
    }
    Item *l = item_add(acc, T_LOGIN, user && *user ? user : "(no username)", "");
    l->user = dup(user);
    l->password = dup(password);
}

static int selection(const Item *i) {
    if (is_leaf(i)) return i->selected ? SEL_YES : SEL_NO;
    int yes = 0, no = 0;
    for (Item *c = i->first; c; c = c->next) {
        int s = selection(c);
        if (s == SEL_YES) yes++; else if (s == SEL_NO) no++; else return SEL_PART;
    }
    return !no ? (yes ? SEL_YES : (i->selected ? SEL_YES : SEL_NO)) : yes ? SEL_PART : SEL_NO;
}

static void select_all(Item *i, int selected) {
    i->selected = selected;
    for (Item *c = i->first; c; c = c->next) select_all(c, selected);
}

static int status(const Item *i) {
    if (is_leaf(i)) return i->status;
    int any = 0, done = 1;
    for (Item *c = i->first; c; c = c->next) {
        if (selection(c) == SEL_NO) continue;
        int s = status(c);
        if (s == ST_FAILED) return ST_FAILED;
        any = 1;
        if (s != ST_SUCCEEDED) done = 0;
    }
    return any && done ? ST_SUCCEEDED : ST_PENDING;
}

/* ---- sources, targets, sessions, operations ---- */

enum { D_SPDB = 1, D_CXF_JSON, D_CXF_MEMORY };

typedef struct {
    int kind;
    long long vault;
    char *json;
    jobject callback, context; /* global refs (CXF export to memory) */
} Data;

typedef struct {
    int sourceId, targetId;   /* built-in source / target when no data source is set */
    Data *source, *target;    /* adopted data sources */
    char *sourcePath, *targetPath, *filter;
    int stage, loaded;
    Item top;                 /* roots are its children */
} Session;

typedef struct {
    Session *s;
    int execute, state, percent, total, done;
    volatile int cancel;
    Item **leaves;
} Op;

static void data_free(JNIEnv *e, Data *d) {
    if (!d) return;
    free(d->json);
    if (d->callback) (*e)->DeleteGlobalRef(e, d->callback);
    if (d->context) (*e)->DeleteGlobalRef(e, d->context);
    free(d);
}

static void session_clear(JNIEnv *e, Session *s) {
    data_free(e, s->source);
    data_free(e, s->target);
    s->source = s->target = NULL;
    s->sourceId = s->targetId = 0;
    free(s->sourcePath); free(s->targetPath); free(s->filter);
    s->sourcePath = s->targetPath = s->filter = NULL;
    item_free_children(&s->top);
    s->stage = G_IDLE;
    s->loaded = 0;
}

static Session *session(jlong h) { return (Session *) (intptr_t) h; }
static Item *item(jlong h) { return (Item *) (intptr_t) h; }
static Op *op(jlong h) { return (Op *) (intptr_t) h; }

/* ---- the built-in sources and targets ---- */

typedef struct { int id; const char *name, *exts; int source, target; } Known;

static const Known KNOWN[] = {
    { S_CHROME, "Google Chrome", "csv", 1, 1 },
    { S_FIREFOX, "Mozilla Firefox", "csv", 1, 0 },
    { S_LASTPASS, "LastPass", "csv", 1, 0 },
    { S_BITWARDEN, "Bitwarden", "json,csv", 1, 0 },
    { S_KEEPASS, "KeePass", "xml", 1, 0 },
    { S_SPDB, "CyvaTro", "spdb", 1, 1 },
};
#define NKNOWN (int) (sizeof KNOWN / sizeof KNOWN[0])

static const Known *known(int id) {
    for (int i = 0; i < NKNOWN; i++) if (KNOWN[i].id == id) return &KNOWN[i];
    return NULL;
}

static jobject source_info(JNIEnv *e, int id) {
    const Known *k = known(id);
    jclass c = (*e)->FindClass(e, IFC "EximSourceInfo");
    jmethodID m = (*e)->GetMethodID(e, c, "<init>", "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    return (*e)->NewObject(e, c, m, id, jstr(e, k ? k->name : id == S_CXF ? "CXF" : ""), jstr(e, ""),
                           jstr(e, k ? k->exts : id == S_CXF ? "json" : ""));
}

static jobject info_list(JNIEnv *e, int targets) {
    jclass lc = (*e)->FindClass(e, "java/util/ArrayList");
    jobject list = (*e)->NewObject(e, lc, (*e)->GetMethodID(e, lc, "<init>", "()V"));
    jmethodID add = (*e)->GetMethodID(e, lc, "add", "(Ljava/lang/Object;)Z");
    for (int i = 0; i < NKNOWN; i++) {
        if (targets ? !KNOWN[i].target : !KNOWN[i].source) continue;
        jobject info = source_info(e, KNOWN[i].id);
        (*e)->CallBooleanMethod(e, list, add, info);
        (*e)->DeleteLocalRef(e, info);
    }
    return list;
}

/* -- CSV -- */

typedef struct { char ***rows; int *cols; int n; } Csv;

static void csv_free(Csv *c) {
    for (int r = 0; r < c->n; r++) {
        for (int i = 0; i < c->cols[r]; i++) free(c->rows[r][i]);
        free(c->rows[r]);
    }
    free(c->rows); free(c->cols);
}

/* RFC 4180: fields separated by commas, quoted fields may hold commas, quotes ("") and newlines. */
static void csv_parse(const char *s, Csv *c) {
    memset(c, 0, sizeof *c);
    int cap = 0;
    while (*s) {
        char **row = NULL;
        int n = 0;
        for (;;) {
            Buf f = { 0 };
            buf_add(&f, "", 0);
            if (*s == '"') {
                s++;
                while (*s && !(*s == '"' && s[1] != '"')) {
                    if (*s == '"') s++;
                    buf_chr(&f, *s++);
                }
                if (*s == '"') s++;
            }
            while (*s && *s != ',' && *s != '\n' && *s != '\r') buf_chr(&f, *s++);
            row = realloc(row, (n + 1) * sizeof *row);
            row[n++] = f.p;
            if (*s == ',') { s++; continue; }
            break;
        }
        if (*s == '\r') s++;
        if (*s == '\n') s++;
        if (n == 1 && !*row[0]) { free(row[0]); free(row); continue; } /* blank line */
        if (c->n == cap) {
            cap = cap ? cap * 2 : 64;
            c->rows = realloc(c->rows, cap * sizeof *c->rows);
            c->cols = realloc(c->cols, cap * sizeof *c->cols);
        }
        c->rows[c->n] = row;
        c->cols[c->n++] = n;
    }
}

/* Index of the first header column named like one of names (case-insensitive), or -1. */
static int column(const Csv *c, const char *const *names) {
    for (; *names; names++)
        for (int i = 0; i < c->cols[0]; i++) {
            const char *h = c->rows[0][i];
            while (*h == ' ') h++;
            if (!strcasecmp(h, *names)) return i;
        }
    return -1;
}

static const char *cell(const Csv *c, int r, int col) { return col >= 0 && col < c->cols[r] ? c->rows[r][col] : ""; }

static int read_csv(JNIEnv *e, Item *top, const char *text, int sourceId) {
    static const char *const NAME[] = { "name", "title", NULL }, *const URL[] = { "url", "login_uri", "website", NULL },
        *const USER[] = { "username", "login_username", "login", NULL }, *const PASS[] = { "password", "login_password", NULL },
        *const NOTE[] = { "note", "notes", "extra", "comments", NULL };
    Csv c;
    csv_parse(text, &c);
    int name = -1, url = -1, user = -1, pass = -1, note = -1, ok = c.n > 0;
    if (ok) {
        name = column(&c, NAME); url = column(&c, URL); user = column(&c, USER); pass = column(&c, PASS);
        note = column(&c, NOTE);
        /* The columns each product's export has; a file without them is not of that format. */
        switch (sourceId) {
            case S_CHROME: ok = name >= 0 && url >= 0 && user >= 0 && pass >= 0; break;
            case S_FIREFOX: ok = url >= 0 && user >= 0 && pass >= 0; break;
            case S_LASTPASS: ok = name >= 0 && url >= 0 && user >= 0 && pass >= 0 && note >= 0; break;
            default: ok = pass >= 0 && (name >= 0 || url >= 0); break;
        }
    }
    if (!ok) {
        csv_free(&c);
        throw_exim(e, E_FORMAT, "The file is not a %s CSV export", known(sourceId) ? known(sourceId)->name : "CSV");
        return 0;
    }
    for (int r = 1; r < c.n; r++) {
        const char *u = cell(&c, r, url);
        /* LastPass keeps secure notes as rows with the url http://sn. */
        if (sourceId == S_LASTPASS && !strcmp(u, "http://sn")) continue;
        add_login(top, 0, cell(&c, r, name), u, cell(&c, r, note), cell(&c, r, user), cell(&c, r, pass));
    }
    csv_free(&c);
    return 1;
}

/* -- JSON -- */

enum { J_NULL, J_BOOL, J_NUM, J_STR, J_ARR, J_OBJ };

typedef struct Json {
    int type;
    char *str, *key; /* str: string value; key: member name within an object */
    double num;
    struct Json *first, *next;
} Json;

static void json_free(Json *j) {
    while (j) {
        Json *n = j->next;
        json_free(j->first);
        free(j->str); free(j->key); free(j);
        j = n;
    }
}

static void ws(const char **s) { while (**s == ' ' || **s == '\t' || **s == '\n' || **s == '\r') (*s)++; }

static void utf8_put(Buf *b, unsigned cp) {
    char t[4];
    if (cp < 0x80) { t[0] = (char) cp; buf_add(b, t, 1); }
    else if (cp < 0x800) { t[0] = (char) (0xC0 | (cp >> 6)); t[1] = (char) (0x80 | (cp & 0x3F)); buf_add(b, t, 2); }
    else if (cp < 0x10000) {
        t[0] = (char) (0xE0 | (cp >> 12)); t[1] = (char) (0x80 | ((cp >> 6) & 0x3F)); t[2] = (char) (0x80 | (cp & 0x3F));
        buf_add(b, t, 3);
    } else {
        t[0] = (char) (0xF0 | (cp >> 18)); t[1] = (char) (0x80 | ((cp >> 12) & 0x3F));
        t[2] = (char) (0x80 | ((cp >> 6) & 0x3F)); t[3] = (char) (0x80 | (cp & 0x3F));
        buf_add(b, t, 4);
    }
}

static unsigned hex4(const char *s) {
    unsigned v = 0;
    for (int i = 0; i < 4; i++) {
        char c = s[i];
        if (!isxdigit((unsigned char) c)) return 0xFFFD;
        v = v * 16 + (unsigned) (isdigit((unsigned char) c) ? c - '0' : (tolower((unsigned char) c) - 'a' + 10));
    }
    return v;
}

static char *json_string(const char **s) {
    if (**s != '"') return NULL;
    (*s)++;
    Buf b = { 0 };
    buf_add(&b, "", 0);
    while (**s && **s != '"') {
        char c = *(*s)++;
        if (c != '\\') { buf_chr(&b, c); continue; }
        c = *(*s)++;
        switch (c) {
            case 'n': buf_chr(&b, '\n'); break;
            case 't': buf_chr(&b, '\t'); break;
            case 'r': buf_chr(&b, '\r'); break;
            case 'b': buf_chr(&b, '\b'); break;
            case 'f': buf_chr(&b, '\f'); break;
            case 'u': {
                if (strlen(*s) < 4) { free(b.p); return NULL; }
                unsigned cp = hex4(*s);
                *s += 4;
                if (cp >= 0xD800 && cp < 0xDC00 && (*s)[0] == '\\' && (*s)[1] == 'u' && strlen(*s) >= 6) {
                    unsigned lo = hex4(*s + 2);
                    if (lo >= 0xDC00 && lo < 0xE000) { cp = 0x10000 + ((cp - 0xD800) << 10) + (lo - 0xDC00); *s += 6; }
                }
                utf8_put(&b, cp);
                break;
            }
            case 0: free(b.p); return NULL;
            default: buf_chr(&b, c);
        }
    }
    if (**s != '"') { free(b.p); return NULL; }
    (*s)++;
    return b.p;
}

static Json *json_value(const char **s, int depth) {
    ws(s);
    if (depth > 64) return NULL;
    Json *j = calloc(1, sizeof *j);
    if (**s == '{' || **s == '[') {
        int obj = **s == '{';
        j->type = obj ? J_OBJ : J_ARR;
        (*s)++;
        ws(s);
        Json **tail = &j->first;
        if (**s == (obj ? '}' : ']')) { (*s)++; return j; }
        for (;;) {
            char *key = NULL;
            ws(s);
            if (obj) {
                if (!(key = json_string(s))) goto bad;
                ws(s);
                if (**s != ':') { free(key); goto bad; }
                (*s)++;
            }
            Json *v = json_value(s, depth + 1);
            if (!v) { free(key); goto bad; }
            v->key = key;
            *tail = v;
            tail = &v->next;
            ws(s);
            if (**s == ',') { (*s)++; continue; }
            if (**s == (obj ? '}' : ']')) { (*s)++; return j; }
            goto bad;
        }
    }
    if (**s == '"') {
        j->type = J_STR;
        if (!(j->str = json_string(s))) goto bad;
        return j;
    }
    if (!strncmp(*s, "true", 4) || !strncmp(*s, "false", 5)) {
        j->type = J_BOOL;
        j->num = **s == 't';
        *s += **s == 't' ? 4 : 5;
        return j;
    }
    if (!strncmp(*s, "null", 4)) { *s += 4; return j; }
    if (**s == '-' || isdigit((unsigned char) **s)) {
        char *end;
        j->type = J_NUM;
        j->num = strtod(*s, &end);
        *s = end;
        return j;
    }
bad:
    json_free(j);
    return NULL;
}

static Json *json_parse(const char *s) {
    Json *j = json_value(&s, 0);
    ws(&s);
    if (j && *s) { json_free(j); return NULL; }
    return j;
}

static Json *member(const Json *o, const char *key) {
    if (!o || o->type != J_OBJ) return NULL;
    for (Json *m = o->first; m; m = m->next) if (!strcmp(m->key, key)) return m;
    return NULL;
}

static const char *text(const Json *j) { return j && j->type == J_STR ? j->str : ""; }

/* Bitwarden: { "items": [ { "type": 1, "name", "notes", "login": { "username", "password",
 * "uris": [ { "uri" } ] } } ] }; items of other types (notes, cards, identities) have no login. */
static int read_bitwarden_json(JNIEnv *e, Item *top, Json *root) {
    Json *items = member(root, "items");
    if (!items || items->type != J_ARR) {
        throw_exim(e, E_FORMAT, "The file is not a Bitwarden JSON export");
        return 0;
    }
    for (Json *it = items->first; it; it = it->next) {
        Json *login = member(it, "login");
        if (!login || login->type != J_OBJ) continue;
        Json *uris = member(login, "uris");
        const char *url = uris && uris->type == J_ARR && uris->first ? text(member(uris->first, "uri")) : "";
        add_login(top, 0, text(member(it, "name")), url, text(member(it, "notes")), text(member(login, "username")),
                  text(member(login, "password")));
    }
    return 1;
}

/* CXF: { "accounts": [ { "items": [ { "title", "scope": { "urls": [...] }, "credentials": [ { "type":
 * "basic-auth", "username": { "value" }, "password": { "value" } } ] } ] } ] } */
static int read_cxf(JNIEnv *e, Item *top, Json *root) {
    Json *accounts = member(root, "accounts");
    if (!accounts || accounts->type != J_ARR) {
        throw_exim(e, E_FORMAT, "The data is not a credential exchange (CXF) payload");
        return 0;
    }
    for (Json *a = accounts->first; a; a = a->next) {
        Json *items = member(a, "items");
        for (Json *it = items && items->type == J_ARR ? items->first : NULL; it; it = it->next) {
            Json *scope = member(it, "scope"), *urls = member(scope, "urls"), *creds = member(it, "credentials");
            const char *url = urls && urls->type == J_ARR && urls->first ? text(urls->first) : "";
            for (Json *c = creds && creds->type == J_ARR ? creds->first : NULL; c; c = c->next) {
                if (strcmp(text(member(c, "type")), "basic-auth")) continue;
                add_login(top, 0, text(member(it, "title")), url, "", text(member(member(c, "username"), "value")),
                          text(member(member(c, "password"), "value")));
            }
        }
    }
    return 1;
}

/* -- XML (KeePass 2) -- */

typedef struct Xml {
    char *name, *text;
    struct Xml *first, *last, *next;
} Xml;

static void xml_free(Xml *x) {
    while (x) {
        Xml *n = x->next;
        xml_free(x->first);
        free(x->name); free(x->text); free(x);
        x = n;
    }
}

/* Text with the five named entities and numeric references decoded. */
static void xml_text(Buf *b, const char *s, size_t n) {
    for (size_t i = 0; i < n; i++) {
        if (s[i] != '&') { buf_chr(b, s[i]); continue; }
        const char *semi = memchr(s + i, ';', n - i);
        if (!semi) { buf_chr(b, '&'); continue; }
        size_t len = (size_t) (semi - (s + i));
        const char *ent = s + i + 1;
        if (len == 4 && !strncmp(ent, "amp", 3)) buf_chr(b, '&');
        else if (len == 3 && !strncmp(ent, "lt", 2)) buf_chr(b, '<');
        else if (len == 3 && !strncmp(ent, "gt", 2)) buf_chr(b, '>');
        else if (len == 5 && !strncmp(ent, "quot", 4)) buf_chr(b, '"');
        else if (len == 5 && !strncmp(ent, "apos", 4)) buf_chr(b, '\'');
        else if (len > 2 && *ent == '#') utf8_put(b, (unsigned) strtoul(ent + 1 + (ent[1] == 'x'), NULL, ent[1] == 'x' ? 16 : 10));
        else { buf_chr(b, '&'); continue; }
        i += len;
    }
}

/* Parses the element at *s (after any prolog, comments and CDATA-free text); NULL when malformed. */
static Xml *xml_element(const char **s, int depth) {
    for (;;) {
        while (**s && **s != '<') (*s)++;
        if (!strncmp(*s, "<?", 2)) { const char *q = strstr(*s, "?>"); if (!q) return NULL; *s = q + 2; continue; }
        if (!strncmp(*s, "<!--", 4)) { const char *q = strstr(*s, "-->"); if (!q) return NULL; *s = q + 3; continue; }
        if (!strncmp(*s, "<!", 2)) { const char *q = strchr(*s, '>'); if (!q) return NULL; *s = q + 1; continue; }
        break;
    }
    if (**s != '<' || depth > 128) return NULL;
    (*s)++;
    size_t n = strcspn(*s, " \t\r\n/>");
    if (!n) return NULL;
    Xml *x = calloc(1, sizeof *x);
    x->name = dupn(*s, n);
    *s += n;
    /* attributes are skipped; a quoted value may hold '>' */
    while (**s && **s != '>' && !(**s == '/' && (*s)[1] == '>')) {
        if (**s == '"' || **s == '\'') { const char *q = strchr(*s + 1, **s); if (!q) goto bad; *s = q + 1; }
        else (*s)++;
    }
    if (!**s) goto bad;
    if (**s == '/') { *s += 2; x->text = dup(""); return x; }
    (*s)++;
    Buf t = { 0 };
    buf_add(&t, "", 0);
    for (;;) {
        const char *lt = strchr(*s, '<');
        if (!lt) { free(t.p); goto bad; }
        xml_text(&t, *s, (size_t) (lt - *s));
        *s = lt;
        if (!strncmp(*s, "<![CDATA[", 9)) {
            const char *q = strstr(*s, "]]>");
            if (!q) { free(t.p); goto bad; }
            buf_add(&t, *s + 9, (size_t) (q - (*s + 9)));
            *s = q + 3;
            continue;
        }
        if (!strncmp(*s, "</", 2)) {
            const char *q = strchr(*s, '>');
            if (!q || strncmp(*s + 2, x->name, strlen(x->name))) { free(t.p); goto bad; }
            *s = q + 1;
            break;
        }
        if (!strncmp(*s, "<!--", 4)) { const char *q = strstr(*s, "-->"); if (!q) { free(t.p); goto bad; } *s = q + 3; continue; }
        Xml *c = xml_element(s, depth + 1);
        if (!c) { free(t.p); goto bad; }
        if (x->last) x->last->next = c; else x->first = c;
        x->last = c;
    }
    x->text = t.p;
    return x;
bad:
    xml_free(x);
    return NULL;
}

static Xml *child(const Xml *x, const char *name) {
    for (Xml *c = x ? x->first : NULL; c; c = c->next) if (!strcmp(c->name, name)) return c;
    return NULL;
}

static void keepass_entries(Item *top, const Xml *x) {
    for (Xml *c = x->first; c; c = c->next) {
        if (!strcmp(c->name, "History")) continue; /* earlier versions of an entry */
        if (strcmp(c->name, "Entry")) { keepass_entries(top, c); continue; }
        const char *title = "", *url = "", *user = "", *pass = "", *notes = "";
        for (Xml *f = c->first; f; f = f->next) {
            if (strcmp(f->name, "String")) continue;
            Xml *k = child(f, "Key"), *v = child(f, "Value");
            if (!k || !v) continue;
            if (!strcmp(k->text, "Title")) title = v->text;
            else if (!strcmp(k->text, "URL")) url = v->text;
            else if (!strcmp(k->text, "UserName")) user = v->text;
            else if (!strcmp(k->text, "Password")) pass = v->text;
            else if (!strcmp(k->text, "Notes")) notes = v->text;
        }
        add_login(top, 0, title, url, notes, user, pass);
    }
}

static int read_keepass_xml(JNIEnv *e, Item *top, const char *s) {
    Xml *x = xml_element(&s, 0);
    Xml *root = x && !strcmp(x->name, "KeePassFile") ? child(x, "Root") : NULL;
    if (!root) {
        xml_free(x);
        throw_exim(e, E_FORMAT, "The file is not a KeePass 2 XML export");
        return 0;
    }
    keepass_entries(top, root);
    xml_free(x);
    return 1;
}

/* -- vaults, through the app's SPDBManager -- */

static jobject vault_manager(JNIEnv *e, long long handle) {
    jclass c = (*e)->FindClass(e, "com/cyvatro/android/SPDBManager");
    if (!c) return NULL;
    jobject m = (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "(Ljava/lang/String;)V"), jstr(e, ""));
    if (!m) return NULL;
    jobject h = (*e)->GetObjectField(e, m, (*e)->GetFieldID(e, c, "dbHandle", "Lcom/selvalix/spdb/iface/data/WHandle;"));
    jclass hc = (*e)->GetObjectClass(e, h);
    (*e)->SetLongField(e, h, (*e)->GetFieldID(e, hc, "value", "J"), handle);
    return m;
}

static int read_vault_kind(JNIEnv *e, Item *top, jobject m, int app) {
    jclass mc = (*e)->GetObjectClass(e, m), lc = (*e)->FindClass(e, "java/util/List");
    jmethodID size = (*e)->GetMethodID(e, lc, "size", "()I"), get = (*e)->GetMethodID(e, lc, "get", "(I)Ljava/lang/Object;");
    jobject accounts = (*e)->CallObjectMethod(e, m, (*e)->GetMethodID(e, mc, app ? "getAppAccounts" : "getWebAccounts",
                                                                      "()Ljava/util/List;"));
    if ((*e)->ExceptionCheck(e)) return 0;
    jmethodID logins = (*e)->GetMethodID(e, mc, "getLoginsForAccount", "(J)Ljava/util/List;");
    jint n = (*e)->CallIntMethod(e, accounts, size);
    for (jint i = 0; i < n; i++) {
        jobject a = (*e)->CallObjectMethod(e, accounts, get, i);
        jclass ac = (*e)->GetObjectClass(e, a);
        jlong id = (*e)->CallLongMethod(e, a, (*e)->GetMethodID(e, ac, "getId", "()J"));
        char *name = get_string(e, a, "getName"), *url = get_string(e, a, "getUrl"), *comment = get_string(e, a, "getComment");
        jobject ls = (*e)->CallObjectMethod(e, m, logins, id);
        if ((*e)->ExceptionCheck(e)) { free(name); free(url); free(comment); return 0; }
        jint k = (*e)->CallIntMethod(e, ls, size);
        for (jint j = 0; j < k; j++) {
            jobject l = (*e)->CallObjectMethod(e, ls, get, j);
            char *user = get_string(e, l, "getUsername"), *pass = get_string(e, l, "getPassword");
            add_login(top, app, name, url, comment, user, pass);
            free(user); free(pass);
            (*e)->DeleteLocalRef(e, l);
        }
        free(name); free(url); free(comment);
        (*e)->DeleteLocalRef(e, ls);
        (*e)->DeleteLocalRef(e, ac);
        (*e)->DeleteLocalRef(e, a);
    }
    return 1;
}

static int read_vault(JNIEnv *e, Item *top, long long handle) {
    jobject m = vault_manager(e, handle);
    if (!m || !read_vault_kind(e, top, m, 0) || !read_vault_kind(e, top, m, 1)) {
        if ((*e)->ExceptionCheck(e)) (*e)->ExceptionClear(e);
        throw_exim(e, E_VAULT, "The vault could not be read");
        return 0;
    }
    return 1;
}

/* Writes one login (and its account the first time) into the vault; 0 on failure. */
static int write_vault_login(JNIEnv *e, jobject m, Item *login) {
    Item *acc = login->parent;
    int app = acc->type == T_APP;
    jclass mc = (*e)->GetObjectClass(e, m);
    const char *accCls = app ? "com/cyvatro/android/model/acc/AccountApp" : "com/cyvatro/android/model/acc/AccountWeb";
    jclass ac = (*e)->FindClass(e, accCls);
    jobject a = (*e)->NewObject(e, ac, (*e)->GetMethodID(e, ac, "<init>", "()V"));
    set_string(e, a, "setName", acc->name);
    set_string(e, a, "setUrl", acc->url);
    set_string(e, a, "setComment", acc->comment);
    if (!acc->newId) {
        char sig[128];
        snprintf(sig, sizeof sig, "(L%s;)J", accCls);
        jlong id = (*e)->CallLongMethod(e, m, (*e)->GetMethodID(e, mc, app ? "insertAppAccount" : "insertWebAccount", sig), a);
        if ((*e)->ExceptionCheck(e)) { (*e)->ExceptionClear(e); return 0; }
        acc->newId = id;
    }
    (*e)->CallVoidMethod(e, a, (*e)->GetMethodID(e, ac, "setId", "(J)V"), (jlong) acc->newId);
    jclass lc = (*e)->FindClass(e, "com/cyvatro/android/model/acc/AccountLogin");
    jobject l = (*e)->NewObject(e, lc, (*e)->GetMethodID(e, lc, "<init>", "()V"));
    set_string(e, l, "setUsername", login->user);
    set_string(e, l, "setPassword", login->password);
    set_string(e, l, "setDescription", "");
    (*e)->CallLongMethod(e, m, (*e)->GetMethodID(e, mc, "insertAccountLogin",
        "(Lcom/cyvatro/android/model/acc/AccountLogin;Lcom/cyvatro/android/model/acc/AccountBase;)J"), l, a);
    int ok = !(*e)->ExceptionCheck(e);
    if (!ok) (*e)->ExceptionClear(e);
    (*e)->DeleteLocalRef(e, l); (*e)->DeleteLocalRef(e, lc); (*e)->DeleteLocalRef(e, a); (*e)->DeleteLocalRef(e, ac);
    (*e)->DeleteLocalRef(e, mc);
    return ok;
}

/* -- writers -- */

static void csv_field(Buf *b, const char *s) {
    if (!strpbrk(s, ",\"\r\n")) { buf_str(b, s); return; }
    buf_chr(b, '"');
    for (; *s; s++) { if (*s == '"') buf_chr(b, '"'); buf_chr(b, *s); }
    buf_chr(b, '"');
}

/* Chrome's password CSV: name,url,username,password,note. */
static void write_csv(Buf *b, Item **leaves, int n) {
    buf_str(b, "name,url,username,password,note\n");
    for (int i = 0; i < n; i++) {
        Item *l = leaves[i], *a = l->parent;
        csv_field(b, a->name); buf_chr(b, ',');
        csv_field(b, a->url); buf_chr(b, ',');
        csv_field(b, l->user); buf_chr(b, ',');
        csv_field(b, l->password); buf_chr(b, ',');
        csv_field(b, a->comment); buf_chr(b, '\n');
    }
}

static void json_str(Buf *b, const char *s) {
    buf_chr(b, '"');
    for (; *s; s++) {
        unsigned char c = (unsigned char) *s;
        if (c == '"' || c == '\\') { buf_chr(b, '\\'); buf_chr(b, (char) c); }
        else if (c < 0x20) { char t[8]; snprintf(t, sizeof t, "\\u%04x", c); buf_str(b, t); }
        else buf_chr(b, (char) c);
    }
    buf_chr(b, '"');
}

/* CXF: one account holding an item per vault account with a basic-auth credential per login. */
static void write_cxf(Buf *b, Item **leaves, int n) {
    buf_str(b, "{\"version\":{\"major\":1,\"minor\":0},\"exporterRpId\":\"com.cyvatro.android\",\"exporterDisplayName\":\"CyvaTro\","
               "\"timestamp\":0,\"accounts\":[{\"id\":\"1\",\"username\":\"\",\"email\":\"\",\"items\":[");
    Item *acc = NULL;
    int items = 0;
    for (int i = 0; i < n; i++) {
        Item *l = leaves[i];
        if (l->parent != acc) {
            if (acc) buf_str(b, "]}");
            acc = l->parent;
            char id[32];
            snprintf(id, sizeof id, "%d", ++items);
            buf_str(b, items > 1 ? ",{\"id\":" : "{\"id\":");
            json_str(b, id);
            buf_str(b, ",\"creationAt\":0,\"modifiedAt\":0,\"title\":");
            json_str(b, acc->name);
            buf_str(b, ",\"scope\":{\"urls\":[");
            if (*acc->url) json_str(b, acc->url);
            buf_str(b, "],\"androidApps\":[]},\"credentials\":[");
        } else {
            buf_chr(b, ',');
        }
        buf_str(b, "{\"type\":\"basic-auth\",\"username\":{\"fieldType\":\"string\",\"value\":");
        json_str(b, l->user);
        buf_str(b, "},\"password\":{\"fieldType\":\"concealed-string\",\"value\":");
        json_str(b, l->password);
        buf_str(b, "}}");
    }
    if (acc) buf_str(b, "]}");
    buf_str(b, "]}]}");
}

/* ---- loading the source ---- */

static int load_source(JNIEnv *e, Session *s) {
    item_free_children(&s->top);
    s->loaded = 0;
    int ok = 0;
    Data *d = s->source;
    if (d && d->kind == D_SPDB) {
        ok = read_vault(e, &s->top, d->vault);
    } else if (d && d->kind == D_CXF_JSON) {
        Json *j = json_parse(d->json);
        ok = j ? read_cxf(e, &s->top, j) : (throw_exim(e, E_FORMAT, "The data is not valid JSON"), 0);
        json_free(j);
    } else if (!d && known(s->sourceId) && s->sourceId != S_SPDB) {
        size_t len;
        char *t = s->sourcePath && *s->sourcePath ? read_file(s->sourcePath, &len) : NULL;
        if (!t) {
            throw_exim(e, E_IO, "The file could not be read");
        } else {
            const char *p = t;
            if (len >= 3 && !memcmp(p, "\xEF\xBB\xBF", 3)) p += 3; /* UTF-8 byte order mark */
            if (memchr(p, 0, len - (size_t) (p - t))) {
                throw_exim(e, E_FORMAT, "The file is not a text export");
            } else if (s->sourceId == S_KEEPASS) {
                ok = read_keepass_xml(e, &s->top, p);
            } else if (s->sourceId == S_BITWARDEN && *(p + strspn(p, " \t\r\n")) == '{') {
                Json *j = json_parse(p);
                ok = j ? read_bitwarden_json(e, &s->top, j) : (throw_exim(e, E_FORMAT, "The file is not valid JSON"), 0);
                json_free(j);
            } else {
                ok = read_csv(e, &s->top, p, s->sourceId);
            }
            free(t);
        }
    } else {
        throw_exim(e, E_STATE, "No source is selected");
    }
    if (!ok) { item_free_children(&s->top); s->stage = G_FAILED; return 0; }
    s->loaded = 1;
    s->stage = G_LOADED;
    return 1;
}

static void collect_leaves(Item *i, Item ***v, int *n, int *cap) {
    for (Item *c = i->first; c; c = c->next) {
        if (!is_leaf(c)) { collect_leaves(c, v, n, cap); continue; }
        if (!c->selected) continue;
        if (*n == *cap) { *cap = *cap ? *cap * 2 : 64; *v = realloc(*v, *cap * sizeof **v); }
        (*v)[(*n)++] = c;
    }
}

static void reset_results(Item *i) {
    i->status = ST_PENDING;
    i->newId = 0;
    for (Item *c = i->first; c; c = c->next) reset_results(c);
}

/* ---- natives: log handler, sessions ---- */

JNIEXPORT void FN(registerLogHandler)(ARGS, jobject callback) {}
JNIEXPORT void FN(unregisterLogHandler)(ARGS) {}

JNIEXPORT jlong FN(createSession)(ARGS) { return (jlong) (intptr_t) calloc(1, sizeof(Session)); }

JNIEXPORT void FN(destroySession)(ARGS, jlong h) {
    if (!h) return;
    session_clear(e, session(h));
    free(session(h));
}

JNIEXPORT void FN(resetSession)(ARGS, jlong h) { session_clear(e, session(h)); }

JNIEXPORT jint FN(getSessionStageValue)(ARGS, jlong h) { return session(h)->stage; }

JNIEXPORT jobject FN(getAvailableSources)(ARGS, jlong h, jint platform) { return info_list(e, 0); }
JNIEXPORT jobject FN(getAvailableTargets)(ARGS, jlong h, jint platform) { return info_list(e, 1); }

JNIEXPORT void FN(setActiveSourceId)(ARGS, jlong h, jint id) {
    Session *s = session(h);
    data_free(e, s->source);
    s->source = NULL;
    s->sourceId = id;
    s->stage = G_SOURCE;
    s->loaded = 0;
}

JNIEXPORT void FN(setActiveTargetId)(ARGS, jlong h, jint id) {
    Session *s = session(h);
    data_free(e, s->target);
    s->target = NULL;
    s->targetId = id;
}

JNIEXPORT void FN(setSourceFilePath)(ARGS, jlong h, jstring path) {
    free(session(h)->sourcePath);
    session(h)->sourcePath = cstr(e, path);
    session(h)->loaded = 0;
}

JNIEXPORT void FN(setTargetFilePath)(ARGS, jlong h, jstring path) {
    free(session(h)->targetPath);
    session(h)->targetPath = cstr(e, path);
}

JNIEXPORT jobject FN(getActiveSource)(ARGS, jlong h) {
    Session *s = session(h);
    return source_info(e, s->source ? (s->source->kind == D_SPDB ? S_SPDB : S_CXF) : s->sourceId);
}

JNIEXPORT jobject FN(getActiveTarget)(ARGS, jlong h) {
    Session *s = session(h);
    return source_info(e, s->target ? (s->target->kind == D_SPDB ? S_SPDB : S_CXF) : s->targetId);
}

JNIEXPORT void FN(setFilterString)(ARGS, jlong h, jstring filter) {
    free(session(h)->filter);
    session(h)->filter = cstr(e, filter);
}

JNIEXPORT jstring FN(getFilterString)(ARGS, jlong h) { return jstr(e, session(h)->filter); }

/* ---- natives: data sources ---- */

static jlong new_data(int kind) { Data *d = calloc(1, sizeof *d); d->kind = kind; return (jlong) (intptr_t) d; }

JNIEXPORT jlong FN(createSpdbDataSource)(ARGS, jlong vault) {
    jlong h = new_data(D_SPDB);
    ((Data *) (intptr_t) h)->vault = vault;
    return h;
}

JNIEXPORT jlong FN(createCxfDataSourceFromJson)(ARGS, jstring json) {
    jlong h = new_data(D_CXF_JSON);
    ((Data *) (intptr_t) h)->json = cstr(e, json);
    return h;
}

JNIEXPORT jlong FN(createCxfExportDataSourceToMemory)(ARGS, jobject callback, jobject userData) {
    jlong h = new_data(D_CXF_MEMORY);
    Data *d = (Data *) (intptr_t) h;
    d->callback = (*e)->NewGlobalRef(e, callback);
    d->context = userData ? (*e)->NewGlobalRef(e, userData) : NULL;
    return h;
}

JNIEXPORT void FN(freeDataSource)(ARGS, jlong h) { data_free(e, (Data *) (intptr_t) h); }

JNIEXPORT jstring FN(getDataSourceName)(ARGS, jlong h) {
    return jstr(e, ((Data *) (intptr_t) h)->kind == D_SPDB ? "CyvaTro" : "CXF");
}

JNIEXPORT void FN(setActiveSourceDataSource)(ARGS, jlong h, jlong data) {
    Session *s = session(h);
    data_free(e, s->source);
    s->source = (Data *) (intptr_t) data;
    s->sourceId = s->source->kind == D_SPDB ? S_SPDB : S_CXF;
    s->stage = G_SOURCE;
    s->loaded = 0;
}

JNIEXPORT void FN(setActiveTargetDataSource)(ARGS, jlong h, jlong data) {
    Session *s = session(h);
    data_free(e, s->target);
    s->target = (Data *) (intptr_t) data;
    s->targetId = s->target->kind == D_SPDB ? S_SPDB : S_CXF;
}

/* ---- natives: the discovered items ---- */

static int matches(const Item *i, const char *f) {
    return strcasestr(i->title, f) || strcasestr(i->subtitle, f) || (i->url && strcasestr(i->url, f));
}

/* Shown under a filter when it, an ancestor or a descendant matches. */
static int visible(const Item *i, const char *f) {
    if (!f || !*f) return 1;
    for (const Item *a = i; a && a->title; a = a->parent) if (matches(a, f)) return 1;
    for (const Item *c = i->first; c; c = c->next) if (visible(c, f)) return 1;
    return 0;
}

static void add_previews(JNIEnv *e, jobject list, jmethodID add, jclass pc, jmethodID init, Item *parent, const char *f,
                         int recursive) {
    for (Item *c = parent->first; c; c = c->next) {
        if (!visible(c, f)) continue;
        jstring t = jstr(e, c->title), sub = jstr(e, c->subtitle);
        jobject p = (*e)->NewObject(e, pc, init, (jlong) (intptr_t) c, c->type, t, sub);
        (*e)->CallBooleanMethod(e, list, add, p);
        (*e)->DeleteLocalRef(e, p); (*e)->DeleteLocalRef(e, t); (*e)->DeleteLocalRef(e, sub);
        if (recursive) add_previews(e, list, add, pc, init, c, f, 1);
    }
}

JNIEXPORT jobject FN(getDiscoveredItems)(ARGS, jlong h, jint scope, jlong parent) {
    Session *s = session(h);
    jclass lc = (*e)->FindClass(e, "java/util/ArrayList"), pc = (*e)->FindClass(e, IFC "EximItemPreview");
    jobject list = (*e)->NewObject(e, lc, (*e)->GetMethodID(e, lc, "<init>", "()V"));
    add_previews(e, list, (*e)->GetMethodID(e, lc, "add", "(Ljava/lang/Object;)Z"), pc,
                 (*e)->GetMethodID(e, pc, "<init>", "(JILjava/lang/String;Ljava/lang/String;)V"),
                 parent ? item(parent) : &s->top, s->filter, scope == 1);
    return list;
}

/* Previews point at items the session owns until it is reset or destroyed. */
JNIEXPORT void FN(freeItemPreview)(ARGS, jlong h) {}

JNIEXPORT jint FN(getSelectedValue)(ARGS, jlong h, jlong i) { return selection(item(i)); }
JNIEXPORT void FN(setSelected)(ARGS, jlong h, jlong i, jboolean selected) { select_all(item(i), selected); }
JNIEXPORT jint FN(getStatusValue)(ARGS, jlong h, jlong i) { return status(item(i)); }

JNIEXPORT jstring FN(getItemPreviewLoginPassword)(ARGS, jlong h, jlong i) { return jstr(e, item(i)->password); }

JNIEXPORT jstring FN(getItemPreviewAccountComment)(ARGS, jlong h, jlong i) {
    Item *it = item(i);
    if (is_leaf(it)) it = it->parent;
    return jstr(e, it->comment);
}

/* ---- natives: operations ---- */

static jlong new_op(Session *s, int execute) {
    Op *o = calloc(1, sizeof *o);
    o->s = s;
    o->execute = execute;
    return (jlong) (intptr_t) o;
}

JNIEXPORT jlong FN(discoverItems)(ARGS, jlong h) { return new_op(session(h), 0); }
JNIEXPORT jlong FN(startExecution)(ARGS, jlong h) { return new_op(session(h), 1); }

JNIEXPORT void FN(requestOperationCancel)(ARGS, jlong h) { op(h)->cancel = 1; }

JNIEXPORT void FN(freeOperation)(ARGS, jlong h) {
    free(op(h)->leaves);
    free(op(h));
}

JNIEXPORT jobject FN(getOperationProgress)(ARGS, jlong h) {
    jclass c = (*e)->FindClass(e, IFC "EximProgress");
    return (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "(II)V"), op(h)->state, op(h)->percent);
}

#define BATCH 25

static jboolean fail(Op *o, Session *s) {
    o->state = P_FAILED;
    s->stage = G_FAILED;
    return JNI_FALSE;
}

/* Discovery loads the source in one step. Execution writes BATCH selected logins per step; a file
 * or CXF target is written once all are collected. Returns whether more steps are needed. */
JNIEXPORT jboolean FN(stepOperation)(ARGS, jlong h) {
    Op *o = op(h);
    Session *s = o->s;
    if (o->state == P_COMPLETED || o->state == P_FAILED || o->state == P_CANCELLED) return JNI_FALSE;
    if (o->cancel) {
        o->state = P_CANCELLED;
        throw_exim(e, E_CANCELLED, "The operation was cancelled");
        return JNI_FALSE;
    }
    if (!o->execute) {
        o->state = P_RUNNING;
        if (!load_source(e, s)) return fail(o, s);
        o->state = P_COMPLETED;
        o->percent = 100;
        return JNI_FALSE;
    }
    if (o->state == P_NOT_STARTED) {
        if (!s->target && !known(s->targetId)) { throw_exim(e, E_STATE, "No target is selected"); return fail(o, s); }
        if (!s->loaded && !load_source(e, s)) return fail(o, s);
        reset_results(&s->top);
        int cap = 0;
        collect_leaves(&s->top, &o->leaves, &o->total, &cap);
        o->state = P_RUNNING;
        s->stage = G_RUNNING;
    }
    Data *t = s->target;
    if (t && t->kind == D_SPDB) {
        jobject m = vault_manager(e, t->vault);
        if (!m) { (*e)->ExceptionClear(e); throw_exim(e, E_VAULT, "The vault is not available"); return fail(o, s); }
        for (int k = 0; k < BATCH && o->done < o->total; k++, o->done++) {
            Item *l = o->leaves[o->done];
            l->status = write_vault_login(e, m, l) ? ST_SUCCEEDED : ST_FAILED;
        }
        (*e)->DeleteLocalRef(e, m);
    } else {
        for (int k = 0; k < BATCH && o->done < o->total; k++, o->done++) o->leaves[o->done]->status = ST_SUCCEEDED;
    }
    o->percent = o->total ? o->done * 100 / o->total : 100;
    if (o->done < o->total) return JNI_TRUE;

    if (t && t->kind == D_CXF_MEMORY) {
        Buf b = { 0 };
        buf_add(&b, "", 0);
        write_cxf(&b, o->leaves, o->total);
        jclass cc = (*e)->GetObjectClass(e, t->callback);
        jstring js = jstr(e, b.p);
        free(b.p);
        (*e)->CallVoidMethod(e, t->callback, (*e)->GetMethodID(e, cc, "callback", "(Ljava/lang/String;Ljava/lang/Object;)V"),
                             js, t->context);
        if ((*e)->ExceptionCheck(e)) return fail(o, s);
    } else if (!t) {
        if (s->targetId != S_CHROME) { throw_exim(e, E_STATE, "Export to this target is not available"); return fail(o, s); }
        FILE *f = s->targetPath && *s->targetPath ? fopen(s->targetPath, "wb") : NULL;
        if (!f) { throw_exim(e, E_IO, "The export file could not be written"); return fail(o, s); }
        Buf b = { 0 };
        buf_add(&b, "", 0);
        write_csv(&b, o->leaves, o->total);
        int ok = fwrite(b.p, 1, b.n, f) == b.n;
        ok = fclose(f) == 0 && ok;
        free(b.p);
        if (!ok) { throw_exim(e, E_IO, "The export file could not be written"); return fail(o, s); }
    }
    o->state = P_COMPLETED;
    o->percent = 100;
    s->stage = G_DONE;
    return JNI_FALSE;
}
