package app.cloud;

import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import org.elasticsearch.SearchServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.common.ItemType;

/** Searching designs and designers through the search service (its loopback stand-in). */
@RunWith(RobolectricTestRunner.class)
public class CloudSearchTest {
    private SearchServer server;
    private SearchManager search;

    @Before
    public void start() throws Exception {
        server = new SearchServer();
        FirebaseFirestore.getInstance().clearPersistence();
        search = SearchManager.getInstance(RuntimeEnvironment.getApplication());
        search.searchUrl = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONArray hits(SearchQuery query, ValueHolder sort, ItemType type) throws Exception {
        JSONObject[] answer = new JSONObject[1];
        search.searchItems(query, sort, type, 0, 10, response -> answer[0] = response);
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer[0].getJSONObject("hits").getJSONArray("hits");
    }

    @Test
    public void designersAreFoundByNameMostItemsFirst() throws Exception {
        put("users/u1", "username", "Alice", "nr-presets", 2L);
        put("users/u2", "username", "Malina", "nr-presets", 7L, "nr-graphics", 1L);
        put("users/u3", "username", "Bob", "nr-presets", 9L);
        SearchQuery query = new SearchQuery();
        query.setSearchText("LI");
        query.selectedTags = new ArrayList<>();
        ValueHolder sort = new ValueHolder();
        sort.metric = ValueHolder.Metric.NrItems;

        JSONArray hits = hits(query, sort, ItemType.User);

        assertEquals(2, hits.length());
        assertEquals("u2", hits.getJSONObject(0).getString("_id"));
        assertEquals("Malina", hits.getJSONObject(0).getJSONObject("_source").getString("name"));
        assertEquals("u1", hits.getJSONObject(1).getString("_id"));
    }

    @Test
    public void designsNeedEveryChosenTag() throws Exception {
        put("presets/p1", "name", "Sunny", "info", "", "taglst", Arrays.asList("analog", "red"), "likes", 3L);
        put("presets/p2", "name", "Sunset", "info", "", "taglst", Arrays.asList("analog"), "likes", 9L);
        put("presets/p3", "name", "Moon", "info", "a sunny night", "taglst", Arrays.asList("analog", "red"), "likes", 5L);
        SearchQuery query = new SearchQuery();
        query.setSearchText("sun");
        query.selectedTags = new ArrayList<>(Arrays.asList("analog", "red"));
        ValueHolder sort = new ValueHolder();
        sort.metric = ValueHolder.Metric.ByLikes;

        JSONArray hits = hits(query, sort, ItemType.Preset);

        assertEquals(2, hits.length());
        assertEquals("p3", hits.getJSONObject(0).getString("_id"));
        assertEquals("p1", hits.getJSONObject(1).getString("_id"));
    }
}
