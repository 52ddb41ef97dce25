/*
 * Holds one fixed array of attribute resource ids, named Left.
 */
package app.calendar;

public final class AttrIds {
    public static final int[] Left = new int[]{2130968628, 2130969275, 2130969342, 2130969453, 2130970068};
}
