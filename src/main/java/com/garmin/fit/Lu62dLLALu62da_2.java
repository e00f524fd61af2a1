package com.garmin.fit;

import java.io.OutputStream;

/**
 * What regular and developer fields of LAaaoLaL_2 have in common; both are FieldBase underneath.
 */
public interface Lu62dLLALu62da_2 {

    /** Value at index under the subfield index (65534 and 65535 read the main field), raw or scaled. */
    default Long حAL(int index, int subFieldIndex, boolean raw) {
        FieldBase field = (FieldBase) this;
        if (!raw) {
            return field.getLongValue(index, subFieldIndex);
        }
        Object value = field.getRawValue(index, subFieldIndex);
        return value == null ? null : ((Number) value).longValue();
    }

    /** Writes this field's bytes as the definition entry lays them out. */
    default void oحao00(OutputStream out, FieldDefinitionBase definition) {
        ((FieldBase) this).write(out, definition);
    }
}
