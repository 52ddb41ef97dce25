package app.preset;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.UndoHistory;
import app.shape.WatchFaceDocument;
import app.ui.enums.FillStyle;
import app.ui.enums.GradientNames;
import app.ui.enums.PointerStyle;
import app.ui.enums.TickmarkStyle;

import documents.LibraryTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WatchPartLibraryTest {
    private Context context;
    private File folder;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        folder = LibraryTestSupport.freshLibrary(context);
    }

    @Test
    public void addedPartIsListedLoadedAndNamesStayUnique() {
        WatchPartLibrary library = WatchPartLibrary.getInstance(context, ElementType2.Background, true, null);
        String[] saved = new String[1];
        WatchFaceDocument sky = new WatchFaceDocument("Sky");
        sky.watchPart = ElementType2.Background;
        assertTrue(library.addToLibrary(new UndoHistory(sky), context, name -> saved[0] = name));

        assertEquals("Sky", saved[0]);
        assertTrue(new File(folder, ElementTypes.getPluralTitle(ElementType2.Background) + "/Sky.pwp").isFile());
        assertEquals(1, library.ownParts.size());
        assertEquals("Sky", library.ownParts.get(0).name);
        assertFalse(library.ownParts.get(0).isLibrary);
        assertNotNull(library.loadPart("Sky.pwp", false));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(library.nameExists("sky.pwp"));
        assertEquals("Sky 2", library.uniqueName(activity, "Sky"));
        assertEquals("Night", library.uniqueName(activity, "Night"));
    }

    @Test
    public void builtInPartsComeFromEachTypesNames() {
        WatchPartLibrary backgrounds = WatchPartLibrary.getInstance(context, ElementType2.Background, true, null);
        assertEquals(FillStyle.values().length, backgrounds.filteredParts.size());
        // Listed in the stored sort order (by default not the enum order).
        boolean listed = false;
        for (WatchPartLibrary.LibraryPart part : backgrounds.filteredParts) listed |= part.name.equals(GradientNames.gradientName(FillStyle.values()[0]));
        assertTrue(listed);
        assertTrue(backgrounds.filteredParts.get(0).isLibrary);

        WatchPartLibrary ticks = WatchPartLibrary.getInstance(context, ElementType2.TickMark, true, null);
        assertEquals(TickmarkStyle.values().length, ticks.filteredParts.size());

        // HighlightedAlt, Calendar and None are no library hands; the rest is split by preview.
        WatchPartLibrary hands = WatchPartLibrary.getInstance(context, ElementType2.WatchHand, true, null);
        assertEquals(PointerStyle.values().length - 3, hands.filteredParts.size() + hands.fallbackList.size());
    }
}
