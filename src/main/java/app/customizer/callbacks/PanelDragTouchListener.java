/*
 * Touch listener that lets the user drag the tab panel's content up and down. On touch down it
 * records the finger's offset inside the view. On each move it turns the raw screen position into
 * a top margin measured from the toolbar, clamps it, and moves the handle and the sliding layer to
 * match. It also updates the panel's moved and expanded state. Every event is consumed.
 */
package app.customizer.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;

public final class PanelDragTouchListener implements View.OnTouchListener {
    public final ElementTabs panel;
    /**
     * Buffer refilled with the toolbar's screen position on every event.
     */
    public final int[] location;
    /**
     * One-element array, so the offset recorded on touch down is still there for later move
     * events.
     */
    public final float[] anchorY;
    public final float startMargin;
    public final float endMargin;

    public PanelDragTouchListener(ElementTabs tabsPanel, int[] location,
                                  float[] anchorY, float startMargin, float endMargin) {
        panel = tabsPanel;
        this.location = location;
        this.anchorY = anchorY;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ElementTabs p = panel;
        // The top screen inset is the smallest allowed margin. It is 0 when the helper activity or
        // its insets are missing.
        float saveMargin = p.finishListener.getHelperActivity() == null || p.finishListener.getHelperActivity().getScreenInsets() == null
                ? 0 : p.finishListener.getHelperActivity().getScreenInsets().top;
        View toolbar = p.binding.toolbar.root;
        float topMargin = toolbar.getMeasuredHeight();
        toolbar.getLocationOnScreen(location);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                anchorY[0] = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: raw y 400, toolbar top 100 and down offset 20 give 280 before clamping.
                float y = event.getRawY() - location[1] - anchorY[0];
                // Clamped between the inset and the toolbar height; with an inset of 24 and a
                // height of 56, a value of 280 becomes 56.
                y = Math.max(saveMargin, Math.min(y, topMargin));
                View content = p.binding.content;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
                lp.topMargin = (int) y;
                // moved is false only when the integer margin equals the toolbar height, which is
                // the fully lowered position.
                p.moved = (int) y != (int) topMargin;
                p.setDraggable(true);
                // keep the handle attached to the bottom of the content while dragging
                float anchor = (startMargin - endMargin) * (1 - y / topMargin);
                View handle = p.binding.handle;
                lp = (RelativeLayout.LayoutParams) handle.getLayoutParams();
                float h = handle.getMeasuredHeight();
                // Example: anchor 0, handle height 20, y 56 and top margin 56 give -10, half the
                // handle above the content's top edge.
                lp.topMargin = (int) (anchor * 0.5f + (-h / 2.0f - (topMargin - y)));
                p.binding.slidingLayer.setTranslationY(anchor);
                // A ratio above 0.5 expands the panel. In the else branch the ratio is at most
                // 0.5, so the 0.6 test holds and the panel collapses.
                if (y / topMargin > 0.5f)
                    p.setExpanded(true, true);
                else if (y / topMargin <= 0.6f)
                    p.setExpanded(false, true);
                // The margins were changed on the existing LayoutParams, so requestLayout is what
                // makes them take effect.
                content.requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                // The listener consumes the touch, so performClick on release keeps click handling
                // and accessibility working.
                v.performClick();
                break;
            default:
                break;
        }
        // Returning true, including for ACTION_DOWN, is what keeps the later move events coming to
        // this listener.
        return true;
    }
}
