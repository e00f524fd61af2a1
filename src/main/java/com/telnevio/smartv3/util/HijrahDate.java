package com.telnevio.smartv3.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Plain value holder with no range check, so any int is accepted for year, month and day.
 */
public final class HijrahDate {

    public final int year;

    public final int month;
    public final int day;

    public HijrahDate(int year2, int month2, int day2) {
        this.year = year2;
        this.month = month2;
        this.day = day2;
    }

    /**
     * Bits 1, 2 and 4 of the mask keep year, month or day from the source; mask 6 replaces only
     * the year.
     */
    public static HijrahDate copy$default(HijrahDate hijrahDate, int i, int i2, int i3, int i4, Object obj) {
        if ((i4 & 1) != 0) {
            i = hijrahDate.year;
        }
        if ((i4 & 2) != 0) {
            i2 = hijrahDate.month;
        }
        if ((i4 & 4) != 0) {
            i3 = hijrahDate.day;
        }
        return hijrahDate.copy(i, i2, i3);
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
    public final HijrahDate copy(int year2, int month2, int day2) {
        return new HijrahDate(year2, month2, day2);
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

    /**
     * Compares field by field; must stay in step with hashCode.
     */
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
        // Mixes the same fields as equals with 31: (1, 2, 3) gives (1*31+2)*31+3 = 1026.
        return (((this.year * 31) + this.month) * 31) + this.day;
    }

    @Override
    @NonNull
    public String toString() {
        return "HijrahDate(year=" + this.year + ", month=" + this.month + ", day=" + this.day + ')';
    }
}
