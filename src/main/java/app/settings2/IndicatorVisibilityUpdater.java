/*
 * Switches the tap-actions page between its two indicator layouts when the assignment switch
 * changes. By type shows only the type row; by location shows only the four location rows. The
 * fields hold the rows in constructor order (left, middle, right, top, type), whatever their names
 * suggest.
 */
package app.settings2;

import app.ui.items.BooleanSetting;
import app.ui.items.Setting;
import app.ui.items.VoidSetting;



public final class IndicatorVisibilityUpdater implements Setting.Observer {
    public final Object fetchHandler;
    public final Object fetchTask;
    public final Object activateTask;
    public final Object fetchDate;
    public final Object customParams;

    public IndicatorVisibilityUpdater(Object leftItem, Object middleItem, Object rightItem, Object topItem, Object typeItem) {
        this.fetchHandler = leftItem;
        this.fetchTask = middleItem;
        this.activateTask = rightItem;
        this.fetchDate = topItem;
        this.customParams = typeItem;
    }

    @Override
    public void onChange(Object setting) {
        // True means assignment by type, the case OptionHelper.format2 labels by type. 8 and 0 are
        // the values of Android's View.GONE and View.VISIBLE. These states must match the initial
        // visibility set in TapActionsSettings.buildItems.
        boolean byType = ((BooleanSetting) setting).getter.get().booleanValue();
        ((VoidSetting) this.fetchHandler).setVisibility2(byType ? 8 : 0);
        ((VoidSetting) this.fetchTask).setVisibility2(byType ? 8 : 0);
        ((VoidSetting) this.activateTask).setVisibility2(byType ? 8 : 0);
        ((VoidSetting) this.fetchDate).setVisibility2(byType ? 8 : 0);
        ((VoidSetting) this.customParams).setVisibility2(byType ? 0 : 8);
    }
}
