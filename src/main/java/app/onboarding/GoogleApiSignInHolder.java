/*
 * Fragment for an onboarding step that checks a watch is reachable and has the app installed,
 * reporting progress in a status card. createContentView nests the card in a numbered step card
 * and registers this fragment as a listener for one capability path. onResume and every capability
 * change call showSearchingState, which hides the button and posts a delayed dispatcher. The task
 * callbacks in this package then write back through updateStatus, which runs the UI change on the
 * activity's thread. onDestroy removes the listener again.
 */
package app.onboarding;

import app.core.TypedHolder;
import app.dispatch.BaseOptionsFragment;
import app.listeners.RunnableDispatcher;
import app.stepper.ChipSelector;
import app.ui.ProgressInfoBinding;
import app.util.DensityUtils;
import app.util.SharedHelpers;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mitazo.wristwear.pujieblack.R;

public class GoogleApiSignInHolder extends BaseOptionsFragment implements CapabilityClient.OnCapabilityChangedListener {
    /**
     * Holds the Wearable node client; it is set in createContentView.
     */
    public NodeClient capabilityClient;
    /**
     * Kept so onDestroy can remove this listener; it stays null until createContentView has run.
     */
    public CapabilityClient apiClient;
    /**
     * The status card, whose binding the callbacks and StatusUpdateRunnable change directly.
     */
    public ProgressInfoView viewModel;

    @Override
    public final View createContentView(LayoutInflater layoutInflater) {
        ChipSelector.ChipSelectorBuilder chipSelector = new ChipSelector.ChipSelectorBuilder(this);
        TypedHolder initialize = TypedHolder.inflate(layoutInflater);
        viewModel = new ProgressInfoView(layoutInflater);
        View view = layoutInflater.inflate(R.layout.settings_progress_info, null, false);
        // Each required view is looked up in turn, and i tracks the id being checked so the
        // exception below can name the first missing one.
        int i = R.id.button;
        MaterialButton button = (MaterialButton) SharedHelpers.findViewByIdRecursive(view, R.id.button);
        if (button != null) {
            i = R.id.description;
            TextView description = (TextView) SharedHelpers.findViewByIdRecursive(view, R.id.description);
            if (description != null) {
                i = com.google.firebase.abt.R.id.icon;
                ImageView icon = (ImageView) SharedHelpers.findViewByIdRecursive(view, com.google.firebase.abt.R.id.icon);
                if (icon != null) {
                    i = R.id.progress;
                    LinearProgressIndicator progress = (LinearProgressIndicator) SharedHelpers.findViewByIdRecursive(view, R.id.progress);
                    if (progress != null) {
                        i = com.google.firebase.abt.R.id.title;
                        TextView title = (TextView) SharedHelpers.findViewByIdRecursive(view, com.google.firebase.abt.R.id.title);
                        if (title != null) {
                            ProgressInfoBinding binding = new ProgressInfoBinding((LinearLayout) view, button, description, icon, progress, title);
                            binding.description.setText(Html.fromHtml("Contact us at support@watchly.example<br/>if you need more help."));
                            MaterialButton nextButton = binding.button;
                            nextButton.setText("Next");
                            nextButton.setVisibility(View.VISIBLE);
                            // -2 is WRAP_CONTENT, so the Next button keeps its text width.
                            nextButton.getLayoutParams().width = -2;
                            // Sets 12dp of right padding, converted to pixels for the screen
                            // density.
                            viewModel.binding.root.setPadding(0, 0, (int) DensityUtils.dpToPx(layoutInflater.getContext(), 12.0f), 0);

                            // The status card goes inside a selector card with badge "1", and that
                            // card is added to the holder layout's secondary container.
                            ChipSelector selector = chipSelector.create(new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions());
                            ChipSelector.Badge badge = new ChipSelector.Badge();
                            badge.visible = true;
                            badge.text = "1";
                            selector.setBadge(badge);
                            selector.setTitle("Install the Watchly app");
                            selector.setDescription("Make sure the Watchly app is installed on your watch.");
                            selector.addContent(viewModel.binding.root, false);
                            LinearLayout content = selector.binding.root;
                            ((LinearLayout) initialize.secondary).addView(content);
                            // Gives the status card a 16dp top margin, in pixels.
                            BaseOptionsFragment.setViewTopMargin(viewModel.binding.root, (int) DensityUtils.dpToPx(layoutInflater.getContext(), 16.0f));

                            Context context = layoutInflater.getContext();
                            capabilityClient = Wearable.getNodeClient(context);
                            CapabilityClient client = Wearable.getCapabilityClient(layoutInflater.getContext());
                            apiClient = client;
                            // Listens for capability changes from any node (authority "*"), but
                            // only for this one capability path, matched literally.
                            String capability = "/" + "verify_mitazo_availability";
                            // Registered after apiClient is set, so onDestroy can find the client
                            // to unregister from.
                            client.addListener(this, Uri.parse("wear://*" + capability), CapabilityClient.FILTER_LITERAL);
                            // The holder layout's primary view becomes the fragment's content.
                            return (ScrollView) initialize.primary;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i then holds the id of that view.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The install step's status card, as the click listener and the delayed step call it. */
    public final ProgressInfoView getStatusCard() {
        return viewModel;
    }

    /**
     * Returns the same card as getStatusCard.
     */
    public final ProgressInfoView getPage() {
        return viewModel;
    }

    /**
     * Any change in the watched capability restarts the search from its first step.
     */
    @Override
    public final void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        showSearchingState();
    }

    /**
     * Shows the loading state and hides the button so it can't be tapped mid-check, then runs
     * RunnableDispatcher type 3 after 2000 ms. postDelayed does not merge requests, so two calls
     * in a row queue two runs.
     */
    public final void showSearchingState() {
        updateStatus(R.drawable.google_play, "Looking for your watch", "One moment please", true);

        viewModel.binding.button.setVisibility(View.GONE);
        viewModel.binding.button.postDelayed(new RunnableDispatcher(this, 3), 2000L);
    }

    /**
     * Callers include task completions, so the change is handed to the UI thread. description
     * becomes the headline, action the body, and res the icon. With no activity attached, the
     * update is dropped.
     */
    public final void updateStatus(int res, String description, String action, boolean loader) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new StatusUpdateRunnable(this, description, loader, action, res));
    }

    @Override
    public final void onDestroy() {
        // The null check covers a fragment destroyed before createContentView ran.
        super.onDestroy();
        CapabilityClient client = apiClient;
        if (client != null) {
            client.removeListener(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each return to the screen runs the check again.
        showSearchingState();
    }
}
