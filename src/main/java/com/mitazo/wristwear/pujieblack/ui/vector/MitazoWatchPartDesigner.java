package com.mitazo.wristwear.pujieblack.ui.vector;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import color.SvgParser;

import app.automation.AutomationProperty;
import app.messages.MessageUtils;
import app.calendar.ThemeColors;
import app.complications.ComplicationType;
import app.designer.listeners.AutomationClickListener;
import app.designer.listeners.ContextMenuClickListener;
import app.designer.listeners.DesignLoadRunnable;
import app.designer.listeners.LayerListAdapter;
import app.designer.listeners.ShapeActions;
import app.designer.listeners.ShapeToolClickListener;
import app.designer.listeners.ToolbarClickListener;
import app.designer.listeners.ToolClickListener;
import app.dialog.ProgressDialogBuilder;
import app.shape.AnchorPoint;
import app.shape.CanvasModel;
import app.shape.DrawingTool;
import app.shape.ElementType2;
import app.shape.ShapeDocument;
import app.shape.VectorLayer;
import app.shape.WatchFaceDocument;
import app.ui.EditorScreenBinding;
import app.ui.pager.StylePagerAdapter;

/**
 * The vector watch-part designer: edits one part of the library (or a part handed over in a file)
 * on a {@link ZoomableDrawingSurface} and hands the result back to the screen that opened it.
 */
public class MitazoWatchPartDesigner extends ScreenMetrics implements ShapeActions {

    /** Which page of the watch face the part is previewed on (the surface switches on the ordinal). */
    public enum PreviewView {
        Interactive, Ambient, Calendar, Fitness, Weather, TapDrawer
    }

    /** What the designer is asked to open. */
    public static class LaunchArgs {
        public ElementType2 type;
        public ComplicationType complication;
        public boolean isWidget;
        public boolean isNew;
        public int index = -1;
        public String name;
        /** A part edited in place (not in the library): written to a file the result hands back. */
        public WatchFaceDocument document;
        public PreviewView mode = PreviewView.Interactive;
        public boolean confirmRequired;
    }

    /** The part being edited, read from the intent. */
    public static class PartState {
        public ElementType2 elementType;
        public String collectionName;
        public String filePath;
        public ComplicationType complication;
        public boolean isWidget;
        public boolean applyDefaults;
        public int partIndex = -1;
        public PreviewView partKind = PreviewView.Interactive;
        public WatchFaceDocument shapes;
        public boolean dirty;

        public final boolean isFileBased() {
            return filePath != null;
        }

        /** Writes the edited part, encoded as the callers' parseEncoded reads it. */
        public final void writeTo(File file) {
            try {
                writeOrThrow(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void writeOrThrow(File file) throws IOException {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(shapes.encode(1).getBytes("UTF-8"));
            }
        }
    }

    /** Lets the layer rows reach the designer. */
    public static final class DesignerRef {
        public final MitazoWatchPartDesigner designer;

        public DesignerRef(MitazoWatchPartDesigner designer) {
            this.designer = designer;
        }

        public MitazoWatchPartDesigner get() {
            return designer;
        }

        /** A layer was removed from the list: the surface and the tools follow. */
        public void onLayerRemoved() {
            designer.binding.drawingSurface.invalidate();
            designer.binding.drawingSurface.commitChanges();
            designer.updateToolbar();
        }
    }

    /** Redraws the surface while the preview animates; removed when the designer stops. */
    public final class DrawWatcher implements ViewTreeObserver.OnDrawListener {
        /** The designer this watcher redraws. */
        public final MitazoWatchPartDesigner outer() {
            return MitazoWatchPartDesigner.this;
        }

        @Override
        public void onDraw() {
            if (binding.drawingSurface.getIsPlaying()) {
                binding.drawingSurface.postInvalidateOnAnimation();
            }
        }
    }

    public static int requestCode = 1204;
    public static int highlightColor;
    public static int cardColor;
    public static int selectedTab;
    public static String clipboardLayerJson;

    public EditorScreenBinding binding;
    public PartState state;
    public LayerListAdapter layerManager;
    public StylePagerAdapter stylePagerAdapter;
    public PopupWindow contextPopup;
    public PopupWindow toolPopup;
    public DrawingTool currentTool = DrawingTool.MOVE;
    public DrawingTool defaultTool = DrawingTool.SELECT;
    public boolean styleChanged;
    public boolean mainMenuShown = true;
    public boolean layerActionsVisible;
    public View selectedView;
    public Menu actionMenu;
    /** Told of the anchor the selection controls show (the designer itself). */
    public ShapeActions anchorController = this;

    /** The style the style pages offer to apply to a layer (the editor's palette entry). */
    public static final class EditorState {
        public final app.shape.ComplicationStyle palette = new app.shape.ComplicationStyle();
    }

    public final EditorState editorState = new EditorState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EditorScreenBinding.inflate(getLayoutInflater());
        Options options = new Options();
        options.title = getIntent().getStringExtra("WatchPartName");
        applyBinding(binding, options);
        state = readState(getIntent());
        highlightColor = ThemeColors.resolveColor(this, R.attr.colorPrimary);
        cardColor = ThemeColors.resolveColor(this, R.attr.colorSurface);

        binding.drawingSurface.setOnSaveStateChangeListener(this);
        layerManager = new LayerListAdapter(new DesignerRef(this));
        binding.layerList.setLayoutManager(new LinearLayoutManager(this));
        binding.layerList.setAdapter(layerManager);
        // The layer rows' style buttons hand their layer to this one style pager adapter.
        stylePagerAdapter = new StylePagerAdapter(getSupportFragmentManager());
        binding.toolbar.addButton.setOnClickListener(new ContextMenuClickListener(this, 4));
        // The transform button opens the move/rotate/scale popup; select and free form pick their tool.
        binding.editorBinding.moveButton.setOnClickListener(new ToolbarClickListener(this, 5));
        binding.editorBinding.selectButton.setOnClickListener(new ShapeToolClickListener(this, 5));
        binding.editorBinding.freeFormButton.setOnClickListener(new AutomationClickListener(this, 2));

        ProgressDialogBuilder dialog = ProgressDialogBuilder.create(this, state.collectionName, "Loading", false);
        if (state.isFileBased() || !state.applyDefaults) {
            AsyncTask.execute(new DesignLoadRunnable(this, dialog, 0));
        } else {
            new DesignLoadRunnable(this, dialog, 1).run();
        }
    }

    /** The part named by the intent's extras (the same keys the result hands back). */
    public static PartState readState(Intent intent) {
        PartState state = new PartState();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        state.elementType = ElementType2.valueOf(extras.getString("WatchPartType", ElementType2.values()[0].name()));
        state.collectionName = extras.getString("WatchPartName", "");
        state.filePath = extras.getString("WatchPartFile");
        state.isWidget = extras.getBoolean("WidgetDesigner", false);
        state.applyDefaults = extras.getBoolean("WatchPartIsNew", false);
        if (extras.containsKey("ComplicationType")) {
            state.complication = ComplicationType.valueOf(extras.getString("ComplicationType"));
        }
        state.partIndex = extras.getInt("ComplicationOption", -1);
        if (extras.containsKey("PreviewView")) {
            state.partKind = PreviewView.valueOf(extras.getString("PreviewView"));
        }
        return state;
    }

    /** Opens the designer for the part the arguments name; the result reaches the callback. */
    public static void launch(ScreenMetrics host, LaunchArgs args, ActivityResultHelper.Callback callback) {
        Intent intent = new Intent(host, MitazoWatchPartDesigner.class);
        intent.putExtra("WatchPartType", args.type.name());
        intent.putExtra("WatchPartName", args.name);
        intent.putExtra("WidgetDesigner", args.isWidget);
        intent.putExtra("WatchPartIsNew", args.isNew);
        if (args.complication != null) {
            intent.putExtra("ComplicationType", args.complication.name());
        }
        intent.putExtra("ComplicationOption", args.index);
        intent.putExtra("PreviewView", args.mode.name());
        if (args.document != null) {
            try {
                File file = File.createTempFile("part", ".pwp", host.getCacheDir());
                PartState handed = new PartState();
                handed.shapes = args.document;
                handed.writeOrThrow(file);
                intent.putExtra("WatchPartFile", file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        host.resultLauncher.launch(intent, callback);
    }

    /** Saves the part and hands it back to the screen that opened the designer. */
    @Override
    public void finish() {
        if (binding != null && binding.drawingSurface.getInProgressShapeCollection() != null) {
            Intent result = new Intent();
            result.putExtra("WatchPartType", state.elementType.name());
            result.putExtra("WatchPartName", state.collectionName);
            result.putExtra("WidgetDesigner", state.isWidget);
            if (state.complication != null) {
                result.putExtra("ComplicationType", state.complication.name());
            }
            result.putExtra("ComplicationOption", state.partIndex);
            result.putExtra("PreviewView", state.partKind.name());
            if (state.isFileBased()) {
                state.shapes = binding.drawingSurface.getInProgressShapeCollection().shapes;
                try {
                    state.writeOrThrow(new File(state.filePath));
                } catch (IOException e) {
                    MessageUtils.showMessage(binding.drawingSurface, "Failed to save the part.\n\n" + e.getMessage(), null, null);
                    return;
                }
                result.putExtra("WatchPartFile", state.filePath);
            } else {
                binding.drawingSurface.saveDesign(false);
            }
            result.putExtra("WatchPartHasChanged", state.dirty);
            setResult(RESULT_OK, result);
        }
        super.finish();
    }

    /** Applies the part's grid to the surface; a changed grid is saved with the part. */
    public final void showShapes(CanvasModel gridStyle, boolean changed) {
        if (gridStyle != null) {
            binding.drawingSurface.getInProgressShapeCollection().shapes.gridStyle = gridStyle;
            binding.drawingSurface.setBackgroundColor(gridStyle.backgroundColor);
            binding.drawingSurface.setGridColor(gridStyle.gridLinesColor);
        }
        if (changed) {
            markModified();
            binding.drawingSurface.commitChanges();
        }
        binding.drawingSurface.invalidate();
    }

    public final void updateGrid(CanvasModel gridStyle, boolean changed) {
        showShapes(gridStyle, changed);
    }

    /** A new part starts with the grid and colours of its type. */
    public final void applyPartSettings(boolean applyDefaults) {
        if (applyDefaults) {
            showShapes(new CanvasModel(), true);
        }
        refreshLayerList();
    }

    /** A loaded part: its fonts are loaded and its layers listed; a changed part is marked. */
    public final void loadShapes(List<?> shapes, boolean changed) {
        WatchFaceDocument.loadTypefaces(this, shapes);
        if (changed) {
            markModified();
        }
        refreshLayerList();
        updateToolbar();
    }

    /** Shows the tools that fit the current selection. */
    public final void updateToolbar() {
        List<VectorLayer> selected = ShapeDocument.collectSelected(binding.drawingSurface.getShapeCollection().shapes, new java.util.ArrayList<>());
        boolean hasSelection = !selected.isEmpty();
        binding.toolbar.layerActions.setVisibility(hasSelection ? View.VISIBLE : View.GONE);
        binding.toolbar.drawingTools.setVisibility(hasSelection ? View.GONE : View.VISIBLE);
        binding.editorBinding.moveButton.setEnabled(hasSelection);
        invalidateOptionsMenu();
    }

    public final void refreshToolbar() {
        updateToolbar();
    }

    /** Refreshes the layer list and the panels after the document changed. */
    public final void refreshPanels() {
        refreshLayerList();
        updateToolbar();
    }

    public final void updateState() {
        refreshPanels();
    }

    public final void updateUi() {
        refreshPanels();
    }

    public final void refreshUi() {
        refreshPanels();
    }

    public final void updateSelectionControls() {
        updateToolbar();
    }

    public final void refreshSelectionState() {
        updateToolbar();
    }

    public final void refreshLayerList() {
        layerManager.refresh();
    }

    public final void updateLayers() {
        refreshLayerList();
    }

    public final void updateLayerPanel() {
        refreshLayerList();
    }

    public final void refreshShapeList() {
        refreshLayerList();
    }

    public final void refreshPreview() {
        binding.drawingSurface.invalidate();
    }

    public final void markModified() {
        state.dirty = true;
    }

    /** Marks the tool button that is in use; the previous one is cleared. */
    public final void highlight(View view) {
        if (selectedView != null) {
            selectedView.setBackground(null);
        }
        selectedView = view;
        if (view != null) {
            view.setBackgroundColor(highlightColor & 0x40FFFFFF);
        }
    }

    public final void markSelected(View view) {
        highlight(view);
    }

    public final void setActiveTool(DrawingTool tool) {
        binding.drawingSurface.setCurrentDrawingTool(tool);
        updateToolbar();
    }

    public final void selectLayer(VectorLayer layer) {
        layerManager.selectLayer(layer);
        updateToolbar();
    }

    public final void closeMenus() {
        binding.panel.setVisibility(View.GONE);
        if (contextPopup != null) {
            contextPopup.dismiss();
        }
        if (toolPopup != null) {
            toolPopup.dismiss();
        }
    }

    /** Marks the automation row whose property the selected layers animate; a tap opens its script editor. */
    public final void bindAutomation(AlertDialog dialog, LinearLayout row, AutomationProperty.Property property) {
        boolean animated = false;
        for (Object layer : ShapeDocument.collectSelected(binding.drawingSurface.getShapeCollection().shapes, new java.util.ArrayList<>())) {
            animated |= ((VectorLayer) layer).isAnimated(property);
        }
        row.setSelected(animated);
        row.setOnClickListener(new ToolClickListener(this, property, row, dialog, 0));
    }

    /** Adds the layers of an SVG file to the part; a file that does not parse is reported. */
    public final void importSvg(InputStream input) {
        SvgParser.SvgHandler handler = new SvgParser.SvgHandler();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(input, handler);
        } catch (Exception e) {
            MessageUtils.showMessage(binding.drawingSurface, "Failed to load the svg file.\n\n" + e.getMessage(), null, null);
            return;
        }
        binding.drawingSurface.getShapeCollection().shapes.addAll(0, handler.picture.shapes);
        refreshPanels();
        binding.drawingSurface.invalidate();
        binding.drawingSurface.commitChanges();
    }

    /** The action-mode item that ends multi-select, once the menu exists. */
    public final MenuItem getActionButton() {
        return actionMenu != null ? actionMenu.findItem(R.id.action_delete) : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        actionMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /** Removes the selected layers from the part. */
    public final void deleteSelected() {
        ShapeDocument shapes = binding.drawingSurface.getShapeCollection();
        for (Object layer : ShapeDocument.collectSelected(shapes.shapes, new java.util.ArrayList<>())) {
            shapes.removeShapeFrom((VectorLayer) layer);
        }
        refreshPanels();
        binding.drawingSurface.invalidate();
        binding.drawingSurface.commitChanges();
    }

    // The drawing surface reports its edits here (ShapeActions).

    @Override
    public void clearSelection() {
        layerManager.notifyDataSetChanged();
        updateToolbar();
    }

    @Override
    public void refreshView() {
        refreshPanels();
    }

    @Override
    public void applyShape(VectorLayer shape) {
        layerManager.notifyDataSetChanged();
        updateToolbar();
    }

    @Override
    public void dismissPopup() {
        closeMenus();
    }

    @Override
    public void applyAnchor(AnchorPoint anchorPoint) {
        updateToolbar();
    }

    @Override
    public void onDeselect() {
        updateToolbar();
    }

    @Override
    public void onPathChanged() {
        markModified();
        refreshPanels();
    }

    @Override
    public void onRotationChanged() {
        updateToolbar();
    }

    public static void showLayerIsLockedSnackBar(View view) {
        Snackbar.make(view, "This layer is locked", Snackbar.LENGTH_SHORT).show();
    }
}
