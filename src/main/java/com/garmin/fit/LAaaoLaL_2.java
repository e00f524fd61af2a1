package com.garmin.fit;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Represents a FIT message: its fields, developer fields, global and local message number.
 * Subfield index 65534 selects the currently active subfield, 65535 the main field.
 */
public class LAaaoLaL_2 {

    /**
     * The architecture value, read and set through LحaLL0AaA and LحLLALحa and copied by the
     * cloning constructor.
     */
    public int a0aLAooLح;
    /**
     * Regular fields in insertion order. Lookups by number or name return the first match.
     */
    public ArrayList<Loo0u62doL_2> A0aحAo;
    /**
     * Developer fields. حL00aLA0A keeps at most one per developer data index and field number.
     */
    public ArrayList<a0u62da> LLAحaLa;
    /**
     * The global message number. It selects the profile fields used when a field is created or a
     * subfield is resolved, and merging requires it to match.
     */
    public int Aa;
    /**
     * The local message number. Only its low four bits are written into the record header.
     */
    public int oaoحa;
    /**
     * Passed to every date time built by aAaLA0A; it starts at 0 and is carried over by the
     * cloning constructor.
     */
    public long Loحح;
    /**
     * The message name, returned by AoA.
     */
    public String a00Aa00;

    /**
     * Constructor
     *
     * @param name       name of message
     * @param globalNum  value of global message number
     */
    public LAaaoLaL_2(String name, int globalNum) {
        this.a00Aa00 = name;
        this.Aa = globalNum;
        this.oaoحa = 0;
        this.A0aحAo = new ArrayList<Loo0u62doL_2>();
        this.LLAحaLa = new ArrayList<a0u62da>();
        this.Loحح = 0;
    }

    /**
     * Cloning constructor. Only fields and developer fields holding data are copied.
     *
     * @param mesg       Message to clone
     */
    public LAaaoLaL_2(LAaaoLaL_2 mesg) {
        this.A0aحAo = new ArrayList<Loo0u62doL_2>();
        this.LLAحaLa = new ArrayList<a0u62da>();

        if (mesg != null) {
            this.a00Aa00 = mesg.a00Aa00;
            this.Aa = mesg.Aa;
            this.oaoحa = mesg.oaoحa;
            this.Loحح = mesg.Loحح;
            this.a0aLAooLح = mesg.a0aLAooLح;

            // Only fields whose ooL() is above zero are copied, so a clone of a message with empty
            // fields has fewer fields than its source. Each kept field goes through its copy
            // constructor.
            for (Loo0u62doL_2 field : mesg.A0aحAo) {
                if (field.ooL() > 0) {
                    Loo0u62doL_2 newField = new Loo0u62doL_2(field);
                    this.A0aحAo.add(newField);
                }
            }

            // The same rule applies to developer fields.
            for (a0u62da developerField : mesg.LLAحaLa) {
                if (developerField.ooL() > 0) {
                    a0u62da newDeveloperField = new a0u62da(developerField);
                    this.LLAحaLa.add(newDeveloperField);
                }
            }
        } else {
            // A null source yields a message named "unknown" with the global number from
            // ou62dA0u62d_2.aAaLA0A. Its local number and architecture stay 0 and both field lists
            // stay empty.
            this.a00Aa00 = "unknown";
            this.Aa = ou62dA0u62d_2.aAaLA0A;
            this.Loحح = 0;
        }
    }

    /**
     * Searches Message fields for Field with matching field number
     * @param num        field number
     * @return           field if one exists, null otherwise
     */
    public Loo0u62doL_2 حLoaLo(int num) {
        for (int i = 0; i < A0aحAo.size(); i++) {
            if (A0aحAo.get(i).A0aحAo == num) {
                return A0aحAo.get(i);
            }
        }

        return null;
    }

    /**
     * Adds Field to Message
     * @param field      Field to be added
     */
    public void حa0حLAa(Loo0u62doL_2 field) {
        // There is no check for an existing field with the same number; حLa replaces instead.
        // After a duplicate is added, lookups by number return only the first.
        A0aحAo.add(field);
    }

    /**
     * Adds DeveloperField to Message, replacing one with the same developer data index and field number
     * @param field      DeveloperField to be added
     */
    public void حL00aLA0A(a0u62da field) {
        // A developer field with the same developer data index and field number is replaced in
        // place, keeping its position; otherwise the new one is appended. This method therefore
        // never adds a duplicate.
        for (int i = 0; i < LLAحaLa.size(); i++) {
            if (LLAحaLa.get(i).ححAحoAL() == field.ححAحoAL() &&
                    LLAحaLa.get(i).LحaLL() == field.LحaLL()) {
                LLAحaLa.set(i, field);
                return;
            }
        }
        LLAحaLa.add(field);
    }

    /**
     * Searches message fields by field or subfield name
     *
     * @param name       name to search for
     * @param activeOnly true if a matching subfield must be active
     * @return Field     Field is returned if it exists, otherwise null
     */
    public Loo0u62doL_2 AooAL(String name, boolean activeOnly) {
        // Fields are searched in list order and the first match wins. A match on the main field
        // name is returned whatever activeOnly says; activeOnly affects only subfield matches.
        for (int i = 0; i < A0aحAo.size(); i++) {
            if (A0aحAo.get(i).oaoحa.equals(name)) {
                return A0aحAo.get(i);
            } else {
                // See if it matches any of the subfields.
                for (int j = 0; j < A0aحAo.get(i).aA0LaoL.size(); j++) {
                    if (A0aحAo.get(i).aA0LaoL.get(j).a00Aa00.equals(name)) {
                        if (!activeOnly || A0aحAo.get(i).aA0LaoL.get(j).oaoحa(this)) {
                            // The containing field is returned, not the subfield.
                            return A0aحAo.get(i);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Searches message fields by name, matching only active subfields
     *
     * @param name       name to search for
     * @return Field     Field is returned if it exists, otherwise null
     */
    public Loo0u62doL_2 حAL(String name) {
        return AooAL(name, true);
    }

    public final a0u62da aALAحaحo0(short number, int developerDataIndex) {
        for (a0u62da field : LLAحaLa) {
            if (field.LحaLL() == number && field.ححAحoAL() == developerDataIndex) {
                return field;
            }
        }
        return null;
    }

    /**
     * Replaces the field with the same field number, or adds it
     *
     * @param field      Field to add or replace
     */
    public void حLa(Loo0u62doL_2 field) {
        for (int i = 0; i < A0aحAo.size(); i++) {
            if (A0aحAo.get(i).A0aحAo == field.A0aحAo) {
                A0aحAo.set(i, field);
                return;
            }
        }

        A0aحAo.add(field);
    }

    /**
     * Removes field from Message
     * @param field      Field to remove
     * @return boolean   whether Field was removed or not
     */
    public boolean aaaL00Lao(Loo0u62doL_2 field) {
        boolean fieldRemoved = false;

        // contains and remove both compare with equals, and only the first equal element is
        // removed.
        if (A0aحAo.contains(field)) {
            A0aحAo.remove(field);
            fieldRemoved = true;
        }

        return fieldRemoved;
    }

    /**
     * Removes any fields flagged as deleted
     */
    public void A0aLa0aح() {
        // Deleted fields are collected first and removed afterwards, because removing inside the
        // for-each would throw ConcurrentModificationException.
        ArrayList<Loo0u62doL_2> deleteList = new ArrayList<Loo0u62doL_2>();

        for (Loo0u62doL_2 field : A0aحAo) {
            if (field.ح0A0aLa0()) {
                deleteList.add(field);
            }
        }

        // removeAll drops every element equal to one in deleteList, duplicates included.
        A0aحAo.removeAll(deleteList);
    }

    /**
     * Gets the global message number
     *
     * @return int       global message number
     */
    public int aLo() {
        return Aa;
    }

    /**
     * Gets the local message number
     *
     * @return int       local message number
     */
    public int حaAحA0ALL() {
        return oaoحa;
    }

    /**
     * Gets the Message's architecture.
     *
     * @return       architecture
     */
    public int LحaLL0AaA() {
        return a0aLAooLح;
    }

    /**
     * Sets the Message's architecture.
     *
     * @param architecture       architecture
     */
    public void LحLLALحa(int architecture) {
        this.a0aLAooLح = architecture;
    }

    /**
     * Sets the local message number, which must be below 16.
     *
     * @param localNum   local message number
     */
    public void AAaALLLaح(int localNum) {
        // Values of 16 and above throw FitRuntimeException. The record header written by aA0AAحaح
        // has only four bits for this number.
        if (localNum < 16) {
            this.oaoحa = localNum;
        } else {
            throw new FitRuntimeException("Invalid local message number " + localNum + ".  Local message number must be < " + 16 + ".");
        }
    }

    /**
     * Gets the count of fields in message.
     *
     * @return number of fields
     */
    public int L0LAAo0o() {
        return A0aحAo.size();
    }

    /**
     * Gets the name of the active subfield of the profile field with the given number
     *
     * @param num        field number
     * @return String    the name of the field
     */
    public String AoaL0a(int num) {
        // The result depends on the profile field for this global number and on the values held in
        // this message. Fit.SUBFIELD_NAME_MAIN_FIELD is returned when the profile has no such field or when none of its
        // subfields applies.
        Loo0u62doL_2 field = aoou62d_2.a00Aa00(Aa, num);
        if (field == null) {
            return Fit.SUBFIELD_NAME_MAIN_FIELD;
        }

        for (int i = 0; i < field.aA0LaoL.size(); i++) {
            if (field.aA0LaoL.get(i).oaoحa(this)) {
                return field.aA0LaoL.get(i).A0aحAo();
            }
        }

        return Fit.SUBFIELD_NAME_MAIN_FIELD;
    }

    /**
     * Returns list of fields and developer fields
     *
     * @param num        field number
     * @return Iterable
     */
    public Iterable<Lu62dLLALu62da_2> Loo0حoL(short num) {
        LinkedList<Lu62dLLALu62da_2> list = new LinkedList<Lu62dLLALu62da_2>();

        // The regular field, if any, comes first, followed by every developer field whose
        // L0حoooحLa() equals num. A fresh list is built on each call, so later changes to the
        // message do not show in it.
        Loo0u62doL_2 field = حLoaLo(num);
        if (field != null) {
            list.add(field);
        }

        for (a0u62da developerField : LLAحaLa) {
            if (developerField.L0حoooحLa() == num) {
                list.add(developerField);
            }
        }

        return list;
    }

    /**
     * Returns view over list of developer fields
     *
     * @return Iterable
     */
    public Iterable<a0u62da> ALo0Aao() {
        // This returns the internal list itself, not a copy or a read-only view.
        return LLAحaLa;
    }

    /**
     * @return the message name
     */
    public String AoA() {
        return a00Aa00;
    }

    /**
     * @param num        field number
     * @return Field value as a Long, or null if invalid
     */
    public Long Lo(int num) {
        // Reads index 0 through the active subfield, or through the main field when no subfield
        // applies.
        return حooحح(num, 0, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return Field value as a long, or null if invalid
     */
    public Long ooL(int num, int index) {
        return حooحح(num, index, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return Field value as a long, or null if invalid
     */
    public Long حooحح(int num, int index, int subFieldIndex) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        // 65534 resolves to the active subfield. No further activity check is needed because
        // aA0LaoL only returns an active position or 65535.
        if (subFieldIndex == 65534) {
            int subFieldNum = aA0LaoL(num);
            return field.حo0La0(index, subFieldNum);
        }

        // With an explicit subfield index, a subfield that does not apply to this message gives
        // null rather than the main value. When no subfield object is found for the index, the
        // value is read with the index as given.
        aou62dLA subField = field.ح0حLL(subFieldIndex);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حo0La0(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return Field value as a long, or null if invalid
     */
    public Long oo(String name) {
        return aoo0(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Field value as a long, or null if invalid
     */
    public Long aoo0(String name, int index) {
        // Searching with activeOnly false finds the first field carrying this name anywhere. The
        // check below then gives null for an inactive subfield instead of moving on to another
        // field.
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حo0LAA(index, name);
    }

    /**
     * Returns long field
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       subfield name to match to field
     * @return Field value as a long, or null if invalid
     */
    public Long aح0aAAoaA(int num, int index, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حo0LAA(index, name);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @param raw        whether raw or scaled value
     * @return Field value as a long, or null if invalid
     */
    public Long حAحo(String name, int index, int subFieldIndex, boolean raw) {
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حAL(index, subFieldIndex, raw);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @param raw        whether raw or scaled value
     * @return Field value as a long, or null if invalid
     */
    public Long oحo(int num, int index, int subFieldIndex, boolean raw) {
        // Unlike the other getters, 65534 is passed on unresolved and no activity check is made
        // here; both are left to the field.
        Lu62dLLALu62da_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        return field.حAL(index, subFieldIndex, raw);
    }

    /**
     * @param num        field number
     * @return long value array as long integers
     */
    public Long[] oao0AaحA(int num) {
        return a0حa(num, 65534);
    }

    /**
     * @param num        field number
     * @param subFieldIndex  subfield index
     * @return long value array as long integers
     */
    public Long[] a0حa(int num, int subFieldIndex) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.ح0حLL(subFieldIndex);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.Aaoo(subFieldIndex);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return long value array as long integers
     */
    public Long[] oaحoL0حL0(int num, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حLLح(name);
    }

    /**
     * @param num        field number
     * @return Integer value as an integer, or null if invalid
     */
    public Integer حo0La0(int num) {
        return LaL0LAa(num, 0, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return Field value as an integer, or null if invalid
     */
    public Integer حo0LAA(int num, int index) {
        return LaL0LAa(num, index, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return Field value as an integer, or null if invalid
     */
    public Integer LaL0LAa(int num, int index, int subFieldIndex) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == 65534) {
            int subFieldNum = aA0LaoL(num);
            return field.LAA0Aح(index, subFieldNum);
        }

        aou62dLA subField = field.ح0حLL(subFieldIndex);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.LAA0Aح(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Field value as an integer, or null if invalid
     */
    public Integer حo0Aح(String name, int index) {
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.aooa00A(index, name);
    }

    /**
     * @param name       field name
     * @return Field value as an integer, or null if invalid
     */
    public Integer Aaoo(String name) {
        return حo0Aح(name, 0);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return Field value as an integer, or null if invalid
     */
    public Integer ooAحa0ح(int num, int index, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.aooa00A(index, name);
    }

    /**
     * @param num        field number
     * @return Field value array as integers
     */
    public Integer[] حLLح(int num) {
        return AaLحAحao(num, 65534);
    }

    /**
     * @param num        field number
     * @param fieldIndex  subfield index
     * @return Field value array as integers
     */
    public Integer[] AaLحAحao(int num, int fieldIndex) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.ح0حLL(fieldIndex);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.oA(fieldIndex);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return Field value array as integers
     */
    public Integer[] aL(int num, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.LححaLAo0(name);
    }

    /**
     * @param num        field number
     * @return short value as a short integer
     */
    public Short aLa0oLoAa(int num) {
        return حL0oL0L(num, 0, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return short value as a short integer
     */
    public Short ALoLo0A(int num, int index) {
        return حL0oL0L(num, index, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return short value as a short integer
     */
    public Short حL0oL0L(int num, int index, int subFieldIndex) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == 65534) {
            int subFieldNum = aA0LaoL(num);
            return field.حL0oL0L(index, subFieldNum);
        }

        aou62dLA subField = field.ح0حLL(subFieldIndex);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حL0oL0L(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return short value as a short integer
     */
    public Short o0(String name, int index) {
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.LحLL(index, name);
    }

    /**
     * @param name       field name
     * @return short value as a short integer
     */
    public Short oحao(String name) {
        return o0(name, 0);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return short value as a short integer
     */
    public Short LحLL(int num, int index, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.LحLL(index, name);
    }

    /**
     * @param num        field number
     * @return short value array as short integers
     */
    public Short[] LحLحo00La(int num) {
        return ح00LAoAحA(num, 65534);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return short value array as short integers
     */
    public Short[] ح00LAoAحA(int num, int index) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.ح0حLL(index);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.LحLحo00La(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return short value array as short integers
     */
    public Short[] حaAA(int num, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حaAA(name);
    }

    /**
     * @param num        field number
     * @return byte value as a byte
     */
    public Byte oLoALoL0(int num) {
        return aAAao(num, 0, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return byte value as a byte
     */
    public Byte LحooAo(int num, int index) {
        return aAAao(num, index, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return byte value as a byte integer
     */
    public Byte aAAao(int num, int index, int subFieldIndex) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == 65534) {
            int subFieldNum = aA0LaoL(num);
            return field.Lحa0Lح0o0(index, subFieldNum);
        }

        aou62dLA subField = field.ح0حLL(subFieldIndex);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.Lحa0Lح0o0(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return Object value as a byte
     */
    public Byte AaLa0AA0A(String name) {
        return oحححoححLo(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Object value as a byte
     */
    public Byte oحححoححLo(String name, int index) {
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.LAo0aLح0(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return Object value as a byte integer
     */
    public Byte oALAo(int num, int index, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.LAo0aLح0(index, name);
    }

    /**
     * @param num        field number
     * @return byte value array as a byte integers
     */
    public Byte[] Aaح0aL(int num) {
        return حo(num, 65534);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return Object value array as a byte integers
     */
    public Byte[] حo(int num, int index) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.ح0حLL(index);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حa0AoaAA0(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return Object value array as a byte integers
     */
    public Byte[] Lح(int num, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.A0Ao0o(name);
    }

    /**
     * @param num        field number
     * @return Float value as a float
     */
    public Float LAA0Aح(int num) {
        return o0oao0Lo(num, 0, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return Float value as a float
     */
    public Float aooa00A(int num, int index) {
        return o0oao0Lo(num, index, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return Float value as a float
     */
    public Float o0oao0Lo(int num, int index, int subFieldIndex) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == 65534) {
            int subFieldNum = aA0LaoL(num);
            return field.oح(index, subFieldNum);
        }

        aou62dLA subField = field.ح0حLL(subFieldIndex);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.oح(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return Float value as a float
     */
    public Float oA(String name) {
        return Aoحح0LA(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Float value as a float
     */
    public Float Aoحح0LA(String name, int index) {
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.Aoaa(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return Float value as a float
     */
    public Float oL(int num, int index, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.Aoaa(index, name);
    }

    /**
     * @param num        field number
     * @return Float values array as floats
     */
    public Float[] LححaLAo0(int num) {
        return aoL0Aa(num, 65534);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return Float value array as floats
     */
    public Float[] aoL0Aa(int num, int index) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.ح0حLL(index);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.ح0(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return Float value array as floats
     */
    public Float[] حAoAo0Aحح(int num, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.Aaحo0(name);
    }

    /**
     * @param num        field number
     * @return String value
     */
    public String LAoL(int num) {
        return LA0(num, 0, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return String value
     */
    public String حححAL(int num, int index) {
        return LA0(num, index, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return String value
     */
    public String LA0(int num, int index, int subFieldIndex) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == 65534) {
            int subFieldNum = aA0LaoL(num);
            return field.حAAaa0Lao(index, subFieldNum);
        }

        aou62dLA subField = field.ح0حLL(subFieldIndex);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حAAaa0Lao(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return String value
     */
    public String oa(String name) {
        return LAح(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return String value
     */
    public String LAح(String name, int index) {
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.oa(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return String value
     */
    public String حAAaa0Lao(int num, int index, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.oa(index, name);
    }

    /**
     * @param num        field number
     * @return String values array as strings
     */
    public String[] AحoحAaAA(int num) {
        return AaLaoLح(num, 65534);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return String values array as strings
     */
    public String[] AaLaoLح(int num, int index) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.ح0حLL(index);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.AaLaoLح(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return String values array as strings
     */
    public String[] LLoححaA(int num, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.aa0Lao(name);
    }

    /**
     * @param num        field number
     * @return double value as a double
     */
    public Double oح(int num) {
        return aoaحo(num, 0, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return double value as a double
     */
    public Double Aoaa(int num, int index) {
        return aoaحo(num, index, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return Double value as a double
     */
    public Double aoaحo(int num, int index, int subFieldIndex) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == 65534) {
            int subFieldNum = aA0LaoL(num);
            return field.حAحo(index, subFieldNum);
        }

        aou62dLA subField = field.ح0حLL(subFieldIndex);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حAحo(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return Double value as a double
     */
    public Double ح0(String name) {
        return ح0Loحa0a(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Double value as a double
     */
    public Double ح0Loحa0a(String name, int index) {
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.oLoALoL0(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return Double value as a double
     */
    public Double حLAo0(int num, int index, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.oLoALoL0(index, name);
    }

    /**
     * @param num        field number
     * @return Double values array as doubles
     */
    public Double[] Aaحo0(int num) {
        return AL0ao0حo(num, 65534);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return Double value array as doubles
     */
    public Double[] AL0ao0حo(int num, int index) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.ح0حLL(index);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.oALAo(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return Double value array as doubles
     */
    public Double[] LA(int num, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.oحححoححLo(name);
    }

    /**
     * @param num        field number
     * @return BigInteger value as a big integer
     */
    public BigInteger oaALحa0ح(int num) {
        return LAo0aLح0(num, 0, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return BigInteger value as a big integer
     */
    public BigInteger Lحa0Lح0o0(int num, int index) {
        return LAo0aLح0(num, index, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return BigInteger value as a big integer
     */
    public BigInteger LAo0aLح0(int num, int index, int subFieldIndex) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == 65534) {
            int subFieldNum = aA0LaoL(num);
            return field.حa0حLAa(index, subFieldNum);
        }

        aou62dLA subField = field.ح0حLL(subFieldIndex);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حa0حLAa(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return BigInteger value as a big integer
     */
    public BigInteger oحoح(String name) {
        return حa0AoaAA0(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return BigInteger value as a big integer
     */
    public BigInteger حa0AoaAA0(String name, int index) {
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.aA0LaoL(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return BigInteger value as a big integer
     */
    public BigInteger حAحA0(int num, int index, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.aA0LaoL(index, name);
    }

    /**
     * @param num        field number
     * @return BigInteger values array as big integers
     */
    public BigInteger[] aAحALaLa(int num) {
        return A0Ao0o(num, 65534);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return BigInteger value array as big integers
     */
    public BigInteger[] A0Ao0o(int num, int index) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.ح0حLL(index);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.aALAحaحo0(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return BigInteger value array as big integers
     */
    public BigInteger[] LoLaAL(int num, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.حLoaLo(name);
    }

    /**
     * @param num        field number
     * @return Object value
     */
    public Object aa0Lao(int num) {
        return حA(num, 0, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return Object value
     */
    public Object ح0حLL(int num, int index) {
        return حA(num, index, 65534);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return Object value
     */
    public Object حA(int num, int index, int subFieldIndex) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == 65534) {
            int subFieldNum = aA0LaoL(num);
            return field.L0ooحa(index, subFieldNum);
        }

        aou62dLA subField = field.ح0حLL(subFieldIndex);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.L0ooحa(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return Object value
     */
    public Object oo00LLo(String name) {
        return حL(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Object value
     */
    public Object حL(String name, int index) {
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.aooح(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return Object value
     */
    public Object ح0ح(int num, int index, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return null;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return null;
            }
        }

        return field.aooح(index, name);
    }

    /**
     * @param num        field number
     * @return int field size
     */
    public int AAحo(int num) {
        return حa(num, 65534);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return int field size
     */
    public int حa(int num, int index) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            // Zero means either that there is no such field or that the subfield is inactive; the
            // two cases are not told apart.
            return 0;
        }

        // For 65534 the field's size is returned without any subfield check.
        if (index == 65534) {
            return field.ooL();
        }

        aou62dLA subField = field.ح0حLL(index);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return 0;
            }
        }

        return field.ooL();
    }

    /**
     * @param name       field name
     * @return int field size
     */
    public int aooح(String name) {
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            return 0;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return 0;
            }
        }

        return field.ooL();
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return int field size
     */
    public int L0ooحa(int num, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field == null) {
            return 0;
        }

        aou62dLA subField = field.حA(name);
        if (subField != null) {
            if (!subField.oaoحa(this)) {
                return 0;
            }
        }

        return field.ooL();
    }

    /**
     * @param num        field num
     * @param value      value to set
     */
    public void LA0ALoA(int num, Object value) {
        // Always writes index 0 of the main field, never a subfield.
        aoAa00(num, 0, value, 65535);
    }

    /**
     * @param num        field number
     * @param index      field index to be set
     * @param value      value to be set
     */
    public void aح(int num, int index, Object value) {
        aoAa00(num, index, value, 65535);
    }

    /**
     * @param num        field number
     * @param index      field index to be set
     * @param value      value to be set
     * @param subFieldIndex  subfield index; 65534 selects the active subfield
     */
    public void aoAa00(int num, int index, Object value, int subFieldIndex) {
        // 65534 is turned into a concrete subfield position before writing. The setters above pass
        // 65535 instead and so always write the main field.
        if (subFieldIndex == 65534) {
            subFieldIndex = aA0LaoL(num);
        }

        Loo0u62doL_2 field = حLoaLo(num);
        // A field missing from the message is created from the profile and added before its value
        // is set, so it stays in the message even when setting the value fails.
        if (field == null) {
            // Create the missing field from the profile
            field = aoou62d_2.a00Aa00(Aa, num);
            حa0حLAa(field);
        }

        field.o0oL(index, value, subFieldIndex);
    }

    /**
     * @param num        field number
     * @param index      field index to be set
     * @param value      value to be set
     * @param name       subfield name
     */
    public void حaLLح(int num, int index, Object value, String name) {
        Loo0u62doL_2 field = حLoaLo(num);
        // Activity of the named subfield is not checked before writing.
        if (field == null) {
            // Create the missing field from the profile
            field = aoou62d_2.a00Aa00(Aa, num);
            حa0حLAa(field);
        }

        field.oa0(index, value, name);
    }

    /**
     * @param name       field name
     * @param index      field index to be set
     * @param value      value to be set
     */
    public void aoLoLA(String name, int index, Object value) {
        // This lookup ignores whether a matching subfield is active, so a value can be written
        // under a subfield name even when that subfield does not currently apply.
        Loo0u62doL_2 field = AooAL(name, false);
        if (field == null) {
            // Create the missing field from the profile
            field = aoou62d_2.Aa(Aa, name);
            حa0حLAa(field);
        }

        field.oa0(index, value, name);
    }

    /**
     * @param name       field name
     * @param value      value to be set
     */
    public void o0oL(String name, Object value) {
        aoLoLA(name, 0, value);
    }

    /**
     * @param num        field number
     * @return boolean   true if an existing field and it has a valid value, false otherwise
     */
    public boolean حLo(int num) {
        Loo0u62doL_2 field = حLoaLo(num);
        if (field != null) {
            // A field that exists but holds no valid value also gives false.
            return field.AAALحo();
        }

        return false;
    }

    /**
     * Returns a boolean depending on if the message has a field with the given number
     *
     * @param num        field number
     * @return boolean   true if an existing field, false otherwise
     */
    public boolean oaALحaLAL(int num) {
        // Uses the same match rule as حLoaLo.
        for (int i = 0; i < A0aحAo.size(); i++) {
            if (A0aحAo.get(i).A0aحAo == num)
                return true;
        }

        return false;
    }

    /**
     * @param obj        value to convert
     * @return date time built from the value, or null
     */
    public au62d0aAAoaA_2 aAaLA0A(Long obj) {

        // A null input gives null out.
        if (obj == null) {
            return null;
        }

        au62d0aAAoaA_2 dateTime = new au62d0aAAoaA_2(obj.longValue());

        // Loحح is applied to every date time built here.
        dateTime.aA0LaoL(Loحح);

        return dateTime;

    }

    /**
     * @return an unmodifiable collection representing Message's fields
     */
    public Collection<Loo0u62doL_2> oaLL() {
        // The view is read-only but live, so fields added or removed later show through it.
        return Collections.unmodifiableCollection(A0aحAo);
    }

    /**
     * Writes Message to outputStream using a definition built from the message itself.
     *
     * @param outputStream
     */
    public void AحAA0Aح(OutputStream outputStream) {
        aA0AAحaح(outputStream, null);
    }

    /**
     * @param outputStream
     * @param definition definition to write with; when null one is built from the message
     */
    public void aA0AAحaح(OutputStream outputStream, ou62doaL_2 definition) {

        try {
            // The normal header of a data record holds the local message number in bits 0 to 3,
            // with the bits above left at zero. The mask keeps those upper bits clear even if
            // oaoحa was set directly past 15. For example, local number 5 gives 0x05, while 18
            // would wrap to 0x02.
            int recordHeader = oaoحa & 0xf;
            DataOutputStream out = new DataOutputStream(outputStream);
            // Only this header write is wrapped here, and its IOException becomes a
            // FitRuntimeException. DataOutputStream does not buffer, so the byte reaches
            // outputStream before any field bytes without a flush.
            out.writeByte(recordHeader);
        } catch (IOException e) {
            throw new FitRuntimeException(e);
        }

        // With no definition given, one is built from this message, so the written layout matches
        // the fields it holds right now. A definition passed in decides which fields are written
        // and in what order.
        if (definition == null) {
            definition = new ou62doaL_2(this);
        }

        // Fields are written in the definition's order, not in this message's list order, because
        // the byte layout must follow the definition.
        for (u62daLLu62d_2 f : definition.A0aحAo) {
            Lu62dLLALu62da_2 field = حLoaLo(f.a00Aa00);
            // A field named by the definition but absent here is taken from the profile for this
            // global number, so that every defined field is still written.
            if (field == null) {
                field = aoou62d_2.a00Aa00(Aa, f.a00Aa00);
            }
            field.oحao00(outputStream, f);
        }

        // Developer fields come after all regular fields, again in definition order.
        for (oau62doL0u62dL0 f : definition.LLAحaLa) {
            Lu62dLLALu62da_2 field = aALAحaحo0(f.Loحح(), f.حL00aLA0A());
            if (field == null) {
                // When this message lacks the developer field, the field supplied by the
                // definition entry is written in its place.
                field = f.LLAحaLa();
            }
            field.oحao00(outputStream, f);
        }
    }

    /**
     * Merges the fields of the provided Message into this one if both have the same global number
     *
     * @param mesg
     */
    public void oa0(LAaaoLaL_2 mesg) {
        // A message with a different global number is ignored without any error. Only regular
        // fields are merged; developer fields of mesg are not copied.
        if (mesg.Aa != this.Aa) {
            return;
        }

        for (Loo0u62doL_2 field : mesg.A0aحAo) {
            // Replaces by field number or appends a copy, so a later change through either
            // message leaves the other as it is.
            حLa(new Loo0u62doL_2(field));
        }
    }

    /**
     * @param num        field number
     * @return index of the active subfield, or 65535 if none applies
     */
    public int aA0LaoL(int num) {
        // The active subfield is decided from the profile field for this global number, not from
        // the field stored here, so a number missing from the message still resolves. The first
        // subfield whose condition holds against this message wins and its position is returned;
        // 65535 means the main field.
        Loo0u62doL_2 field = aoou62d_2.a00Aa00(Aa, num);

        if (field == null) {
            return 65535;
        }

        for (int j = 0; j < field.aA0LaoL.size(); j++) {
            if (field.aA0LaoL.get(j).oaoحa(this)) {
                return j;
            }
        }

        return 65535;
    }
}
