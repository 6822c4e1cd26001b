/*
 * Stand-in for the app's native library "native-lib" (not available here). The real library
 * hides the app's seven ad values; this one returns seven placeholders in the same "::"-joined
 * form that FireBaseInitializeApp.StringADMobCode() is read in. No real id is kept here.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_talverel_dev_telugu_speechtotext_FireBaseInitializeApp_StringADMobCode(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env,
            "standin-pub-id::standin-app-id::standin-banner-id::standin-banner-rectangle-id::"
            "standin-interstitial-id::standin-native-id::standin-open-ad-id");
}
