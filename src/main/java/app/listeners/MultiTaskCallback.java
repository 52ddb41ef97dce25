/*
 * Bundles six unrelated callbacks in one class that stores three untyped arguments and a kind
 * code. Each callback method casts the arguments to the types it needs, and only onResult branches
 * on kind. The creator must therefore pass arguments in the positions and types the registered
 * interface's method expects, or the casts throw ClassCastException. The methods cover chip colour
 * edits, premium purchase confirmation, stroke fill mode selection, scaled float preferences,
 * picker results and opening a time zone picker.
 */
package app.listeners;

import app.ads.SyncData;
import app.billing.AnalyticsTracker;
import app.forecast.RefreshListener;
import app.cloud.CloudRepository;
import app.cloud.UserProfile;
import app.cloud.actions.ResultHandler;
import app.common.AnalyticsLogger;
import app.common.RemoteConfigManager;
import app.dispatch.ActionRunner;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.ColorPickerFragment;
import app.easing.ui.IndicatorPickerFragment;
import app.easing.ui.LocationPickerFragment;
import app.easing.ui.TimeZoneFragment;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.forecast.SlotParser;
import app.forecast.TapAction;
import app.onboarding.DataPermissionFragment;
import app.onboarding.TaskDispatcher;
import font.loader.Palette;
import app.settings2.TaggedCallbackAdapter;
import app.settings2.TimeZoneSettingsPage;
import app.shape.BlendState;
import app.shape.ComplicationStyle;
import app.shape.EasingCurve;
import app.shape.ElementSelection;
import app.stepper.ChipSelector;
import app.stepper.PartRowFactory;
import app.stepper.SettingsSectionBuilder;
import app.stepper.TagSelectorView;
import app.stepper.ValueStepper;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui.items.ClearableSetting;
import app.ui.items.Setting;
import app.ui.items.VoidSetting;
import app.ui.pager.ChangeCallback;
import app.ui.picker.SendStatusUpdater;
import app.ui.prefs.LocationFetcher;
import watchface.settings.SettingKey;
import watchface.settings.WatchSetting;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.view.View;

import com.android.billingclient.api.Purchase;

import java.util.Collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class MultiTaskCallback implements AnalyticsTracker.UpdateListener, BaseBottomSheetDialog.OnResultListener, VoidSetting.Binder2, ColorPickerFragment.ColorChangeListener, ValueStepper.ValueChangeListener, TagSelectorView.SelectionListener {
    /**
     * Read only by onResult, where 1, 2 and 9 select a branch and any other value does nothing.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public MultiTaskCallback(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }



    @Override
    public void onColorChanged(final int color) {
        // arg1 is the ChipSelector, arg2 the chip item and arg3 the listener; the item gets the
        // colour before the selector refreshes it, and then the listener receives the raw colour.
        final ChipSelector.ChipItem selector = (ChipSelector.ChipItem) this.arg2;
        selector.setColor(color);
        final ChipSelector chipSelector = (ChipSelector)this.arg1;
        chipSelector.refresh(selector);
        ((ChipSelector.ChipSelectorBuilder.ChipListener)this.arg3).onValueSelected(color);
    }

    @Override
    public void onUpdated() {
        // arg1 is the PremiumDialog, arg2 the product details and arg3 a string passed on to
        // purchase logging; the method decides whether the user is premium and, if so, confirms
        // the purchase.
        final com.android.billingclient.api.ProductDetails product = (com.android.billingclient.api.ProductDetails) this.arg2;
        final String s = (String) this.arg3;
        final PremiumDialog premiumDialog = (PremiumDialog) this.arg1;
        premiumDialog.getClass();
        final AnalyticsTracker _this_1 = AnalyticsTracker.getInstance();
        _this_1.getClass();
        RemoteConfigManager.instance.getClass();
        // With no SKU configuration the list is empty, so the purchase scan finds nothing and the
        // cloud profile decides.
        List allSkus = RemoteConfigManager.getAllSkus() != null ? RemoteConfigManager.getAllSkus().skus : new ArrayList<>();
        boolean b;
    // b becomes true for a verified purchase whose product id matches a configured SKU, but only
    // an acknowledged match leaves the block early; an unacknowledged match keeps scanning, and
    // the profile check below then overwrites b.
    found:
        {
            if (_this_1.purchases != null) {
                for (RemoteConfigManager.Sku _this : (List<RemoteConfigManager.Sku>) allSkus) {
                    for (final AnalyticsTracker.PurchaseRecord record : (ArrayList<AnalyticsTracker.PurchaseRecord>) _this_1.purchases) {
                        if (record.verified) {
                            Purchase purchase = record.purchase;
                            for (String productId : (ArrayList<String>) purchase.getProducts()) {
                                // Locale.ROOT keeps the case-insensitive comparison independent of
                                // the device language.
                                Locale locale = Locale.ROOT;
                                if (productId.toLowerCase(locale).contentEquals(_this.sku.toLowerCase(locale))) {
                                    boolean acknowledged = purchase.isAcknowledged();
                                    b = true;
                                    if (acknowledged) {
                                        break found;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            CloudRepository _this_2 = CloudRepository.INSTANCE;
            _this_2.getClass();
            UserProfile profile;
            // Without sign-in, or with no profile stored for the user id, the user counts as not
            // premium.
            if (CloudRepository.isSignedIn() && (profile = _this_2.profiles.get(_this_2.getUserId())) != null) {
                b = profile.premium;
            } else {
                b = false;
            }
        }
        if (b) {
            // The tracker's listener is cleared before confirming, so later tracker updates are
            // not delivered to it.
            AnalyticsTracker.getInstance().listener = null;
            // A failure while logging the purchase is swallowed so it cannot block
            // onPurchaseConfirmed.
            try {
                AnalyticsLogger.logPurchase(premiumDialog.requireContext(), product, s);
            }
            catch (Exception ex) {}
            premiumDialog.onPurchaseConfirmed();
        }
    }


    @Override
    public void onSelected(Enum enumVal) {
        // arg1 is the complication style, arg2 a ChipSelector and arg3 the change callback; the
        // chip row is hidden (8, View.GONE) when the fill mode is Solid and shown (0) for any
        // other mode.
        ComplicationStyle style = (ComplicationStyle) arg1;
        BlendState.FillMode fillMode = (BlendState.FillMode) enumVal;
        style.stroke.setFillMode(fillMode);
        ChipSelector selector = (ChipSelector) arg2;
        selector.holder.root.setVisibility(style.stroke.mode == BlendState.FillMode.Solid ? 8 : 0);
        ((ChangeCallback) arg3).onChanged();
    }


    @Override
    public void onValueChanged(float min) {
        PartRowFactory factory = (PartRowFactory) arg1;
        WatchSetting setting = (WatchSetting) arg2;
        PartRowFactory.FloatListener listener = (PartRowFactory.FloatListener) arg3;
        // The float is scaled by about Integer.MAX_VALUE before storage: 0.5 becomes about
        // 1073741824, while 1.0 overflows the float-to-int cast, which saturates at 2147483647;
        // the listener still gets the unscaled value.
        PrefsUtil.putInt(factory.prefs, setting.toString(), (int) (2.1474836E09F * min));
        listener.onValueChanged(min);
    }

    @Override
    public void onResult(Object result) {
        final int i = kind;
        final Object obj = arg1;
        final Object obj2 = arg2;
        final Object obj3 = arg3;
        // Each branch expects its own argument types: kind 1 a permission fragment, task
        // dispatcher and refresh listener; kind 2 an indicator picker, chip and indicator type;
        // kind 9 a section builder, clearable setting and chip.
        switch (i) {
            case 1: {
                LocationPickerFragment.LocationData data = (LocationPickerFragment.LocationData) result;
                DataPermissionFragment permissionFragment = (DataPermissionFragment) obj;
                data.saveToPrefs(permissionFragment.getContext());
                // The location fetch starts only when SyncData reports a location as available,
                // but the dispatcher and the refresh callback run either way.
                if (SyncData.getInstance(permissionFragment.getContext()).isLocationAvailable()) {
                    LocationFetcher.fetchLocation(permissionFragment.getContext(), new TaskAdapter((TaskDispatcher) obj2, 6));
                }
                ((TaskDispatcher) obj2).run();
                RefreshListener onRefresh = (RefreshListener) obj3;
                onRefresh.onRefresh();
                return;
            }
            case 2: {
                ElementSelection.StyleChange selection = (ElementSelection.StyleChange) result;
                IndicatorPickerFragment fragment = (IndicatorPickerFragment) obj;
                fragment.getClass();
                String displayText = selection.action.getDisplayLabel(fragment.requireContext());
                ChipSelector chip = (ChipSelector) obj2;
                chip.setText(displayText);
                SlotParser storage = fragment.slotParser;
                IndicatorTypes align = (IndicatorTypes) obj3;
                TapAction action = selection.action;
                // The chosen action is stored under the indicator type, and then the whole slot
                // parser is serialized and saved to the UI preferences, not just the changed
                // entry.
                storage.put(align, action);
                PrefsUtil.putString(PrefsProvider.INSTANCE.getUiPrefs(fragment.requireContext()), "UISettings_DefaultIndicatorTapActions", fragment.slotParser.serialize());
                return;
            }
            case 9: {
                EasingCurve curve = (EasingCurve) result;
                SettingsSectionBuilder builder = (SettingsSectionBuilder) obj;
                Setting setting = (ClearableSetting) obj2;
                // The value is set before formatting so the chip shows the new curve; the state is
                // invalidated before listeners are notified.
                setting.setValue(curve);
                String displayText2 = setting.formatter.format2(builder.viewFactory.getContext(), setting);
                ChipSelector chip2 = (ChipSelector) obj3;
                chip2.setText(displayText2);
                builder.state.invalidate();
                builder.notifyChanged();
                return;
            }
        }
    }

    @Override
    public void bind(View referenceView, RefreshListener listener) {
        TimeZoneSettingsPage page = (TimeZoneSettingsPage) this.arg1;
        // arg2 and arg3 are the two setting keys; their stored values, or each key's default, seed
        // the picker's selected zone and search text.
        String offset = page.getPreferences().getString(((SettingKey)this.arg2).toString(), PrefsUtil.getDefaultString((SettingKey)this.arg2));
        String offset_1 = page.getPreferences().getString(((SettingKey)this.arg3).toString(), PrefsUtil.getDefaultString((SettingKey)this.arg3));
        TimeZoneFragment fragment = new TimeZoneFragment();
        fragment.selectedZone = offset;
        fragment.searchText = offset_1;
        fragment.resultListener = new ResultHandler(page, (SettingKey)this.arg2, (SettingKey)this.arg3, listener, 1);
        ((TimeZoneFragment) fragment.self).show(page.getChildFragmentManager(), "");
    }
}
