package com.garmin.fit;

/**
 * Profile look-up for LAaaoLaL_2: a fresh profile field from the SDK's Factory on each call.
 */
public class aoou62d_2 {

    public static Loo0u62doL_2 a00Aa00(int globalNum, int fieldNum) {
        return new Loo0u62doL_2(Factory.createField(globalNum, fieldNum));
    }

    public static Loo0u62doL_2 Aa(int globalNum, String name) {
        return new Loo0u62doL_2(Factory.createField(globalNum, name));
    }
}
