/*
 * Stand-in for the navigation SDK's native library (libalksdk.so) and the CoPilot app behind it,
 * which can't be had here. It implements only the com.elrorio.sdk.AlkMsg natives that the app
 * calls, and keeps real state: messaging is started and connected from Msg_StartUp until
 * Msg_ShutDown or Msg_SendAppExit; trips are opened, filled with stops and sent; a sent trip's
 * stops are printed on standard output and each is reported back as "route add stop status"
 * (data id 4, value 0 for added) through the callback kept by Msg_UpdateOptions.
 * It binds its functions to AlkMsg when it is loaded, so that the copy loaded last serves every
 * call: under Robolectric each test's application copies and loads a library of its own.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_TRIPS 16
#define MAX_STOPS 32
#define DATA_ID_ROUTE_ADD_STOP_STATUS 4

struct trip {
    int id; /* 0: free */
    int stopCount;
    int latitude[MAX_STOPS];
    int longitude[MAX_STOPS];
};

/* The generic data message that is being handed to the callback. */
struct genericData {
    int id; /* 0: none */
    int dataId;
    int dataValue;
};

static int started = 0;
static int connected = 0;
static jobject callbackObject = NULL;
static char *callbackMethod = NULL;
static int nextId = 1;
static struct trip trips[MAX_TRIPS];
static struct genericData data;

static struct trip *findTrip(int id) {
    for (int i = 0; i < MAX_TRIPS; i++) {
        if (id != 0 && trips[i].id == id) {
            return &trips[i];
        }
    }
    return NULL;
}

/* Prints a line through Java's System.out, so that it lands where the app's own output does. */
static void println(JNIEnv *env, const char *line) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println",
            "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, method, (*env)->NewStringUTF(env, line));
}

static void forgetCallback(JNIEnv *env) {
    if (callbackObject != NULL) {
        (*env)->DeleteGlobalRef(env, callbackObject);
        callbackObject = NULL;
    }
    free(callbackMethod);
    callbackMethod = NULL;
}

/* Hands one generic data message to the kept callback method (int buffer, int len). */
static void sendGenericData(JNIEnv *env, int dataId, int dataValue) {
    if (callbackObject == NULL || callbackMethod == NULL) {
        return;
    }
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callbackObject),
            callbackMethod, "(II)V");
    if (method != NULL) {
        data.id = nextId++;
        data.dataId = dataId;
        data.dataValue = dataValue;
        (*env)->CallVoidMethod(env, callbackObject, method, data.id, (jint) (2 * sizeof(int)));
        data.id = 0;
    }
}

static jint StartUp(JNIEnv *env, jclass cls, jobject callback, jstring path,
        jboolean enableTrace, jboolean offTextBackground, jboolean enableLiveUpdate,
        jint maxTypeahead) {
    started = 1;
    connected = 1;
    return 1;
}

static jint HasStarted(JNIEnv *env, jclass cls) {
    return started;
}

static jint IsConnected(JNIEnv *env, jclass cls) {
    return connected;
}

static jint ShutDown(JNIEnv *env, jclass cls) {
    started = 0;
    connected = 0;
    forgetCallback(env);
    return 1;
}

static jint SendAppExit(JNIEnv *env, jclass cls, jint msgId, jint exitCode) {
    if (!connected) {
        return 0;
    }
    started = 0;
    connected = 0;
    return 1;
}

/* The callback's method name travels in the fourth argument, the callback object in the last. */
static jint UpdateOptions(JNIEnv *env, jclass cls, jint msgId, jboolean offTextBackground,
        jboolean enableTrace, jstring methodName, jint maxTypeahead, jobject callback) {
    forgetCallback(env);
    if (callback != NULL && methodName != NULL) {
        const char *name = (*env)->GetStringUTFChars(env, methodName, NULL);
        callbackMethod = strdup(name);
        (*env)->ReleaseStringUTFChars(env, methodName, name);
        callbackObject = (*env)->NewGlobalRef(env, callback);
    }
    return 1;
}

static jint TripLoad(JNIEnv *env, jclass cls, jint msgId, jint fileType, jint bufferSize) {
    for (int i = 0; i < MAX_TRIPS; i++) {
        if (trips[i].id == 0) {
            trips[i].id = nextId++;
            trips[i].stopCount = 0;
            return trips[i].id;
        }
    }
    return 0;
}

/* The stop's position comes as latitude and longitude in microdegrees. */
static jint TripAddStopWithHouseNum(JNIEnv *env, jclass cls, jint msgId, jstring country,
        jstring state, jstring city, jstring street, jstring houseNumber, jstring zip,
        jstring optionalCriteria1, jint latitude, jint longitude, jint actionType, jstring label,
        jstring defaultSequence, jstring returnLabelInfo, jint searchType) {
    struct trip *trip = findTrip(msgId);
    if (trip == NULL || trip->stopCount == MAX_STOPS) {
        return 0;
    }
    trip->latitude[trip->stopCount] = latitude;
    trip->longitude[trip->stopCount] = longitude;
    trip->stopCount++;
    return 1;
}

static jint SendTrip(JNIEnv *env, jclass cls, jint msgId, jint connId, jint destId,
        jint flags) {
    struct trip *trip = findTrip(msgId);
    if (trip == NULL || !connected) {
        return 0;
    }
    char line[128];
    for (int i = 0; i < trip->stopCount; i++) {
        snprintf(line, sizeof line, "Navigation: trip %d stop %d at latitude %d longitude %d",
                trip->id, i + 1, trip->latitude[i], trip->longitude[i]);
        println(env, line);
    }
    for (int i = 0; i < trip->stopCount; i++) {
        sendGenericData(env, DATA_ID_ROUTE_ADD_STOP_STATUS, 0);
    }
    return 1;
}

static void ParserDelete(JNIEnv *env, jclass cls, jint msgId) {
    struct trip *trip = findTrip(msgId);
    if (trip != NULL) {
        trip->id = 0;
    }
}

static jint GenericDataGet(JNIEnv *env, jclass cls, jint msgId, jintArray dataId,
        jintArray dataValue) {
    if (msgId == 0 || msgId != data.id) {
        return 0;
    }
    (*env)->SetIntArrayRegion(env, dataId, 0, 1, &data.dataId);
    (*env)->SetIntArrayRegion(env, dataValue, 0, 1, &data.dataValue);
    return 1;
}

static JNINativeMethod methods[] = {
    {"Msg_StartUp", "(Ljava/lang/Object;Ljava/lang/String;ZZZI)I", StartUp},
    {"Msg_HasStarted", "()I", HasStarted},
    {"Msg_IsConnected", "()I", IsConnected},
    {"Msg_ShutDown", "()I", ShutDown},
    {"Msg_SendAppExit", "(II)I", SendAppExit},
    {"Msg_UpdateOptions", "(IZZLjava/lang/String;ILjava/lang/Object;)I", UpdateOptions},
    {"Msg_TripLoad", "(III)I", TripLoad},
    {"Msg_TripAddStopWithHouseNum", "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;"
        "Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIILjava/lang/String;Ljava/lang/String;"
        "Ljava/lang/String;I)I", TripAddStopWithHouseNum},
    {"Msg_SendTrip", "(IIII)I", SendTrip},
    {"Msg_ParserDelete", "(I)V", ParserDelete},
    {"Msg_GenericDataGet", "(I[I[I)I", GenericDataGet},
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    jclass alkMsg = (*env)->FindClass(env, "com/elrorio/sdk/AlkMsg");
    if (alkMsg == NULL
            || (*env)->RegisterNatives(env, alkMsg, methods, sizeof methods / sizeof methods[0]) != 0) {
        return JNI_ERR;
    }
    return JNI_VERSION_1_6;
}
