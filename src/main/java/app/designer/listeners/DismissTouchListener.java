package app.designer.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

/**
 * Touch listener that dismisses a popup when a touch happens outside of it.
 */
public final class DismissTouchListener implements View.OnTouchListener {
    /**
     * Mode 0 expects target to be the designer; any other mode expects a PopupWindow, and a wrong
     * type fails the cast.
     */
    public final Object target;

    public final int mode;


    /**
     * Constructs a new DismissTouchListener.
     *
     * @param target The designer activity or popup window this listener references.
     * @param mode The listener mode identifier for behavior switching.
     */
    public DismissTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode){
            case 0:
                int rqCode = MitazoWatchPartDesigner.requestCode;
                MitazoWatchPartDesigner update =(MitazoWatchPartDesigner) target;
                boolean consumed = false;
                // Only ACTION_OUTSIDE is consumed, so touches inside the popup still reach its
                // buttons.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if(update.toolPopup != null)
                        update.toolPopup.dismiss();
                    consumed = true;
                }
                return consumed;
        }
        int toolIndex = ZoomableDrawingSurface.NO_TOOL_INDEX;
        boolean consumed = false;
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            PopupWindow popupWindow = (PopupWindow)target;
            popupWindow.dismiss();
            consumed = true;
        }
        return consumed;
    }
}
