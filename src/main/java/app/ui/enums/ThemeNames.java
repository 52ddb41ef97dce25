/*
 * Gives a label for each ConfigSection by ordinal, and fromSection hands out that same label.
 * Ordinals without a case use the constant's own toString() instead, so a label always comes back.
 * themeStyles caches values() once, in declaration order.
 */
package app.ui.enums;

public final class ThemeNames {

    public static final ConfigSection[] themeStyles =
            ConfigSection.values();

    // Cases are ConfigSection ordinals.
    public static String styleName(ConfigSection theme) {
        switch (theme.ordinal())
        {
            // Ordinal 0 has no case and so takes the toString() fallback below, as does ordinal
            // 20.
            case 1:
                return "Default";
            case 2:
                return "Warm Delight";
            case 3:
                return "Simple";
            case 4:
                return "Future Blue";
            case 5:
                return "Little Miss Piggy";
            case 6:
                return "Shades Of Gray";
            case 7:
                return "Sporty White";
            case 8:
                return "Dark Knight";
            case 9:
                return "RL_Cmp";
            case 10:
                return "Icon";
            case 11:
                return "Blues";
            case 12:
                return "Fitness";
            case 13:
                return "Brownstone";
            case 14:
                return "Classica";
            case 15:
                return "Geisha";
            case 16:
                return "QC";
            case 17:
                return "Dashboard";
            case 18:
                return "Kiwi Coconut";
            case 19:
                return "Quintillions";
            case 21:
                return "Black Light";
            case 22:
                return "Blue Tech";
            case 23:
                return "Complications Nation";
            case 24:
                return "Complications Nation Dark";
            case 25:
                return "Blinds";
            case 26:
                return "Flat Fat";
            case 27:
                return "GPop";
            case 28:
                return "Happy Heartbeats";
            case 29:
                return "Orchard Designs";
        }
        // Used for ordinals 0 and 20 and for any ordinal above 29.
        return theme.toString();
    }

    /** The name a stock face is sent and shared under. */
    public static String fromSection(ConfigSection section) {
        // Passes the section straight through, so editing a label in styleName changes this result
        // too.
        return styleName(section);
    }


}
