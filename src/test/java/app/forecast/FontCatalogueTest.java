package app.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Looper;

import com.googleapis.webfonts.WebFontsServer;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontCatalogueTest {
    private Context context;
    private WebFontsServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        FontManager.instance = null;
        File font = new File(context.getCacheDir(), "served.otf");
        try (InputStream in = context.getAssets().open("apercu_medium_pro_asset.otf")) {
            Files.copy(in, font.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        server = new WebFontsServer(Collections.singletonMap("Open Sans", font));
        System.setProperty("fonts.webfonts.url", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("fonts.webfonts.url");
        server.stop();
        FontManager.instance = null;
    }

    /** The catalogue joins the web-fonts list from the server and the bundled list; a bundled font applies from assets. */
    @Test
    public void webAndBundledFontsMakeTheCatalogue() throws Exception {
        FontManager manager = FontManager.loadFonts(context, false);
        awaitFetch();

        ArrayList<String> families = new ArrayList<>();
        for (FontEntry entry : manager.allFonts) {
            families.add(entry.family);
        }
        assertEquals(java.util.Arrays.asList("Open Sans", "Apercu"), families);
        assertTrue(manager.findFont("Open Sans").toFontSpec(0).isWebFont);

        Palette bundled = manager.findFont("Apercu").toFontSpec(0);
        Typeface typeface = bundled.loadTypeface(context, null, true);
        assertNotNull(typeface);
    }

    /** Both lists are kept for the next start, which reads them without asking the server again. */
    @Test
    public void nextStartReadsTheKeptLists() throws Exception {
        FontManager.loadFonts(context, false);
        awaitFetch();
        server.stop();
        FontManager.instance = null;

        FontManager again = FontManager.loadFonts(context, false);
        assertEquals(2, again.allFonts.size());
        assertNotNull(context.getSharedPreferences("FontLists", 0).getString("GoogleFonts", null));
    }

    /** The list is fetched on AsyncTask's serial executor; its result is handed over on the main looper. */
    private void awaitFetch() throws InterruptedException {
        CountDownLatch reached = new CountDownLatch(1);
        AsyncTask.execute(reached::countDown);
        assertTrue(reached.await(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
