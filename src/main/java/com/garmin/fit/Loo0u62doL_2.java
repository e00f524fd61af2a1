package com.garmin.fit;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * A regular field of LAaaoLaL_2: the SDK's Field under the names LAaaoLaL_2 calls.
 */
public class Loo0u62doL_2 extends Field implements Lu62dLLALu62da_2 {
    public final int A0aحAo;
    public final String oaoحa;
    public final ArrayList<aou62dLA> aA0LaoL = new ArrayList<aou62dLA>();

    public Loo0u62doL_2(Field field) {
        super(field);
        A0aحAo = getNum();
        oaoحa = getName();
        for (SubField subField : subFields) {
            aA0LaoL.add(new aou62dLA(subField));
        }
    }

    public int ooL() { return getNumValues(); }
    public boolean ح0A0aLa0() { return getIsExpanded(); }
    public boolean AAALحo() { return isValid(); }

    public aou62dLA ح0حLL(int subFieldIndex) {
        SubField subField = getSubField(subFieldIndex);
        return subField == null ? null : new aou62dLA(subField);
    }

    public aou62dLA حA(String name) {
        SubField subField = getSubField(name);
        return subField == null ? null : new aou62dLA(subField);
    }

    public Long حo0La0(int index, int subFieldIndex) { return getLongValue(index, subFieldIndex); }
    public Long حo0LAA(int index, String name) { return getLongValue(index, name); }
    public Long[] Aaoo(int subFieldIndex) { return getLongValues(subFieldIndex); }
    public Long[] حLLح(String name) { return getLongValues(name); }

    public Integer LAA0Aح(int index, int subFieldIndex) { return getIntegerValue(index, subFieldIndex); }
    public Integer aooa00A(int index, String name) { return getIntegerValue(index, name); }
    public Integer[] oA(int subFieldIndex) { return getIntegerValues(subFieldIndex); }
    public Integer[] LححaLAo0(String name) { return getIntegerValues(name); }

    public Short حL0oL0L(int index, int subFieldIndex) { return getShortValue(index, subFieldIndex); }
    public Short LحLL(int index, String name) { return getShortValue(index, name); }
    public Short[] LحLحo00La(int subFieldIndex) { return getShortValues(subFieldIndex); }
    public Short[] حaAA(String name) { return getShortValues(name); }

    public Byte Lحa0Lح0o0(int index, int subFieldIndex) { return getByteValue(index, subFieldIndex); }
    public Byte LAo0aLح0(int index, String name) { return getByteValue(index, name); }
    public Byte[] حa0AoaAA0(int subFieldIndex) { return getByteValues(subFieldIndex); }
    public Byte[] A0Ao0o(String name) { return getByteValues(name); }

    public Float oح(int index, int subFieldIndex) { return getFloatValue(index, subFieldIndex); }
    public Float Aoaa(int index, String name) { return getFloatValue(index, name); }
    public Float[] ح0(int subFieldIndex) { return getFloatValues(subFieldIndex); }
    public Float[] Aaحo0(String name) { return getFloatValues(name); }

    public String حAAaa0Lao(int index, int subFieldIndex) { return getStringValue(index, subFieldIndex); }
    public String oa(int index, String name) { return getStringValue(index, name); }
    public String[] AaLaoLح(int subFieldIndex) { return getStringValues(subFieldIndex); }
    public String[] aa0Lao(String name) { return getStringValues(name); }

    public Double حAحo(int index, int subFieldIndex) { return getDoubleValue(index, subFieldIndex); }
    public Double oLoALoL0(int index, String name) { return getDoubleValue(index, name); }
    public Double[] oALAo(int subFieldIndex) { return getDoubleValues(subFieldIndex); }
    public Double[] oحححoححLo(String name) { return getDoubleValues(name); }

    public BigInteger حa0حLAa(int index, int subFieldIndex) { return getBigIntegerValue(index, subFieldIndex); }
    public BigInteger aA0LaoL(int index, String name) { return getBigIntegerValue(index, name); }
    public BigInteger[] aALAحaحo0(int subFieldIndex) { return getBigIntegerValues(subFieldIndex); }
    public BigInteger[] حLoaLo(String name) { return getBigIntegerValues(name); }

    public Object L0ooحa(int index, int subFieldIndex) { return getValue(index, subFieldIndex); }
    public Object aooح(int index, String name) { return getValue(index, name); }

    public void o0oL(int index, Object value, int subFieldIndex) { setValue(index, value, subFieldIndex); }
    public void oa0(int index, Object value, String name) { setValue(index, value, name); }
}
