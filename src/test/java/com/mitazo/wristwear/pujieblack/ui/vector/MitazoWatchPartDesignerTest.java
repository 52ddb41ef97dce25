package com.mitazo.wristwear.pujieblack.ui.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.forecast.FileUtils;
import app.preset.WatchPartLibrary;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.UndoHistory;

import documents.FolderDocumentsProvider;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MitazoWatchPartDesignerTest {
    private Context context;
    private File folder;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        folder = new File(context.getCacheDir(), "Lumora");
        context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).edit()
                .putString("MainDirectory", FolderDocumentsProvider.install(context, folder).toString()).commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WatchPartLibrary.instances.clear();
    }

    /** Opens a new part as the library's "Design" does, adds a square from the add menu and saves it as a .pwp. */
    @Test
    public void newPartGetsAShapeAndIsSavedToTheLibrary() throws Exception {
        ScreenMetrics host = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        MitazoWatchPartDesigner.LaunchArgs args = new MitazoWatchPartDesigner.LaunchArgs();
        args.type = ElementType2.Background;
        args.name = "Sky";
        args.isNew = true;
        MitazoWatchPartDesigner.launch(host, args, result -> { });
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;

        MitazoWatchPartDesigner designer = Robolectric.buildActivity(MitazoWatchPartDesigner.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        designer.binding.toolbar.addButton.performClick();
        designer.contextPopup.getContentView().findViewById(R.id.btn_add_square).performClick();
        assertEquals(1, designer.binding.drawingSurface.getShapeCollection().shapes.size());

        designer.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(designer).getResultCode());
        assertEquals("Sky", shadowOf(designer).getResultIntent().getStringExtra("WatchPartName"));
        assertTrue(new File(folder, ElementTypes.getPluralTitle(ElementType2.Background) + "/Sky.pwp").isFile());
        FileUtils.RenderResult saved = WatchPartLibrary.getInstance(context, ElementType2.Background, true, null).loadPart("Sky", false);
        assertNotNull(saved);
        UndoHistory history = UndoHistory.fromJsonObject(new JSONObject(saved.payload));
        assertEquals(1, history.shapes.shapeCollection.shapes.size());
    }
}
