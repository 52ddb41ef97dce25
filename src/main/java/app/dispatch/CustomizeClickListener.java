/*
 * Handles a tap on the customize row of an item screen. The row is disabled while the work runs. A
 * non-preset item is prepared first and opens the customizer from a success callback. A preset
 * goes through an access check for paid content and is registered with the cloud repository. It
 * then either shows the access dialog or launches the customizer with cloud load options. The row
 * is enabled again when the handler finishes or returns early.
 */
package app.dispatch;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import app.billing.AnalyticsTracker;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.callback.ResultCallback;
import app.common.ItemType;
import app.state.AppState;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class CustomizeClickListener implements View.OnClickListener {
    public final ActivityFragmentHost fragment;

    public CustomizeClickListener(ActivityFragmentHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActivityFragmentHost host = fragment;
        if (!host.preset.free) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            host.getChildFragmentManager();
            tracker.getClass();
            AnalyticsTracker.logCustomize();
        }
        ((RelativeLayout) host.binding.customizeRow.layout).setEnabled(false);
        if (host.itemType != ItemType.Preset) {
            // For non-preset items the customizer opens only after prepareItem reports success.
            // The row is re-enabled inside that callback rather than here, because the method
            // returns right away.
            host.prepareItem(new ResultCallback(20) {
                @Override
                public final void onSuccess(Object o) {
                    CustomizeClickListener outer = CustomizeClickListener.this;
                    ActivityFragmentHost.openCustomizer(outer.fragment, false);
                    ((RelativeLayout) outer.fragment.binding.customizeRow.layout).setEnabled(true);
                }
            });
            return;
        }
        // A paid preset must pass the CustomizePreset access check. If the check fails, the row is
        // re-enabled and nothing is launched.
        if (!host.preset.free) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            host.getContext();
            FragmentManager childFragmentManager = host.getChildFragmentManager();
            AnalyticsTracker.Feature feature = AnalyticsTracker.Feature.CustomizePreset;
            tracker.getClass();
            if (!AnalyticsTracker.checkAccess(childFragmentManager, feature)) {
                ((RelativeLayout) host.binding.customizeRow.layout).setEnabled(true);
                return;
            }
        }
        CloudRepository repository = CloudRepository.INSTANCE;
        repository.addPart(host.itemType.getKey(), host.preset);
        // The preset counts as the user's own when its uuid matches the current user id. This flag
        // also decides isMyPresetBeingLoaded below.
        boolean contentEquals = host.preset.uuid.contentEquals(repository.getUserId());
        if (host.getContext() != null) {
            // Someone else's preset needs full access. Without it, the access dialog is shown
            // instead of the customizer.
            if (!contentEquals && !AppState.hasFullAccess(host.getContext())) {
                host.showAccessDialog();
            } else {
                MitazoCustomizer.LaunchOptions options;
                // Inside CloudActivity, the running session's launch options object is reused, so
                // the request fields below are written onto that shared object.
                if (host.getActivity() instanceof CloudActivity) {
                    options = ((CloudActivity) host.getActivity()).session.launchOptions;
                } else {
                    options = new MitazoCustomizer.LaunchOptions();
                }
                Preset preset = host.preset;
                String title = preset.name2;
                options.loadFromCloudRequestCloudId = title;
                String id = preset.name;
                options.loadFromCloudRequestId = id;
                String ownerId = preset.uuid;
                options.loadFromCloudRequestOwnerId = ownerId;
                options.isMyPresetBeingLoaded = contentEquals;
                options.showIntro = false;
                // finishAffinity closes this activity and the ones below it that share its
                // affinity. The activity reference is still passed to launch afterwards.
                if (host.getActivity() != null) {
                    host.getActivity().finishAffinity();
                }
                ScreenMetrics activity = (ScreenMetrics) host.getActivity();
                MitazoCustomizer.launch(activity, options);
            }
        }
        ((RelativeLayout) host.binding.customizeRow.layout).setEnabled(true);
    }
}
