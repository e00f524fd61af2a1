package com.garmin.fit;

/**
 * A developer field of LAaaoLaL_2: the SDK's DeveloperField under the names LAaaoLaL_2 calls.
 */
public class a0u62da extends DeveloperField implements Lu62dLLALu62da_2 {

    public a0u62da(DeveloperField field) {
        super(field);
    }

    public int ooL() { return getNumValues(); }
    public short ححAحoAL() { return getDeveloperDataIndex(); }
    public int LحaLL() { return getNum(); }
    public short L0حoooحLa() { return getNativeOverride(); }
}
