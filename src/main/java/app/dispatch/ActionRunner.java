/*
 * Dispatches a small integer code to one of many UI actions, each of which casts the shared target
 * to the type that action expects. A caller pairs a target with a kind and then runs the runner.
 * run reads kind once and performs exactly one action, so a mismatched pair fails with
 * ClassCastException at the cast. Kinds without their own case, such as 3 or 5, fall to the
 * default branch, which pops the back stack of a CloudActivity target.
 */
package app.dispatch;

import androidx.appcompat.app.AlertDialog;
import app.designer.listeners.ResizeTouchListener;
import app.dialog.CustomViewDialogBuilder;
import app.dialog.ProgressDialogBuilder;
import app.drawing.LoadingStateView;
import app.fonts.RetryController;
import app.fonts.TextHelpUtils;
import app.forecast.ElementCatalog;
import lansaro.IconFontLoader;
import app.listeners.ClickDispatcher;
import app.onboarding.SetupFragment;
import display.StartupTask;
import app.tapaction.ui.PageRunnable;
import app.tapaction.ui.TapActionAdapter;
import app.tapaction.ui.TapActionListFragment;
import ui.watchlist.WatchPagerAdapter;
import app.library.LibraryLauncher;
import app.ui.watchlist.PrimaryActionHandler;
import app.ui.watchlist.SecondaryActionHandler;
import app.ui3.SectionedList;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.MitazoIntro;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;
import com.mitazo.wristwear.pujieblack.libraries.LibraryTabSelector;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;


import java.util.HashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several actions on its target; the action is chosen by {@code kind}.
 * Typically posted to the UI thread.
 * */
public final class ActionRunner
        implements Runnable {
  /**
   * Selects the branch in run. Values with no case of their own, such as 3, 5 or 7, go to the
   * default branch.
   */
  public final int kind;
  /**
   * Receiver of the action. Its runtime type must match the type the chosen kind casts it to.
   */
  public final Object target;

  /**
   * Note the argument order: target comes first and kind second.
   */
  public ActionRunner(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        final CatalogFragment catalogFragment = (CatalogFragment) this.target;
        catalogFragment.reload(false);
        break;
      case 1:
        final FollowResultCallback listRefresher = (FollowResultCallback) this.target;
        // The permission request is made on the fragment's host activity, which is reached through
        // the callback's parent chain and cast to ScreenMetrics.
        CloudActivity.requestPermissions((ScreenMetrics) listRefresher.parent.owner.fragment.getActivity(), DeviceUtil.PermissionRequest.NotificationAfterFollowing);
        break;
      case 2:
        final SetupFragment.SettingsListener settingsListener = (SetupFragment.SettingsListener) this.target;
        settingsListener.outer.checkConnection();
        break;
      case 4:
        final CustomViewDialogBuilder customViewDialogBuilder = (CustomViewDialogBuilder) this.target;
        final AlertDialog dialog = customViewDialogBuilder.dialog;
        // The builder's dialog may be null, and skipping dismiss in that case avoids a
        // NullPointerException.
        if (dialog != null) {
          dialog.dismiss();
        }
        break;
      case 8:
        final TextHelpUtils textHelpUtils = (TextHelpUtils) this.target;
        ((FrameLayout) textHelpUtils.binding.overlay).setOnClickListener(null);
        // The overlay's click listener is cleared just before this, so taps on the overlay do
        // nothing while icons load. The loader is given a RetryController bound to the same
        // helper.
        textHelpUtils.showProgress("One moment please, loading icons...", true);
        IconFontLoader.INSTANCE.loadLansaRo(textHelpUtils.requireContext(), true, new RetryController(textHelpUtils));
        break;
      case 9:
        final TapActionListFragment tapActionListFragment = (TapActionListFragment) this.target;
        // The empty state appears only when the page is not ICON_SELECTION and the catalog returns
        // null or an empty list. ICON_SELECTION always takes the list path below.
        if (tapActionListFragment.page != ElementCatalog.ActionMode.ICON_SELECTION && (ElementCatalog.instance.getActions(tapActionListFragment.page, tapActionListFragment.getContext()) == null || ElementCatalog.instance.getActions(tapActionListFragment.page, tapActionListFragment.getContext()).size() == 0)) {
          final LoadingStateView statusView = tapActionListFragment.stateView;
          final int ordinal = tapActionListFragment.page.ordinal();
          String message;
          // Ordinals 7 and 8 get the media-apps message and any other ordinal gets the tap-actions
          // one. For example, ordinal 2 shows "No tap actions, tap to refresh...".
          if (ordinal != 7 && ordinal != 8) {
            message = "No tap actions, tap to refresh...";
          } else {
            message = "No media apps, tap to refresh...";
          }
          statusView.setMessage(message);
          tapActionListFragment.stateView.showContent();
          tapActionListFragment.stateView.setButtonListener(new ClickDispatcher(tapActionListFragment, 15));
          // For ordinals 0, 2 to 6 and 8 to 10, a PageRunnable of kind 0 is posted to the UI
          // thread, but only while the fragment still has an activity. Ordinals 1 and 7 and any
          // other value skip it.
          switch (tapActionListFragment.page.ordinal()) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
              if (tapActionListFragment.getActivity() != null) {
                tapActionListFragment.getActivity().runOnUiThread(new PageRunnable(tapActionListFragment, 0));
                break;
              }
              break;
          }
        } else {
          // On the list path, the state view is hidden before the list is filled.
          tapActionListFragment.stateView.setRootVisibility(8);
          final TapActionAdapter adapter = tapActionListFragment.adapter;
          // The adapter is built on the first run that reaches the list path. Later runs pass the
          // fresh actions to update instead, so the grid setup and setAdapter calls happen once.
          if (adapter == null) {
            tapActionListFragment.adapter = new TapActionAdapter(((RecyclerView) tapActionListFragment.binding.list).getContext(), ElementCatalog.instance.getActions(tapActionListFragment.page, tapActionListFragment.getContext()), tapActionListFragment.page, tapActionListFragment.asTapAreas);
            tapActionListFragment.adapter.listener = tapActionListFragment.actionChosenListener;
            final ElementCatalog.ActionMode gridMode = tapActionListFragment.page;
            // VIEW_ACTIONS and DEFAULT_ACTIONS pages get 2 columns, and every other page gets 3.
            SectionedList.setupGrid((RecyclerView) tapActionListFragment.binding.list, gridMode == ElementCatalog.ActionMode.VIEW_ACTIONS || gridMode == ElementCatalog.ActionMode.DEFAULT_ACTIONS ? 2 : 3, 1, true, true, true, true);
            ((RecyclerView) tapActionListFragment.binding.list).setAdapter(tapActionListFragment.adapter);
            ((RecyclerView) tapActionListFragment.binding.list).setVisibility(0);
          } else {
            adapter.update(((RecyclerView) tapActionListFragment.binding.list).getContext(), ElementCatalog.instance.getActions(tapActionListFragment.page, tapActionListFragment.getContext()), tapActionListFragment.page, tapActionListFragment.asTapAreas);
          }
        }
        break;
      case 11:
        final LibraryLauncher libraryLauncher = (LibraryLauncher) this.target;
        final LibraryActivity libraryActivity = libraryLauncher.activity;
        // The pager adapter is created lazily and reused on later runs, so getLibraries is called
        // only when no adapter exists yet.
        if (libraryActivity.pagerAdapter == null) {
          libraryActivity.pagerAdapter = new WatchPagerAdapter(libraryActivity, libraryActivity.getLibraries());
        }
        libraryActivity.ui.binding.viewPager.setAdapter(libraryActivity.pagerAdapter);
        final int length = libraryActivity.pagerAdapter.types.length;
        // The offscreen limit equals the page count, so every library page stays alive; for
        // example, 4 types gives a limit of 4. When there are no types, the call is skipped.
        if (length > 0) {
          libraryActivity.ui.binding.viewPager.setOffscreenPageLimit(length);
        }
        libraryActivity.ui.setupTabs(new PrimaryActionHandler(libraryActivity), new SecondaryActionHandler(libraryActivity));
        libraryActivity.ui.setLoading(false);
        if (!DeviceUtil.isWideLayout(libraryActivity)) {
          libraryActivity.ui.binding.viewPager.addOnLayoutChangeListener(new LibraryTabSelector(libraryActivity));
        }
        libraryActivity.ui.binding.fab.setOnClickListener(new app.listeners.ClickDispatcher2(libraryActivity, 16));
        break;
      case 12:
        final Fragment libraryFragment = (LibraryFragment) this.target;
        // A detached fragment has no context, and in that case nothing is opened.
        if (libraryFragment.getContext() != null) {
          // rate_link is a format string filled with the app's package name. The resulting link is
          // opened with ACTION_VIEW.
          final Uri parse = Uri.parse(libraryFragment.getContext().getResources().getString(R.string.rate_link, libraryFragment.getContext().getPackageName()));
          libraryFragment.startActivity(new Intent("android.intent.action.VIEW", parse));
        }
        break;
      case 13:
        final AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
        // Only sets the flag. Any code holding the same AtomicBoolean sees the change from any
        // thread.
        atomicBoolean.set(true);
        break;
      case 18:
        final ItemStore itemStore = (ItemStore) this.target;
        android.os.Process.setThreadPriority(10);
        final Semaphore renderLock = itemStore.renderLock;
        // tryAcquire does not wait. If another render holds the permit, this request is dropped
        // rather than queued, so renders made through this path never overlap.
        if (renderLock.tryAcquire()) {
          itemStore.render(ItemStore.DisplayMode.Interactive);
          renderLock.release();
        }
        break;
      case 19:
        final int customizerTab = MitazoCustomizer.currentTab;
        final MitazoCustomizer mitazoCustomizer = (MitazoCustomizer) this.target;
        // The face is loaded only when none is current, so repeated runs do not reload it.
        if (mitazoCustomizer.getCurrentFace() == null) {
          mitazoCustomizer.loadCurrentFace();
          break;
        }
        break;
      case 20:
        final int designerMode = MitazoWatchPartDesigner.requestCode;
        final MitazoWatchPartDesigner mitazoWatchPartDesigner = (MitazoWatchPartDesigner) this.target;
        // The decor view height is read at the moment this runs and handed to the resize listener
        // as a fixed value.
        final int measuredHeight = mitazoWatchPartDesigner.getWindow().getDecorView().getMeasuredHeight();
        // These single-element arrays give the touch listener mutable state shared across its
        // events: the last offset and the two-coordinate touch origin.
        final float[] lastOffset = {0.0f};
        final int[] touchOrigin = new int[2];
        mitazoWatchPartDesigner.binding.resizeBar.handle.setOnTouchListener(new ResizeTouchListener(mitazoWatchPartDesigner, touchOrigin, lastOffset, measuredHeight));
        break;
      case 22:
        final StartupTask startupTask = (StartupTask) this.target;
        // The startup task runs synchronously on whichever thread runs this runner.
        startupTask.run();
        break;
      case 23:
        final MitazoIntro mitazoIntro = (MitazoIntro) this.target;
        // Nothing is launched once the card is no longer attached to a window.
        if (mitazoIntro.binding.cardView.isAttachedToWindow()) {
          // The transition name is set before launch so the card can take part in a shared-element
          // transition into the customizer.
          mitazoIntro.binding.cardView.setTransitionName(mitazoIntro.getString(R.string.transition_button));
          final MitazoCustomizer.LaunchOptions launchOptions = new MitazoCustomizer.LaunchOptions();
          // Opens the customizer from the intro's selector.
          launchOptions.SourceOfOpeningCode = actions.SourceTypes.SELECTOR;
          MitazoCustomizer.launch(mitazoIntro, launchOptions);
          break;
        }
        break;
      case 24:
        final ProgressDialogBuilder progressDialogBuilder = (ProgressDialogBuilder) this.target;
        progressDialogBuilder.setStatusText("Generating previews..");
        break;
      default:
        // Every kind without its own case lands here and treats target as a CloudActivity, popping
        // its fragment back stack.
        final int cloudTab = CloudActivity.activeTab;
        ((CloudActivity) this.target).getSupportFragmentManager().popBackStack();
        break;
    }
  }
}
