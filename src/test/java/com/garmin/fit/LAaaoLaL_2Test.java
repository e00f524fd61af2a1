package com.garmin.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class LAaaoLaL_2Test {
    // Event message (21): field 0 event, 1 event_type, 3 data (subfields chosen by event), 253 timestamp.
    private static final int EVENT = 0, DATA = 3, TIMESTAMP = 253;

    private final DeveloperDataIdMesg devId = new DeveloperDataIdMesg();
    private final FieldDescriptionMesg devDesc = new FieldDescriptionMesg();

    private LAaaoLaL_2 event() {
        devId.setDeveloperDataIndex((short) 0);
        devDesc.setDeveloperDataIndex((short) 0);
        devDesc.setFieldDefinitionNumber((short) 1);
        devDesc.setFitBaseTypeId(FitBaseType.UINT16);
        devDesc.setFieldName(0, "laps");
        a0u62da dev = new a0u62da(new DeveloperField(devDesc, devId));
        dev.setValue(42);

        LAaaoLaL_2 mesg = new LAaaoLaL_2("event", MesgNum.EVENT);
        mesg.LA0ALoA(TIMESTAMP, 1000000000L);
        mesg.LA0ALoA(EVENT, Event.TIMER.getValue());
        mesg.o0oL("event_type", EventType.STOP.getValue());
        mesg.o0oL("timer_trigger", TimerTrigger.AUTO.getValue());
        mesg.حL00aLA0A(dev);
        return mesg;
    }

    @Test
    public void builtMessageReadsBackInEachType() {
        LAaaoLaL_2 mesg = event();

        assertEquals(4, mesg.L0LAAo0o());
        assertEquals(Long.valueOf(1000000000L), mesg.Lo(TIMESTAMP));
        assertEquals(Long.valueOf(1000000000L), mesg.aAaLA0A(mesg.Lo(TIMESTAMP)).getTimestamp());
        assertEquals(Integer.valueOf(1), mesg.حo0La0(DATA));
        assertEquals(Short.valueOf((short) 1), mesg.oحao("timer_trigger"));
        assertEquals(Byte.valueOf((byte) EventType.STOP.getValue()), mesg.AaLa0AA0A("event_type"));
        assertEquals(Float.valueOf(1f), mesg.LAA0Aح(DATA));
        assertEquals(Double.valueOf(1d), mesg.oح(DATA));
        assertEquals(1L, ((Number) mesg.aa0Lao(DATA)).longValue());
        assertEquals("1", mesg.LAoL(DATA));
        assertEquals(Integer.valueOf(42), ((a0u62da) mesg.ALo0Aao().iterator().next()).getIntegerValue());
        assertEquals(Integer.valueOf(42), mesg.aALAحaحo0((short) 1, 0).getIntegerValue());
    }

    @Test
    public void cloneCopiesOnlyFieldsHoldingData() {
        LAaaoLaL_2 mesg = event();
        mesg.حa0حLAa(aoou62d_2.a00Aa00(MesgNum.EVENT, 4)); // event_group, no value

        LAaaoLaL_2 clone = new LAaaoLaL_2(mesg);

        assertEquals(5, mesg.L0LAAo0o());
        assertEquals(4, clone.L0LAAo0o());
        assertNull(clone.حLoaLo(4));
        assertEquals(Long.valueOf(1), clone.Lo(DATA));
        assertEquals(1, clone.LLAحaLa.size());
    }

    @Test
    public void fieldsFlaggedDeletedAreDropped() {
        LAaaoLaL_2 mesg = event();
        mesg.حLoaLo(DATA).setIsExpanded(true);

        mesg.A0aLa0aح();

        assertEquals(3, mesg.L0LAAo0o());
        assertEquals(false, mesg.oaALحaLAL(DATA));
    }

    @Test
    public void writtenRecordIsDecodedWithTheSameValues() {
        LAaaoLaL_2 mesg = event();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Mesg sdk : new Mesg[] {devId, devDesc}) {
            new MesgDefinition(sdk).write(out);
            sdk.write(out);
        }
        ou62doaL_2 definition = new ou62doaL_2(mesg);
        definition.write(out);
        mesg.aA0AAحaح(out, definition);

        List<Mesg> read = new ArrayList<Mesg>();
        Decode decode = new Decode();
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
        LAaaoLaL_2 mesg = event();
        assertEquals("timer_trigger", mesg.AoaL0a(DATA));
        assertNull(mesg.oo("course_point_index"));
        assertNull(mesg.AooAL("course_point_index", true));
        assertSame(mesg.حLoaLo(DATA), mesg.AooAL("course_point_index", false));
        int coursePoint = 1; // data's subfields in profile order: timer_trigger, course_point_index, ...
        assertNull(mesg.حooحح(DATA, 0, coursePoint));

        mesg.LA0ALoA(EVENT, Event.COURSE_POINT.getValue());

        assertEquals("course_point_index", mesg.AoaL0a(DATA));
        assertEquals(Long.valueOf(1), mesg.oo("course_point_index"));
        assertNull(mesg.oo("timer_trigger"));
        assertEquals(Long.valueOf(1), mesg.حooحح(DATA, 0, coursePoint));
        assertEquals(Fit.SUBFIELD_NAME_MAIN_FIELD, mesg.AoaL0a(EVENT));
    }

    @Test
    public void subFieldIndex65534IsTheActiveSubFieldAnd65535TheMainField() {
        LAaaoLaL_2 mesg = new LAaaoLaL_2("event", MesgNum.EVENT);
        mesg.LA0ALoA(EVENT, Event.VIRTUAL_PARTNER_PACE.getValue()); // data is virtual_partner_speed, scale 1000

        mesg.aoAa00(DATA, 0, 2.5f, 65534);

        assertEquals(Float.valueOf(2.5f), mesg.o0oao0Lo(DATA, 0, 65534));
        assertEquals(Float.valueOf(2500f), mesg.o0oao0Lo(DATA, 0, 65535));
        int active = mesg.aA0LaoL(DATA);
        assertEquals(Long.valueOf(2500), mesg.oحo(DATA, 0, active, true));
        assertEquals(Long.valueOf(2), mesg.oحo(DATA, 0, active, false));
        assertEquals(1, mesg.AAحo(DATA));

        mesg.LA0ALoA(DATA, 3000);
        assertEquals(Float.valueOf(3f), mesg.LAA0Aح(DATA));

        int timerTrigger = 0;
        assertNull(mesg.o0oao0Lo(DATA, 0, timerTrigger));
        assertNull(mesg.aoL0Aa(DATA, timerTrigger));
        assertEquals(0, mesg.حa(DATA, timerTrigger));
        assertEquals(1, mesg.حa(DATA, 65534));
    }
}
