package com.garmin.fit;

import java.util.ArrayList;

/**
 * The definition of a LAaaoLaL_2 as it holds its fields now: an SDK MesgDefinition that can write
 * itself, with its entries also in the lists LAaaoLaL_2 reads.
 */
public class ou62doaL_2 extends MesgDefinition {
    public final ArrayList<u62daLLu62d_2> A0aحAo = new ArrayList<u62daLLu62d_2>();
    public final ArrayList<oau62doL0u62dL0> LLAحaLa = new ArrayList<oau62doL0u62dL0>();

    public ou62doaL_2(LAaaoLaL_2 mesg) {
        num = mesg.Aa;
        localNum = mesg.oaoحa;
        for (Loo0u62doL_2 field : mesg.A0aحAo) {
            A0aحAo.add(new u62daLLu62d_2(field));
        }
        for (a0u62da field : mesg.LLAحaLa) {
            LLAحaLa.add(new oau62doL0u62dL0(field));
        }
        fields.addAll(A0aحAo);
        developerFields.addAll(LLAحaLa);
    }
}
