package com.mitazo.wristwear.pujieblack.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mitazo.wristwear.pujieblack.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.forecast.PrefsProvider;

/** Set-up shared by the customizer tests: fresh prefs, the customizer opened on the phone with an empty face, its interactive page. */
public final class CustomizerTestSupport {
    private CustomizerTestSupport() {
    }

    /** PrefsProvider keeps the previous test's SharedPreferences: read this test's application. */
    public static void freshPrefs() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.widgetPrefs = null;
        PrefsProvider.INSTANCE.tmpPrefs = null;
    }

    /** Empties the face's prefs and opens the customizer as the phone's configuration screen. */
    public static CustomizerFragment openOnPhone() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, false).edit().clear().commit();
        Intent intent = new Intent("com.mitazo.wristwear.pujieblack.CONFIG_ON_PHONE").setClassName(context, MitazoCustomizer.class.getName());
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return customizer.getCustomizerFragment();
    }

    /** Selects the interactive element page's tab and returns its page. */
    static MainFragment interactivePage(CustomizerFragment fragment) {
        int position = fragment.getPagerAdapter().positionOf(R.string.page_watch_face_interactive);
        fragment.binding.tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return (MainFragment) fragment.getChildFragmentManager().findFragmentByTag("f" + fragment.getPagerAdapter().getItemId(position));
    }
}
