package com.mitazo.wristwear.pujieblack.ui.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.forecast.FileUtils;
import app.preset.WatchPartLibrary;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.LayerGroup;
import app.shape.UndoHistory;

import documents.LibraryTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MitazoWatchPartDesignerTest {
    private Context context;
    private File folder;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        folder = LibraryTestSupport.freshLibrary(context);
    }

    /** Opens a new part as the library's "Design" does, adds a square from the add menu and saves it as a .pwp. */
    @Test
    public void newPartGetsAShapeAndIsSavedToTheLibrary() throws Exception {
        MitazoWatchPartDesigner designer = openNewPart("Sky");
        designer.binding.toolbar.addButton.performClick();
        designer.contextPopup.getContentView().findViewById(R.id.btn_add_square).performClick();
        assertEquals(1, designer.binding.drawingSurface.getShapeCollection().shapes.size());

        designer.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(designer).getResultCode());
        assertEquals("Sky", shadowOf(designer).getResultIntent().getStringExtra("WatchPartName"));
        assertTrue(new File(folder, ElementTypes.getPluralTitle(ElementType2.Background) + "/Sky.pwp").isFile());
        awaitAutosaves();
        FileUtils.RenderResult saved = WatchPartLibrary.getInstance(context, ElementType2.Background, true, null).loadPart("Sky", false);
        assertNotNull(saved);
        UndoHistory history = UndoHistory.fromJsonObject(new JSONObject(saved.payload));
        assertEquals(1, history.shapes.shapeCollection.shapes.size());
    }

    /** The add menu's SVG entry opens the document picker; the shapes of the picked file join the part. */
    @Test
    public void importedSvgAddsItsShapesToThePart() throws Exception {
        MitazoWatchPartDesigner designer = openNewPart("Rings");
        designer.binding.toolbar.addButton.performClick();
        designer.contextPopup.getContentView().findViewById(R.id.btn_add_svg).performClick();
        Intent pick = shadowOf(designer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());

        File svg = new File(context.getCacheDir(), "rings.svg");
        Files.write(svg.toPath(), ("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 100 100\">"
                + "<rect x=\"10\" y=\"10\" width=\"30\" height=\"20\" fill=\"#ff0000\"/>"
                + "<circle cx=\"50\" cy=\"50\" r=\"20\" fill=\"#00ff00\"/></svg>").getBytes(StandardCharsets.UTF_8));
        shadowOf(designer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(svg)));
        shadowOf(Looper.getMainLooper()).idle();

        java.util.ArrayList shapes = designer.binding.drawingSurface.getShapeCollection().shapes;
        assertEquals(1, shapes.size());
        LayerGroup svgGroup = (LayerGroup) shapes.get(0);
        // The group lists its layers front first, as the layer list shows them.
        assertEquals(2, svgGroup.getChildren().size());
        assertEquals("Circle", svgGroup.getChildren().get(0).name);
        assertEquals("Rectangle", svgGroup.getChildren().get(1).name);

        // Saved to the library and read back, the group keeps its circle and rectangle.
        designer.finish();
        awaitAutosaves();
        FileUtils.RenderResult saved = WatchPartLibrary.getInstance(context, ElementType2.Background, true, null).loadPart("Rings", false);
        LayerGroup read = (LayerGroup) UndoHistory.fromJsonObject(new JSONObject(saved.payload)).shapes.shapeCollection.shapes.get(0);
        assertEquals("Circle", read.getChildren().get(0).name);
        assertEquals("Rectangle", read.getChildren().get(1).name);
    }

    /** A layer row's "Duplicate" adds one copy above the layer; only a group's row has the collapse button; the row knows the part type. */
    @Test
    public void theLayerMenuDuplicatesALayerOnce() {
        MitazoWatchPartDesigner designer = openNewPart("Twins");
        designer.binding.toolbar.addButton.performClick();
        designer.contextPopup.getContentView().findViewById(R.id.btn_add_square).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(designer.binding.layerList);
        app.designer.listeners.LayerViewHolder row = (app.designer.listeners.LayerViewHolder) designer.binding.layerList.findViewHolderForAdapterPosition(0);
        assertEquals(android.view.View.GONE, row.collapseButton.getVisibility());
        // The row's menu picks its items by the part type (ShareListener kind 16).
        assertEquals(ElementType2.Background, row.getElementType());

        new app.settings2.TaggedCallback(row, 11).onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.action_copy));

        java.util.ArrayList shapes = designer.binding.drawingSurface.getShapeCollection().shapes;
        assertEquals(2, shapes.size());
        assertEquals("Square 0 (copy 1)", ((app.shape.VectorLayer) shapes.get(0)).name);
        assertEquals("Square 0", ((app.shape.VectorLayer) shapes.get(1)).name);
    }

    /** The add menu's icon entry adds an icon layer and opens the icon sheet (list from its host); the picked glyph goes to the layer. */
    @Test
    public void iconToolPicksAGlyphForTheIconLayer() throws Exception {
        // The icon font was downloaded before (the download asks for https, which no loopback stand-in speaks).
        File font = new File(context.getCacheDir(), "Material Design Iconic_regular_v1.ttf");
        try (java.io.InputStream in = context.getAssets().open("Material-Design-Iconic-Font.ttf")) {
            Files.copy(in, font.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        java.util.Map<String, String> glyphs = new java.util.LinkedHashMap<>();
        glyphs.put("favorite", "\uf15f");
        glyphs.put("star", "\uf27d");
        com.lansaro.assets.IconFontListServer server = new com.lansaro.assets.IconFontListServer();
        server.add("Material Design Iconic", font, glyphs);
        System.setProperty("icons.lansaro.url", server.url());
        try {
            MitazoWatchPartDesigner designer = openNewPart("Badge");
            designer.binding.toolbar.addButton.performClick();
            designer.contextPopup.getContentView().findViewById(R.id.btn_add_icon).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The sheet fetches the list on AsyncTask's serial executor too (IconFontLoader.loadLansaRo).
            awaitAutosaves();
            shadowOf(Looper.getMainLooper()).idle();
            app.fonts.TextHelpUtils sheet = null;
            for (androidx.fragment.app.Fragment fragment : designer.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof app.fonts.TextHelpUtils) {
                    sheet = (app.fonts.TextHelpUtils) fragment;
                }
            }
            assertNotNull(sheet);
            assertEquals(1, server.listRequests);

            // The grid lists the icon font; the first tap selects it, the second opens its icons.
            androidx.recyclerview.widget.RecyclerView grid = layOut(sheet.gridFragment.recyclerView);
            assertEquals(1, grid.getChildCount());
            grid.getChildAt(0).performClick();
            grid.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            androidx.recyclerview.widget.RecyclerView icons = layOut(sheet.detailFragment.binding.recyclerView);
            assertEquals(2, icons.getChildCount());

            String glyph = ((android.widget.TextView) icons.getChildAt(1).findViewById(R.id.icon_details_icon)).getText().toString();
            assertTrue(glyphs.containsValue(glyph));
            icons.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            app.shape.FontIconLayer layer = (app.shape.FontIconLayer) designer.binding.drawingSurface.getShapeCollection().shapes.get(0);
            assertEquals(glyph, layer.fontStyle.text);
            assertEquals("Material Design Iconic", layer.fontStyle.font.name);
        } finally {
            System.clearProperty("icons.lansaro.url");
            server.stop();
        }
    }

    /** The layer row's style button opens the fill page; its colour chip opens the colour picker; the colour typed there fills the shape. */
    @Test
    public void pickedColourFillsTheSelectedShape() {
        MitazoWatchPartDesigner designer = openNewPart("Dot");
        designer.binding.toolbar.addButton.performClick();
        designer.contextPopup.getContentView().findViewById(R.id.btn_add_square).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(designer.binding.layerList).getChildAt(0).findViewById(R.id.btn_shape_style).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(designer.binding.stylePager);
        shadowOf(Looper.getMainLooper()).idle();

        app.ui.pager.StyleFragment fill = null;
        for (androidx.fragment.app.Fragment fragment : designer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.ui.pager.StyleFragment && ((app.ui.pager.StyleFragment) fragment).fragmentType == app.ui.pager.StyleFragment.TYPE_FILL) {
                fill = (app.ui.pager.StyleFragment) fragment;
            }
        }
        assertNotNull(fill);
        android.view.View chip = findFirst(fill.state, android.view.View.class);
        chip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.easing.ui.ColorPickerFragment picker = (app.easing.ui.ColorPickerFragment) fill.getChildFragmentManager().findFragmentByTag("ColorPickerFragment");
        assertNotNull(picker);
        android.widget.EditText hex = (android.widget.EditText) findFirst(picker.getView(), android.widget.EditText.class);
        hex.setText("#FF2196F3");
        hex.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();

        app.shape.VectorLayer square = (app.shape.VectorLayer) designer.binding.drawingSurface.getShapeCollection().shapes.get(0);
        assertEquals(0xFF2196F3, square.style.fill.getColor());
    }

    private static android.view.View findFirst(android.view.View view, Class<?> type) {
        // A colour chip is a plain view that takes clicks.
        if (type == android.view.View.class ? view.getClass() == type && view.hasOnClickListeners() : type.isInstance(view)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findFirst(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays a view out at a phone's size, so its rows or pages are bound. */
    private static <V extends android.view.View> V layOut(V list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Opens a new background part as the library's "Design" does. */
    private MitazoWatchPartDesigner openNewPart(String name) {
        ScreenMetrics host = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        MitazoWatchPartDesigner.LaunchArgs args = new MitazoWatchPartDesigner.LaunchArgs();
        args.type = ElementType2.Background;
        args.name = name;
        args.isNew = true;
        MitazoWatchPartDesigner.launch(host, args, result -> { });
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;

        MitazoWatchPartDesigner designer = Robolectric.buildActivity(MitazoWatchPartDesigner.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return designer;
    }

    /**
     * Each edit queues an autosave on AsyncTask's serial executor (ZoomableDrawingSurface.saveDesign(true)); one
     * queued before finish may still be rewriting the part file. Waits until that executor reaches a task queued now.
     */
    @After
    public void awaitAutosaves() throws InterruptedException {
        CountDownLatch reached = new CountDownLatch(1);
        AsyncTask.execute(reached::countDown);
        assertTrue(reached.await(30, TimeUnit.SECONDS));
    }
}
