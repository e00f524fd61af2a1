package com.garmin.fit;

/**
 * A developer field entry of a ou62doaL_2: the SDK's DeveloperFieldDefinition.
 */
public class oau62doL0u62dL0 extends DeveloperFieldDefinition {

    public oau62doL0u62dL0(DeveloperField field) {
        super(field);
    }

    public short Loحح() { return getNum(); }
    public short حL00aLA0A() { return getDeveloperDataIndex(); }
    public a0u62da LLAحaLa() { return new a0u62da(getDefaultField()); }
}
