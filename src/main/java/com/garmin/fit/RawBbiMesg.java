package com.garmin.fit;

public class RawBbiMesg extends Mesg {
    public static final int TIMESTAMP = 253;
    public static final int QUALITY = 3;
    public static final int GAP = 4;
    public static final int TIME = 2;
    public static final int TIMESTAMP_MS = 0;
    public static final int DATA = 1;
    public static final Mesg RAW_BBI = new Mesg("raw_bbi", 372);
    protected static final Mesg rawBbiMesg = RAW_BBI;   // read by the SDK's Factory

    static {
        // Field order matters: the component block below reads fields.get(2), which after these
        // three addField calls is the data field, not time. Inserting or reordering a field here
        // would attach the components elsewhere.
        RAW_BBI.addField(new Field("timestamp", 253, 134, 1.0, 0., "", false, Profile.Type.DATE_TIME));
        RAW_BBI.addField(new Field("timestamp_ms", 0, 132, 1.0, 0., "ms", false, Profile.Type.UINT16));
        RAW_BBI.addField(new Field("data", 1, 132, 1.0, 0., "", false, Profile.Type.UINT16));
        // Each data element is split into a 14-bit time, a 1-bit quality and a 1-bit gap, 16 bits
        // in all, matching the UINT16 data type. Time therefore spans 0 to 16383 ms, and quality
        // and gap are each 0 or 1.
        FieldComponent timeComponent1 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent1);
        FieldComponent qualityComponent1 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent1);
        FieldComponent gapComponent1 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent1);
        // The same triple repeats 13 times, so one data array expands to at most 13 time, 13
        // quality and 13 gap values (13 × 16 = 208 bits). Keep the triples in time, quality, gap
        // order and of equal count, or the values drift out of step.
        FieldComponent timeComponent2 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent2);
        FieldComponent qualityComponent2 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent2);
        FieldComponent gapComponent2 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent2);
        FieldComponent timeComponent3 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent3);
        FieldComponent qualityComponent3 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent3);
        FieldComponent gapComponent3 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent3);
        FieldComponent timeComponent4 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent4);
        FieldComponent qualityComponent4 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent4);
        FieldComponent gapComponent4 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent4);
        FieldComponent timeComponent5 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent5);
        FieldComponent qualityComponent5 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent5);
        FieldComponent gapComponent5 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent5);
        FieldComponent timeComponent6 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent6);
        FieldComponent qualityComponent6 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent6);
        FieldComponent gapComponent6 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent6);
        FieldComponent timeComponent7 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent7);
        FieldComponent qualityComponent7 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent7);
        FieldComponent gapComponent7 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent7);
        FieldComponent timeComponent8 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent8);
        FieldComponent qualityComponent8 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent8);
        FieldComponent gapComponent8 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent8);
        FieldComponent timeComponent9 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent9);
        FieldComponent qualityComponent9 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent9);
        FieldComponent gapComponent9 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent9);
        FieldComponent timeComponent10 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent10);
        FieldComponent qualityComponent10 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent10);
        FieldComponent gapComponent10 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent10);
        FieldComponent timeComponent11 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent11);
        FieldComponent qualityComponent11 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent11);
        FieldComponent gapComponent11 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent11);
        FieldComponent timeComponent12 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent12);
        FieldComponent qualityComponent12 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent12);
        FieldComponent gapComponent12 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent12);
        FieldComponent timeComponent13 = new FieldComponent(2, false, 14, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(timeComponent13);
        FieldComponent qualityComponent13 = new FieldComponent(3, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(qualityComponent13);
        FieldComponent gapComponent13 = new FieldComponent(4, false, 1, 1.0, 0.);
        RAW_BBI.fields.get(2).components.add(gapComponent13);
        // These three field numbers (2, 3, 4) are the targets of the components added above, so
        // they must keep these numbers.
        RAW_BBI.addField(new Field("time", 2, 132, 1.0, 0., "ms", false, Profile.Type.UINT16));
        RAW_BBI.addField(new Field("quality", 3, 2, 1.0, 0., "", false, Profile.Type.UINT8));
        RAW_BBI.addField(new Field("gap", 4, 2, 1.0, 0., "", false, Profile.Type.UINT8));
    }

    /**
     * Wraps an existing decoded message without changing its fields.
     */
    public RawBbiMesg(com.garmin.fit.Mesg message) {
        super(message);
    }


    /**
     * Reads element arrayIndex of the packed data array, before it is split into time, quality and
     * gap.
     */
    public Integer getData(int arrayIndex) {
        return getFieldIntegerValue(1, arrayIndex, 65535);
    }

    public void setData(int arrayIndex, Integer data) {
        setFieldValue(1, arrayIndex, data, 65535);
    }

    public Short[] getGaps() {
        return getFieldShortValues(4, 65535);
    }

    public Short getGap(int arrayIndex) {
        return getFieldShortValue(4, arrayIndex, 65535);
    }

    /**
     * 372 must stay equal to the message number given to RAW_BBI.
     */
    public RawBbiMesg() {
        super(com.garmin.fit.Factory.createMesg(372));
    }

    public void setTime(int arrayIndex, Integer time) {
        setFieldValue(2, arrayIndex, time, 65535);
    }

    /**
     * Counts the time values present, which is at most 13 for one data array and may be fewer.
     */
    public int getTimeCount() {
        return getNumFieldValues(2, 65535);
    }

    /**
     * A null timestamp throws a NullPointerException here, before anything is stored.
     */
    public void setTimestamp(DateTime timestamp) {
        setFieldValue(253, 0, timestamp.getTimestamp(), 65535);
    }

    /**
     * Timestamp and timestamp_ms hold a single value, so their accessors always use index 0.
     */
    public DateTime getTimestamp() {
        return timestampToDateTime(getFieldLongValue(253, 0, 65535));
    }

    public Integer getTimestampMs() {
        return getFieldIntegerValue(0, 0, 65535);
    }

    /**
     * Index i here lines up with index i of getQualities and getGaps, since each triple sets all
     * three.
     */
    public Integer[] getTimes() {
        return getFieldIntegerValues(2, 65535);
    }

    public Short getQuality(int arrayIndex) {
        return getFieldShortValue(3, arrayIndex, 65535);
    }

    public int getQualityCount() {
        return getNumFieldValues(3, 65535);
    }

    public int getGapCount() {
        return getNumFieldValues(4, 65535);
    }

    public Integer getTime(int arrayIndex) {
        return getFieldIntegerValue(2, arrayIndex, 65535);
    }

    public void setTimestampMs(Integer timestampMs) {
        setFieldValue(0, 0, timestampMs, 65535);
    }

    public void setGap(int arrayIndex, Short gap) {
        setFieldValue(4, arrayIndex, gap, 65535);
    }

    public Integer[] getDatas() {
        return getFieldIntegerValues(1, 65535);
    }

    public int getDataCount() {
        return getNumFieldValues(1, 65535);
    }

    public void setQuality(int arrayIndex, Short quality) {
        setFieldValue(3, arrayIndex, quality, 65535);
    }

    public Short[] getQualities() {
        return getFieldShortValues(3, 65535);
    }
}
