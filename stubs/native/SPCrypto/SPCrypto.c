/* Replacement for the native library SPCrypto that the app loads at start, written from the Java
 * callers in com.cyvatro.android.spcrypto on OpenSSL's libcrypto (3.0). Each Java object keeps a
 * handle (its m_pC... field) to one of the structs below; destroy frees it and sets it to 0.
 * Algorithm strings are this replacement's own form, built by AlgStringCreator, read back by the
 * create* functions and returned by serialize: "SHA256", "HMAC/SHA256", "AES/CBC/PKCS7",
 * "RSA/OAEP_SHA1", "PBKDF2/SHA256/10000", "ARGON2/3/65536/1", "RSA/PKCS1_v1_5_S/SHA256",
 * "ECDSA/SHA256". RSA keys export as a little-endian blob (magic "RSA1" public, "RSA3" full
 * private; 24-byte header of magic, bit length, exponent, modulus and two prime lengths, then the
 * big-endian numbers), which the Java side completes; EC keys as 0x04 || X || Y (|| S).
 * Symmetric encryption writes a random 16-byte IV before the CBC ciphertext; a deviceId, when
 * given, is bound in by XOR-ing the first 16 bytes of its SHA-256 into the IV used.
 * Argon2 is not in OpenSSL 3.0: its KDF is created but generateKey fails with UNSUPPORTED_ERR. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/rsa.h>
#include <openssl/hmac.h>
#include <openssl/rand.h>
#include <openssl/sha.h>
#include <openssl/bn.h>
#include <openssl/x509.h>
#include <openssl/core_names.h>
#include <openssl/param_build.h>

#define PKG "com/cyvatro/android/spcrypto/"

enum { K_DIGEST, K_HMAC, K_AES, K_RSA, K_PBKDF2, K_ARGON2, K_RSASIG, K_ECDSA };

typedef struct {
    int kind;
    const EVP_MD *md;
    char hash[16], pad[16], alg[64];
    int rounds;
    long t, m, p;
} Prim;

typedef struct { EVP_PKEY *pkey; int curve; } Key; /* curve: 0..2 for EC, -1 for RSA */
typedef struct { int len; unsigned char data[]; } SymKey;

static const char *CURVES[] = { "P-256", "P-384", "P-521" };
static const char *CURVE_ENUM[] = { "P256", "P384", "P521" };
static const int CURVE_BYTES[] = { 32, 48, 66 };

/* ---- JNI helpers ---- */

static void throw_sp(JNIEnv *env, const char *msg, const char *result) {
    if ((*env)->ExceptionCheck(env)) return;
    jclass rc = (*env)->FindClass(env, PKG "Result");
    jfieldID f = (*env)->GetStaticFieldID(env, rc, result, "L" PKG "Result;");
    jobject r = (*env)->GetStaticObjectField(env, rc, f);
    jclass ec = (*env)->FindClass(env, PKG "SpCryptoException");
    jmethodID c = (*env)->GetMethodID(env, ec, "<init>", "(Ljava/lang/String;L" PKG "Result;)V");
    jobject e = (*env)->NewObject(env, ec, c, (*env)->NewStringUTF(env, msg), r);
    if (e) (*env)->Throw(env, (jthrowable) e);
}

static void *handle(JNIEnv *env, jobject obj, const char *field) {
    if (!obj) { throw_sp(env, "Null object.", "NULL_PTR_ERR"); return NULL; }
    jclass c = (*env)->GetObjectClass(env, obj);
    void *p = (void *) (intptr_t) (*env)->GetLongField(env, obj, (*env)->GetFieldID(env, c, field, "J"));
    if (!p) throw_sp(env, "Object is uninitialized.", "UNINITIALIZED_ERR");
    return p;
}

static void *take_handle(JNIEnv *env, jobject obj, const char *field) {
    if (!obj) return NULL;
    jclass c = (*env)->GetObjectClass(env, obj);
    jfieldID f = (*env)->GetFieldID(env, c, field, "J");
    void *p = (void *) (intptr_t) (*env)->GetLongField(env, obj, f);
    (*env)->SetLongField(env, obj, f, 0);
    return p;
}

static jobject wrap(JNIEnv *env, const char *cls, const char *field, void *p) {
    if (!p) return NULL;
    jclass c = (*env)->FindClass(env, cls);
    jobject o = (*env)->AllocObject(env, c);
    if (o) (*env)->SetLongField(env, o, (*env)->GetFieldID(env, c, field, "J"), (jlong) (intptr_t) p);
    return o;
}

static jbyteArray bytes(JNIEnv *env, const unsigned char *data, int len) {
    jbyteArray a = (*env)->NewByteArray(env, len);
    if (a && len) (*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *) data);
    return a;
}

/* Copies a Java byte array into malloc'd memory (NUL-terminated, at least one byte). */
static unsigned char *get_bytes(JNIEnv *env, jbyteArray a, int *len) {
    *len = a ? (*env)->GetArrayLength(env, a) : 0;
    unsigned char *b = malloc(*len + 1);
    if (*len) (*env)->GetByteArrayRegion(env, a, 0, *len, (jbyte *) b);
    b[*len] = 0;
    return b;
}

/* The text an enum constant hands to native code, through its own getter. */
static void enum_text(JNIEnv *env, jobject e, const char *getter, char *out, size_t n) {
    out[0] = 0;
    if (!e) return;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, e), getter, "()Ljava/lang/String;");
    if (!m) { (*env)->ExceptionClear(env); return; }
    jstring s = (jstring) (*env)->CallObjectMethod(env, e, m);
    if (!s) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, n, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static jobject enum_value(JNIEnv *env, const char *cls, const char *name) {
    jclass c = (*env)->FindClass(env, cls);
    if (!c) return NULL;
    char sig[128];
    snprintf(sig, sizeof sig, "L%s;", cls);
    jfieldID f = (*env)->GetStaticFieldID(env, c, name, sig);
    return f ? (*env)->GetStaticObjectField(env, c, f) : NULL;
}

static const EVP_MD *md_of(const char *h) {
    if (!strcmp(h, "MD5")) return EVP_md5();
    if (!strcmp(h, "SHA1")) return EVP_sha1();
    if (!strcmp(h, "SHA256")) return EVP_sha256();
    return NULL;
}

/* ---- algorithm strings ---- */

static jstring str(JNIEnv *env, const char *fmt, const char *a, const char *b) {
    char buf[96];
    snprintf(buf, sizeof buf, fmt, a, b);
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL Java_com_cyvatro_android_spcrypto_AlgStringCreator_aesString(JNIEnv *env, jclass c, jobject mode, jobject pad) {
    char m[16], p[16];
    enum_text(env, mode, "getMode", m, sizeof m);
    enum_text(env, pad, "getPadding", p, sizeof p);
    return str(env, "AES/%s/%s", m, p);
}

JNIEXPORT jstring JNICALL Java_com_cyvatro_android_spcrypto_AlgStringCreator_argon2String(JNIEnv *env, jclass c, jlong t, jlong m, jlong p) {
    char buf[96];
    snprintf(buf, sizeof buf, "ARGON2/%lld/%lld/%lld", (long long) t, (long long) m, (long long) p);
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL Java_com_cyvatro_android_spcrypto_AlgStringCreator_digestString(JNIEnv *env, jclass c, jobject h) {
    char a[16];
    enum_text(env, h, "getAlgorithm", a, sizeof a);
    return str(env, "%s%s", a, "");
}

JNIEXPORT jstring JNICALL Java_com_cyvatro_android_spcrypto_AlgStringCreator_ecdsaSignatureString(JNIEnv *env, jclass c, jobject h) {
    char a[16];
    enum_text(env, h, "getAlgorithm", a, sizeof a);
    return str(env, "ECDSA/%s%s", a, "");
}

JNIEXPORT jstring JNICALL Java_com_cyvatro_android_spcrypto_AlgStringCreator_hmacString(JNIEnv *env, jclass c, jobject h) {
    char a[16];
    enum_text(env, h, "getAlgorithm", a, sizeof a);
    return str(env, "HMAC/%s%s", a, "");
}

JNIEXPORT jstring JNICALL Java_com_cyvatro_android_spcrypto_AlgStringCreator_pbkdf2String(JNIEnv *env, jclass c, jint rounds, jobject h) {
    char a[16], r[16];
    enum_text(env, h, "getAlgorithm", a, sizeof a);
    snprintf(r, sizeof r, "%d", (int) rounds);
    return str(env, "PBKDF2/%s/%s", a, r);
}

JNIEXPORT jstring JNICALL Java_com_cyvatro_android_spcrypto_AlgStringCreator_rsaSignatureString(JNIEnv *env, jclass c, jobject enc, jobject h) {
    char e[16], a[16];
    enum_text(env, enc, "getEncMethod", e, sizeof e);
    enum_text(env, h, "getAlgorithm", a, sizeof a);
    return str(env, "RSA/%s/%s", e, a);
}

JNIEXPORT jstring JNICALL Java_com_cyvatro_android_spcrypto_AlgStringCreator_rsaString(JNIEnv *env, jclass c, jobject pad) {
    char p[16];
    enum_text(env, pad, "getPadding", p, sizeof p);
    return str(env, "RSA/%s%s", p, "");
}

/* ---- primitives: parse, create, destroy, serialize ---- */

static Prim *parse(const char *s) {
    char buf[96], *part[4] = { 0 }, *save = NULL;
    int n = 0;
    snprintf(buf, sizeof buf, "%s", s);
    for (char *t = strtok_r(buf, "/", &save); t && n < 4; t = strtok_r(NULL, "/", &save)) part[n++] = t;
    Prim *p = calloc(1, sizeof *p);
    snprintf(p->alg, sizeof p->alg, "%s", s);
    int ok = 0;
    if (n == 1) {
        p->kind = K_DIGEST; snprintf(p->hash, sizeof p->hash, "%s", part[0]); ok = 1;
    } else if (n == 2 && !strcmp(part[0], "HMAC")) {
        p->kind = K_HMAC; snprintf(p->hash, sizeof p->hash, "%s", part[1]); ok = 1;
    } else if (n == 2 && !strcmp(part[0], "ECDSA")) {
        p->kind = K_ECDSA; snprintf(p->hash, sizeof p->hash, "%s", part[1]); ok = 1;
    } else if (n == 2 && !strcmp(part[0], "RSA")) {
        p->kind = K_RSA; snprintf(p->pad, sizeof p->pad, "%s", part[1]);
        ok = !strcmp(p->pad, "PKCS1_v1_5") || !strcmp(p->pad, "OAEP_SHA1") || !strcmp(p->pad, "OAEP_SHA256");
    } else if (n == 3 && !strcmp(part[0], "AES")) {
        p->kind = K_AES; snprintf(p->pad, sizeof p->pad, "%s", part[2]);
        ok = !strcmp(part[1], "CBC") && (!strcmp(p->pad, "NONE") || !strcmp(p->pad, "PKCS7"));
    } else if (n == 3 && !strcmp(part[0], "PBKDF2")) {
        p->kind = K_PBKDF2; snprintf(p->hash, sizeof p->hash, "%s", part[1]);
        p->rounds = atoi(part[2]); ok = p->rounds > 0;
    } else if (n == 3 && !strcmp(part[0], "RSA")) {
        p->kind = K_RSASIG; snprintf(p->pad, sizeof p->pad, "%s", part[1]);
        snprintf(p->hash, sizeof p->hash, "%s", part[2]); ok = !strcmp(p->pad, "PKCS1_v1_5_S");
    } else if (n == 4 && !strcmp(part[0], "ARGON2")) {
        p->kind = K_ARGON2; p->t = atol(part[1]); p->m = atol(part[2]); p->p = atol(part[3]);
        ok = p->t > 0 && p->m > 0 && p->p > 0;
    }
    if (ok && p->hash[0]) ok = (p->md = md_of(p->hash)) != NULL;
    if (!ok) { free(p); return NULL; }
    return p;
}

static jobject create(JNIEnv *env, jstring code, int kind, const char *cls, const char *field) {
    if (!code) { throw_sp(env, "Null algorithm code.", "NULL_PTR_ERR"); return NULL; }
    const char *s = (*env)->GetStringUTFChars(env, code, NULL);
    Prim *p = parse(s);
    (*env)->ReleaseStringUTFChars(env, code, s);
    if (p && p->kind != kind && !(kind == K_PBKDF2 && p->kind == K_ARGON2)) { free(p); p = NULL; }
    if (!p) { throw_sp(env, "Unsupported algorithm code.", "UNSUPPORTED_ERR"); return NULL; }
    return wrap(env, cls, field, p);
}

static jstring serialize(JNIEnv *env, jobject o, const char *field) {
    Prim *p = handle(env, o, field);
    return p ? (*env)->NewStringUTF(env, p->alg) : NULL;
}

#define PRIM(Name, KIND, Field) \
    JNIEXPORT void JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_destroy__Lcom_cyvatro_android_spcrypto_##Name##_2(JNIEnv *env, jclass c, jobject o) { \
        free(take_handle(env, o, Field)); } \
    JNIEXPORT jstring JNICALL Java_com_cyvatro_android_spcrypto_##Name##_serialize(JNIEnv *env, jobject o) { \
        return serialize(env, o, Field); }

PRIM(Digest, K_DIGEST, "m_pCDigest")
PRIM(HMAC, K_HMAC, "m_pCHMAC")
PRIM(AsymmetricCryptor, K_RSA, "m_pCAsymmetricCryptor")
PRIM(SymmetricCryptor, K_AES, "m_pCSymmetricCryptor")
PRIM(KeyDerivationFunction, K_PBKDF2, "m_pCKeyDerivationFunction")
PRIM(Signature, K_RSASIG, "m_pCSignature")
PRIM(ECDSASignature, K_ECDSA, "m_pCECDSASignature")

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createDigest__Ljava_lang_String_2(JNIEnv *env, jclass c, jstring s) {
    return create(env, s, K_DIGEST, PKG "Digest", "m_pCDigest");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createHMAC__Ljava_lang_String_2(JNIEnv *env, jclass c, jstring s) {
    return create(env, s, K_HMAC, PKG "HMAC", "m_pCHMAC");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createAsymmetricCryptor(JNIEnv *env, jclass c, jstring s) {
    return create(env, s, K_RSA, PKG "AsymmetricCryptor", "m_pCAsymmetricCryptor");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createSymmetricCryptor(JNIEnv *env, jclass c, jstring s) {
    return create(env, s, K_AES, PKG "SymmetricCryptor", "m_pCSymmetricCryptor");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createKDF(JNIEnv *env, jclass c, jstring s) {
    return create(env, s, K_PBKDF2, PKG "KeyDerivationFunction", "m_pCKeyDerivationFunction");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createSignature(JNIEnv *env, jclass c, jstring s) {
    return create(env, s, K_RSASIG, PKG "Signature", "m_pCSignature");
}

/* The typed creators build the string through AlgStringCreator's functions, then parse it. */
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createDigest__Lcom_cyvatro_android_spcrypto_PrimitiveCreator_00024HashingAlg_2(JNIEnv *env, jclass c, jobject h) {
    return create(env, Java_com_cyvatro_android_spcrypto_AlgStringCreator_digestString(env, c, h), K_DIGEST, PKG "Digest", "m_pCDigest");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createHMAC__Lcom_cyvatro_android_spcrypto_PrimitiveCreator_00024HashingAlg_2(JNIEnv *env, jclass c, jobject h) {
    return create(env, Java_com_cyvatro_android_spcrypto_AlgStringCreator_hmacString(env, c, h), K_HMAC, PKG "HMAC", "m_pCHMAC");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createRSA(JNIEnv *env, jclass c, jobject pad) {
    return create(env, Java_com_cyvatro_android_spcrypto_AlgStringCreator_rsaString(env, c, pad), K_RSA, PKG "AsymmetricCryptor", "m_pCAsymmetricCryptor");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createAES(JNIEnv *env, jclass c, jobject mode, jobject pad) {
    return create(env, Java_com_cyvatro_android_spcrypto_AlgStringCreator_aesString(env, c, mode, pad), K_AES, PKG "SymmetricCryptor", "m_pCSymmetricCryptor");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createPBKDF2(JNIEnv *env, jclass c, jint rounds, jobject h) {
    return create(env, Java_com_cyvatro_android_spcrypto_AlgStringCreator_pbkdf2String(env, c, rounds, h), K_PBKDF2, PKG "KeyDerivationFunction", "m_pCKeyDerivationFunction");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createArgon2(JNIEnv *env, jclass c, jlong t, jlong m, jlong p) {
    return create(env, Java_com_cyvatro_android_spcrypto_AlgStringCreator_argon2String(env, c, t, m, p), K_PBKDF2, PKG "KeyDerivationFunction", "m_pCKeyDerivationFunction");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createRSASignature(JNIEnv *env, jclass c, jobject enc, jobject h) {
    return create(env, Java_com_cyvatro_android_spcrypto_AlgStringCreator_rsaSignatureString(env, c, enc, h), K_RSASIG, PKG "Signature", "m_pCSignature");
}
JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PrimitiveCreator_createECDSASignature(JNIEnv *env, jclass c, jobject h) {
    return create(env, Java_com_cyvatro_android_spcrypto_AlgStringCreator_ecdsaSignatureString(env, c, h), K_ECDSA, PKG "ECDSASignature", "m_pCECDSASignature");
}

/* ---- random, digest, HMAC ---- */

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_RandomGenerator_generate(JNIEnv *env, jclass c, jint size) {
    if (size < 0) { throw_sp(env, "Negative size.", "INVALID_ARGS_ERR"); return NULL; }
    unsigned char *b = malloc(size + 1);
    jbyteArray r = NULL;
    if (RAND_bytes(b, size) == 1) r = bytes(env, b, size);
    else throw_sp(env, "Random generator failed.", "OS_ERR");
    free(b);
    return r;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_Digest_computeMessageDigest(JNIEnv *env, jobject o, jbyteArray data) {
    Prim *p = handle(env, o, "m_pCDigest");
    if (!p) return NULL;
    int n;
    unsigned char *d = get_bytes(env, data, &n), out[EVP_MAX_MD_SIZE];
    unsigned int len = 0;
    EVP_Digest(d, n, out, &len, p->md, NULL);
    free(d);
    return bytes(env, out, len);
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_HMAC_computeHMAC(JNIEnv *env, jobject o, jobject key, jbyteArray data) {
    Prim *p = handle(env, o, "m_pCHMAC");
    SymKey *k = p ? handle(env, key, "m_pCSymmetricKey") : NULL;
    if (!k) return NULL;
    int n;
    unsigned char *d = get_bytes(env, data, &n), out[EVP_MAX_MD_SIZE];
    unsigned int len = 0;
    HMAC(p->md, k->data, k->len, d, n, out, &len);
    free(d);
    return bytes(env, out, len);
}

/* ---- symmetric keys and AES ---- */

static SymKey *symkey(const unsigned char *data, int len) {
    SymKey *k = malloc(sizeof *k + len + 1);
    k->len = len;
    memcpy(k->data, data, len);
    return k;
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyCreator_importSymmetricKey(JNIEnv *env, jclass c, jbyteArray data) {
    if (!data) { throw_sp(env, "Null key data.", "NULL_PTR_ERR"); return NULL; }
    int n;
    unsigned char *d = get_bytes(env, data, &n);
    jobject r = wrap(env, PKG "SymmetricKey", "m_pCSymmetricKey", symkey(d, n));
    OPENSSL_cleanse(d, n);
    free(d);
    return r;
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spcrypto_SymmetricKey_destroy(JNIEnv *env, jclass c, jobject o) {
    SymKey *k = take_handle(env, o, "m_pCSymmetricKey");
    if (k) OPENSSL_cleanse(k->data, k->len);
    free(k);
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_SymmetricKey_export(JNIEnv *env, jobject o) {
    SymKey *k = handle(env, o, "m_pCSymmetricKey");
    return k ? bytes(env, k->data, k->len) : NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_SymmetricCryptor_createKeyHash(JNIEnv *env, jobject o, jobject key) {
    SymKey *k = handle(env, o, "m_pCSymmetricCryptor") ? handle(env, key, "m_pCSymmetricKey") : NULL;
    if (!k) return NULL;
    unsigned char out[32];
    SHA256(k->data, k->len, out);
    return bytes(env, out, 32);
}

static jbyteArray aes(JNIEnv *env, jobject o, jobject key, jbyteArray input, jbyteArray deviceId, int enc) {
    Prim *p = handle(env, o, "m_pCSymmetricCryptor");
    SymKey *k = p ? handle(env, key, "m_pCSymmetricKey") : NULL;
    if (!k) return NULL;
    const EVP_CIPHER *ci = k->len == 16 ? EVP_aes_128_cbc() : k->len == 24 ? EVP_aes_192_cbc() : k->len == 32 ? EVP_aes_256_cbc() : NULL;
    if (!ci) { throw_sp(env, "Invalid AES key size.", "INVALID_ARGS_ERR"); return NULL; }
    if (!input) { throw_sp(env, "Null input.", "NULL_PTR_ERR"); return NULL; }
    int n, dn, len = 0, fin = 0;
    unsigned char *in = get_bytes(env, input, &n), *dev = get_bytes(env, deviceId, &dn), iv[16], used[16];
    if (enc) RAND_bytes(iv, 16);
    else if (n >= 16) memcpy(iv, in, 16);
    jbyteArray r = NULL;
    if (!enc && n < 16) {
        throw_sp(env, "Ciphertext is shorter than its IV.", "INVALID_ARGS_ERR");
    } else {
        memcpy(used, iv, 16);
        if (dn) {
            unsigned char h[32];
            SHA256(dev, dn, h);
            for (int i = 0; i < 16; i++) used[i] ^= h[i];
        }
        const unsigned char *src = enc ? in : in + 16;
        int sn = enc ? n : n - 16;
        unsigned char *out = malloc(sn + 32);
        EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
        int ok = EVP_CipherInit_ex(ctx, ci, NULL, k->data, used, enc)
                 && EVP_CIPHER_CTX_set_padding(ctx, strcmp(p->pad, "NONE") != 0)
                 && EVP_CipherUpdate(ctx, out + (enc ? 16 : 0), &len, src, sn)
                 && EVP_CipherFinal_ex(ctx, out + (enc ? 16 : 0) + len, &fin);
        EVP_CIPHER_CTX_free(ctx);
        if (ok) {
            if (enc) memcpy(out, iv, 16);
            r = bytes(env, out, len + fin + (enc ? 16 : 0));
        } else {
            throw_sp(env, "Bad padding used to en/decrypt data.", "INVALID_PADDING_ERR");
        }
        free(out);
    }
    free(in);
    free(dev);
    return r;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_SymmetricCryptor_encrypt(JNIEnv *env, jobject o, jobject key, jbyteArray in, jbyteArray dev) {
    return aes(env, o, key, in, dev, 1);
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_SymmetricCryptor_decrypt(JNIEnv *env, jobject o, jobject key, jbyteArray in, jbyteArray dev) {
    return aes(env, o, key, in, dev, 0);
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyDerivationFunction_generateKey(JNIEnv *env, jobject o, jstring password, jbyteArray salt, jshort keySize) {
    Prim *p = handle(env, o, "m_pCKeyDerivationFunction");
    if (!p) return NULL;
    if (p->kind == K_ARGON2) { throw_sp(env, "Argon2 is not supported by this provider.", "UNSUPPORTED_ERR"); return NULL; }
    if (!password || !salt) { throw_sp(env, "Null password or salt.", "NULL_PTR_ERR"); return NULL; }
    if (keySize <= 0) { throw_sp(env, "Invalid key size.", "INVALID_ARGS_ERR"); return NULL; }
    int sn;
    unsigned char *s = get_bytes(env, salt, &sn), *out = malloc(keySize);
    const char *pw = (*env)->GetStringUTFChars(env, password, NULL);
    jobject r = NULL;
    if (PKCS5_PBKDF2_HMAC(pw, strlen(pw), s, sn, p->rounds, p->md, keySize, out) == 1)
        r = wrap(env, PKG "SymmetricKey", "m_pCSymmetricKey", symkey(out, keySize));
    else
        throw_sp(env, "Cannot derive key.", "GENERAL_ERROR");
    (*env)->ReleaseStringUTFChars(env, password, pw);
    OPENSSL_cleanse(out, keySize);
    free(out);
    free(s);
    return r;
}

/* ---- RSA ---- */

static Key *key_of(EVP_PKEY *pkey, int curve) {
    if (!pkey) return NULL;
    Key *k = malloc(sizeof *k);
    k->pkey = pkey;
    k->curve = curve;
    return k;
}

static void key_free(Key *k) {
    if (!k) return;
    EVP_PKEY_free(k->pkey);
    free(k);
}

static jbyteArray bn_param(JNIEnv *env, EVP_PKEY *pk, const char *name) {
    BIGNUM *bn = NULL;
    if (!EVP_PKEY_get_bn_param(pk, name, &bn)) return NULL;
    int n = BN_num_bytes(bn);
    unsigned char *b = malloc(n + 1);
    BN_bn2bin(bn, b);
    jbyteArray r = bytes(env, b, n);
    free(b);
    BN_clear_free(bn);
    return r;
}

static int bn_len(EVP_PKEY *pk, const char *name) {
    BIGNUM *bn = NULL;
    if (!EVP_PKEY_get_bn_param(pk, name, &bn)) return 0;
    int n = BN_num_bytes(bn);
    BN_free(bn);
    return n;
}

/* names: e, n, then optionally d, p, q, dp, dq, qinv; values big-endian. */
static EVP_PKEY *rsa_from(const unsigned char **v, const int *len, int count) {
    static const char *names[] = { OSSL_PKEY_PARAM_RSA_E, OSSL_PKEY_PARAM_RSA_N, OSSL_PKEY_PARAM_RSA_D,
        OSSL_PKEY_PARAM_RSA_FACTOR1, OSSL_PKEY_PARAM_RSA_FACTOR2, OSSL_PKEY_PARAM_RSA_EXPONENT1,
        OSSL_PKEY_PARAM_RSA_EXPONENT2, OSSL_PKEY_PARAM_RSA_COEFFICIENT1 };
    OSSL_PARAM_BLD *bld = OSSL_PARAM_BLD_new();
    BIGNUM *bn[8] = { 0 };
    for (int i = 0; i < count; i++) {
        bn[i] = BN_bin2bn(v[i], len[i], NULL);
        OSSL_PARAM_BLD_push_BN(bld, names[i], bn[i]);
    }
    OSSL_PARAM *params = OSSL_PARAM_BLD_to_param(bld);
    EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new_from_name(NULL, "RSA", NULL);
    EVP_PKEY *pk = NULL;
    if (EVP_PKEY_fromdata_init(ctx) <= 0
        || EVP_PKEY_fromdata(ctx, &pk, count > 2 ? EVP_PKEY_KEYPAIR : EVP_PKEY_PUBLIC_KEY, params) <= 0) pk = NULL;
    if (pk && count > 2) { /* reject inconsistent private parts */
        EVP_PKEY_CTX *chk = EVP_PKEY_CTX_new(pk, NULL);
        if (EVP_PKEY_pairwise_check(chk) != 1) { EVP_PKEY_free(pk); pk = NULL; }
        EVP_PKEY_CTX_free(chk);
    }
    EVP_PKEY_CTX_free(ctx);
    OSSL_PARAM_free(params);
    OSSL_PARAM_BLD_free(bld);
    for (int i = 0; i < count; i++) BN_clear_free(bn[i]);
    return pk;
}

static uint32_t le32(const unsigned char *b) { return b[0] | b[1] << 8 | b[2] << 16 | (uint32_t) b[3] << 24; }

/* Reads the export blob: "RSA1" public, "RSA3" full private. Returns NULL if it is not one. */
static EVP_PKEY *rsa_from_blob(const unsigned char *b, int n, int want_private) {
    if (n < 24) return NULL;
    uint32_t magic = le32(b), ce = le32(b + 8), cn = le32(b + 12), cp = le32(b + 16), cq = le32(b + 20);
    if (magic != (want_private ? 0x33415352u : 0x31415352u) || ce > 16 || cn > 2048 || cp > 1024 || cq > 1024) return NULL;
    int len[8] = { ce, cn, cn, cp, cq, cp, cq, cp };
    const unsigned char *v[8];
    size_t need = 24 + ce + cn + (want_private ? 3 * cp + 2 * cq + cn : 0);
    if ((size_t) n != need) return NULL;
    const unsigned char *q = b + 24;
    v[0] = q; q += ce;
    v[1] = q; q += cn;
    if (!want_private) return rsa_from(v, len, 2);
    v[3] = q; q += cp;   /* p */
    v[4] = q; q += cq;   /* q */
    v[5] = q; q += cp;   /* d mod (p-1) */
    v[6] = q; q += cq;   /* d mod (q-1) */
    v[7] = q; q += cp;   /* q^-1 mod p */
    v[2] = q;            /* d */
    return rsa_from(v, len, 8);
}

static jobject rsa_size_enum(JNIEnv *env, EVP_PKEY *pk) {
    char name[16];
    snprintf(name, sizeof name, "RSA_%d", EVP_PKEY_get_bits(pk));
    jobject r = enum_value(env, PKG "AsymmetricCryptor$RSAKeySize", name);
    if (!r) { (*env)->ExceptionClear(env); throw_sp(env, "Unsupported RSA key size.", "UNSUPPORTED_ERR"); }
    return r;
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyCreator_generateRSAKeyPair(JNIEnv *env, jclass c, jobject size) {
    if (!size) { throw_sp(env, "Null key size.", "NULL_PTR_ERR"); return NULL; }
    jshort bits = (*env)->CallShortMethod(env, size, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, size), "getSize", "()S"));
    EVP_PKEY *pk = EVP_PKEY_Q_keygen(NULL, NULL, "RSA", (size_t) bits);
    if (!pk) { throw_sp(env, "Cannot generate RSA key pair.", "GENERAL_ERROR"); return NULL; }
    return wrap(env, PKG "KeyPair", "m_pCKeyPair", key_of(pk, -1));
}

static jobject import_rsa(JNIEnv *env, jbyteArray *arrays, int count, int private) {
    const unsigned char *v[8];
    unsigned char *own[8];
    int len[8] = { 0 };
    for (int i = 0; i < count; i++) {
        if (!arrays[i]) { throw_sp(env, "Null key part.", "NULL_PTR_ERR"); for (int j = 0; j < i; j++) free(own[j]); return NULL; }
        v[i] = own[i] = get_bytes(env, arrays[i], &len[i]);
    }
    EVP_PKEY *pk = rsa_from(v, len, count);
    for (int i = 0; i < count; i++) { OPENSSL_cleanse(own[i], len[i]); free(own[i]); }
    if (!pk) { throw_sp(env, "Invalid RSA key.", "INVALID_ARGS_ERR"); return NULL; }
    return private ? wrap(env, PKG "KeyPair", "m_pCKeyPair", key_of(pk, -1))
                   : wrap(env, PKG "PublicKey", "m_pCPublicKey", key_of(pk, -1));
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyCreator_importRSAKeyPair___3B_3B_3B_3B_3B_3B_3B_3B(JNIEnv *env, jclass c,
        jbyteArray e, jbyteArray n, jbyteArray d, jbyteArray p, jbyteArray q, jbyteArray dp, jbyteArray dq, jbyteArray qi) {
    jbyteArray a[8] = { e, n, d, p, q, dp, dq, qi };
    return import_rsa(env, a, 8, 1);
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyCreator_importRSAPublicKey___3B_3B(JNIEnv *env, jclass c, jbyteArray e, jbyteArray n) {
    jbyteArray a[2] = { e, n };
    return import_rsa(env, a, 2, 0);
}

/* Takes the export blob, or DER (PKCS#8 / PKCS#1 private, SubjectPublicKeyInfo / PKCS#1 public). */
static jobject import_rsa_der(JNIEnv *env, jbyteArray data, int private) {
    if (!data) { throw_sp(env, "Null key data.", "NULL_PTR_ERR"); return NULL; }
    int n;
    unsigned char *b = get_bytes(env, data, &n);
    const unsigned char *q = b;
    EVP_PKEY *pk = rsa_from_blob(b, n, private);
    if (!pk && private) pk = d2i_AutoPrivateKey(NULL, &q, n);
    if (!pk && !private) {
        pk = d2i_PUBKEY(NULL, &q, n);
        if (!pk) { q = b; pk = d2i_PublicKey(EVP_PKEY_RSA, NULL, &q, n); }
    }
    OPENSSL_cleanse(b, n);
    free(b);
    if (pk && !EVP_PKEY_is_a(pk, "RSA")) { EVP_PKEY_free(pk); pk = NULL; }
    if (!pk) { throw_sp(env, "Invalid RSA key data.", "INVALID_ARGS_ERR"); return NULL; }
    return private ? wrap(env, PKG "KeyPair", "m_pCKeyPair", key_of(pk, -1))
                   : wrap(env, PKG "PublicKey", "m_pCPublicKey", key_of(pk, -1));
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyCreator_importRSAKeyPair___3B(JNIEnv *env, jclass c, jbyteArray data) {
    return import_rsa_der(env, data, 1);
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyCreator_importRSAPublicKey___3B(JNIEnv *env, jclass c, jbyteArray data) {
    return import_rsa_der(env, data, 0);
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spcrypto_KeyPair_destroy(JNIEnv *env, jclass c, jobject o) {
    key_free(take_handle(env, o, "m_pCKeyPair"));
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spcrypto_PublicKey_destroy(JNIEnv *env, jclass c, jobject o) {
    key_free(take_handle(env, o, "m_pCPublicKey"));
}

/* The Java key objects come from the app's own JCA bridge, JavaProviderCallback. */
static jobject java_provider(JNIEnv *env, jclass *cls) {
    *cls = (*env)->FindClass(env, PKG "JavaProviderCallback");
    return (*env)->CallStaticObjectMethod(env, *cls, (*env)->GetStaticMethodID(env, *cls, "instance", "()L" PKG "JavaProviderCallback;"));
}

static jobject java_public(JNIEnv *env, EVP_PKEY *pk) {
    jclass c;
    jobject jp = java_provider(env, &c);
    if (!jp) return NULL;
    return (*env)->CallObjectMethod(env, jp, (*env)->GetMethodID(env, c, "importPublicKey", "([B[B)Ljava/security/PublicKey;"),
            bn_param(env, pk, OSSL_PKEY_PARAM_RSA_E), bn_param(env, pk, OSSL_PKEY_PARAM_RSA_N));
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyPair_getPrivateKey(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCKeyPair");
    if (!k) return NULL;
    jclass c;
    jobject jp = java_provider(env, &c);
    if (!jp) return NULL;
    return (*env)->CallObjectMethod(env, jp, (*env)->GetMethodID(env, c, "importPrivateKey", "([B[B[B[B[B[B[B[B)Ljava/security/PrivateKey;"),
            bn_param(env, k->pkey, OSSL_PKEY_PARAM_RSA_E), bn_param(env, k->pkey, OSSL_PKEY_PARAM_RSA_N),
            bn_param(env, k->pkey, OSSL_PKEY_PARAM_RSA_D), bn_param(env, k->pkey, OSSL_PKEY_PARAM_RSA_FACTOR1),
            bn_param(env, k->pkey, OSSL_PKEY_PARAM_RSA_FACTOR2), bn_param(env, k->pkey, OSSL_PKEY_PARAM_RSA_EXPONENT1),
            bn_param(env, k->pkey, OSSL_PKEY_PARAM_RSA_EXPONENT2), bn_param(env, k->pkey, OSSL_PKEY_PARAM_RSA_COEFFICIENT1));
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyPair_getJavaPublicKey(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCKeyPair");
    return k ? java_public(env, k->pkey) : NULL;
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PublicKey_getPublicKey(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCPublicKey");
    return k ? java_public(env, k->pkey) : NULL;
}

/* Header of the blob: magic, bit length, exponent and modulus lengths (the prime lengths the Java
 * side writes), followed by room for the exponent and the modulus. */
static jbyteArray export_header(JNIEnv *env, EVP_PKEY *pk, uint32_t magic) {
    uint32_t f[6] = { magic, (uint32_t) EVP_PKEY_get_bits(pk), (uint32_t) bn_len(pk, OSSL_PKEY_PARAM_RSA_E),
                      (uint32_t) bn_len(pk, OSSL_PKEY_PARAM_RSA_N), 0, 0 };
    int n = 24 + f[2] + f[3];
    unsigned char *b = calloc(1, n);
    for (int i = 0; i < 6; i++) for (int j = 0; j < 4; j++) b[i * 4 + j] = (unsigned char) (f[i] >> (8 * j));
    jbyteArray r = bytes(env, b, n);
    free(b);
    return r;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_KeyPair_getExportHeader(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCKeyPair");
    return k ? export_header(env, k->pkey, 0x33415352u) : NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_PublicKey_getExportHeader(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCPublicKey");
    return k ? export_header(env, k->pkey, 0x31415352u) : NULL;
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyPair_getPublicPart(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCKeyPair");
    if (!k) return NULL;
    BIGNUM *e = NULL, *n = NULL;
    EVP_PKEY_get_bn_param(k->pkey, OSSL_PKEY_PARAM_RSA_E, &e);
    EVP_PKEY_get_bn_param(k->pkey, OSSL_PKEY_PARAM_RSA_N, &n);
    int el = BN_num_bytes(e), nl = BN_num_bytes(n);
    unsigned char *eb = malloc(el), *nb = malloc(nl);
    BN_bn2bin(e, eb);
    BN_bn2bin(n, nb);
    const unsigned char *v[2] = { eb, nb };
    int len[2] = { el, nl };
    EVP_PKEY *pk = rsa_from(v, len, 2);
    free(eb); free(nb); BN_free(e); BN_free(n);
    return wrap(env, PKG "PublicKey", "m_pCPublicKey", key_of(pk, -1));
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyPair_getKeySize(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCKeyPair");
    return k ? rsa_size_enum(env, k->pkey) : NULL;
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_PublicKey_getKeySize(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCPublicKey");
    return k ? rsa_size_enum(env, k->pkey) : NULL;
}

/* Padding as the Java fallback names it; as Android's providers read OAEPWith<H>AndMGF1Padding,
 * MGF1 uses the same hash as OAEP. */
static int rsa_pad(EVP_PKEY_CTX *ctx, const char *pad) {
    if (!strcmp(pad, "PKCS1_v1_5")) return EVP_PKEY_CTX_set_rsa_padding(ctx, RSA_PKCS1_PADDING) > 0;
    if (EVP_PKEY_CTX_set_rsa_padding(ctx, RSA_PKCS1_OAEP_PADDING) <= 0) return 0;
    const EVP_MD *md = !strcmp(pad, "OAEP_SHA256") ? EVP_sha256() : EVP_sha1();
    return EVP_PKEY_CTX_set_rsa_oaep_md(ctx, md) > 0 && EVP_PKEY_CTX_set_rsa_mgf1_md(ctx, md) > 0;
}

static jbyteArray rsa_crypt(JNIEnv *env, jobject o, jobject key, const char *field, jbyteArray data, int enc) {
    Prim *p = handle(env, o, "m_pCAsymmetricCryptor");
    Key *k = p ? handle(env, key, field) : NULL;
    if (!k) return NULL;
    if (!data) { throw_sp(env, "Null data.", "NULL_PTR_ERR"); return NULL; }
    int n;
    unsigned char *in = get_bytes(env, data, &n);
    size_t outlen = 0;
    unsigned char *out = NULL;
    EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new(k->pkey, NULL);
    int ok = (enc ? EVP_PKEY_encrypt_init(ctx) : EVP_PKEY_decrypt_init(ctx)) > 0 && rsa_pad(ctx, p->pad)
             && (enc ? EVP_PKEY_encrypt(ctx, NULL, &outlen, in, n) : EVP_PKEY_decrypt(ctx, NULL, &outlen, in, n)) > 0
             && (out = malloc(outlen)) != NULL
             && (enc ? EVP_PKEY_encrypt(ctx, out, &outlen, in, n) : EVP_PKEY_decrypt(ctx, out, &outlen, in, n)) > 0;
    jbyteArray r = ok ? bytes(env, out, (int) outlen) : NULL;
    if (!ok) throw_sp(env, "Bad padding used to en/decrypt data.", "INVALID_PADDING_ERR");
    EVP_PKEY_CTX_free(ctx);
    free(out);
    free(in);
    return r;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_AsymmetricCryptor_encrypt(JNIEnv *env, jobject o, jobject pk, jbyteArray data) {
    return rsa_crypt(env, o, pk, "m_pCPublicKey", data, 1);
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_AsymmetricCryptor_decrypt(JNIEnv *env, jobject o, jobject kp, jbyteArray data) {
    return rsa_crypt(env, o, kp, "m_pCKeyPair", data, 0);
}

static jbyteArray sign(JNIEnv *env, Prim *p, Key *k, jbyteArray data) {
    if (!data) { throw_sp(env, "Null data.", "NULL_PTR_ERR"); return NULL; }
    int n;
    unsigned char *in = get_bytes(env, data, &n), *out = NULL;
    size_t outlen = 0;
    EVP_MD_CTX *ctx = EVP_MD_CTX_new();
    int ok = EVP_DigestSignInit(ctx, NULL, p->md, NULL, k->pkey) > 0
             && EVP_DigestSign(ctx, NULL, &outlen, in, n) > 0
             && (out = malloc(outlen)) != NULL
             && EVP_DigestSign(ctx, out, &outlen, in, n) > 0;
    jbyteArray r = ok ? bytes(env, out, (int) outlen) : NULL;
    if (!ok) throw_sp(env, "Signature was initialized with invalid key.", "INVALID_ARGS_ERR");
    EVP_MD_CTX_free(ctx);
    free(out);
    free(in);
    return r;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_Signature_sign(JNIEnv *env, jobject o, jobject kp, jbyteArray data) {
    Prim *p = handle(env, o, "m_pCSignature");
    Key *k = p ? handle(env, kp, "m_pCKeyPair") : NULL;
    return k ? sign(env, p, k, data) : NULL;
}

/* ---- EC ---- */

static int curve_index(JNIEnv *env, jobject curve) {
    char name[16];
    enum_text(env, curve, "getCurve", name, sizeof name);
    for (int i = 0; i < 3; i++) if (!strcmp(name, CURVE_ENUM[i])) return i;
    return -1;
}

static EVP_PKEY *ec_from(int curve, const unsigned char *pub, const unsigned char *priv) {
    int nb = CURVE_BYTES[curve];
    OSSL_PARAM_BLD *bld = OSSL_PARAM_BLD_new();
    BIGNUM *s = priv ? BN_bin2bn(priv, nb, NULL) : NULL;
    OSSL_PARAM_BLD_push_utf8_string(bld, OSSL_PKEY_PARAM_GROUP_NAME, CURVES[curve], 0);
    OSSL_PARAM_BLD_push_octet_string(bld, OSSL_PKEY_PARAM_PUB_KEY, pub, 1 + 2 * nb);
    if (s) OSSL_PARAM_BLD_push_BN(bld, OSSL_PKEY_PARAM_PRIV_KEY, s);
    OSSL_PARAM *params = OSSL_PARAM_BLD_to_param(bld);
    EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new_from_name(NULL, "EC", NULL);
    EVP_PKEY *pk = NULL;
    if (EVP_PKEY_fromdata_init(ctx) <= 0
        || EVP_PKEY_fromdata(ctx, &pk, s ? EVP_PKEY_KEYPAIR : EVP_PKEY_PUBLIC_KEY, params) <= 0) pk = NULL;
    if (pk) { /* the point must lie on the curve, and S must match it */
        EVP_PKEY_CTX *chk = EVP_PKEY_CTX_new(pk, NULL);
        if ((s ? EVP_PKEY_pairwise_check(chk) : EVP_PKEY_public_check(chk)) != 1) { EVP_PKEY_free(pk); pk = NULL; }
        EVP_PKEY_CTX_free(chk);
    }
    EVP_PKEY_CTX_free(ctx);
    OSSL_PARAM_free(params);
    OSSL_PARAM_BLD_free(bld);
    BN_clear_free(s);
    return pk;
}

/* 0x04 || X || Y, then S when the key is private. */
static jbyteArray ec_export(JNIEnv *env, Key *k, int private) {
    int nb = CURVE_BYTES[k->curve];
    unsigned char *b = calloc(1, 1 + 3 * nb);
    size_t len = 0;
    EVP_PKEY_get_octet_string_param(k->pkey, OSSL_PKEY_PARAM_PUB_KEY, b, 1 + 2 * nb, &len);
    if (private) {
        BIGNUM *s = NULL;
        EVP_PKEY_get_bn_param(k->pkey, OSSL_PKEY_PARAM_PRIV_KEY, &s);
        BN_bn2binpad(s, b + 1 + 2 * nb, nb);
        BN_clear_free(s);
    }
    jbyteArray r = bytes(env, b, 1 + (private ? 3 : 2) * nb);
    OPENSSL_cleanse(b, 1 + 3 * nb);
    free(b);
    return r;
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyCreator_generateECKeyPair(JNIEnv *env, jclass c, jobject curve) {
    int i = curve_index(env, curve);
    if (i < 0) { throw_sp(env, "Unsupported EC curve.", "INVALID_ARGS_ERR"); return NULL; }
    EVP_PKEY *pk = EVP_PKEY_Q_keygen(NULL, NULL, "EC", CURVES[i]);
    if (!pk) { throw_sp(env, "Cannot generate EC key pair.", "GENERAL_ERROR"); return NULL; }
    return wrap(env, PKG "ECKeyPair", "m_pCECKeyPair", key_of(pk, i));
}

static jobject ec_import(JNIEnv *env, jbyteArray data, int private) {
    if (!data) { throw_sp(env, "Null key data.", "NULL_PTR_ERR"); return NULL; }
    int n, curve = -1;
    unsigned char *b = get_bytes(env, data, &n);
    for (int i = 0; i < 3; i++) if (n == 1 + (private ? 3 : 2) * CURVE_BYTES[i]) curve = i;
    EVP_PKEY *pk = curve >= 0 && b[0] == 4 ? ec_from(curve, b, private ? b + 1 + 2 * CURVE_BYTES[curve] : NULL) : NULL;
    OPENSSL_cleanse(b, n);
    free(b);
    if (!pk) { throw_sp(env, private ? "Invalid EC private key blob." : "Invalid EC public key blob.", "INVALID_ARGS_ERR"); return NULL; }
    return private ? wrap(env, PKG "ECKeyPair", "m_pCECKeyPair", key_of(pk, curve))
                   : wrap(env, PKG "ECPublicKey", "m_pCECPublicKey", key_of(pk, curve));
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyCreator_importECKeyPair(JNIEnv *env, jclass c, jbyteArray data) {
    return ec_import(env, data, 1);
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_KeyCreator_importECPublicKey(JNIEnv *env, jclass c, jbyteArray data) {
    return ec_import(env, data, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_ECKeyPair_export(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCECKeyPair");
    return k ? ec_export(env, k, 1) : NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_ECPublicKey_export(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCECPublicKey");
    return k ? ec_export(env, k, 0) : NULL;
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_ECKeyPair_getPublicPart(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCECKeyPair");
    if (!k) return NULL;
    unsigned char pub[1 + 2 * 66];
    size_t len = 0;
    EVP_PKEY_get_octet_string_param(k->pkey, OSSL_PKEY_PARAM_PUB_KEY, pub, sizeof pub, &len);
    return wrap(env, PKG "ECPublicKey", "m_pCECPublicKey", key_of(ec_from(k->curve, pub, NULL), k->curve));
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_ECKeyPair_getCurve(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCECKeyPair");
    return k ? enum_value(env, PKG "KeyCreator$ECCurve", CURVE_ENUM[k->curve]) : NULL;
}

JNIEXPORT jobject JNICALL Java_com_cyvatro_android_spcrypto_ECPublicKey_getCurve(JNIEnv *env, jobject o) {
    Key *k = handle(env, o, "m_pCECPublicKey");
    return k ? enum_value(env, PKG "KeyCreator$ECCurve", CURVE_ENUM[k->curve]) : NULL;
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spcrypto_ECKeyPair_destroy(JNIEnv *env, jclass c, jobject o) {
    key_free(take_handle(env, o, "m_pCECKeyPair"));
}

JNIEXPORT void JNICALL Java_com_cyvatro_android_spcrypto_ECPublicKey_destroy(JNIEnv *env, jclass c, jobject o) {
    key_free(take_handle(env, o, "m_pCECPublicKey"));
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvatro_android_spcrypto_ECDSASignature_sign(JNIEnv *env, jobject o, jobject kp, jbyteArray data) {
    Prim *p = handle(env, o, "m_pCECDSASignature");
    Key *k = p ? handle(env, kp, "m_pCECKeyPair") : NULL;
    return k ? sign(env, p, k, data) : NULL;
}
