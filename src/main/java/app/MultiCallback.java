/*
 * Routes callbacks from many UI components through one class. Each instance holds a kind code and
 * a target object. Each interface method casts the target to the type its branch expects and acts
 * on it. The caller must pair each kind with a matching target, because a mismatch shows up as a
 * ClassCastException when the callback fires. Branches cover a picked profile image, a watch
 * preview bitmap, tap action tab titles, publish toggles, numeric input checks, fitness provider
 * and time zone rows, backup import, help links and stored preference values.
 */
package app;



import app.async.AsyncLoader;

import app.billing.AnalyticsTracker;

import androidx.viewbinding.ViewBinding;

import app.calendar.ThemeColors;


import app.cloud.CategorySource;
import app.cloud.card.CloudItemViewHolder;
import app.cloud.DesignItem;




import app.easing.ui.BaseBottomSheetDialog;
import app.dialog.MessageDialogBuilder;
import app.dialog.InputDialogBuilder;
import app.dialog.InputResultHandler;
import app.dialog.MessageDialogBuilder2;

import app.ui.items.VoidSetting;
import app.easing.ui.TimeZoneFragment;


import app.forecast.ElementCatalog;



import app.listeners.CallbackDispatcher2;
import app.listeners.SaveDialogFragment;
import app.listeners.SelectionClickListener;

import app.util.BlurUtils;



import app.ui.items.Setting;
import app.forecast.RefreshListener;

import app.watchface.ImageWatchView;



import app.settings2.BackupSettingsScreen;
import app.settings2.FitDataSettings;
import app.settings2.TapActionsSettings;
import app.settings2.TroubleshootingPage;


import app.stepper.ChipSelector;


import app.tapaction.ui.TapActionPickerDialog;

import app.ui.TimeZoneBinding;
import app.ui.ActionBarItem;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import app.ui3.SectionedList;
import app.ads.SyncData;
import app.easing.ui.AppListBinder;
import app.easing.ui.FitProviderFragment;
import app.easing.ui.RowBinders;
import app.easing.ui.ToggleClickListener;
import app.healthconnect.HealthRepository;
import app.ui.ListPanelBinding;
import app.ui.enums.FitDataProvider;
import app.ui.enums.FitStatus;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.R;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

import android.content.Intent;
import android.net.Uri;
import java.io.File;
import app.files.ImageFiles;
import app.listeners.EditProfileFragment;
import app.result.LaunchCallback;
import app.result.LaunchResult;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

import java.util.TimeZone;

import java.util.TimeZone;


/**
 * Some methods switch on kind, while others ignore it and always cast target the same way, so a
 * given instance is only meaningful for the interface its kind was built for.
 */
public final class MultiCallback
implements AsyncLoader.Callback,
CloudItemViewHolder.FragmentProvider,
ChipSelector.ChangeListener,
Setting.Setter,
MessageDialogBuilder2.InputValidator,
SectionedList.SectionBinder,
VoidSetting.Binder2,
TabLayoutMediator.TabConfigurationStrategy,
LaunchCallback,
BaseBottomSheetDialog.OnResultListener {
    /**
     * Selects the branch inside methods that switch on it; values without a case fall to the
     * default branch where one exists, and onActivityResult acts only on 3.
     */
    public final int kind;
    /**
     * Owner the callbacks act on; the type it must have depends on kind and on the method called,
     * and it is fixed at construction.
     */
    public final Object target;

    public MultiCallback(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public void onActivityResult(Object object) {
        // Only kind 3 does anything; every other kind returns without reading the result.
        switch (this.kind) {
            case 3: {
                LaunchResult result = (LaunchResult) object;
                EditProfileFragment fragment = (EditProfileFragment) this.target;
                // A result code of -1 is Activity.RESULT_OK; cancelled or failed picks, and
                // results without an Intent, are dropped without cropping.
                if (result.resultCode == -1) {
                    Intent data = result.data;
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri == null) {
                            // no picked content, fall back to the camera capture file
                            File file = ImageFiles.getCameraFile(fragment.getActivity());
                            if (file != null && file.exists()) {
                                uri = Uri.fromFile(file);
                            }
                        }
                        // uri can still be null here when the Intent carried no data and no camera
                        // file exists, and cropImage receives that null as is.
                        fragment.cropImage(uri);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onBitmapResult(Object object) {
        Bitmap bitmap = (Bitmap) object;
        int mode = WatchPreviewView.DEFAULT_STATE;
        WatchPreviewView preview = (WatchPreviewView) this.target;
        // Nothing changes when the preview has no static watch view or the bitmap is null. A
        // recycled bitmap is not set, but the view is still made fully opaque and VISIBLE (0), so
        // it keeps showing whatever image it held before.
        if (preview.getStaticWatchView() != null && bitmap != null) {
            ImageWatchView staticWatchView = preview.getStaticWatchView();
            if (staticWatchView != null) {
                if (!bitmap.isRecycled()) {
                    // Errors from setting the image are printed rather than thrown, so the view is
                    // still revealed afterwards.
                    try {
                        staticWatchView.setImageBitmap(bitmap);
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                staticWatchView.setAlpha(1.0f);
                staticWatchView.setVisibility(0);
            }
        }
    }

    @Override
    public FragmentManager getFragmentManager() {
        // Delegates to the fragment manager of the adapter's view listener, so target must be a
        // CloudFeedAdapter whatever the kind.
        return ((CloudFeedAdapter) this.target).viewListener.getFragmentManager();
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int n) {
        // The tab position indexes the picker's pager modes, and the title is chosen by the mode's
        // ordinal. Ordinal 10 gives the default tap actions title, 0 through 6 map to the fixed
        // labels below, and any other ordinal leaves the tab with empty text.
        int ordinal = ((ElementCatalog.ActionMode) ((TapActionPickerDialog) this.target).pagerAdapter.modes.get(n)).ordinal();
        String title;
        if (ordinal != 10) {
            switch (ordinal) {
                case 0:
                    title = "Nova views";
                    break;
                case 1:
                    title = "Watch apps";
                    break;
                case 2:
                    title = "Watch actions";
                    break;
                case 3:
                    title = "Phone actions";
                    break;
                case 4:
                    title = "Tasker tasks";
                    break;
                case 5:
                    title = "Phone apps";
                    break;
                case 6:
                    title = "Phone shortcuts";
                    break;
                default:
                    title = "";
                    break;
            }
        } else {
            title = "Default tap actions";
        }
        tab.setText(title);
    }

    @Override
    public void onCheckedChanged(boolean bl) {
        switch (this.kind) {
            default: {
                DesignItem design = ((SaveDialogFragment) this.target).design;
                design.published = bl;
                // Turning publishing off also clears featured, so this toggle cannot leave a
                // design featured while unpublished; turning it on leaves featured unchanged.
                if (!bl) {
                    design.featured = false;
                }
                return;
            }
        }
    }

    @Override
    public void validate(InputResultHandler callback, String string) {
        InputDialogBuilder dialog = (InputDialogBuilder) this.target;
        if (!dialog.isValidNumber(string)) {
            callback.showError("Please enter a valid numeric value");
            return;
        }
        float value = dialog.parseNumber(string);
        if (dialog.hasMaxValue && value > dialog.maxValue) {
            callback.showError("Please enter a value within the bounds");
            return;
        }
        if (dialog.hasMinValue && value < dialog.minValue) {
            callback.showError("Please enter a value within the bounds");
            return;
        }
        callback.confirm();
    }

    @Override
    public void bindView(ViewBinding holder, Object object, int n) {
        Object owner = this.target;
        switch (this.kind) {
            case 16: {
                // fitness data provider panel
                ListPanelBinding panel = (ListPanelBinding) holder;
                FitDataProvider provider = (FitDataProvider) object;
                FitProviderFragment page = (FitProviderFragment) owner;
                boolean connected = SyncData.getInstance(page.getSafeContext()).hasFitPermission();
                FitStatus succeeded = FitStatus.Succeeded;
                boolean active;
                // active holds only when fitness permission is granted and the phone settings name
                // this very provider. The status comparison reduces to the permission check, since
                // it yields Succeeded only when connected is true.
                if ((connected ? succeeded : FitStatus.None) == succeeded && SyncData.getInstance(page.getSafeContext()).phoneSettings.fitProvider == provider) {
                    active = true;
                } else {
                    active = false;
                }
                // The button reads disconnect for the active provider and connect otherwise; the
                // Health Connect branch below may replace it with the install label.
                panel.button.setText(active ? page.getString(R.string.keywords_disconnect)
                        : page.getString(R.string.keywords_connect));
                ImageView statusImage = (ImageView) panel.indicator.indicator;
                // The indicator is VISIBLE (0) for the active provider and GONE (8) otherwise.
                statusImage.setVisibility(active ? 0 : 8);
                ThemeColors.animateIn(statusImage, 300);
                ToggleClickListener clickListener = new ToggleClickListener(page, active, provider);
                MaterialButton button = panel.button;
                button.setOnClickListener(clickListener);
                String title = provider.getDisplayName();
                panel.secondText.setText(title);
                int ordinal = provider.ordinal();
                // Ordinal 1 gets the Google Fit text, ordinal 2 the Health Connect text, and any
                // other provider the word None. The icon below follows the same split and passes
                // -1 for other ordinals.
                String description = ordinal != 1
                        ? ordinal != 2 ? "None"
                        : "Health Connect gives you a simple way to share data between your health, fitness, and well being apps without compromising on privacy."
                        : "Google Fit is an open platform that lets you control your fitness data from multiple apps and devices.";
                panel.firstText.setText(description);
                int ordinal1 = provider.ordinal();
                int iconRes = ordinal1 != 1 ? ordinal1 != 2 ? -1 : R.drawable.fit_provider_health_connect
                        : R.drawable.fit_provider_google_fit;
                panel.imageView.setImageResource(iconRes);
                FitDataProvider healthConnect = FitDataProvider.HealthConnect;
                View appsContainer = panel.innerLayout;
                if (provider == healthConnect) {
                    Context context = page.getSafeContext();
                    // The install label replaces connect or disconnect only when the device
                    // supports Health Connect but it is not installed.
                    if (HealthRepository.isSupported(context) && !HealthRepository.isInstalled(page.getSafeContext())) {
                        button.setText(page.getString(R.string.keywords_install));
                    }
                    ArrayList apps = new ArrayList<>();
                    // Remote config holds a JSON array of package names. A value that is not a
                    // valid array is printed and leaves packages null, which hides the app list.
                    String packagesJson = FirebaseRemoteConfig.getInstance().getString("settings_health_connect_packages");
                    List<String> packages = null;
                    try {
                        JSONArray array = new JSONArray(packagesJson);
                        ArrayList<String> parsed = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            parsed.add(array.getString(i));
                        }
                        packages = parsed;
                    }
                    catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                    }
                    if (packages != null) {
                        // keep only the listed apps that are installed
                        for (String packageName : packages) {
                            try {
                                // A package that is not installed throws NameNotFoundException and
                                // is skipped, so apps holds ApplicationInfo only for installed
                                // packages, in config order.
                                apps.add(page.getSafeContext().getPackageManager().getApplicationInfo(packageName, 0));
                            }
                            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                                nameNotFoundException.printStackTrace();
                            }
                        }
                    }
                    // The app list shows only when more than one listed app is installed; with
                    // zero or one the container is GONE.
                    if (apps.size() > 1) {
                        appsContainer.setVisibility(0);
                        // Builds a single-column list with no gutter and one section, whose
                        // binders receive the page, the panel and the active flag; both providers
                        // passed to setup read from the same apps list.
                        SectionedList list = new SectionedList();
                        list.gutterDp = 0;
                        list.columns = 1;
                        list.addSection(new SectionedList.Section<>(new RowBinders(20), new RowBinders(26), new AppListBinder(page, panel, active)));
                        app.listeners.MultiCallback sizeProvider = new app.listeners.MultiCallback(apps, 12);
                        ActionCallbacks itemProvider = new ActionCallbacks(apps, 15);
                        list.setup(panel.recyclerView, sizeProvider, itemProvider);
                    } else {
                        appsContainer.setVisibility(8);
                    }
                } else {
                    // Providers other than Health Connect never show the app list.
                    appsContainer.setVisibility(8);
                }
                return;
            }
            default: {
                // time zone row with its UTC offset
                TimeZoneBinding row = (TimeZoneBinding) holder;
                String zoneId = (String) object;
                TimeZoneFragment fragment = (TimeZoneFragment) owner;
                // Tapping a row hands its zone id to the fragment through a
                // SelectionClickListener.
                row.root.setOnClickListener(new SelectionClickListener(1, fragment, zoneId));
                String selected = fragment.selectedZone;
                // A row counts as selected only when the fragment has a selection whose text
                // equals this zone id. A selected row gets Level2 elevation and a VISIBLE check
                // mark; any other row gets Dialog elevation and an INVISIBLE (4) mark that still
                // keeps its space.
                boolean isSelected = selected != null && zoneId.contentEquals(selected);
                ThemeColors.ElevationLevel level = isSelected ? ThemeColors.ElevationLevel.Level2 : ThemeColors.ElevationLevel.Dialog;
                ThemeColors.applyElevation(row.root, level);
                int checkVisibility = isSelected ? 0 : 4;
                row.checkMark.setVisibility(checkVisibility);
                TimeZone timeZone = TimeZone.getTimeZone(zoneId);
                // Uses the raw offset, so daylight saving is not reflected. For -12600000 ms,
                // hours is 12600000 / 3600000 = 3 and minutes is 210 % 60 = 30, giving "UTC -
                // 03:30" with zero-padded fields.
                int hours = Math.abs(timeZone.getRawOffset()) / 3600000;
                int minutes = Math.abs(timeZone.getRawOffset() / 60000) % 60;
                String sign = timeZone.getRawOffset() >= 0 ? "+" : "-";
                String offset = String.format(BlurUtils.getLocale(fragment.requireContext()), "UTC %s %02d:%02d", sign,
                        Integer.valueOf(hours), Integer.valueOf(minutes));
                row.offsetText.setText(offset);
                // The title is the zone id after its last slash with underscores turned to spaces,
                // so "America/Argentina/Buenos_Aires" shows "Buenos Aires"; the subtitle is the
                // zone's display name in the default locale.
                ActionBarItem labels = row.labels;
                ((TextView) labels.title).setText(zoneId.replaceAll(".*/", "").replaceAll("_", " "));
                ((TextView) labels.subtitleView).setText(timeZone.getDisplayName());
                return;
            }
        }
    }

    @Override
    public void onResult(Object object) {
        switch (this.kind) {
            default: {
                // Every kind takes the default branch. The value must be an IndicatorTypes for the
                // cast to pass, and its arrival triggers a refresh of the target.
                IndicatorTypes alignment = (IndicatorTypes) object;
                ((RefreshListener) this.target).onRefresh();
                return;
            }
        }
    }

    @Override
    public void bind(View view, RefreshListener sheetController) {
        // Kind 25 starts a backup import; every other kind opens the support help page.
        switch (this.kind) {
            case 25: {
                // import a backup file picked from storage
                Fragment fragment = (BackupSettingsScreen) this.target;
                AnalyticsTracker.getInstance();
                fragment.getChildFragmentManager();
                AnalyticsTracker.prepareImport();
                // The file picker opens only when the fragment is attached to a ScreenMetrics;
                // otherwise the click does nothing after the import is prepared.
                if (fragment.getActivity() != null
                        && fragment.getActivity() instanceof ScreenMetrics) {
                    ((ScreenMetrics) fragment.getActivity()).resultLauncher
                            .launch(new Intent().setType("*/*").setAction("android.intent.action.GET_CONTENT"),
                            new CallbackDispatcher2(fragment, 23));
                }
                return;
            }
            default: {
                // Opens the URL of the Support help topic using the troubleshooting page's
                // context.
                HelpIntentUtils.HelpTopic page = HelpIntentUtils.HelpTopic.Support;
                HelpIntentUtils.open(((TroubleshootingPage) this.target).getContext(),
                        HelpIntentUtils.getUrl(page));
                return;
            }
        }
    }

    @Override
    public void set(Object object) {
        switch (this.kind) {
            case 7: {
                // Kind 7 stores the chosen string as the category source's selection.
                String selection = (String) object;
                ((CategorySource) this.target).selection = selection;
                return;
            }
            case 26: {
                // The goal arrives as a Float and is stored truncated toward zero, so 7500.9 is
                // saved as 7500.
                Float goal = (Float) object;
                ((FitDataSettings) this.target).getPreferences().edit().putInt("UISettings_GoogleFitActivityGoal", goal.intValue()).apply();
                return;
            }
            default: {
                // Every other kind writes the boolean to the tap action settings preferences;
                // apply writes asynchronously here and in the goal branch above.
                Boolean bl = (Boolean) object;
                ((TapActionsSettings) this.target).getPreferences().edit().putBoolean("UISettings_IndicatorTapActionsByIndicatorType", bl).apply();
                return;
            }
        }
    }
}
