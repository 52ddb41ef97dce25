/*
 * Opens the element menu for a part row, always with the Background element type. Everything the
 * row needs is wrapped in a PartSelectionCallback so the chosen part can be applied later.
 * ActivityResultHandler holds such a callback and reaches the same factory's applyPartState
 * through it, which links this click to the designer result path.
 */
package app.stepper;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import app.shape.ElementType2;
import app.shape.WatchFaceDocument;
import app.stepper.ChipSelector.ChipItem;
import app.stepper.PartRowFactory.PartListener;
import watchface.settings.WatchSetting;

public final class PartSelectClickListener implements View.OnClickListener {
    public final PartRowFactory factory;
    public final ChipSelector selector;
    /**
     * This flag is passed both to the element menu and to the callback, so the menu and the later
     * result handling see the same value.
     */
    public final boolean mode;
    public final WatchSetting setting;
    public final MitazoWatchPartDesigner.PreviewView previewView;
    public final ChipItem item;
    public final PartListener listener;
    public final WatchFaceDocument document;

    public PartSelectClickListener(WatchSetting setting, MitazoWatchPartDesigner.PreviewView previewView, ChipItem item, ChipSelector selector, PartListener listener, PartRowFactory factory, WatchFaceDocument document, boolean mode) {
        super();
        this.factory = factory;
        this.selector = selector;
        this.mode = mode;
        this.setting = setting;
        this.previewView = previewView;
        this.item = item;
        this.listener = listener;
        this.document = document;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = factory.host.fragment;
        MaterialButton button = selector.holder.actionButton;
        // The element type is fixed here, whatever the setting is.
        ElementType2 type = ElementType2.Background;

        PartSelectionCallback callback = new PartSelectionCallback(setting, previewView, item, selector, listener, factory, document, mode);
        // The menu is backed by the factory's host fragment and preferences.
        ElementDialogs.showElementMenu(fragment, factory.prefs, type, false, mode, setting, -1, callback);
    }
}
