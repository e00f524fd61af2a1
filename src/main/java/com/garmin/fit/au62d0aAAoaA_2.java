package com.garmin.fit;

/**
 * The date time LAaaoLaL_2 builds from a timestamp: the SDK's DateTime.
 */
public class au62d0aAAoaA_2 extends DateTime {

    public au62d0aAAoaA_2(long timestamp) {
        super(timestamp);
    }

    public void aA0LaoL(long systemTimeOffset) {
        convertSystemTimeToUTC(systemTimeOffset);
    }
}
