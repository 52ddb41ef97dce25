/*
 * Several callback interfaces are answered by one object that holds an untyped target and casts it
 * to whichever type the called method needs, so only the methods that match the target's real type
 * work and the rest fail with ClassCastException. The kind value matters only in invoke. The other
 * methods ignore it. scheduleRedraw goes from an ItemStore to its owning fragment, queues
 * presenter tasks, re-shows tabs and then forces the watch face to redraw.
 */
package adapters;

import android.widget.ImageView;

import app.cloud2.BannerUpdateTask;
import app.cloud2.ReportLoader;

import app.billing.AnalyticsTracker;

import app.cloud.CloudRepository;

import app.dispatch.ChatResponseCallback;

import app.dialog.DialogBuilder;

import app.drawing.LibraryScreen;

import app.easing.ui.BaseBottomSheetDialog;

import app.forecast.PrefsUtil;

import app.listeners.ActionDispatchListener;
import app.listeners.CollectionViewTask;

import app.callback.ResultCallback;

import app.shape.TextLayer;

import app.stepper.ValueStepper;

import app.ui.ContainerView;

import app.ui.items.FloatSetting;
import app.ui.items.Setting;

import app.calendar.WatchFaceView;

import app.tasks.DelayedAction;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

import font.loader.Palette;


import ui.watchlist.WatchPagerAdapter;

// Shared callback implementation; the behaviour of the switch-based callbacks is picked by kind.
public final class DelegatingAdapter implements LibraryScreen.TitleProvider, PrefsUtil.SyncCallback, DialogBuilder.Callback2, Setting.Observer, app.core.AppManager {
    /**
     * Read only by invoke, where 8 reloads the preset and any other value reports an error to the
     * target.
     */
    public final int kind;
    /**
     * Untyped until each method casts it, so a wrong target type surfaces only when that method is
     * called.
     */
    public final Object target;

    public DelegatingAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Requires the target to be a MainFragment. getItemStore reaches the same item through this
     * method.
     */
    public ItemStore getPanelState() {
        return ((MainFragment) this.target).store.getItem();
    }

    @Override
    public ItemStore getItemStore() {
        return getPanelState();
    }

    @Override
    public String titleFor(int index) {
        // Index must lie inside the types array, or this throws ArrayIndexOutOfBoundsException.
        // The title is the entry's toString.
        return ((WatchPagerAdapter) this.target).types[index].toString();
    }

    @Override
    public void onChange(Object obj) {
        // Requires the argument to be a FloatSetting and the target a ValueStepper; the getter's
        // boxed number is unboxed to a float before it reaches the stepper.
        float value = ((FloatSetting) obj).getter.get().floatValue();
        ((ValueStepper) this.target).setValue(value);
    }

    @Override
    public void scheduleRedraw() {
        ItemStore itemStore = (ItemStore) this.target;
        MainFragment.PageType elementType = MainFragment.PageType.Palette;
        // The fragment is reached through the store's holder, so both links must be set before a
        // redraw is scheduled.
        CustomizerFragment main = itemStore.holder.owner;
        main.presenter.post(new CollectionViewTask(main.presenter, 16));
        // Every page type except Palette is shown again, in enum order.
        for (MainFragment.PageType pageType : MainFragment.PageType.values()) {
            if (pageType != elementType) {
                main.showTab(pageType);
            }
        }
        main.presenter.post(new DelayedAction(main.presenter, 0, 2));
        WatchFaceView watchFaceView = main.presenter.getView();
        // The drawer may be absent, and then only the view is invalidated.
        if (watchFaceView.getWatchFaceDrawerObject() != null) {
            watchFaceView.getWatchFaceDrawerObject().setDirty(true);
        }
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        watchFaceView.postInvalidate();
    }

    @Override
    public void invoke() {
        // Kind 8 reloads the preset. Every other kind, not only one value, reaches the default
        // branch and needs a ResultCallback target.
        switch (this.kind) {
            case 8:
                ((CustomizerFragment) this.target).loadPreset(true, false, null);
                return;
            default:
                // An exception with an empty message is enough, because only the error call itself
                // is signalled.
                Exception exc = new Exception("");
                ((ResultCallback) this.target).onError(exc);
                return;
        }
    }


}
