/*
 * Queries the cloud search service for items of one kind, or for users, and delivers the JSON
 * answer to a listener. buildSearchJson turns the search text, selected tags, sort choice and
 * paging into a query_string search body. searchItems URL-encodes that body into the request URL
 * and queues an authenticated GET on the shared Volley queue. getInstance creates that queue once,
 * with a disk cache in the app's cache directory, and keeps the manager in a static field.
 */
package app.cloud;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.common.ItemType;

public final class SearchManager {
    public RequestQueue downloadManager;
    public static SearchManager instance;
    /** The search service's address (setting cloud.search.url); without it nothing is searched. */
    public String searchUrl = System.getProperty("cloud.search.url");

    /**
     * Searches an item kind (or users) for the query's words and tags, sorted as the holder says,
     * and hands the service's answer (hits) to the listener.
     */
    public final void searchItems(SearchQuery searchQuery, ValueHolder sort, ItemType itemType, int offset, int limit, Response.Listener<JSONObject> listener) throws AuthFailureError {
        // With no search address set, the call fails at once and nothing is queued.
        if (searchUrl == null) {
            throw new AuthFailureError("No search service is set");
        }
        String url;
        try {
            // The body is sent as the source parameter. For example, a body of {"from":0} is
            // appended as source=%7B%22from%22%3A0%7D.
            url = searchUrl + "?source_content_type=application/json&source="
                    + URLEncoder.encode(buildSearchJson(searchQuery, sort, itemType, offset, limit).toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is not expected to run; it rethrows
            // without wrapping.
            throw rethrow(e);
        }
        // Network errors are only printed; the listener is called only on success.
        downloadManager.add(new AuthenticatedRequest(url, listener, error -> error.printStackTrace()));
    }

    public static JSONObject buildSearchJson(SearchQuery searchQuery, ValueHolder valueHolder, ItemType itemType, int offset, int limit) {
        String sortKey;
        try {
            // Text "Red Sky" is lowercased and escaped to red\ sky, giving _index:<index> AND
            // (name:*red\ sky* OR info:*red\ sky*). A null text gives name:** and info:**.
            String tagQuery = "_index:" + itemType.indexName() + " AND " +
                    "(name:" + "*" + escapeQuery((searchQuery.searchText == null ? "" : searchQuery.searchText).toLowerCase()) + "*" +
                    " OR info:" + "*" + escapeQuery((searchQuery.searchText == null ? "" : searchQuery.searchText).toLowerCase()) + "*)";

            JSONObject root = new JSONObject();
            JSONObject queryObj = new JSONObject();
            JSONObject queryStringObj = new JSONObject();

            // Tags are ignored for user searches and when none are selected.
            if (itemType != ItemType.User && searchQuery.selectedTags.size() > 0) {
                StringBuilder tagsQuery = new StringBuilder();
                for (int index = 0; index < searchQuery.selectedTags.size(); index++) {
                    // Each tag is escaped and ANDed. For tags "a b" and "c", the query gains AND
                    // tags:a\ b AND tags:c, so a hit must carry every tag.
                    tagsQuery.append("tags:").append(escapeQuery(String.valueOf(searchQuery.selectedTags.get(index))));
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
            // from and size page the results: offset 40 with limit 20 asks for the 41st to the
            // 60th hit.
            root.put("from", offset);
            root.put("size", limit);

            JSONArray sortArray = new JSONArray();
            JSONObject sortEntry = new JSONObject();
            JSONObject orderObj = new JSONObject();
            orderObj.put("order", valueHolder.ascending ? "asc" : "desc");

            // Sort fields by position in the sort enum; position 1 and any others are left unsorted.
            int ordinal = valueHolder.metric.ordinal();
            // For example, ordinal 2 with ascending false yields sort {"likes":{"order":"desc"}}.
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

            // With no sort key, the body has no sort field at all.
            if (sortKey != null) {
                sortEntry.put(sortKey, orderObj);
                sortArray.put(0, sortEntry);
                root.put("sort", sortEntry);
            }

            return root;
        } catch (Throwable th) {
            // Only JSONException, from put(), is expected here; it is rethrown unchanged.
            throw rethrow(th);
        }
    }

    public static SearchManager getInstance(Context context) {
        // The manager and its queue are created on the first call and reused afterwards; later
        // calls ignore their context.
        if (instance == null) {
            SearchManager searchManager = new SearchManager();
            // Responses are cached on disk under the context's cache directory, and requests go
            // through HttpURLConnection.
            RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(context.getCacheDir()), new BasicNetwork(new HurlStack()));
            searchManager.downloadManager = requestQueue;
            // start() stops any running dispatchers first, so old and new threads never share the
            // queue.
            requestQueue.start();
            instance = searchManager;
        }
        return instance;
    }

    // Escapes query_string reserved characters and whitespace so the text is read as one term;
    // '<' and '>' cannot be escaped and are dropped.
    private static String escapeQuery(String text) {
        // For example, "a:b<c d" becomes a\:bc\ d.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<' || c == '>') {
                continue;
            }
            if ("+-=&|!(){}[]^\"~*?:\\/".indexOf(c) >= 0 || Character.isWhitespace(c)) {
                out.append('\\');
            }
            out.append(c);
        }
        return out.toString();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Generics erase the cast to T, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw rethrow(e) and satisfy the
        // compiler.
        throw (T) th;
    }
}
