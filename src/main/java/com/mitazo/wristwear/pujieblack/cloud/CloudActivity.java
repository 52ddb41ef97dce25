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
import androidx.appcompat.widget.x_2;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;
import base.Permission;
import base.PermissionHelper;

import billing.BillingManager;

import clouddata.CloudUser;
import clouddata.Report;
import clouddata.TaskCompleteListener;
import clouddata.TrialStatus;
import clouddata.UserListener;
import clouddata.UserPart;
import clouddata.WatchPart;

import cloudui.ItemFragment;
import cloudui.ItemListListener;
import cloudui.LoginListener;
import cloudui.MainFragment;
import cloudui.MainListener;
import cloudui.ProfileListener;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.auth.e_2;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.local.j0_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.c_2;
import com.mitazo.wristwear.pujieblack.R;

import dialogs.AlertDialogBuilder;
import dialogs.DialogBuilder;

import display.DisplayStartType;
import display.HeaderTask;
import display.StartupTask;

import graphics.BitmapUtils;

import items.BitmapCache;
import app.common.ItemType;
import items.RemoteSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lists.RefreshController;

import model.TargetType;

import org.json.JSONObject;

import selection.SelectionHelper;

import startup.AppSetup;

import tracking.PartHistory;

public class CloudActivity extends BaseActivity implements ItemListListener, ProfileListener, LoginListener, MainListener, UserListener {
    public final SelectionHelper selectionHelper = new SelectionHelper();
    public DisplayStartType startType;
    public x_2 binding;
    public boolean fromOutside = false;
    public static final int DEFAULT_INT = 0;

    public Fragment currentFragment;
    public String displayItemJson;
    public ItemType displayItemType;
    public String displayItemId;

    /**
     * The fragment is added to content_holder and becomes currentFragment right away, but the
     * transaction is returned uncommitted. The caller has to commit it, or nothing is shown.
     */
    public final BackStackRecord addFragment(Fragment fragment) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        fragmentManager.getClass();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.doAddOp(R.id.content_holder, fragment,  null, 1);
        fragment.setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.enter_shared));
        fragment.setEnterTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.no_transition));
        this.currentFragment = fragment;
        return transaction;
    }

    /**
     * Hiding fades the splash from full alpha to 0 rather than removing it at once. The listener
     * runs when the fade ends.
     */
    public final void setSplashVisible(boolean visible) {
        if (visible) {
            ((LinearLayout) this.binding.p).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) this.binding.p).setAlpha(1);
            ((LinearLayout) this.binding.p).animate().alpha(0).setListener(new d_2(this, 11));
        }
    }

    public final void showHeader(int iconRes, String title, String message, boolean showAction)
    {
        // This is posted through runOnUiThread so it can be called from background callbacks as
        // well as the UI thread.
        runOnUiThread(new HeaderTask(iconRes, this, title, message, showAction));
    }

    public static Intent createIntent(Context context, DisplayStartType startType, ItemType displayItemType, String displayItemId, String displayItemJson) {
        Intent intent = new Intent(context, CloudActivity.class);
        intent.putExtra("DisplayStartType", startType);
        // The item type is stored by enum name. onCreate rebuilds it with ItemType.valueOf, so the
        // two must stay in step. A renamed constant would make valueOf throw.
        intent.putExtra("DisplayItemType", displayItemType.name());
        intent.putExtra("DisplayItemId", displayItemId);
        intent.putExtra("DisplayItemJson", displayItemJson);
        return intent;
    }

    public static void startFromMain(BaseActivity activity) {
        Intent intent = new Intent(activity, CloudActivity.class);
        intent.putExtra("MitazoBlack.FromMain", true);
        // Request code 10 makes a RESULT_OK from this activity finish the caller too (see
        // onActivityResult).
        activity.startActivityForResult(intent, 10);
    }
    public static void startFromOutside(Activity activity, DisplayStartType startType, ItemType itemType, String itemId, String itemJson, View view) {
        // This counts as "from outside" only for a user profile opened without a source view. That
        // flag later makes onCreate take the full startup path.
        boolean fromOutside = startType == DisplayStartType.UserProfile && view == null;
        Intent intent = createIntent(activity, startType, itemType, itemId, itemJson);
        intent.putExtra("MitazoBlack.FromOutside", fromOutside);
        // When started from within this activity, the current selection is carried forward so the
        // target survives the hop.
        if (activity instanceof CloudActivity) {
            ((CloudActivity) activity).selectionHelper.applyTo(intent);
        }

        activity.startActivityForResult(intent, 10);
    }
    public static void startSubscribe(Activity activity, TrialStatus trialStatus, int subscriptionIntent) {
        Intent intent = new Intent(activity, SubscribeActivity.class);
        if (trialStatus != null) {
            HashMap statusMap = new HashMap();
            statusMap.put("end-date", trialStatus.endDate);
            intent.putExtra("trial-status", new JSONObject(statusMap).toString());
        }
        intent.putExtra("subscription-intent", subscriptionIntent);
        BillingManager billingManager = BillingManager.getInstance();
        c_2 callback = new c_2(activity, intent, true);
        List products = billingManager.products;
        // Products already loaded are passed straight to the callback. Otherwise they are loaded
        // first and the same callback runs afterward.
        if (products != null && products.size() > 0) {
            callback.a(billingManager.products);
        } else {
            billingManager.loadProducts(activity, callback);
        }
    }

    public static void showMarkFinishedDialog(CloudActivity activity, Report report, Object result) {
        if (result != null) {
            DialogBuilder builder = new AlertDialogBuilder();
            builder.title = "Is Report Finished?";
            DialogBuilder messageBuilder = (AlertDialogBuilder) builder.self;
            messageBuilder.message = "Should we mark this report as finished?";
            DialogBuilder buttonBuilder = (AlertDialogBuilder) messageBuilder.self;
            buttonBuilder.positiveText = R.string.yes;
            DialogBuilder nextBuilder = buttonBuilder.self;
            buttonBuilder.negativeText = R.string.no;
            DialogBuilder listenerBuilder = (AlertDialogBuilder) nextBuilder;
            listenerBuilder.onNegative = new j0_2(report, 13);
            listenerBuilder.onPositive = new e_2(activity, report, result, 10);
            ((AlertDialogBuilder) listenerBuilder.self).show(activity);
        }
    }

    public static void requestPermissions(BaseActivity activity, Permission permission) {
        boolean showRationale;
        // The notification permission only needs a rationale on API 33 and up. Older versions
        // never show one for it.
        if (permission == Permission.Notification && Build.VERSION.SDK_INT < 33) {
            showRationale = false;
        } else {
            showRationale = true;
        }

        // Only the first permission in the group decides whether a rationale is shown. A
        // permission with an empty list gets none.
        if (showRationale && permission.getPermissions().length > 0) {
            showRationale = a0.i_2.b(activity, permission.getPermissions()[0]);
        } else {
            showRationale = false;
        }

        PermissionHelper helper = PermissionHelper.INSTANCE;

        // Failures while requesting are printed and swallowed, so the caller continues with no
        // result.
        try {
            helper.request(activity, permission, new c_2(showRationale, permission, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10 and 5 pass a RESULT_OK (-1) back to this activity's own caller and close it.
        // Code 11 reloads an item fragment. Code 0 refreshes the main list. Any other result is
        // ignored.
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
                if (fragment instanceof ItemFragment) {
                    ((ItemFragment) fragment).reload();
                }
            }
        } else if (resultCode == -1) {
            this.setResult(-1, data);
            this.finish();
        }

    }

    @Override
    public final void onBackPressed() {
        // In Main mode, the main fragment gets to react before the normal back handling runs. The
        // super call still runs afterward in every case.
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
        // missingId is advanced before each lookup. When a view is missing, the exception names
        // the first one that failed.
        int missingId = R.id.content_holder;
        FrameLayout contentHolder = (FrameLayout) com.bumptech.glide.e_2.r(root, R.id.content_holder);
        if (contentHolder != null) {
            missingId = R.id.empty_container_activity;
            RelativeLayout emptyContainer = (RelativeLayout) com.bumptech.glide.e_2.r(root, R.id.empty_container_activity);
            if (emptyContainer != null) {
                missingId = R.id.message_view;
                View messageView = com.bumptech.glide.e_2.r(root, R.id.message_view);
                if (messageView != null) {
                    x_2 messageBinding = x_2.d(messageView);
                    missingId = R.id.splash;
                    LinearLayout splash = (LinearLayout) com.bumptech.glide.e_2.r(root, R.id.splash);
                    if (splash != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.r(root, R.id.toolbar);
                        if (toolbar != null) {
                            this.binding = new x_2((FrameLayout) root, contentHolder, emptyContainer, messageBinding, splash, toolbar, 5);
                            this.setBinding(this.binding, true);
                            ((LinearLayout) this.binding.p).setVisibility(View.GONE);

                            AppSetup.init(this.getApplicationContext());

                            RemoteSettings.INSTANCE.getClass();
                            FirebaseRemoteConfig.getInstance();
                            this.showHeader(R.drawable.cloud_outline, "", "", false);
                            boolean showMain = true;
                            // Main is the default when the intent carries no DisplayStartType.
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
                                        // valueOf throws on a name that does not match an ItemType
                                        // constant.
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

                            this.selectionHelper.readFrom(this, intent);
                            // Non-Main starts skip the main startup path unless they were flagged
                            // as coming from outside.
                            if (this.startType != DisplayStartType.Main && !this.fromOutside) {
                                showMain = false;
                            }

                            if (showMain) {
                                if (this.startType == DisplayStartType.Main) {
                                    // Only Main mode registers itself with AccountWatcher.
                                    // onDestroy undoes this under the same condition.
                                    AccountWatcher.activity = this;
                                }

                                this.setSplashVisible(true);
                                CloudUser user = CloudUser.INSTANCE;
                                user.getClass();

                                // The last-seen update is best effort. Any exception is printed so
                                // startup continues.
                                try {
                                    if (CloudUser.isLoggedIn()) {
                                        long now = System.currentTimeMillis();
                                        // Update the user's last-seen time at most once every five hours.
                                        if (now - user.lastSeenUpdate > 18000000L) {
                                            user.lastSeenUpdate = now;
                                            DocumentReference userDocument = FirebaseFirestore.getInstance().collection("users").document(CloudUser.getUserId());
                                            HashMap update = new HashMap();
                                            update.put("last-seen", System.currentTimeMillis());
                                            // The merge keeps the user document's other fields and
                                            // touches only last-seen.
                                            userDocument.set(update, SetOptions.merge()).addOnCompleteListener(new TaskCompleteListener(0));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The main path waits for the billing connection before continuing
                                // startup.
                                BillingManager.getInstance().connect(this, true, true, new StartupTask(this, savedInstanceState, this, 1));
                            } else {
                                this.setSplashVisible(false);
                                AccountWatcher.register(this);
                                // Detail starts skip billing and continue once the cloud user is
                                // ready.
                                CloudUser.INSTANCE.whenReady(new StartupTask(this, savedInstanceState, (Object)null, 2));
                            }
                            return;
                        }
                    }
                }
            }
        }

        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Account listener removal and bitmap recycling are tied to Main mode, matching where
        // onCreate registered them.
        if (this.startType == DisplayStartType.Main) {
            ((AccountManager)this.getSystemService(Context.ACCOUNT_SERVICE))
                    .removeOnAccountsUpdatedListener(AccountWatcher.listener);
            AccountWatcher.activity = null;
            // Bitmaps are recycled and the list is cleared under BitmapCache.lock, so other
            // holders of the lock never see recycled entries mid-iteration.
            synchronized(BitmapCache.lock) {
                for (Bitmap bitmap : (ArrayList<Bitmap>) BitmapCache.bitmaps) {
                    BitmapUtils.recycle(bitmap);
                }

                BitmapCache.bitmaps.clear();
            }
        }

        if (this.currentFragment != null) {
            this.currentFragment = null;
        }

    }

    @Override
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
        // When a fragment exists, it is stored under "mCurrentFragment" so it can be looked up
        // after recreation.
        if (this.currentFragment != null) {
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

    public final void finishWithResult(WatchPart part) {
        SelectionHelper helper = this.selectionHelper;
        TargetType target = helper.target;
        // Without a selection target, nothing is recorded and the activity stays open.
        if (target != null) {
            CloudUser.INSTANCE.addPart(ItemType.fromTarget(target).getKey(), part);
            Intent result = new Intent();
            result.putExtra("WATCH_PART_NAME", part.name);
            result.putExtra("WATCH_PART_ID", part.id);
            result.putExtra("WATCH_PART_OWNER_ID", part.ownerId);
            result.putExtra("WATCH_PART_IS_DEFAULT", part.isDefault());
            byte ownPart;
            // A part counts as the user's own only when it is not a default and its owner matches
            // the current user id.
            if (!part.isDefault() && part.ownerId.contentEquals(CloudUser.getUserId())) {
                ownPart = 1;
            } else {
                ownPart = 0;
            }

            boolean isUserPart;
            if (part instanceof UserPart) {
                isUserPart = true;
            } else {
                isUserPart = false;
            }

            boolean cloudAvailable = com.bumptech.glide.e_2.X(this);
            boolean isCloud;
            // isCloud is false only for the user's own part that is either a UserPart or saved
            // while the availability check fails. Every other part is reported as cloud.
            if (ownPart != 0 && (isUserPart || !cloudAvailable)) {
                isCloud = false;
            } else {
                isCloud = true;
            }

            result.putExtra("WATCH_PART_IS_CLOUD", isCloud);
            helper.applyTo(result);
            String partName;
            String partKey;
            // Default parts are never added to history. User parts are keyed by name and user id,
            // and cloud parts by part id.
            if (!part.isDefault()) {
                if (!isUserPart) {
                    PartHistory history = PartHistory.INSTANCE;
                    partKey = part.id;
                    ItemType itemType = ItemType.fromTarget(helper.target);
                    history.getClass();
                    PartHistory.addById(this, itemType, partKey);
                } else {
                    PartHistory history = PartHistory.INSTANCE;
                    partName = part.name;
                    partKey = CloudUser.getUserId();
                    ItemType itemType = ItemType.fromTarget(helper.target);
                    history.getClass();
                    PartHistory.addByName(this, itemType, partName, partKey);
                }
            }

            // RESULT_OK (-1) together with the extras above lets the caller apply the chosen part.
            this.setResult(-1, result);
            this.finish();
        }

    }
}
