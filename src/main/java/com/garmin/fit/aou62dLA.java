package com.garmin.fit;

/**
 * A subfield of a Loo0u62doL_2: the SDK's SubField, judged against a LAaaoLaL_2.
 */
public class aou62dLA extends SubField {
    public final String a00Aa00;

    aou62dLA(SubField subField) {
        super(subField);
        a00Aa00 = getName();
    }

    public String A0aحAo() { return getName(); }

    /** True when the message's reference field holds a value that selects this subfield. */
    public boolean oaoحa(LAaaoLaL_2 mesg) {
        Mesg view = new Mesg(mesg.a00Aa00, mesg.Aa);
        view.fields.addAll(mesg.A0aحAo);
        return canMesgSupport(view);
    }
}
