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
