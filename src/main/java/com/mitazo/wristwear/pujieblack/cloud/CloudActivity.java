/*
 * Hosts the cloud library screens: other screens start it through startFromMain, startFromOutside
 * or createIntent, and onCreate reads those extras into startType, the display item fields and
 * selectionHelper. It then takes one of two paths. On the main path it shows the splash, refreshes
 * the signed-in user's last-seen time and connects the analytics tracker before a StartupTask
 * continues. On the other path it hides the splash and waits for the cloud repository. Fragments
 * go into content_holder through addFragment, which also records currentFragment; the back,
 * result, save and destroy handlers use that field. finishWithResult returns a chosen part to the
 * caller when selectionHelper names a watch part.
 */
package com.mitazo.wristwear.pujieblack.cloud;

import accounts.AccountWatcher;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.d_2;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.billing.AnalyticsTracker;
import app.cloud.CloudRepository;
import app.cloud.EmptyCompleteListener2;
import app.cloud.LocalFaceItem;
import app.cloud.Preset;
import app.cloud.Report;
import app.cloud.TrialLicense;
import app.common.BitmapCache;
import app.common.RemoteConfigManager;
import app.dispatch.UserProfileFragment;
import app.drawing.LaunchParams;
import app.ui.ActivityCloudBinding;
import app.ui.BannerBinding;

import app.dispatch.ActivityFragmentHost;
import cloudui.MainFragment;

import com.google.android.material.appbar.MaterialToolbar;
import app.dialog.MessageDialogBuilder;
import com.google.firebase.auth.e_2;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.local.j0_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.c_2;
import com.mitazo.wristwear.pujieblack.R;

import display.DisplayStartType;
import display.HeaderTask;
import display.StartupTask;

import app.common.ItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lists.RefreshController;

import app.shape.ElementType2;

import org.json.JSONObject;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import tracking.PartHistory;

public class CloudActivity extends ScreenMetrics implements UserProfileFragment.OnFragmentInteractionListener {
    /** Told when the purchase step started from the cloud screen has finished. */
    public interface PurchaseCallback extends app.cloud.CloudConnector.Listener {
    }

    /**
     * Filled from the launching intent in onCreate and copied into intents for nested
     * CloudActivity launches and into the result of finishWithResult. Its watchPart decides
     * whether finishWithResult returns anything.
     */
    public final LaunchParams selectionHelper = new LaunchParams();
    /**
     * Set to Main in onCreate unless the intent carries a DisplayStartType. It picks the startup
     * path and decides whether back presses go to MainFragment and whether onDestroy cleans up.
     */
    public DisplayStartType startType;
    public ActivityCloudBinding binding;
    /**
     * True only when startFromOutside was called with UserProfile and no source view. It then
     * sends a non-Main start down the full startup path.
     */
    public boolean fromOutside = false;
    public static final int DEFAULT_INT = 0;

    /**
     * Set to the last fragment passed to addFragment, even before its transaction commits. It is
     * saved in onSaveInstanceState and cleared in onDestroy.
     */
    public Fragment currentFragment;
    /**
     * This and the next two fields stay null when the matching intent extra is absent.
     */
    public String displayItemJson;
    public ItemType displayItemType;
    public String displayItemId;
    /** The library tab shown last (0, the first, until one is chosen). */
    public static int activeTab;
    /** Options the customizer is opened with from this screen; the customize button fills them in. */
    public final Session session = new Session();

    public static final class Session {
        public final com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer.LaunchOptions launchOptions =
                new com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer.LaunchOptions();
    }

    /** Owner, item filter and sort order that lists opened from the start screen take over. */
    public final RequestState requestState = new RequestState();

    public static final class RequestState {
        public String ownerId;
        public ItemType filter;
        public app.cloud.ValueHolder sortOrder;
    }

    /** A fragment put up by showFragment; setAnimated(false) drops its enter transition. */
    public static final class ShownFragment {
        public final Fragment fragment;

        ShownFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Passing true changes nothing: it leaves the transitions that addFragment set.
         */
        public void setAnimated(boolean animated) {
            if (!animated) {
                fragment.setSharedElementEnterTransition(null);
                fragment.setEnterTransition(null);
            }
        }
    }

    /** Adds the fragment to content_holder as the current one and commits at once. */
    public final ShownFragment showFragment(Fragment fragment) {
        // FragmentTransaction.commit() schedules the transaction on the main thread, so the
        // fragment is attached on a later pass. currentFragment is already set by then.
        this.addFragment(fragment).commit();
        return new ShownFragment(fragment);
    }

    /**
     * Returns the transaction uncommitted so the caller can add more steps before committing it.
     */
    public final FragmentTransaction addFragment(Fragment fragment) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Has no effect apart from throwing NullPointerException right away if the manager is
        // null.
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add, not replace, so earlier fragments remain in content_holder underneath the new one.
        transaction.add(R.id.content_holder, fragment, null);
        fragment.setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.enter_shared));
        // The plain enter transition is the platform's no_transition, so only shared elements
        // animate in.
        fragment.setEnterTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.no_transition));
        this.currentFragment = fragment;
        return transaction;
    }

    /**
     * true shows the splash at once. false resets alpha to 1 and fades it to 0, and the d_2
     * listener receives the animation callbacks.
     */
    public final void setSplashVisible(boolean visible) {
        if (visible) {
            this.binding.splash.setVisibility(View.VISIBLE);
        } else {
            this.binding.splash.setAlpha(1);
            this.binding.splash.animate().alpha(0).setListener(new d_2(this, 11));
        }
    }

    /**
     * Posts the HeaderTask with runOnUiThread, so this can be called from a background thread.
     */
    public final void showHeader(int iconRes, String title, String message, boolean showAction)
    {
        runOnUiThread(new HeaderTask(iconRes, this, title, message, showAction));
    }

    /**
     * The start type is stored as a Serializable and the item type as its enum name, which
     * onCreate reads back with valueOf. displayItemType must not be null, or name() throws.
     */
    public static Intent createIntent(Context context, DisplayStartType startType, ItemType displayItemType, String displayItemId, String displayItemJson) {
        Intent intent = new Intent(context, CloudActivity.class);
        intent.putExtra("DisplayStartType", startType);
        intent.putExtra("DisplayItemType", displayItemType.name());
        intent.putExtra("DisplayItemId", displayItemId);
        intent.putExtra("DisplayItemJson", displayItemJson);
        return intent;
    }

    /** A part saved under this name in the library: queued for the cloud sync (nothing when sync is off). */
    public static void save(ScreenMetrics activity, String name, ItemType itemType) {
        app.cloud.CloudSyncScheduler.enqueueSync(activity, itemType, name);
    }

    public static void startFromMain(ScreenMetrics activity) {
        Intent intent = new Intent(activity, CloudActivity.class);
        intent.putExtra("MitazoBlack.FromMain", true);
        // Request code 10: when this instance later gets RESULT_OK for code 10, onActivityResult
        // passes the data on and finishes, so a chain of cloud screens unwinds back to the caller.
        activity.startActivityForResult(intent, 10);
    }
    public static void startFromOutside(Activity activity, DisplayStartType startType, ItemType itemType, String itemId, String itemJson, View view) {
        boolean fromOutside = startType == DisplayStartType.UserProfile && view == null;
        Intent intent = createIntent(activity, startType, itemType, itemId, itemJson);
        intent.putExtra("MitazoBlack.FromOutside", fromOutside);
        // When started from another cloud screen, its selection state goes along so that a deeper
        // screen can still return the chosen part.
        if (activity instanceof CloudActivity) {
            ((CloudActivity) activity).selectionHelper.writeToIntent(intent);
        }

        activity.startActivityForResult(intent, 10);
    }
    /**
     * The trial end time is sent as the JSON object {"end-date": trialEndMillis}. If the tracker
     * already holds a non-empty product list, the c_2 callback gets it directly. Otherwise the
     * same callback is handed to loadProducts.
     */
    public static void startSubscribe(Activity activity, TrialLicense trialStatus, int subscriptionIntent) {
        Intent intent = new Intent(activity, SubscribeActivity.class);
        if (trialStatus != null) {
            HashMap statusMap = new HashMap();
            statusMap.put("end-date", trialStatus.trialEndMillis);
            intent.putExtra("trial-status", new JSONObject(statusMap).toString());
        }
        intent.putExtra("subscription-intent", subscriptionIntent);
        AnalyticsTracker billingManager = AnalyticsTracker.getInstance();
        c_2 callback = new c_2(activity, intent, true);
        List products = billingManager.products;
        if (products != null && products.size() > 0) {
            callback.a(billingManager.products);
        } else {
            billingManager.loadProducts(activity, callback);
        }
    }

    public static void showMarkFinishedDialog(CloudActivity activity, Report report, Object result) {
        // With a null result, no dialog is shown.
        if (result != null) {
            MessageDialogBuilder builder = new MessageDialogBuilder();
            builder.title = "Is Report Finished?";
            // Each builder setting is written through the builder's self field. The negative
            // button gets j0_2 with the report, and the result callback gets e_2 with the
            // activity, report and result.
            MessageDialogBuilder messageBuilder = builder.self;
            messageBuilder.message = "Should we mark this report as finished?";
            MessageDialogBuilder buttonBuilder = messageBuilder.self;
            buttonBuilder.positiveRes = R.string.yes;
            MessageDialogBuilder nextBuilder = buttonBuilder.self;
            buttonBuilder.negativeRes = R.string.no;
            MessageDialogBuilder listenerBuilder = nextBuilder;
            listenerBuilder.negativeListener = new j0_2(report, 13);
            listenerBuilder.resultCallback = new e_2(activity, report, result, 10);
            listenerBuilder.self.show2(activity);
        }
    }

    public static void requestPermissions(ScreenMetrics activity, DeviceUtil.PermissionRequest permission) {
        boolean showRationale;
        // Notification permission is not a runtime permission below API 33, so no rationale is
        // asked for there.
        if (permission == DeviceUtil.PermissionRequest.Notification && Build.VERSION.SDK_INT < 33) {
            showRationale = false;
        } else {
            showRationale = true;
        }

        // Only the first permission of the request is checked for a rationale. A request with no
        // permissions gets false.
        if (showRationale && permission.permissions().length > 0) {
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.permissions()[0]);
        } else {
            showRationale = false;
        }

        DeviceUtil helper = DeviceUtil.instance;

        // Any exception from requestPermission is printed and swallowed, so the caller goes on
        // without a callback.
        try {
            helper.requestPermission(activity, permission, showRationale, new c_2(showRationale, permission, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10 and 5 with RESULT_OK (-1) forward the data to this screen's caller and finish.
        // Code 11 with OK reloads an ActivityFragmentHost. Code 0 with OK refreshes a
        // MainFragment's refresher when one exists. Other codes do nothing.
        if (requestCode != 10 && requestCode != 5) {
            if (requestCode != 11) {
                if (requestCode == 0) {
                    if (resultCode == -1 && this.currentFragment instanceof MainFragment) {
                        RefreshController refresher = ((MainFragment) this.currentFragment).refresher;
                        if (refresher != null) {
                            refresher.refresh();
                        }
                    }
                    return;
                }
            } else if (resultCode == -1) {
                Fragment fragment = this.currentFragment;
                if (fragment instanceof ActivityFragmentHost) {
                    ((ActivityFragmentHost) fragment).reload();
                }
            }
        } else if (resultCode == -1) {
            this.setResult(-1, data);
            this.finish();
        }

    }

    @Override
    public final void onBackPressed() {
        // Only on a Main start does MainFragment see the back press first. The default back
        // handling runs in every case afterwards.
        if (this.startType == DisplayStartType.Main) {
            Fragment fragment = this.currentFragment;
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).handleBackPressed();
            }
        }

        super.onBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_cloud, null, false);
        // missingId follows each required view as it is looked up, so that the exception below
        // names the first one not found.
        int missingId = R.id.content_holder;
        FrameLayout contentHolder = (FrameLayout) ViewBindings.findChildViewById(root, R.id.content_holder);
        if (contentHolder != null) {
            missingId = R.id.empty_container_activity;
            RelativeLayout emptyContainer = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.empty_container_activity);
            if (emptyContainer != null) {
                missingId = R.id.message_view;
                View messageView = ViewBindings.findChildViewById(root, R.id.message_view);
                if (messageView != null) {
                    BannerBinding messageBinding = BannerBinding.bind(messageView);
                    missingId = R.id.splash;
                    LinearLayout splash = (LinearLayout) ViewBindings.findChildViewById(root, R.id.splash);
                    if (splash != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                        if (toolbar != null) {
                            // Built only when content_holder, empty_container_activity,
                            // message_view, splash and toolbar all exist.
                            this.binding = new ActivityCloudBinding((FrameLayout) root, contentHolder, emptyContainer, messageBinding, splash, toolbar);
                            this.applyBinding(this.binding, new Options());
                            // Hidden at first. The main path shows the splash again, and the other
                            // path starts its fade-out.
                            this.binding.splash.setVisibility(View.GONE);

                            AppContext.init(this.getApplicationContext());

                            RemoteConfigManager.instance.getClass();
                            FirebaseRemoteConfig.getInstance();
                            // Starts the header with the cloud icon, empty texts and no action.
                            this.showHeader(R.drawable.cloud_outline, "", "", false);
                            boolean showMain = true;
                            this.startType = DisplayStartType.Main;
                            Intent intent = this.getIntent();
                            if (intent != null) {
                                Bundle extras = intent.getExtras();
                                if (extras != null) {
                                    if (extras.containsKey("DisplayStartType")) {
                                        this.startType = (DisplayStartType) extras.getSerializable("DisplayStartType");
                                    }

                                    ItemType itemType;
                                    if (extras.containsKey("DisplayItemType")) {
                                        // valueOf throws IllegalArgumentException if the extra
                                        // holds a name that is not an ItemType constant.
                                        itemType = ItemType.valueOf(extras.getString("DisplayItemType"));
                                        this.displayItemType = itemType;
                                    }

                                    if (extras.containsKey("DisplayItemId")) {
                                        this.displayItemId = extras.getString("DisplayItemId");
                                    }

                                    if (extras.containsKey("DisplayItemJson")) {
                                        this.displayItemJson = extras.getString("DisplayItemJson");
                                    }

                                    if (extras.containsKey("MitazoBlack.FromOutside")) {
                                        this.fromOutside = extras.getBoolean("MitazoBlack.FromOutside");
                                    }
                                }
                            }

                            this.selectionHelper.readFromIntent(this, intent);
                            // The main path is skipped only for a non-Main start that did not come
                            // from outside. For example, UserProfile with fromOutside set still
                            // shows the splash.
                            if (this.startType != DisplayStartType.Main && !this.fromOutside) {
                                showMain = false;
                            }

                            if (showMain) {
                                if (this.startType == DisplayStartType.Main) {
                                    // Only a Main start records itself here. onDestroy clears it
                                    // for the same case.
                                    AccountWatcher.activity = this;
                                }

                                this.setSplashVisible(true);
                                CloudRepository user = CloudRepository.instance;
                                user.getClass();

                                try {
                                    if (CloudRepository.isSignedIn()) {
                                        long now = System.currentTimeMillis();
                                        // Update the user's last-seen time at most once every five hours.
                                        if (now - user.lastSeenUpdate > 18000000L) {
                                            user.lastSeenUpdate = now;
                                            DocumentReference userDocument = FirebaseFirestore.getInstance().collection("users").document(user.getUserId());
                                            HashMap update = new HashMap();
                                            update.put("last-seen", System.currentTimeMillis());
                                            // SetOptions.merge() writes only last-seen and leaves
                                            // the user document's other fields as they are.
                                            userDocument.set(update, SetOptions.merge()).addOnCompleteListener(new EmptyCompleteListener2(0));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The rest of startup runs in StartupTask, built with variant 1
                                // and handed to the tracker's connect call.
                                AnalyticsTracker.getInstance().connect(this, true, true, new StartupTask(this, savedInstanceState, this, 1));
                            } else {
                                this.setSplashVisible(false);
                                AccountWatcher.register(this);
                                // On this path, StartupTask (variant 2) runs through the
                                // repository's whenReady instead of the tracker.
                                CloudRepository.instance.whenReady(new StartupTask(this, savedInstanceState, (Object)null, 2));
                            }
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when a required view is missing. The message carries that view's resource
        // name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The account listener, AccountWatcher.activity and the bitmap pool are released only for
        // a Main start.
        if (this.startType == DisplayStartType.Main) {
            ((AccountManager)this.getSystemService(Context.ACCOUNT_SERVICE))
                    .removeOnAccountsUpdatedListener(AccountWatcher.listener);
            AccountWatcher.activity = null;
            // Bitmaps are recycled and the list is cleared under BitmapCache.poolLock, so other
            // holders of the lock never see recycled entries mid-iteration.
            synchronized(BitmapCache.poolLock) {
                for (Bitmap bitmap : (ArrayList<Bitmap>) BitmapCache.recyclePool) {
                    BitmapCache.recycle(bitmap);
                }

                BitmapCache.recyclePool.clear();
            }
        }

        if (this.currentFragment != null) {
            this.currentFragment = null;
        }

    }

    /**
     * Always returns false, so no menu click is reported as handled.
     */
    public final boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return false;
    }

    @Override
    public final void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.currentFragment != null) {
            // FragmentManager.putFragment throws IllegalStateException if the fragment is not
            // currently in this manager.
            this.getSupportFragmentManager().putFragment(bundle, "mCurrentFragment", this.currentFragment);
            super.onSaveInstanceState(bundle);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Does nothing unless selectionHelper has a watch part; in that case the activity stays open.
     */
    public final void finishWithResult(Preset part) {
        LaunchParams helper = this.selectionHelper;
        ElementType2 target = helper.watchPart;
        if (target != null) {
            // The part is first added to the repository under the key of its part type.
            CloudRepository.instance.addPart(ItemType.from(target).getKey(), part);
            Intent result = new Intent();
            result.putExtra("WATCH_PART_NAME", part.name2);
            result.putExtra("WATCH_PART_ID", part.name);
            result.putExtra("WATCH_PART_OWNER_ID", part.uuid);
            // This is the value of hasOwner() itself.
            result.putExtra("WATCH_PART_IS_DEFAULT", part.hasOwner());
            byte ownPart;
            // A part counts as the user's own when it has no owner and its uuid matches the
            // signed-in user's id.
            if (!part.hasOwner() && part.uuid.contentEquals(CloudRepository.instance.getUserId())) {
                ownPart = 1;
            } else {
                ownPart = 0;
            }

            boolean isUserPart;
            if (part instanceof LocalFaceItem) {
                isUserPart = true;
            } else {
                isUserPart = false;
            }

            boolean cloudAvailable = DeviceUtil.isConnected(this);
            boolean isCloud;
            // Only the user's own part is marked non-cloud, and only when it is a LocalFaceItem or
            // the device is offline. For example, an own non-local part gives false offline and
            // true online.
            if (ownPart != 0 && (isUserPart || !cloudAvailable)) {
                isCloud = false;
            } else {
                isCloud = true;
            }

            result.putExtra("WATCH_PART_IS_CLOUD", isCloud);
            // The selection state is written into the result so that a CloudActivity further up
            // can forward it.
            helper.writeToIntent(result);
            String partName;
            String partKey;
            // History is kept only for parts with no owner: a LocalFaceItem is recorded by display
            // name and user id, and any other part by its id.
            if (!part.hasOwner()) {
                if (!isUserPart) {
                    PartHistory history = PartHistory.INSTANCE;
                    partKey = part.name;
                    ItemType itemType = ItemType.from(helper.watchPart);
                    history.getClass();
                    PartHistory.addById(this, itemType, partKey);
                } else {
                    PartHistory history = PartHistory.INSTANCE;
                    partName = part.name2;
                    partKey = CloudRepository.instance.getUserId();
                    ItemType itemType = ItemType.from(helper.watchPart);
                    history.getClass();
                    PartHistory.addByName(this, itemType, partName, partKey);
                }
            }

            // With RESULT_OK, a CloudActivity that launched this one with code 10 forwards this
            // result and finishes as well.
            this.setResult(-1, result);
            this.finish();
        }

    }
}
