package app.shape;

import java.time.DayOfWeek;
import java.time.ZonedDateTime;

/**
 * The time an indicator (progress ring) follows: its unit, the easing of its moves and the sweep
 * it shows for a given time.
 */
public final class IndicatorSlot {

    /** The cycle one full ring stands for; the settings list shows ordinals 2 and 3 as "12 Hours" and "24 Hours". */
    public enum Unit { Seconds, Minutes, Hours12, Hours24 }

    /** Where an element's animation target comes from: none, a custom target, or a matching element. */
    public enum TargetMode { None, Custom, ExternalTarget }

    public Unit unit = Unit.Minutes;
    public EasingCurve easingCurve;

    public final Unit getUnit() {
        return unit;
    }

    /** The unit, under the name the designer's preview uses to place the edited hand. */
    public final Unit getVariant() {
        return unit;
    }

    /** Sweep in degrees (0 to 360) of the unit's cycle at the given time. */
    public final float valueAt(DayOfWeek dayOfWeek, ZonedDateTime now) {
        float seconds = now.getSecond() + now.getNano() / 1.0E9F;
        float minutes = now.getMinute() + seconds / 60.0F;
        switch (unit) {
            case Seconds:
                return seconds * 6.0F;
            case Minutes:
                return minutes * 6.0F;
            case Hours12:
                return (now.getHour() % 12 + minutes / 60.0F) * 30.0F;
            default:
                return (now.getHour() + minutes / 60.0F) * 15.0F;
        }
    }
}
