package com.garmin.fit;

/**
 * A field entry of a ou62doaL_2: the SDK's FieldDefinition with its field number as a field.
 */
public class u62daLLu62d_2 extends FieldDefinition {
    public final int a00Aa00;

    public u62daLLu62d_2(Field field) {
        super(field);
        a00Aa00 = getNum();
    }
}
