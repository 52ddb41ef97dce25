package app.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.googleapis.webfonts.WebFontsServer;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import app.forecast.FontManager;
import app.forecast.PrefsProvider;
import app.ui.loading.WebFontViewHolder;
import font.loader.FontEntry;
import font.loader.Palette;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Customizer > Calendar > Font: the font sheet lists the web fonts of the list's stand-in and the
 * bundled ones; the picked font is the element's font setting.
 */
@RunWith(RobolectricTestRunner.class)
public class FontPickerSheetTest {
    private WebFontsServer server;
    private File font;
    private final javax.net.ssl.SSLSocketFactory systemTrust = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.widgetPrefs = null;
        PrefsProvider.INSTANCE.tmpPrefs = null;
        FontManager.instance = null;
        FontEntry.loadedFonts.clear();
        font = new File(context.getCacheDir(), "served.otf");
        try (InputStream in = context.getAssets().open("apercu_medium_pro_asset.otf")) {
            Files.copy(in, font.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Open Sans is in the cache as if downloaded before (the download itself: the https test).
        Files.copy(font.toPath(), new File(context.getCacheDir(), "Open Sans_regular_v1.ttf").toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = new WebFontsServer(Collections.singletonMap("Open Sans", font));
        System.setProperty("fonts.webfonts.url", server.url());
    }

    @After
    public void tearDown() throws Exception {
        awaitSerialTasks();
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(systemTrust);
        System.clearProperty("fonts.webfonts.url");
        server.stop();
        FontManager.instance = null;
    }

    @Test
    public void calendarFontRowOpensTheSheetAndThePickedFontIsTheSetting() throws Exception {
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class).setup().get();
        FontPickerSheet sheet = openCalendarFontSheet(customizer);
        ArrayList<String> listed = new ArrayList<>();
        for (Object entry : sheet.listFragment.adapter.filteredFonts) listed.add(((FontEntry) entry).family);
        assertEquals(java.util.Arrays.asList("Open Sans", "Apercu"), listed);

        WebFontViewHolder row = firstRow(sheet);
        assertTrue(row.sampleLoaded);
        row.itemView.findViewById(R.id.btn_font_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String stored = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(customizer, false).getString("CalendarFontPackage", null);
        Palette picked = Palette.tryFromJson(stored);
        assertNotNull(stored, picked);
        assertEquals("Open Sans", picked.name);
        assertEquals("regular", picked.variant);
        assertTrue(picked.isWebFont);
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }

    /** A web font not in the cache: its row downloads the file from the font host (https) into the cache, and the picked font draws from it. */
    @Test
    public void anUncachedWebFontIsDownloadedIntoTheCacheAndApplied() throws Exception {
        server.stop();
        server = new WebFontsServer(Collections.singletonMap("Lato", font), true);
        System.setProperty("fonts.webfonts.url", server.url());
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
        MitazoCustomizer customizer = Robolectric.buildActivity(MitazoCustomizer.class).setup().get();
        File cached = new File(customizer.getCacheDir(), "Lato_regular_v1.ttf");
        assertTrue(!cached.exists());

        FontPickerSheet sheet = openCalendarFontSheet(customizer);
        WebFontViewHolder row = firstRow(sheet);
        assertEquals("Lato", row.font.family);
        assertTrue(row.sampleLoaded);
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(font.toPath()), Files.readAllBytes(cached.toPath())));
        row.itemView.findViewById(R.id.btn_font_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Palette picked = Palette.tryFromJson(PrefsProvider.INSTANCE.getWidgetOrMainPrefs(customizer, false).getString("CalendarFontPackage", null));
        assertEquals("Lato", picked.name);
        android.graphics.Typeface typeface = picked.loadTypeface(customizer, null, true);
        assertNotNull(typeface);
        assertTrue(typeface != android.graphics.Typeface.DEFAULT);
    }

    private static FontPickerSheet openCalendarFontSheet(MitazoCustomizer customizer) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        CustomizerFragment customizerFragment = customizer.getCustomizerFragment();
        int page = java.util.Arrays.asList(customizerFragment.getPagerAdapter().pages).indexOf(MainFragment.PageType.Calendar);
        customizerFragment.binding.tabs.getTabAt(page).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment calendar = customizerFragment.getChildFragmentManager().findFragmentByTag("f" + customizerFragment.getPagerAdapter().getItemId(page));
        View fontRow = clickableRowTitled(calendar.getView(), customizer.getString(R.string.keywords_font));
        assertNotNull(fontRow);

        fontRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FontPickerSheet sheet = (FontPickerSheet) findFragment(customizer.getSupportFragmentManager(), "FontPicker");
        assertNotNull(sheet);
        // The web-fonts list arrives from its stand-in; the sheet's list follows it.
        awaitSerialTasks();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    /** Lays the list out; the first row's sample loads (and downloads its file when not cached). */
    private static WebFontViewHolder firstRow(FontPickerSheet sheet) throws Exception {
        RecyclerView list = sheet.listFragment.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        awaitSerialTasks();
        shadowOf(Looper.getMainLooper()).idle();
        return (WebFontViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    private static Fragment findFragment(FragmentManager manager, String tag) {
        Fragment found = manager.findFragmentByTag(tag);
        for (Fragment child : manager.getFragments()) {
            if (found == null && child.isAdded()) found = findFragment(child.getChildFragmentManager(), tag);
        }
        return found;
    }

    private static View clickableRowTitled(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableRowTitled(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The font list and the samples load on AsyncTask's serial executor, one after the other. */
    private static void awaitSerialTasks() throws InterruptedException {
        CountDownLatch reached = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(reached::countDown);
        assertTrue(reached.await(30, TimeUnit.SECONDS));
    }
}
