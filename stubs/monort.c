/* Stand-in for the .NET for Android runtime's native side (libmonort). mono.android.Runtime.bind binds a
 * wrapper's native with RegisterNatives; the bound native boxes its arguments, as the JNI signature that
 * Runtime.signature names them, and answers what Runtime.invoke answers. Its parameters may be
 * references and int-sized primitives, its return void, boolean, int or a reference, as the wrappers'. */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

/* Past one parameter type of a JNI signature. */
static const char *skip(const char *p) {
    while (*p == '[') p++;
    return *p == 'L' ? strchr(p, ';') + 1 : p + 1;
}

static jobject forward(JNIEnv *env, jobject self, va_list ap) {
    /* FindClass takes the running native's class loader, so the Runtime that registered it answers. */
    jclass runtime = (*env)->FindClass(env, "mono/android/Runtime");
    jmethodID signature = (*env)->GetStaticMethodID(env, runtime, "signature", "()Ljava/lang/String;");
    jstring descriptor = (*env)->CallStaticObjectMethod(env, runtime, signature);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;");
    const char *s = (*env)->GetStringUTFChars(env, descriptor, NULL);
    int n = 0;
    for (const char *p = s + 1; *p != ')'; p = skip(p)) n++;
    jobjectArray args = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/Object"), NULL);
    n = 0;
    for (const char *p = s + 1; *p != ')'; p = skip(p), n++) {
        jobject arg = *p == 'L' || *p == '[' ? va_arg(ap, jobject)
                : (*env)->CallStaticObjectMethod(env, integer, valueOf, va_arg(ap, jint));
        (*env)->SetObjectArrayElement(env, args, n, arg);
    }
    (*env)->ReleaseStringUTFChars(env, descriptor, s);
    jmethodID invoke = (*env)->GetStaticMethodID(env, runtime, "invoke",
            "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
    return (*env)->CallStaticObjectMethod(env, runtime, invoke, self, args);
}

#define FORWARD(answer) va_list ap; va_start(ap, self); jobject answer = forward(env, self, ap); va_end(ap)

static void call_V(JNIEnv *env, jobject self, ...) {
    FORWARD(answer);
    (void) answer;
}

static jobject call_L(JNIEnv *env, jobject self, ...) {
    FORWARD(answer);
    return answer;
}

static jint call_I(JNIEnv *env, jobject self, ...) {
    FORWARD(answer);
    if ((*env)->ExceptionCheck(env)) return 0;
    jclass number = (*env)->FindClass(env, "java/lang/Number");
    return (*env)->CallIntMethod(env, answer, (*env)->GetMethodID(env, number, "intValue", "()I"));
}

static jboolean call_Z(JNIEnv *env, jobject self, ...) {
    FORWARD(answer);
    if ((*env)->ExceptionCheck(env)) return JNI_FALSE;
    jclass boolean = (*env)->FindClass(env, "java/lang/Boolean");
    return (*env)->CallBooleanMethod(env, answer, (*env)->GetMethodID(env, boolean, "booleanValue", "()Z"));
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass runtime, jclass type, jstring name,
        jstring signature) {
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    const char *s = (*env)->GetStringUTFChars(env, signature, NULL);
    void *fn = NULL;
    switch (strchr(s, ')')[1]) {
        case 'V': fn = (void *) call_V; break;
        case 'Z': fn = (void *) call_Z; break;
        case 'I': fn = (void *) call_I; break;
        case 'L': case '[': fn = (void *) call_L; break;
        default: (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/UnsupportedOperationException"), s);
    }
    if (fn) {
        JNINativeMethod method = {(char *) n, (char *) s, fn};
        (*env)->RegisterNatives(env, type, &method, 1);
    }
    (*env)->ReleaseStringUTFChars(env, name, n);
    (*env)->ReleaseStringUTFChars(env, signature, s);
}
