// Stand-in for the wearable support library's android.support.wearable.complications.ComplicationText
// (not served): a complication's text; plain text reads the same at every time.
package android.support.wearable.complications;

import android.content.Context;

public class ComplicationText {
    private final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    public CharSequence getText(Context context, long currentTimeMillis) {
        return text;
    }
}
