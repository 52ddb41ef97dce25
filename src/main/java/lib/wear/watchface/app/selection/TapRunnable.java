package lib.wear.watchface.app.selection;

import com.mitazo.wristwear.pujieblack.view.ComplicationSelectionView;

import lib.wear.watchface.app.ComplicationSlot;
import lib.wear.watchface.app.SelectionRelay;

/**
 * The delayed half of a tap on the picker: hands the place to the screen.
 */
public final class TapRunnable implements Runnable {
    private final ComplicationSelectionView view;
    private final ComplicationSlot slot;

    public TapRunnable(ComplicationSelectionView view, ComplicationSlot slot) {
        this.view = view;
        this.slot = slot;
    }

    @Override
    public void run() {
        ComplicationSelectionView.SelectionListener listener = ComplicationSelectionView.getListener(view);
        if (listener instanceof SelectionRelay) {
            ((SelectionRelay) listener).onSlotSelected(slot);
        }
    }
}
