package app.shape;

import java.util.ArrayList;

/**
 * The labels of a tick layer: which hours (major) and minutes (minor) carry a label, how they read
 * (numbers, Roman numerals, or the hour the mark stands for now), and how they sit on the ring.
 */
public final class TickSettings {

    /** How the ring of labels follows the face: a circle, or the square of a square face. */
    public enum TickOrientation implements LabelPlacement {
        Circle,
        Square,
        SquareInteractive
    }

    /** What a label placement is read by: its ordinal (the TickOrientation constants). */
    public interface LabelPlacement {
        int ordinal();
    }

    /** How an hour label reads. */
    public enum LabelStyle {
        Numbers,
        Numerals,
        CurrentHour
    }

    public static final String[] NUMERAL_LABELS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"};
    public static final String[] labels = NUMERAL_LABELS;

    public final ArrayList<Integer> majorLabels = new ArrayList<>();
    public final ArrayList<Integer> hours = majorLabels;
    public final ArrayList<Integer> minorLabels = new ArrayList<>();
    public final ArrayList<Integer> minutes = minorLabels;
    public LabelStyle labelOrientation = LabelStyle.Numbers;
    public LabelStyle style = LabelStyle.Numbers;
    public TickOrientation majorOrientation = TickOrientation.Circle;
    public TickOrientation minorOrientation = TickOrientation.Circle;
    public TickOrientation hourLabelPlacement = TickOrientation.Circle;
    public TickOrientation minuteLabelPlacement = TickOrientation.Circle;
    public TickOrientation orientation = TickOrientation.Circle;
    public boolean padHours;
    public boolean padZero;
    public boolean padMinutes;
    public boolean flipX;
    public boolean flipY;
    public boolean offsetStrokes;
    public boolean scaleStrokes;

    /** The hour the label of a dial position stands for, counted on from the current hour. */
    public static int computeOffset(Integer label, int hour) {
        return (hour + label) % 24;
    }

    public static int toDialHour(Integer label, int hour) {
        return computeOffset(label, hour);
    }

    /**
     * How far out a label sits along the rotated axis: the vertical radius, pushed out to the square
     * when the orientation follows it (the interactive-only square when interactive).
     */
    public float labelOffset(boolean interactive, float rx, float ry, float angle) {
        boolean square = majorOrientation == TickOrientation.Square
                || majorOrientation == TickOrientation.SquareInteractive && interactive;
        if (!square) {
            return ry;
        }
        float folded = angle;
        while (folded > 45.0f) {
            folded -= 90.0f;
        }
        return (float) Math.abs(ry / Math.cos(Math.toRadians(folded)));
    }
}
