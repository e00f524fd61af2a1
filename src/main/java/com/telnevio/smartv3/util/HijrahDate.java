/*
 * Immutable value holding a year, month and day as plain ints, with no range checks, so zero,
 * negative or out-of-range parts are all accepted. Equality, hashing and toString use all three
 * fields, so two instances with the same numbers are interchangeable as map keys. The get and
 * component methods return the same stored fields, and copy builds a new instance rather than
 * changing this one.
 */
package com.telnevio.smartv3.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HijrahDate {

    public final int year;

    public final int month;
    public final int day;

    public HijrahDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Each set bit in mask replaces the passed value with the source's field: bit 1 for year, bit
     * 2 for month, bit 4 for day. With mask 6 and year 1445, the result keeps year 1445 and takes
     * the source's month and day.
     */
    public static HijrahDate copy$default(HijrahDate hijrahDate, int year, int month, int day, int mask, Object obj) {
        if ((mask & 1) != 0) {
            year = hijrahDate.year;
        }
        if ((mask & 2) != 0) {
            month = hijrahDate.month;
        }
        if ((mask & 4) != 0) {
            day = hijrahDate.day;
        }
        return hijrahDate.copy(year, month, day);
    }

    public final int getMonth() {
        return this.month;
    }

    public final int component1() {
        return this.year;
    }

    public final int component3() {
        return this.day;
    }

    @NonNull
    public final HijrahDate copy(int year, int month, int day) {
        return new HijrahDate(year, month, day);
    }

    public final int getYear() {
        return this.year;
    }

    public final int component2() {
        return this.month;
    }

    public final int getDay() {
        return this.day;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HijrahDate)) {
            return false;
        }
        HijrahDate hijrahDate = (HijrahDate) obj;
        if (this.year != hijrahDate.year) {
            return false;
        }
        if (this.month != hijrahDate.month) {
            return false;
        }
        if (this.day != hijrahDate.day) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 between fields, so the order of the fields matters. For example, 1445,
        // 9, 1 gives (44795 + 9) * 31 + 1 = 1388925.
        return (((this.year * 31) + this.month) * 31) + this.day;
    }

    @Override
    @NonNull
    public String toString() {
        return "HijrahDate(year=" + this.year + ", month=" + this.month + ", day=" + this.day + ')';
    }
}
