/*
 * Holds one static array of all SortType constants, in declaration order.
 */
package app.ui.enums;

public final class DateFormatList {

    public static final SortType[] sortTypes =
            SortType.values();

}
