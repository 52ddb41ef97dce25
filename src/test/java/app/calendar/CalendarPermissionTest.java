package app.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import app.ads.SyncData;
import app.forecast.CalendarEvent;
import app.forecast.PrefsProvider;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Once the calendar permission is granted, the calendars are listed and the selected ones' events synced. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPermissionTest {
    /** The phone's calendar store: one calendar (id 3) with one event in the coming hours. */
    public static final class PhoneCalendars extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/calendars")) {
                cursor.addRow(new Object[] {"3", "me@example.com", "LOCAL", "Work", 0xFF00AA00});
            } else if (uri.getPath().startsWith("/instances") && "3".equals(args[0])) {
                long begin = System.currentTimeMillis() + 3_600_000L;
                cursor.addRow(new Object[] {"Standup", begin, begin + 900_000L, "0", "Room 1", 1, 0xFF00AA00, 0});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.dataPrefs = null;
        CalendarManager.instance.calendars.clear();
    }

    /** The customizer's load and its sync to the watch end in this test, not in the next one's setup. */
    @After
    public void settleCustomizer() throws InterruptedException {
        CustomizerTestSupport.settle();
    }

    @Test
    public void grantedCalendarPermissionListsTheCalendarsAndSyncsTheirEvents() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PhoneCalendars.class, "com.android.calendar");
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);

        // The preview's calendar area asks for the permission; it is granted already.
        customizer.getCustomizerFragment().presenter.getWatchPreview().listener.onExit();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrefsProvider.INSTANCE.getMainPrefs(context).getBoolean("3", false));
        assertEquals(1, CalendarManager.instance.calendars.size());
        java.util.List events = SyncData.getInstance(context).phoneCalendar.events;
        assertEquals(1, events.size());
        assertEquals("Standup", ((CalendarEvent) events.get(0)).title);
    }

    @Test
    public void anUngrantedCalendarRequestShowsItsReasonBeforeTheSystemAsks() throws Exception {
        MitazoCustomizer customizer = CustomizerTestSupport.openFromStart();

        customizer.getCustomizerFragment().presenter.getWatchPreview().listener.onExit();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(customizer).getLastRequestedPermission());
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reason.isShowing());
        assertEquals("To be able to display your calendar events on your watch face, we need permission to access your calendar.",
                ((android.widget.TextView) reason.findViewById(android.R.id.message)).getText().toString());

        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {Manifest.permission.READ_CALENDAR}, shadowOf(customizer).getLastRequestedPermission().requestedPermissions);
    }
}
