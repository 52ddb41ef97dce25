/*
 * Runs deferred or background work for many screens as one Runnable, with an integer kind fixed at
 * construction choosing the action and the type the target is cast to. Actions include fading out
 * premium pages, opening a help page, checking connected watches, loading app-shortcut tap
 * actions, reporting whether the process is in the foreground, showing a loaded face and popping
 * the back stack. Kinds 5 and 9 only queue more work on AsyncTask's executor and return at once.
 * Kinds without a case go to the default branch, which expects a CollectionSelectCallback.
 */
package app.listeners;

import app.dispatch.CatalogFragment;
import app.dispatch.TaskRunner;
import app.onboarding.GoogleApiResultCallback;
import app.onboarding.GoogleApiSignInHolder;
import app.onboarding.SetupFragment.SettingsListener;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.LocationPickerFragment;
import app.easing.ui.MultiRoleHelper;
import app.tapaction.ui.TapActionListFragment;
import app.fonts.ListAdapterHolder;
import app.forecast.ElementCatalog;
import app.forecast.TapAction;
import app.health.ForegroundStateService;
import app.library.LibraryLauncher;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import app.ui.picker.DialogHelper;
import app.drawing.ViewVisibilityUtils;
import app.ui.editor.ColorPanelHolder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.cloud.CollectionSelectCallback;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.PresenterHolder;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import java.util.ArrayList;
import java.util.List;

public final class RunnableDispatcher implements Runnable {

    /**
     * Selects the branch in run; values without a case, such as 1 or 10 to 15, reach the default
     * branch.
     */
    public final int kind;

    /**
     * Cast in run to the type the kind expects; a mismatch throws ClassCastException when the
     * runnable executes.
     */
    public final java.lang.Object target;

    public RunnableDispatcher(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                PremiumDialog dialog = (PremiumDialog) target;

                Object viewPager = dialog.pagerBinding.viewPager;
                // Both the pager and the purchase button start fading to fully transparent before
                // the pages fade out.
                ViewPropertyAnimator animation = BaseBottomSheetDialog.animateAccelerate((ViewPager2) viewPager);
                animation.alpha(0.0f);

                Object button = dialog.titleBarBinding.purchase;
                ViewPropertyAnimator animation2 = BaseBottomSheetDialog.animateAccelerate((MaterialButton) button);
                animation2.alpha(0.0f);

                // The end listener is given the dialog so it can act once the page fade finishes.
                dialog.fadeOutPages(true, new PageAnimationEndListener(dialog));
                return;
            }
            case 2: {
                CatalogFragment fragment = (CatalogFragment) target;
                // Opens a fixed help page inside the app with an empty title.
                DialogHelper.showWebPage(fragment.getContext(), "https://help.example/wearos4", "");
                return;
            }
            case 3: {
                GoogleApiSignInHolder holder = (GoogleApiSignInHolder) target;
                // The connected watches; GoogleApiResultCallback type 0 checks the list.
                holder.capabilityClient.getConnectedNodes()
                        .addOnCompleteListener(new GoogleApiResultCallback(holder, 0));
                return;
            }
            case 4: {
                SettingsListener listener = (SettingsListener) target;
                // Asks the enclosing setup screen to check the watch connection again.
                listener.outer.checkConnection();
                return;
            }
            case 5: {
                LocationPickerFragment picker = (LocationPickerFragment) target;
                CollectionViewTask task = new CollectionViewTask(picker, 7);
                // The task runs on AsyncTask's shared background executor, so this branch returns
                // before it finishes.
                AsyncTask.execute(task);
                return;
            }
            case 6: {
                RecyclerView.Adapter adapter = ((ListAdapterHolder) target).adapter;
                // With no adapter yet the refresh is skipped.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 7: {
                TapActionListFragment fragment = (TapActionListFragment) target;
                ElementCatalog catalog = ElementCatalog.instance;
                Context parent = ((RelativeLayout) fragment.binding.root).getContext();
                catalog.getClass();
                TapActionType type = TapActionType.AppShortcut;

                ArrayList actions = new ArrayList<>();
                // With no context the list stays empty, but setActions is still called, so the
                // stored shortcut actions are replaced by none.
                if (parent != null) {
                    PackageManager pm = parent.getPackageManager();
                    // Finds every activity that answers the create-shortcut intent, with no query
                    // flags.
                    List<ResolveInfo> infoList = pm.queryIntentActivities(new Intent("android.intent.action.CREATE_SHORTCUT"), 0);
                    for (ResolveInfo info : infoList) {
                        String label = info.loadLabel(pm).toString();
                        ActivityInfo ai = info.activityInfo;
                        // Each entry keeps its label, package and activity class name, typed as an
                        // app shortcut and passed false.
                        actions.add(new TapAction(label, ai.packageName, ai.name, type, false));
                    }
                }
                // The list is stored first so refreshList shows the new actions.
                catalog.setActions(parent, actions, type, true);
                fragment.refreshList();
                return;
            }
            case 8: {
                ForegroundStateService service = (ForegroundStateService) target;
                try {
                    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                    // Fills the info with this process's own memory state, including its
                    // importance.
                    ActivityManager.getMyMemoryState(info);
                    int importance = info.importance;
                    // Counts foreground (100), foreground service (125) and visible (200) as in
                    // the foreground; a service process at 300 reports false.
                    boolean fg = importance == 100 || importance == 125 || importance == 200;
                    service.setInForeground(fg);
                } catch (RemoteException e) {
                    // On failure the message is logged and the foreground state is left as it was.
                    MultiRoleHelper.logMessage("HealthDataSdkService#getIsInForeground failed: ", e.getMessage(), "b");
                }
                return;
            }
            case 9: {
                int requestCode = LibraryActivity.requestCode;
                LibraryActivity activity = (LibraryActivity) target;
                LibraryLauncher launcher = new LibraryLauncher(activity);
                // TaskRunner kind 6 runs the library launcher in the background; setBusy(false)
                // runs right after queuing, not when that work ends.
                TaskRunner runner = new TaskRunner(6, activity, launcher);
                AsyncTask.execute(runner);
                activity.setBusy(false);
                return;
            }
            // Shows the presenter, then tells each element page about every display mode, then
            // drops the onboarding hint.
            case 16: {
                ((PresenterHolder) target).owner.presenter.setVisible(true);
                // The face is loaded (off the main thread): the element pages list its elements, also
                // a page laid out before the load ended, so the tour below finds their rows.
                for (ItemStore.DisplayMode mode : ItemStore.DisplayMode.values()) {
                    // Iterates over a copy so a page that adds or removes listeners while handling
                    // the change cannot break the loop; three modes and two pages give six calls.
                    for (ItemStore.ChangeListener page : new ArrayList<>(((PresenterHolder) target).owner.presetLoader.listeners)) {
                        page.onElementsChanged(mode);
                    }
                }
                ((PresenterHolder) target).owner.showOnboardingHint(false);
                return;
            }
            case 19: {
                ((ColorPanelHolder) target).showAdjustments();
                return;
            }
            case 20: {
                MitazoWatchPartDesigner designer = (MitazoWatchPartDesigner) target;
                // Hides the designer's panel through the shared visibility helper.
                ViewVisibilityUtils.hideLayout(designer, designer.binding.panel);
                return;
            }
            default: {
                ((CollectionSelectCallback) target).activity.getSupportFragmentManager().popBackStack();
                return;
            }
        }
    }
}
