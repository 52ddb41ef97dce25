package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;

import app.forecast.PrefsProvider;
import app.forecast.TapAction;
import app.forecast.WatchElement;
import app.graphics.DisplayState;

/** Live preview: the view draws its drawer on every frame and hands taps to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceViewTest {
    @Before
    public void freshPrefs() {
        PrefsProvider.INSTANCE.uiPrefs = null;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawsTheFaceAndATapOnTheTapViewOpensTheCalendar() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WatchFaceView view = new WatchFaceView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 320);
        HashMap<String, Object> settings = new HashMap<>();
        settings.put("TapViewBackFillStyle", 2);
        settings.put("TapViewBackColorTop", Color.RED);
        settings.put("TapViewBackColorBottom", Color.RED);
        PrefsProvider.INSTANCE.getUiPrefs(activity).edit().putString("UISettings_TapViewAction1", new TapAction(TapActionType.CalendarView).toJson(activity, false).toString()).commit();
        view.drawer.applySettings(activity, settings);
        view.drawer.setComplicationsVisible(true, false);

        Bitmap frame = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        assertEquals(Color.RED, frame.getPixel(160, 20));

        // Slot 0 is the centre's close button; the six action slots follow it.
        WatchElement calendarSlot = (WatchElement) view.drawer.complicationsLayer.slots.get(1);
        assertNotEquals(DisplayState.Visible, view.drawer.calendarLayer.state);
        tap(view, calendarSlot.centerX, calendarSlot.centerY);
        assertEquals(DisplayState.Visible, view.drawer.calendarLayer.state);
    }
}
