package app.clock;

import java.time.ZonedDateTime;

/** The moments a script value is computed for. */
public final class ClockModel {

    private ClockModel() {
    }

    /** The moment being drawn, and the start of its day in the same zone. */
    public static final class Times {
        public final ZonedDateTime now;
        public final ZonedDateTime dayStart;

        public Times(ZonedDateTime now) {
            this.now = now;
            this.dayStart = now.toLocalDate().atStartOfDay(now.getZone());
        }
    }
}
