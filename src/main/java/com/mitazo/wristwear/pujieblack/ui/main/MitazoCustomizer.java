/*
 * Hosts the watch face and widget editor behind a navigation drawer and switches one container
 * between the customizer fragment and the cloud library fragment. onCreate calls initApp, which
 * binds the layout, builds LaunchOptions from intent extras and saved state, and prepares
 * preferences. Later intents reach handleIntent through onNewIntent or onActivityResult; share
 * links are decoded in handleIntentData before extras are read. LaunchOptions is the shared state,
 * written back into the activity's intent after each change. setupDrawer wires the menu and a
 * toggle that pauses the editor while the drawer is open and runs a deferred navigation task on
 * close.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import actions.DismissListener;
import app.customizer.callbacks.InstagramClickListener;
import app.calendar.CloudPresetHelper;
import actions.OpenPresetRunnable;
import app.customizer.callbacks.RedditClickListener;
import app.customizer.callbacks.DrawerMenuClickListener;
import app.customizer.callbacks.CustomizerTask;
import actions.ReloadRunnable;
import actions.SourceTypes;
import app.customizer.callbacks.TwitterShareClickListener;
import app.customizer.callbacks.ShareCodeFetchCallback;
import app.customizer.callbacks.ShareCodeUiCallback;
import app.cloud.CloudRepository;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.WatchFaceDocument;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.p1_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cloud.CloudCollection;
import app.cloud.CloudItem;
import app.cloud.Preset;
import display.DisplayStartType;
import app.cloud.UserProfile;
import app.cloud.ItemTypeQueryListener;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;
import com.mitazo.wristwear.pujiewatchlib.controls.NoTouchMaterialToolbar;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;


import app.callback.ResultCallback;

import databinding.AccountHeaderBinding;
import databinding.HeaderBarBinding;
import databinding.MainBinding;
import databinding.TextBinding;
import databinding.ToolbarBinding;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;

import app.billing.AnalyticsTracker;

import header.AccountHeader;

import hooks.ResumeListener;


import app.common.ItemType;

import layouts.EmptyContainerBinding;

import library.ItemFragment;
import library.LibraryFragment;



import menu.NavSelectListener;

import com.google.android.material.snackbar.Snackbar;


import app.forecast.ImageCodec;
import app.forecast.PrefsUtil;
import app.ui.enums.AlignmentStyle;
import app.ui.enums.ConfigSection;
import app.ui.enums.ThemeNames;
import app.util.DateUtils;


import popups.DialogHolder;
import popups.ShareDialog;

import app.forecast.PrefsProvider;
import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

import app.cloud.DispatchClickListener;

import app.async.CachedDocumentFile;
import app.preset.PresetManager;

import app.dialog.ProgressDialogBuilder;
import app.listeners.ActionClickListener;


import runnables.LibraryShownRunnable;


import watchface.settings.SettingKey;

import setup.AppInit;

import startup.StartupTasks;




import views.SplashBinding;

import app.util.SharedHelpers;


import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MitazoCustomizer extends ScreenMetrics implements CustomizerFragment.ParentActivityManager, LibraryFragment.Callback, ItemFragment.Listener {

    /**
     * Launch parameters carried through intent extras, saved state and fragment arguments under
     * fixed keys; saveToBundle and readFromBundle must use the same keys, and putIntentExtras
     * copies them onto an Intent.
     */
    public static final class LaunchOptions {
        /**
         * These four identify a preset for loadPresetFromSource; handleIntent resets all of them
         * after starting the load.
         */
        public String loadFromCloudRequestId = null;
        public String loadFromCloudRequestOwnerId = null;
        public String loadFromCloudRequestCloudId = null;
        public boolean isMyPresetBeingLoaded = false;
        /**
         * -1 means no widget. initApp treats any other value as a widget configuration, and a
         * value of 0 after reading the extras finishes the activity.
         */
        public int appWidgetId = -1;
        public boolean isWidgetDesigner = false;
        public boolean startSyncFragment = false;
        public boolean customizerFragmentCreateNew = false;
        /**
         * Stored in bundles as its SourceTypes name, not as the number. readFromBundle resets it
         * to 4 or 3, and openCustomizerFragment sets 2 when it reuses an existing fragment.
         */
        public int SourceOfOpeningCode = 4;
        /** Whether the customizer may show its intro (coach marks); a preset opened from the cloud turns it off. */
        public boolean showIntro = true;

        /**
         * Goes through a Bundle so the key list lives only in saveToBundle, then re-puts each
         * value with the matching typed putExtra. A null value takes the String branch, so a
         * cleared cloud field is written as a null String extra and overwrites any older value in
         * the intent.
         */
        public final void putIntentExtras(Intent intent) {
            Bundle bundle = new Bundle();
            saveToBundle(bundle);
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                Object value = bundle.get(key);
                if (value instanceof String || value == null) {
                    intent.putExtra(key, bundle.getString(key));
                }
                if (value instanceof Integer) {
                    intent.putExtra(key, bundle.getInt(key));
                }
                if (value instanceof Boolean) {
                    intent.putExtra(key, bundle.getBoolean(key));
                }
            }
        }

        /**
         * Writes every field, including nulls; a null bundle is ignored.
         */
        public final void saveToBundle(Bundle bundle) {
            if (bundle == null) return;
            bundle.putBoolean("MitazoBlack.StartWidgetDesigner", isWidgetDesigner);
            bundle.putBoolean("MitazoBlack.StartCloud", startSyncFragment);
            bundle.putString("MitazoBlack.SourceIsSelector", SourceTypes.toName(SourceOfOpeningCode));
            bundle.putBoolean("MitazoBlack.CreateNew", customizerFragmentCreateNew);
            bundle.putInt("appWidgetId", appWidgetId);
            bundle.putString("CloudRequestId", loadFromCloudRequestId);
            bundle.putString("Name", loadFromCloudRequestCloudId);
            bundle.putString("CloudRequestOwnerId", loadFromCloudRequestOwnerId);
            bundle.putBoolean("MyOwn", isMyPresetBeingLoaded);
        }

        /**
         * The widget flag and widget ID change only when their keys are present. The start-cloud
         * and create-new flags fall back to false, and the four cloud fields become null or false
         * when absent. A null bundle leaves all of them untouched.
         */
        public final void readFromBundle(Bundle bundle, String action) {
            if (bundle != null && bundle.containsKey("MitazoBlack.StartWidgetDesigner"))
                isWidgetDesigner = bundle.getBoolean("MitazoBlack.StartWidgetDesigner", false);
            if (bundle != null)
                startSyncFragment = bundle.getBoolean("MitazoBlack.StartCloud", false);
            if (bundle != null)
                customizerFragmentCreateNew = bundle.getBoolean("MitazoBlack.CreateNew", false);
            if (bundle != null && bundle.containsKey("appWidgetId"))
                appWidgetId = bundle.getInt("appWidgetId");

            // The source is always reset: to the stored name if there is one, else 3 for the
            // CONFIG_ON_PHONE action, else 4. For example, a null bundle with that action gives 3.
            SourceOfOpeningCode = 4;
            if (bundle != null && bundle.containsKey("MitazoBlack.SourceIsSelector")) {
                SourceOfOpeningCode = SourceTypes.fromName(bundle.getString("MitazoBlack.SourceIsSelector"));
            } else if (action != null && action.contentEquals("com.mitazo.wristwear.pujieblack.CONFIG_ON_PHONE")) {
                SourceOfOpeningCode = 3;
            }
            if (bundle != null) {
                loadFromCloudRequestOwnerId = bundle.getString("CloudRequestOwnerId", null);
                loadFromCloudRequestId = bundle.getString("CloudRequestId", null);
                loadFromCloudRequestCloudId = bundle.getString("Name", null);
                isMyPresetBeingLoaded = bundle.getBoolean("MyOwn", false);
            }
        }

    }

    public static final int REQUEST_CODE;

    static {
        REQUEST_CODE = 0;
    }

    /** How many customizer screens were created in this process. */
    public static int instanceCount;
    /** The editor tab last shown. */
    public static int currentTab;

    /**
     * Assigned in initApp before anything else reads it; other methods change its fields and then
     * copy it into the intent so a recreated activity sees the same values.
     */
    public LaunchOptions launchOptions;
    public MainBinding binding;
    /**
     * Set by initServicesOnce after its first run.
     */
    public boolean startupDone = false;
    /**
     * The toggle currently registered on the drawer; setupDrawer removes it before adding a new
     * one, so repeated rebuilds leave a single toggle listener.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Applies a shared watch part only when the code decodes and names the part type the caller
     * expects; a null code, a failed decode or a different type returns without any effect. The
     * import runs on the UI thread against the widget or main preferences, chosen by the current
     * mode.
     */
    public static void importWatchPart(MitazoCustomizer customizer, String shareCode, ElementType2 partType) {
        if (shareCode == null) return;
        WatchFaceDocument code = WatchFaceDocument.parseEncoded(shareCode);
        if (code == null) return;
        if (code.watchPart != partType) return;
        boolean bl1 = customizer.launchOptions.isWidgetDesigner;
        boolean isUnlocked = AnalyticsTracker.isEnabled();
        Runnable runnable = new WatchPartImport(code, customizer, true, isUnlocked, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(customizer, bl1), null, true);
        customizer.runOnUiThread(runnable);
    }

    /**
     * Starts this activity with the options as extras, which initApp reads back through
     * readFromBundle.
     */
    public static void launch(ScreenMetrics activity, LaunchOptions settings) {
        Intent intent = new Intent(activity, MitazoCustomizer.class);
        settings.putIntentExtras(intent);
        PrefsProvider.INSTANCE.getUiPrefs(activity).getBoolean("UISettings_UseAppStartAnimation", true);
        activity.startActivity(intent);
    }

    /**
     * Shows the editor. It reuses an existing customizer fragment, first from saved state and then
     * from the fragment manager, or else creates one. It gives the fragment the current
     * LaunchOptions as arguments, puts it into the container and returns it.
     */
    public final CustomizerFragment openCustomizerFragment(Bundle savedInstanceState, boolean runShowcase) {
        Router.INSTANCE.showSplash(this, false, "watch your style", "", R.drawable.logo, binding.emptyContainer, binding.splash);

        CustomizerFragment newCustomizerFragment = null;
        try {
            if (savedInstanceState != null) {
                Fragment fragmentData = getSupportFragmentManager().getFragment(savedInstanceState, "CustomizerInstanceKey");
                newCustomizerFragment = (CustomizerFragment)fragmentData;
            }
            if (newCustomizerFragment == null) {
                // Scans every fragment the manager holds; when several match, the last
                // CustomizerFragment found is used.
                Iterator iterator = getSupportFragmentManager().getFragments().iterator();
                while (iterator.hasNext()) {
                    Fragment iterFragment = (Fragment)iterator.next();
                    if (iterFragment instanceof CustomizerFragment) {
                        newCustomizerFragment = (CustomizerFragment) iterFragment;
                    }
                }
            }
            // Reusing a fragment sets the source to 2 and writes the options into the intent's
            // extras bundle.
            if (newCustomizerFragment != null) {
                launchOptions.SourceOfOpeningCode = 2;
                if (getIntent().getExtras() != null) {
                    Bundle bundle = getIntent().getExtras();
                    launchOptions.saveToBundle(bundle);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (newCustomizerFragment == null) {
            newCustomizerFragment = new CustomizerFragment();
        }

        Bundle params = new Bundle();
        launchOptions.saveToBundle(params);

        // A fragment whose state is already saved cannot take new arguments, so a restored
        // fragment keeps the ones it had.
        if (!newCustomizerFragment.isStateSaved()) {
            newCustomizerFragment.setArguments(params);
        }

        // With the library showing, the switch slides in with custom animations. Otherwise it is a
        // plain replace, skipped while the activity is finishing or destroyed.
        LibraryFragment library = findLibraryFragment();
        if (library != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction t = manager.beginTransaction();
            t.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            t.show(newCustomizerFragment);
            t.replace(R.id.container, newCustomizerFragment);
            t.commit();
        } else {
            if (!isDestroyed() && !isFinishing()) {
                try {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction t = manager.beginTransaction();
                    t.replace(R.id.container, newCustomizerFragment);
                    t.show(newCustomizerFragment);
                    t.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // setupDrawer finds the toolbar through getToolbarView, which depends on which fragment
        // occupies the container.
        setupDrawer();

        // Opening the editor clears the start-cloud flag and writes it into both the extras and
        // the intent the activity keeps.
        launchOptions.startSyncFragment = false;
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            launchOptions.saveToBundle(bundle);
        }
        Intent intent = getIntent();
        launchOptions.putIntentExtras(intent);
        setIntent(intent);

        // Runs the committed transaction at once so the fragment is attached before the caller
        // uses it, but only when state is not saved.
        if (runShowcase && !getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().executePendingTransactions();
        }

        return newCustomizerFragment;
    }

    /**
     * Loads a preset from the cloud when online and it is not the user's own. An own preset is
     * first looked up in the local store and fetched from the cloud only if it is missing or
     * invalid. Every path dismisses the progress dialog: here, or in LoadPresetCallback for the
     * cloud paths.
     */
    public final void loadPresetFromSource(Context context, String ownerId, String requestId, String cloudId, boolean isMyPreset) {
        CustomizerFragment fragment = getCustomizerFragment();
        // The editor is opened first so the loaded preset has a fragment to be applied to.
        if (fragment == null) {
            fragment = openCustomizerFragment(null, true);
        }
        ProgressDialogBuilder progress = ProgressDialogBuilder.create(context, "One moment please..", "Loading watch face", false);

        boolean isOnline = CloudPresetHelper.isNetworkAvailable(context);
        ItemType itemType = ItemType.Preset;
        if (isOnline && !isMyPreset) {
            CloudRepository.loadCloudItem(context, itemType.getCollectionName(), ownerId, requestId, new LoadPresetCallback(progress, fragment, this, cloudId));
        } else {
            if (isMyPreset) {
                CachedDocumentFile presetItem = PresetManager.getPresetFile(cloudId, false, false);
                // A local own preset closes the dialog before being applied; if its text reads as
                // null, the editor is left unchanged.
                if (presetItem != null && presetItem.canRead()) {
                    String presetCode = presetItem.readText();
                    progress.dismissDialog();
                    if (presetCode != null) {
                        PresetApplier.PresetResult result = new PresetApplier.PresetResult();
                        result.presetName = cloudId;
                        result.isWidget = launchOptions.isWidgetDesigner;
                        result.presetData = presetCode;
                        fragment.confirmPresetSwitch(this, result);
                    }
                } else {
                    if (CloudPresetHelper.isNetworkAvailable(context)) {
                        CloudRepository.loadCloudItem(context, itemType.getCollectionName(), ownerId, requestId, new LoadPresetCallback(progress, fragment, this, cloudId));
                    } else {
                        progress.dismissDialog();
                        Snackbar.make(binding.root, "Failed to load the preset, you are offline", Snackbar.LENGTH_LONG).show();
                    }
                }
            } else {
                progress.dismissDialog();
                Snackbar.make(binding.root, "Failed to load the preset, you are offline", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Hides the editor, shows the splash and asks Router to open the library. Through the
     * callback, Router either shows a sign-in message or has the library fragment added above the
     * hidden editor.
     */
    public final void openCloudLibrary() {
        removeCustomizerFragment();

        Router router = Router.INSTANCE;
        router.showSplash(this, false, "watch your style", "", R.drawable.logo, binding.emptyContainer, binding.splash);
        binding.fullImage.setVisibility(View.GONE);
        router.openLibrary(this, new CloudActivity.Options(), new Router.Callback() {
            @Override
            public void onSignInRequired() {
                // Both fragments are taken out so the message in the empty container is what
                // shows. The drawer is rebuilt because its toolbar now comes from the empty
                // container.
                removeLibraryFragment();
                removeCustomizerFragment();
                AnalyticsTracker.getInstance();
                Router.INSTANCE.showMessage(MitazoCustomizer.this, true, "Please sign in or register", "You have to sign in to access the library. " + "Access to the library is free of charge.", R.drawable.cloud_outline, this);
                setupDrawer();
            }

            @Override
            public void onReady(Object sender) {
                MaterialButton backBtn = (MaterialButton) ((HeaderBarBinding) binding.emptyContainer.headerBar).actionButton;
                backBtn.setOnClickListener(null);

                LibraryFragment timelineFragment = new LibraryFragment();
                Bundle params = new Bundle();
                params.putLong("param1", -1);
                params.putSerializable("param2", null);
                timelineFragment.setArguments(params);

                CustomizerFragment customizerFragment = getCustomizerFragment();

                // Skipped when state is saved, because committing a transaction after that throws.
                if (!getSupportFragmentManager().isStateSaved()) {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    if (customizerFragment != null) {
                        transaction.hide(customizerFragment);
                    }
                    // add, not replace, keeps the hidden editor in the manager. findFragmentById
                    // then returns the library as the most recently added fragment in the
                    // container.
                    transaction.add(R.id.container, timelineFragment, null);
                    transaction.commit();

                    // Records in the options and the intent that the library is open.
                    launchOptions.startSyncFragment = true;
                    if (getIntent().getExtras() != null) {
                        Bundle bundle = getIntent().getExtras();
                        launchOptions.saveToBundle(bundle);
                    }
                    launchOptions.putIntentExtras(getIntent());
                    setIntent(getIntent());

                    runOnUiThread(new LibraryShownRunnable(this, 24));
                }
            }

            @Override
            public void onClose() {
                Runnable runnable = new p1_2(this, 23);
                runOnUiThread(runnable);
            }

            @Override
            public EmptyContainerBinding getEmptyContainer() {
                return binding.emptyContainer;
            }

            @Override
            public SplashBinding getSplash() {
                return binding.splash;
            }

        });
    }

    /**
     * Initializes Firebase and marks the repository ready on every call; only the startupDone flag
     * is limited to the first call.
     */
    public final void initServicesOnce() {
        Context context = this;
        CloudPresetHelper.initFirebase(context, false);
        CloudRepository.INSTANCE.setReady(true);
        FirebaseRemoteConfig.getInstance();

        if (!startupDone) {
            try {
            } catch (Exception e) {
                e.printStackTrace();
            }
            startupDone = true;
        }
    }

    /**
     * Rebuilds the drawer's click listeners, menu item views and toggle. It runs whenever the menu
     * is re-inflated or the visible fragment changes, because the toggle binds to the toolbar
     * found at that moment.
     */
    public final void setupDrawer() {

        final View accountHeader = binding.navigationView.getHeaderView(0);
        final MaterialButton switchMenuButton = (MaterialButton) accountHeader.findViewById(R.id.switch_menu_btn);
        // The tag holds whether the account menu is switched in; collapseAccountMenu unboxes it as
        // a Boolean, so it must never be null.
        switchMenuButton.setTag(false);
        switchMenuButton.setOnClickListener(new ActionClickListener(7, this, switchMenuButton));


        binding.navigationView.findViewById(R.id.btn_twitter).setOnClickListener(new TwitterShareClickListener());
        binding.navigationView.findViewById(R.id.btn_insta).setOnClickListener(new InstagramClickListener());
        binding.navigationView.findViewById(R.id.btn_reddit).setOnClickListener(new RedditClickListener());
        binding.navigationView.findViewById(R.id.btn_support).setOnClickListener(new DrawerMenuClickListener(this, 1));


        // One-slot holder shared by the premium button, the item listener and the toggle.
        // Listeners get the array and may store a task; onDrawerOpened clears it and
        // onDrawerClosed runs it, so the action happens after the drawer has closed.
        final Runnable[] navTask = new Runnable[1];

        // Each of these optional items, when present in the inflated menu, gets an empty
        // FrameLayout as its action view.
        if (binding.navigationView.getMenu().findItem(R.id.action_presets) != null) {
            MenuItem presetsItem = binding.navigationView.getMenu().findItem(R.id.action_presets);
            AnalyticsTracker.getInstance();
            AnalyticsTracker.beforeMenuSetup();
            presetsItem.setActionView(new FrameLayout(this));
        }

        if (binding.navigationView.getMenu().findItem(R.id.action_watch_parts) != null) {
            MenuItem watchPartsItem = binding.navigationView.getMenu().findItem(R.id.action_watch_parts);
            AnalyticsTracker.getInstance();
            AnalyticsTracker.beforeMenuSetup();
            watchPartsItem.setActionView(new FrameLayout(this));
        }

        if (binding.navigationView.getMenu().findItem(R.id.action_import_preset) != null) {
            MenuItem importItem = binding.navigationView.getMenu().findItem(R.id.action_import_preset);
            AnalyticsTracker.getInstance();
            AnalyticsTracker.beforeMenuSetup();
            importItem.setActionView(new FrameLayout(this));
        }

        if (binding.navigationView.getMenu().findItem(R.id.action_rate) != null) {
            MenuItem rateItem = binding.navigationView.getMenu().findItem(R.id.action_rate);
            AnalyticsTracker.getInstance();
            rateItem.setVisible(true);
        }


        View navHeader = binding.navigationView.getHeaderView(0);
        final View premiumBtn = navHeader.findViewById(R.id.premium_btn);
        premiumBtn.setOnClickListener(new DispatchClickListener(4, this, navTask));

        AnalyticsTracker.getInstance();
        // The premium button always ends up hidden, after its listener is set.
        premiumBtn.setVisibility(View.GONE);


        NavigationView.OnNavigationItemSelectedListener listener = new NavSelectListener(this, switchMenuButton, navTask, this);
        binding.navigationView.setNavigationItemSelectedListener(listener);

        // Without a toolbar no new toggle is built, and any earlier toggle stays registered.
        if (getToolbarView() != null) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, getToolbarView(), R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerStateChanged(int newState) {
                    super.onDrawerStateChanged(newState);
                    // The header is refreshed as the drawer starts to open.
                    if (newState != DrawerLayout.STATE_IDLE && !binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        updateAccountHeader();
                    }
                }

                @Override
                public void onDrawerSlide(View drawerView, float f) {
                    // Sliding pauses the editor, checks the menu item for the visible screen, and
                    // labels the designer item for widget or watch face mode.
                    Fragment m = getCustomizerFragment();
                    if (m != null) {
                        CustomizerFragment customizerFragment = (CustomizerFragment)m;

                        customizerFragment.presenter.setActive(false);
                    }
                    // The designer item is checked while the editor is visible, and the cloud
                    // library item otherwise.
                    int itemIndex = getCustomizerFragment() != null ? R.id.action_designer : R.id.action_cloud_library;
                    binding.navigationView.setCheckedItem(itemIndex);
                    Menu menu = binding.navigationView.getMenu();
                    MenuItem designerItem = menu.findItem(R.id.action_designer);
                    if (designerItem != null) {
                        designerItem.setTitle(launchOptions.isWidgetDesigner ? "Widget designer" : "Watch face designer");
                        designerItem.setIcon(launchOptions.isWidgetDesigner ? R.drawable.outline_widgets_24 : R.drawable.outline_watch_24);
                    }

                    // The toggle's arrow follows the slide offset, clamped to the range 0 to 1.
                    super.onDrawerSlide(drawerView, f);
                }

                @Override
                public void onDrawerOpened(View view) {
                    final Fragment fragment = getCustomizerFragment();
                    if (fragment != null) {
                        CustomizerFragment customizerFragment = (CustomizerFragment)fragment;
                        customizerFragment.presenter.setActive(false);
                        customizerFragment.presenter.getWatchPreview().postInvalidate();

                    }
                    // Opening drops any task left from an earlier interaction, so only a choice
                    // made during this opening runs on close.
                    navTask[0] = null;
                    super.onDrawerOpened(view);

                }

                @Override
                public void onDrawerClosed(View view) {
                    final Fragment fragment = getCustomizerFragment();
                    if (fragment != null) {
                        CustomizerFragment customizerFragment = (CustomizerFragment) fragment;
                        customizerFragment.presenter.setActive(true);
                        customizerFragment.presenter.refresh();

                    }

                    // The stored task runs after the editor is reactivated; a failure is logged so
                    // the drawer still finishes closing.
                    try {
                        if (navTask[0] != null)
                            navTask[0].run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closing also restores the default menu if the account menu was switched in.
                    MitazoCustomizer.this.collapseAccountMenu(switchMenuButton);
                    super.onDrawerClosed(view);
                }
            };
            // Removing the previous toggle first keeps exactly one toggle listening to the drawer.
            if (drawerToggle != null) {
                binding.drawerLayout.removeDrawerListener(drawerToggle);
            }
            drawerToggle = toggle;
            binding.drawerLayout.addDrawerListener(toggle);

            // sync the toggle with the current drawer state
            toggle.syncState();
        }
    }

    /**
     * Acts only when the tag says the account menu is shown. It re-inflates the default menu,
     * resets the chevron and tag, then runs setupDrawer again, because clearing the menu discards
     * the action views set on its items.
     */
    public final void collapseAccountMenu(MaterialButton switchMenuButton) {
        boolean collapsed = (Boolean) switchMenuButton.getTag();
        if (collapsed) {
            binding.navigationView.getMenu().clear();
            binding.navigationView.inflateMenu(R.menu.drawer_menu);
            switchMenuButton.setIconResource(R.drawable.chevron_down);
            switchMenuButton.setTag(false);
            setupDrawer();
        }
    }

    /**
     * Binds the account header views and shows a placeholder until the account lookup reports back. If a
     * required view is missing, it throws with the resource name of the ID that was last being
     * looked up.
     */
    public final void updateAccountHeader() {
        View view = binding.navigationView.getHeaderView(0);
        // i holds the ID being looked up in the header and i1 the ID inside the premium button, so
        // the exception at the end can name the missing view.
        int i = R.id.naming;
        View view1 = SharedHelpers.findViewByIdRecursive(view, R.id.naming);
        if (view1 != null) {
            AccountHeader accountHeaderBinding = AccountHeader.bind(view1);
            i = R.id.premium_btn;
            View view2 = SharedHelpers.findViewByIdRecursive(view, R.id.premium_btn);
            if (view2 != null) {
                int i1 = R.id.icon;
                ImageView iconView = (ImageView) SharedHelpers.findViewByIdRecursive(view2, R.id.icon);
                if (iconView != null) {
                    i1 = R.id.title;
                    TextView titleView = (TextView) SharedHelpers.findViewByIdRecursive(view2, R.id.title);
                    if (titleView != null) {
                        TextBinding textBinding = new TextBinding((LinearLayout) view2, iconView, titleView, 3);
                        i = R.id.switch_menu_btn;
                        MaterialButton switchMenuBtn = (MaterialButton) SharedHelpers.findViewByIdRecursive(view, R.id.switch_menu_btn);
                        if (switchMenuBtn != null) {
                            i = R.id.text_layout;
                            LinearLayout textLayout = (LinearLayout) SharedHelpers.findViewByIdRecursive(view, R.id.text_layout);
                            if (textLayout != null) {
                                i = R.id.user_image;
                                CircleOutlineImageView userImageView = (CircleOutlineImageView) SharedHelpers.findViewByIdRecursive(view, R.id.user_image);
                                if (userImageView != null) {
                                    AccountHeaderBinding accountBinding = new AccountHeaderBinding((LinearLayout) view, accountHeaderBinding, textBinding, switchMenuBtn, textLayout, userImageView);
                                    // The account-switch button and the sign-out item are shown
                                    // only while signed in.
                                    boolean signedInInCloud = CloudRepository.isSignedIn();
                                    switchMenuBtn.setVisibility(signedInInCloud ? View.VISIBLE : View.GONE);
                                    if (CloudRepository.isSignedIn()) {
                                        MenuItem menuItem = binding.navigationView.getMenu().findItem(R.id.action_sign_out);
                                        if (menuItem != null) {
                                            menuItem.setVisible(true);
                                        }
                                    } else {
                                        MenuItem menuItem = binding.navigationView.getMenu().findItem(R.id.action_sign_out);
                                        if (menuItem != null) {
                                            menuItem.setVisible(false);
                                        }
                                    }
                                    // Both texts are reset here; AccountHeaderCallback overwrites
                                    // them when the lookup reports back.
                                    TextView t = (TextView)accountHeaderBinding.title;
                                    t.setText("");
                                    TextView textView = (TextView)accountHeaderBinding.subtitle;
                                    textView.setText("Checking account...");
                                    // The lookup result arrives later in AccountHeaderCallback,
                                    // which holds this binding.
                                    CloudRepository.INSTANCE.enqueue(
                                            new AccountHeaderCallback(this, accountBinding, this));
                                    return;
                                }
                            }
                        }
                        String missingId = view.getResources().getResourceName(i);
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    }
                }
                String missingId = view2.getResources().getResourceName(i1);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    /**
     * Sets the header subtitle. When AnalyticsTracker.requiresSignIn is true, it is plain text and
     * the click listener is left as it was. Otherwise it is a bold, underlined prompt whose click
     * opens CloudActivity from this activity.
     */
    public static void updateLoginPrompt(MitazoCustomizer mitazoCustomizer, AccountHeaderBinding accountHeaderBinding) {
        AnalyticsTracker.getInstance();

        boolean signedInPrompt = AnalyticsTracker.requiresSignIn();
        if (signedInPrompt) {
            TextView btn = (TextView)((AccountHeader) accountHeaderBinding.naming).subtitle;
            // For example, a brand string of Cloud Library gives the text Not logged into the
            // cloud library.
            btn.setText("Not logged into the " + mitazoCustomizer.getString(R.string.cloud_library_brand).toLowerCase());
        } else {
            TextView btn = (TextView)((AccountHeader) accountHeaderBinding.naming).subtitle;
            btn.setText(Html.fromHtml("<b><u>Register/Sign in</u> to the library</b>"));
            btn.setOnClickListener(v -> CloudActivity.startFromMain(mitazoCustomizer));
        }
    }

    /**
     * Posts to the UI thread, so fetch callbacks running on other threads can call it.
     */
    public final void showErrorToast(Activity activity, String text) {
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * Builds the whole screen in order: services, layout binding, launch options, widget
     * preferences and the default preset. It then posts CustomizerTask to finish startup. It
     * throws if a required view is missing, naming the ID last looked up.
     */
    private void initApp(Bundle savedInstanceState) {
        try {
            CloudPresetHelper.initFirebase(this, true);
            CloudRepository.INSTANCE.setReady(true);
            AppContext.init(this);
        } catch (Exception e) {
            // startup goes on even when this initialization fails
        }

        StartupTasks.run(this);

        AppInit.init(getApplicationContext());

        final View view = getLayoutInflater().inflate(R.layout.activity_mitazo_customizer, null, false);
        // i holds the ID being looked up, so the exception at the end names the view that was
        // missing.
        int i = R.id.container;
        FrameLayout frameLayout = (FrameLayout) SharedHelpers.findViewByIdRecursive(view, R.id.container);
        if (frameLayout != null) {
            DrawerLayout drawerLayout = (DrawerLayout) view;
            i = R.id.empty_container_activity;
            View v = SharedHelpers.findViewByIdRecursive(view, R.id.empty_container_activity);
            if (v != null) {
                EmptyContainerBinding emptyContainerActivity = EmptyContainerBinding.bind(v);
                i = R.id.full_image;
                ImageView fullImage = (ImageView) SharedHelpers.findViewByIdRecursive(view, R.id.full_image);
                if (fullImage != null) {
                    i = R.id.main;
                    RelativeLayout main = (RelativeLayout) SharedHelpers.findViewByIdRecursive(view, R.id.main);
                    if (main != null) {
                        i = R.id.navigation_view;
                        NavigationView navigationView = (NavigationView) SharedHelpers.findViewByIdRecursive(view, R.id.navigation_view);
                        if (navigationView != null) {
                            i = R.id.splash;
                            View splashView = SharedHelpers.findViewByIdRecursive(view, R.id.splash);
                            if (splashView != null) {
                                SplashBinding splash = new SplashBinding((LinearLayout) splashView, 10);
                                this.binding = new MainBinding(drawerLayout, frameLayout, drawerLayout, emptyContainerActivity, fullImage, navigationView, splash);
                                setContentView(binding.root);

                                ((LinearLayout)(binding.splash.root)).setVisibility(View.GONE);
                                ((RelativeLayout)(binding.emptyContainer.root)).setVisibility(View.GONE);

                                // launch options
                                {
                                    // Options come from the launch intent first; saved state, read
                                    // next, overrides any key it holds.
                                    LaunchOptions opts = new LaunchOptions();
                                    Intent intent = getIntent();
                                    String action = intent.getAction();
                                    opts.readFromBundle(intent.getExtras(), action);
                                    this.launchOptions = opts;
                                }

                                boolean fromCloud = false;
                                {
                                    Intent intent = getIntent();
                                    if (savedInstanceState != null) {
                                        // Saved state is read with a null action, so the source
                                        // comes from its stored name, which saveToBundle always
                                        // writes.
                                        launchOptions.readFromBundle(savedInstanceState, null);
                                    }
                                    if (intent != null) {
                                        Uri uri = intent.getData();
                                        if (uri != null) {
                                            List<String> segments = uri.getPathSegments();
                                            if (segments != null && segments.size() > 0) {
                                                String presetCode = uri.getQueryParameter("scv1");
                                                String widget = uri.getQueryParameter("w");
                                                // A link carrying a scv1 code with w=1, for example
                                                // ?scv1=X&w=1, switches the editor to the widget
                                                // designer.
                                                if (presetCode != null && widget != null && widget.contentEquals("1")) {
                                                    fromCloud = true;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (fromCloud) {
                                    launchOptions.isWidgetDesigner = true;
                                }

                                // WIDGET PREFERENCES
                                PrefsProvider defaultPreferenceSet = PrefsProvider.INSTANCE;
                                Intent mainActivityIntent = getIntent();
                                // && binds tighter than ||, so a widget ID from the options also
                                // enters this branch without the configure action. The result is
                                // set to canceled first, so the host sees a cancel unless a later
                                // step reports success.
                                if (mainActivityIntent != null && mainActivityIntent.getAction() != null && mainActivityIntent.getAction().contentEquals("android.appwidget.action.APPWIDGET_CONFIGURE") || launchOptions.appWidgetId != -1) {
                                    launchOptions.isWidgetDesigner = true;
                                    setResult(RESULT_CANCELED);
                                    BaseBundle extras = mainActivityIntent.getExtras();
                                    if (extras != null) {
                                        // The extras' widget ID replaces the stored one and
                                        // defaults to 0 when absent; 0 then finishes the activity.
                                        launchOptions.appWidgetId = extras.getInt("appWidgetId", 0);
                                    }

                                    if (launchOptions.appWidgetId == 0) {
                                        finish();
                                    } else {
                                        // Each widget has its own preference file, for example
                                        // MitazoBlackWidgetPrefs_42 for widget 42. When that file
                                        // holds any keys, they are copied into the widget
                                        // preference set.
                                        SharedPreferences prefs = getSharedPreferences("MitazoBlackWidgetPrefs_" + launchOptions.appWidgetId, Context.MODE_PRIVATE);
                                        Map<String, ?> prefKeys = prefs.getAll();
                                        if (prefKeys.size() > 0) {
                                            Map<String, ?> sourcePrefs = prefs.getAll();
                                            ImageCodec.applyToPreferences(sourcePrefs, defaultPreferenceSet.getWidgetOrMainPrefs(this, true));
                                        }
                                    }
                                }

                                ConfigSection defaultPalette = ConfigSection.Brownstone;

                                // The default preset is applied once per mode, only when that
                                // mode's default-set flag is false and the selected preset is
                                // still intact. The flag is then set true in every case, so later
                                // launches skip this step.
                                boolean isWidget = launchOptions.isWidgetDesigner;
                                String defaultSetKey = isWidget ? "WidgetDefaultSet" : "WatchFaceDefaultSet";
                                boolean hasDefaultSet = defaultPreferenceSet.getUiPrefs(this).getBoolean(defaultSetKey, false);
                                if (defaultPreferenceSet.getUiPrefs(this).getBoolean("UISettings_SelectedPresetIsIntact", true) && !hasDefaultSet) {
                                    SharedPreferences preset = defaultPreferenceSet.getWidgetOrMainPrefs(this, isWidget);
                                    PrefsUtil.applyConfig(this, preset, defaultPalette);
                                    DateUtils.recordPreset(this, ThemeNames.styleName(defaultPalette), AlignmentStyle.SystemPreset);
                                    DateUtils.setPresetFlag(this, true);
                                }

                                PrefsUtil.putBoolean(defaultPreferenceSet.getUiPrefs(this), defaultSetKey, true);

                                // END WIDGET PREFERENCES

                                Bundle savedInstanceState1 = savedInstanceState;
                                // The rest of startup runs on a later pass of the UI thread,
                                // through CustomizerTask posted to the root view.
                                binding.root.post(new CustomizerTask(this, 1));

                                // Kept for onResume, which runs it once and clears it.
                                ResumeListener resumeListener = new ResumeListener(this, 8);
                                LifecycleHooks.resumeListener = resumeListener;

                                return;
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    /**
     * Decodes a share link from the intent data and starts the matching load. The link can carry a
     * scv1 preset code, a scv2 or scv3 face code as a query or path value, a widget face after a
     * scwv3 segment, a lib item link, or a watch-part code. URIs without a scheme, content and
     * file URIs, and URIs with no path segment are ignored.
     */
    public final void handleIntentData(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                if (uri.getScheme() == null) return;
                if (uri.getScheme().contentEquals("content")) return;
                if (uri.getScheme().contentEquals("file")) return;

                List<String> segments = uri.getPathSegments();
                if (segments != null && segments.size() > 0) {
                    String presetCode = uri.getQueryParameter("scv1");
                    // scv1 codes skip the service setup below and go straight to importSharedCode.
                    if (presetCode != null) {
                        String widget = uri.getQueryParameter("w");
                        boolean isWidget = (widget != null && widget.contentEquals("1"));
                        importSharedCode(presetCode, isWidget);
                        return;
                    }

                    initServicesOnce();

                    String widgetFlag = uri.getQueryParameter("w");
                    String code = uri.getQueryParameter("scv2");
                    if (code == null) {
                        code = uri.getQueryParameter("scv3");
                    }

                    // Path form: /scv3/ABC gives the code ABC. All three scans run, and each one
                    // overwrites the code on a match, so with several markers the last scan to
                    // match wins. A scwv3 match also forces widget mode.
                    if (code == null) {
                        for (int i = 0; i < uri.getPathSegments().size(); i++) {
                            String str = uri.getPathSegments().get(i);

                            if (str.contentEquals("scv3")) {
                                if (uri.getPathSegments().size() > i + 1) {
                                    code = uri.getPathSegments().get(i + 1);
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < uri.getPathSegments().size(); i++) {
                            String str = uri.getPathSegments().get(i);

                            if (str.contentEquals("scwv3")) {
                                if (uri.getPathSegments().size() > i + 1) {
                                    code = uri.getPathSegments().get(i + 1);
                                    widgetFlag = "1";
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < uri.getPathSegments().size(); i++) {
                            String str = uri.getPathSegments().get(i);

                            if (str.contentEquals("scv3-sq")) {
                                if (uri.getPathSegments().size() > i + 1) {
                                    code = uri.getPathSegments().get(i + 1);
                                    break;
                                }
                            }
                        }
                    }
                    // With no code and a first segment of lib, for example /lib/TYPE/ID, the link
                    // goes to openUri.
                    if (code == null && uri.getPathSegments().size() >= 2) {
                        List<String> pathSegments = uri.getPathSegments();
                        String link1 = pathSegments.get(0);
                        if (link1.contentEquals("lib")) {
                            ProgressDialogBuilder progress = ProgressDialogBuilder.create(
                                    this,
                                    getResources().getString(R.string.key_sentences_one_moment_please),
                                    "Getting data", false);

                            openUri(progress, uri);
                            return;
                        }
                    }


                    AnalyticsTracker.getInstance();
                    getSupportFragmentManager();
                    AnalyticsTracker.beforeLoad();
                    ProgressDialogBuilder progress = ProgressDialogBuilder.create(
                            this,
                            getResources().getString(R.string.key_sentences_one_moment_please),
                            "Getting data", false);

                    // When the repository is not ready, the read is deferred with whenReady and
                    // counted as handled. Otherwise readDefaultPreset reports whether the code was
                    // accepted, and an exception counts as not handled. The index -1 asks for a
                    // whole face, unlike the part index used below.
                    if (code != null) {

                        ShareCodeUiCallback callback = new ShareCodeUiCallback(this, progress, this, widgetFlag);
                        CloudPresetHelper.PresetReference request = new CloudPresetHelper.PresetReference(code, -1);
                        boolean processedByApp = false;
                        boolean loaderInstalled = CloudRepository.instance.isReady();
                        if (!loaderInstalled) {
                            CloudRepository.instance.whenReady(() -> CloudPresetHelper.readDefaultPreset(request, callback));
                            processedByApp = true;
                        } else {
                            try {
                                processedByApp = CloudPresetHelper.readDefaultPreset(request, callback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (!processedByApp) {
                            if (progress.isShowing()) {
                                progress.dismissDialog();
                            }
                            showErrorToast(this, "Wrong watch face code");
                        }
                        return;
                    } else {

                        String code1 = null;

                        // Tries suffix 1 before 3, and for each suffix every element type in
                        // allTypes order. The first key found as a query parameter, or as a path
                        // segment followed by a value, selects that type.
                        String[] numbers = new String[] { "1", "3" };
                        ElementType2 selectedType = null;
                        for (int i = 0; i < numbers.length; i++) {
                            String suffix = numbers[i];
                            for (ElementType2 type : ElementTypes.allTypes) {
                                String partName = ElementTypes.getLocalizedKey(type, suffix);
                                code1 = uri.getQueryParameter(partName);
                                if (code1 == null) {
                                    for (int j = 0; j < uri.getPathSegments().size(); j++) {
                                        String str = uri.getPathSegments().get(j);

                                        if (str.contentEquals(partName)) {
                                            if (uri.getPathSegments().size() > j + 1) {
                                                code1 = uri.getPathSegments().get(j + 1);
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (code1 != null) {
                                    selectedType = type;
                                    break;
                                }
                            }
                            if (selectedType != null) break;
                        }
                        // With no recognised code, the progress dialog opened above is closed
                        // and an error is shown.
                        if (code1 != null) {

                            ShareCodeFetchCallback callback = new ShareCodeFetchCallback(this, progress, this, selectedType);
                            // The part's position in ElementTypes.allTypes is passed as the
                            // reference index.
                            CloudPresetHelper.PresetReference request = new CloudPresetHelper.PresetReference(code1, java.util.Arrays.asList(ElementTypes.allTypes).indexOf(selectedType));
                            boolean processedByApp = false;
                            if (!CloudRepository.instance.isReady()) {
                                CloudRepository.instance.whenReady(() -> CloudPresetHelper.readPreset(request, callback));
                                processedByApp = true;
                            } else {
                                try {
                                    processedByApp = CloudPresetHelper.readPreset(request, callback);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            if (!processedByApp) {
                                if (progress.isShowing()) {
                                    progress.dismissDialog();
                                }
                                showErrorToast(this, "Wrong watch part type");
                            }
                            return;
                        }
                        if (progress.isShowing()) {
                            progress.dismissDialog();
                        }
                        showErrorToast(this, "Wrong watch face code");


                    }
                }
            }
        }
    }

    /**
     * Handles share-link data first, then extras: the create-new flag opens the share dialog once,
     * a library result is applied to the editor, and a pending cloud request starts
     * loadPresetFromSource. Each one-shot value is cleared and written back to the intent so it is
     * not acted on again. Errors are logged, and the data of a non-null intent is replaced with
     * Uri.EMPTY so the link is not processed a second time.
     */
    public final void handleIntent(Intent intent) {
        try {
            handleIntentData(intent);

            if (intent != null) {
                Bundle data = intent.getExtras();
                if (data != null) {
                    // Reading the extras overwrites the options with whatever the intent carries.
                    launchOptions.readFromBundle(data, null);
                    if (launchOptions.customizerFragmentCreateNew) {
                        launchOptions.customizerFragmentCreateNew = false;
                        launchOptions.putIntentExtras(intent);
                        DialogHolder newFragment = new ShareDialog();
                        newFragment.dismissListener = new DismissListener(this, 0);
                        ((ShareDialog) newFragment.dialog).show(getSupportFragmentManager(), "");
                    } else if (data.containsKey("LIBRARY_RESULT_IS_WIDGET")) {
                        PresetApplier.PresetResult result = PresetApplier.PresetResult.fromIntent(intent);
                        CustomizerFragment customizerFragment = getCustomizerFragment();
                        if (customizerFragment == null) {
                            customizerFragment = openCustomizerFragment(null, true);
                        }
                        customizerFragment.confirmPresetSwitch(this, result);
                    } else {
                        if (launchOptions.loadFromCloudRequestCloudId != null) {
                            loadPresetFromSource(this,
                                    launchOptions.loadFromCloudRequestOwnerId,
                                    launchOptions.loadFromCloudRequestId,
                                    launchOptions.loadFromCloudRequestCloudId,
                                    launchOptions.isMyPresetBeingLoaded);
                            launchOptions.loadFromCloudRequestId = null;
                            launchOptions.loadFromCloudRequestOwnerId = null;
                            launchOptions.loadFromCloudRequestCloudId = null;
                            launchOptions.isMyPresetBeingLoaded = false;
                            launchOptions.putIntentExtras(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }

        if (intent != null) {
            intent.setData(Uri.EMPTY);
        }
        setIntent(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        initApp(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance receives new links and extras here, and they go through the same path
        // as activity results.
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listener stored by initApp runs on the first resume only.
        if (LifecycleHooks.resumeListener != null) {
            LifecycleHooks.resumeListener.run();
            LifecycleHooks.resumeListener = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {

        // Runs before super, while getCustomizerFragment can still see the fragment, since it
        // returns null once state is saved. The fragment is stored under CustomizerInstanceKey for
        // openCustomizerFragment to reuse, and the options go into the same bundle for initApp.
        CustomizerFragment customizerFragment = getCustomizerFragment();
        if (customizerFragment != null) {
            getSupportFragmentManager().putFragment(bundle, "CustomizerInstanceKey", customizerFragment);
        }

        launchOptions.saveToBundle(bundle);

        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    public final void removeLibraryFragment() {
        LibraryFragment library = findLibraryFragment();
        if (library != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(library);
            transaction.commit();

            // Executed at once so findLibraryFragment and getToolbarView see the change
            // immediately.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Only the fragment that findFragmentById returns for the container counts, so a library under
     * a later-added fragment is not found.
     */
    public final LibraryFragment findLibraryFragment() {
        if (getSupportFragmentManager() != null) {
            Fragment m = getSupportFragmentManager().findFragmentById(R.id.container);
            if (m instanceof LibraryFragment) {
                return (LibraryFragment)m;
            }
        }
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        try {
            // Only request code 10 with RESULT_OK goes through handleIntent; exceptions, including
            // any from super, are logged.
            if (requestCode == 10 && resultCode == RESULT_OK) {
                handleIntent(result);
            }

            super.onActivityResult(requestCode, resultCode, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        if (resultCode == RESULT_OK) {
            // The shared-element enter transition is held until a returned preset, if any, is
            // applied and the preview redrawn. It is started even if applying throws.
            postponeEnterTransition();
            if (data != null) {
                try {
                    PresetApplier.PresetResult result = PresetApplier.PresetResult.fromIntent(data);
                    boolean async = result.presetName != null || result.presetData != null;
                    if (async) {
                        CustomizerFragment customizerFragment = getCustomizerFragment();
                        if (customizerFragment != null) {
                            customizerFragment.applyPresetItem(result);
                            customizerFragment.presenter.getWatchPreview().postInvalidate();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startPostponedEnterTransition();
        }
    }

    /**
     * Handles lib links with at least three segments: the second picks the ItemType by its URL
     * segment, and the third is the item ID, cut at the first hyphen. For example, abc-my-face
     * gives the ID abc.
     */
    public final void openUri(ProgressDialogBuilder progressDialog, Uri data) {
        if (data.getPathSegments().size() > 2) {
            List<String> segments = data.getPathSegments();
            String segmentType = segments.get(1);
            String segmentItemId = segments.get(2);
            ItemType itemType = null;
            for (int i = 0; i < ItemType.values().length; i++) {
                if (!ItemType.values()[i].getUrlSegment().contentEquals(segmentType)) continue;
                itemType = ItemType.values()[i];
                break;
            }
            if (itemType != null) {
                String itemId = segmentItemId;
                String[] idSegments = itemId.split("-");
                if (idSegments.length > 1) {
                    itemId = idSegments[0];
                }
                AnalyticsTracker.getInstance();
                // When sign-in is required and the user is signed out, the dialog closes and a
                // snackbar offers a sign-in action instead of the query.
                boolean isLoginRequired = AnalyticsTracker.requiresSignIn();
                if (isLoginRequired) {
                    boolean isSignedIn = CloudRepository.isSignedIn();
                    if (!isSignedIn) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismissDialog();
                        }

                        Snackbar.make(binding.root, "You have to be signed in to the library to load this " + itemType.displayName().toLowerCase(), Snackbar.LENGTH_LONG).setAction("Sign in", v -> CloudActivity.startFromMain(this)).show();
                        return;
                    }
                }

                // Both outcomes close the dialog. Success opens details for the first match only,
                // and an empty list just closes the dialog.
                ResultCallback callback = new ResultCallback(20) {
                    @Override
                    public void onError(Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismissDialog();
                        }
                        showErrorToast(MitazoCustomizer.this, "Failed to load");
                    }

                    @Override
                    public void onSuccess(Object dataObject) {
                        // The query listener hands over the list of matching items.
                        List<?> items = (List<?>) dataObject;
                        Preset item = items.isEmpty() ? null : (Preset) items.get(0);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismissDialog();
                        }
                        if (item != null) {
                            CloudActivity.startFromOutside(MitazoCustomizer.this, DisplayStartType.PresetDetails, item.itemType, item.name, item.toJson(true, true, true).toString(), null);
                        }
                    }
                };
                // Matches only items that are public, approved, not deleted (deleted equal to 0)
                // and whose pub-id equals the trimmed ID.
                Query query = FirebaseFirestore.getInstance().collection(itemType.getCollectionName());
                Boolean isTrue = Boolean.TRUE;
                Query publicQuery = query.whereEqualTo("public", isTrue);
                publicQuery.whereEqualTo("deleted", Integer.valueOf(0)).whereEqualTo("approved", isTrue)
                        .whereEqualTo("pub-id", itemId).get().addOnCompleteListener(new ItemTypeQueryListener(callback, itemType));
                return;

            }
            // An unknown type segment closes the dialog and shows a failure toast.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismissDialog();
            }
            showErrorToast(this,"Failed to load");
            return;


        }
    }

    /**
     * Opens the shared preset on the UI thread; a null code returns after
     * AnalyticsTracker.beforeLoad without opening anything.
     */
    public final void importSharedCode(String presetCode, boolean isWidget) {
        AnalyticsTracker.getInstance();
        getSupportFragmentManager();
        AnalyticsTracker.beforeLoad();
        if ( presetCode != null) {
            runOnUiThread(new OpenPresetRunnable(this, presetCode, isWidget));
        }
    }

    @Override
    public final void refreshActionBar() {
        // Rebuilding the drawer rebinds the toggle to whatever toolbar getToolbarView returns now.
        setupDrawer();
    }

    @Override
    public final int getTopInset() {
        return 0;
    }

    @Override
    public final int getBottomInset() {
        return 0;
    }

    @Override
    public final void onCollectionSelected(CloudCollection parentCollection) {

    }

    @Override
    public final void onProfileClicked(UserProfile profile, ImageView userImage) {
        Router router = Router.INSTANCE;
        router.openProfile(this, profile, null, findLibraryFragment());
    }

    @Override
    public final void onItemSelected(CloudItem parent) {

    }

    @Override
    public final void onReload() {
        runOnUiThread(new ReloadRunnable(this, 0));
    }

    @Override
    public final void onOpenLibrary() {
        // Removing any current library first keeps a single library fragment in the container.
        removeLibraryFragment();
        openCloudLibrary();
    }

    /** A drawer menu's callback, holding the customizer whose preview it redraws. */
    public static final class MenuCallback {
        public final MitazoCustomizer outer;

        public MenuCallback(MitazoCustomizer outer) {
            this.outer = outer;
        }
    }

    /** A prompt's listener, holding the customizer it refreshes once the prompt is answered. */
    public static final class PromptListener {
        public final MitazoCustomizer customizer;

        public PromptListener(MitazoCustomizer customizer) {
            this.customizer = customizer;
        }
    }

    /** The face being edited: the customizer fragment, or null while none is shown. */
    public final CustomizerFragment getCurrentFace() {
        return getCustomizerFragment();
    }

    /** Shows the face editor (the customizer fragment). */
    public final void loadCurrentFace() {
        // false leaves the committed transaction pending rather than executing it at once.
        openCustomizerFragment(null, false);
    }

    /** Redraws the watch preview of the editor, if it is shown. */
    public final void refreshPreview() {
        CustomizerFragment fragment = getCustomizerFragment();
        if (fragment != null) {
            fragment.presenter.getWatchPreview().postInvalidate();
        }
    }

    /** Rebuilds the drawer and redraws the preview. */
    public final void refresh() {
        refreshActionBar();
        refreshPreview();
    }

    /** After a sheet over the editor closes: the panel takes drags again and its page is redrawn. */
    public final void resumeSetup() {
        CustomizerFragment fragment = getCustomizerFragment();
        if (fragment != null) {
            fragment.presenter.setDraggable(true);
            if (fragment.presenter.getActivePage() != null) {
                fragment.presenter.getActivePage().refresh();
            }
        }
    }

    /**
     * Hides rather than removes the editor, after pausing it and detaching the preview's event
     * handler. Executing at once makes getCustomizerFragment return null immediately, since it
     * skips hidden fragments.
     */
    public final void removeCustomizerFragment() {
        if (getCustomizerFragment() != null) {
            CustomizerFragment fragment = getCustomizerFragment();
            fragment.presenter.setActive(false);
            fragment.presenter.getWatchPreview().setWatchFaceEventHandler(null);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction t = manager.beginTransaction();
            t.hide(fragment);
            t.commit();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Returns the container's fragment only if it is a visible CustomizerFragment. It returns null
     * whenever state is saved, so callers get no fragment after onSaveInstanceState.
     */
    public final CustomizerFragment getCustomizerFragment() {
        if (!getSupportFragmentManager().isStateSaved()) {
            Fragment m = getSupportFragmentManager().findFragmentById(R.id.container);
            if (m instanceof CustomizerFragment) {
                return !m.isHidden() ? (CustomizerFragment)m : null;
            }
        }
        return null;
    }


    /**
     * Picks the visible editor's toolbar, else the library's toolbar (null if its binding is not
     * set yet), else the empty container's toolbar. A null result makes setupDrawer skip the
     * toggle.
     */
    public final MaterialToolbar getToolbarView() {

        if (getCustomizerFragment() != null) {
            return ((NoTouchMaterialToolbar)getCustomizerFragment().binding.toolbarLayout.toolbar);
        } else {
            if (findLibraryFragment() != null) {
                ToolbarBinding toolbarContainer = findLibraryFragment().toolbarBinding;

                return (toolbarContainer != null) ? toolbarContainer.toolbar : null;
            }
        }
        return (MaterialToolbar)binding.emptyContainer.toolbar;
    }
}
