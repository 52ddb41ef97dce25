package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.FirebaseFirestore;

import org.elasticsearch.SearchServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.cloud.SearchManager;

/** The acknowledgement sheet's designer search: found designers are listed, none found says so. */
@RunWith(RobolectricTestRunner.class)
public class DesignerSearchTest {
    private SearchServer server;

    @Before
    public void start() throws Exception {
        server = new SearchServer();
        FirebaseFirestore.getInstance().clearPersistence();
        SearchManager.getInstance(RuntimeEnvironment.getApplication()).searchUrl = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void putUser(String id, String name, long presets) {
        Map<String, Object> data = new HashMap<>();
        data.put("username", name);
        data.put("nr-presets", presets);
        FirebaseFirestore.getInstance().document("users/" + id).set(data);
    }

    private static AcknowledgementFragment search(String query, boolean[] answered) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AcknowledgementFragment sheet = new AcknowledgementFragment();
        sheet.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        sheet.binding.messagePanel.message.setText("");
        sheet.searchDesigner(query);
        // The answer comes from Volley's network thread and is delivered on the main looper.
        for (int i = 0; i < 500 && !answered[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            answered[0] = sheet.binding.messagePanel.root.getVisibility() == View.GONE
                    || sheet.binding.messagePanel.message.getText().length() > 0;
            Thread.sleep(10);
        }
        return sheet;
    }

    @Test
    public void matchingDesignersAreListed() throws Exception {
        putUser("u1", "Alice", 2L);
        putUser("u2", "Malina", 7L);
        putUser("u3", "Bob", 9L);
        boolean[] answered = new boolean[1];

        AcknowledgementFragment sheet = search("li", answered);

        assertEquals(true, answered[0]);
        assertEquals(View.GONE, sheet.binding.messagePanel.root.getVisibility());
        assertEquals(2, sheet.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void noMatchSaysSo() throws Exception {
        putUser("u3", "Bob", 9L);
        boolean[] answered = new boolean[1];

        AcknowledgementFragment sheet = search("zz", answered);

        assertEquals(true, answered[0]);
        assertEquals(View.VISIBLE, sheet.binding.messagePanel.root.getVisibility());
        assertEquals("We could not find any designers which match your query, please try again",
                sheet.binding.messagePanel.message.getText().toString());
    }
}
