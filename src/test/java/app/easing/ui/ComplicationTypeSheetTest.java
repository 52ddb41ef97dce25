package app.easing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import documents.LibraryTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Library > Complications > add: the complication type sheet comes first; the picked type goes to the new part. */
@RunWith(RobolectricTestRunner.class)
public class ComplicationTypeSheetTest {

    @Before
    public void setUp() {
        LibraryTestSupport.freshLibrary(RuntimeEnvironment.getApplication());
    }

    /** The library loads on AsyncTask's serial executor and hands back to the main looper: run both until quiet. */
    @After
    public void settle() throws InterruptedException {
        LibraryTestSupport.drain();
    }

    @Test
    public void pickedTypeGoesToTheNewComplication() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(context, LibraryActivity.class).putExtra("LibraryType", "ElementLibrary")).setup().get();
        settle();
        activity.ui.binding.viewPager.setCurrentItem(Arrays.asList(activity.getLibraries()).indexOf(LibraryFragment.LibraryType.Complications), false);
        settle();

        activity.ui.binding.fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ComplicationTypeFragment sheet = (ComplicationTypeFragment) activity.getSupportFragmentManager().findFragmentByTag("ComplicationTypeBottomSheetDialog");
        assertNotNull(sheet);
        RecyclerView types = SettingSheetsTest.layOut(sheet.binding.recycler);
        List<View> rows = new ArrayList<>();
        SettingSheetsTest.clickableRows(types, rows);
        assertTrue(rows.size() > 1);
        String shown = SettingSheetsTest.firstText(rows.get(1));
        rows.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent design = shadowOf(activity).getNextStartedActivity();
        assertEquals(MitazoWatchPartDesigner.class.getName(), design.getComponent().getClassName());
        assertEquals("Complication", design.getStringExtra("WatchPartType"));
        // The row shows the type's name; the part is named after it and opens with that type.
        assertEquals(shown, design.getStringExtra("ComplicationType"));
        assertEquals(shown + " 1", design.getStringExtra("WatchPartName"));
    }
}
