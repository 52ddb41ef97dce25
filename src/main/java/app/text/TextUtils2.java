package app.text;

/** String builder starts and cutting a fixed number of characters off either end. */
public final class TextUtils2 implements app.ui3.SectionedList.ViewFactory {

    /** Which rows createView makes: 29 the complication type sheet's rows, 1 the designer search rows, any other the one-line rows of the list sheets. */
    public int kind;

    private TextUtils2() {
    }

    public TextUtils2(int kind) {
        this.kind = kind;
    }

    @Override
    public androidx.viewbinding.ViewBinding createView(android.view.LayoutInflater inflater) {
        if (kind == 29)
            return databinding.ComplicationTypeBinding.inflate(inflater);
        if (kind == 1)
            return databinding.DesignerItemBinding.inflate(inflater);
        return app.ui.ItemViewHolder.inflate(inflater);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /** A builder holding text followed by suffix. */
    public static StringBuilder builderOf(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }

    /** text without its last fromEnd and first fromStart characters: cut(2, 0, "12px") is "12". */
    public static String cut(int fromEnd, int fromStart, String text) {
        return text.substring(fromStart, text.length() - fromEnd);
    }

    public static String trimEnd(int fromEnd, int fromStart, String text) {
        return cut(fromEnd, fromStart, text);
    }

    public static String trimChars(int fromEnd, int fromStart, String text) {
        return cut(fromEnd, fromStart, text);
    }
}
