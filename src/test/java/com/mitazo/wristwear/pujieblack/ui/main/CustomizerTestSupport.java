package com.mitazo.wristwear.pujieblack.ui.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mitazo.wristwear.pujieblack.MitazoIntro;
import com.mitazo.wristwear.pujieblack.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.forecast.PrefsProvider;

/** Set-up shared by the customizer tests: fresh prefs, the customizer opened on the phone with an empty face, its interactive page. */
public final class CustomizerTestSupport {
    private CustomizerTestSupport() {
    }

    /**
     * PrefsProvider keeps the previous test's SharedPreferences: read this test's application, once the work a previous
     * test left on AsyncTask's serial executor (a customizer's load and sync, which read that test's) has ended.
     */
    public static void freshPrefs() {
        try {
            settle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.widgetPrefs = null;
        PrefsProvider.INSTANCE.tmpPrefs = null;
    }

    /** Empties the face's prefs, opens the customizer as the phone's configuration screen and waits for its load. */
    public static CustomizerFragment openOnPhone() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false).edit().clear().commit();
        Intent intent = new Intent("com.mitazo.wristwear.pujieblack.CONFIG_ON_PHONE").setClassName(context, MitazoCustomizer.class.getName());
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class, intent).setup().get();
        settle();
        return customizer.getCustomizerFragment();
    }

    /** Selects the interactive element page's tab and returns its page. */
    static MainFragment interactivePage(CustomizerFragment fragment) {
        int position = fragment.getPagerAdapter().positionOf(R.string.page_watch_face_interactive);
        fragment.binding.tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return (MainFragment) fragment.getChildFragmentManager().findFragmentByTag("f" + fragment.getPagerAdapter().getItemId(position));
    }

    /** Starts the start screen, taps its card and opens the customizer it starts, with the face loaded. */
    public static MitazoCustomizer openFromStart() throws InterruptedException {
        MitazoIntro intro = Robolectric.buildActivity(MitazoIntro.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        intro.binding.cardView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class, nextStarted(intro, MitazoCustomizer.class)).setup().get();
        settle();
        return customizer;
    }

    /** Runs what the screens queued on AsyncTask's serial executor (a load or gathering, then its result or send), with the main looper between. */
    public static void settle() throws InterruptedException {
        for (int step = 0; step < 2; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of that class the activity started (others, such as a first start's onboarding, are passed over). */
    public static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent started;
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && !screen.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    /** Chooses the drawer's item; its action runs once the drawer has closed. */
    public static void chooseInDrawer(MitazoCustomizer customizer, int itemId) {
        DrawerLayout drawer = customizer.binding.drawerLayout;
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(customizer.binding.navigationView.getMenu().performIdentifierAction(itemId, 0));
        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
