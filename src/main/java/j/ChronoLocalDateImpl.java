/*
 * Shared behaviour for dates in a calendar system, leaving subclasses to supply the calendar
 * arithmetic through plusDays, plusMonths and plusYears. Most accessors forward to the
 * ChronoLocalDate$_CC default helpers. plus maps each ChronoUnit onto one of those three
 * primitives. until first converts its argument into this date's chronology, then measures days
 * through epoch-day differences and longer spans through a whole-month count. Equality goes
 * through compareTo, and hashCode mixes the epoch day with the chronology's hash.
 */
package j$.time.chrono;

import j$.time.Clock$OffsetClock$$ExternalSyntheticBackport0;
import j$.time.LocalTime;
import j$.time.temporal.ChronoField;
import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAccessor$_CC;
import j$.time.temporal.TemporalAdjuster;
import j$.time.temporal.TemporalField;
import j$.time.temporal.TemporalQuery;
import j$.time.temporal.TemporalUnit;
import j$.time.temporal.UnsupportedTemporalTypeException;
import j$.time.temporal.ValueRange;
import j$.util.Objects;

import java.io.Serializable;

abstract class ChronoLocalDateImpl implements ChronoLocalDate, Temporal, TemporalAdjuster, Serializable {
    private static final long serialVersionUID = 6282433883239719096L;

    /**
     * Positive when the argument falls after this date, negative before, zero on the same day.
     */
    private long daysUntil(ChronoLocalDate chronoLocalDate) {
        return chronoLocalDate.toEpochDay() - toEpochDay();
    }

    /**
     * The cast throws ClassCastException for a non-date temporal, and a date from another
     * chronology fails the same way with both ids named, so only dates of the expected chronology
     * come back.
     */
    static ChronoLocalDate ensureValid(Chronology chronology, Temporal temporal) {
        ChronoLocalDate chronoLocalDate = (ChronoLocalDate) temporal;
        if (chronology.equals(chronoLocalDate.getChronology())) {
            return chronoLocalDate;
        }
        throw new ClassCastException("Chronology mismatch, expected: " + chronology.getId() + ", actual: " + chronoLocalDate.getChronology().getId());
    }

    /**
     * Requires 12 months per year because until divides this count by 12, 120, 1200 and 12000.
     */
    private long monthsUntil(ChronoLocalDate chronoLocalDate) {
        if (getChronology().range(ChronoField.MONTH_OF_YEAR).getMaximum() != 12) {
            throw new IllegalStateException("ChronoLocalDateImpl only supports Chronologies with 12 months per year");
        }
        // Packs each date as prolepticMonth*32 + day; days stay below 32, so order is kept.
        // Dividing the difference by 32 counts only whole months: month 100 day 15 is 3215, month
        // 101 day 14 is 3246, difference 31, result 0; day 15 gives 1.
        return ((chronoLocalDate.get(ChronoField.DAY_OF_MONTH) + (chronoLocalDate.getLong(ChronoField.PROLEPTIC_MONTH) * 32)) - (get(ChronoField.DAY_OF_MONTH) + (getLong(ChronoField.PROLEPTIC_MONTH) * 32))) / 32;
    }

    @Override // j$.time.chrono.ChronoLocalDate, j$.time.temporal.TemporalAdjuster
    public Temporal adjustInto(Temporal temporal) {
        return ChronoLocalDate$_CC.$default$adjustInto(this, temporal);
    }

    @Override // j$.time.chrono.ChronoLocalDate
    public ChronoLocalDateTime atTime(LocalTime localTime) {
        return ChronoLocalDate$_CC.$default$atTime(this, localTime);
    }

    @Override // java.lang.Comparable
    public int compareTo(ChronoLocalDate chronoLocalDate) {
        return ChronoLocalDate$_CC.$default$compareTo(this, chronoLocalDate);
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        return ChronoLocalDate$_CC.$default$compareTo(this, obj);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any ChronoLocalDate is compared through compareTo, so the result rests on that ordering.
        if (obj instanceof ChronoLocalDate) {
            return compareTo((ChronoLocalDate) obj) == 0;
        }
        return false;
    }

    @Override // j$.time.temporal.TemporalAccessor
    public int get(TemporalField temporalField) {
        return TemporalAccessor$_CC.$default$get(this, temporalField);
    }

    public Era getEra() {
        return ChronoLocalDate$_CC.$default$getEra(this);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the 64-bit epoch day into 32 bits by XORing its halves, then mixes in the
        // chronology hash.
        long epochDay = toEpochDay();
        return ((int) (epochDay ^ (epochDay >>> 32))) ^ getChronology().hashCode();
    }

    @Override // j$.time.chrono.ChronoLocalDate
    public boolean isLeapYear() {
        return ChronoLocalDate$_CC.$default$isLeapYear(this);
    }

    @Override // j$.time.temporal.TemporalAccessor
    public boolean isSupported(TemporalField temporalField) {
        return ChronoLocalDate$_CC.$default$isSupported(this, temporalField);
    }

    @Override // j$.time.chrono.ChronoLocalDate
    public int lengthOfYear() {
        return ChronoLocalDate$_CC.$default$lengthOfYear(this);
    }

    @Override // j$.time.chrono.ChronoLocalDate, j$.time.temporal.Temporal
    public ChronoLocalDate minus(long j, TemporalUnit temporalUnit) {
        return ChronoLocalDate$_CC.$default$minus(this, j, temporalUnit);
    }

    @Override // j$.time.chrono.ChronoLocalDate, j$.time.temporal.Temporal
    public ChronoLocalDate plus(long j, TemporalUnit temporalUnit) {
        // Units that are not ChronoUnit skip the switch and go to the default helper.
        if (!(temporalUnit instanceof ChronoUnit)) {
            return ChronoLocalDate$_CC.$default$plus(this, j, temporalUnit);
        }
        switch ((ChronoUnit) temporalUnit) {
            case DAYS:
                return plusDays(j);
            // Wider units are passed with their factor (7, 10, 100, 1000) to backport helpers
            // whose results feed a primitive, so subclasses implement only days, months and years.
            case WEEKS:
                return plusDays(ChronoLocalDateImpl$$ExternalSyntheticBackport1.m(j, 7));
            case MONTHS:
                return plusMonths(j);
            case YEARS:
                return plusYears(j);
            case DECADES:
                return plusYears(ChronoLocalDateImpl$$ExternalSyntheticBackport2.m(j, 10));
            case CENTURIES:
                return plusYears(ChronoLocalDateImpl$$ExternalSyntheticBackport3.m(j, 100));
            case MILLENNIA:
                return plusYears(ChronoLocalDateImpl$$ExternalSyntheticBackport4.m(j, 1000));
            case ERAS:
                ChronoField chronoField = ChronoField.ERA;
                // Sets the ERA field to a value the helper derives from the current era and j.
                return with(chronoField, Clock$OffsetClock$$ExternalSyntheticBackport0.m(getLong(chronoField), j));
            default:
                throw new UnsupportedTemporalTypeException("Unsupported unit: " + temporalUnit);
        }
    }

    /**
     * Calendar-specific arithmetic from each subclass; plus relies on these for every date-based
     * ChronoUnit except ERAS.
     */
    abstract ChronoLocalDate plusDays(long j);

    abstract ChronoLocalDate plusMonths(long j);

    abstract ChronoLocalDate plusYears(long j);

    @Override // j$.time.chrono.ChronoLocalDate, j$.time.temporal.TemporalAccessor
    public Object query(TemporalQuery temporalQuery) {
        return ChronoLocalDate$_CC.$default$query(this, temporalQuery);
    }

    @Override // j$.time.temporal.TemporalAccessor
    public ValueRange range(TemporalField temporalField) {
        return TemporalAccessor$_CC.$default$range(this, temporalField);
    }

    @Override // j$.time.chrono.ChronoLocalDate
    public long toEpochDay() {
        return ChronoLocalDate$_CC.$default$toEpochDay(this);
    }

    @Override // java.lang.Object
    public String toString() {
        // Year is unpadded while month and day get a leading zero below 10: year 5, month 3, day 9
        // end as 5-03-09 after chronology and era.
        long j = getLong(ChronoField.YEAR_OF_ERA);
        long j2 = getLong(ChronoField.MONTH_OF_YEAR);
        long j3 = getLong(ChronoField.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder(30);
        sb.append(getChronology().toString());
        sb.append(" ");
        sb.append(getEra());
        sb.append(" ");
        sb.append(j);
        sb.append(j2 < 10 ? "-0" : "-");
        sb.append(j2);
        sb.append(j3 < 10 ? "-0" : "-");
        sb.append(j3);
        return sb.toString();
    }

    @Override // j$.time.chrono.ChronoLocalDate, j$.time.temporal.Temporal
    public long until(Temporal temporal, TemporalUnit temporalUnit) {
        Objects.requireNonNull(temporal, "endExclusive");
        // Converting makes both sides count in the same calendar.
        ChronoLocalDate date = getChronology().date(temporal);
        if (temporalUnit instanceof ChronoUnit) {
            switch ((ChronoUnit) temporalUnit) {
                case DAYS:
                    return daysUntil(date);
                case WEEKS:
                    // Integer division drops a partial week: 13 days gives 1, -13 gives -1.
                    return daysUntil(date) / 7;
                case MONTHS:
                    return monthsUntil(date);
                case YEARS:
                    // Longer units divide the whole-month count: 23 months gives 1 year, 119
                    // months gives 0 decades.
                    return monthsUntil(date) / 12;
                case DECADES:
                    return monthsUntil(date) / 120;
                case CENTURIES:
                    return monthsUntil(date) / 1200;
                case MILLENNIA:
                    return monthsUntil(date) / 12000;
                case ERAS:
                    ChronoField chronoField = ChronoField.ERA;
                    // ERA values are subtracted directly.
                    return date.getLong(chronoField) - getLong(chronoField);
                default:
                    throw new UnsupportedTemporalTypeException("Unsupported unit: " + temporalUnit);
            }
        }
        // A null unit fails the instanceof test and lands here, throwing NullPointerException with
        // the message unit.
        Objects.requireNonNull(temporalUnit, "unit");
        return temporalUnit.between(this, date);
    }

    @Override // j$.time.chrono.ChronoLocalDate, j$.time.temporal.Temporal
    public ChronoLocalDate with(TemporalAdjuster temporalAdjuster) {
        return ChronoLocalDate$_CC.$default$with(this, temporalAdjuster);
    }

    @Override // j$.time.chrono.ChronoLocalDate, j$.time.temporal.Temporal
    public ChronoLocalDate with(TemporalField temporalField, long j) {
        return ChronoLocalDate$_CC.$default$with(this, temporalField, j);
    }
}
