package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.forecast.PrefsProvider;

import com.mitazo.wristwear.pujieblack.cloud.SubscribeActivity;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MitazoIntroTest {
    @Before
    public void freshPrefs() {
        CustomizerTestSupport.freshPrefs();
    }

    private static MitazoIntro start() {
        MitazoIntro intro = Robolectric.buildActivity(MitazoIntro.class).setup().get();
        // Lets the intro animation posted in onStart and the Remote Config listener run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return intro;
    }

    private static Intent nextStarted(MitazoIntro intro, Class<?> activity) {
        Intent started;
        while ((started = shadowOf(intro).getNextStartedActivity()) != null) {
            if (activity.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    @Test
    public void startShowsTheCardsThatOpenTheCustomizer() {
        MitazoIntro intro = start();

        assertEquals(View.VISIBLE, intro.binding.cardView.getVisibility());
        assertEquals(1f, intro.binding.cardView.getAlpha(), 0.01f);
        assertEquals(1f, intro.binding.secondCardView.getAlpha(), 0.01f);
        assertEquals(1f, intro.binding.frame.getScaleX(), 0.01f);
        assertEquals(intro.getString(R.string.intro_install_watch_app), intro.binding.titleText.getText().toString());

        intro.binding.cardView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(nextStarted(intro, MitazoCustomizer.class));
    }

    @Test
    public void firstRunOpensTheOnboardingOnlyOnce() {
        MitazoIntro first = start();
        Intent onboarding = nextStarted(first, SubscribeActivity.class);
        assertNotNull(onboarding);
        assertEquals("OnboardingFirstTry", onboarding.getStringExtra("dialogIntent"));
        assertFalse(PrefsProvider.INSTANCE.getUiPrefs(RuntimeEnvironment.getApplication()).getBoolean("onboardingRequired", true));

        MitazoIntro later = start();
        assertNull(nextStarted(later, SubscribeActivity.class));
    }

    private static android.widget.TextView textView(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = textView(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void laterStartAfterAnUpdateOffersTheChangelogOnce() {
        // The onboarding ran on an earlier version.
        RuntimeEnvironment.getApplication().getSharedPreferences("MitazoBlackUIPrefs", android.content.Context.MODE_PRIVATE).edit()
                .putBoolean("onboardingRequired", false).putBoolean("FirstTimeE4", false).commit();
        MitazoIntro updated = Robolectric.buildActivity(MitazoIntro.class).setup().get();
        // The offer shows for a few seconds only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextStarted(updated, SubscribeActivity.class));
        assertNotNull(textView(updated.getWindow().getDecorView(), "has been updated!"));
        textView(updated.getWindow().getDecorView(), "Show change log").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog changelog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(changelog);
        assertNotNull(textView(changelog.getWindow().getDecorView(), "Change log"));

        MitazoIntro again = start();
        assertNull(textView(again.getWindow().getDecorView(), "has been updated!"));
    }
}
