package com.mitazo.wristwear.pujieblack;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerTestSupport;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aboutShowsVersionAndOpensItsPages() throws Exception {
        ActivityController<About> controller = Robolectric.buildActivity(About.class).setup();
        About about = controller.get();
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(version == null ? "" : version, ((TextView) about.findViewById(R.id.about_version_number)).getText().toString());
        assertNotNull(about.getSupportActionBar());

        about.findViewById(R.id.about_licenses).performClick();
        Dialog licenses = ShadowDialog.getLatestDialog();
        assertNotNull(licenses);
        assertEquals("https://pujieblack.com/legal/licenses/", shadowOf(findWebView(licenses.getWindow().getDecorView())).getLastLoadedUrl());
        ((AlertDialog) licenses).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(licenses.isShowing());

        about.findViewById(R.id.about_changelog).performClick();
        Dialog changelog = ShadowDialog.getLatestDialog();
        assertTrue(changelog.isShowing());
        assertEquals("https://pujieblack.com/help/changelog/", shadowOf(findWebView(changelog.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void theCustomizersDrawerOpensAbout() throws Exception {
        CustomizerTestSupport.freshPrefs();
        MitazoCustomizer customizer = CustomizerTestSupport.openFromStart();
        CustomizerTestSupport.chooseInDrawer(customizer, R.id.action_about);

        Intent started = CustomizerTestSupport.nextStarted(customizer, About.class);
        assertNotNull(started);
        About about = Robolectric.buildActivity(About.class, started).setup().get();
        assertTrue(about.findViewById(R.id.about_version_number).isShown());
    }
}
