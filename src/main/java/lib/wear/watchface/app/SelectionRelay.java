package lib.wear.watchface.app;

import android.content.Intent;
import android.support.wearable.complications.ComplicationHelperActivity;

import com.mitazo.wristwear.pujieblack.ComplicationSelectionActivity;
import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;
import com.mitazo.wristwear.pujieblack.view.ComplicationSelectionView;

import lib.wear.base.ui.AppComponents;

/**
 * Hands a picked place to the picker screen: a tap-action place opens the list of actions for its
 * setting, a complication place opens the provider chooser (request 1) for its complication id.
 */
public final class SelectionRelay implements ComplicationSelectionView.SelectionListener {
    public final ComplicationSelectionActivity activity;

    public SelectionRelay(ComplicationSelectionActivity activity) {
        this.activity = activity;
    }

    public void onSlotSelected(ComplicationSlot slot) {
        if (slot.type instanceof UiSetting) {
            activity.selectedItem = null;
            activity.startActivity(new Intent(activity, ComplicationSimpleConfigActivity.class)
                    .putExtra("MENU_LEVEL_KEY", AppComponents.MenuLevel.TAP_ACTION)
                    .putExtra("SETTINGS_ENUM_KEY", ((UiSetting) slot.type).key()));
            return;
        }
        int id = slot.shape != null ? slot.shape.complicationId : slot.complicationId;
        if (id == -1) {
            return;
        }
        activity.selectedItem = slot;
        int[] types = slot.supportedTypes != null ? slot.supportedTypes : SlotConstants.typeIds[0];
        activity.startActivityForResult(
                ComplicationHelperActivity.createProviderChooserHelperIntent(activity, slot.watchFace, id, types), 1);
    }
}
