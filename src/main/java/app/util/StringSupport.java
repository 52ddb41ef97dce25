package app.util;

/** String building helpers. */
public final class StringSupport implements app.ui3.SectionedList.ViewFactory, app.ui3.SectionedList.SpanProvider {

    /** Which part a list takes it for: 27 makes one-line rows, 26 spans a full row of the three-column indicator picker. */
    public int kind;

    private StringSupport() {
    }

    public StringSupport(int kind) {
        this.kind = kind;
    }

    @Override
    public androidx.viewbinding.ViewBinding createView(android.view.LayoutInflater inflater) {
        return app.ui.ItemViewHolder.inflate(inflater);
    }

    @Override
    public int getSpan() {
        return 3;
    }

    /** A builder that starts with text, to which more is appended. */
    public static StringBuilder newBuilder(CharSequence text) {
        return new StringBuilder(text);
    }
}
