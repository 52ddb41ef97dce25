package app.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.ItemType;

public final class SearchManager {
    public o2.i_2 downloadManager;
    public static SearchManager instance;

    /**
     * Builds an Elasticsearch-style query_string body with paging given by from and size.
     */
    public static JSONObject buildSearchJson(SearchQuery searchQuery, ValueHolder valueHolder, ItemType itemType, int offset, int limit) {
        String sortKey;
        try {
            // The search text is lowercased and wrapped in wildcards; null text gives "*", which
            // matches any name or info.
            String tagQuery = "_index:" + itemType.indexName() + " AND " +
                    "(name:" + "*" + (searchQuery.searchText == null ? "" : searchQuery.searchText).toLowerCase() + "*" +
                    " OR info:" + "*" + (searchQuery.searchText == null ? "" : searchQuery.searchText).toLowerCase() + "*)";

            JSONObject root = new JSONObject();
            JSONObject queryObj = new JSONObject();
            JSONObject queryStringObj = new JSONObject();

            // Tags are ignored for User searches; otherwise every selected tag is required (AND).
            if (itemType != ItemType.User && searchQuery.selectedTags.size() > 0) {
                StringBuilder tagsQuery = new StringBuilder();
                for (int index = 0; index < searchQuery.selectedTags.size(); index++) {
                    tagsQuery.append("tags:").append(searchQuery.selectedTags.get(index));
                    if (index != searchQuery.selectedTags.size() - 1) {
                        tagsQuery.append(" AND ");
                    }
                }
                tagQuery = tagQuery + " AND " + tagsQuery;
            }

            queryStringObj.put("query", tagQuery);
            queryStringObj.put("default_field", "");
            queryObj.put("query_string", queryStringObj);
            root.put("query", queryObj);
            root.put("from", offset);
            root.put("size", limit);

            JSONArray sortArray = new JSONArray();
            JSONObject sortEntry = new JSONObject();
            JSONObject orderObj = new JSONObject();
            orderObj.put("order", valueHolder.ascending ? "asc" : "desc");

            // Sort fields by position in the sort enum; position 1 and any others are left unsorted.
            int ordinal = valueHolder.sortField.ordinal();
            if (ordinal == 0) {
                sortKey = "date";
            } else if (ordinal == 2) {
                sortKey = "likes";
            } else if (ordinal == 3) {
                sortKey = "downloads";
            } else if (ordinal == 4) {
                sortKey = "nr-items";
            } else {
                sortKey = null;
            }

            if (sortKey != null) {
                sortEntry.put(sortKey, orderObj);
                sortArray.put(0, sortEntry);
                // The sort object is added on its own, not the array it was placed in.
                root.put("sort", sortEntry);
            }

            return root;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Creates the singleton lazily without synchronization, so concurrent first calls can each
     * build a queue.
     */
    public static SearchManager getInstance(Context context) {
        if (instance == null) {
            SearchManager searchManager = new SearchManager();
            p2.c_2 diskBasedCache = new p2.c_2(context.getCacheDir());
            p2.a_2 network = new p2.a_2(new p2.f_2(21));
            o2.i_2 requestQueue = new o2.i_2(diskBasedCache, network);
            searchManager.downloadManager = requestQueue;
            // Stops any existing dispatchers before starting new ones, so old and new threads
            // never share the queue.
            o2.b_2 cacheDispatcher = requestQueue.i;
            if (cacheDispatcher != null) {
                cacheDispatcher.e = true;
                cacheDispatcher.interrupt();
            }
            o2.f_2[] networkDispatchers = requestQueue.h;
            for (o2.f_2 dispatcher : networkDispatchers) {
                if (dispatcher != null) {
                    dispatcher.e = true;
                    dispatcher.interrupt();
                }
            }
            requestQueue.i = new o2.b_2(requestQueue.c, requestQueue.d, requestQueue.e, requestQueue.g);
            requestQueue.i.start();
            int index = 0;
            // Starts one network dispatcher per slot; the pool size comes from the queue's array
            // length.
            while (index < requestQueue.h.length) {
                o2.f_2 newDispatcher = new o2.f_2(requestQueue.d, requestQueue.f, requestQueue.e, requestQueue.g);
                requestQueue.h[index] = newDispatcher;
                newDispatcher.start();
                index++;
            }
            instance = searchManager;
        }
        return instance;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
