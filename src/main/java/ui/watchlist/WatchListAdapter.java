/*
 * Fills a library page's list with watch faces, widgets, watch parts and info or feedback cards,
 * and keeps it in step with the stored data and a search query. The constructor calls applyFilter,
 * which gets the page's items from loadSortedItems in the user's chosen order, narrows them by the
 * query or puts the pinned cards first, and diffs the result against items. getItemViewType maps
 * each item's class to a view type, onCreateViewHolder picks the holder and layout for it, and
 * onBindViewHolder fills the holder. Binding starts preview and shape loads, and these are
 * cancelled when a holder is rebound or the list is detached.
 */
package ui.watchlist;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;

import app.listeners.ClickHandler;
import app.cloud.CloudDatabase;
import app.cloud.CloudRepository;
import app.shape.ElementType2;
import app.ui.enums.SortType;
import app.ui2.CardHolder;
import app.ui2.FeedbackHolder;
import app.ui2.WatchFaceHolder;
import app.ui2.WatchPartHolder;
import app.common.ItemType;
import app.preset.PresetItem;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;
import app.forecast.PrefsProvider;
import app.forecast.DisplayConfig;
import app.model.PageModel;
import app.model.RatingsModel;
import app.preview.PreviewRenderTask;
import app.preview.PreviewImageCallback;
import app.async.AsyncLoader;
import app.text.TextFitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class WatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to every WatchFaceHolder created by this adapter.
     */
    public final DisplayConfig model;
    /**
     * Picks the card layout, the data source, the sort preference key and which holders get built.
     */
    public final LibraryFragment.LibraryType type;
    public final LibraryFragment.LibraryController controller;

    @SuppressWarnings("rawtypes")
    public ArrayList items = new ArrayList();

    public final FragmentActivity fragmentManager;

    /**
     * Search text, where null or empty means no filter; the shown list only changes when
     * applyFilter runs after it is set.
     */
    public String query = null;
    /**
     * Cards placed above the sorted items when there is no query; they are left out while a search
     * is active.
     */
    public final ArrayList pinned;
    /**
     * One shared callbacks object is handed to every face, part and feedback holder.
     */
    public final PageCallbacks listener = new PageCallbacks() {
    };

    /** Handed to the rows, so their actions can change this page's list. */
    public class PageCallbacks {
        /**
         * Lets any holder given the callbacks reach this adapter's list and methods.
         */
        public final WatchListAdapter adapter = WatchListAdapter.this;
    }

    public WatchListAdapter(FragmentActivity fragmentManager, LibraryFragment.LibraryType type, ArrayList pinned, LibraryFragment.LibraryController controller, DisplayConfig model) {
        this.fragmentManager = fragmentManager;
        this.type = type;
        this.model = model;
        this.pinned = pinned;
        this.controller = controller;
        // Fills items right away; because the old list is empty, the diff reports every new item
        // as an insertion.
        applyFilter();
    }

    @Override
    public int getItemViewType(int position) {
        // Presets map to 0, parts to 1, page cards to 2 and feedback to 3; any other object gets
        // -1, which onCreateViewHolder handles in its default branch, the same way it handles
        // presets.
        Object item = items.get(position);
        if(item instanceof PresetManager.StoredPreset)
            return 0;
        if(item instanceof PageModel)
            return 2;
        if(item instanceof RatingsModel)
            return 3;
        if(item instanceof WatchPartLibrary.LibraryPart)
            return 1;

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                // For type 0 and unknown types the layout follows the library type: ordinal 2 uses
                // the widget card, 3 or 4 the export card, and every other type the watch face
                // card.
                View v =
                        type.ordinal() == 2
                                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_you_widget_card, parent, false)
                                : (type.ordinal() == 3 || type.ordinal() == 4)
                                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_export_card, parent, false)
                                : LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_you_watch_face_card, parent, false);

                return new WatchFaceHolder(v, model, type, controller, listener);
            case 1:
                return new WatchPartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_you_watch_element_card, parent, false), type, controller, listener);
            case 2:
                View vCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_info_recycler_item_card, parent, false);
                final CardHolder c = new CardHolder(vCard);
                MaterialButton button = vCard.findViewById(R.id.btn_action_positive);
                // Only page cards get a listener on their positive button here, built from the
                // holder and the code 11.
                button.setOnClickListener(new ClickHandler(c, 11));
                return c;
            case 3:
                View vFeedback = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_info_recycler_item_card, parent, false);
                // Feedback rows reuse the page card layout but get their own holder and no button
                // listener.
                return new FeedbackHolder(vFeedback);

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's view type, not on the item, and each branch checks the holder
        // class before casting the item at this position.
        switch (holder.getItemViewType()) {
            case 0:
                if (holder instanceof WatchFaceHolder) {
                    WatchFaceHolder faceHolder = (WatchFaceHolder) holder;
                    PresetManager.StoredPreset preset = (PresetManager.StoredPreset) items.get(position);
                    WatchPreviewView regularPreview = faceHolder.regularPreview;
                    if (regularPreview != null)
                        regularPreview.setTag(Boolean.TRUE);
                    faceHolder.selectedPart = preset;
                    TextView titleView = faceHolder.titleText;
                    titleView.setText(PresetManager.stripExtension(preset.name));
                    ImageView iconView = faceHolder.colorCircle;
                    if (iconView != null) {
                        // With a color circle present, TextFitter.fit gets the raw preset name
                        // rather than the stripped text set just above.
                        TextFitter.fit(titleView, faceHolder.selectedPart.name, 16, 22);
                    } else {
                        titleView.setText(PresetManager.stripExtension(faceHolder.selectedPart.name));
                    }

                    TextView subtitleView = faceHolder.subtitleText;
                    // Only built-in presets can get a credit line, chosen by the ordinal of their
                    // kind; unlisted ordinals and all user presets fall back to Widget or Watch
                    // face by the widget flag.
                    if (faceHolder.selectedPart.builtIn) {
                        // Stock watch faces credit their designer
                        String author = null;
                        switch (faceHolder.selectedPart.kind.ordinal()) {
                            case 9:
                                author = "by Carla Mendes";
                                break;
                            case 15:
                                author = "by Ariel Stein";
                                break;
                            case 16:
                            case 18:
                            case 25:
                                author = "by Erik Lindqvist";
                                break;
                            case 17:
                                author = "by Leo Santos";
                                break;
                            case 19:
                                author = "by Mark T";
                                break;
                            case 21:
                                author = "by Mateo Alvarez";
                                break;
                            case 22:
                                author = "by Kyle Harmon";
                                break;
                            case 27:
                                author = "by KESTRA";
                                break;
                            default:
                                break;
                        }
                        if (author != null) {
                            subtitleView.setText(author);
                        } else {
                            subtitleView.setText(faceHolder.selectedPart.widget ? "Widget" : "Watch face");
                        }
                    } else {
                        subtitleView.setText(faceHolder.selectedPart.widget ? "Widget" : "Watch face");
                    }

                    if (faceHolder.background == null) {
                        // The icon is reset to the default first so that a rebound holder drops
                        // the cloud icon of its last preset.
                        iconView.setImageResource(R.drawable.watch_icon);
                        if (!faceHolder.selectedPart.builtIn && !faceHolder.selectedPart.widget) {
                            // The cloud outline appears only for a signed-in user's own non-widget
                            // presets that CloudDatabase has a state for under their name.
                            if (CloudRepository.isSignedIn() && CloudDatabase.getItemState(subtitleView.getContext(), ItemType.Preset, faceHolder.selectedPart.name) != null) {
                                iconView.setImageResource(R.drawable.cloud_outline);
                            }
                        }
                    }

                    if (regularPreview != null) {
                        regularPreview.setIsLiveDrawer(false);
                        PresetManager.StoredPreset current = faceHolder.selectedPart;
                        boolean isWidget = current.widget;
                        // Cancelling the previous load keeps a rebound holder from being filled by
                        // the preset it showed before; the new task is kept in loadTask so the
                        // next bind or a detach can cancel it.
                        regularPreview.cancelLoad();
                        regularPreview.getStaticWatchView().setVisibility(View.INVISIBLE);
                        regularPreview.loadTask = AsyncLoader.load(new PreviewRenderTask(regularPreview, current, false, isWidget), new PreviewImageCallback(regularPreview, true));
                    }

                    WatchPreviewView ambientPreview = faceHolder.ambientPreview;
                    if (ambientPreview != null) {
                        ambientPreview.getStaticWatchView().setVisibility(View.INVISIBLE);
                        ambientPreview.setIsLiveDrawer(false);
                        PresetManager.StoredPreset current = faceHolder.selectedPart;
                        // The ambient preview loads through loadPreview with the preset's widget
                        // flag, without the cancelLoad call made for the regular preview.
                        ambientPreview.loadPreview(current, true, current.widget, true);
                    }
                }
                break;

            case 1:
                if (holder instanceof WatchPartHolder) {
                    WatchPartHolder partHolder = (WatchPartHolder) holder;
                    WatchPartLibrary.LibraryPart part = (WatchPartLibrary.LibraryPart) items.get(position);
                    partHolder.state = part;
                    partHolder.titleText.setText(part.name);
                    int typeOrdinal = partHolder.mode.ordinal();
                    View moreButton = partHolder.menuButton;
                    View editButton = partHolder.editButton;
                    View shareButton = partHolder.shareButton;
                    View selectButton = partHolder.selectPartButton;
                    // Modes with ordinals 5, 10, 13, 16 and 19 hide only the select button; all
                    // other modes keep it and set share, edit and more from the part's flags.
                    if (typeOrdinal != 5 && typeOrdinal != 10 && typeOrdinal != 13 && typeOrdinal != 16 && typeOrdinal != 19) {
                        // Stock parts can't be shared or edited
                        shareButton.setVisibility(!part.isLibrary ? View.VISIBLE : View.INVISIBLE);
                        editButton.setVisibility(part.isLibrary ? View.GONE : View.VISIBLE);
                        // The more button shows only for parts that have a preview.
                        moreButton.setVisibility(part.hasPreview ? View.VISIBLE : View.GONE);
                    } else {
                        selectButton.setVisibility(View.GONE);
                    }
                    // Accessibility labels are set whatever the visibility, so they always name
                    // the part now bound.
                    shareButton.setContentDescription("Share " + part.name);
                    editButton.setContentDescription("Edit " + part.name);
                    moreButton.setContentDescription("More options for " + part.name);
                    selectButton.setContentDescription("Select " + part.name);

                    AsyncTask task = partHolder.loadTask;
                    // A shape task from this holder's previous bind is cancelled with interruption
                    // before the shape view is reset and a fresh LoadShapeTask starts.
                    if (task != null) {
                        task.cancel(true);
                        partHolder.loadTask = null;
                    }
                    partHolder.shapeView.configure(null, true, true, 1.2F, false);
                    (partHolder.loadTask = partHolder.new LoadShapeTask()).execute();

                    View cloudIcon = partHolder.cloudSynced;
                    // Library parts and signed-out users never see the cloud icon; an own part
                    // shows it only when CloudDatabase has a state for its type and name.
                    if (!partHolder.state.isLibrary) {
                        if (CloudRepository.isSignedIn()) {
                            cloudIcon.setVisibility(CloudDatabase.getItemState(selectButton.getContext(), ItemType.from(part.type), partHolder.state.name) == null ? View.GONE : View.VISIBLE);
                        } else {
                            cloudIcon.setVisibility(View.GONE);
                        }
                    } else {
                        cloudIcon.setVisibility(View.GONE);
                    }
                }
                break;

            case 2:
                if (holder instanceof CardHolder)
                    ((CardHolder) holder).pageModel = (PageModel) items.get(position);
                break;

            case 3:
                if (holder instanceof FeedbackHolder) {
                    FeedbackHolder feedbackHolder = (FeedbackHolder) holder;
                    feedbackHolder.ratingsModel = (RatingsModel) items.get(position);
                    // Feedback cards get the model and the shared callbacks on every bind.
                    feedbackHolder.callback = listener;
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {

        if(items != null) {
            // findViewHolderForAdapterPosition returns null for positions that are not laid out,
            // so only holders still attached have their preview loads cancelled.
            for (int i = 0, n = items.size(); i < n; i++) {
                RecyclerView.ViewHolder c = recyclerView.findViewHolderForAdapterPosition(i);
                if (c instanceof WatchFaceHolder) {
                    WatchFaceHolder h = (WatchFaceHolder) c;
                    if (h.regularPreview != null)
                        h.regularPreview.cancelLoad();
                    if (h.ambientPreview != null)
                        h.ambientPreview.cancelLoad();
                }
            }
        }

        // The list reference is released after the loads are cancelled.
        items = null;
    }

    @SuppressWarnings("unchecked")
    public ArrayList loadSortedItems() {

        ArrayList target = new ArrayList();

        // Ordinals 0 and 3 both read the user's presets and 1 and 4 the built-in ones, so each
        // pair differs only in the card layout chosen in onCreateViewHolder; ordinal 2 reads
        // widgets.
        switch (type.ordinal()) {
            case 0: {
                target.addAll(PresetManager.getInstance(fragmentManager, true, null).presets);
                break;
            }

            case 1: {
                target.addAll(PresetManager.getInstance(fragmentManager, true, null).builtInPresets);
                break;
            }

            case 2: {
                target.addAll(PresetManager.getInstance(fragmentManager, true, null).widgets);
                break;
            }

            case 3: {
                target.addAll(PresetManager.getInstance(fragmentManager, true, null).presets);
                break;
            }

            case 4: {
                target.addAll(PresetManager.getInstance(fragmentManager, true, null).builtInPresets);
                break;
            }

            default: {

                ElementType2 t = type.getElementType();
                // A type with no element type yields an empty list.
                if (t != null) {

                    WatchPartLibrary manager = WatchPartLibrary.getInstance(fragmentManager, t, true, null);

                    // Stock libraries list the filtered parts, LegacyWatchHands the fallback list,
                    // and every other part library the user's own parts.
                    if (type.isStockLibrary()) {
                        target.addAll(manager.filteredParts);
                    } else if (type == LibraryFragment.LibraryType.LegacyWatchHands) {
                        target.addAll(manager.fallbackList);
                    } else {
                        target.addAll(manager.ownParts);
                    }
                }
            }
        }

        final SharedPreferences uiPrefs = PrefsProvider.INSTANCE.getUiPrefs(fragmentManager);
        int typeOrdinal = type.ordinal();
        // Types 0 to 4 share the WatchFaceSorting key and the others WatchElementSorting, with
        // ByLastModified when nothing is stored; valueOf throws IllegalArgumentException if the
        // stored text names no SortType constant.
        SortType sort = SortType.valueOf(uiPrefs.getString(typeOrdinal == 0
                        || typeOrdinal == 1
                        || typeOrdinal == 2
                        || typeOrdinal == 3
                        || typeOrdinal == 4 ? "WatchFaceSorting" : "WatchElementSorting"
                , "ByLastModified"));
        Comparator comp = null;
        // Sort ordinals 0, 1 and 2 pick name, last modified and last used; any other ordinal
        // leaves comp null, and Collections.sort then uses the items' natural ordering.
        switch (sort.ordinal()) {
            case 0:
                comp = PresetItem.sortByName;
                break;
            case 1:
                comp = PresetItem.sortByLastModified;
                break;
            case 2:
                comp = PresetItem.sortByLastUsed;
                break;
        }
        Collections.sort(target, comp);
        return target;
    }

    public boolean hasQuery() {
        // A query of only spaces still counts, since only null and length zero are ruled out.
        return query != null && query.length() > 0;
    }

    @SuppressWarnings({"unchecked"})
    public void applyFilter() {

        String query = this.query;
        ArrayList currentItems = new ArrayList();

        if (query != null && !query.contentEquals("")) {

            // Terms are split on single spaces and matched case-insensitively in any order, so
            // "Blue dial" keeps "Dial Blue Sport"; in "blue  dial" the empty middle term matches
            // every name, so double spaces reject nothing.
            String[] terms = query.split(" ");
            ArrayList sortedItems = loadSortedItems();

            for (Object presetItem : sortedItems) {
                // Every loaded item is cast to PresetItem, so a search assumes the page's source
                // only yields presets or parts; pinned cards are not searched.
                PresetItem item = (PresetItem) presetItem;

                boolean containsAll = true;
                for (String s : terms) {
                    if (!item.name.toLowerCase().contains(s.toLowerCase())) {
                        containsAll = false;
                        break;
                    }
                }

                if (containsAll) {
                    currentItems.add(item);
                }
            }
        } else {
            // Pinned cards always come before the sorted items.
            currentItems.addAll(this.pinned);
            currentItems.addAll(loadSortedItems());
        }

        final ArrayList newItems = new ArrayList(currentItems);
        // The diff is computed while items still holds the old list, which getOldListSize and both
        // comparisons read.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

                Object oldItem = items.get(oldItemPosition);
                Object newItem = newItems.get(newItemPosition);

                // Contents match only when the modified values are equal; any pair involving a
                // non-PresetItem counts as changed.
                if(oldItem instanceof PresetItem && newItem instanceof PresetItem){
                    PresetItem oldPresetItem = (PresetItem) oldItem;
                    PresetItem newPresetItem = (PresetItem) newItem;
                    return oldPresetItem.modified == newPresetItem.modified;
                }

                return false;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

                Object oldItem = items.get(oldItemPosition);
                Object newItem = newItems.get(newItemPosition);

                // Items are identified by name, so a renamed preset shows as a removal plus an
                // insertion, and pinned cards are removed and reinserted on every refresh.
                if(oldItem instanceof PresetItem && newItem instanceof PresetItem){
                    PresetItem oldPresetItem = (PresetItem) oldItem;
                    PresetItem newPresetItem = (PresetItem) newItem;
                    return oldPresetItem.name.contentEquals(newPresetItem.name);
                }

                return false;
            }
        });

        // The same list is refilled before dispatching, because the update calls expect
        // getItemCount and the bind methods to see the new list already.
        this.items.clear();
        this.items.addAll(newItems);

        diffResult.dispatchUpdatesTo(this);
    }
}
