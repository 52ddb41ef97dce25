package app.render;

/**
 * Fixed arrays of resource attribute ids grouped as themes, colours, styles and fonts; readers
 * depend on the order and length of each array.
 */
public final class ResourceIds {
    /**
     * The arrays are public and mutable, so a write anywhere changes them for every reader.
     */
    public static final int[] themeIds;
    public static final int[] colorIds;
    public static final int[] styleIds;
    public static final int[] fontIds;

    static {
        int[] themes = new int[7];
        themes[0] = 2130968708;
        themes[1] = 2130968709;
        themes[2] = 2130968710;
        themes[3] = 2130968711;
        themes[4] = 2130968712;
        themes[5] = 2130968713;
        themes[6] = 2130968714;

        themeIds = themes;
        int[] colors = new int[6];
        colors[0] = 2130968945;
        colors[1] = 2130968946;
        colors[2] = 2130968947;
        colors[3] = 2130968948;
        colors[4] = 2130968949;
        colors[5] = 2130968950;
        
        colorIds = colors;
        // There are 32 consecutive style ids in ascending order.
        int[] styles = new int[]{2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034};
        styleIds = styles;
        // The font ids are not contiguous, so they cannot be derived from a base id plus an index.
        int[] fonts = new int[11];
        fonts[0] = 2130968661;
        fonts[1] = 2130968662;
        fonts[2] = 2130968982;
        fonts[3] = 2130968983;
        fonts[4] = 2130969050;
        fonts[5] = 2130969051;
        fonts[6] = 2130969240;
        fonts[7] = 2130969241;
        fonts[8] = 2130969358;
        fonts[9] = 2130969360;
        fonts[10] = 2130969361;
        fontIds = fonts;
    }
}
