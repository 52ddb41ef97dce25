/*
 * Runs one of several UI or background actions, chosen by an integer code fixed at construction,
 * and casts the stored target to the type that branch expects. The caller must pass a code and a
 * target that belong together, because a mismatch throws ClassCastException only when run()
 * executes. The branches cover designer search, account login, setup wizard steps, a bottom sheet,
 * reverse geocoding, launcher app listing, a library pager, tabs, help, a watch face refresh and
 * app bar styling. Any code without its own case pops the back stack of a CollectionViewCallback's
 * activity.
 */
package app.listeners;

import app.dispatch.AccountFragment;
import app.dispatch.DispatchingRunnable;

import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.LocationPickerFragment;
import app.easing.ui.MultiRoleHelper;

import app.onboarding.SetupFragment;

import app.billing.AnalyticsTracker;
import app.calendar.SyncManager;
import app.calendar.ThemeColors;
import app.forecast.ElementCatalog;
import app.forecast.TapAction;
import app.util.DensityUtils;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import app.tapaction.ui.TapActionListFragment;
import app.tabs.TabTitleProvider;
import app.text.TextUtils2;
import watchface.WatchFaceUpdater;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.RelativeLayout;


import com.google.android.material.appbar.AppBarLayout;
import com.mitazo.wristwear.pujieblack.cloud.CollectionViewCallback;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;
import com.mitazo.wristwear.pujieblack.tasker.EditPresetActivity;
import com.mitazo.wristwear.pujieblack.tasker.PagerScrollListener;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.widget.MitazoBlackWidget;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.watchlist.WatchPagerAdapter;

public final class CollectionViewTask implements Runnable {
    /**
     * Selects the branch in run(); codes with no case of their own, such as 4 or 6, go to the
     * default branch.
     */
    public final int action;
    /**
     * Untyped receiver that each branch casts, so its runtime type must match the action code or
     * run() throws ClassCastException.
     */
    public final Object target;

    public CollectionViewTask(Object obj, int widgetAction) {
        this.action = widgetAction;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                AcknowledgementFragment fragment = (AcknowledgementFragment) obj;
                // Searches with whatever text the input holds at the moment the task runs,
                // including an empty string.
                fragment.searchDesigner(fragment.binding.searchInput.getText().toString());
                return;
            case 1:
                // The mode is set first, so it is already in place when showField runs; the two
                // boolean flags are passed as given.
                AccountFragment.Mode accountMode = AccountFragment.Mode.Login;
                ((AccountFragment) obj).mode = accountMode;
                ((AccountFragment) obj).showField(AccountFragment.Field.Email, false, true);
                return;
            case 2:
                SetupFragment setupFragment = (SetupFragment) obj;
                // Puts the wizard into a waiting state: the title and message are replaced,
                // progress is shown and the content is hidden.
                setupFragment.wizard.setTitle("Testing connection");
                setupFragment.wizard.setMessage("One moment please..");
                setupFragment.wizard.binding.progress.setVisibility(View.VISIBLE);
                setupFragment.wizard.binding.content.setVisibility(View.GONE);
                setupFragment.wizard.binding.content.setVisibility(View.GONE);
                // The button now triggers a ShareListener with code 4 on the same fragment; its
                // visibility is left unchanged here.
                setupFragment.wizard.binding.button.setOnClickListener(new ShareListener(setupFragment, 4));
                return;
            case 3:
                SetupFragment.SettingsListener listener = (SetupFragment.SettingsListener) obj;
                // Chooses how the step ends from the dialog type reported by the outer fragment's
                // listener.
                AnalyticsTracker.DialogType currentMode = listener.outer.listener.getIntent();
                AnalyticsTracker.DialogType installWatchAppMode = AnalyticsTracker.DialogType.InstallWatchAppHelp;
                // The install-watch-app help flow finishes with the button hidden; every other
                // type finishes with a visible "Next" button.
                if (currentMode == installWatchAppMode) {
                    listener.outer.wizard.hideProgress();
                    listener.outer.wizard.showContent();
                    listener.outer.wizard.finishStep();
                    listener.outer.wizard.binding.button.setVisibility(View.GONE);
                    return;
                }
                // The label is set before the button is shown, so the button appears with the new
                // text.
                listener.outer.wizard.setButtonText("Next");
                listener.outer.wizard.showButton();
                listener.outer.wizard.hideProgress();
                listener.outer.wizard.showContent();
                listener.outer.wizard.finishStep();
                return;
            case 5:
                BaseBottomSheetDialog dialog = (BaseBottomSheetDialog) obj;
                // Acts only while the dialog is still attached to an activity; a task that runs
                // after detachment does nothing.
                if (dialog.getActivity() != null) {
                    dialog.getBottomSheetBehavior().setState(3);
                    return;
                }
                return;
            case 7:
                LocationPickerFragment fragment3 = (LocationPickerFragment) obj;
                // The geocoder lookup runs on the thread that calls run(), and only the finished
                // label is handed to the UI thread.
                try {
                    Geocoder geocoder = fragment3.geocoder;
                    // A null geocoder skips the whole lookup and leaves locationData as it was.
                    if (geocoder != null) {
                        // Asks for at most one address at the fragment's stored coordinates.
                        List<Address> fromLocation = geocoder.getFromLocation(fragment3.locationData.latLng.latitude, fragment3.locationData.latLng.longitude, 1);
                        // A null or empty result, or a fragment already detached from its
                        // activity, leaves both the UI and locationData unchanged.
                        if (fromLocation != null && fromLocation.size() > 0 && fragment3.getActivity() != null) {
                            Address address = fromLocation.get(0);
                            // The place name is the first non-null value among locality,
                            // sub-locality and feature name.
                            String localizedString = address.getLocality();
                            if (localizedString == null) localizedString = address.getSubLocality();
                            if (localizedString == null) localizedString = address.getFeatureName();
                            String nonBlankString = null;
                            // A label is built only when both a place name and a country code
                            // exist. For example, place "Springfield", admin area "Ohio" and
                            // country "US" pass ", Ohio", ", " and "US" to appendAll with a
                            // builder that holds "Springfield".
                            if (localizedString != null && address.getCountryCode() != null) {
                                String adminArea = address.getAdminArea();
                                // A null admin area becomes empty, so the ", " prefix is left out
                                // rather than printing "null".
                                if (adminArea == null) adminArea = "";
                                String countryCode = address.getCountryCode();
                                StringBuilder builder = TextUtils2.builderOf(localizedString);
                                nonBlankString = MultiRoleHelper.appendAll(adminArea.length() > 0 ? ", ".concat(adminArea) : "", ", ", countryCode, builder);
                            }
                            if (nonBlankString != null) {
                                DispatchingRunnable dispatchingRunnable = new DispatchingRunnable(4, fragment3, nonBlankString);
                                // The activity is checked again just before posting, because the
                                // fragment may have detached during the lookup.
                                if (fragment3.getActivity() != null) {
                                    fragment3.getActivity().runOnUiThread(dispatchingRunnable);
                                }
                            }
                            // locationData is updated with the same name resolution, whether or
                            // not a label was posted.
                            LocationPickerFragment.LocationData locationData = fragment3.locationData;
                            localizedString = address.getLocality();
                            if (localizedString == null) localizedString = address.getSubLocality();
                            if (localizedString == null) localizedString = address.getFeatureName();
                            if (localizedString != null && address.getCountryCode() != null) {
                                // addressLine gets the place name, city gets the country code, and
                                // postalCode gets the admin area or an empty string.
                                locationData.addressLine = localizedString;
                                locationData.city = address.getCountryCode();
                                String postalCode = address.getAdminArea();
                                if (postalCode == null) postalCode = "";
                                locationData.postalCode = postalCode;
                            }
                        }
                    }
                } catch (IOException iOException) {
                    // A geocoder I/O failure is only printed; no field and no UI changes.
                    iOException.printStackTrace();
                }
                return;
            case 8:
                // Gathers every launcher activity as a PhoneApp tap action, hands the list to the
                // catalog, then reveals the list.
                TapActionListFragment fragment4 = (TapActionListFragment) obj;
                RelativeLayout relativeLayout = (RelativeLayout) fragment4.binding.container;
                ElementCatalog catalog = ElementCatalog.instance;
                ArrayList arrayList = new ArrayList();
                // MAIN combined with LAUNCHER matches the activities that appear in the home
                // screen launcher.
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                PackageManager packageManager = relativeLayout.getContext().getPackageManager();
                List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
                // Media button receivers are queried once and reused for each launcher entry.
                List<ResolveInfo> queryBroadcastReceivers = packageManager.queryBroadcastReceivers(new Intent("android.intent.action.MEDIA_BUTTON"), 0);
                // Launcher apps, flagged when the same package also receives media button broadcasts
                for (ResolveInfo resolveInfo : queryIntentActivities) {
                    boolean handlesMediaButton;
                    // A null receiver list marks every app as not handling media buttons.
                    if (queryBroadcastReceivers != null) {
                        Iterator<ResolveInfo> it = queryBroadcastReceivers.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                handlesMediaButton = false;
                                break;
                            }
                            // The match is by package name, so any receiver in the same package
                            // counts, and the scan stops at the first match; an app with both a
                            // launcher activity and a MEDIA_BUTTON receiver gets true.
                            if (it.next().activityInfo.packageName.contentEquals(resolveInfo.activityInfo.packageName)) {
                                handlesMediaButton = true;
                                break;
                            }
                        }
                    } else {
                        handlesMediaButton = false;
                    }
                    // The label is loaded through the package manager, and the activity class name
                    // is kept to identify the exact launcher entry.
                    String charSequence = resolveInfo.loadLabel(packageManager).toString();
                    String str = resolveInfo.activityInfo.packageName;
                    String str2 = resolveInfo.activityInfo.name;
                    TapActionType actionType = TapActionType.PhoneApp;
                    arrayList.add(new TapAction(charSequence, str, str2, actionType, handlesMediaButton));
                }
                // The catalog receives every launcher app under TapActionType.PhoneApp before the
                // list is shown.
                catalog.register(relativeLayout.getContext(), arrayList, TapActionType.PhoneApp, true);
                fragment4.showRecycler();
                return;
            // Finishes the library activity through supportFinishAfterTransition, which plays an
            // exit transition when one is set.
            case 9:
                ((LibraryActivity) obj).supportFinishAfterTransition();
                return;
            case 11:
                // Builds a two-page pager for the Tasker and TaskerStock library types and
                // attaches it together with tabs.
                EditPresetActivity editPresetActivity = (EditPresetActivity) obj;
                AnalyticsTracker.getInstance();
                LibraryFragment.LibraryType[] entries = new LibraryFragment.LibraryType[]{LibraryFragment.LibraryType.Tasker, LibraryFragment.LibraryType.TaskerStock};
                editPresetActivity.presetStore = new WatchPagerAdapter(editPresetActivity, entries);
                editPresetActivity.libraryHelper.binding.viewPager.setAdapter(editPresetActivity.presetStore);
                // The offscreen limit equals the number of types, so with two types both pages
                // stay alive.
                editPresetActivity.libraryHelper.binding.viewPager.setOffscreenPageLimit(editPresetActivity.presetStore.types.length);
                // Tab titles come from the same adapter, with 0 passed as given.
                editPresetActivity.libraryHelper.setupTabs(new TabTitleProvider(editPresetActivity.presetStore, 0), new PagerScrollListener());
                // Loading is switched off only after the adapter and the tabs are in place.
                editPresetActivity.libraryHelper.setLoading(false);
                return;
            case 16:
                ElementTabs elementTabs = (ElementTabs) obj;
                // INVISIBLE keeps the placeholder's layout space while the content is shown.
                elementTabs.binding.placeholder.setVisibility(View.INVISIBLE);
                elementTabs.binding.content.setVisibility(View.VISIBLE);
                return;
            case 17:
                MitazoCustomizer customizer = (MitazoCustomizer) obj;
                // Opens the help destination for the Support topic from the customizer.
                HelpIntentUtils.launch(customizer, HelpIntentUtils.forTopic(HelpIntentUtils.HelpTopic.Support));
                return;
            case 18:
                MitazoBlackWidget mitazoBlackWidget = MitazoBlackWidget.INSTANCE;
                Context context = (Context) obj;
                boolean enabled;
                // A read that throws counts as false, so the task then does nothing.
                try {
                    enabled = SyncManager.readBatteryState(context);
                } catch (Exception e) {
                    enabled = false;
                }
                if (enabled) {
                    // The watch face update runs only when the battery state read returned true;
                    // its flags are passed as given.
                    WatchFaceUpdater.instance.update(context, true, true, true, false);
                    return;
                }
                return;
            case 20:
                AppBarLayout appBarLayout = (AppBarLayout) obj;
                // The liftable override is switched off both before and after the bar is marked
                // liftable.
                appBarLayout.setLiftableOverrideEnabled(false);
                appBarLayout.setLiftable(true);
                appBarLayout.setLiftableOverrideEnabled(false);
                // refreshDrawableState runs only when the bar was not lifted yet.
                if (!appBarLayout.isLifted()) {
                    appBarLayout.setLifted(true);
                    appBarLayout.refreshDrawableState();
                }
                // The background comes from theme colours at Level3 elevation, with 4 dp and 24 dp
                // converted to pixels for the current density.
                appBarLayout.setBackground(ThemeColors.createBackground(appBarLayout.getContext(), ThemeColors.ElevationLevel.Level3, DensityUtils.dpToPx(appBarLayout.getContext(), 4.0f), DensityUtils.dpToPx(appBarLayout.getContext(), 24.0f)));
                return;
            // Every code without its own case, including 4, 6, 10, 12 to 15 and 19, lands here, so
            // the target must be a CollectionViewCallback.
            default:
                ((CollectionViewCallback) obj).activity.getSupportFragmentManager().popBackStack();
                return;
        }
    }
}
