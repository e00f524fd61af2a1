/*
 * Exercises the SDK's generic FitMessage on an event message: typed getters, copying, removal of
 * expanded fields, a write-then-decode round trip, and how the data field's active subfield
 * follows the event field. event() builds a fresh message for each test but reuses the same
 * developer id and description objects. The round trip also writes those objects so that the
 * decoder can read the developer field. The test sits in the SDK's package, so it can reach
 * developerFields directly.
 */
package com.garmin.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class FitMessageTest {
    // Event message (21): field 0 event, 1 event_type, 3 data (subfields chosen by event), 253 timestamp.
    private static final int EVENT = 0, DATA = 3, TIMESTAMP = 253;

    private final DeveloperDataIdMesg devId = new DeveloperDataIdMesg();
    private final FieldDescriptionMesg devDesc = new FieldDescriptionMesg();

    /**
     * The description declares developer field 1 of developer index 0 as a uint16 named laps; its
     * value 42 is checked after reading back and after decoding.
     */
    private FitMessage event() {
        devId.setDeveloperDataIndex((short) 0);
        devDesc.setDeveloperDataIndex((short) 0);
        devDesc.setFieldDefinitionNumber((short) 1);
        devDesc.setFitBaseTypeId(FitBaseType.UINT16);
        devDesc.setFieldName(0, "laps");
        DeveloperField dev = new DeveloperField(devDesc, devId);
        dev.setValue(42);

        FitMessage mesg = new FitMessage("event", MesgNum.EVENT);
        mesg.setFieldValue(TIMESTAMP, 1000000000L);
        mesg.setFieldValue(EVENT, Event.TIMER.getValue());
        mesg.setFieldValue("event_type", EventType.STOP.getValue());
        // timer_trigger is a subfield of data, so this writes field 3, which is why the message
        // holds four fields, not five.
        mesg.setFieldValue("timer_trigger", TimerTrigger.AUTO.getValue());
        mesg.addDeveloperField(dev);
        return mesg;
    }

    @Test
    public void builtMessageReadsBackInEachType() {
        FitMessage mesg = event();

        assertEquals(4, mesg.getNumFields());
        assertEquals(Long.valueOf(1000000000L), mesg.getFieldLongValue(TIMESTAMP));
        assertEquals(Long.valueOf(1000000000L), mesg.timestampToDateTime(mesg.getFieldLongValue(TIMESTAMP)).getTimestamp());
        // data holds AUTO's value 1, which every typed getter below returns in its own type, and
        // the string getter returns as "1".
        assertEquals(Integer.valueOf(1), mesg.getFieldIntegerValue(DATA));
        assertEquals(Short.valueOf((short) 1), mesg.getFieldShortValue("timer_trigger"));
        assertEquals(Byte.valueOf((byte) EventType.STOP.getValue()), mesg.getFieldByteValue("event_type"));
        assertEquals(Float.valueOf(1f), mesg.getFieldFloatValue(DATA));
        assertEquals(Double.valueOf(1d), mesg.getFieldDoubleValue(DATA));
        assertEquals(1L, ((Number) mesg.getFieldValue(DATA)).longValue());
        assertEquals("1", mesg.getFieldStringValue(DATA));
        assertEquals(Integer.valueOf(42), mesg.getDeveloperFields().iterator().next().getIntegerValue());
        assertEquals(Integer.valueOf(42), mesg.getDeveloperField((short) 1, 0).getIntegerValue());
    }

    @Test
    public void cloneCopiesOnlyFieldsHoldingData() {
        FitMessage mesg = event();
        // Added without a value: the original counts it, but the copy does not.
        mesg.addField(Factory.createField(MesgNum.EVENT, 4)); // event_group, no value

        FitMessage clone = new FitMessage(mesg);

        assertEquals(5, mesg.getNumFields());
        assertEquals(4, clone.getNumFields());
        assertNull(clone.getField(4));
        assertEquals(Long.valueOf(1), clone.getFieldLongValue(DATA));
        assertEquals(1, clone.developerFields.size());
    }

    @Test
    public void fieldsFlaggedExpandedAreDropped() {
        FitMessage mesg = event();
        mesg.getField(DATA).setIsExpanded(true);

        mesg.removeExpandedFields();

        assertEquals(3, mesg.getNumFields());
        assertEquals(false, mesg.hasField(DATA));
    }

    @Test
    public void writtenRecordIsDecodedWithTheSameValues() {
        FitMessage mesg = event();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The definitions and data for the developer id and description go first, so the decoder
        // knows field 1 before it meets the event; this makes the event the third message read.
        for (Mesg sdk : new Mesg[] {devId, devDesc}) {
            new MesgDefinition(sdk).write(out);
            sdk.write(out);
        }
        MesgDefinition definition = new MesgDefinition(mesg.toMesg());
        definition.write(out);
        mesg.write(out, definition);

        List<Mesg> read = new ArrayList<Mesg>();
        Decode decode = new Decode();
        // The stream has no file header and no closing CRC, and these two calls let the decoder
        // accept that.
        decode.skipHeader();
        decode.incompleteStream();
        decode.read(new ByteArrayInputStream(out.toByteArray()), read::add);

        EventMesg decoded = new EventMesg(read.get(2));
        assertEquals(Long.valueOf(1000000000L), decoded.getTimestamp().getTimestamp());
        assertEquals(Event.TIMER, decoded.getEvent());
        assertEquals(EventType.STOP, decoded.getEventType());
        assertEquals(TimerTrigger.AUTO, decoded.getTimerTrigger());
        assertEquals(Integer.valueOf(42), decoded.getDeveloperFields().iterator().next().getIntegerValue());
    }

    @Test
    public void activeSubFieldFollowsTheReferenceField() {
        FitMessage mesg = event();
        assertEquals("timer_trigger", mesg.getActiveSubFieldName(DATA));
        assertNull(mesg.getFieldLongValue("course_point_index"));
        // While the reference field points elsewhere, the checked lookup gives null and the
        // unchecked one returns the data field itself.
        assertNull(mesg.getField("course_point_index", true));
        assertSame(mesg.getField(DATA), mesg.getField("course_point_index", false));
        int coursePoint = 1; // data's subfields in profile order: timer_trigger, course_point_index, ...
        assertNull(mesg.getFieldLongValue(DATA, 0, coursePoint));

        // Switching event changes only the interpretation: the stored 1 now reads as
        // course_point_index.
        mesg.setFieldValue(EVENT, Event.COURSE_POINT.getValue());

        assertEquals("course_point_index", mesg.getActiveSubFieldName(DATA));
        assertEquals(Long.valueOf(1), mesg.getFieldLongValue("course_point_index"));
        assertNull(mesg.getFieldLongValue("timer_trigger"));
        assertEquals(Long.valueOf(1), mesg.getFieldLongValue(DATA, 0, coursePoint));
        // event has no active subfield, so it reports the main-field name.
        assertEquals(Fit.SUBFIELD_NAME_MAIN_FIELD, mesg.getActiveSubFieldName(EVENT));
    }

    @Test
    public void subFieldIndex65534IsTheActiveSubFieldAnd65535TheMainField() {
        FitMessage mesg = new FitMessage("event", MesgNum.EVENT);
        mesg.setFieldValue(EVENT, Event.VIRTUAL_PARTNER_PACE.getValue()); // data is virtual_partner_speed, scale 1000

        // Index 65534 writes through the active subfield, which has scale 1000, so 2.5 is stored
        // as 2500; index 65535 reads that value unscaled.
        mesg.setFieldValue(DATA, 0, 2.5f, 65534);

        assertEquals(Float.valueOf(2.5f), mesg.getFieldFloatValue(DATA, 0, 65534));
        assertEquals(Float.valueOf(2500f), mesg.getFieldFloatValue(DATA, 0, 65535));
        int active = mesg.getActiveSubFieldIndex(DATA);
        // With true the stored 2500 comes back; with false the scaled 2.5 comes back as the long
        // 2.
        assertEquals(Long.valueOf(2500), mesg.getFieldLongValue(DATA, 0, active, true));
        assertEquals(Long.valueOf(2), mesg.getFieldLongValue(DATA, 0, active, false));
        assertEquals(1, mesg.getNumFieldValues(DATA));

        // A plain set writes the stored value, and a plain read applies the active subfield's
        // scale: 3000 / 1000 = 3.
        mesg.setFieldValue(DATA, 3000);
        assertEquals(Float.valueOf(3f), mesg.getFieldFloatValue(DATA));

        int timerTrigger = 0;
        // timer_trigger is inactive now, so its index reads as nothing at all.
        assertNull(mesg.getFieldFloatValue(DATA, 0, timerTrigger));
        assertNull(mesg.getFieldFloatValues(DATA, timerTrigger));
        assertEquals(0, mesg.getNumFieldValues(DATA, timerTrigger));
        assertEquals(1, mesg.getNumFieldValues(DATA, 65534));
    }
}
