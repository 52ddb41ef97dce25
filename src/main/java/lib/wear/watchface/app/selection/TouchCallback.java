package lib.wear.watchface.app.selection;

import com.mitazo.wristwear.pujieblack.view.ComplicationSelectionView;

import app.wear.face.render.ComplicationCallbacks;

/**
 * Redraws the picker while a touch ripple runs.
 */
public final class TouchCallback implements ComplicationCallbacks.Listener {
    private final ComplicationSelectionView view;

    public TouchCallback(ComplicationSelectionView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.invalidate();
    }
}
