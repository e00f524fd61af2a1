/*
 * Declares the raw_bbi message layout once in a static block, then wraps a Mesg instance with
 * typed accessors for it. Three fields are stored directly: timestamp, timestamp_ms and data.
 * Time, quality and gap are filled from components packed into each data value. Each accessor
 * passes a field number constant and the main-field subfield index to an inherited Mesg method.
 */
package com.garmin.fit;

public class RawBbiMesg extends Mesg {
    public static final int TIMESTAMP = 253;
    public static final int QUALITY = 3;
    public static final int GAP = 4;
    public static final int TIME = 2;
    public static final int TIMESTAMP_MS = 0;
    public static final int DATA = 1;
    /**
     * Template message holding the layout; it has fields only after the static block below has run
     * during class initialization.
     */
    public static final Mesg RAW_BBI = new Mesg("raw_bbi", MesgNum.RAW_BBI);
    protected static final Mesg rawBbiMesg = RAW_BBI;   // read by the SDK's Factory

    static {
        // The order of the addField calls fixes list positions: timestamp is 0, timestamp_ms is 1
        // and data is 2, which the component lines below rely on.
        RAW_BBI.addField(new Field("timestamp", TIMESTAMP, FitBaseType.UINT32, 1.0, 0., "", false, Profile.Type.DATE_TIME));
        RAW_BBI.addField(new Field("timestamp_ms", TIMESTAMP_MS, FitBaseType.UINT16, 1.0, 0., "ms", false, Profile.Type.UINT16));
        RAW_BBI.addField(new Field("data", DATA, FitBaseType.UINT16, 1.0, 0., "", false, Profile.Type.UINT16));
        // Index 2 is the data field. Each time, quality and gap triple is 14 + 1 + 1 = 16 bits,
        // the width of one UINT16 data value, so time spans 0 to 16383 while quality and gap span
        // 0 to 1. The triple is added 13 times, 208 bits in all.
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(TIME, false, 14, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(QUALITY, false, 1, 1.0, 0.));
        RAW_BBI.fields.get(2).components.add(new FieldComponent(GAP, false, 1, 1.0, 0.));
        // These component targets are added after data so that index 2 above still names data;
        // inserting any field before data would shift that index.
        RAW_BBI.addField(new Field("time", TIME, FitBaseType.UINT16, 1.0, 0., "ms", false, Profile.Type.UINT16));
        RAW_BBI.addField(new Field("quality", QUALITY, FitBaseType.UINT8, 1.0, 0., "", false, Profile.Type.UINT8));
        RAW_BBI.addField(new Field("gap", GAP, FitBaseType.UINT8, 1.0, 0., "", false, Profile.Type.UINT8));
    }

    /**
     * Wraps an existing message, such as one produced while decoding, by passing it to the Mesg
     * constructor.
     */
    public RawBbiMesg(Mesg message) {
        super(message);
    }


    /**
     * arrayIndex selects one UINT16 element of data, whose raw bits still hold the packed time,
     * quality and gap.
     */
    public Integer getData(int arrayIndex) {
        return getFieldIntegerValue(DATA, arrayIndex, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public void setData(int arrayIndex, Integer data) {
        setFieldValue(DATA, arrayIndex, data, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Returns all gap values at once; getGapCount gives the same length without building the
     * array.
     */
    public Short[] getGaps() {
        return getFieldShortValues(GAP, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public Short getGap(int arrayIndex) {
        return getFieldShortValue(GAP, arrayIndex, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Starts from the message the Factory creates for MesgNum.RAW_BBI.
     */
    public RawBbiMesg() {
        super(Factory.createMesg(MesgNum.RAW_BBI));
    }

    /**
     * arrayIndex picks which time value to write; a value above 16383 is wider than the 14-bit
     * time component.
     */
    public void setTime(int arrayIndex, Integer time) {
        setFieldValue(TIME, arrayIndex, time, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public int getTimeCount() {
        return getNumFieldValues(TIME, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Stores the DateTime's raw timestamp at index 0; a null argument throws NullPointerException
     * because getTimestamp is called on it.
     */
    public void setTimestamp(DateTime timestamp) {
        setFieldValue(TIMESTAMP, 0, timestamp.getTimestamp(), Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Reads the UINT32 at index 0 and turns it back into a DateTime through the inherited
     * timestampToDateTime.
     */
    public DateTime getTimestamp() {
        return timestampToDateTime(getFieldLongValue(TIMESTAMP, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD));
    }

    /**
     * Millisecond part kept separately from the DATE_TIME timestamp, which counts whole seconds.
     */
    public Integer getTimestampMs() {
        return getFieldIntegerValue(TIMESTAMP_MS, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public Integer[] getTimes() {
        return getFieldIntegerValues(TIME, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public Short getQuality(int arrayIndex) {
        return getFieldShortValue(QUALITY, arrayIndex, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Number of stored quality values, usable as the bound for getQuality indexes.
     */
    public int getQualityCount() {
        return getNumFieldValues(QUALITY, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public int getGapCount() {
        return getNumFieldValues(GAP, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public Integer getTime(int arrayIndex) {
        return getFieldIntegerValue(TIME, arrayIndex, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public void setTimestampMs(Integer timestampMs) {
        setFieldValue(TIMESTAMP_MS, 0, timestampMs, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Writes one gap flag at arrayIndex; the component width leaves room only for 0 or 1.
     */
    public void setGap(int arrayIndex, Short gap) {
        setFieldValue(GAP, arrayIndex, gap, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public Integer[] getDatas() {
        return getFieldIntegerValues(DATA, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Counts the packed data elements; with 13 triples declared, each element supplies one time,
     * quality and gap set.
     */
    public int getDataCount() {
        return getNumFieldValues(DATA, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Writes one quality flag at arrayIndex; the component width leaves room only for 0 or 1.
     */
    public void setQuality(int arrayIndex, Short quality) {
        setFieldValue(QUALITY, arrayIndex, quality, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public Short[] getQualities() {
        return getFieldShortValues(QUALITY, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
}
