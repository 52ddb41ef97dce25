/*
 * Builds a setup screen whose list holds a help video and two numbered steps, and tests the watch
 * link every time the screen resumes. onResume hides the video and calls checkConnection, which
 * posts a UI step, hides the row's button and hands WearSyncManager an anonymous listener together
 * with the value 5000. Each of the listener's three outcomes (failure, version mismatch and
 * success) reports through showStatus, which posts a MessageUpdater to the UI thread; a failure
 * also reveals the video. The pending callback on the shared WearSyncManager instance is cleared
 * on failure and success but not on a version mismatch.
 */
package app.onboarding;

import app.async.WearSyncManager;
import app.core.TypedHolder;
import app.dispatch.BaseOptionsFragment;
import app.listeners.CollectionViewTask;
import app.listeners.RunnableDispatcher;
import app.listeners.TaskRunner;
import app.stepper.ChipSelector;
import app.util.DensityUtils;
import app.web.WebViewSettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

import com.mitazo.wristwear.pujieblack.R;

/**
 * Setup screen that checks whether the watch can be reached and shows a help video when it cannot.
 * mitazoRow and webView are assigned in createContentView, so checkConnection must not run before
 * the view has been created.
 */
public class SetupFragment extends BaseOptionsFragment {
    /** The answer handler of a connection check, tied to its screen. */
    public abstract static class SettingsListener implements WearSyncManager.ResponseCallback {
        /**
         * Kept so that helpers receiving the listener, such as those built with this inside the
         * anonymous subclass in checkConnection, can reach the screen.
         */
        public final SetupFragment outer;

        public SettingsListener(SetupFragment outer) {
            this.outer = outer;
        }

        public final SetupFragment getFragment() {
            return outer;
        }
    }

    /**
     * Runs on every resume, so the video is hidden again and a fresh check starts; only a new
     * failure shows the video once more.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // webView is null until createContentView has run, hence the check; mitazoRow, which
        // checkConnection uses, has no such guard.
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        checkConnection();
    }

    /**
     * Relies on mitazoRow, so calling this before createContentView throws a NullPointerException.
     */
    public final Context getAppContext() {
        return mitazoRow.binding.root.getContext();
    }

    public ProgressInfoView mitazoRow;
    /** The step runnables' name for mitazoRow. */
    public ProgressInfoView wizard;
    /**
     * Help video, null until createContentView; the failure handler checks it before showing it
     * and adds the video hint to its message only when it exists.
     */
    public WebView webView;

    /**
     * Builds the video panel and two numbered instruction steps. The Mitazo row is placed inside
     * the second step.
     */
    @Override
    public final View createContentView(LayoutInflater inflater) {
        // holder.secondary is the list that receives the video and the steps, and holder.primary
        // is the ScrollView returned at the end.
        final TypedHolder holder = TypedHolder.inflate(inflater);
        final LinearLayout linear = (LinearLayout) holder.secondary;

        final ChipSelector.ChipSelectorBuilder selBuilder = new ChipSelector.ChipSelectorBuilder(this);

        final Context context = inflater.getContext();

        // Added first, the video sits above both steps; it starts hidden and only a failed check
        // shows it.
        webView = new WebView(context);
        webView.setVisibility(View.GONE);
        // WebViewSettings.configure runs after this line, so anything it sets on the same settings
        // object overrides what is set here.
        webView.getSettings().setJavaScriptEnabled(false);
        WebViewSettings.configure(webView.getSettings());
        webView.setLongClickable(false);

        webView.setWebViewClient(new SetupWebViewClient(this, 0));

        final String url = HelpIntentUtils.getUrl(HelpIntentUtils.HelpLink.InstallExamplesVideo);
        webView.loadUrl(url);

        // Fully transparent ARGB, so whatever lies behind the list shows through the video panel.
        webView.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) DensityUtils.dpToPx(context, 196));
        webView.setLayoutParams(lparams);
        // Margins set after setLayoutParams still take effect because the view keeps this same
        // params object.
        lparams.setMargins(0, (int) DensityUtils.dpToPx(context, 16),
                0, (int) DensityUtils.dpToPx(context, 16));
        webView.setNestedScrollingEnabled(true);
        linear.addView(webView);

        mitazoRow = new ProgressInfoView(inflater);
        // wizard and mitazoRow refer to the same row object.
        wizard = mitazoRow;
        mitazoRow.binding.root.setPadding(0, 0, (int) DensityUtils.dpToPx(inflater.getContext(), 12), 0);

        final ChipSelector sel1 = selBuilder.build(new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions());
        final ChipSelector.Badge badge1 = new ChipSelector.Badge();
        badge1.visible = true;
        badge1.text = "1";
        sel1.setBadge(badge1);
        sel1.setTitle("Open watch face switcher");
        sel1.setDescription("On your watch, go to the current watch face, then long press on the watch screen to open the watch face switcher.");
        linear.addView(sel1.binding.root);

        final ChipSelector sel2 = selBuilder.build(new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions());
        final ChipSelector.Badge badge2 = new ChipSelector.Badge();
        badge2.visible = true;
        badge2.text = "2";
        sel2.setBadge(badge2);
        sel2.setTitle("Find Mitazo");
        sel2.setDescription("Swipe right until you see Mitazo. If you don't see it, tap <b>Add new</b> and continue swiping until you find Mitazo.");
        // The row goes into the second step's content area rather than straight into the list, so
        // it shows up under "Find Mitazo".
        sel2.addContent(mitazoRow.binding.root, false);
        linear.addView(sel2.binding.root);

        BaseOptionsFragment.setViewTopMargin(mitazoRow.binding.root, (int) DensityUtils.dpToPx(inflater.getContext(), 16));

        ScrollView sv = (ScrollView) holder.primary;

        return sv;
    }

    /**
     * Drops the message when the screen has no activity, as after detaching, so late answers are
     * ignored; otherwise the MessageUpdater runs on the UI thread with onDismiss.
     */
    public static void showStatus(SetupFragment fragment, String title, String message, int drawable, final Runnable onDismiss) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new MessageUpdater(fragment, title, message, drawable, onDismiss));
        }
    }

    public final void checkConnection() {
        // Posted only while attached; the connection request below is sent even without an
        // activity.
        if (getActivity() != null) getActivity().runOnUiThread(new CollectionViewTask(this,
                2));

        // Stays hidden until the failure or mismatch handler shows it again.
        mitazoRow.binding.button.setVisibility(View.GONE);

        WearSyncManager.ResponseCallback callback =
                new SettingsListener(this) {
                    // On failure the button becomes an enabled, full-width "Try again", the video
                    // appears and the pending callback is cleared. With webView set, the message
                    // reads "Please select Mitazo as your watch face and try again. Check the
                    // video above for some instructions.", and without it the message ends after
                    // "try again.". Any exception is swallowed, so the remaining steps are skipped
                    // silently.
                    @Override
                    public final void onFailure() {
                        try {
                            mitazoRow.setButtonText("Try again");
                            mitazoRow.binding.button.setEnabled(true);
                            showStatus(SetupFragment.this, "Communication failed",
                                    "Please select Mitazo as your watch face and try again." + (webView != null ? " " : "")
                                            + (webView != null ? "Check the video above for some instructions." : ""),
                                    R.drawable.alert_outline, new RunnableDispatcher(this, 4));
                            mitazoRow.showActionButton();
                            mitazoRow.binding.button.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                            WearSyncManager.getInstance(getAppContext()).pendingCallback = null;
                            if (webView != null) webView.setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {
                        }
                    }

                    // Receives the watch and phone version strings; the message lists both, and
                    // tapping it hands both to PlayStoreLauncher. The pending callback is left in
                    // place.
                    @Override
                    public final void onResult(final String wearVersion, final String phoneVersion) {
                        try {
                            mitazoRow.binding.button.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                            mitazoRow.showActionButton();

                            PlayStoreLauncher openStore = new PlayStoreLauncher(SetupFragment.this, wearVersion, phoneVersion, 0);

                            showStatus(SetupFragment.this, "Version mismatch!",
                                    "Watch : " + wearVersion
                                            + "<br/>Phone : " + phoneVersion
                                            + "<br/>Please update both to the latest version.."
                                            + "<br/><br/>Tap here to open the Play Store on both devices",
                                    R.drawable.alert_outline, openStore);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Clears the pending callback before the try block, so it is cleared even if
                    // posting the status throws; it then posts the success message and a UI step.
                    @Override
                    public final void onStart() {
                        WearSyncManager.getInstance(getAppContext()).pendingCallback = null;

                        try {
                            showStatus(SetupFragment.this,
                                    "Correctly selected",
                                    "Nice, you are ready to start using Mitazo!",
                                    R.drawable.check,
                                    new TaskRunner(this, 6));

                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new CollectionViewTask(this,
                                        3));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };

        // The manager is obtained through mitazoRow's context, which is why the content view must
        // exist before this runs.
        WearSyncManager wsm = WearSyncManager.getInstance(getAppContext());
        wsm.requestConnection(callback, 5000);
    }
}
