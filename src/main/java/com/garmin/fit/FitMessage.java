/*
 * Holds one message's regular and developer fields, with its global and local numbers, and reads,
 * sets, merges and writes their values by field number or by name. Every typed getter takes the
 * same path: find the stored field, check whether the requested subfield applies, then hand the
 * read to the Field. Which subfield applies is decided from the profile field built by
 * Factory.createField for this global number, tested through SubField.canMesgSupport against a
 * fresh Mesg from toMesg. The order of the fields list decides which field lookups return, and
 * write emits the record header before the field bytes, in the definition's order.
 */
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
public class FitMessage {

    /**
     * The architecture value, read and set through getArchitecture and setArchitecture and copied by the
     * cloning constructor.
     */
    public int architecture;
    /**
     * Regular fields in insertion order. Lookups by number or name return the first match.
     */
    public ArrayList<Field> fields;
    /**
     * Developer fields. addDeveloperField keeps at most one per developer data index and field number.
     */
    public ArrayList<DeveloperField> developerFields;
    /**
     * The global message number. It selects the profile fields used when a field is created or a
     * subfield is resolved, and merging requires it to match.
     */
    public int num;
    /**
     * The local message number. Only its low four bits are written into the record header.
     */
    public int localNum;
    /**
     * Passed to every date time built by timestampToDateTime; it starts at 0 and is carried over by the
     * cloning constructor.
     */
    public long systemTimeOffset;
    /**
     * The message name, returned by getName.
     */
    public String name;

    /**
     * Constructor
     *
     * @param name       name of message
     * @param globalNum  value of global message number
     */
    public FitMessage(String name, int globalNum) {
        // The name and global number are kept as given, with no check. Architecture is not
        // assigned and keeps the int default of 0.
        this.name = name;
        this.num = globalNum;
        this.localNum = 0;
        // Both lists start empty here, so lookups, getters and write start on real lists rather
        // than null.
        this.fields = new ArrayList<Field>();
        this.developerFields = new ArrayList<DeveloperField>();
        this.systemTimeOffset = 0;
    }

    /**
     * Cloning constructor. Only fields and developer fields holding data are copied.
     *
     * @param mesg       Message to clone
     */
    public FitMessage(FitMessage mesg) {
        // The lists are created before the null check, so even a null source gives a message whose
        // lists can be searched and added to at once.
        this.fields = new ArrayList<Field>();
        this.developerFields = new ArrayList<DeveloperField>();

        if (mesg != null) {
            // These plain values are copied one for one, so the clone resolves subfields against
            // the same profile message and writes the same local number in its header.
            this.name = mesg.name;
            this.num = mesg.num;
            this.localNum = mesg.localNum;
            this.systemTimeOffset = mesg.systemTimeOffset;
            this.architecture = mesg.architecture;

            // Only fields whose getNumValues() is above zero are copied, so a clone of a message with empty
            // fields has fewer fields than its source. Each kept field goes through its copy
            // constructor.
            for (Field field : mesg.fields) {
                // For example, a source with fields 0, 3 and 5, where field 3 holds no values,
                // gives a clone holding only fields 0 and 5, in that order.
                if (field.getNumValues() > 0) {
                    this.fields.add(new Field(field));
                }
            }

            // The same rule applies to developer fields.
            for (DeveloperField developerField : mesg.developerFields) {
                // A developer field with no values is dropped the same way, so its definition is
                // no longer present in the clone.
                if (developerField.getNumValues() > 0) {
                    this.developerFields.add(new DeveloperField(developerField));
                }
            }
        } else {
            // A null source yields a message named "unknown" with the global number from
            // MesgNum.INVALID. Its local number and architecture stay 0 and both field lists
            // stay empty.
            this.name = "unknown";
            this.num = MesgNum.INVALID;
            this.systemTimeOffset = 0;
        }
    }

    /**
     * Searches Message fields for Field with matching field number
     * @param num        field number
     * @return           field if one exists, null otherwise
     */
    public Field getField(int num) {
        // The list is scanned from the start, and the first field with this number is returned.
        // After addField has appended a second field numbered 3, this lookup still returns the
        // earlier one. Every typed getter by number starts here.
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getNum() == num) {
                return fields.get(i);
            }
        }

        // Null tells the callers that the field is missing. The getters then return null, or 0 for
        // the counts, and the setters create the field from the profile.
        return null;
    }

    /**
     * Adds Field to Message
     * @param field      Field to be added
     */
    public void addField(Field field) {
        // There is no check for an existing field with the same number; setField replaces instead.
        // After a duplicate is added, lookups by number return only the first.
        fields.add(field);
    }

    /**
     * Adds DeveloperField to Message, replacing one with the same developer data index and field number
     * @param field      DeveloperField to be added
     */
    public void addDeveloperField(DeveloperField field) {
        // A developer field with the same developer data index and field number is replaced in
        // place, keeping its position; otherwise the new one is appended. This method therefore
        // never adds a duplicate.
        for (int i = 0; i < developerFields.size(); i++) {
            // Both keys must match. Field number 0 under developer data index 0 and field number 0
            // under index 1 are therefore kept as two separate entries.
            if (developerFields.get(i).getDeveloperDataIndex() == field.getDeveloperDataIndex() &&
                    developerFields.get(i).getNum() == field.getNum()) {
                // Replacing in place keeps the entry's position, so write order and iteration
                // order stay the same for the other developer fields.
                developerFields.set(i, field);
                return;
            }
        }
        developerFields.add(field);
    }

    /**
     * Searches message fields by field or subfield name
     *
     * @param name       name to search for
     * @param activeOnly true if a matching subfield must be active
     * @return Field     Field is returned if it exists, otherwise null
     */
    public Field getField(String name, boolean activeOnly) {
        // Fields are searched in list order and the first match wins. A match on the main field
        // name is returned whatever activeOnly says; activeOnly affects only subfield matches.
        for (int i = 0; i < fields.size(); i++) {
            // Names are compared exactly with String.equals, so case and spacing must match the
            // stored name.
            if (fields.get(i).getName().equals(name)) {
                return fields.get(i);
            } else {
                // See if it matches any of the subfields.
                for (int j = 0; j < fields.get(i).subFields.size(); j++) {
                    if (fields.get(i).subFields.get(j).getName().equals(name)) {
                        // A new Mesg is built for each subfield checked, and the test reads the
                        // current values of the other fields. The same name can therefore be found
                        // or missed as those values change. Example: field 2 has subfields A and
                        // B, and only B's condition holds. Asking for A with activeOnly true skips
                        // field 2 and searches the later fields; with activeOnly false it returns
                        // field 2.
                        if (!activeOnly || fields.get(i).subFields.get(j).canMesgSupport(toMesg())) {
                            // The containing field is returned, not the subfield.
                            return fields.get(i);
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
    public Field getField(String name) {
        // This is the lookup for callers that want only names that apply to the current values.
        // The typed getters by name use the false form instead, and they do their own check.
        return getField(name, true);
    }

    /**
     * The number and the developer data index must both match, and the first such entry is
     * returned. Since addDeveloperField replaces on the same pair, at most one entry matches
     * unless the public list was changed directly.
     */
    public final DeveloperField getDeveloperField(short number, int developerDataIndex) {
        for (DeveloperField field : developerFields) {
            if (field.getNum() == number && field.getDeveloperDataIndex() == developerDataIndex) {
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
    public void setField(Field field) {
        // Only the first field with this number is replaced, in its own position. A later
        // duplicate appended by addField stays untouched.
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getNum() == field.getNum()) {
                fields.set(i, field);
                return;
            }
        }

        // With no match the field goes to the end, so it is also written last when write builds
        // its definition from this message.
        fields.add(field);
    }

    /**
     * Removes field from Message
     * @param field      Field to remove
     * @return boolean   whether Field was removed or not
     */
    public boolean removeField(Field field) {
        // The result reports whether the list held an equal element before the call.
        boolean fieldRemoved = false;

        // contains and remove both compare with equals, and only the first equal element is
        // removed.
        if (fields.contains(field)) {
            fields.remove(field);
            fieldRemoved = true;
        }

        return fieldRemoved;
    }

    /**
     * Removes any fields flagged as expanded
     */
    public void removeExpandedFields() {
        // Expanded fields are collected first and removed afterwards, because removing inside the
        // for-each would throw ConcurrentModificationException.
        ArrayList<Field> deleteList = new ArrayList<Field>();

        // Only the flag on each field is read. The values of expanded fields are not moved into
        // other fields before they are dropped.
        for (Field field : fields) {
            if (field.getIsExpanded()) {
                deleteList.add(field);
            }
        }

        // removeAll drops every element equal to one in deleteList, duplicates included.
        fields.removeAll(deleteList);
    }

    /**
     * Gets the global message number
     *
     * @return int       global message number
     */
    public int getNum() {
        return num;
    }

    /**
     * Gets the local message number
     *
     * @return int       local message number
     */
    public int getLocalNum() {
        return localNum;
    }

    /**
     * Gets the Message's architecture.
     *
     * @return       architecture
     */
    public int getArchitecture() {
        return architecture;
    }

    /**
     * Sets the Message's architecture.
     *
     * @param architecture       architecture
     */
    public void setArchitecture(int architecture) {
        this.architecture = architecture;
    }

    /**
     * Sets the local message number, which must be below 16.
     *
     * @param localNum   local message number
     */
    public void setLocalNum(int localNum) {
        // Values of 16 and above throw FitRuntimeException. The record header written by write
        // has only four bits for this number.
        if (localNum < Fit.MAX_LOCAL_MESGS) {
            // Only the upper bound is checked here. A value within it is later masked into the
            // header by write.
            this.localNum = localNum;
        } else {
            // The message text carries both the bad value and the limit, so the cause can be seen
            // from the log alone.
            throw new FitRuntimeException("Invalid local message number " + localNum + ".  Local message number must be < " + Fit.MAX_LOCAL_MESGS + ".");
        }
    }

    /**
     * Gets the count of fields in message.
     *
     * @return number of fields
     */
    public int getNumFields() {
        // Only regular fields are counted. Developer fields are held in their own list and are not
        // part of this number.
        return fields.size();
    }

    /**
     * Gets the name of the active subfield of the profile field with the given number
     *
     * @param num        field number
     * @return String    the name of the field
     */
    public String getActiveSubFieldName(int num) {
        // The result depends on the profile field for this global number and on the values held in
        // this message. Fit.SUBFIELD_NAME_MAIN_FIELD is returned when the profile has no such field or when none of its
        // subfields applies.
        Field field = Factory.createField(this.num, num);
        // A field number that the profile does not know for this global number resolves to the
        // main field, even if the message itself holds a field with that number.
        if (field == null) {
            return Fit.SUBFIELD_NAME_MAIN_FIELD;
        }

        // Subfields are tried in profile order, and the first whose condition holds wins. This is
        // the same rule getActiveSubFieldIndex uses, so the name found here and the index found
        // there agree while the message does not change.
        for (int i = 0; i < field.subFields.size(); i++) {
            if (field.subFields.get(i).canMesgSupport(toMesg())) {
                return field.subFields.get(i).getName();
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
    public Iterable<FieldBase> getOverrideField(short num) {
        // A LinkedList is built on each call, so callers can change it without affecting the
        // message.
        LinkedList<FieldBase> list = new LinkedList<FieldBase>();

        // The regular field, if any, comes first, followed by every developer field whose
        // getNativeOverride() equals num. A fresh list is built on each call, so later changes to the
        // message do not show in it.
        Field field = getField(num);
        if (field != null) {
            // The regular field comes first because getField(num) is read before the developer
            // fields are scanned. Callers that take the first element get the native field
            // whenever one exists.
            list.add(field);
        }

        for (DeveloperField developerField : developerFields) {
            // Several developer fields can name the same native field. All of them are returned,
            // in the order of the developer field list.
            if (developerField.getNativeOverride() == num) {
                list.add(developerField);
            }
        }

        // An empty list, not null, is returned when neither a regular field nor any overriding
        // developer field is found.
        return list;
    }

    /**
     * Returns view over list of developer fields
     *
     * @return Iterable
     */
    public Iterable<DeveloperField> getDeveloperFields() {
        // This returns the internal list itself, not a copy or a read-only view.
        return developerFields;
    }

    /**
     * @return the message name
     */
    public String getName() {
        // The name set by the constructor or copied by the cloning constructor, or "unknown" for a
        // clone of null.
        return name;
    }

    /**
     * @param num        field number
     * @return Field value as a Long, or null if invalid
     */
    public Long getFieldLongValue(int num) {
        // Reads index 0 through the active subfield, or through the main field when no subfield
        // applies.
        return getFieldLongValue(num, 0, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return Field value as a long, or null if invalid
     */
    public Long getFieldLongValue(int num, int index) {
        // This uses the active-subfield marker, so the value comes through whichever subfield
        // currently applies.
        return getFieldLongValue(num, index, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return Field value as a long, or null if invalid
     */
    public Long getFieldLongValue(int num, int index, int subFieldIndex) {
        // The stored field is found by number first. Nothing is resolved from the profile when the
        // message lacks the field.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        // 65534 resolves to the active subfield. No further activity check is needed because
        // getActiveSubFieldIndex only returns an active position or 65535.
        if (subFieldIndex == Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD) {
            // The position comes from the profile field's subfield list and is used to index the
            // stored field's subfields. Example: the profile lists subfields A and B and only B's
            // condition holds, so 1 is passed. When neither holds, the main-field marker is passed
            // and the main value is read.
            int subFieldNum = getActiveSubFieldIndex(num);
            return field.getLongValue(index, subFieldNum);
        }

        // With an explicit subfield index, a subfield that does not apply to this message gives
        // null rather than the main value. When no subfield object is found for the index, the
        // value is read with the index as given.
        SubField subField = field.getSubField(subFieldIndex);
        // For an explicit index such as 0, subfield 0's condition is tested against the current
        // values. If it fails, the caller gets null even though the field holds data.
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getLongValue(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return Field value as a long, or null if invalid
     */
    public Long getFieldLongValue(String name) {
        // The name form reads index 0. The name decides both the field and the subfield to read
        // through.
        return getFieldLongValue(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Field value as a long, or null if invalid
     */
    public Long getFieldLongValue(String name, int index) {
        // Searching with activeOnly false finds the first field carrying this name anywhere. The
        // check below then gives null for an inactive subfield instead of moving on to another
        // field.
        Field field = getField(name, false);
        // A name that matches neither a field nor any of its subfields gives null, not an
        // exception.
        if (field == null) {
            return null;
        }

        // When the name is matched as a subfield name, its condition is tested here. When no
        // subfield object is found under the name, the value is read by name with no check.
        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // The name is passed to the Field, so the same name selects which value form is returned.
        return field.getLongValue(index, name);
    }

    /**
     * Returns long field
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       subfield name to match to field
     * @return Field value as a long, or null if invalid
     */
    public Long getFieldLongValue(int num, int index, String name) {
        // Here the field is picked by number and the name only selects the subfield. A name that
        // belongs to a different field is not searched for in other fields.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        // The name's applicability is tested against the whole message, so another field's value
        // can turn this read into null.
        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getLongValue(index, name);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @param raw        whether raw or scaled value
     * @return Field value as a long, or null if invalid
     */
    public Long getFieldLongValue(String name, int index, int subFieldIndex, boolean raw) {
        // The name lookup and the applicability check match the two-argument name form. Only the
        // way the value is read differs.
        Field field = getField(name, false);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // The subfield index goes on as given, separate from the name that was checked above.
        // Example: if the name matched subfield A and A applies, passing the main-field marker
        // still reads through the helper with that marker.
        return getLongValue(field, index, subFieldIndex, raw);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @param raw        whether raw or scaled value
     * @return Field value as a long, or null if invalid
     */
    public Long getFieldLongValue(int num, int index, int subFieldIndex, boolean raw) {
        // Unlike the other getters, 65534 is passed on unresolved and no activity check is made
        // here; both are left to the field.
        FieldBase field = getField(num);
        // The field is held as FieldBase, so the same private helper serves this path and the name
        // path.
        if (field == null) {
            return null;
        }

        // The raw flag decides whether the helper reads the scaled long or the stored raw value.
        return getLongValue(field, index, subFieldIndex, raw);
    }

    /**
     * @param num        field number
     * @return long value array as long integers
     */
    public Long[] getFieldLongValues(int num) {
        // The array forms default to the active-subfield marker, but they do not resolve it
        // through getActiveSubFieldIndex.
        return getFieldLongValues(num, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param subFieldIndex  subfield index
     * @return long value array as long integers
     */
    public Long[] getFieldLongValues(int num, int subFieldIndex) {
        // Unlike the single-value getter, the index goes straight to getSubField and to the Field,
        // and the active-subfield marker is not turned into a position here.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(subFieldIndex);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // The whole array is read through the given subfield index. When the check above fails,
        // null is returned instead of an array.
        return field.getLongValues(subFieldIndex);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return long value array as long integers
     */
    public Long[] getFieldLongValues(int num, String name) {
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        // The name is checked against the current values before the whole array is read by that
        // name.
        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getLongValues(name);
    }

    /**
     * @param num        field number
     * @return Integer value as an integer, or null if invalid
     */
    public Integer getFieldIntegerValue(int num) {
        // Integer reads follow the same steps as the Long ones. Only the final call into Field
        // changes.
        return getFieldIntegerValue(num, 0, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return Field value as an integer, or null if invalid
     */
    public Integer getFieldIntegerValue(int num, int index) {
        return getFieldIntegerValue(num, index, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return Field value as an integer, or null if invalid
     */
    public Integer getFieldIntegerValue(int num, int index, int subFieldIndex) {
        // The same lookup as the Long form: a missing field gives null before any subfield work is
        // done.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD) {
            // The active marker becomes a profile position here, so the Integer and Long reads of
            // one field agree on which subfield applies.
            int subFieldNum = getActiveSubFieldIndex(num);
            return field.getIntegerValue(index, subFieldNum);
        }

        SubField subField = field.getSubField(subFieldIndex);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // An explicit index that passed the check, or that matched no subfield object, is read as
        // given.
        return field.getIntegerValue(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Field value as an integer, or null if invalid
     */
    public Integer getFieldIntegerValue(String name, int index) {
        // The first field carrying the name anywhere is used. An inactive subfield name gives null
        // rather than a match in a later field.
        Field field = getField(name, false);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getIntegerValue(index, name);
    }

    /**
     * @param name       field name
     * @return Field value as an integer, or null if invalid
     */
    public Integer getFieldIntegerValue(String name) {
        // Reads index 0 under the given name.
        return getFieldIntegerValue(name, 0);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return Field value as an integer, or null if invalid
     */
    public Integer getFieldIntegerValue(int num, int index, String name) {
        // The field is chosen by number. The name only picks the value form within that field.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getIntegerValue(index, name);
    }

    /**
     * @param num        field number
     * @return Field value array as integers
     */
    public Integer[] getFieldIntegerValues(int num) {
        return getFieldIntegerValues(num, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param fieldIndex  subfield index
     * @return Field value array as integers
     */
    public Integer[] getFieldIntegerValues(int num, int fieldIndex) {
        // Here the second parameter is a subfield index, not a value index. The whole array is
        // read through it.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(fieldIndex);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // The array is read through the index as passed, including the active-subfield marker,
        // which stays unresolved in this form.
        return field.getIntegerValues(fieldIndex);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return Field value array as integers
     */
    public Integer[] getFieldIntegerValues(int num, String name) {
        // By-number and by-name array access share one check: an inactive named subfield gives
        // null.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getIntegerValues(name);
    }

    /**
     * @param num        field number
     * @return short value as a short integer
     */
    public Short getFieldShortValue(int num) {
        // Short reads keep to the same steps. The value type comes from Field.getShortValue.
        return getFieldShortValue(num, 0, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return short value as a short integer
     */
    public Short getFieldShortValue(int num, int index) {
        return getFieldShortValue(num, index, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return short value as a short integer
     */
    public Short getFieldShortValue(int num, int index, int subFieldIndex) {
        // A missing field gives null before the profile is consulted.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD) {
            // Resolution again goes through the profile field, so a field with no profile entry
            // for this global number reads its main value.
            int subFieldNum = getActiveSubFieldIndex(num);
            return field.getShortValue(index, subFieldNum);
        }

        SubField subField = field.getSubField(subFieldIndex);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // An explicit index that passed the check is handed on unchanged.
        return field.getShortValue(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return short value as a short integer
     */
    public Short getFieldShortValue(String name, int index) {
        // The name search ignores applicability, so the check below is what turns an inactive
        // match into null.
        Field field = getField(name, false);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getShortValue(index, name);
    }

    /**
     * @param name       field name
     * @return short value as a short integer
     */
    public Short getFieldShortValue(String name) {
        // Reads value index 0 by name.
        return getFieldShortValue(name, 0);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return short value as a short integer
     */
    public Short getFieldShortValue(int num, int index, String name) {
        // The field is fixed by number, and the name decides the subfield to read and check.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getShortValue(index, name);
    }

    /**
     * @param num        field number
     * @return short value array as short integers
     */
    public Short[] getFieldShortValues(int num) {
        return getFieldShortValues(num, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return short value array as short integers
     */
    public Short[] getFieldShortValues(int num, int index) {
        // The parameter named index is the subfield index here, as the array forms take no value
        // position.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(index);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // The whole array is read through that subfield index.
        return field.getShortValues(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return short value array as short integers
     */
    public Short[] getFieldShortValues(int num, String name) {
        // An inactive named subfield gives null rather than the main field's array.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getShortValues(name);
    }

    /**
     * @param num        field number
     * @return byte value as a byte
     */
    public Byte getFieldByteValue(int num) {
        // Byte reads follow the shared steps, with Field.getByteValue as the last step.
        return getFieldByteValue(num, 0, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return byte value as a byte
     */
    public Byte getFieldByteValue(int num, int index) {
        return getFieldByteValue(num, index, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return byte value as a byte integer
     */
    public Byte getFieldByteValue(int num, int index, int subFieldIndex) {
        // A missing field gives null.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD) {
            // The active marker is turned into a profile position before the read, as in the other
            // typed getters.
            int subFieldNum = getActiveSubFieldIndex(num);
            return field.getByteValue(index, subFieldNum);
        }

        SubField subField = field.getSubField(subFieldIndex);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // An explicit index is read as given once any subfield found for it has passed its check.
        return field.getByteValue(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return Object value as a byte
     */
    public Byte getFieldByteValue(String name) {
        // Reads value index 0 by name.
        return getFieldByteValue(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Object value as a byte
     */
    public Byte getFieldByteValue(String name, int index) {
        // The first field with a matching main or subfield name is taken, whether or not that
        // subfield applies.
        Field field = getField(name, false);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getByteValue(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return Object value as a byte integer
     */
    public Byte getFieldByteValue(int num, int index, String name) {
        // Number picks the field, and the name picks the subfield.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getByteValue(index, name);
    }

    /**
     * @param num        field number
     * @return byte value array as a byte integers
     */
    public Byte[] getFieldByteValues(int num) {
        return getFieldByteValues(num, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return Object value array as a byte integers
     */
    public Byte[] getFieldByteValues(int num, int index) {
        // Here index means subfield index, and it is passed on without resolution.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(index);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getByteValues(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return Object value array as a byte integers
     */
    public Byte[] getFieldByteValues(int num, String name) {
        // The named subfield must apply, or null is returned in place of the array.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getByteValues(name);
    }

    /**
     * @param num        field number
     * @return Float value as a float
     */
    public Float getFieldFloatValue(int num) {
        // Float reads use the shared steps and end in Field.getFloatValue.
        return getFieldFloatValue(num, 0, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return Float value as a float
     */
    public Float getFieldFloatValue(int num, int index) {
        return getFieldFloatValue(num, index, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return Float value as a float
     */
    public Float getFieldFloatValue(int num, int index, int subFieldIndex) {
        // A missing field gives null.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD) {
            // The active subfield is decided from the profile and the current values on every
            // call.
            int subFieldNum = getActiveSubFieldIndex(num);
            return field.getFloatValue(index, subFieldNum);
        }

        SubField subField = field.getSubField(subFieldIndex);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // An explicit subfield index is read as given.
        return field.getFloatValue(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return Float value as a float
     */
    public Float getFieldFloatValue(String name) {
        // Reads value index 0 by name.
        return getFieldFloatValue(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Float value as a float
     */
    public Float getFieldFloatValue(String name, int index) {
        // The first field carrying the name is used, and an inactive subfield match gives null.
        Field field = getField(name, false);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getFloatValue(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return Float value as a float
     */
    public Float getFieldFloatValue(int num, int index, String name) {
        // The field is picked by number before the named subfield is checked.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getFloatValue(index, name);
    }

    /**
     * @param num        field number
     * @return Float values array as floats
     */
    public Float[] getFieldFloatValues(int num) {
        return getFieldFloatValues(num, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return Float value array as floats
     */
    public Float[] getFieldFloatValues(int num, int index) {
        // Subfield index, not value index. The array is read through it unchanged.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(index);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getFloatValues(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return Float value array as floats
     */
    public Float[] getFieldFloatValues(int num, String name) {
        // An inactive named subfield gives null for the whole array.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getFloatValues(name);
    }

    /**
     * @param num        field number
     * @return String value
     */
    public String getFieldStringValue(int num) {
        // String reads use the same resolution. Field.getStringValue supplies the text.
        return getFieldStringValue(num, 0, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return String value
     */
    public String getFieldStringValue(int num, int index) {
        return getFieldStringValue(num, index, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return String value
     */
    public String getFieldStringValue(int num, int index, int subFieldIndex) {
        // A missing field gives null.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD) {
            // The profile position of the applying subfield, or the main-field marker, is passed
            // to the Field.
            int subFieldNum = getActiveSubFieldIndex(num);
            return field.getStringValue(index, subFieldNum);
        }

        SubField subField = field.getSubField(subFieldIndex);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // An explicit index is read as given after the check.
        return field.getStringValue(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return String value
     */
    public String getFieldStringValue(String name) {
        // Reads value index 0 by name.
        return getFieldStringValue(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return String value
     */
    public String getFieldStringValue(String name, int index) {
        // The name is searched across main and subfield names, with applicability checked
        // afterwards.
        Field field = getField(name, false);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getStringValue(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return String value
     */
    public String getFieldStringValue(int num, int index, String name) {
        // Number picks the field, and the name must apply before the text is read.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getStringValue(index, name);
    }

    /**
     * @param num        field number
     * @return String values array as strings
     */
    public String[] getFieldStringValues(int num) {
        return getFieldStringValues(num, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return String values array as strings
     */
    public String[] getFieldStringValues(int num, int index) {
        // The subfield index goes to the Field as passed, including the active marker.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(index);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getStringValues(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return String values array as strings
     */
    public String[] getFieldStringValues(int num, String name) {
        // An inactive named subfield gives null rather than the strings.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getStringValues(name);
    }

    /**
     * @param num        field number
     * @return double value as a double
     */
    public Double getFieldDoubleValue(int num) {
        // Double reads share the same steps, with Field.getDoubleValue last.
        return getFieldDoubleValue(num, 0, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return double value as a double
     */
    public Double getFieldDoubleValue(int num, int index) {
        return getFieldDoubleValue(num, index, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return Double value as a double
     */
    public Double getFieldDoubleValue(int num, int index, int subFieldIndex) {
        // A missing field gives null.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD) {
            // The active subfield is taken from the profile's list and indexes the stored field's
            // subfields.
            int subFieldNum = getActiveSubFieldIndex(num);
            return field.getDoubleValue(index, subFieldNum);
        }

        SubField subField = field.getSubField(subFieldIndex);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // An explicit index is read unchanged.
        return field.getDoubleValue(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return Double value as a double
     */
    public Double getFieldDoubleValue(String name) {
        // Reads value index 0 by name.
        return getFieldDoubleValue(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Double value as a double
     */
    public Double getFieldDoubleValue(String name, int index) {
        // The first field bearing the name is used, and the check below filters inactive
        // subfields.
        Field field = getField(name, false);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getDoubleValue(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return Double value as a double
     */
    public Double getFieldDoubleValue(int num, int index, String name) {
        // Number picks the field, and the name picks the subfield read.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getDoubleValue(index, name);
    }

    /**
     * @param num        field number
     * @return Double values array as doubles
     */
    public Double[] getFieldDoubleValues(int num) {
        return getFieldDoubleValues(num, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return Double value array as doubles
     */
    public Double[] getFieldDoubleValues(int num, int index) {
        // Subfield index only. There is no value position in the array forms.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(index);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getDoubleValues(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return Double value array as doubles
     */
    public Double[] getFieldDoubleValues(int num, String name) {
        // An inactive named subfield gives null for the array.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getDoubleValues(name);
    }

    /**
     * @param num        field number
     * @return BigInteger value as a big integer
     */
    public BigInteger getFieldBigIntegerValue(int num) {
        // BigInteger reads follow the shared steps, ending in Field.getBigIntegerValue.
        return getFieldBigIntegerValue(num, 0, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return BigInteger value as a big integer
     */
    public BigInteger getFieldBigIntegerValue(int num, int index) {
        return getFieldBigIntegerValue(num, index, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return BigInteger value as a big integer
     */
    public BigInteger getFieldBigIntegerValue(int num, int index, int subFieldIndex) {
        // A missing field gives null.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD) {
            // The resolved position or the main-field marker is passed on.
            int subFieldNum = getActiveSubFieldIndex(num);
            return field.getBigIntegerValue(index, subFieldNum);
        }

        SubField subField = field.getSubField(subFieldIndex);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // An explicit index is read as given.
        return field.getBigIntegerValue(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return BigInteger value as a big integer
     */
    public BigInteger getFieldBigIntegerValue(String name) {
        // Reads value index 0 by name.
        return getFieldBigIntegerValue(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return BigInteger value as a big integer
     */
    public BigInteger getFieldBigIntegerValue(String name, int index) {
        // Name search across main and subfield names, with applicability checked next.
        Field field = getField(name, false);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getBigIntegerValue(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return BigInteger value as a big integer
     */
    public BigInteger getFieldBigIntegerValue(int num, int index, String name) {
        // The field comes from its number, and the name must apply.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getBigIntegerValue(index, name);
    }

    /**
     * @param num        field number
     * @return BigInteger values array as big integers
     */
    public BigInteger[] getFieldBigIntegerValues(int num) {
        return getFieldBigIntegerValues(num, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return BigInteger value array as big integers
     */
    public BigInteger[] getFieldBigIntegerValues(int num, int index) {
        // The subfield index goes to the Field without resolution.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(index);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getBigIntegerValues(index);
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return BigInteger value array as big integers
     */
    public BigInteger[] getFieldBigIntegerValues(int num, String name) {
        // An inactive named subfield gives null.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getBigIntegerValues(name);
    }

    /**
     * @param num        field number
     * @return Object value
     */
    public Object getFieldValue(int num) {
        // The untyped read returns whatever Field.getValue gives, with the same subfield
        // resolution as the typed reads.
        return getFieldValue(num, 0, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @return Object value
     */
    public Object getFieldValue(int num, int index) {
        return getFieldValue(num, index, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param subFieldIndex  subfield index
     * @return Object value
     */
    public Object getFieldValue(int num, int index, int subFieldIndex) {
        // A missing field gives null.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        if (subFieldIndex == Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD) {
            int subFieldNum = getActiveSubFieldIndex(num);
            // The active subfield decides which value form is returned as Object.
            return field.getValue(index, subFieldNum);
        }

        SubField subField = field.getSubField(subFieldIndex);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        // An explicit index is read as given.
        return field.getValue(index, subFieldIndex);
    }

    /**
     * @param name       field name
     * @return Object value
     */
    public Object getFieldValue(String name) {
        // Reads value index 0 by name.
        return getFieldValue(name, 0);
    }

    /**
     * @param name       field name
     * @param index      field index to retrieve
     * @return Object value
     */
    public Object getFieldValue(String name, int index) {
        // The first field with the name is used, and an inactive subfield gives null.
        Field field = getField(name, false);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getValue(index, name);
    }

    /**
     * @param num        field number
     * @param index      field index to retrieve
     * @param name       field name to match field to
     * @return Object value
     */
    public Object getFieldValue(int num, int index, String name) {
        // Number picks the field, and the name must apply before the value is read.
        Field field = getField(num);
        if (field == null) {
            return null;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return null;
            }
        }

        return field.getValue(index, name);
    }

    /**
     * @param num        field number
     * @return int field size
     */
    public int getNumFieldValues(int num) {
        // With the active marker this returns the stored field's count directly.
        return getNumFieldValues(num, Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD);
    }

    /**
     * @param num        field number
     * @param index      subfield index
     * @return int field size
     */
    public int getNumFieldValues(int num, int index) {
        Field field = getField(num);
        if (field == null) {
            // Zero means either that there is no such field or that the subfield is inactive; the
            // two cases are not told apart.
            return 0;
        }

        // For 65534 the field's size is returned without any subfield check.
        if (index == Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD) {
            return field.getNumValues();
        }

        // The count itself is always the field's own getNumValues. The subfield index only decides
        // whether 0 is returned instead.
        SubField subField = field.getSubField(index);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return 0;
            }
        }

        return field.getNumValues();
    }

    /**
     * @param name       field name
     * @return int field size
     */
    public int getNumFieldValues(String name) {
        // The same name search as the getters. A missing field and an inactive subfield both give
        // 0.
        Field field = getField(name, false);
        if (field == null) {
            return 0;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return 0;
            }
        }

        return field.getNumValues();
    }

    /**
     * @param num        field number
     * @param name       field name
     * @return int field size
     */
    public int getNumFieldValues(int num, String name) {
        // The field is picked by number, and the named subfield must apply for the count to be
        // returned.
        Field field = getField(num);
        if (field == null) {
            return 0;
        }

        SubField subField = field.getSubField(name);
        if (subField != null) {
            if (!subField.canMesgSupport(toMesg())) {
                return 0;
            }
        }

        return field.getNumValues();
    }

    /**
     * @param num        field num
     * @param value      value to set
     */
    public void setFieldValue(int num, Object value) {
        // Always writes index 0 of the main field, never a subfield.
        setFieldValue(num, 0, value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to be set
     * @param value      value to be set
     */
    public void setFieldValue(int num, int index, Object value) {
        // Writes through the main field at the given value index.
        setFieldValue(num, index, value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * @param num        field number
     * @param index      field index to be set
     * @param value      value to be set
     * @param subFieldIndex  subfield index; 65534 selects the active subfield
     */
    public void setFieldValue(int num, int index, Object value, int subFieldIndex) {
        // 65534 is turned into a concrete subfield position before writing. The setters above pass
        // 65535 instead and so always write the main field.
        if (subFieldIndex == Fit.SUBFIELD_INDEX_ACTIVE_SUBFIELD) {
            // Resolution uses the profile and the current values, so a subfield whose condition
            // depends on this very field is chosen by the values held before this write.
            subFieldIndex = getActiveSubFieldIndex(num);
        }

        Field field = getField(num);
        // A field missing from the message is created from the profile and added before its value
        // is set, so it stays in the message even when setting the value fails.
        if (field == null) {
            // Create the missing field from the profile
            field = Factory.createField(this.num, num);
            // A newly created field is appended, so it comes last in the list and in any
            // definition later built from this message.
            addField(field);
        }

        // The Field decides how the value is stored for the given subfield index.
        field.setValue(index, value, subFieldIndex);
    }

    /**
     * @param num        field number
     * @param index      field index to be set
     * @param value      value to be set
     * @param name       subfield name
     */
    public void setFieldValue(int num, int index, Object value, String name) {
        // Lookup by number. The name only selects the subfield form for the write.
        Field field = getField(num);
        // Activity of the named subfield is not checked before writing.
        if (field == null) {
            // Create the missing field from the profile
            field = Factory.createField(this.num, num);
            // A created field goes to the end of the list.
            addField(field);
        }

        // The name is passed to the Field, so the value is stored in the form of the named
        // subfield or of the main field.
        field.setValue(index, value, name);
    }

    /**
     * @param name       field name
     * @param index      field index to be set
     * @param value      value to be set
     */
    public void setFieldValue(String name, int index, Object value) {
        // This lookup ignores whether a matching subfield is active, so a value can be written
        // under a subfield name even when that subfield does not currently apply.
        Field field = getField(name, false);
        if (field == null) {
            // Create the missing field from the profile
            field = Factory.createField(num, name);
            addField(field);
        }

        field.setValue(index, value, name);
    }

    /**
     * @param name       field name
     * @param value      value to be set
     */
    public void setFieldValue(String name, Object value) {
        // Writes value index 0 by name.
        setFieldValue(name, 0, value);
    }

    /**
     * @param num        field number
     * @return boolean   true if an existing field and it has a valid value, false otherwise
     */
    public boolean hasValidField(int num) {
        // The lookup returns the first field with this number, so a later duplicate's validity is
        // never seen.
        Field field = getField(num);
        if (field != null) {
            // A field that exists but holds no valid value also gives false.
            return field.isValid();
        }

        return false;
    }

    /**
     * Returns a boolean depending on if the message has a field with the given number
     *
     * @param num        field number
     * @return boolean   true if an existing field, false otherwise
     */
    public boolean hasField(int num) {
        // Uses the same match rule as getField.
        for (int i = 0; i < fields.size(); i++) {
            // True even when the field holds no values. hasValidField also checks the content.
            if (fields.get(i).getNum() == num)
                return true;
        }

        return false;
    }

    /**
     * @param obj        value to convert
     * @return date time built from the value, or null
     */
    public DateTime timestampToDateTime(Long obj) {

        // A null input gives null out.
        if (obj == null) {
            return null;
        }

        // The DateTime is built from the raw long as given, before the offset is applied.
        DateTime dateTime = new DateTime(obj.longValue());

        // systemTimeOffset is applied to every date time built here.
        dateTime.convertSystemTimeToUTC(systemTimeOffset);

        // A new DateTime is returned on each call, so changing it does not affect the message.
        return dateTime;

    }

    /**
     * @return an unmodifiable collection representing Message's fields
     */
    public Collection<Field> getFields() {
        // The view is read-only but live, so fields added or removed later show through it.
        return Collections.unmodifiableCollection(fields);
    }

    /**
     * Writes Message to outputStream using a definition built from the message itself.
     *
     * @param outputStream
     */
    public void write(OutputStream outputStream) {
        // A null definition makes the other overload build one from the current fields.
        write(outputStream, null);
    }

    /**
     * @param outputStream
     * @param definition definition to write with; when null one is built from the message
     */
    public void write(OutputStream outputStream, MesgDefinition definition) {

        try {
            // The normal header of a data record holds the local message number in bits 0 to 3,
            // with the bits above left at zero. The mask keeps those upper bits clear even if
            // localNum was set directly past 15. For example, local number 5 gives 0x05, while 18
            // would wrap to 0x02.
            int recordHeader = localNum & Fit.HDR_TYPE_MASK;
            // The stream wrapper is not closed, so outputStream stays open for the field bytes
            // written next.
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
            // The definition comes from a toMesg snapshot, so fields added after this point in the
            // same call cannot change it.
            definition = new MesgDefinition(toMesg());
        }

        // Fields are written in the definition's order, not in this message's list order, because
        // the byte layout must follow the definition.
        for (FieldDefinition f : definition.fields) {
            // The first stored field with this number is written. A later duplicate is never
            // written.
            FieldBase field = getField(f.getNum());
            // A field named by the definition but absent here is taken from the profile for this
            // global number, so that every defined field is still written.
            if (field == null) {
                // The profile field is created by global and field number, so its value comes from
                // the profile when the message holds no such field.
                field = Factory.createField(num, f.getNum());
            }
            // Each field writes straight to outputStream after the header byte, using the size and
            // type recorded in its definition entry.
            field.write(outputStream, f);
        }

        // Developer fields come after all regular fields, again in definition order.
        for (DeveloperFieldDefinition f : definition.developerFields) {
            // The lookup needs both the number and the developer data index from the definition
            // entry.
            FieldBase field = getDeveloperField(f.getNum(), f.getDeveloperDataIndex());
            if (field == null) {
                // When this message lacks the developer field, the field supplied by the
                // definition entry is written in its place.
                field = f.getDefaultField();
            }
            // Regular and developer fields share the FieldBase write path, each shaped by its own
            // definition entry.
            field.write(outputStream, f);
        }
    }

    /**
     * Merges the fields of the provided Message into this one if both have the same global number
     *
     * @param mesg
     */
    public void setFields(FitMessage mesg) {
        // A message with a different global number is ignored without any error. Only regular
        // fields are merged; developer fields of mesg are not copied.
        if (mesg.num != this.num) {
            // The return leaves this message exactly as it was, so callers cannot tell an ignored
            // merge from a merge with no fields.
            return;
        }

        // Fields are merged in the order of mesg. Each one replaces the first field here with the
        // same number or is appended to the end.
        for (Field field : mesg.fields) {
            // Replaces by field number or appends a copy, so a later change through either
            // message leaves the other as it is.
            setField(new Field(field));
        }
    }

    /**
     * @param num        field number
     * @return index of the active subfield, or 65535 if none applies
     */
    public int getActiveSubFieldIndex(int num) {
        // The active subfield is decided from the profile field for this global number, not from
        // the field stored here, so a number missing from the message still resolves. The first
        // subfield whose condition holds against this message wins and its position is returned;
        // 65535 means the main field.
        Field field = Factory.createField(this.num, num);

        // A number not in the profile for this global number resolves to the main field.
        if (field == null) {
            return Fit.SUBFIELD_INDEX_MAIN_FIELD;
        }

        // Positions count in the profile's subfield order. For subfields A, B and C where both B
        // and C hold, 1 is returned.
        for (int j = 0; j < field.subFields.size(); j++) {
            if (field.subFields.get(j).canMesgSupport(toMesg())) {
                return j;
            }
        }

        // No subfield holds, so the main-field marker is returned and the getters read the main
        // value.
        return Fit.SUBFIELD_INDEX_MAIN_FIELD;
    }

    /**
     * @return a Mesg holding this message's names, numbers and field objects, for the SDK's
     *         subfield checks and definitions
     */
    Mesg toMesg() {
        // A fresh Mesg is built on every call, and the subfield loops call this again for each
        // candidate.
        Mesg mesg = new Mesg(name, num);
        mesg.localNum = localNum;
        // The same field objects are added, not copies. The Mesg sees their current values, while
        // changes to its own lists do not reach this message.
        mesg.fields.addAll(fields);
        mesg.developerFields.addAll(developerFields);
        return mesg;
    }

    /**
     * @param field          field to read
     * @param index          field index to retrieve
     * @param subFieldIndex  subfield index (65534 and 65535 read the main field)
     * @param raw            whether raw or scaled value
     * @return Field value as a long, or null if invalid
     */
    private static Long getLongValue(FieldBase field, int index, int subFieldIndex, boolean raw) {
        // The scaled path hands both indexes to the field's own long conversion.
        if (!raw) {
            return field.getLongValue(index, subFieldIndex);
        }
        Object value = field.getRawValue(index, subFieldIndex);
        // A raw value that is present is narrowed through Number.longValue, so a fractional raw
        // value such as 2.7 becomes 2. A missing value gives null.
        return value == null ? null : ((Number) value).longValue();
    }
}
