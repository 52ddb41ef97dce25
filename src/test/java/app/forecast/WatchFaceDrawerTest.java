package app.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;
import android.os.Looper;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;

import app.graphics.AnimationHost;
import app.graphics.DisplayState;
import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.ShapeLayer;
import app.shape.WatchFaceDocument;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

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

    /** The customizer's load and its sync to the watch end in this test, not in the next one's setup. */
    @After
    public void settleCustomizer() throws InterruptedException {
        CustomizerTestSupport.settle();
    }

    /** The drawer paints a preset's values, and other values give another picture. */
    @Test
    public void drawsThePresetsTapViewInItsColours() {
        Bitmap red = drawTapView(preset(Color.RED));
        Bitmap blue = drawTapView(preset(Color.BLUE));

        assertTrue(countPixels(red, Color.RED) > 500);
        assertEquals(0, countPixels(red, Color.BLUE));
        assertTrue(countPixels(blue, Color.BLUE) > 500);
        assertEquals(0, countPixels(blue, Color.RED));
    }

    /** A part as the customizer adds it: a document holding one filled square, in a new element. */
    private static ElementSelection squarePart(int color) {
        WatchFaceDocument document = new WatchFaceDocument("Square");
        document.watchPart = ElementType2.Background;
        ShapeLayer square = document.shapeCollection.addRect(-0.5f, -0.5f, 1.0f, 1.0f);
        square.style.fill.setColor(color);
        document.shapeCollection.shapes.add(square);
        return new ElementSelection(document);
    }

    /** Draws the face from the customizer's settings after the customizer added a part to its interactive list. */
    private static Bitmap drawAfterAdding(ElementSelection element) {
        Context context = RuntimeEnvironment.getApplication();
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.widgetPrefs = null;
        PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false).edit().clear().commit();
        Intent intent = new Intent("com.mitazo.wristwear.pujieblack.CONFIG_ON_PHONE").setClassName(context, MitazoCustomizer.class.getName());
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ItemStore store = customizer.getCustomizerFragment().presetLoader;
        store.addItem(ItemStore.DisplayMode.Interactive, element, false);

        // The library preview's way: a drawer of its own, given the face's settings.
        WatchFaceDrawer drawer = new WatchFaceDrawer(context, AnimationHost.PreviewMode.Preview);
        drawer.applySettings(context, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false));
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        drawer.drawWatchFace(new android.graphics.Canvas(bitmap), new android.graphics.Rect(0, 0, 320, 320),
                java.time.ZonedDateTime.now(), true, false, false);
        return bitmap;
    }

    /** A part the customizer added is stored in the face's settings and drawn from them, in its own colour. */
    @Test
    public void drawsTheElementsTheCustomizerAdded() {
        Bitmap red = drawAfterAdding(squarePart(Color.RED));
        Bitmap blue = drawAfterAdding(squarePart(Color.BLUE));

        assertEquals(Color.RED, red.getPixel(160, 160));
        assertEquals(0, countPixels(red, Color.BLUE));
        assertEquals(Color.BLUE, blue.getPixel(160, 160));
        assertEquals(0, countPixels(blue, Color.RED));
    }

    /**
     * A face's two element lists travel in its settings (LiveText and LiveTextDimmed) with
     * each element's placement and link; settings without them leave the face with no elements.
     */
    @Test
    public void elementListsTravelInTheSettingsAndAnotherFaceReplacesThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AnimationHost face = new AnimationHost(context, AnimationHost.PreviewMode.Phone, null);
        ElementSelection interactive = squarePart(Color.RED);
        interactive.linkId = "hand";
        interactive.settings.centerX = 0.25f;
        ElementSelection ambient = squarePart(Color.GRAY);
        ambient.linkId = "hand";
        face.interactiveElements.elements.elements.add(interactive);
        face.ambientElements.elements.elements.add(ambient);
        HashMap<String, Object> settings = new HashMap<>();
        face.interactiveElements.save(settings);
        face.ambientElements.save(settings);

        WatchFaceDrawer drawer = new WatchFaceDrawer(context, AnimationHost.PreviewMode.Phone);
        drawer.applySettings(context, settings);
        AnimationHost loaded = drawer.faceContext;
        assertEquals(1, loaded.interactiveElements.elements.elements.size());
        ElementSelection element = loaded.interactiveElements.elements.elements.get(0);
        assertEquals(0.25f, element.settings.centerX, 0f);
        assertEquals(ElementType2.Background, element.getDocument().watchPart);
        assertEquals(Color.RED, ((ShapeLayer) element.getDocument().shapeCollection.shapes.get(0)).style.fill.color);
        assertEquals(Color.GRAY, ((ShapeLayer) loaded.ambientElements.elements.findLinked("hand").getDocument().shapeCollection.shapes.get(0)).style.fill.color);

        drawer.applySettings(context, preset(Color.BLUE));
        assertTrue(loaded.interactiveElements.elements.elements.isEmpty());
        assertTrue(loaded.ambientElements.elements.elements.isEmpty());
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
