package com.mitazo.wristwear.pujieblack.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CompletableFuture;

import app.forecast.PrefsProvider;
import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.WatchFaceDocument;

/** The coach marks (app/tutorial) show over the customizer on its first open with a part, once. */
@RunWith(RobolectricTestRunner.class)
public class CustomizerCoachMarksTest {
    @Before
    public void freshPrefs() {
        CustomizerTestSupport.freshPrefs();
    }

    /** Opens the customizer and waits until its face is loaded (on AsyncTask's serial executor) and shown. */
    private static ActivityController<MitazoCustomizer> open() throws InterruptedException {
        ActivityController<MitazoCustomizer> controller = Robolectric.buildActivity(MitazoCustomizer.class).setup();
        CustomizerTestSupport.settle();
        return controller;
    }

    /** The face gets a part (the tour needs one to point at) and the customizer is closed. */
    private static void addAClockAndClose(ActivityController<MitazoCustomizer> customizer) {
        WatchFaceDocument clock = new WatchFaceDocument("Clock");
        clock.watchPart = ElementType2.DigitalClock;
        customizer.get().getCustomizerFragment().presetLoader.addItem(ItemStore.DisplayMode.Interactive, new ElementSelection(clock), false);
        customizer.pause().stop().destroy();
    }

    private static TapTargetView coachMark(MitazoCustomizer customizer) {
        ViewGroup decor = (ViewGroup) customizer.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof TapTargetView) return (TapTargetView) child;
        }
        return null;
    }

    @Test
    public void theFirstOpenOfAFaceWithAPartShowsTheCoachMarksAndLaterOpensShowNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences ui = PrefsProvider.INSTANCE.getUiPrefs(context);

        // A face without parts gives the tour nothing to point at: it waits.
        ActivityController<MitazoCustomizer> first = open();
        assertNull(coachMark(first.get()));
        assertTrue(ui.getBoolean("UISettings_ShowOnBoardingCustomizer", true));
        addAClockAndClose(first);

        // The next open starts the tour on the welcome step, and it is not offered again.
        ActivityController<MitazoCustomizer> second = open();
        TapTargetView mark = coachMark(second.get());
        assertNotNull(mark);
        assertTrue(mark.isShown());
        // Its "Add element" step points at the element page's button, on screen.
        assertTrue(second.get().getCustomizerFragment().getView().findViewById(com.mitazo.wristwear.pujieblack.R.id.btn_add_custom_element).isShown());
        assertFalse(ui.getBoolean("UISettings_ShowOnBoardingCustomizer", true));
        second.pause().stop().destroy();

        ActivityController<MitazoCustomizer> third = open();
        assertNull(coachMark(third.get()));
    }

    /** Work of other screens still on AsyncTask's serial executor: the face loads after the element pages are laid out. */
    @Test
    public void aFaceLoadedAfterThePagesAreLaidOutListsItsPartAndStartsTheTour() throws Exception {
        ActivityController<MitazoCustomizer> first = open();
        addAClockAndClose(first);

        CompletableFuture<Void> otherWork = new CompletableFuture<>();
        AsyncTask.SERIAL_EXECUTOR.execute(otherWork::join);
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        otherWork.complete(null);
        CustomizerTestSupport.settle();

        assertNotNull(coachMark(customizer));
        assertEquals(1, CustomizerTestSupport.interactivePage(customizer.getCustomizerFragment()).binding.elementList.getAdapter().getItemCount());
    }

    @Test
    public void theDrawersTutorialShowsTheCoachMarksAgain() throws Exception {
        ActivityController<MitazoCustomizer> first = open();
        addAClockAndClose(first);
        // The tour was seen before.
        PrefsProvider.INSTANCE.getUiPrefs(RuntimeEnvironment.getApplication()).edit().putBoolean("UISettings_ShowOnBoardingCustomizer", false).commit();

        MitazoCustomizer customizer = CustomizerTestSupport.openFromStart();
        assertNull(coachMark(customizer));
        CustomizerTestSupport.chooseInDrawer(customizer, com.mitazo.wristwear.pujieblack.R.id.action_tutorial);

        TapTargetView mark = coachMark(customizer);
        assertNotNull(mark);
        assertTrue(mark.isShown());
    }
}
