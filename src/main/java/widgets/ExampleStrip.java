package widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import complications.Example;

/** A column of example lines, one per item, each labelled by the callback; compact uses smaller text. */
public final class ExampleStrip {
    /** Gives the line shown for one example. */
    public interface LabelProvider {
        CharSequence label(Example example);
    }

    public boolean compact;
    public Example[] items = new Example[0];
    public LabelProvider callback;

    public View build(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (Example example : items) {
            TextView line = new TextView(context);
            line.setText(callback.label(example));
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, compact ? 12 : 14);
            column.addView(line);
        }
        return column;
    }
}
