package com.garmin.fit;

/**
 * Message-number constant used by LAaaoLaL_2.
 */
public class ou62dA0u62d_2 {
    public static final int aAaLA0A = MesgNum.INVALID;
}
