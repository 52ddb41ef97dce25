package app.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.ResultCallback;
import app.common.ItemType;

/** Collections in the feed: the collections query and a collection's items. */
@RunWith(RobolectricTestRunner.class)
public class CloudCollectionTest {
    private final Object[] outcome = new Object[1];

    @Before
    public void reset() {
        FirebaseFirestore.getInstance().clearPersistence();
        for (String id : new String[] {"a", "b", "c"}) {
            Map<String, Object> preset = new HashMap<>();
            preset.put("name", "Face " + id);
            preset.put("public", true);
            FirebaseFirestore.getInstance().document("presets/" + id).set(preset);
        }
        Map<String, Object> collection = new HashMap<>();
        collection.put("name", "Summer");
        collection.put("type", "presets");
        collection.put("ids", Arrays.asList("c", "missing", "a", "b"));
        collection.put("max-items", 2L);
        FirebaseFirestore.getInstance().document("collections/summer").set(collection);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ResultCallback keep() {
        return new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = result;
            }

            @Override
            public void onError(Exception e) {
                outcome[0] = e;
            }
        };
    }

    private CategorySource queryCollection() {
        FirebaseFirestore.getInstance().collection(ItemType.Collection.getCollectionName()).get()
                .addOnCompleteListener(new ItemTypeQueryListener(keep(), ItemType.Collection));
        idle();
        List<?> found = (List<?>) outcome[0];
        assertEquals(1, found.size());
        return (CategorySource) found.get(0);
    }

    @Test
    public void theCollectionsQueryGivesCollectionsThatLoadTheirItemsInOrder() {
        CategorySource summer = queryCollection();
        assertEquals("Summer", summer.name2);
        assertEquals(ItemType.Preset, summer.type);

        summer.loadItems(3, false, 7, true, keep());
        idle();
        List<?> items = (List<?>) outcome[0];
        // The missing id is left out; the others keep the collection's order and get their rank,
        // card layout and position.
        assertEquals(3, items.size());
        assertEquals(Arrays.asList("c", "a", "b"), Arrays.asList(((Preset) items.get(0)).name,
                ((Preset) items.get(1)).name, ((Preset) items.get(2)).name));
        assertEquals(2, ((CloudItem) items.get(1)).rank);
        assertEquals(7, ((CloudItem) items.get(1)).level);
        assertEquals(3, ((CloudItem) items.get(1)).order);
        assertEquals(items, summer.items);
    }

    @Test
    public void aFeedRowStopsAtMaxItemsUnlessAllAreAsked() {
        CategorySource summer = queryCollection();
        summer.loadItems(-1, false, -1, false, keep());
        idle();
        assertEquals(2, ((List<?>) outcome[0]).size());

        summer.loadItems(-1, false, -1, true, keep());
        idle();
        assertEquals(3, ((List<?>) outcome[0]).size());
    }

    @Test
    public void theEditorRenamesACollectionInItsOwnDocument() {
        CloudRepository.fetchCollection("summer", keep());
        idle();
        CategorySource summer = (CategorySource) outcome[0];
        // The editor edits the title under name; the document keeps its id.
        assertEquals("Summer", summer.name);
        summer.name = "Winter";
        summer.isDraft = true;

        CloudRepository.instance.saveCollection(summer, keep());
        idle();
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> read =
                FirebaseFirestore.getInstance().document("collections/summer").get();
        idle();
        com.google.firebase.firestore.DocumentSnapshot saved = read.getResult();
        assertEquals("Winter", saved.get("name"));
        assertEquals(true, saved.get("draft"));
        assertEquals(Arrays.asList("c", "missing", "a", "b"), saved.get("ids"));
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> all =
                FirebaseFirestore.getInstance().collection("collections").get();
        idle();
        assertEquals(1, all.getResult().size());
    }
}
