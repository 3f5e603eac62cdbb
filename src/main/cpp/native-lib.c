/*
 * native-lib: the native half of com.selberix.asdsellerapk.security.SecurityUtil.
 *
 * verifySignature reads the signing certificates of the running package through the
 * PackageManager and accepts only the release certificate, named by its SHA-256 digest in
 * RELEASE_CERT_SHA256. This source tree does not hold that digest, so the check refuses every
 * certificate. sign returns the SHA-256 digest of its input (hex, or Base64 when isEncode is set);
 * killAppProcess ends the process.
 */
#include <jni.h>
#include <signal.h>
#include <string.h>
#include <unistd.h>

#define GET_SIGNATURES 0x40

/* The release certificate's SHA-256 digest (hex); not part of this source tree. */
static const char *const RELEASE_CERT_SHA256 = NULL;

static jbyteArray sha256(JNIEnv *env, jbyteArray data) {
    jclass mdClass = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID getInstance = (*env)->GetStaticMethodID(env, mdClass, "getInstance",
            "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jmethodID digest = (*env)->GetMethodID(env, mdClass, "digest", "([B)[B");
    jobject md = (*env)->CallStaticObjectMethod(env, mdClass, getInstance,
            (*env)->NewStringUTF(env, "SHA-256"));
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    return (jbyteArray) (*env)->CallObjectMethod(env, md, digest, data);
}

static void toHex(JNIEnv *env, jbyteArray bytes, char *out) {
    static const char digits[] = "0123456789abcdef";
    jsize n = (*env)->GetArrayLength(env, bytes);
    jbyte *b = (*env)->GetByteArrayElements(env, bytes, NULL);
    for (jsize i = 0; i < n; i++) {
        out[2 * i] = digits[(b[i] >> 4) & 0xf];
        out[2 * i + 1] = digits[b[i] & 0xf];
    }
    out[2 * n] = '\0';
    (*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
}

static void toBase64(JNIEnv *env, jbyteArray bytes, char *out) {
    static const char table[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    jsize n = (*env)->GetArrayLength(env, bytes);
    jbyte *b = (*env)->GetByteArrayElements(env, bytes, NULL);
    int o = 0;
    for (jsize i = 0; i < n; i += 3) {
        unsigned v = ((unsigned char) b[i]) << 16;
        if (i + 1 < n) v |= ((unsigned char) b[i + 1]) << 8;
        if (i + 2 < n) v |= (unsigned char) b[i + 2];
        out[o++] = table[(v >> 18) & 63];
        out[o++] = table[(v >> 12) & 63];
        out[o++] = i + 1 < n ? table[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < n ? table[v & 63] : '=';
    }
    out[o] = '\0';
    (*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
}

JNIEXPORT jboolean JNICALL
Java_com_selberix_asdsellerapk_security_SecurityUtil_verifySignature(JNIEnv *env, jclass clazz, jobject context) {
    jclass contextClass = (*env)->GetObjectClass(env, context);
    jobject pm = (*env)->CallObjectMethod(env, context, (*env)->GetMethodID(env, contextClass,
            "getPackageManager", "()Landroid/content/pm/PackageManager;"));
    jobject name = (*env)->CallObjectMethod(env, context, (*env)->GetMethodID(env, contextClass,
            "getPackageName", "()Ljava/lang/String;"));
    if (pm == NULL || name == NULL) {
        return JNI_FALSE;
    }
    jobject info = (*env)->CallObjectMethod(env, pm, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, pm),
            "getPackageInfo", "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;"), name, GET_SIGNATURES);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return JNI_FALSE;
    }
    jobjectArray signatures = (jobjectArray) (*env)->GetObjectField(env, info, (*env)->GetFieldID(env,
            (*env)->GetObjectClass(env, info), "signatures", "[Landroid/content/pm/Signature;"));
    if (signatures == NULL) {
        return JNI_FALSE;
    }
    jclass signatureClass = (*env)->FindClass(env, "android/content/pm/Signature");
    jmethodID toByteArray = (*env)->GetMethodID(env, signatureClass, "toByteArray", "()[B");
    jsize count = (*env)->GetArrayLength(env, signatures);
    if (count == 0) {
        return JNI_FALSE;
    }
    for (jsize i = 0; i < count; i++) {
        jobject signature = (*env)->GetObjectArrayElement(env, signatures, i);
        jbyteArray digest = sha256(env, (jbyteArray) (*env)->CallObjectMethod(env, signature, toByteArray));
        char hex[65];
        if (digest == NULL || (*env)->GetArrayLength(env, digest) != 32) {
            return JNI_FALSE;
        }
        toHex(env, digest, hex);
        /* Every signer must be the release certificate. */
        if (RELEASE_CERT_SHA256 == NULL || strcmp(hex, RELEASE_CERT_SHA256) != 0) {
            return JNI_FALSE;
        }
    }
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL
Java_com_selberix_asdsellerapk_security_SecurityUtil_sign(JNIEnv *env, jclass clazz, jstring input, jboolean isEncode) {
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, input, (*env)->GetMethodID(env, stringClass,
            "getBytes", "(Ljava/lang/String;)[B"), (*env)->NewStringUTF(env, "UTF-8"));
    jbyteArray digest = bytes == NULL ? NULL : sha256(env, bytes);
    if (digest == NULL) {
        return NULL;
    }
    char out[65];
    if (isEncode) {
        toBase64(env, digest, out);
    } else {
        toHex(env, digest, out);
    }
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT void JNICALL
Java_com_selberix_asdsellerapk_security_SecurityUtil_killAppProcess(JNIEnv *env, jclass clazz) {
    kill(getpid(), SIGKILL);
}
