package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.view.MotionEvent;
import android.view.View;

import com.mitazo.wristwear.pujielib.MitazoWatchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.forecast.PrefsProvider;
import app.wear.face.render.PreferenceStore;
import lib.wear.base.ui.AppComponents;
import lib.wear.watchface.app.ComplicationSlot;

/**
 * The complication place picker: it draws the face with the indicator places outlined, a tap on a
 * place opens the provider chooser for its complication, and the chosen provider is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MitazoWatchApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplicationSelectionActivityTest {

    @Test
    public void tapOnAPlacePicksItsProvider() {
        PrefsProvider.INSTANCE.mainPrefs = null;
        PreferenceStore.shared.getUiPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("ComplicationEnabled_1", false).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplicationSelectionActivity.class)
                .putExtra("WATCH_FACE_VIEW_KEY", AppComponents.ViewMode.Interactive)
                .putExtra("FOR_CUSTOM_INDICATORS", false);
        ComplicationSelectionActivity activity = Robolectric.buildActivity(ComplicationSelectionActivity.class, intent)
                .setup().get();
        View view = activity.selectionView;
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 320);

        // The first frame lists the three indicator places (left, below and right of the centre).
        Bitmap frame = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        assertEquals(3, activity.selectionView.complications.size());
        ComplicationSlot middle = activity.selectionView.complications.get(0);
        assertEquals(160f, middle.centerX, 0.5f);
        assertEquals(240f, middle.centerY, 0.5f);
        // Drawn again: the places are outlined in black over the lightened face.
        view.draw(new Canvas(frame));
        assertEquals(0xFF000000, frame.getPixel(160, (int) (240 - middle.radius)));
        assertNotEquals(0xFF000000, frame.getPixel(5, 5));

        // A tap on the middle place opens the chooser for complication 1 after the ripple.
        long now = SystemClock.uptimeMillis();
        activity.selectionView.onSingleTapUp(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160f, 240f, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.support.wearable.complications.ACTION_START_PROVIDER_CHOOSER", chooser.getAction());
        assertEquals(1, chooser.getIntExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", -1));
        assertSame(middle, activity.selectedItem);

        // The chooser answers: the place shows the provider, is switched on and set to its complication.
        ComplicationProviderInfo steps = new ComplicationProviderInfo("Fit", "Steps", null, 3);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO", steps));
        assertSame(steps, middle.providerInfo);
        assertTrue(PreferenceStore.shared.getUiPreferences(activity).getBoolean("ComplicationEnabled_1", false));
        assertEquals(31, PrefsProvider.INSTANCE.getWidgetOrMainPrefs(activity, false).getInt("IndicatorMiddleType", 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
