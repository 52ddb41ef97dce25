/*
 * Drives the customizer screen for a watch face or widget: a live watch preview sits above a
 * tabbed pager of settings pages, with a toolbar for saving and sending. onCreateView finds every
 * required view, builds the binding and the ElementTabs presenter, hooks up battery listeners,
 * creates the ItemStore and starts the first preset load, so presenter and presetLoader stay null
 * until it has run. getPagerAdapter builds the pager lazily, and a tab change can switch what the
 * preview shows. The toolbar actions lead to saveWatchFace and animateAndSend. confirmPresetSwitch
 * and applyPresetItem load a chosen preset into the temporary preferences and apply it to the
 * preview.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import app.forecast.SettingsSyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import app.pages.SettingsPageAdapter;
import androidx.appcompat.app.AppCompatActivity;
import app.async.TaskRunnable;
import app.async.WearSyncManager;
import app.billing.AnalyticsTracker;
import app.ui.CustomizerBinding;
import app.customizer.callbacks.ExportFinishListener;
import app.customizer.callbacks.PermissionRequestCallbacks;
import app.customizer.callbacks.SlideInAnimation;
import app.customizer.callbacks.SlideInAnimationListener;
import app.customizer.callbacks.SlideOutAnimation;
import app.customizer.callbacks.SlideOutAnimationListener;
import app.customizer.callbacks.WatchPartCallbacks;
import app.customizer.callbacks.WidgetFinishListener;
import app.cloud.actions.ResultHandler;
import app.dialog.CustomViewDialogBuilder;
import app.dialog.DialogBuilder;
import app.dialog.ProgressDialogBuilder;
import app.dispatch.DispatchingRunnable;
import app.dispatch.MultiCallback;
import app.dispatch.MultiTaskRunnable;
import app.dispatch.TaskRunner;
import app.drawing.ViewVisibilityUtils;
import app.ui.enums.ActivityType;
import app.ui.enums.ChartRange;
import app.ui.enums.ThemeNames;
import binding.RankerViewHolder;
import app.ui.items.SettingAdapter;
import watchface.settings.SettingKey;
import app.listeners.CallbackAdapter;
import app.listeners.CollectionViewTask;
import app.listeners.FragmentResultCallback;
import app.listeners.MiscActionListener;
import app.listeners.PremiumDialog;
import app.preset.PresetManager;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.settings2.CalendarAccessCallback;
import app.settings2.TaggedCallback;
import app.easing.ui.MultiRoleHelper;
import updates.DataUpdateManager;
import app.util.SharedHelpers;
import app.calendar.SyncManager;
import app.calendar.ThemeColors;
import app.calendar.WatchFaceView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujiewatchlib.controls.NoTouchMaterialToolbar;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.ArrayList;

/**
 * Implements MainFragment.Host through getElementTabs and getItemStore, so pages get the presenter
 * and preset loader from this fragment, and only after onCreateView has built them.
 */
public class CustomizerFragment extends Fragment implements MainFragment.Host
{
    /**
     * The host activity must implement this, because onAttach throws otherwise.
     */
    public interface ParentActivityManager
    {
        /**
         * Called after setupToolbar on resume and on visibility change, once the toolbar is the
         * support action bar, so the activity can rebuild its action bar state.
         */
        void refreshActionBar();
    }

    /**
     * Set in onAttach and never cleared here, so it points at the attached activity.
     */
    public ParentActivityManager parentManager;
    /**
     * Created in onCreateView from the binding; tab changes, refreshes, animations and preset
     * application all go through it.
     */
    public ElementTabs presenter;
    /**
     * Created in onCreateView after the presenter, from the preview's drawer object; loadPreset
     * and loadDefaultPreset depend on it, so they must not run earlier.
     */
    public ItemStore presetLoader;
    /**
     * Final instance filled in place by onCreate from the fragment arguments; without arguments
     * its defaults apply, which includes isWidgetDesigner.
     */
    public final MitazoCustomizer.LaunchOptions settings = new MitazoCustomizer.LaunchOptions();
    /**
     * Built lazily by the first updateSaveBadge call that has a context, then reused and
     * re-attached each time.
     */
    public BadgeDrawable badgeDrawable;
    /**
     * Assigned only when every required view in onCreateView is found; otherwise onCreateView
     * throws before this is set.
     */
    public CustomizerBinding binding;

    /**
     * Returns the pager's adapter, creating and wiring it on first use; later calls return the
     * existing adapter, because the instanceof check fails only when no SettingsPageAdapter is set
     * yet.
     */
    public SettingsPageAdapter getPagerAdapter()
    {
        if (binding.viewPager.getAdapter() == null || !(binding.viewPager.getAdapter() instanceof SettingsPageAdapter))
        {
            if (getActivity() == null)
            {
                // Building the adapter needs the activity's lifecycle, so it cannot be done while
                // detached.
                throw new RuntimeException("Activity cannot be null");
            }

            FragmentManager fragmentManager = getChildFragmentManager();
            Lifecycle lifecycle = getActivity().getLifecycle();
            boolean isWidget = settings.isWidgetDesigner;
            SettingsPageAdapter rv = new SettingsPageAdapter(fragmentManager, lifecycle);
            // Starts with an empty page array; updatePages then fills it, with compact set to the
            // widget-designer flag first so the page set matches the mode.
            rv.pages = new MainFragment.PageType[0];
            rv.compact = isWidget;
            rv.updatePages();
            binding.viewPager.setAdapter(rv);

            TabLayout tabLayout = binding.tabs;
            ViewPager2 viewPager2 = binding.viewPager;

            // attaching tab mediator
            com.google.firebase.firestore.b_2 mr = new com.google.firebase.firestore.b_2(rv, 5);
            new TabLayoutMediator(tabLayout, viewPager2, mr).attach();
            // Read after updatePages, so every page stays in memory and pages keep their state
            // when the user swipes between tabs.
            binding.viewPager.setOffscreenPageLimit(rv.pages.length);
            // Opens on the second tab with no scroll animation, so the list must hold at least two
            // pages.
            binding.viewPager.setCurrentItem(1, false);
            // Registered only once, together with the adapter, so switching tabs never stacks
            // duplicate callbacks.
            binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int s) {
                    // Calling getPagerAdapter here returns the adapter already built, so s indexes
                    // the current page array.
                    MainFragment.PageType cur = getPagerAdapter().pages[s];
                    ElementTabs p = presenter;
                    Context context = p.getContext();
                    SharedPreferences prefs = PrefsProvider.INSTANCE.getUiPrefs(context);

                    // The preview follows the tab only when this UI preference is on; its default
                    // comes from PrefsUtil for the same setting key.
                    if (prefs.getBoolean("UISettings_ShowViewOnTabChange",
                            PrefsUtil.getDefaultBoolean(SettingKey.UISettings_ShowViewOnTabChange))) {
                        // Branches on the page type's ordinal, so reordering the PageType
                        // constants changes which preview state each tab shows; ordinals 0, 3 and
                        // any above 8 leave the preview as it is.
                        switch (cur.ordinal())
                        {
                            // Ordinals 1 and 8 leave the calendar page and ambient mode, while 7
                            // keeps ambient off but turns complications on.
                            case 1:
                            case 8:
                                p.getPresenter().showCalendarPage(false, false);
                                p.getPresenter().setAmbientMode(false, false);
                                break;
                            case 2:
                                p.getPresenter().setAmbientMode(true, false);
                                break;
                            case 4:
                                p.getPresenter().showCalendarPage(true, false);
                                break;
                            case 5:
                                p.getPresenter().showActivityPage(true, ActivityType.Steps, false);
                                break;
                            case 6:
                                p.getPresenter().showForecastPage(true, ChartRange.Hourly, false);
                                break;
                            case 7:
                                p.getPresenter().setAmbientMode(false, false);
                                p.getPresenter().setComplicationsVisible(true, false);
                                break;
                            default:
                                break;
                        }

                        // Runs after any of the presenter calls above so the preview's layout
                        // reflects the new state in one pass.
                        p.applyVisibility();

                        WatchFaceView watchPreviewView = p.getWatchPreview();
                        if (watchPreviewView.getWatchFaceDrawerObject() != null) {
                            // Flags the drawer to redraw its cached bitmap, because the page or
                            // mode change alters what it shows; postInvalidate then asks for a
                            // redraw.
                            watchPreviewView.getWatchFaceDrawerObject().needsBitmapRefresh = true;
                        }

                        watchPreviewView.postInvalidate();
                    }
                }
            });
        }

        return (SettingsPageAdapter) binding.viewPager.getAdapter();
    }

    /**
     * Reloads the preset in the background, with pushing to the watch and schedule refresh both
     * on; updating is skipped in widget-designer mode, and TaggedCallback with tag 4 receives the
     * result.
     */
    public void loadDefaultPreset()
    {
        ItemStore loader = presetLoader;
        MainSync.SyncOptions options = new MainSync.SyncOptions();
        options.runInBackground = true;
        options.pushToWatch = true;
        options.refreshSchedule = true;
        options.skipUpdate = settings.isWidgetDesigner;
        options.callback = new TaggedCallback(this, 4);
        loader.syncWith(options);
    }

    /**
     * Refreshes the presenter at once, then reloads the preset in the background; refreshPreset is
     * passed as pushToWatch and also to the callback, and scrollToTab becomes refreshSchedule.
     */
    public void loadPreset(boolean refreshPreset, boolean scrollToTab, PresenterHolder callback)
    {
        ElementTabs p = presenter;
        // Queues a CollectionViewTask with tag 16 on the presenter's view before the synchronous
        // refresh, so it runs on a later UI pass.
        p.post(new CollectionViewTask(p, 16));
        presenter.refresh();

        ItemStore loader = presetLoader;
        MainSync.SyncOptions options = new MainSync.SyncOptions();
        options.runInBackground = true;
        options.pushToWatch = refreshPreset;
        options.refreshSchedule = scrollToTab;
        options.skipUpdate = settings.isWidgetDesigner;
        options.callback = new CalendarAccessCallback(this, callback, refreshPreset);
        loader.syncWith(options);
    }

    /** Rebuilds the settings pages so their rows show the loaded preset. */
    public void reloadItems()
    {
        getPagerAdapter().updatePages();
    }

    /**
     * Redraws one tab's page on the UI thread; nothing happens once the fragment has no activity.
     */
    public void showTab(MainFragment.PageType tab)
    {
        if (getActivity() != null) {
            // The index is the tab's position in the current page array, found by equality through
            // Arrays.asList.
            getActivity().runOnUiThread(() -> getPagerAdapter().notifyItemChanged(java.util.Arrays.asList(getPagerAdapter().pages).indexOf(tab)));
        }
    }

    /**
     * Refreshes the presenter on the next UI pass, or 500 ms later while any layer on the drawer
     * is animating, so the refresh does not cut into a running animation.
     */
    public void postDelayedRefresh()
    {
        int delay = presetLoader.drawerObject.isAnyLayerAnimating() ? 500 : 0;
        binding.root.postDelayed(presenter::refresh, delay);
    }

    /**
     * Final so the same instance is added to DataUpdateManager's listeners in onCreateView and
     * removed in onDestroy.
     */
    public final ExportFinishListener batteryListener = new ExportFinishListener(this);

    /**
     * Ignores the broadcast's extras and reads the charging state through SyncManager; it also
     * runs once directly from onCreateView.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            CustomizerFragment host = CustomizerFragment.this;
            Context appContext = host.getContext();
            boolean isCharging = false;

            try {
                isCharging = SyncManager.readBatteryState(appContext);
            } catch (Exception e) {
                // treated as false
            }

            if (isCharging) {
                // Only charging triggers this data refresh, with the first two flags true and the
                // last two false.
                DataUpdateManager.instance.refresh(host.getContext(), true, true, false, false);
            }
        }
    };

    /**
     * Lets onDestroy unregister only a receiver that onCreateView really registered.
     */
    public boolean receiverRegistered = false;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that does not implement ParentActivityManager fails here at attach time, not
        // later when the action bar needs refreshing.
        if (context instanceof ParentActivityManager)
        {
            parentManager = (ParentActivityManager) context;
        }
        else
        {
            throw new RuntimeException(context
                    + " must implement ParentActivityManager");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            Bundle args = getArguments();
            // Fills the shared settings instance; the second argument is null here.
            settings.readFromBundle(args, null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Only called once setupToolbar has set setHasOptionsMenu(true), which is also what
        // creates the action_save view the badge attaches to.
        inflater.inflate(R.menu.mitazo_customizer, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Each required view is looked up in turn, and id always holds the last one tried, so the
        // exception at the end names the first view found missing.
        View view = inflater.inflate(R.layout.fragment_mitazo_customizer, container, false);

        int id = R.id.ad_container;
        LinearLayout adContainer;

        if ((adContainer = (LinearLayout) SharedHelpers.findViewByIdRecursive(view, id)) != null)
        {
            id = R.id.bottom_sheet;
            MaterialCardView bottomSheet;

            if ((bottomSheet = (MaterialCardView) SharedHelpers.findViewByIdRecursive(view, id)) != null)
            {
                id = R.id.drag_handle;
                FrameLayout dragHandle;

                if ((dragHandle = (FrameLayout) SharedHelpers.findViewByIdRecursive(view, id)) != null)
                {
                    id = R.id.fab;
                    FloatingActionButton fab;

                    if ((fab = (FloatingActionButton) SharedHelpers.findViewByIdRecursive(view, id)) != null)
                    {
                        id = R.id.progress_bar;
                        ProgressBar progressBar;

                        if ((progressBar = (ProgressBar) SharedHelpers.findViewByIdRecursive(view, id)) != null)
                        {
                            id = R.id.root_layout;

                            // Root_layout is only checked for presence; the binding takes the
                            // inflated view itself as its root.
                            if ((RelativeLayout) SharedHelpers.findViewByIdRecursive(view, id) != null)
                            {
                                id = R.id.tabs;
                                TabLayout tabs;

                                if ((tabs = (TabLayout) SharedHelpers.findViewByIdRecursive(view, id)) != null)
                                {
                                    id = R.id.tag_opr;
                                    TextView tagOpr;

                                    if ((tagOpr = (TextView) SharedHelpers.findViewByIdRecursive(view, id)) != null)
                                    {
                                        id = R.id.toolbar;
                                        View toolbar;

                                        if ((toolbar = SharedHelpers.findViewByIdRecursive(view, id)) != null)
                                        {
                                            // Required to be a NoTouchMaterialToolbar; other views
                                            // fail with a ClassCastException here, not with the
                                            // missing-view error.
                                            NoTouchMaterialToolbar toolbarView = (NoTouchMaterialToolbar) toolbar;
                                            RankerViewHolder toolbarBinding
                                                    = new RankerViewHolder(0, toolbarView, toolbarView);
                                            id = R.id.top_layout;
                                            RelativeLayout topLayout;

                                            if ((topLayout = (RelativeLayout) SharedHelpers.findViewByIdRecursive(view, id)) != null)
                                            {
                                                id = R.id.view_pager;
                                                ViewPager2 viewPager;

                                                if ((viewPager = (ViewPager2) SharedHelpers.findViewByIdRecursive(view, id)) != null)
                                                {
                                                    id = R.id.watch_preview_view;
                                                    WatchPreviewView watchPreviewView;

                                                    if ((watchPreviewView = (WatchPreviewView) SharedHelpers.findViewByIdRecursive(view, id)) != null)
                                                    {
                                                        // The inflated root must be a LinearLayout, because
                                                        // the binding takes it cast to one.
                                                        binding = new CustomizerBinding((LinearLayout) view, adContainer, bottomSheet, dragHandle, fab, progressBar, tabs, tagOpr, toolbarBinding, topLayout, viewPager, watchPreviewView);
                                                        presenter = new ElementTabs(binding, new WidgetFinishListener(this), settings);

                                                        // Battery monitoring is only set up when a context
                                                        // is present.
                                                        if (getContext() != null)
                                                        {
                                                            Context context = getContext();
                                                            IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");

                                                            context.registerReceiver(batteryReceiver, filter);

                                                            receiverRegistered = true;

                                                            ArrayList list = DataUpdateManager.instance.listeners;
                                                            ExportFinishListener callback = batteryListener;
                                                            // Checked first so a second onCreateView on the same
                                                            // fragment does not add the listener twice.
                                                            if (!list.contains(callback))
                                                            {
                                                                list.add(callback);
                                                            }

                                                            // read the current (sticky) battery state right away
                                                            Intent batteryIntent = getContext().registerReceiver(null,
                                                                    new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                                                            // Runs the handler at once with the sticky result,
                                                            // so a device already charging triggers the refresh
                                                            // without waiting for the next broadcast.
                                                            batteryReceiver.onReceive(getContext(), batteryIntent);
                                                        }

                                                        if (binding.root != null)
                                                        {
                                                            ElementTabs p = presenter;
                                                            p.post(new CollectionViewTask(p, 16));
                                                            // In widget-designer mode the button shows a check
                                                            // mark and hides when appWidgetId is -1; otherwise
                                                            // it shows the eye-off icon.
                                                            if (settings.isWidgetDesigner)
                                                            {
                                                                binding.fab.setImageResource(R.drawable.check);

                                                                if (settings.appWidgetId == -1)
                                                                {
                                                                    binding.fab.setVisibility(View.GONE);
                                                                }
                                                            }
                                                            else
                                                            {
                                                                binding.fab.setVisibility(View.VISIBLE);
                                                                binding.fab.setImageResource(R.drawable.eye_off);
                                                            }

                                                            // The tag starts as FALSE on every path; the click
                                                            // listener (MiscActionListener with tag 20) receives
                                                            // this fragment.
                                                            binding.fab.setTag(Boolean.FALSE);
                                                            binding.fab.setOnClickListener(new MiscActionListener(CustomizerFragment.this, 20));
                                                            presenter.getWatchPreview().setWatchFaceEventHandler(new PermissionRequestCallbacks(CustomizerFragment.this));

                                                            if (getContext() != null && !isDetached())
                                                            {
                                                                // Builds the pager now, while presenter is set but
                                                                // presetLoader is not; page selection only uses the
                                                                // presenter.
                                                                getPagerAdapter().updatePages();
                                                            }

                                                            // Built from the preview's drawer object, so the
                                                            // loader and the preview share the same drawing
                                                            // state.
                                                            presetLoader = new ItemStore(getContext(),
                                                                    binding.watchPreview.getWatchFaceDrawer().getWatchFaceDrawerObject(),
                                                                    new ModelHolder(CustomizerFragment.this),
                                                                    settings.isWidgetDesigner);
                                                            presenter.getContext();
                                                            // Must follow the ItemStore creation above, because
                                                            // loadPreset syncs through presetLoader.
                                                            loadPreset(true, false, new PresenterHolder(this));
                                                        }


                                                        return binding.root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; for example, if the tabs view is absent, id is
        // R.id.tabs and its full resource name goes into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ElementTabs getElementTabs()
    {
        return presenter;
    }

    @Override
    public ItemStore getItemStore()
    {
        return presetLoader;
    }

    /**
     * Ends what onCreateView set up: the battery receiver and the shared listener entry.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null && receiverRegistered)
        {
            getContext().unregisterReceiver(batteryReceiver);
        }

        ArrayList list = DataUpdateManager.instance.listeners;
        ExportFinishListener item = batteryListener;
        // Removing an absent entry from an ArrayList does nothing, so this is harmless when the
        // listener was never added.
        list.remove(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        setupToolbar();
        ParentActivityManager parent = parentManager;

        if (parent != null)
        {
            parent.refreshActionBar();
        }

        updateSaveBadge();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Cancels running view animations on the preview, pager and bottom sheet so none go on
        // while the fragment is paused.
        CustomizerBinding b = presenter.binding;
        View panningLayout = b.watchPreview;
        // The listener is cleared before cancel, so cancelling does not fire an end or cancel
        // callback on a listener that would then act on the paused screen.
        panningLayout.animate().setListener(null).cancel();
        panningLayout.clearAnimation();
        View view2 = b.viewPager;
        view2.animate().setListener(null).cancel();
        view2.clearAnimation();
        View view3 = b.bottomSheet;
        view3.animate().setListener(null).cancel();
        view3.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the toolbar becomes the support action bar before the activity refreshes
        // it and before the badge is attached to its save item.
        setupToolbar();

        ParentActivityManager parent = parentManager;

        if (parent != null)
        {
            parent.refreshActionBar();
        }

        updateSaveBadge();
    }

    /**
     * Attaches the Pro badge to the save action and hides the ad container; nothing happens
     * without a context.
     */
    public void updateSaveBadge()
    {
        if (getContext() != null)
        {
            if (badgeDrawable == null)
            {
                BadgeDrawable b = BadgeDrawable.create(getContext());
                badgeDrawable = b;
                b.setText("Pro");

                // Colours come from theme attributes, so the badge follows the current theme.
                int resolved = ThemeColors.resolveColor(getContext(), R.attr.colorPrimaryContainer);
                b.setBackgroundColor(resolved);

                resolved = ThemeColors.resolveColor(getContext(), R.attr.colorOnPrimaryContainer);
                b.setBadgeTextColor(resolved);

                b.setVisible(true, false);
            }

            AnalyticsTracker.getInstance();
            AnalyticsTracker.prepareBadge();

            BadgeDrawable b = badgeDrawable;
            ViewGroup toolbar = (NoTouchMaterialToolbar) binding.toolbar.root;

            // The badge attaches to the save action's view. That view exists only after the
            // options menu is inflated into the toolbar; without it only a warning is logged.
            if (b != null)
            {
                // Both offsets are reset to 0 so the badge sits at its default anchor.
                b.setHorizontalOffset(0);
                b.setVerticalOffset(0);
                BadgeUtils.attachBadgeDrawable(b, (Toolbar) toolbar, R.id.action_save);
            }

            // Runs on every call, with the activity passed in.
            ViewVisibilityUtils.hideLayout(getActivity(), binding.adContainer);
        }
    }

    /**
     * Only activities that are ScreenMetrics (an AppCompatActivity type) get this fragment's
     * toolbar as their action bar; other hosts are left as they are.
     */
    public void setupToolbar()
    {
        if (getActivity() instanceof ScreenMetrics)
        {
            // Needed so the fragment's menu, with its save and send items, is inflated into the
            // toolbar.
            setHasOptionsMenu(true);
            AppCompatActivity activity = (ScreenMetrics) getActivity();
            NoTouchMaterialToolbar toolbar = (NoTouchMaterialToolbar) binding.toolbar.root;
            activity.getDelegate().setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null)
            {
                // Title and home icon are hidden, but the home button stays enabled;
                // onOptionsItemSelected consumes its clicks.
                activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
                activity.getSupportActionBar().setHomeButtonEnabled(true);
            }
        }
    }

    /**
     * Animates the preview out and back, then, when no connection request is pending, asks the
     * watch connection to respond within 5000 ms.
     */
    public void animateAndSend()
    {
        ElementTabs p = presenter;
        CustomizerBinding b = p.binding;
        float screenWidth = b.root.getResources().getDisplayMetrics().widthPixels;
        View preview = b.watchPreview;
        // Distance from the preview's left edge to the right screen edge when it is centred; for a
        // 1080 px screen and a 600 px preview, (1080 - 600) / 2 = 240, so the offset is 1080 - 240
        // = 840.
        float offset = screenWidth - (screenWidth - preview.getLayoutParams().width) / 2.0F;
        SlideOutAnimation flyAway = new SlideOutAnimation(p, offset);
        SlideInAnimation flyIn = new SlideInAnimation(p, offset);
        // Only flyIn is started; flyAway is only handed to flyIn's listener and is given its own
        // listener, each running 300 ms.
        flyIn.setAnimationListener(new SlideOutAnimationListener(p, flyAway));
        flyAway.setAnimationListener(new SlideInAnimationListener(p));
        flyIn.setDuration(300L);
        flyAway.setDuration(300L);
        flyIn.setInterpolator(new AnticipateInterpolator());
        flyAway.setInterpolator(new OvershootInterpolator());
        preview.startAnimation(flyIn);

        // Requests a connection only when the manager exists and has no pending callback, so
        // repeated taps do not stack requests.
        if (getContext() != null && WearSyncManager.getInstance(getContext()) != null &&
                WearSyncManager.getInstance(getContext()).pendingCallback == null) {
            WearSyncManager.getInstance(getContext()).requestConnection(new WearSyncManager.ResponseCallback() {
                // No answer within the time limit: the watch app is missing.
                @Override
                public void onFailure() {
                    Fragment fragment = CustomizerFragment.this;
                    try {
                        // Showing a dialog through the child manager of a detached or removing
                        // fragment would fail, so the help dialog is shown only while the fragment
                        // is attached.
                        if (fragment.isAdded() && !fragment.isRemoving()) {
                            PremiumDialog dialog = new PremiumDialog();
                            dialog.dialogType = AnalyticsTracker.DialogType.InstallWatchAppHelp;
                            dialog.show(fragment.getChildFragmentManager(), "");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The watch answered.
                @Override
                public void onStart() {
                    Context context = CustomizerFragment.this.getContext();
                    PrefsProvider prefs = PrefsProvider.INSTANCE;
                    // Runs the settings sync on AsyncTask's serial background executor, with the
                    // UI, data, sync-manager and widget-or-main preferences for this context.
                    AsyncTask.execute(new SettingsSyncTask(context, prefs.getWidgetOrMainPrefs(context, false), prefs.getUiPrefs(context),
                            prefs.getDataPrefs(context), WearSyncManager.getInstance(context), true, true, true, false));
                }

                // The watch answered with another app version.
                @Override
                public void onResult(String nodeId, String nodeName) {
                    Fragment fragment = CustomizerFragment.this;
                    Context context = fragment.getContext();
                    PrefsProvider prefs = PrefsProvider.INSTANCE;
                    // Same sync as onStart, followed by the install-help dialog while the fragment
                    // is still attached.
                    AsyncTask.execute(new SettingsSyncTask(context, prefs.getWidgetOrMainPrefs(context, false), prefs.getUiPrefs(context),
                            prefs.getDataPrefs(context), WearSyncManager.getInstance(context), true, true, true, false));
                    if (fragment.isAdded() && !fragment.isRemoving()) {
                        PremiumDialog dialog = new PremiumDialog();
                        dialog.dialogType = AnalyticsTracker.DialogType.InstallWatchAppHelp;
                        dialog.show(fragment.getChildFragmentManager(), "");
                    }
                }
            }, 5000L);
        }
    }

    /**
     * Closes the navigation drawer, then may post the highlight task; fromUserAction starts it
     * even after onboarding has been seen.
     */
    public void showOnboardingHint(boolean fromUserAction)
    {
        if (getActivity() != null && getActivity() instanceof MitazoCustomizer)
        {
            ((DrawerLayout) ((MitazoCustomizer) getActivity()).binding.drawerLayout).closeDrawers();
        }

        PrefsProvider helper = PrefsProvider.INSTANCE;
        SharedPreferences prefs = helper.getUiPrefs(getContext());
        // Onboarding shows by default, and never in widget-designer mode.
        boolean onboarding = prefs.getBoolean("UISettings_ShowOnBoardingCustomizer", true) && !settings.isWidgetDesigner;
        // With no presenter nothing is shown and the onboarding flag stays set, so it is tried
        // again next time.
        if (presenter.getPresenter() != null)
        {
            // Highlighting needs a current drawer with at least one item.
            boolean canHighlight = presenter.getPresenter().watchFace.drawers.current != null &&
                    presenter.getPresenter().watchFace.drawers.current.items.size() > 0;
            if (fromUserAction && !canHighlight)
            {
                // nothing to highlight
                fromUserAction = false;
            }
            // Examples: a user request with an empty drawer becomes false above and shows nothing;
            // first-run onboarding with items shows the hint; first run with no items waits for a
            // later call.
            if (fromUserAction || (onboarding && canHighlight))
            {
                // shown once, not again
                PrefsUtil.putBoolean(helper.getUiPrefs(getContext()), "UISettings_ShowOnBoardingCustomizer", false);

                View focalView = getView();

                if (focalView != null)
                {
                    // Posted with no delay so the task runs on a later UI pass, after any pending
                    // layout.
                    focalView.postDelayed(new DispatchingRunnable(26, this, focalView), 0);
                }
            }
        }
    }

    /**
     * Saving needs storage access first, then mounted external storage; each branch either asks
     * permission, starts the save in the background, or reports the unmounted state.
     */
    public void saveWatchFace()
    {
        AnalyticsTracker.getInstance();
        getChildFragmentManager();
        AnalyticsTracker.prepareSave();

        DeviceUtil h = DeviceUtil.instance;

        if (!DeviceUtil.hasStorageAccess(getContext()))
        {
            if (getActivity() != null && getActivity() instanceof ScreenMetrics)
            {
                // The permission request goes through the activity only when it is ScreenMetrics;
                // in any other host, nothing happens when permission is missing.
                h.requestPermission((ScreenMetrics) getActivity(), DeviceUtil.PermissionRequest.StorageSaveWatchFace, new WatchPartCallbacks(this));
            }
        }
        else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            DialogBuilder builder = new ProgressDialogBuilder();
            builder.title = "Reading library";
            // The builder exposes itself through the self field, so it is cast back to its
            // concrete type before dialog-specific fields are set.
            ProgressDialogBuilder progressDialog = (ProgressDialogBuilder) builder.self;
            // The message shows once the dialog is built.
            progressDialog.message2 = "One moment please...";
            // The progress dialog cannot be closed by tapping outside it or by progress, so it
            // stays open until the background task ends it through the listener.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate2(true);
            progressDialog.show2(getContext());
            CallbackAdapter listener = new CallbackAdapter(13, this, progressDialog);
            // The save runs on AsyncTask's serial executor; the CallbackAdapter with tag 13 holds
            // the dialog so the work can report back to it.
            AsyncTask.execute(new TaskRunnable(17, this, listener));
        }
        else {
            Activity activity = getActivity();
            String message = getResources().getString(R.string.dialog_storage_unmounted);
            if (activity != null) {
                // The message is shown on the UI thread through a TaskRunner with tag 15; with no
                // activity it is dropped.
                activity.runOnUiThread(new TaskRunner(15, activity, message));
            }
        }
    }

    /**
     * Save and send run their actions and then still fall through to the default handling; only
     * home is reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        try
        {
            int which = item.getItemId();

            if (which == android.R.id.home)
            {
                return true;
            }
            else if (which == R.id.action_save)
            {
                saveWatchFace();
            }
            else if (which == R.id.action_send)
            {
                animateAndSend();
            }

            return super.onOptionsItemSelected(item);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Any exception from an action is printed and the item reported unhandled, so a failed
            // save or send does not crash the menu.
            return false;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // The send item is touched only in widget-designer mode, where it is set visible; in other
        // modes it keeps its menu default.
        MitazoCustomizer.LaunchOptions current = settings;
        boolean isWidget = current.isWidgetDesigner;
        if (isWidget)
        {
            MenuItem menuItem = menu.findItem(R.id.action_send);
            if (menuItem != null)
            {
                menuItem.setVisible(current.isWidgetDesigner);
            }
        }
    }

    /**
     * Loads either a named preset or a built-in style into the temporary preferences, then applies
     * those preferences to the preview.
     */
    public void applyPresetItem(PresetApplier.PresetResult result)
    {
        String localPresetName = result.presetName;
        PrefsProvider helper = PrefsProvider.INSTANCE;

        // A non-null preset name selects an import of that preset, whose widget flag comes from
        // the result; otherwise the result's style type is loaded.
        if (localPresetName != null)
        {
            PresetManager.importPreset(helper.getTmpPrefs(getContext()),
                    result.presetName, result.isWidget);
        }
        else
        {
            PrefsUtil.loadStyle(getContext(), helper.getTmpPrefs(getContext()), result.presetType);
        }

        ElementTabs p = presenter;
        p.getPresenter().applySettings(getContext(), helper.getTmpPrefs(getContext()));
        // Invalidated synchronously, so this must run on the UI thread.
        p.getWatchPreview().invalidate();
    }

    /**
     * Asks for confirmation before replacing unsaved settings, unless the UI preference says the
     * selected preset is untouched.
     */
    public void confirmPresetSwitch(Context context, PresetApplier.PresetResult result)
    {
        SharedPreferences prefs = PrefsProvider.INSTANCE.getUiPrefs(getContext());
        // Defaults to true, so with no stored value the dialog is skipped and the switch runs at
        // once.
        boolean skipWarning = prefs.getBoolean("UISettings_SelectedPresetIsIntact", true);

        if (!skipWarning)
        {
            CustomViewDialogBuilder dialog = new CustomViewDialogBuilder();

            dialog.title = "Are you sure?";

            // Results that carry preset data use the custom apply_dialog layout; the unused flag
            // below forces the plain message dialog.
            boolean useCustomView = result.presetData != null;
            String itemType = settings.isWidgetDesigner ? "widget" : "watch face";
            String targetName = null;

            // The target name comes from the preset name when present, otherwise from the style
            // type, but only for results without preset data.
            if (result.presetName != null) {
                targetName = PresetManager.stripExtension(result.presetName);
            }
            else if (result.presetData == null && result.presetType != null) {
                targetName = ThemeNames.styleName(result.presetType);
            }

            String message;

            // Three messages: a new empty design, a named target, or a generic import; the item
            // word follows widget-designer mode.
            if (result.unusedFlag) {
                useCustomView = false;
                message = SettingAdapter.concat3("Switching to a <b>new empty ", itemType, " will override all your unsaved settings</b>. \n\nAre you sure you want to do this?");
            } else if (targetName != null) {
                message = MultiRoleHelper.concat2(itemType, "?", SettingAdapter.concatBuilder5("Selecting this ", itemType, " will override all your unsaved settings. \n\nAre you sure you wish to switch to the ", targetName, " "));
            } else {
                message = SettingAdapter.concat5("Importing this ", itemType, " will override all your unsaved settings. \n\nAre you sure you wish to load this ", itemType, "?");
            }

            if (!useCustomView)
            {
                // In the plain dialog the preset is applied to the preview before the user
                // answers, except for the empty-design case.
                if (!result.unusedFlag)
                {
                    applyPresetItem(result);
                }
                dialog.message = message;
            }
            else if (context != null)
            {
                dialog.layoutResId = R.layout.apply_dialog;
                dialog.viewInitializer = new ResultHandler(this, message, result, context);
            }

            dialog.positiveRes = R.string.yes;
            DialogBuilder builder = (CustomViewDialogBuilder) dialog.self;
            builder.negativeRes = R.string.no;
            DialogBuilder builder2 = (CustomViewDialogBuilder) builder.self;
            // Yes runs MultiCallback with tag 14 on the result; both No and cancelling run
            // WatchPartCallbacks, so dismissing the dialog is handled the same as No.
            builder2.resultCallback = new MultiCallback(14, this, result);
            builder2.negativeListener = new WatchPartCallbacks(this);
            DialogBuilder builder3 = (CustomViewDialogBuilder) builder2.self;
            builder3.cancelListener = new WatchPartCallbacks(this);
            ((CustomViewDialogBuilder) builder3.self).show2(context);
        }
        else
        {
            // Runs MultiTaskRunnable with tag 17 directly on the calling thread, without a dialog.
            new MultiTaskRunnable(17, this, result).run();
        }
    }
}
