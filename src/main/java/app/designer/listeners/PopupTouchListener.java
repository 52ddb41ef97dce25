/*
 * Intercepts touches on the add-layer popup and dismisses it when a touch lands outside its
 * window.
 */
package app.designer.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

public final class PopupTouchListener
        implements View.OnTouchListener {
    public final MitazoWatchPartDesigner designer;

    public PopupTouchListener(MitazoWatchPartDesigner designer) {
        this.designer = designer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (designer.contextPopup != null) {
                designer.contextPopup.dismiss();
            }
            // Returning true consumes the outside touch; every other event returns false and the
            // popup handles it as usual.
            return true;
        }
        return false;
    }
}
