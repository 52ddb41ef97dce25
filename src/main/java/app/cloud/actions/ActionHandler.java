/*
 * Bundles many unrelated UI callbacks into one class: each instance stores a kind code, a target
 * object and an extra argument, and every callback casts target and arg to the types it expects.
 * The callbacks cover folder-picker results, settings rows and their summaries, preview redraws
 * after a sync, the easing and path-effect editor sheets, purchase results, grid dialogs, adding
 * new watch-face elements, preset tags and the watch display type. Only onValue, onValueChanged
 * and onResult read kind; the other callbacks behave the same for every kind. Whoever builds an
 * instance must pass a target and arg that match the callback it will be used as, or the casts
 * throw ClassCastException when the callback fires.
 */
package app.cloud.actions;

import androidx.activity.result.ActivityResult;
import app.async.Screen;
import app.automation.AutomationValue;
import app.billing.AnalyticsTracker;
import app.billing.PurchaseHelper;
import app.cloud.Preset;
import app.colorpicker.ColorPaletteBuilder;
import app.complications.ComplicationType;
import app.designer.listeners.DimensionListener;
import app.dialog.DialogBuilder;
import app.dialog.InputDialogBuilder;
import app.easing.ui.BackgroundStyle;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.EasingEditorSheet;
import app.easing.ui.ListSheetDialog;
import app.easing.ui.LibrarySelection;
import app.easing.ui.PathEffectSheet;
import app.forecast.DisplayConfig;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.forecast.RefreshListener;
import app.forecast.TapAction;
import app.listeners.ClickDispatcher;
import app.listeners.DeferredTask;
import app.listeners.MiscActionListener;
import app.listeners.MultiTypeDispatcher;
import settings.BackPressFragment;
import app.preset.DirectoryPicker;
import app.render.ElementPair;
import app.settings2.SettingsFragment;
import app.settings2.SystemSettingsPage;
import app.settings2.TapActionsSettings;
import app.settings2.WatchSettingsPage;
import app.shape.ArcLayer;
import app.shape.BlendState;
import app.shape.CanvasModel;
import app.shape.ChartStyle;
import app.shape.ClockLayerBuilder;
import app.shape.ComplicationImage;
import app.shape.ComplicationSlot2;
import app.shape.EasingCurve;
import app.shape.ElementSelection;
import app.shape.ElementSettings;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.IndicatorSlot;
import app.shape.ShapeDocument;
import app.shape.TextLayer;
import app.shape.WatchFaceDocument;
import app.stepper.ChipSelector;
import app.stepper.SettingsSectionBuilder;
import app.stepper.TagSelectorView;
import app.stepper.ValueStepper;
import app.sync.WatchSync;
import app.onboarding.BoundTask;
import font.loader.Palette;
import app.forecast.RefreshListener;
import app.ui.editor.ColorPanelHolder;
import app.ui.enums.DateFormatStyle;
import app.ui.enums.DateFormats;
import app.ui.items.IntegerSetting;
import app.ui.items.Setting;
import app.ui.items.VoidSetting;
import app.ui.picker.DialogHelper;
import app.ui.state.StateHelper;
import app.forecast.PrefsUtil;
import watchface.settings.SettingKey;
import watchface.settings.WatchSetting;
import widget.settings.CalendarSettings;
import widget.settings.FitnessSettings;
import widget.settings.SettingEntry;
import widget.settings.TapViewSettings;
import widget.settings.WeatherSettings;
import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujielib.ui.FlowLayout;
import com.mitazo.wristwear.pujiewatchlib.helpers.MetricsObserver;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.firebase.abt.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object can be registered as any of these listener types. Each method reads its own meaning
 * into target and arg, so the same instance is only correct for the callback it was built for.
 */
public final class ActionHandler implements CloudItemActions.StringCallback, DialogHelper.StringResultCallback, TagSelectorView.SelectionListener, DialogBuilder.ResultCallback, ValueStepper.ValueChangeListener, BaseBottomSheetDialog.OnResultListener, VoidSetting.Binder2, Setting.Formatter, Setting.Getter, PrefsUtil.SyncCallback, ChipSelector.ChipSelectorBuilder.ActionListener, ColorPaletteBuilder.ActionEditor.ActionListener, BackgroundStyle.ChangeListener, BaseBottomSheetDialog.OnDismissListener, RefreshListener {
    /**
     * Picks a branch in the callbacks that switch on it. onValueChanged reacts only to 5, onResult
     * handles 6 and 4 and sends every other value to its default branch, and onValue treats every
     * value the same.
     */
    public final int kind;

    /**
     * Main object the callback acts on, such as a sheet, a settings page, a fragment or a store.
     * It is cast to a different type in each method.
     */
    public final Object target;

    /**
     * Second object a callback needs, such as a setting, a key, a listener or a selection. Some
     * callbacks accept it as null, for example refreshOverlay.
     */
    public final Object arg;

    /**
     * Only stores the three values. No type checks happen here, so a wrong pairing shows up only
     * later as a cast failure inside the callback.
     */
    public ActionHandler(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Every kind falls into the default branch, so value must be an ActivityResult. Its result
     * code and data intent are passed on, together with the ElementPair from arg, to
     * DirectoryPicker.handleResult, with target as the Screen.
     */
    public void onValue(Object value) {
        switch (this.kind) {
            default:
                ActivityResult res = (ActivityResult) value;
                int resultCode = res.getResultCode();
                ElementPair paths = (ElementPair) arg;
                DirectoryPicker.handleResult((Screen) target, resultCode, res.getData(), paths);
                break;
        }
    }


    /**
     * Stores the picked position as the IntegerSetting's value before telling the section builder.
     * The refresh that follows then reads the new value rather than the old one.
     */
    public void onSelected(int index) {
        SettingsSectionBuilder ssb = (SettingsSectionBuilder) target;
        ((IntegerSetting) arg).setValue(Integer.valueOf(index));
        ssb.notifyChanged();
    }

    @Override
    public void onRefresh() {
        // Target is a one-element int array, so the count outlives each call and is shared by
        // every handler given the same array. Trace: the first call takes it from 0 to 1 and
        // nothing runs; the second takes it to 2 and fires; later calls reach 3, 4 and so on and
        // never fire again.
        int[] counter = (int[]) target;
        // runs the listener once the second refresh has arrived
        if (++counter[0] == 2) {
            RefreshListener listener = (RefreshListener) arg;
            listener.onRefresh();
        }
    }

    /** Setting.Formatter: a tap-action row's summary is its saved item's description. */
    @Override
    public String format2(Context context, Object item) {
        // Both formatter entry points share one lookup, so a row's summary and its description
        // always agree.
        return describeSavedItem(context, item);
    }

    /**
     * Reads the JSON stored under the key's string form, falling back to PrefsUtil's default for
     * that key. The JSON is turned into a TapAction and that action's label for the context is
     * returned. Any failure, such as malformed JSON, ends in the literal "None" instead of an
     * exception.
     */
    @Override
    public String describeSavedItem(Context context, Object item) {
        SharedPreferences preferences = ((TapActionsSettings) target).getPreferences();
        var key = (SettingKey) arg;
        var savedValue = preferences.getString(key.toString(), PrefsUtil.getDefaultString(key));
        try {
            JSONObject jsonObject;
            jsonObject = new JSONObject(savedValue);
            return TapAction.fromJson(jsonObject).getDisplayLabel(context);
        } catch (Exception e) {
            return "None";
        }
    }



    @Override
    public void refreshOverlay() {
        var store = (ItemStore) target;
        var watchFaceView = store.controller.editor.preview.getWatchFaceView();

        // The drawer object can be absent. When it exists it is marked dirty first, so that the
        // invalidate below repaints fresh content instead of reusing a cached frame.
        if (watchFaceView.getWatchFaceDrawerObject() != null) {
            watchFaceView.getWatchFaceDrawerObject().setDirty(true);
        }
        // postInvalidate only queues a redraw on the UI thread, so this method can be called from
        // a thread other than the UI thread.
        watchFaceView.postInvalidate();

        // A null arg just means nothing follows. A non-null arg lets several redraw steps be
        // chained, because invoke() on this class leads back into refreshOverlay.
        PrefsUtil.SyncCallback callback = (PrefsUtil.SyncCallback) arg;
        if (callback != null) callback.invoke();
    }


    /** PrefsUtil.SyncCallback: once the sync is sent, the preview overlay is redrawn (refreshOverlay). */
    @Override
    public void invoke() {
        refreshOverlay();
    }

    @Override
    public Object get() {
        WatchSettingsPage optionsPage = (WatchSettingsPage) target;
        SharedPreferences prefs = optionsPage.getPreferences();
        SettingKey key = SettingKey.UISettings_BurnInShiftSize;

        // The stored int is read under the literal preference name, while the default comes from
        // the SettingKey constant. The result is widened to float and boxed, so a stored 4 is
        // returned as 4.0f.
        return (float) prefs.getInt("UISettings_BurnInShiftSize", PrefsUtil.getDefaultInt((Context) arg, key));
    }


    @Override
    public void onResult2(String name, ComplicationType complicationType) {
        MitazoWatchPartDesigner.LaunchArgs element = new MitazoWatchPartDesigner.LaunchArgs();

        // A null complication type leaves the LaunchArgs field at whatever value it already holds,
        // rather than clearing it.
        if (complicationType != null)
            element.complication = complicationType;
        element.name = name;
        element.type = (ElementType2) arg;
        // Each launch gets a fresh dispatcher built with mode 1.
        MultiTypeDispatcher dispatcher = new MultiTypeDispatcher(1);
        MitazoWatchPartDesigner.launch((ScreenMetrics) target, element, dispatcher);
    }



    @Override
    public void onSelected(Enum type) {
        EasingEditorSheet sheet = (EasingEditorSheet) target;
        sheet.shapeType = (EasingCurve.SettingsMode) type;
        var settingsMode = sheet.shapeType;
        ((ChipSelector) arg).setActive(settingsMode.hasParameters());

        // Seeds starting parameters for the new mode: Custom resets the whole curve, Elastic sets
        // params[0]=1 and params[1]=0.5, Step sets 6 and Back sets 2. Any other mode keeps its
        // current params.
        if (settingsMode == EasingCurve.SettingsMode.Custom) {
            sheet.easing.setCurve(EasingCurve.DEFAULT_CURVE);
        } else if (settingsMode == EasingCurve.SettingsMode.Elastic) {
            sheet.easing.params[1] = 0.5f;
            sheet.easing.params[0] = 1.0f;
        } else if (settingsMode == EasingCurve.SettingsMode.Step) {
            sheet.easing.params[0] = 6.0f;
        } else if (settingsMode == EasingCurve.SettingsMode.Back) {
            sheet.easing.params[0] = 2.0f;
        }
        // The slider is updated before the easing is applied, so it shows the values seeded above
        // before the drawing is redrawn with them.
        sheet.updateSliderForType();
        sheet.applyEasingToDrawing();
    }

    /**
     * Forwards a billing result to the waiting callback along with the Purchase carried in arg.
     */
    public void onPurchaseResult(BillingResult billingResult) {
        PurchaseHelper.Callback callback = (PurchaseHelper.Callback) target;
        // Response code 0 is the Play Billing OK code. Every other code, including user
        // cancellation, is reported as a failure.
        boolean success = billingResult.getResponseCode() == 0;
        callback.onPurchase((Purchase) arg, true, success);
    }

    @Override
    public void onValueChanged(float value) {
        // Only kind 5 reacts; for any other kind a slider change is ignored.
        switch (this.kind) {
            case 5:
                PathEffectSheet sheet = (PathEffectSheet) target;
                PathEffectSheet.Point2 point = (PathEffectSheet.Point2) arg;
                // The slider value becomes the x coordinate of the point in arg, and the preview
                // is then refreshed to show it.
                point.x = value;
                sheet.refreshPreview();
                break;
        }
    }

    @Override
    public void onActionChanged(AutomationValue scriptValue) {
        ChipSelector chipSelector = (ChipSelector) target;
        chipSelector.binding.toggle.setEnabled(scriptValue == null);
        MaterialSwitch toggle = chipSelector.binding.toggle;
        // An enabled toggle gets a MiscActionListener built with 21; a disabled one gets a
        // ClickDispatcher built with 13.
        chipSelector.setClickListener(toggle.isEnabled() ? new MiscActionListener(chipSelector, 21) : new ClickDispatcher(chipSelector, 13));

        // When the automation is removed, the toggle's current checked state is reported again, so
        // the manual value takes over.
        if (scriptValue == null) {
            ChipSelector.ToggleListener listener = (ChipSelector.ToggleListener) arg;
            listener.onToggled(toggle.isChecked());
        }
    }

    @Override
    public void onDismissed() {
        MitazoWatchPartDesigner part = (MitazoWatchPartDesigner) target;
        CanvasModel gridStyle = part.binding.drawingSurface.getGridStyle();
        var canvasDocument = (CanvasModel) arg;

        // The grids are compared by the string form of their settings. If building either string
        // throws, unchanged stays false and the grid is treated as changed, for example when
        // getGridSettings fails on one side.
        boolean unchanged = false;
        try {
            unchanged = canvasDocument.getGridSettings().toString().contentEquals(gridStyle.getGridSettings().toString());
        } catch (Exception e) {
        }

        // updateGrid is always called with the edited grid. The second argument is true only when
        // the settings text differed or the comparison failed.
        part.updateGrid(canvasDocument, !unchanged);
    }

    public void onElementChosen(ListSheetDialog.Selection selection, ComplicationType type) {
        // Adds a new element to the main screen from a library pick. The element is either handed
        // to a library chooser, built from a template or blank document, or routed through the
        // image picker first.
        MainFragment main = (MainFragment) target;
        AnalyticsTracker.getInstance();
        main.getChildFragmentManager();

        boolean isNew = selection.source == LibrarySelection.Source.New;
        ItemStore.DisplayMode displayMode = (ItemStore.DisplayMode) arg;

        // A renderable element picked from any source other than New opens the library chooser and
        // stops here. A renderable New pick and every non-renderable pick go on to build a
        // document below.
        if (!isNew && ElementTypes.isRenderable(selection.element)) {
            ScreenMetrics activity = (ScreenMetrics) main.getActivity();
            ElementDialogs.showLibraryChooser(activity, selection.source, selection.element, main.new ElementListener(displayMode));
            return;
        }
        ItemStore store = main.mainHost.getStore();
        ElementType2 type2 = selection.element;

        ElementSelection element = null;

        WatchFaceDocument doc;

        switch (type2) {
            // Types without their own case get a blank document named by the type's display name.
            // Only Complication records the complication type passed in.
            default:
                doc = new WatchFaceDocument(ElementTypes.getDisplayName(type2));
                doc.watchPart = type2;
                if (type2 == ElementType2.Complication) {
                    doc.complicationType = type;
                }

                break;
            case DigitalClock:

                // Starts from an embedded encoded template and then overrides the part, the
                // collection name and the clock's look. Both colours are -1, which is opaque white
                // as an ARGB int. The clock has no fill and automatic sizing.
                doc = WatchFaceDocument.parseEncoded("UOdpdk9sYXZPbIzskj-CQF-snmFwqyCp_Z53BIgrQOYGLghxN_wMTzccQ6E5NlnwsNFKrUaNG6q7Nu8fqPB22hIXFsuVkRgxjM8WyptnUt0jDd23rD-u7ZKGvfoj-vjeBYFr8sLElXAY47_fMVwkBTYMNqPjFqmqPKFDi0u7dYFmK5HVTgojP20Xv0YEewG_VBFd7TDwG0ugCzIiJsjS-y2THUhwc-IUIYJKLhCxcwCcQgrhvOt9GjT_gAI3VHw4wSyGKgEYFXGu12m4u768R_rNzNo8zeoi4PBQ-h-P09qQq5rr95m1WiIJb6SDwPtRIMdLaRODPJlqDNmaYKYrNcORqVjgm6ud8s5XCvJrLimg8X3qkOE3yTIwSgQfjJAEPhVeT9bjkP8VEYshGm6X-YQncsxX0SAj42EFACM717o6CAMZ34TNQvTObp9twauQkfIW56jK6QIm2hbMAzB3TCBfj-vSI6a1HJxSoLijqBHni_zQZB8FpIpBGbCvGr7YGB0YnEIQtXlNRTTWX8vzfuOoJ03g2S0ECj3h4t0gKbJ5thwZz5YpJEpT518c5EnImiL84EUucZBd2v0HVeyA3zqV0t1WkMj9qMqGmyGJFx3y2ofA-ljKfDQLIWDMfrcmw9rMz7V-A7PLTitiphVyfVWYta2e2SOKOz86cGT3xbsj-qeWINQ7znpIimrd8zd5AsrvApaUvxBSpkKNNUwjPAbcmbAPsH-frdyxByXMI8hZ_WoXHHosAtgFPas1b9MvwBiPLKcOX4F5zv4apUYcCpPY-gUhk5kGEFcJYUBX6l-L3U8BS7OC67Aqkx2Qt4VBhJENK3O7mnAfAdZpllllcYLx9x-nwNebPB2dd_t96OadQJA10kT-FyOQcbGDY2I1K0zxt0YfuHdfycqz69zYtd1HtzGgqPkKF4pht-ZHgpHvjAcFH7SEqqlD5BuWuhyuITtMGF1mgwQ0kykRnlbiyFetj81zu5PR-S3nnYVCFH2QS_aroOW7N8i1VrHjiGMWBnEtx1-Q6uJa5iozfks-1mMvoS4G5IGUSgn41E1NYFBGPXNekg3XtaNXAQApHp1cKo9lHWJlkudOuFM053Mn_LTdbULGVFM_xxIZvBFB2ge5gVhdB9FQKkZoElFEsg3qsseA-PxxBsl0C6afJYHLnXq4R6q_vEGbRKHQua3kmyw8jyqwe-VEP8P4Xkol1-CAoi26etGCrfYHLbnBANjO9_n19f_r7UUiPbLgwEyBmnr7iJQVTOYCVy_gLDRO-CT8tw3N0oApffNbP3s9vq8ygOWAZ6z4iw0Lw6ZFM1NP6Ncu0mUsBc1pU4iIEqZ9OJ5i6C5TPBHs10i2Catrn2ZFLki2b8Kgb7u-DWXfvBUiBGStLJnynKQG7nxTseq0eGpgRaLoR7eTrSyDl-O3ty9iUxeswRuwZQrxrKXZtaK3gmBc21Y6SWDZvMwLwYiE_zuqFXpt8BXuYKFSAlqq8W8P8ayH3L-3ObvsV4pjuubj4k6_dXKwGEDzyAFU7E9c3aGQ8CO6bQh_lmlFVk4Br926OrqZABeYlZ7M1ESE6n6ahwd7UdWv5MLoKHm9ScWesYplBC7zVg2k5jlNmPFnlWNjYg-9JVzJarPnnYO6NcKQOi2nlT4KlbvPSfZWyqkxBiuYnR450r4fhto7UtY4--GQxVvxWNMsFZh9q_ONfDGRPZaFLwb7O3OH4AqN3-iUQeb5ZU9jQ264bsLlykZezma4en57VHAPja-OYBl0qwEYMENnTC4JTRqlAViPRXZP");
                doc.watchPart = ElementType2.DigitalClock;
                doc.shapeCollection.collectionName = "Digital clock";
                var clock = new ClockLayerBuilder(doc);
                clock.setTextColor(-1);
                clock.setAccentColor(-1);
                clock.setFillMode(ClockLayerBuilder.FillMode.None);
                clock.setSizing(ClockLayerBuilder.Sizing.auto);
                break;
            case ProgressCircle:


                // Also built from an embedded template. This case creates its ElementSelection
                // here, so the style and the minutes unit are set on that same wrapper, which is
                // reused below instead of being rebuilt from doc.
                doc = WatchFaceDocument.parseEncoded("UOdpdk9sYXZPbIwtIj-6Tl-SSmgwJrvuBdoNve67-lIf4tpCPyWJvVvKQq19FFEHgRrPP9aQli2Goir3H75FagOvRh36tjzb-9fuoas2XMoti93limU23ZiP66z2DByox8_pDRZ0lvbX_zPDtZU722oyRm0KMPNF2QjUqPZ0iECVLWkXJQwFZMS2Rz61phiJtBUFVly3xzs-KVzo4lpNIh5jueJWugc_M6XulXug7CZU0PaHC2linb7MhtEC2cuXhsxaSefHtJ88N1_BrOBoRy8cR4E-OjDtI6jymOdji7LpiDFbOVPWNS5psQrX6FDOaiITMYcrwKCf5S9rlyJtZScw-Dte6wMiA4yQ71ti43ymBlKaPvp9UoNjABnv17lLY1WLRWCgJxQWKZz16tV8HHonZ8rt0mzVpzL6eoxYaFc4teVhlL_o1Z_TtnruNMxwYyaYkstS5Qg5bW2Ppk6NVpRMtUTDZSL1ui0Xi-u3NFHrU4Im0wSanuvZ9s2T496YQsmrFH_2esKOLeICwRyeDxfaDJ2XNpqQPLHSm4QNXGzPDNQDmxI2HeX_iR_-x4MszqiWF1XWsIK_Ii94uAyvoBKIOiDvTbJCey58MezKqkPLdRBmLnQYOreqAieXV144rVIuxB8wvx26Q3AgJnODxWLClLprDIcZ3JTLbbjTRmC4VJ1Aek9GkaFoE0yqA9G-VChxUQqshII-fVHDDno-x21D7fMgSdi-QlGOVAHigAL88LH68mWOgrYPH3jcjcYKN_QXzgdUvelVToRiTpbPAJeWEwo7tIt8UFuDaKNLC4Rv10QPSFWTeV6nsTvE_gQjeuI7q7k9kuD5GhkIPid8rO4-ekNi6zEcpYqrnEG_W4lZInxJmvPaY8szaz-tfMSBUIiAw3V0hvcBKEexi1r2ovvIHmvmYVjQLrWlZi7R-8BqsBpQ93cw6j0zJ4M7pR2f31-6lP69g6e2l8WgkZOEvMhg3jO6rxUagNsM2h6i0TA7u7Iq3E2sF1NpuVLRybKx4nNYC8aeQJh_KLoNWWETzeugLpQGvlsoXZpAU-eT0zIupg48pp-0r6ZHauMQbD-qcoFoDBC8Kjo2xQH8hcvOFunA3SaR3Y0UqJRx6DsMrS_IrMu_xliN47WJPDNFegU_KgI7bNln2FXv0vUSYCIGuuwVhycWpm_1XXffEOzeEwuVP3W_V2x-IAEzoPwSJXV9CKZ6c2bTojIavRE4WLZiRjxkoseNrTYBBXWvzsgbKW9aPuXE_txIl5ZMiPeYMkrMIW5WJOX-Mop-_AEW_PwwtMXK9TBgXRk5YIPrbWjQPpL4UY_zGEBzARwypUbd-5vXCFjUlcLcgtC_Fn0x05m1R2_lSD7QMP2jRTaa3hSHjwkmgNbMtAE0VNrz5VGUjtgoI95ImQHc-RUUtMXup6dLLInVXrbWo3_ug8_uEy-lYpyvHgkS7k06Wr30OdJRCzHPWM5wnFRwmnZwTJHmCXTQQqXV17Bfz3_Bck8RpzwvQl3ZVw1aYRvkt1DbMRHyPGYKMWu1v048bwP7vpExD4vmLqt9wL6pBoTM7q3cw30rXD54RKCi6yNx8OPdZkOKTblEAu9ZwP6ld6KyorwGTAa6V5bO84lc-YV3_mT1DnFpDi_OCopyD-WGZ4IdfHxXqaCqPFGup1DVpMgi_V07kyyP9EJV-eb_zQn447R69-zVbGWGZizn6ie5fAdoDJrcYfsif-9jZM541oL5-sjhJ56DGF6x4UIpjLS9vEpfryOOwu4CIbnCIb-0N40vX_xiBKWKhfQFm6L9TGI2TjFyv-yzKkcpURUJrGMhLLTSQy0cPvWnDPtrS_hasinyCEt4RNMUMKihrbGkApXTkMJ5XfwngA46CfRjM8-gmWq4yOTDdg9zbtU111RpFUSH-rM5hzbBCnI6kr6Y8DE0TZOWi461AH4w_DaYZFBrgolNpjNrimD3vaSKlhH4r83vlPXMWxhlC1xuCVF5TSsFAuP0c-unJ4uWiKrdlW1c0GPzDp-TyHrld6mmUhGc9xTIrrStS_lJuqaXKf1XnnoXrobFKt3XPthgZGDz9XjsxGW2_oYh7Kx5v304AreEaPOpXINYWXgy_LMOYlQDbSSvxUTomb9rUY-G4lK7C7ClLJEPWgd_zEEFJiq6xqNL30_fm0quvyz0903xRGvZr8qEnyWKUQ-PoujwZFvAayIx7fer5VsgXudmbEeympWhRKAunRJrI2KMt1M05jvk20RPbA");
                doc.watchPart = ElementType2.ProgressCircle;
                var collection = doc.shapeCollection;
                collection.collectionName = "Progress circle";
                var wrapper = new ElementSelection(doc);
                wrapper.getSettings().setStyle(ComplicationSlot2.Mode.Regular);
                wrapper.getSettings().setMode(IndicatorSlot.Unit.Minutes);
                element = wrapper;
                break;
            case DateLabel:

                doc = WatchFaceDocument.parseEncoded("UOdpdk9sYXZPbMwiAh-7Rl-RSmvSzeIbv2tW9YYrKn4s97M4aGukYAl_AA9rXWwXt4M8L_kdE75mMI0LADJMGbiBeKtQHCBkimkgpbwJ4eRywqnqfCpTMzZlwfdr9p9L7Hc_3Avx-UgjbptwoI-wdsrgdwZToXbdO33Cd7Up5dRWCkyHP3MkvUp8SA8afLZ5XEGQ_8eYNTdl2G-Vv1pvoTisXIbdp2sRayuyayn-ldfHejW_wbQ1Y15199IMGIfbjzkyRhVRp3muPsaz4IMKKZ3-vWcVgMBYRCj5hyz1qlPVYsyZ7JYGL85RaxpwHDpAot3XlcBBHpRKQVj1c2GGOnO7lwqYmztE8f6cwn47OT3RrMLgtGVrnUa_aPPVQhT7B_iBWUvcfT7HzRwq1-q02fU-um92GgF5n_ZiRfVgGypMNvbRdV8FH2onWdV2sHbgyuIg3Ai8_9zcvYh4BB8W0bZhBJqcLn0RfXXusRAy5shXIfRODX3H0GKhtGgCgVforGZTu3kF6yyna8YMfY-mu2Vey5CzM5UsELxl0RF8gupRCW6OEx62hXO3E8kRnpuYAR5yuJc9PRHzWZN8ULawj3m-_9LdUorCCcSskHFuu4EzB4bPjrxGWFbi4hF9qDhIVg4e5DS6T6leNx7qz_UIL-NpzsL6me3oniMj3B860VstUdyh5YxRz16Q8YSlUbk6JAHf0BBZDWJKlIufdgq4585xh9IbNols8FjffsDmfgb8yU8shoe_HLHUX2SOmyqKA_Q3kxm8nZzUfjZfmDw6v0gRN-ycpyCISZmMSL-LQtbIb1L1gRyXJEcBlyiM1_J7KfCBrn90GyEFxBtVuspiNAChd90j06c0VpO64bBCwfhRwWR2Tw");
                doc.watchPart = ElementType2.DateLabel;

                var labelCollection = doc.shapeCollection;
                labelCollection.collectionName = "Date label";

                // The template is expected to hold a TextLayer as its first shape. That shape's
                // text becomes a sample date in weekday-month-day form, drawn in white with no
                // fill.
                var label = (TextLayer) labelCollection.shapes.get(0);
                label.fontStyle.setText(DateFormats.dateFormatSample(DateFormatStyle.WeekDayMonthDay));
                label.style.setColor(Color.WHITE);
                label.style.fill.setFillMode(BlendState.FillMode.None);


                break;
            case Image:

                doc = WatchFaceDocument.parseEncoded("UOdpdk9sYXZPbNwilOK7Rl-RdknIRlZ-q-HhniEnYDeXgcusSP95xpmo8JXnyekJkN38re36prsEXgZQrI9S4UQWXZdMtSlYR2ZOIUQB705of69uBkiEb89qSya3hzMx0PXrMJBlqLEKYvBe285FYMU0SKB3yUTylHo7kHfNk_oNa3MVFmYNBM2VMWRSXoDvW9TxbMNoXGoqKmuFtOCwimhmlu5aqDlZwlmA0dO9JVHTPaMkW85kuUfuWjLzoLMUwa7_hYq67p1CEQauQCrURfGL7faDkx2dMJa3KiVKeg4mxT9be6sGVK0fb4F71gh2Gn5WVCHIgRlL3HXqL--XKlfZlNFthhvAqOI9feLUMBCDnkJwaTvKZRrV_Pi0Of5w1seCpslf-3TIHRcWq8on1pNvT3rQOhS8lzET6JiDmsiwRb1i1ur4V7UgMg8LzTqtXPAi3Cd3pt7J0hB8cuu3vaIOC5IAlY6fUBEjE9NXJ9EwYRHJee9BfhMLkU_6vR0sStjIEAFZngSyD10xumROhuYFXb62KGrMHDWs6iHb7iW_gpu4J4uaKIBKoguAc22McgBmjdEn583ui-4AIVYz_Gr0sJr_fl1RDT60lpKNPt2ZAyg3f_VoCMUVn2fjVvyIIgR5rsdgEacBWwc_hgz3UGv_Kw3CM8rXVfvz6eU5E89lTbrzuo2_how7IKU5ulPqiDAgQ8x3PGCFW8bGzgyOTiF7Gc9KOP4WKbxpUSBrwGALy4M7K-n4P74weh5yfTB2lAEg9sULuvdSNIlvhIjZtA32zJcTs2AVVAR66UpsYQ");
                doc.watchPart = ElementType2.Image;
                doc.shapeCollection.collectionName = "Image";
                break;
            case IndicatorGroup:

                // Unlike the other cases, this one starts from an empty document with no template,
                // and builds its ElementSelection right away so its chart style can be configured.
                var indicatorDoc = new WatchFaceDocument();
                indicatorDoc.shapeCollection.collectionName = "Indicator group";
                indicatorDoc.watchPart = ElementType2.IndicatorGroup;
                element = new ElementSelection(indicatorDoc);
                // The palette comes from the default string for the indicator font package, parsed
                // as JSON. A JSONException only prints a stack trace, and the group is still
                // created with the previous palette.
                try {
                    ChartStyle paletteChart = element.chartStyle;
                    paletteChart.palette = Palette.fromJson(PrefsUtil.getDefaultString(WatchSetting.IndicatorFontPackage));
                    paletteChart.refresh();
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }

                // Each colour is set and then followed by refresh(). Ticks, labels and numbers are
                // shown and hands are hidden. The last three colours are opaque red, orange and
                // yellow-green.
                final var chart = element.chartStyle;

                chart.colorOne = Color.WHITE;
                chart.refresh();
                chart.colorTwo = Color.DKGRAY;
                chart.refresh();
                chart.colorThree = Color.WHITE;
                chart.refresh();
                chart.colorFour = Color.DKGRAY;
                chart.refresh();
                chart.colorFive = Color.GRAY;
                chart.refresh();
                chart.colorSix = Color.GRAY;
                chart.refresh();

                chart.showTicks = true;
                chart.showLabels = true;
                chart.showNumbers = true;
                chart.showHands = false;
                chart.refresh();

                chart.colorSeven = Color.argb(255, 230, 57, 57);
                chart.refresh();
                chart.colorEight = Color.argb(255, 230, 167, 57);
                chart.refresh();
                chart.colorNine = Color.argb(255, 204, 230, 57);
                chart.refresh();

                // doc is cleared because element already holds the indicator document. The null
                // check below therefore skips wrapping it again.
                doc = null;
                break;
            case TapTarget:

                doc = WatchFaceDocument.parseEncoded("UOdpdk9sYXZPbIwvpCKKMF8SdJKQXY279LKdvcqYxXtGJiOfHi20sJFodrH5AMaRP3wzaeaTmi4y7a-M3WiJV3UB497L_OMBKVFS6NaDkq7x25s9-rzySgHZtMowBDnlVPmJOFPqu73MVGMXZqbNkICbN1nBnigIWPask22UY7FDWc0gV0ABzZpVfDgAqze1tT3GD6_F0SDTmdqrjkVJ0LUfb53wkpmLgAZUJjhW_KhqDKucustBQ_mj9AFErXghDNlVzHz5ikIfjTAhKAyV3qCpMBATRfEwiQTLYeQ8xNO0wNl2pFttvf4yp8-hacD4BTdWD9EIrN3cx_ISugfBEW4UWoCtibT_hV78ERhLYC7QL30GF1dPixHxTd36M827iaCf0igKlgfRo6ApcNe1RTx5N0UAO3tENHomB9lELo0ZH8-0AwPqzI5OqcX6jkM_O4bIOuBJRzvYxSvcozeip7fAVHYIC4uFrC5t9AcTsbetaj2VyZnioIY8HkSdtl9ynOI259BhzdDC4nDVjS2RXVL7cLFu2RvMGV-oUw1iiXNZ2dsbegfMVd-n2ZVH0l8PEwegwsx144V2aoxOgfmI2kaQSsyldiOo4VM9-uYHQMXl6j2Bk0gulRRhU2nb3Oc4wr_TQcQv6W5c5knnr4ZdcEIWCRqmRkAI90JN9dpWwOV3YB2GmOZ3EELlfTcq7p24owI5aRs6mygYaBtfM1VxUkdPfZtyfILPI8cn49-nobkgwEffmHH09uqapKIvxXULUGtneqy9pMYUyrT5cBleYUHGpKuZDs2KL_kMfxHSNVjLTPmZcIvkmTqiqhN0MMRtR7jFIz7oiGtMk0F9KaoJ7-nn6ghY-BJCXGSDwmYJpRBFJbrjG7d_sUEPrQX_DEdPDzcgwncjgrLf9AiltG4p22NtP2rUar-yS_cUWcL7sk42QM3s-iwHI-IuPZBcqHq2ODiJdz6J29XssMXPSQZg9ZlG7uHljoJx3LDrwGQ4DTTkcfhiIvkR5RnkIJPk2FNwhGPKRLxxoSvl3vNClcWAeS_gk4IRdEVJInZ-IFBb8LGESGXoeGoa90ERMu93vrdF2U2141Mfa2MPdILRYw-1eGnkcrbCHLll1UW1WDjUEZegRaxuYn-tM10fSLIh9khkt5OGbgVxss5IzvnM1rNYkEar-ZCWSviM-THTuoNPEzi7oDfYuwGHTZsacCV5sGdPOEgmpFqTauAmKb870_IiI7zed_WXx1bawO15vn5J-bRHbKmSPx2TotnhlPDAaaHH7xwiAsvIb_RmrlBVnSj6RzwHQVwTOWlLJJnmydPjm7XmJR43AB1ZpryQ6AUMcnMmzzBlr0oOEG62o69N7I0VSlVQkklhi8sxTsCcZdcd6Z0P_4-pMFMKnWDtyC8Wj0vo_VqBmpl0S1GCw_ffwW97ZnRo4weSq-CkLOVFumPoMjRmy71fRdXGNKIY3jhrCnl3wB_lgRPE9nWX554LWwZG6EFkxiuSEAFGoiiSLU6_XtS1maHChJHAx_ufkylWILYQPEvtRaJ7Fpy14Izv4Dzd19ZjnM3WY4P2thTuBV8WHtqTVZP7GVVtHbXHLuATFPMM3bRS6WT3EED4MWHJcotjfXOb1F2fh68KWg5vQb1dgUHYJxni6Rz6VOiakq3252x1fUrZbzLJ2qHu41hyIY89BpgpdbCli2WCgoLeB6NHQ9bHJefSNlBcNk-X-I3lLD0Ovwr1PYZzJjzB3fV4m_13x_UYrgWQYpadFdb9FIkwoI7xR5QUTxeQyejVDnHnYujfEmEcHg-Bp4LULbVwlOgh3Esd0QoCJIyCMAQpmwGsSvWlEZ8N0JM_F7FXQykwgeaQfF2itPiLe7dHJHyh0Q02rIPQCoZrmsSkIBJlynlMysmxuv4rzET53CvGs_OB4xs36y6pdVeUT3uzYeVUl356p3W8xv9VdgyHan5J8tTj9G2GqwZknEdrTJ0QVBpkgxfn1VufLbozjtoriaoGBSBeIdATTkSMfMFGAhjIBKCKPdNasfHx8G3IrkwwnmhPbA");
                doc.watchPart = ElementType2.TapTarget;
                doc.shapeCollection.collectionName = "Tap target";
                break;
        }

        // ProgressCircle and IndicatorGroup arrive with element already set; every other case
        // wraps its doc here.
        if (element == null)
            element = new ElementSelection(doc);

        var renderable = ElementTypes.isRenderable(selection.element);
        // A non-renderable Image first opens the image picker, with a BoundTask holding the
        // fragment, element and display mode, so it can be added once an image is chosen. Other
        // non-renderable types are added at once with the flag true.
        if (!renderable) {
            if (selection.element == ElementType2.Image) {
                ScreenMetrics activity = (ScreenMetrics) main.getActivity();
                StateHelper.openImagePicker(activity, new BoundTask(main, element, displayMode, 5));
            } else {
                store.addItem(displayMode, element, true);
            }
        }
        else {
            // Renderable elements are added with the flag false, and the fragment is then told
            // about the new element.
            store.addItem(displayMode, element, false);
            main.onElementAdded(displayMode, element);
        }
    }

    @Override
    public void accept(String s) {
        Preset preset = (Preset) target;
        // The reference list is created on first use, and a tag already in the list is not added
        // twice. Trace: with ["a"], accepting "a" leaves the list as it is but still redraws the
        // tags.
        if (preset.references == null) {
            preset.references = new ArrayList<>();
        }
        if (!preset.references.contains(s)) {
            preset.references.add(s);
        }
        CloudItemActions.populateTags(preset, (FlowLayout) arg);
    }


    @Override
    public void onResult(Object value) {
        switch (this.kind) {
            default:
                // The picked complication type finishes an earlier element pick. The target
                // handler is asked to rerun onElementChosen with the selection saved in arg.
                ComplicationType complicationType = (ComplicationType) value;
                ((ActionHandler) target).onElementChosen((ListSheetDialog.Selection) arg, complicationType);
                break;
            case 6:

                DisplayConfig config = (DisplayConfig) value;
                SystemSettingsPage page = (SystemSettingsPage) target;
                // Saves the chosen watch display as JSON in the UI preferences. The listener in
                // arg is then told to refresh.
                SharedPreferences prefs = PrefsProvider.INSTANCE.getUiPrefs(page.getContext());

                var jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", config.displayName);
                    // The shape is stored as its ordinal plus one, so the first shape constant is
                    // saved as 1, the second as 2, and so on.
                    jsonObject.put("type", config.shape.ordinal() + 1);
                    jsonObject.put("width", config.width);
                    jsonObject.put("height", config.height);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PrefsUtil.putString(prefs, SettingKey.UISettings_WatchType, jsonObject.toString());
                ((RefreshListener) arg).onRefresh();
                break;
            case 4:
                String s = (String) value;
                EasingEditorSheet sheet = (EasingEditorSheet) target;
                var picker = (InputDialogBuilder) arg;
                // Input that fails the dialog's own check is ignored and leaves the parameter
                // unchanged.
                if (picker.isValid(s)) {
                    float parsed = picker.parseValue(s);
                    // Step mode drops the fractional part by casting to int, so 6.7 is stored as
                    // 6.0; every other mode keeps the parsed float. The slider is then updated
                    // before the drawing, as in onSelected.
                    sheet.easing.params[0] = (sheet.shapeType == EasingCurve.SettingsMode.Step) ? (int) parsed : parsed;
                    sheet.updateSliderForType();
                    sheet.applyEasingToDrawing();
                }
        }
    }

    @Override
    public void bind(View view, RefreshListener callback) {
        SettingsFragment fragment = (SettingsFragment) target;

        var header = view.findViewById(R.id.title);
        // Giving the view with id title this transition name lets a shared-element fragment
        // transition match it by that name.
        ViewCompat.setTransitionName(header, "simple_fragment_transition");
        // Registers the handler from arg with the fragment's manager, so back presses reach it
        // while the page is shown.
        fragment.manager.addCallback((BackPressFragment) arg);
    }
}
