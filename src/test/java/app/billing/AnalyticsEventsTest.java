package app.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.shape.ElementType2;
import app.preset.WatchPartLibrary;

/**
 * The premium features log their analytics events from the program's start on,
 * without a screen having connected the premium manager first.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    @Test
    public void newElementDialogLogsItsPremiumEvent() {
        AnalyticsTracker.instance = null;
        ScreenMetrics activity = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        List<Bundle> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
        int before = events.size();

        ElementDialogs.showNewElementDialog(activity, WatchPartLibrary.getInstance(activity, ElementType2.Background, false, null),
                "New background", null, "Sky", false, (name, type) -> { });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, events.size());
        assertEquals("premium", events.get(before).getString("event_name"));
        assertEquals("new element", events.get(before).getString("action"));
    }
}
