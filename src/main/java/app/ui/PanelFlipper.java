package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The designer's switchable areas: the option panels under the drawing surface (shown on demand)
 * and the tool pages of the editor bar. Each child is one panel or page; one shows at a time.
 */
public class PanelFlipper extends LinearLayout {

    public PanelFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the panel at the index and the area itself. */
    public void showPanel(int index) {
        setPage(index);
        setVisibility(VISIBLE);
    }

    /** Turns to the page at the index. */
    public void setPage(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }
}
