package app.cloud;

import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.callback.ResultCallback;
import app.common.ItemType;

/** Liking and unliking designs and following designers. */
@RunWith(RobolectricTestRunner.class)
public class CloudFavouriteTest {
    private final Object[] outcome = new Object[1];
    private UserProfile me;

    @Before
    public void reset() {
        FirebaseFirestore.getInstance().clearPersistence();
        me = new UserProfile();
        me.name = "me";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void toggle(String list, CloudItem item) {
        CloudRepository.instance.toggleFavourite(list, me, item, new ResultCallback(20) {
            @Override
            public void onSuccess(Object favourite) {
                outcome[0] = favourite;
            }

            @Override
            public void onError(Exception e) {
                outcome[0] = e;
            }
        });
        idle();
    }

    @Test
    public void likingTwiceAddsThenTakesBackTheLike() {
        Map<String, Object> doc = new HashMap<>();
        doc.put("name", "Sunny");
        doc.put("likes", 4L);
        FirebaseFirestore.getInstance().document("presets/p1").set(doc);
        Preset preset = Preset.fromSnapshot(read("presets/p1"), ItemType.Preset);

        toggle("likes-preset", preset);
        assertEquals(Boolean.TRUE, outcome[0]);
        assertEquals(Long.valueOf(5), read("presets/p1").getLong("likes"));
        assertTrue(read("users/me/likes-preset/p1").exists());
        assertTrue(((CacheHolder) me.extras.get("likes-preset")).cache.containsKey("p1"));

        toggle("likes-preset", preset);
        assertEquals(Boolean.FALSE, outcome[0]);
        assertEquals(Long.valueOf(4), read("presets/p1").getLong("likes"));
        assertFalse(read("users/me/likes-preset/p1").exists());
    }

    @Test
    public void followingADesignerCountsAFollower() {
        Map<String, Object> doc = new HashMap<>();
        doc.put("username", "Ann");
        FirebaseFirestore.getInstance().document("users/ann").set(doc);
        UserProfile ann = UserProfile.fromSnapshot(read("users/ann"));

        toggle("likes-users", ann);

        assertEquals(Boolean.TRUE, outcome[0]);
        assertEquals(1, UserProfile.fromSnapshot(read("users/ann")).likes);
        assertTrue(read("users/me/likes-users/ann").exists());
    }
}
