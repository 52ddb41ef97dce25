package app.designer.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

/**
 * Listener for resizing the editor via touch events.
 */
public final class ResizeTouchListener implements View.OnTouchListener {
    /**
     * Drags the handle to resize the card view, keeping its height between 0 and maxHeight.
     */
    public final MitazoWatchPartDesigner designer;
    public final int[] location;
    public final float[] touchStartY;
    public final int maxHeight;

    /**
     * Constructor for ResizeTouchListener.
     *
     * @param designer The MitazoWatchPartDesigner activity.
     * @param location The array to store the current location of the handle.
     * @param touchStartY The array to store the initial touch position.
     * @param maxHeight The maximum allowed height of the card view.
     */
    public ResizeTouchListener(MitazoWatchPartDesigner designer, int[] location, float[] touchStartY, int maxHeight) {
        this.designer = designer;
        this.location = location;
        this.touchStartY = touchStartY;
        this.maxHeight = maxHeight;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int rqCode = MitazoWatchPartDesigner.requestCode;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the touch offset within the handle at press time so the drag keeps that
                // point under the finger.
                touchStartY[0] = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float yRaw = event.getRawY();
                View handleView = designer.binding.editorBinding.handle;
                handleView.getLocationOnScreen(location);
                // Positive when the finger has moved above the handle's offset point, so dragging
                // up makes the card taller.
                float touchInView = (location[1] - yRaw) + touchStartY[0];
                float cardViewHeight = designer.binding.cardView.getLayoutParams().height + touchInView;
                // Example: maxHeight 800, height 500 and a 40 px upward drag give 540; a result
                // below 0 becomes 0 and one above 800 becomes 800.
                designer.binding.cardView.getLayoutParams().height = (int) Math.min(maxHeight, Math.max(0, cardViewHeight));
                designer.binding.cardView.requestLayout();
                break;
        }
        // Always consumes the event so the handle keeps receiving the move events.
        return true;
    }
}
