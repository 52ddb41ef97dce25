/*
 * One callback object serves three interfaces, and what owner, payload and replaceExisting mean
 * depends on which method fires. A granted permission re-enters calendar activation, with owner as
 * the activity and payload as the dismiss listener. A dialog result refreshes a MainFragment item
 * store list, and a preference change reloads a customizer page. Each method casts the fields to
 * the types it expects, so an instance must be built for the role it will serve.
 */
package app.settings2;

import app.tasks.DelayedAction;
import app.listeners.RunnableDispatcher;
import app.logging.AppLog;
import app.dialog.DialogBuilder;
import app.easing.ui.BaseBottomSheetDialog;
import app.forecast.PrefsUtil;


import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.main.PresenterHolder;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class CalendarAccessCallback implements DeviceUtil.PermissionCallback,
        PrefsUtil.ChangeListener,
        DialogBuilder.ResultCallback
{
    public final Object owner;
    public final boolean replaceExisting;
    public final Object payload;

    public CalendarAccessCallback(Object owner, boolean replaceExisting, Object payload) {
        this.owner = owner;
        this.replaceExisting = replaceExisting;
        this.payload = payload;
    }

    /**
     * Stores the same fields as the other constructor with the last two parameters swapped; both
     * keep the values unchanged.
     */
    public CalendarAccessCallback(Object owner, Object payload, boolean replaceExisting) {
        this.owner = owner;
        this.payload = payload;
        this.replaceExisting = replaceExisting;
    }

    @Override
    public void onPermissionResult(boolean result) {
        // A denied permission does nothing.
        if (result) {
            BaseBottomSheetDialog.OnDismissListener callback = (BaseBottomSheetDialog.OnDismissListener) payload;
            CalendarSettingsScreen.activateCalendar((ScreenMetrics) this.owner, this.replaceExisting, callback);
        }
    }

    @Override
    public void onResult(Object parts) {
        Void noResult = (Void) parts;
        ItemStore.DisplayMode mode = (ItemStore.DisplayMode) this.payload;
        MainFragment fragment = (MainFragment) this.owner;
        // When replaceExisting is true, the payload's own display mode is refreshed; when it is
        // false, the inverse mode is refreshed.
        if (replaceExisting) {
            fragment.customizer.getItemStore().refresh(mode);
            return;
        }
        ItemStore store = fragment.customizer.getItemStore();
        store.refresh(mode.inverse());
    }

    @Override
    public void onPrefsChanged() {
        CustomizerFragment page = (CustomizerFragment) this.owner;
        PresenterHolder reloader = (PresenterHolder) this.payload;
        // A non-null payload takes over entirely: the holder's own customizer is reset and
        // reloaded, and the owner page and replaceExisting are ignored.
        if (reloader != null) {
            CustomizerFragment target = reloader.owner;
            target.presenter.reset();
            target.presenter.post(new RunnableDispatcher(reloader, 16));
            target.reloadItems();
            target.presenter.getView().invalidate();
            AppLog.setEnabled(target.getActivity(), target.presenter.getPresenter().watchFace);
            return;
        }
        // Without a reloader, replaceExisting chooses between reloading items immediately and
        // posting a delayed action on the page's presenter.
        if (this.replaceExisting) {
            page.reloadItems();
            return;
        }
        ElementTabs bonusManager = page.presenter;
        bonusManager.post(new DelayedAction(bonusManager, 300, 2));
    }
}
