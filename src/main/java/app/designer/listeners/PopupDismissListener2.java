/*
 * Resets the designer when the add-layer popup closes: the stored reference is cleared, so the
 * next add click builds a new popup, and the add button is enabled again.
 */
package app.designer.listeners;

import android.widget.PopupWindow;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

public final class PopupDismissListener2
        implements PopupWindow.OnDismissListener {
    public final MitazoWatchPartDesigner designer;

    public PopupDismissListener2(MitazoWatchPartDesigner designer) {
        this.designer = designer;
    }

    @Override
    public void onDismiss() {
        designer.contextPopup = null;
        designer.binding.toolbar.addButton.setEnabled(true);
    }
}
