package com.mitazo.wristwear.pujieblack.ui.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.automation.AutomationProperty;
import app.automation.AutomationValue;
import app.designer.listeners.AutomationClickListener;
import app.forecast.FileUtils;
import app.preset.WatchPartLibrary;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.LayerGroup;
import app.shape.ShapeLayer;
import app.shape.UndoHistory;
import app.shape.VectorLayer;
import app.shape.ViewTransform;
import app.shape.WatchFaceDocument;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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

    /** An imported SVG with a group inside a clip path and a spaced style ("fill: #00ff00") adds its shape in that fill. */
    @Test
    public void importedSvgWithAClippedGroupAndASpacedStyleKeepsItsShapeAndFill() throws Exception {
        MitazoWatchPartDesigner designer = openNewPart("Leaf");
        designer.binding.toolbar.addButton.performClick();
        designer.contextPopup.getContentView().findViewById(R.id.btn_add_svg).performClick();
        Intent pick = shadowOf(designer).getNextStartedActivityForResult().intent;
        File svg = new File(context.getCacheDir(), "leaf.svg");
        Files.write(svg.toPath(), ("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 100 100\">"
                + "<defs><clipPath id=\"c\"><g><rect x=\"0\" y=\"0\" width=\"50\" height=\"50\"/></g></clipPath></defs>"
                + "<rect x=\"10\" y=\"10\" width=\"30\" height=\"20\" style=\"stroke: none; fill: #00ff00\"/></svg>").getBytes(StandardCharsets.UTF_8));
        shadowOf(designer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(svg)));
        shadowOf(Looper.getMainLooper()).idle();

        java.util.ArrayList shapes = designer.binding.drawingSurface.getShapeCollection().shapes;
        assertEquals(1, shapes.size());
        LayerGroup svgGroup = (LayerGroup) shapes.get(0);
        assertEquals(1, svgGroup.getChildren().size());
        assertEquals(0xff00ff00, svgGroup.getChildren().get(0).style.fill.getColor());
    }

    /** A shape with its own fill and stroke width in a stroked group keeps both and takes the group's stroke colour. */
    @Test
    public void anSvgShapeInAStrokedGroupKeepsItsOwnFillAndWidth() {
        MitazoWatchPartDesigner designer = openNewPart("Frame");
        designer.importSvg(new java.io.ByteArrayInputStream(("<svg xmlns=\"http://www.w3.org/2000/svg\"><g stroke=\"#0000ff\">"
                + "<rect width=\"30\" height=\"20\" fill=\"#00ff00\" stroke-width=\"5\"/></g></svg>").getBytes(StandardCharsets.UTF_8)));
        VectorLayer rect = ((LayerGroup) designer.binding.drawingSurface.getShapeCollection().shapes.get(0)).getChildren().get(0).getChildren().get(0);
        assertEquals(0xff00ff00, rect.style.fill.getColor());
        assertEquals(5f, rect.style.strokeWidth, 0f);
        assertEquals(0xff0000ff, rect.style.stroke.getColor());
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

    /** "Group" on two top-level layers below an open group puts them in one new group under it; no layer is lost. */
    @Test
    public void groupingLayersBelowAnOpenGroupKeepsThem() {
        MitazoWatchPartDesigner designer = openNewPart("Stack");
        for (int i = 0; i < 4; i++) {
            designer.binding.toolbar.addButton.performClick();
            designer.contextPopup.getContentView().findViewById(R.id.btn_add_square).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        java.util.ArrayList shapes = designer.binding.drawingSurface.getShapeCollection().shapes;
        // Rows: the open group, its two layers, then the two layers to group (rows 3 and 4, shapes 1 and 2).
        LayerGroup open = new LayerGroup("Open");
        open.layers.add(shapes.remove(3));
        open.layers.add(shapes.remove(2));
        shapes.add(0, open);
        ((VectorLayer) shapes.get(1)).dirty3 = true;
        ((VectorLayer) shapes.get(2)).dirty3 = true;
        designer.layerManager.refresh();
        layOut(designer.binding.layerList);
        app.designer.listeners.LayerViewHolder row = (app.designer.listeners.LayerViewHolder) designer.binding.layerList.findViewHolderForAdapterPosition(0);

        row.actionModeCallback.onActionItemClicked(null, new org.robolectric.fakes.RoboMenuItem(R.id.action_group));

        assertEquals(2, shapes.size());
        assertEquals(open, shapes.get(0));
        assertEquals(2, ((LayerGroup) shapes.get(1)).layers.size());
    }

    /** The add menu's icon entry adds an icon layer and opens the icon sheet (list from its host); the picked glyph goes to the layer. */
    @Test
    public void iconToolPicksAGlyphForTheIconLayer() throws Exception {
        com.lansaro.assets.IconFontListServer server = iconFontServer();
        try {
            MitazoWatchPartDesigner designer = openNewPart("Badge");
            app.fonts.TextHelpUtils sheet = openIconSheet(designer);
            assertEquals(1, server.listRequests);
            androidx.recyclerview.widget.RecyclerView icons = layOut(sheet.detailFragment.binding.recyclerView);
            assertEquals(2, icons.getChildCount());

            String glyph = ((android.widget.TextView) icons.getChildAt(1).findViewById(R.id.icon_details_icon)).getText().toString();
            assertTrue(glyph.equals("\uf15f") || glyph.equals("\uf27d"));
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

    /** Typing in the icon sheet's search field lists the icons whose names match, after the typing pauses. */
    @Test
    public void iconSearchListsTheMatchingIcons() throws Exception {
        com.lansaro.assets.IconFontListServer server = iconFontServer();
        try {
            app.fonts.TextHelpUtils sheet = openIconSheet(openNewPart("Badge"));

            sheet.detailFragment.binding.searchInput.setText("STA");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));

            androidx.recyclerview.widget.RecyclerView icons = layOut(sheet.detailFragment.binding.recyclerView);
            assertEquals(1, icons.getChildCount());
            assertEquals("\uf27d", ((android.widget.TextView) icons.getChildAt(0).findViewById(R.id.icon_details_icon)).getText().toString());
        } finally {
            System.clearProperty("icons.lansaro.url");
            server.stop();
        }
    }

    /** The icon-font list's host, serving one font with a heart and a star (the font was downloaded before: the download asks for https). */
    private com.lansaro.assets.IconFontListServer iconFontServer() throws Exception {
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
        return server;
    }

    /** Adds an icon layer from the add menu and opens the icon font's page of the sheet that comes up. */
    private app.fonts.TextHelpUtils openIconSheet(MitazoWatchPartDesigner designer) throws InterruptedException {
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

        // The grid lists the icon font; the first tap selects it, the second opens its icons.
        androidx.recyclerview.widget.RecyclerView grid = layOut(sheet.gridFragment.recyclerView);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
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

    /** The move tool drags the selected layer by the dragged distance, the scale tool's edge handle scales it about its centre; the saved part holds the new points. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dragsOnTheCanvasMoveAndScaleTheLayerAndTheSavedPartKeepsThem() throws Exception {
        MitazoWatchPartDesigner designer = openNewPart("Box");
        designer.binding.toolbar.addButton.performClick();
        designer.contextPopup.getContentView().findViewById(R.id.btn_add_square).performClick();
        ZoomableDrawingSurface surface = designer.binding.drawingSurface;
        // Snapping to the grid is off (a grid option), so the layer follows the finger exactly.
        surface.getGridStyle().snapToGrid = false;
        ShapeLayer square = (ShapeLayer) surface.getShapeCollection().shapes.get(0);
        ViewTransform view = surface.getCoordinateMapper();
        float distance = 0.5f;

        designer.binding.editorBinding.moveButton.performClick();
        designer.toolPopup.getContentView().findViewById(R.id.btn_move).performClick();
        drag(surface, view.toViewX(0), view.toViewY(0), view.scaleToPixels(distance));
        assertEquals(-0.4f + distance, square.anchors.get(0).mainPoint.position.x, 1e-4);
        assertEquals(0.4f + distance, square.anchors.get(1).mainPoint.position.x, 1e-4);
        assertEquals(-0.4f, square.anchors.get(0).mainPoint.position.y, 1e-4);

        // The right edge handle dragged outward widens the square on both sides of its centre.
        designer.binding.editorBinding.moveButton.performClick();
        designer.toolPopup.getContentView().findViewById(R.id.btn_scale).performClick();
        drag(surface, view.toViewX(0.4f + distance), view.toViewY(0), view.scaleToPixels(distance));
        assertEquals(-0.4f, square.anchors.get(0).mainPoint.position.x, 1e-4);
        assertEquals(1.4f, square.anchors.get(1).mainPoint.position.x, 1e-4);
        assertEquals(-0.4f, square.anchors.get(0).mainPoint.position.y, 1e-4);

        designer.finish();
        awaitAutosaves();
        ShapeLayer saved = (ShapeLayer) savedPart(ElementType2.Background, "Box").get(0);
        for (int i = 0; i < 4; i++) {
            assertEquals(square.anchors.get(i).mainPoint.position, saved.anchors.get(i).mainPoint.position);
        }
    }

    /** At density 1.5 the scale tool's edge handle at y 0.4, let go, snaps onto the nearest row of the 12-row grid (rows 1/6 apart across the face). */
    @Test
    @Config(qualifiers = "hdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEdgeLetGoSnapsOntoAGridRowAtAnyDensity() {
        MitazoWatchPartDesigner designer = openNewPart("Rows");
        designer.binding.toolbar.addButton.performClick();
        designer.contextPopup.getContentView().findViewById(R.id.btn_add_square).performClick();
        ZoomableDrawingSurface surface = designer.binding.drawingSurface;
        ShapeLayer square = (ShapeLayer) surface.getShapeCollection().shapes.get(0);
        designer.binding.editorBinding.moveButton.performClick();
        designer.toolPopup.getContentView().findViewById(R.id.btn_scale).performClick();
        ViewTransform view = surface.getCoordinateMapper();
        drag(surface, view.toViewX(0), view.toViewY(0.4f), view.scaleToPixels(0.3f));
        assertEquals(1 / 3f, square.anchors.get(2).mainPoint.position.y, 1e-4);
    }

    /** A saved live text part (its scripts run in the designer) whose square has its fill scripted as a colour object ([color].rgb) draws the square in that colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFillScriptedAsAColourObjectDrawsInThatColour() throws Exception {
        WatchFaceDocument part = new WatchFaceDocument("Rose");
        part.watchPart = ElementType2.LiveText;
        ShapeLayer square = part.shapeCollection.addRect(-0.4f, -0.4f, 0.8f, 0.8f);
        part.shapeCollection.shapes.add(square);
        square.automation.values = new java.util.HashMap<>();
        square.automation.values.put(AutomationProperty.Property.LayerStyle_Fill,
                new AutomationValue("[color].rgb(200, 40, 90)", AutomationValue.ExampleType.Color));
        WatchPartLibrary.getInstance(context, ElementType2.LiveText, true, null).addToLibrary(new UndoHistory(part), context, name -> { });
        awaitAutosaves();

        MitazoWatchPartDesigner designer = openPart(ElementType2.LiveText, "Rose", false);
        awaitAutosaves();
        shadowOf(Looper.getMainLooper()).idle();
        ZoomableDrawingSurface surface = designer.binding.drawingSurface;
        ViewTransform view = surface.getCoordinateMapper();
        // Read between the grid lines, which are drawn over the part.
        assertEquals(Color.rgb(200, 40, 90), frame(surface).getPixel((int) view.toViewX(0.08f), (int) view.toViewY(0.08f)));
    }

    /** In a live text part (its scripts run in the designer) a layer's automation popup row opens the script editor; the value typed there is kept in the saved part and drawn when it is opened again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aValueTypedForALayersScriptIsSavedAndDrawn() throws Exception {
        MitazoWatchPartDesigner designer = openPart(ElementType2.LiveText, "Slide", true);
        designer.binding.toolbar.addButton.performClick();
        designer.contextPopup.getContentView().findViewById(R.id.btn_add_square).performClick();
        // No control of the designer opens the layer automation popup yet (AutomationClickListener mode 1).
        new AutomationClickListener(designer, 1).onClick(designer.binding.drawingSurface);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_automate_move_x).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.easing.ui.AccountManager editor = null;
        for (androidx.fragment.app.Fragment fragment : designer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.easing.ui.AccountManager) {
                editor = (app.easing.ui.AccountManager) fragment;
            }
        }
        assertNotNull(editor);
        editor.binding.input.setText("0.5");
        ((android.view.View) editor.titleBarBinding.purchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        designer.finish();
        awaitAutosaves();

        VectorLayer saved = (VectorLayer) savedPart(ElementType2.LiveText, "Slide").get(0);
        assertEquals("0.5", saved.automation.values.get(AutomationProperty.Property.TranslateX).expression);
        MitazoWatchPartDesigner reopened = openPart(ElementType2.LiveText, "Slide", false);
        awaitAutosaves();
        shadowOf(Looper.getMainLooper()).idle();
        frame(reopened.binding.drawingSurface);
        assertEquals(0.5f, ((VectorLayer) reopened.binding.drawingSurface.getShapeCollection().shapes.get(0)).translateX, 1e-6);
    }

    /** A monospace multiline text of two lines is laid out as two lines and drawn without failing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMonospaceTextOfTwoLinesIsDrawn() {
        MitazoWatchPartDesigner designer = openNewPart("Lines");
        app.shape.TextLayer text = designer.binding.drawingSurface.getShapeCollection().addText();
        text.fontStyle.monospace = true;
        text.fontStyle.multiline = true;
        text.fontStyle.setText("12\n34");
        frame(designer.binding.drawingSurface);
        assertEquals(2, text.lineLefts.size());
    }

    /** The canvas's visible area, written to a parcel when the screen is rebuilt, comes back and the canvas still draws. */
    @Test
    public void theCanvasAreaComesBackFromItsSavedState() {
        ZoomableDrawingSurface surface = openNewPart("Zoom").binding.drawingSurface;
        android.graphics.RectF area = new android.graphics.RectF(surface.viewport.area);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        surface.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        surface.onRestoreInstanceState(ZoomableDrawingSurface.ViewportSavedState.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        assertEquals(area, surface.viewport.area);
        frame(surface);
    }

    /** The designer's toolbar buttons, whose icon art is missing, show words that say what they do. */
    @Test
    public void toolbarButtonsSayWhatTheyDo() {
        MitazoWatchPartDesigner designer = openNewPart("Words");
        assertEquals("Add", designer.binding.toolbar.addButton.getText().toString());
        assertEquals("Transform", designer.binding.toolbar.transformButton.getText().toString());
        assertEquals("Move", designer.binding.editorBinding.moveButton.getText().toString());
    }

    /** Drags a finger from (x, y) across the view by dx pixels to the right, in a few moves. */
    private static void drag(android.view.View view, float x, float y, float dx) {
        frame(view);
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the view as the screen would (the layers place their handles while drawing). */
    private static Bitmap frame(android.view.View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The layers of the part as saved in the library. */
    private java.util.ArrayList savedPart(ElementType2 type, String name) throws Exception {
        FileUtils.RenderResult saved = WatchPartLibrary.getInstance(context, type, true, null).loadPart(name, false);
        return UndoHistory.fromJsonObject(new JSONObject(saved.payload)).shapes.shapeCollection.shapes;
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

    private MitazoWatchPartDesigner openNewPart(String name) {
        return openPart(ElementType2.Background, name, true);
    }

    /** Opens a part as the library's "Design" (a new part) or a row's edit button (a saved one) does. */
    private MitazoWatchPartDesigner openPart(ElementType2 type, String name, boolean isNew) {
        ScreenMetrics host = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        MitazoWatchPartDesigner.LaunchArgs args = new MitazoWatchPartDesigner.LaunchArgs();
        args.type = type;
        args.name = name;
        args.isNew = isNew;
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
