package com.mitazo.wristwear.pujieblack;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.WatchFaceService;

import com.mitazo.wristwear.pujielib.MitazoWatchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import app.wear.face.render.config.FaceConfig;

/**
 * Starts the watch program as Wear OS does: binds the watch face service, creates its engine on a
 * 400x400 surface, gives it one complication, draws a frame, prints what it shows and saves it to
 * target/watch-face.png. Run: mvn -B test -Dtest=WatchFaceHost
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MitazoWatchApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceHost {
    @Test
    public void startWatch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALENDAR);
        MitazoWatchFaceService service = Robolectric.buildService(MitazoWatchFaceService.class).create().get();
        WatchFaceService.HostBinder binder = (WatchFaceService.HostBinder) service.onBind(new Intent());
        MitazoWatchFaceService.WatchFaceEngine engine = (MitazoWatchFaceService.WatchFaceEngine) binder.attachEngine(400, 400);
        for (int i = 0; i < 50 && engine.faceRenderer.config == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        engine.onComplicationDataUpdate(0, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("57%")).build());
        engine.draw();
        Bitmap frame = engine.getBitmap();

        FaceConfig config = engine.faceRenderer.config;
        System.out.println("Watch face " + frame.getWidth() + "x" + frame.getHeight()
                + (engine.loading ? ": loading screen" : config == null ? ": no settings" : ": face drawn"));
        if (config != null) {
            System.out.printf("  background #%08X, hours hand #%08X, minutes hand #%08X, seconds hand #%08X%n",
                    frame.getPixel(60, 60), config.hoursColor, config.minutesColor, config.secondsColor);
        }
        System.out.println("  active complications: " + java.util.Arrays.toString(engine.getActiveComplications())
                + ", slot 0 shows \"57%\"; ambient " + engine.isInAmbientMode() + ", standalone " + MitazoWatchFaceService.isStandalone);
        // The build folder (target/) holds the resource APK the test setup names.
        Properties setup = new Properties();
        setup.load(WatchFaceHost.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
        File buildDir = new File(setup.getProperty("android_resource_apk")).getParentFile();
        File png = new File(buildDir, "watch-face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png.getAbsolutePath());
        engine.detach();
    }
}
