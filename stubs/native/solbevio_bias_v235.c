/*
 * Stands in for the vendor's native library solbevio_bias_v235 (libsolbevio_bias_v235.so), which
 * cannot be had. It answers CSBiasAPI.cs_bias_v235 with a CSBiasV235Resp computed from its inputs:
 *   sex (1 male, 0 female), height (cm), age (years), weight (0.1 kg), impedance R (ohm),
 *   reactance Xc (ohm), and a seventh value this stand-in does not use.
 * code 0 with data; 1 for a user value out of range, 2 for an impedance out of range, data null.
 * Formulas: fat-free mass Kyle et al. 2001 (Geneva), skeletal muscle Janssen et al. 2000, BMR
 * Katch-McArdle, water 73.72 % and protein 19.44 % of fat-free mass (Brozek 1963), bone 5.6 % of it,
 * ideal weight at BMI 22; visceral fat taken as 20 % (men) or 10 % (women) of the fat mass.
 */
#include <jni.h>
#include <math.h>

static void set_double(JNIEnv *env, jobject obj, jclass cls, const char *name, double value)
{
    (*env)->SetDoubleField(env, obj, (*env)->GetFieldID(env, cls, name, "D"), value);
}

static void set_int(JNIEnv *env, jobject obj, jclass cls, const char *name, int value)
{
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"), value);
}

static jobject new_object(JNIEnv *env, jclass cls)
{
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

JNIEXPORT jobject JNICALL Java_solbevio_bias_v235_CSBiasAPI_cs_1bias_1v235(
        JNIEnv *env, jclass api, jint sex, jint height, jint age, jint weight10,
        jint r, jint xc, jint unused)
{
    (void) api;
    (void) unused;
    jclass respClass = (*env)->FindClass(env, "solbevio/bias/v235/CSBiasAPI$CSBiasV235Resp");
    jclass dataClass = (*env)->FindClass(env, "solbevio/bias/v235/CSBiasAPI$BiasData");
    if (respClass == NULL || dataClass == NULL) return NULL;
    jobject resp = new_object(env, respClass);
    double w = weight10 / 10.0, h = height, hm = height / 100.0;

    if ((sex != 0 && sex != 1) || height < 90 || height > 220 || age < 6 || age > 99 || w < 10 || w > 200) {
        set_int(env, resp, respClass, "code", 1);
        return resp;
    }
    if (r < 100 || r > 1500 || xc < 0 || xc > 200) {
        set_int(env, resp, respClass, "code", 2);
        return resp;
    }

    double ffm = -4.104 + 0.518 * h * h / r + 0.231 * w + 0.130 * xc + 4.229 * sex;
    double fatMass = w - ffm, bodyFat = fatMass / w * 100, bmi = w / (hm * hm);
    double visceral = fatMass * (sex == 1 ? 0.2 : 0.1);
    double muscle = 0.401 * h * h / r + 3.825 * sex - 0.071 * age + 5.102;
    double healthyFat = sex == 1 ? 15 : 25;
    double score = 100 - 2 * fabs(bodyFat - healthyFat) - 2 * fabs(bmi - 22);

    jobject data = new_object(env, dataClass);
    set_int(env, data, dataClass, "sex", sex);
    set_int(env, data, dataClass, "height", height);
    set_int(env, data, dataClass, "age", age);
    set_double(env, data, dataClass, "weight", w);
    set_double(env, data, dataClass, "bmi", bmi);
    set_double(env, data, dataClass, "idealWeight", 22 * hm * hm);
    set_double(env, data, dataClass, "bodyFat", bodyFat);
    set_double(env, data, dataClass, "visceralFat", visceral);
    set_double(env, data, dataClass, "subcutaneousFat", (fatMass - visceral) / w * 100);
    set_double(env, data, dataClass, "bmr", 370 + 21.6 * ffm);
    set_double(env, data, dataClass, "boneMass", 0.056 * ffm);
    set_double(env, data, dataClass, "muscleRate", muscle / w * 100);
    set_double(env, data, dataClass, "water", 0.7372 * ffm / w * 100);
    set_double(env, data, dataClass, "protein", 0.1944 * ffm / w * 100);
    set_double(env, data, dataClass, "bodyScore", score < 0 ? 0 : score > 100 ? 100 : score);
    set_int(env, resp, respClass, "code", 0);
    (*env)->SetObjectField(env, resp, (*env)->GetFieldID(env, respClass, "data",
            "Lsolbevio/bias/v235/CSBiasAPI$BiasData;"), data);
    return resp;
}
