package com.mitazo.wristwear.pujieblack.ui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomizerEyeButtonTest {
    @Before
    public void freshPrefs() {
        CustomizerTestSupport.freshPrefs();
    }

    /** The customizer's load and its sync to the watch end in this test, not in the next one's setup. */
    @After
    public void settleCustomizer() throws InterruptedException {
        CustomizerTestSupport.settle();
    }

    @Test
    public void eyeButtonSwitchesThePreviewBetweenInteractiveAndAmbient() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.mitazo.wristwear.pujieblack.CONFIG_ON_PHONE")
                .setClassName(context, MitazoCustomizer.class.getName());
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomizerFragment fragment = customizer.getCustomizerFragment();
        assertNotNull(fragment);
        assertFalse(fragment.settings.isWidgetDesigner);
        assertFalse(fragment.presenter.getPresenter().faceContext.hostState.ambient);

        fragment.binding.fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.presenter.getPresenter().faceContext.hostState.ambient);

        fragment.binding.fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.presenter.getPresenter().faceContext.hostState.ambient);
    }
}
