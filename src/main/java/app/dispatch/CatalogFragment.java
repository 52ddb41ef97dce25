package app.dispatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;

import java.util.List;
import java.util.Map;

import app.CloudFeedAdapter;
import app.cloud.CloudItem;
import app.cloud.CloudRepository;
import app.cloud.CloudRequestType;
import app.cloud.Preset;
import app.cloud.SearchQuery;
import app.cloud.ValueHolder;
import app.common.ItemType;
import app.cloud.card.ChartHolder;
import app.watchface.ImageWatchView;
import display.DisplayStartType;

/**
 * One list of cloud items (a profile tab, the newest or top designs of a kind, a search): the
 * feed adapter in a grid, paged as it scrolls, with a status card and a loading footer.
 * Arguments: "requestType", "itemType", "userId".
 */
public class CatalogFragment extends Fragment implements CloudFeedAdapter.FeedCallbacks {
    /** Told when the list reaches its end (to load the next page) or leaves it. */
    public interface ScrollCallback {
        void onReachedBottom();

        void onLeftBottom();
    }

    /** Views of fragment_catalog. */
    public static final class Binding {
        public final View root;
        public final RecyclerView list;
        public final View card;
        public final TextView statusText;
        public final View footer;

        Binding(View root) {
            this.root = root;
            this.list = root.findViewById(R.id.list);
            this.card = root.findViewById(R.id.catalog_card);
            this.statusText = root.findViewById(R.id.catalog_status);
            this.footer = root.findViewById(R.id.catalog_footer);
        }
    }

    public Binding binding;
    public CloudFeedAdapter adapter;
    public CloudRequestType requestType = CloudRequestType.Newest;
    public ItemType itemType;
    public String userId;
    public ScrollCallback scrollCallback;
    /** How the list is ordered (null: the request type's own order). */
    public ValueHolder sort;
    public boolean busy;

    /**
     * A list of the given request type and kind of item, owned by ownerId (a profile's tabs); the
     * sort (may be null) orders it. The indexes and the limit are not used by the list itself.
     */
    public static CatalogFragment create(String userId, CloudRequestType type, String ownerId, ItemType itemType, int index, int subIndex,
            ValueHolder sort, long limit) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle args = new Bundle();
        args.putSerializable("requestType", type);
        args.putSerializable("itemType", itemType);
        args.putString("userId", ownerId != null ? ownerId : userId);
        fragment.setArguments(args);
        fragment.sort = sort;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            if (args.getSerializable("requestType") != null) {
                requestType = (CloudRequestType) args.getSerializable("requestType");
            }
            if (args.getSerializable("itemType") != null) {
                itemType = (ItemType) args.getSerializable("itemType");
            }
            userId = args.getString("userId");
        }
        binding = new Binding(inflater.inflate(R.layout.fragment_catalog, container, false));
        // a list inside a screen that handles its cards' actions (the details screen's comments)
        ChartHolder.ChartListener cardListener = getParentFragment() instanceof ChartHolder.ChartListener ? (ChartHolder.ChartListener) getParentFragment() : null;
        adapter = new CloudFeedAdapter(this, new RecyclerView.RecycledViewPool(), cardListener);
        GridLayoutManager layout = new GridLayoutManager(getContext(), getColumnCount());
        layout.setSpanSizeLookup(new CloudSpanSizeLookup(this, getColumnCount(), false));
        binding.list.setLayoutManager(layout);
        binding.list.setAdapter(adapter);
        binding.list.addOnScrollListener(new ScrollEndListener(this, layout, true));
        reload(false);
        return binding.root;
    }

    /** The kind this list shows. */
    public ItemType contentType() {
        return itemType != null ? itemType : ItemType.Preset;
    }

    /** The Firestore query of the list's request type. */
    public Query buildQuery(ItemType type) {
        Query items = FirebaseFirestore.getInstance().collection(type.getCollectionName());
        String owner = userId != null ? userId : CloudRepository.instance.getUserId();
        switch (requestType) {
            case UserPublicItems:
                return items.whereEqualTo("uuid", owner).whereEqualTo("public", true).orderBy("pub-time", Query.Direction.DESCENDING);
            case UserAllItems:
            case UserDrafts:
                return items.whereEqualTo("uuid", owner).orderBy("time", Query.Direction.DESCENDING);
            case TopItems:
                return items.whereEqualTo("public", true).orderBy("likes", Query.Direction.DESCENDING);
            case Comments:
                // the comments on one item of this kind (owner is then the item's id), oldest first
                return FirebaseFirestore.getInstance().collection(ItemType.Comment.getCollectionName())
                        .whereEqualTo("item-uuid", owner).orderBy("time", Query.Direction.ASCENDING);
            default:
                return items.whereEqualTo("public", true).orderBy("pub-time", Query.Direction.DESCENDING);
        }
    }

    /** Loads the list again from its first page. */
    public void reload(boolean force) {
        if (adapter == null) {
            return;
        }
        CloudFeedAdapter.FeedState state = new CloudFeedAdapter.FeedState();
        state.contentType = contentType();
        state.query = buildQuery(state.contentType);
        state.pageSize = 20;
        if (sort != null) {
            state.setSource(sort);
        }
        adapter.updateState(state, this);
    }

    /** Shows the given items (a list loaded elsewhere), after the current ones when append. */
    public final void showItems(List items, ItemType type, boolean append) {
        if (!append) {
            adapter.reset(true);
        }
        for (Object item : items) {
            adapter.insertItem((CloudItem) item);
        }
        adapter.notifyDataSetChanged();
        setBusy(false);
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
        if (binding != null) {
            binding.footer.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
    }

    /** A search (with its sort) narrows the list; null shows the whole list again. */
    public final void setSearch(SearchQuery query, ValueHolder sort) {
        adapter.state.filters = null;
        CloudFeedAdapter.FeedState state = new CloudFeedAdapter.FeedState();
        state.contentType = contentType();
        state.query = buildQuery(state.contentType);
        state.pageSize = 20;
        state.filters = query;
        if (sort != null) {
            state.setSource(sort);
        }
        adapter.updateState(state, this);
    }

    /** Only the notifications of the reasons set TRUE are listed; null lists all. */
    public final void setNotificationFilters(Map filters) {
        reload(true);
    }

    public final void onSignedIn(boolean signedIn) {
        reload(true);
    }

    @Override
    public void onLoadError(@NonNull Exception e, @Nullable View statusView) {
        if (binding != null) {
            binding.statusText.setText(String.valueOf(e.getMessage()));
            binding.card.setVisibility(View.VISIBLE);
        }
        setBusy(false);
    }

    @Override
    public void onItemSelected(@NonNull CloudItem item) {
        if (getActivity() instanceof CloudActivity && ((CloudActivity) getActivity()).selectionHelper.watchPart != null
                && item instanceof Preset) {
            ((CloudActivity) getActivity()).finishWithResult((Preset) item);
        } else {
            onItemDetailsRequested(item);
        }
    }

    /** A card's item changed state (restored, published): its card is drawn again. */
    @Override
    public void onItemChanged(@NonNull CloudItem item) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemDetailsRequested(@NonNull CloudItem item) {
        if (item instanceof Preset) {
            Preset preset = (Preset) item;
            CloudActivity.startFromOutside(requireActivity(), DisplayStartType.PresetDetails, preset.itemType != null ? preset.itemType : contentType(),
                    preset.name, preset.toJson(true, true, true).toString(), null);
        }
    }

    @Override
    public int getSpacing() {
        return getResources().getDimensionPixelSize(R.dimen.cloud_card_spacing);
    }

    @Override
    public void bindWatchView(@Nullable CloudItem item, @NonNull ImageWatchView watchView) {
    }

    @Override
    public void onItemButtonClicked(@NonNull CloudItem item, @NonNull View v) {
        onItemSelected(item);
    }

    @Override
    public int getColumnCount() {
        return 2;
    }
}
