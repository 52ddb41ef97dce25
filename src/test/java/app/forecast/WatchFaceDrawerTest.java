package app.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;

import app.graphics.AnimationHost;
import app.graphics.DisplayState;
import app.shape.ElementSelection;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceDrawerTest {
    @Before
    public void freshPrefs() {
        PrefsProvider.INSTANCE.uiPrefs = null;
    }

    /** A preset's values (as a .pjp or share code decodes them) in the tap view's two background colours, filled from top to bottom colour. */
    private static HashMap<String, Object> preset(int backColor) {
        HashMap<String, Object> settings = new HashMap<>();
        settings.put("TapViewBackFillStyle", 2);
        settings.put("TapViewBackColorTop", backColor);
        settings.put("TapViewBackColorBottom", backColor);
        return settings;
    }

    /** Draws the face as the library preview does, after a tap opened the tap view page. */
    private static Bitmap drawTapView(HashMap<String, Object> settings) {
        Context context = RuntimeEnvironment.getApplication();
        WatchFaceDrawer drawer = new WatchFaceDrawer(context, AnimationHost.PreviewMode.Phone);
        drawer.applySettings(context, settings);
        drawer.setComplicationsVisible(true, false);
        assertEquals(DisplayState.Visible, drawer.complicationsLayer.state);
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        drawer.drawWatchFace(new android.graphics.Canvas(bitmap), new android.graphics.Rect(0, 0, 320, 320),
                java.time.ZonedDateTime.now(), true, false, false);
        return bitmap;
    }

    private static int countPixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x += 4) {
            for (int y = 0; y < bitmap.getHeight(); y += 4) {
                if (bitmap.getPixel(x, y) == color) count++;
            }
        }
        return count;
    }

    /** Job "draw a face": the drawer paints a preset's values, and other values give another picture. */
    @Test
    public void drawsThePresetsTapViewInItsColours() {
        Bitmap red = drawTapView(preset(Color.RED));
        Bitmap blue = drawTapView(preset(Color.BLUE));

        assertTrue(countPixels(red, Color.RED) > 500);
        assertEquals(0, countPixels(red, Color.BLUE));
        assertTrue(countPixels(blue, Color.BLUE) > 500);
        assertEquals(0, countPixels(blue, Color.RED));
    }

    /** An element that uses shared tap area n runs the action stored for home tap area n + 1. */
    @Test
    public void sharedTapAreaResolvesToTheHomeTapAction() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PrefsProvider.INSTANCE.getUiPrefs(context);
        JSONObject stored = new TapAction(TapActionType.CalendarViewClose).toJson(context, false);
        prefs.edit().putString("UISettings_TapViewActionHome2", stored.toString()).commit();
        AnimationHost host = new AnimationHost(context, AnimationHost.PreviewMode.Phone, null);
        host.settings.tapSettings.loadSettings(context, prefs);
        WatchElement target = new WatchElement();
        target.complicationData = new ElementSelection();
        target.complicationData.selectionIndex = 1;
        assertEquals(TapActionType.CalendarViewClose, target.resolveAction(host).tapType);
    }
}
