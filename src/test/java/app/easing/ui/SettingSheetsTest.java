package app.easing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.settings.SettingsActivity;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport;

import app.calendar.WatchFaceView;
import app.forecast.PrefsProvider;
import app.forecast.WatchElement;
import app.graphics.DisplayState;
import app.settings2.SystemSettingsPage;
import app.settings2.TimeZoneSettingsPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The list sheets of the settings pages: each opens from its row and writes the setting it names. */
@RunWith(RobolectricTestRunner.class)
public class SettingSheetsTest {

    @Before
    public void setUp() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        // The launcher (MitazoIntro) loads the Remote Config defaults (the watch types) at start.
        app.common.RemoteConfigManager.instance.getClass();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeZoneSheetWritesTheSlotsZoneAndLabel() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = openPage(activity, TimeZoneSettingsPage.class);
        rowTitled(page.getView(), activity.getString(R.string.time_zone_2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimeZoneFragment sheet = (TimeZoneFragment) only(page, TimeZoneFragment.class);

        ((TextView) sheet.binding.search).setText("Office");
        RecyclerView zones = layOut((RecyclerView) ((app.binding.RecyclerBinding) sheet.binding.recycler).recycler);
        // Rows show the zone's city.
        View kolkata = rowTitledIn(zones, "Kolkata");
        kolkata.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences ui = PrefsProvider.INSTANCE.getUiPrefs(activity);
        assertEquals("Asia/Kolkata", ui.getString("UISettings_TimeZone2", null));
        assertEquals("Office", ui.getString("UISettings_TimeZone2Label", null));
    }

    @Test
    public void watchTypeSheetWritesThePreviewWatch() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SystemSettingsPage page = (SystemSettingsPage) openPage(activity, SystemSettingsPage.class);
        rowTitled(page.getView(), page.getString(R.string.system_preview_type)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WatchTypePickerFragment sheet = (WatchTypePickerFragment) only(page, WatchTypePickerFragment.class);
        RecyclerView types = layOut(recyclerIn(sheet.getView()));
        assertTrue(types.getChildCount() > 1);
        String shown = firstText(types.getChildAt(1));
        types.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String stored = null;
        for (java.util.Map.Entry<String, ?> entry : PrefsProvider.INSTANCE.getUiPrefs(activity).getAll().entrySet()) {
            if (String.valueOf(entry.getValue()).startsWith("{")) stored = (String) entry.getValue();
        }
        assertNotNull(stored);
        assertEquals(shown, new JSONObject(stored).getString("name"));
    }

    @Test
    public void indicatorSheetSetsAnIndicatorsDefaultTapAction() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = openPage(activity, app.settings2.TapActionsSettings.class);
        rowTitled(page.getView(), activity.getString(R.string.Tap_actions_by_type)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IndicatorPickerFragment sheet = (IndicatorPickerFragment) only(page, IndicatorPickerFragment.class);
        List<View> indicators = new ArrayList<>();
        clickableRows(layOut(recyclerIn(sheet.getView())), indicators);
        assertTrue(indicators.size() > 1);
        indicators.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        app.tapaction.ui.TapActionPickerDialog actions = (app.tapaction.ui.TapActionPickerDialog) only(sheet, app.tapaction.ui.TapActionPickerDialog.class);
        // The first page's action list (the pager itself is a RecyclerView too).
        RecyclerView list = actionList(layOut(actions.binding.viewpager));
        layOut(list).getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String stored = PrefsProvider.INSTANCE.getUiPrefs(activity).getString("UISettings_DefaultIndicatorTapActions", null);
        assertNotNull(stored);
        assertTrue(stored, stored.length() > 2);
    }

    /** A tap-view place set on the Tap actions page runs its action when that place is tapped on the customizer's preview. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapViewPlaceSetOnTheTapActionsPageRunsOnTheCustomizersPreview() throws Exception {
        CustomizerTestSupport.freshPrefs();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = openPage(activity, app.settings2.TapActionsSettings.class);
        rowTitled(page.getView(), activity.getString(R.string.tap_view1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.tapaction.ui.TapActionPickerDialog actions = (app.tapaction.ui.TapActionPickerDialog) only(page, app.tapaction.ui.TapActionPickerDialog.class);
        rowTitledIn(layOut(actionList(layOut(actions.binding.viewpager))), "Calendar view").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WatchFaceView preview = layOut(CustomizerTestSupport.openOnPhone().presenter.getWatchPreview());
        // The tap view is open (a place of the face whose action opens it was tapped) and drawn.
        preview.drawer.setComplicationsVisible(true, false);
        preview.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // Slot 0 is the centre's close button; place 1 follows it.
        WatchElement place = (WatchElement) preview.drawer.complicationsLayer.slots.get(1);
        long now = SystemClock.uptimeMillis();
        preview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, place.centerX, place.centerY, 0));
        preview.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, place.centerX, place.centerY, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DisplayState.Visible, preview.drawer.calendarLayer.state);
    }

    static Fragment openPage(SettingsActivity activity, Class<?> type) {
        List<View> rows = new ArrayList<>();
        clickableRows(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.container), rows);
        for (View row : rows) {
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
            if (type.isInstance(shown)) return shown;
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        throw new AssertionError("no page " + type);
    }

    static Fragment only(Fragment host, Class<?> type) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static <V extends View> V layOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** A zone list is long: scrolls the list to the zone's row. */
    private static View rowTitledIn(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position += 5) {
            list.scrollToPosition(position);
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static RecyclerView actionList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof app.tapaction.ui.TapActionAdapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = actionList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    static boolean hasText(View row, String text) {
        if (row instanceof TextView) return ((TextView) row).getText().toString().contains(text);
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                if (hasText(((ViewGroup) row).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void clickableRows(View view, List<View> rows) {
        if (view.hasOnClickListeners()) {
            rows.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickableRows(((ViewGroup) view).getChildAt(i), rows);
        }
    }

    static View rowTitled(View root, String title) {
        List<View> rows = new ArrayList<>();
        clickableRows(root, rows);
        for (View row : rows) {
            if (hasText(row, title)) return row;
        }
        throw new AssertionError("no row " + title);
    }
}
