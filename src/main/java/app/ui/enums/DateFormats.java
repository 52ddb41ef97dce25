/*
 * Describes each DateFormatStyle in two parallel forms. dateFormatPattern gives a
 * java.util.Formatter pattern whose fields all read argument 1, and dateFormatSample builds a
 * string of TaskerVariables tags laid out field for field like that pattern. Both methods switch
 * on the ordinal, so they and the enum's declaration order must change together. ALL and
 * dateFormatValues are the same array, and nameOf supplies the string a chosen format is stored
 * under.
 */
package app.ui.enums;

import app.scripting.TaskerVariables;

public final class DateFormats {

    public static final DateFormatStyle[] dateFormatValues =
            DateFormatStyle.values();

    /** Every date format, as a setting's options list. */
    public static final DateFormatStyle[] ALL = dateFormatValues;

    /** The name a date format is stored under. */
    public static String nameOf(DateFormatStyle format) {
        // Uses name() rather than toString(), so the stored string is the constant's declared
        // identifier and Enum.valueOf can turn it back into the constant.
        return format.name();
    }

    // Cases are DateFormatStyle ordinals.
    public static String dateFormatPattern(final DateFormatStyle format) {
        switch (format.ordinal()) {
            // Listed first but only runs when no case matches. That covers ordinal 1 and any
            // ordinal above 14, and all of them get the full weekday name.
            default:
                return "%1$tA";
            case 0:
                // Ordinal 0 gives an empty pattern, which formats to an empty string whatever date
                // is passed.
                return "";
            case 2:
                // Field legend: ta is the short weekday, tb the short month and tB the full month.
                // te is the day without padding, while td and tm are the two-digit day and month,
                // and tY is a year of at least four digits. A date on the fifth therefore prints 5
                // under te and 05 under td.
                return "%1$ta, %1$tb %1$te";
            case 3:
                return "%1$tb %1$te";
            case 4:
                return "%1$ta, %1$te %1$tb";
            case 5:
                return "%1$te %1$tb";
            case 6:
                return "%1$te %1$tB";
            case 7:
                return "%1$tB %1$te";
            case 8:
                // Cases 8, 9 and 10 use the same three padded numeric fields and differ only in
                // the order of those fields and in their separators.
                return "%1$tY-%1$tm-%1$td";
            case 9:
                return "%1$td/%1$tm/%1$tY";
            case 10:
                return "%1$tm/%1$td/%1$tY";
            case 11:
                return "%1$ta %1$te";
            case 12:
                return "%1$te";
            case 13:
                return "%1$td/%1$tm";
            case 14:
                return "%1$tm/%1$td";
        }
    }

    // Cases are DateFormatStyle ordinals.
    public static String dateFormatSample(final DateFormatStyle format) {
        switch (format.ordinal()) {
            default:
                // Reached for ordinal 0 and any ordinal above 14, and gives an empty string.
                return "";
            case 1:
                // Ordinal 1 has its own case here, while dateFormatPattern serves it from its
                // default branch.
                return TaskerVariables.DAY_NAME.tag;
            case 2:
                // Each case joins tags in the same order, and with the same separators, as the
                // matching pattern. For ordinal 2 the three tags take the places of the ta, tb and
                // te fields in "%1$ta, %1$tb %1$te".
                return TaskerVariables.DAY_ABBREVIATED.tag + ", " +
                        TaskerVariables.MONTH_ABBREVIATED.tag + " " +
                        TaskerVariables.DAY_OF_MONTH.tag;
            case 3:
                return TaskerVariables.MONTH_ABBREVIATED.tag + " " +
                        TaskerVariables.DAY_OF_MONTH.tag;
            case 4:
                return TaskerVariables.DAY_ABBREVIATED.tag + ", " +
                        TaskerVariables.DAY_OF_MONTH.tag + " " +
                        TaskerVariables.MONTH_ABBREVIATED.tag;
            case 5:
                return TaskerVariables.DAY_OF_MONTH.tag + " " +
                        TaskerVariables.MONTH_ABBREVIATED.tag;
            case 6:
                return TaskerVariables.DAY_OF_MONTH.tag + " " +
                        TaskerVariables.MONTH_NAME.tag;
            case 7:
                return TaskerVariables.MONTH_NAME.tag + " " +
                        TaskerVariables.DAY_OF_MONTH.tag;
            case 8:
                return TaskerVariables.YEAR.tag + "-" +
                        TaskerVariables.MONTH_NUMBER.tag + "-" +
                        TaskerVariables.DAY_OF_MONTH_PADDED.tag;
            case 9:
                return TaskerVariables.DAY_OF_MONTH_PADDED.tag + "/" +
                        TaskerVariables.MONTH_NUMBER.tag + "/" +
                        TaskerVariables.YEAR.tag;
            case 10:
                return TaskerVariables.MONTH_NUMBER.tag + "/" +
                        TaskerVariables.DAY_OF_MONTH_PADDED.tag + "/" +
                        TaskerVariables.YEAR.tag;
            case 11:
                return TaskerVariables.DAY_ABBREVIATED.tag + " " +
                        TaskerVariables.DAY_OF_MONTH.tag;
            case 12:
                return TaskerVariables.DAY_OF_MONTH.tag;
            case 13:
                return TaskerVariables.DAY_OF_MONTH_PADDED.tag + "/" +
                        TaskerVariables.MONTH_NUMBER.tag;
            case 14:
                return TaskerVariables.MONTH_NUMBER.tag + "/" +
                        TaskerVariables.DAY_OF_MONTH_PADDED.tag;
        }
    }

}
