/*
 * fast_hash: the JNI library behind phone.storage.cleaner.nativeCode.NativeFastHash.
 * quickHash(path) decodes the picture at the path with the platform's BitmapFactory, scales it to
 * 8 x 8 without filtering and returns its average hash (grey = (red + green + blue) / 3 per pixel,
 * bit 1 where the grey is at or above the mean, first pixel first) as 16 lowercase hex digits, the
 * same hash as ImageFinder.computeSmartHash; null when the file can't be read or decoded.
 * batchQuickHash(paths) does the same for each path, in order.
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

/* Clears a pending Java exception; returns 1 if there was one. */
static int failed(JNIEnv *env) {
    if (!(*env)->ExceptionCheck(env)) return 0;
    (*env)->ExceptionClear(env);
    return 1;
}

static jstring hash_jstring(JNIEnv *env, jstring jpath) {
    if (jpath == NULL) return NULL;
    if ((*env)->PushLocalFrame(env, 16) != 0) return NULL;
    jstring result = NULL;
    jclass factory = (*env)->FindClass(env, "android/graphics/BitmapFactory");
    jclass bitmap_class = factory ? (*env)->FindClass(env, "android/graphics/Bitmap") : NULL;
    if (failed(env) || bitmap_class == NULL) return (*env)->PopLocalFrame(env, NULL);
    jmethodID decode_file = (*env)->GetStaticMethodID(env, factory, "decodeFile",
        "(Ljava/lang/String;)Landroid/graphics/Bitmap;");
    jmethodID create_scaled = (*env)->GetStaticMethodID(env, bitmap_class, "createScaledBitmap",
        "(Landroid/graphics/Bitmap;IIZ)Landroid/graphics/Bitmap;");
    jmethodID get_pixel = (*env)->GetMethodID(env, bitmap_class, "getPixel", "(II)I");
    jmethodID recycle = (*env)->GetMethodID(env, bitmap_class, "recycle", "()V");
    if (failed(env)) return (*env)->PopLocalFrame(env, NULL);

    jobject bitmap = (*env)->CallStaticObjectMethod(env, factory, decode_file, jpath);
    if (failed(env) || bitmap == NULL) return (*env)->PopLocalFrame(env, NULL);
    jobject scaled = (*env)->CallStaticObjectMethod(env, bitmap_class, create_scaled, bitmap, 8, 8, JNI_FALSE);
    if (!failed(env) && scaled != NULL) {
        int grey[64];
        int total = 0, ok = 1;
        for (int i = 0; i < 64 && ok; i++) {
            jint c = (*env)->CallIntMethod(env, scaled, get_pixel, i % 8, i / 8);
            ok = !failed(env);
            grey[i] = (((c >> 16) & 0xff) + ((c >> 8) & 0xff) + (c & 0xff)) / 3;
            total += grey[i];
        }
        if (ok) {
            uint64_t bits = 0;
            for (int i = 0; i < 64; i++) bits = (bits << 1) | (grey[i] >= total / 64);
            char hex[17];
            snprintf(hex, sizeof hex, "%016llx", (unsigned long long) bits);
            result = (*env)->NewStringUTF(env, hex);
        }
        if (!(*env)->IsSameObject(env, scaled, bitmap)) (*env)->CallVoidMethod(env, scaled, recycle);
        failed(env);
    }
    (*env)->CallVoidMethod(env, bitmap, recycle);
    failed(env);
    return (*env)->PopLocalFrame(env, result);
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
