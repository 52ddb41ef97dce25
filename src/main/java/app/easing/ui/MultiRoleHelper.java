package app.easing.ui;

import android.util.Log;

/**
 * Small shared helpers: the affine step used for scaling and interpolation, string joins on a
 * caller's builder, CSS colour keywords and log lines.
 */
public final class MultiRoleHelper {

    /** CSS colour keywords; keyword n (1-based) is COLOR_KEYWORDS[n - 1]. */
    private static final String[] COLOR_KEYWORDS = {
            "black", "silver", "gray", "white", "maroon", "red", "purple", "fuchsia", "green", "lime",
            "olive", "yellow", "navy", "blue", "teal", "aqua", "orange", "aliceblue", "antiquewhite",
            "aquamarine", "azure", "beige", "bisque", "blanchedalmond", "blueviolet", "brown",
            "burlywood", "cadetblue", "chartreuse", "chocolate", "coral", "cornflowerblue", "cornsilk",
            "crimson", "cyan", "darkblue", "darkcyan", "darkgoldenrod", "darkgray", "darkgreen",
            "darkgrey", "darkkhaki", "darkmagenta", "darkolivegreen", "darkorange", "darkorchid",
            "darkred", "darksalmon", "darkseagreen", "darkslateblue", "darkslategray", "darkslategrey",
            "darkturquoise", "darkviolet", "deeppink", "deepskyblue", "dimgray", "dimgrey",
            "dodgerblue", "firebrick", "floralwhite", "forestgreen", "gainsboro", "ghostwhite", "gold",
            "goldenrod", "greenyellow", "grey", "honeydew", "hotpink", "indianred", "indigo", "ivory",
            "khaki", "lavender", "lavenderblush", "lawngreen", "lemonchiffon", "lightblue",
            "lightcoral", "lightcyan", "lightgoldenrodyellow", "lightgray", "lightgreen", "lightgrey",
            "lightpink", "lightsalmon", "lightseagreen", "lightskyblue", "lightslategray",
            "lightslategrey", "lightsteelblue", "lightyellow", "limegreen", "linen", "magenta",
            "mediumaquamarine", "mediumblue", "mediumorchid", "mediumpurple", "mediumseagreen",
            "mediumslateblue", "mediumspringgreen", "mediumturquoise", "mediumvioletred",
            "midnightblue", "mintcream", "mistyrose", "moccasin", "navajowhite", "oldlace", "olivedrab",
            "orangered", "orchid", "palegoldenrod", "palegreen", "paleturquoise", "palevioletred",
            "papayawhip", "peachpuff", "peru", "pink", "plum", "powderblue", "rosybrown", "royalblue",
            "saddlebrown", "salmon", "sandybrown", "seagreen", "seashell", "sienna", "skyblue",
            "slateblue", "slategray", "slategrey", "snow", "springgreen", "steelblue", "tan", "thistle",
            "tomato", "turquoise", "violet", "wheat", "whitesmoke", "yellowgreen", "rebeccapurple"
    };

    /** Which role an instance plays for the caller that made it. */
    public final int kind;

    public MultiRoleHelper(int kind) {
        this.kind = kind;
    }

    /** (value - origin) * factor + offset: scaling about a point, or a lerp written as such. */
    public static float scaleValue(float value, float origin, float factor, float offset) {
        return (value - origin) * factor + offset;
    }

    /** scaleValue in double precision, as the curve splitting of the drawing surface uses it. */
    public static double scaleValue(double value, double origin, double factor, double offset) {
        return (value - origin) * factor + offset;
    }

    /** Same step as scaleValue: (value - origin) * factor + offset. */
    public static float interpolate(float value, float origin, float factor, float offset) {
        return (value - origin) * factor + offset;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** Appends a and b to the builder and returns its whole text. */
    public static String concat2(String a, String b, StringBuilder builder) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendAndBuild(String a, String b, StringBuilder builder) {
        return concat2(a, b, builder);
    }

    /** Appends a, the separator and b to the builder and returns its whole text. */
    public static String concat3(String a, String separator, String b, StringBuilder builder) {
        builder.append(a);
        builder.append(separator);
        builder.append(b);
        return builder.toString();
    }

    public static String appendAll(String a, String separator, String b, StringBuilder builder) {
        return concat3(a, separator, b, builder);
    }

    /** The numbers of all colour keywords, 1 to 148. */
    public static int[] colorKeywords() {
        int[] keywords = new int[COLOR_KEYWORDS.length];
        for (int i = 0; i < keywords.length; i++)
            keywords[i] = i + 1;
        return keywords;
    }

    public static String colorKeyword(int keyword) {
        return COLOR_KEYWORDS[keyword - 1];
    }

    public static void logMessage(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }

    public static void logError(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }
}
