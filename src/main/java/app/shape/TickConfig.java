package app.shape;

import java.util.ArrayList;

import app.ui.enums.BezelStyle;
import app.ui.enums.TickMarkType;

/**
 * Where a tick layer draws its marks (minute positions 0 to 59) and how: mark type, length, width,
 * colour and, for number layers, the number type and font.
 */
public final class TickConfig {
    public final ArrayList<Integer> marks = new ArrayList<>();
    public TickMarkType markType = TickMarkType.None;
    public int length;
    public int width;
    public int color;
    public boolean round;
    public boolean shadows;
    public float scale = 1.0f;
    public int numberType;
    public BezelStyle font;
    public boolean outline;

    public void addMark(int minute) {
        if (!marks.contains(minute)) {
            marks.add(minute);
        }
    }

    /** The marks at 12, 3, 6 and 9; keepOthers false drops the marks set before. */
    public void configureQuarterMarks(boolean keepOthers) {
        if (!keepOthers) {
            marks.clear();
        }
        for (int minute = 0; minute < 60; minute += 15) {
            addMark(minute);
        }
    }

    /** The five-minute marks between the quarters; keepOthers false drops the marks set before. */
    public void configureFiveMinuteMarks(boolean keepOthers) {
        if (!keepOthers) {
            marks.clear();
        }
        for (int minute = 5; minute < 60; minute += 5) {
            if (minute % 15 != 0) {
                addMark(minute);
            }
        }
    }
}
