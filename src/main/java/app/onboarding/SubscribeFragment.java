/*
 * Builds an onboarding screen: a two-column grid of watch faces above a completion panel with a
 * Finish button. It also holds the static selectedFaces list, which is filled by onResume and by
 * the face-loading chain. createContentView inflates the views and configures the two grid
 * sections, throwing if the panel lacks a required view. onResume tops up selectedFaces with
 * built-in faces and refreshes the grid. loadFaceChain starts, and FaceChainCallback continues, a
 * one-at-a-time walk over a FaceSpec list.
 */
package app.onboarding;

import app.actions.FragmentAction;
import app.billing.AnalyticsTracker;
import app.binding.RecyclerBinding;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.common.ItemType;
import app.dispatch.BaseOptionsFragment;
import app.factories.ItemFactory;
import app.forecast.WatchFaceDrawer;
import solver.MathUtils;
import app.functions.ItemBinder;
import app.listeners.ActionDispatchListener;
import app.listeners.MultiTypeDispatcher;
import app.listeners.PremiumDialog;
import app.listeners.SectionItemsProvider;
import app.listeners.CallbackDispatcher;
import app.astro.ValueResolver;
import app.ui.enums.ConfigSection;
import app.ui3.SectionedList;
import app.util.SharedHelpers;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;

public class SubscribeFragment extends BaseOptionsFragment {

    /**
     * Static, so it outlives each fragment instance and keeps its entries across resumes; it mixes
     * Preset and ConfigSection objects, hence the Object element type.
     */
    public static final ArrayList<Object> selectedFaces = new ArrayList<>();

    public SectionedList recyclerController;

    public RecyclerBinding binding;

    /**
     * i must be a valid index into faces, so faces must not be empty. A FaceSpec with a preset is
     * handled at once on the calling thread. One without a preset is fetched from the presets
     * collection, using its name as uuid and its path as name, and the chain continues from the
     * download callback.
     */
    public static void loadFaceChain(int i,
                                     FaceSetLoadedCallback callback,
                                     Context context,
                                     ArrayList<SubscribeFragment.FaceSpec> faces,
                                     WatchFaceDrawer config,
                                     boolean applyDefault) {

        FaceSpec face = faces.get(i);
        FaceChainCallback next = new FaceChainCallback(i, callback, context, faces, config, applyDefault);
        if (face.preset != null) {
            // Built-in faces are recorded here, while downloaded ones are recorded by
            // FaceDownloadCallback only when the download returns state.
            selectedFaces.add(face.preset);
            next.onSuccess(face.preset);
        } else {
            Preset item = new Preset();
            item.name = face.path;
            item.uuid = face.name;
            CloudRepository.INSTANCE.getPresetSync(context, ItemType.Preset.getCollectionName(), item.uuid, item.name, new FaceDownloadCallback(item, next));
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater) {
        // Inflated without a parent; the cast below requires the layout's root to be a
        // LinearLayout.
        View rootView = inflater.inflate(R.layout.subscribe_layout_container, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout container = (LinearLayout) rootView;

        binding = RecyclerBinding.inflate(inflater);
        container.addView((RecyclerView) binding.recycler);

        ((RecyclerView) binding.recycler).setBackgroundColor(Color.TRANSPARENT);

        View subscribeInfo = inflater.inflate(R.layout.settings_progress_info, null, false);
        // id of the first required view that is missing, reported below
        int missingId = R.id.button;
        MaterialButton button = (MaterialButton) SharedHelpers.findViewByIdRecursive(subscribeInfo, R.id.button);
        if (button != null) {
            // Each successful lookup moves missingId on to the next view, so a null names that
            // view. For example, a missing description reports R.id.description.
            missingId = R.id.description;
            TextView description = (TextView) SharedHelpers.findViewByIdRecursive(subscribeInfo, R.id.description);
            if (description != null) {
                missingId = com.google.firebase.abt.R.id.icon;
                if ((ImageView) SharedHelpers.findViewByIdRecursive(subscribeInfo, com.google.firebase.abt.R.id.icon) != null) {
                    missingId = R.id.progress;
                    LinearProgressIndicator progress = (LinearProgressIndicator) SharedHelpers.findViewByIdRecursive(subscribeInfo, R.id.progress);
                    if (progress != null) {
                        missingId = com.google.firebase.abt.R.id.title;
                        TextView title = (TextView) SharedHelpers.findViewByIdRecursive(subscribeInfo, com.google.firebase.abt.R.id.title);
                        if (title != null) {
                            LinearLayout layout = (LinearLayout) subscribeInfo;

                            // We are done
                            title.setText("You are all set up!");
                            description.setText(Html.fromHtml("Tap one of the watch faces above, then check your watch to see how easily you can send a Facely watch face to it."));

                            progress.setVisibility(View.GONE);

                            setViewTopMargin(layout, 16);

                            if (listener.getIntent() == AnalyticsTracker.DialogType.OnboardingFirstTry) {
                                AnalyticsTracker.getInstance();
                            }

                            button.setText("Finish");
                            button.setVisibility(View.VISIBLE);
                            button.setOnClickListener(new ActionDispatchListener(this, 5));
                            container.addView(layout);

                            // Two columns with an 8 dp gutter and no outer spacing on any edge.
                            recyclerController = new SectionedList();
                            recyclerController.columns = 2;
                            recyclerController.gutterDp = 8;
                            recyclerController.includeStart = false;
                            recyclerController.includeTop = false;
                            recyclerController.includeBottom = false;
                            recyclerController.includeEnd = false;

                            // Clicks in the top section go to this fragment through
                            // FragmentAction, and clicks in the bottom section go through
                            // CallbackDispatcher; each section has its own item provider, and both
                            // share the same binder kind and span rule.
                            SectionedList.Section topSection = new SectionedList.Section<>(
                                    new SectionItemsProvider(2),
                                    new ItemBinder(5),
                                    new FragmentAction(this, 7)
                            );
                            topSection.spanProvider = new ValueResolver(6);
                            recyclerController.addSection(topSection);

                            SectionedList.Section bottomSection = new SectionedList.Section<>(
                                    new MathUtils(6),
                                    new ItemBinder(5),
                                    new CallbackDispatcher(this, 5)
                            );
                            bottomSection.spanProvider = new ValueResolver(6);
                            recyclerController.addSection(bottomSection);

                            return container;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of the
        // missing view.
        String resourceName = subscribeInfo.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Built-in faces used to fill selectedFaces up to four entries.
        ConfigSection[] watchFaces = {
                ConfigSection.Blinds,
                ConfigSection.Blues,
                ConfigSection.QC,
                ConfigSection.Goldfinger,
        };

        for (ConfigSection face : watchFaces) {
            // Example: an empty list gets all four faces, and a list that already holds four or
            // more gets none, so repeated resumes add no duplicates. A list of two gets only
            // Blinds and Blues.
            if (selectedFaces.size() < 4)
                selectedFaces.add(face);
        }

        // recyclerController and binding are set in createContentView, so this needs the view to
        // have been created before onResume.
        recyclerController.update((RecyclerView) binding.recycler, new MultiTypeDispatcher(4), new ItemFactory(2), true);
    }

    /**
     * Describes one face to load: if preset is set it is a built-in face, and otherwise name and
     * path identify a cloud preset.
     */
    public static final class FaceSpec {
        public String name;
        public String path;

        public ConfigSection preset;
    }
}
