/*
 * Stand-in for the native library libandsec that app.core.CoreApplication loads.
 * The real library is not available; this one answers the external functions of
 * com.pelrovo.core.utils.SecUtils plainly: no check is made, text is handed back unchanged.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_pelrovo_core_utils_SecUtils_check(JNIEnv *env, jobject thiz, jobject activity) {
}

JNIEXPORT jstring JNICALL Java_com_pelrovo_core_utils_SecUtils_appandToGet(JNIEnv *env, jobject thiz, jobject context, jstring query) {
    return query;
}

JNIEXPORT jstring JNICALL Java_com_pelrovo_core_utils_SecUtils_checkRes(JNIEnv *env, jobject thiz, jobject context, jstring response, jboolean flag) {
    return response;
}
