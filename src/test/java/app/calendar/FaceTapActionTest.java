package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** A tap on a tap-view target of the face runs its tap action; a phone-app action opens that app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceTapActionTest {
    @Before
    public void freshPrefs() {
        PrefsProvider.INSTANCE.uiPrefs = null;
    }

    @Test
    public void tapOnAPhoneAppTargetOpensTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WatchFaceView view = new WatchFaceView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 320);
        TapAction notes = new TapAction("Notes", "com.example.notes", "com.example.notes.Main", TapActionType.PhoneApp, false);
        PrefsProvider.INSTANCE.getUiPrefs(activity).edit().putString("UISettings_TapViewAction2", notes.toJson(activity, false).toString()).commit();
        view.drawer.applySettings(activity, new HashMap<String, Object>());
        view.drawer.setComplicationsVisible(true, false);
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 320, android.graphics.Bitmap.Config.ARGB_8888)));

        WatchElement target = (WatchElement) view.drawer.complicationsLayer.slots.get(2);
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, target.centerX, target.centerY, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, target.centerX, target.centerY, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.notes.Main", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }
}
