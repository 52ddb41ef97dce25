package app.cloud;

import app.callback.ResultCallback;
import app.common.ItemType;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection: a named list of item ids of one kind ("ids" in its document), shown in the feed
 * as a header and a row of cards, or laid out inline, and edited in the collection editor.
 */
public final class CategorySource extends CloudItem {
    /** The card layout of the collection's items (CloudFeedAdapter.layoutFor switches on the ordinal). */
    public enum Kind { Default, Cards, SmallCards, WideCards, Round, Users, Designers, Carousel }
    /** How the feed row is drawn: a horizontal card list or the featured multi card. */
    public enum Layout { Horizontal, Multi }
    /** How the feed shows the items: as one row entry, laid out inline, or as one multi entry without a header. */
    public enum Mode { Row, LayedOut, Multi }
    public enum ViewType { Horizontal, Multi }
    public enum DisplayType { Row, LayedOut, Multi }

    public String name2 = "";
    public String subtitle = "";
    public String description = "";
    public String slug;
    public String userId = "";
    public String parentKey;
    public String bigItemId = "";
    public String selection;
    public ItemType type = ItemType.Preset;
    public ArrayList<String> ids = new ArrayList<>();
    public Kind kind = Kind.Cards;
    public Layout layout = Layout.Horizontal;
    public Mode mode = Mode.Row;
    public ViewType viewDisplayType = ViewType.Horizontal;
    public DisplayType collectionDisplayType = DisplayType.Row;
    public long limit = -1;
    public int maxItems = -1;
    public boolean randomized;
    public boolean showInGallery;
    public boolean showOnPartGallery;
    public boolean isDraft;
    public boolean addBigItem;
    public boolean showArchived;
    public boolean showHidden;
    /** The feed row showing this collection, cleared when the row is rebound. */
    public RecyclerView.ViewHolder holder;
    /** The items once loaded, in the order of ids. */
    public List items;

    public static CategorySource fromSnapshot(DocumentSnapshot snapshot) {
        CategorySource source = new CategorySource();
        source.name = snapshot.getId();
        source.name2 = string(snapshot, "name", "");
        source.subtitle = string(snapshot, "subtitle", "");
        source.description = string(snapshot, "description", "");
        source.slug = string(snapshot, "slug", null);
        source.userId = string(snapshot, "uuid", "");
        source.parentKey = string(snapshot, "parent", null);
        source.bigItemId = string(snapshot, "big-item-id", "");
        Object ids = snapshot.get("ids");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                source.ids.add(String.valueOf(id));
            }
        }
        for (ItemType type : ItemType.values()) {
            if (type.getKey().equals(snapshot.get("type"))) {
                source.type = type;
            }
        }
        source.kind = constant(Kind.class, snapshot.get("kind"), source.kind);
        source.layout = constant(Layout.class, snapshot.get("layout"), source.layout);
        source.mode = constant(Mode.class, snapshot.get("mode"), source.mode);
        source.viewDisplayType = constant(ViewType.class, snapshot.get("view-type"), source.viewDisplayType);
        source.collectionDisplayType = constant(DisplayType.class, snapshot.get("display-type"), source.collectionDisplayType);
        Number order = (Number) snapshot.get("order");
        source.order = order != null ? order.intValue() : -1;
        Number limit = (Number) snapshot.get("limit");
        source.limit = limit != null ? limit.longValue() : -1;
        Number maxItems = (Number) snapshot.get("max-items");
        source.maxItems = maxItems != null ? maxItems.intValue() : -1;
        source.randomized = Boolean.TRUE.equals(snapshot.get("randomized"));
        source.showInGallery = Boolean.TRUE.equals(snapshot.get("show-in-gallery"));
        source.showOnPartGallery = Boolean.TRUE.equals(snapshot.get("show-on-part-gallery"));
        source.isDraft = Boolean.TRUE.equals(snapshot.get("draft"));
        source.addBigItem = Boolean.TRUE.equals(snapshot.get("add-big-item"));
        return source;
    }

    private static String string(DocumentSnapshot snapshot, String field, String fallback) {
        Object value = snapshot.get(field);
        return value != null ? value.toString() : fallback;
    }

    private static <E extends Enum<E>> E constant(Class<E> type, Object name, E fallback) {
        for (E value : type.getEnumConstants()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return fallback;
    }

    /**
     * Loads the collection's items ({type}/{id} for each id, in id order) and hands them to
     * PresetListCallback, which ranks them, gives each the card layout (its level) and the
     * position, and keeps them all in items. A reload fetches them again; otherwise the items
     * loaded before are answered. Unless all are asked for, the answer stops at maxItems.
     */
    public void loadItems(int position, boolean reload, int itemLayout, boolean all, final ResultCallback callback) {
        final PresetListCallback listCallback = new PresetListCallback(this, itemLayout, position, new ResultCallback(20) {
            @Override
            public void onSuccess(Object loaded) {
                callback.onSuccess(trim((List<CloudItem>) loaded, all));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
        if (items != null && !reload) {
            listCallback.onSuccess(new ArrayList<>(items));
            return;
        }
        final ArrayList<String> wanted = new ArrayList<>(ids);
        final CloudItem[] results = new CloudItem[wanted.size()];
        final int[] pending = {wanted.size()};
        if (wanted.isEmpty()) {
            listCallback.onSuccess(new ArrayList<CloudItem>());
            return;
        }
        for (int i = 0; i < wanted.size(); i++) {
            final int index = i;
            CloudRepository.loadItemOfType(wanted.get(i), type, new ResultCallback(20) {
                @Override
                public void onSuccess(Object item) {
                    results[index] = (CloudItem) item;
                    done();
                }

                @Override
                public void onFailure(Exception e) {
                    done();
                }

                private void done() {
                    if (--pending[0] == 0) {
                        ArrayList<CloudItem> loaded = new ArrayList<>();
                        for (CloudItem result : results) {
                            if (result != null) {
                                loaded.add(result);
                            }
                        }
                        listCallback.onSuccess(loaded);
                    }
                }
            });
        }
    }

    /** Loads the next of the pending ids ({type}/{id}); the callback hears the item. */
    public void fetchNext(ArrayList pending, ResultCallback callback) {
        String id = (String) pending.remove(0);
        CloudRepository.loadItemOfType(id, type, callback);
    }

    private List<CloudItem> trim(List<CloudItem> loaded, boolean all) {
        if (all || maxItems < 0 || loaded.size() <= maxItems) {
            return loaded;
        }
        return new ArrayList<>(loaded.subList(0, maxItems));
    }
}
