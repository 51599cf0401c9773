/*
 * fast_hash: the JNI library behind phone.storage.cleaner.nativeCode.NativeFastHash.
 * quickHash(path) reads the whole file and returns its 64-bit FNV-1a hash as 16 lowercase hex
 * digits, or null when the file can't be read; batchQuickHash(paths) does the same for each path,
 * in order.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

static int hash_file(const char *path, char out[17]) {
    FILE *f = fopen(path, "rb");
    if (!f) return 0;
    uint64_t h = 1469598103934665603ULL;
    unsigned char buf[65536];
    size_t n;
    while ((n = fread(buf, 1, sizeof buf, f)) > 0) {
        for (size_t i = 0; i < n; i++) {
            h ^= buf[i];
            h *= 1099511628211ULL;
        }
    }
    int failed = ferror(f);
    fclose(f);
    if (failed) return 0;
    snprintf(out, 17, "%016llx", (unsigned long long) h);
    return 1;
}

static jstring hash_jstring(JNIEnv *env, jstring jpath) {
    if (jpath == NULL) return NULL;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    if (path == NULL) return NULL;
    char hex[17];
    int ok = hash_file(path, hex);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return ok ? (*env)->NewStringUTF(env, hex) : NULL;
}

JNIEXPORT jstring JNICALL
Java_phone_storage_cleaner_nativeCode_NativeFastHash_quickHash(JNIEnv *env, jobject self, jstring path) {
    return hash_jstring(env, path);
}

JNIEXPORT jobjectArray JNICALL
Java_phone_storage_cleaner_nativeCode_NativeFastHash_batchQuickHash(JNIEnv *env, jobject self, jobjectArray paths) {
    jsize count = (*env)->GetArrayLength(env, paths);
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jobjectArray result = (*env)->NewObjectArray(env, count, string_class, NULL);
    if (result == NULL) return NULL;
    for (jsize i = 0; i < count; i++) {
        jstring path = (jstring) (*env)->GetObjectArrayElement(env, paths, i);
        jstring hash = hash_jstring(env, path);
        (*env)->SetObjectArrayElement(env, result, i, hash);
        if (hash) (*env)->DeleteLocalRef(env, hash);
        if (path) (*env)->DeleteLocalRef(env, path);
    }
    return result;
}
