package app.easing.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.forecast.PrefsProvider;
import app.ui.ItemViewHolder;

/** Calendar settings, "Displayed calendars": each calendar is a row whose switch stores whether its events show. */
@RunWith(RobolectricTestRunner.class)
public class CalendarListDialogTest {

    /** The calendar provider: one account with one calendar. */
    public static final class Calendars extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "account_name", "account_type", "calendar_displayName", "calendar_color"});
            cursor.addRow(new Object[]{"7", "me@example.org", "com.google", "Work", 0xff3366cc});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void tappingACalendarRowHidesItsEvents() {
        ProviderInfo info = new ProviderInfo();
        info.authority = CalendarContract.AUTHORITY;
        Robolectric.buildContentProvider(Calendars.class).create(info);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        CalendarListDialog dialog = new CalendarListDialog();
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) dialog.binding.recycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ItemViewHolder row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            Object binding = list.getChildViewHolder(list.getChildAt(i));
            if (binding instanceof app.ui3.SectionedList.SectionHolder && ((app.ui3.SectionedList.SectionHolder) binding).binding instanceof ItemViewHolder) {
                row = (ItemViewHolder) ((app.ui3.SectionedList.SectionHolder) binding).binding;
            }
        }
        assertTrue("Work".contentEquals(row.title.getText()));
        assertTrue(row.toggle.isChecked());

        row.root.performClick();

        assertFalse(row.toggle.isChecked());
        assertFalse(PrefsProvider.INSTANCE.getMainPrefs(activity).getBoolean("7", true));
    }
}
