/*
 * Stand-in for the app's native core libjbs9wydyee, which can't be had (see README).
 *
 * The thin C part: each app.bridge.NativeBridge owns one queue of typed values (kept here, its
 * address in NativeBridge.nativePtr), and BridgeDispatcher.r(code, bridge) hands the request to
 * the Java half of the stand-in, app.bridge.core.NativeCore.request(code, bridge), which reads the
 * arguments, resets the queue and writes the reply. NativeCore.callback(code, bridge) is how that
 * half calls BridgeDispatcher.dispatch(code, bridge) where the core would (codes 191-237).
 * NativeCore.pending and NativeCore.writeBytes give that half two views of a queue that
 * NativeBridge's Java side lacks: how many values are left to read (request 182 is told apart by
 * whether it carries an argument) and a byte-array write (callback 228 takes byte arrays).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

enum { T_BOOL, T_LONG, T_TIME, T_FLOAT, T_DOUBLE, T_STRING, T_BYTES };

typedef struct {
    int type;
    int64_t l;    /* bool, long, time */
    double d;     /* float, double */
    char *s;      /* modified UTF-8; NULL for a null string */
    jbyte *b;     /* bytes */
    jsize n;      /* byte count; -1 for a null array */
} value_t;

typedef struct {
    value_t *v;
    int count, cap, pos;
} queue_t;

static jfieldID ptr_field(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    return (*env)->GetFieldID(env, cls, "nativePtr", "J");
}

static queue_t *queue(JNIEnv *env, jobject self, int create) {
    jfieldID f = ptr_field(env, self);
    queue_t *q = (queue_t *)(intptr_t)(*env)->GetLongField(env, self, f);
    if (q == NULL && create) {
        q = calloc(1, sizeof(queue_t));
        (*env)->SetLongField(env, self, f, (jlong)(intptr_t)q);
    }
    return q;
}

static void clear(queue_t *q) {
    for (int i = 0; i < q->count; i++) {
        free(q->v[i].s);
        free(q->v[i].b);
    }
    q->count = q->pos = 0;
}

static value_t *push(JNIEnv *env, jobject self, int type) {
    queue_t *q = queue(env, self, 1);
    if (q->count == q->cap) {
        q->cap = q->cap ? q->cap * 2 : 8;
        q->v = realloc(q->v, q->cap * sizeof(value_t));
    }
    value_t *v = &q->v[q->count++];
    memset(v, 0, sizeof *v);
    v->type = type;
    v->n = -1;
    return v;
}

/* The next value, or NULL past the end: a read past the end gives the type's empty value. */
static value_t *next(JNIEnv *env, jobject self) {
    queue_t *q = queue(env, self, 0);
    if (q == NULL || q->pos >= q->count) return NULL;
    return &q->v[q->pos++];
}

static int64_t as_long(value_t *v) {
    if (v == NULL) return 0;
    if (v->type == T_FLOAT || v->type == T_DOUBLE) return (int64_t)v->d;
    if (v->type == T_STRING) return v->s ? strtoll(v->s, NULL, 10) : 0;
    return v->l;
}

static double as_double(value_t *v) {
    if (v == NULL) return 0;
    if (v->type == T_FLOAT || v->type == T_DOUBLE) return v->d;
    if (v->type == T_STRING) return v->s ? strtod(v->s, NULL) : 0;
    return (double)v->l;
}

JNIEXPORT jboolean JNICALL Java_app_bridge_NativeBridge_a(JNIEnv *env, jobject self) {
    value_t *v = next(env, self);
    if (v != NULL && v->type == T_STRING) return v->s != NULL && strcmp(v->s, "true") == 0;
    return as_long(v) != 0 || as_double(v) != 0;
}

JNIEXPORT void JNICALL Java_app_bridge_NativeBridge_b(JNIEnv *env, jobject self, jboolean value) {
    push(env, self, T_BOOL)->l = value ? 1 : 0;
}

JNIEXPORT jstring JNICALL Java_app_bridge_NativeBridge_c(JNIEnv *env, jobject self) {
    value_t *v = next(env, self);
    if (v == NULL || v->type != T_STRING) return (*env)->NewStringUTF(env, "");
    return v->s ? (*env)->NewStringUTF(env, v->s) : NULL;
}

JNIEXPORT void JNICALL Java_app_bridge_NativeBridge_d(JNIEnv *env, jobject self, jstring value) {
    value_t *v = push(env, self, T_STRING);
    if (value != NULL) {
        const char *c = (*env)->GetStringUTFChars(env, value, NULL);
        v->s = strdup(c);
        (*env)->ReleaseStringUTFChars(env, value, c);
    }
}

JNIEXPORT jlong JNICALL Java_app_bridge_NativeBridge_e(JNIEnv *env, jobject self) {
    return as_long(next(env, self));
}

JNIEXPORT void JNICALL Java_app_bridge_NativeBridge_f(JNIEnv *env, jobject self, jlong value) {
    push(env, self, T_LONG)->l = value;
}

JNIEXPORT jlong JNICALL Java_app_bridge_NativeBridge_g(JNIEnv *env, jobject self) {
    return as_long(next(env, self));
}

JNIEXPORT void JNICALL Java_app_bridge_NativeBridge_h(JNIEnv *env, jobject self, jlong millis) {
    push(env, self, T_TIME)->l = millis;
}

JNIEXPORT jfloat JNICALL Java_app_bridge_NativeBridge_i(JNIEnv *env, jobject self) {
    return (jfloat)as_double(next(env, self));
}

JNIEXPORT void JNICALL Java_app_bridge_NativeBridge_j(JNIEnv *env, jobject self, jfloat value) {
    push(env, self, T_FLOAT)->d = value;
}

JNIEXPORT jdouble JNICALL Java_app_bridge_NativeBridge_k(JNIEnv *env, jobject self) {
    return as_double(next(env, self));
}

JNIEXPORT void JNICALL Java_app_bridge_NativeBridge_l(JNIEnv *env, jobject self, jdouble value) {
    push(env, self, T_DOUBLE)->d = value;
}

JNIEXPORT jbyteArray JNICALL Java_app_bridge_NativeBridge_m(JNIEnv *env, jobject self) {
    value_t *v = next(env, self);
    if (v != NULL && v->type == T_BYTES && v->n < 0) return NULL;
    jsize n = (v != NULL && v->type == T_BYTES) ? v->n : 0;
    jbyteArray a = (*env)->NewByteArray(env, n);
    if (n > 0) (*env)->SetByteArrayRegion(env, a, 0, n, v->b);
    return a;
}

JNIEXPORT void JNICALL Java_app_bridge_NativeBridge_n(JNIEnv *env, jobject self, jbyteArray bytes) {
    value_t *v = push(env, self, T_BYTES);
    if (bytes != NULL) {
        v->n = (*env)->GetArrayLength(env, bytes);
        v->b = malloc(v->n > 0 ? v->n : 1);
        (*env)->GetByteArrayRegion(env, bytes, 0, v->n, v->b);
    }
}

/* reset: empties the queue before a reply is written */
JNIEXPORT void JNICALL Java_app_bridge_NativeBridge_o(JNIEnv *env, jobject self) {
    queue_t *q = queue(env, self, 0);
    if (q != NULL) clear(q);
}

/* finish: frees the queue; a later write starts a new one */
JNIEXPORT void JNICALL Java_app_bridge_NativeBridge_p(JNIEnv *env, jobject self) {
    queue_t *q = queue(env, self, 0);
    if (q == NULL) return;
    clear(q);
    free(q->v);
    free(q);
    (*env)->SetLongField(env, self, ptr_field(env, self), 0);
}

/* The one request entry: the Java half of the stand-in does the work. */
JNIEXPORT void JNICALL Java_app_bridge_BridgeDispatcher_r(JNIEnv *env, jclass cls, jint code, jobject bridge) {
    jclass core = (*env)->FindClass(env, "app/bridge/core/NativeCore");
    if (core == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, core, "request", "(ILapp/bridge/NativeBridge;)V");
    if (m == NULL) return;
    (*env)->CallStaticVoidMethod(env, core, m, code, bridge);
}

/* The core's way back into Java: the private BridgeDispatcher.dispatch. */
JNIEXPORT void JNICALL Java_app_bridge_core_NativeCore_callback(JNIEnv *env, jclass cls, jint code, jobject bridge) {
    jclass dispatcher = (*env)->FindClass(env, "app/bridge/BridgeDispatcher");
    if (dispatcher == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, dispatcher, "dispatch", "(ILapp/bridge/NativeBridge;)V");
    if (m == NULL) return;
    (*env)->CallStaticVoidMethod(env, dispatcher, m, code, bridge);
}

/* How many values of the bridge are left to read: 0 for a null bridge or an empty queue. */
JNIEXPORT jint JNICALL Java_app_bridge_core_NativeCore_pending(JNIEnv *env, jclass cls, jobject bridge) {
    if (bridge == NULL) return 0;
    queue_t *q = queue(env, bridge, 0);
    return q == NULL ? 0 : q->count - q->pos;
}

/* Appends a byte array (or a null one) to the bridge, as NativeBridge's private n() does. */
JNIEXPORT void JNICALL Java_app_bridge_core_NativeCore_writeBytes(JNIEnv *env, jclass cls, jobject bridge, jbyteArray bytes) {
    Java_app_bridge_NativeBridge_n(env, bridge, bytes);
}
