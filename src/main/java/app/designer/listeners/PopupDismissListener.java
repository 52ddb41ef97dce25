package app.designer.listeners;

import android.widget.PopupWindow;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

/**
 * Clears the designer's tool popup and re-enables its button when the popup is dismissed.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Runs on every dismissal of the tool popup, so toolPopup is null whenever no popup is open.
     */
    public final MitazoWatchPartDesigner designer;

    /**
     * Constructs a new PopupDismissListener.
     *
     * @param designer The parent MitazoWatchPartDesigner activity.
     */
    public PopupDismissListener(MitazoWatchPartDesigner designer) {
        this.designer = designer;
    }

    @Override
    public final void onDismiss() {
        designer.toolPopup = null;
        // Re-enables the move button whenever the popup is dismissed.
        designer.binding.editorBinding.moveButton.setEnabled(true);
    }
}
