/*
 * Multi-purpose callback whose kind field selects the branch and fixes what owner is cast to.
 * Activity results with kind 0 write a backup into the document the user picked; any other kind
 * reads a picked watch part file, deletes it, parses it and passes it to a MainFragment handler.
 * Dialog results with kind 17 rewrite or split the selected element of a ColorPanelHolder; other
 * kinds copy an easing curve to the matching group element in the opposite display mode. bind with
 * kind 1 asks before clearing Tasker variables, and other kinds clear the cache directory.
 */
package app.settings2;

import app.ui.picker.DialogHelper;
import app.complications.ComplicationType;
import app.dialogs.SelectionDialog;
import app.onboarding.DispatchingCallback;
import app.editor.EditorCallback;
import app.ui.editor.EasingCopier;
import app.ui.editor.ColorPanelHolder;
import app.listeners.MultiTaskCallback;
import app.dialog.DialogBuilder;
import app.result.LaunchResult;
import app.ui.items.Setting;
import app.ui.items.VoidSetting;
import app.forecast.RefreshListener;
import app.forecast.FileUtils;
import app.forecast.ImageCodec;
import app.util.ValueSource;
import watchface.WatchFaceUpdater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mitazo.wristwear.pujieblack.cloud.SubscribeActivity;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.shape.ChartStyle;
import app.shape.ElementSelection;
import app.shape.ElementSettings;
import app.shape.ElementType2;
import app.shape.ShapeDocument;
import app.shape.WatchFaceDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ResultCallback implements ActivityResultHelper.Callback, VoidSetting.Binder2,
        DialogBuilder.ResultCallback, EditorCallback,
        SelectionDialog.DoneListener {
    /**
     * Selects the branch in each callback method; owner must be of the type that branch casts it
     * to, or a ClassCastException is thrown.
     */
    public final int kind;
    public final Object owner;

    public ResultCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object value) {
        LaunchResult result = (LaunchResult) value;
        switch (kind) {
            case 0: {
                BackupSettingsScreen screen = (BackupSettingsScreen) owner;
                // -1 is Activity.RESULT_OK; a cancelled picker or a result without data writes
                // nothing.
                if (result.resultCode == -1) {
                    Intent data = result.data;
                    if (data != null) {
                        ScreenMetrics activity = (ScreenMetrics) screen.getActivity();
                        Uri uri = data.getData();
                        try {
                            // The chosen URI is opened for writing ("w"). If opening it or
                            // starting the backup throws, the exception is printed and no message
                            // reaches the user from here.
                            app.backup.BackupImporter.createBackup(activity, activity.getContentResolver().openFileDescriptor(uri, "w"),
                                    new DispatchingCallback(11, activity, uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            default: {
                int resultCode = result.resultCode;
                MainFragment.PartPickedHandler handler = (MainFragment.PartPickedHandler) owner;
                // Only the WatchPartFile extra decides what happens next; with no extras the path
                // stays null.
                if (resultCode == -1) {
                    Intent data = result.data;
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        WatchFaceDocument part = null;
                        String filePath;
                        if (extras != null) {
                            // The remaining extras are parsed but not used here.
                            if (extras.containsKey("WatchPartType")) {
                                ElementType2.valueOf(extras.getString("WatchPartType"));
                            }
                            filePath = extras.getString("WatchPartFile");
                            extras.getString("WatchPartName");
                            extras.getBoolean("WidgetDesigner", false);
                            if (extras.containsKey("ComplicationType")) {
                                ComplicationType.valueOf(extras.getString("ComplicationType"));
                            }
                            if (extras.containsKey("ComplicationOption")) {
                                extras.getInt("ComplicationOption");
                            }
                            MitazoWatchPartDesigner.PreviewView.valueOf(extras.getString("PreviewView"));
                            extras.getBoolean("WatchPartHasChanged", false);
                        } else {
                            filePath = null;
                        }
                        // With no path, the handler is not called; a path whose file is missing
                        // still calls it, with part null.
                        if (filePath != null) {
                            File file = new File(filePath);
                            if (file.exists()) {
                                String json = ImageCodec.readText(file);
                                // The file is read before it is deleted, so each picked file is
                                // consumed only once.
                                File tempFile = new File(filePath);
                                if (tempFile.exists()) {
                                    tempFile.delete();
                                }
                                part = WatchFaceDocument.parseEncoded(json);
                            }
                            handler.onPartPicked(part);
                        }
                    }
                }
                // Pending results are cleared on every run of this branch, including cancelled and
                // failed picks.
                MainFragment.pendingResults.clear();
                return;
            }
        }
    }

    /**
     * Copies the drawing surface's in-progress shapes into the designer state and marks it dirty.
     * The state is written to disk only when it has a file path and that file already exists, so
     * no new file is created here.
     */
    public void storeInProgressShapes() {
        MitazoWatchPartDesigner designer = (MitazoWatchPartDesigner) owner;
        MitazoWatchPartDesigner.PartState state = designer.state;
        designer.getApplicationContext();
        state.shapes = designer.binding.drawingSurface.getInProgressShapeCollection().shapes;
        state.dirty = true;
        if (state.filePath != null) {
            File file = new File(state.filePath);
            if (file.exists()) {
                state.writeTo(file);
            }
        }
    }


    /**
     * Closes the subscription screen once the selection dialog reports done.
     */
    @Override
    public void onDone() {
        ((SubscribeActivity) owner).finish();
    }

    @Override
    public void onResult(Object value) {
        Object source = owner;
        switch (kind) {
            case 17: {
                Void unused = (Void) value;
                ColorPanelHolder holder = (ColorPanelHolder) source;
                ItemStore items = holder.storeProvider.getStore();
                ItemStore.DisplayMode displayMode = holder.displayMode;
                // Looks up the element at the holder's index in its display mode list; a null
                // entry ends the branch without notifying the store.
                int index = holder.getIndex();
                ElementSelection watchPart = (ElementSelection) items.getList(displayMode).elements.get(index);
                if (watchPart != null) {
                    // The cases depend on ElementType2 declaration order. Ordinal 1 only becomes
                    // LiveText; 5, 6, 9 and 10 also clear shape caches; 7 also resets the text to
                    // its default; 8 splits into chart parts. Any other ordinal is left unchanged
                    // but is still notified, and reordering the enum changes this mapping.
                    int ordinal = watchPart.getDefinition().watchPart.ordinal();
                    ElementType2 liveText = ElementType2.LiveText;
                    if (ordinal != 1) {
                        switch (ordinal) {
                            case 5:
                            case 6:
                            case 9:
                            case 10:
                                watchPart.getDefinition().watchPart = liveText;
                                ShapeDocument.clearCaches(watchPart.getDefinition().shapeCollection.shapes);
                                watchPart.changed = true;
                                break;
                            case 7:
                                watchPart.getDefinition().watchPart = liveText;
                                ShapeDocument.clearCaches(watchPart.getDefinition().shapeCollection.shapes);
                                watchPart.getSettings().text = watchPart.getSettings().defaultText;
                                watchPart.changed = true;
                                break;
                            case 8: {
                                // Replace the element with the parts of its chart, shifted by the element's offset.
                                items.getList(displayMode).elements.remove(index);
                                ArrayList elements = items.getList(displayMode).elements;
                                ChartStyle chart = watchPart.chartStyle;
                                ElementSettings style = watchPart.getSettings();
                                ArrayList<ElementSelection> list = new ArrayList<>();
                                // Layers are walked in declaration order, and Bed, Back and Line
                                // are skipped when the chart lacks them; all other layers always
                                // contribute. Because addAll(0, ...) prepends, the final list runs
                                // from the last layer to the first, and within a layer Top,
                                // Middle, Right, Left. With layers A then B, the result is B-Top,
                                // B-Middle, B-Right, B-Left, A-Top, A-Middle, A-Right, A-Left.
                                for (WatchFaceDocument.Layer layer : WatchFaceDocument.Layer.values()) {
                                    if ((chart.hasBed || layer != WatchFaceDocument.Layer.Bed)
                                            && (chart.hasBack || layer != WatchFaceDocument.Layer.Back)
                                            && (chart.hasLine || layer != WatchFaceDocument.Layer.Line)) {
                                        list.addAll(0, chart.slots[0].collect("Left", layer));
                                        list.addAll(0, chart.slots[2].collect("Right", layer));
                                        list.addAll(0, chart.slots[1].collect("Middle", layer));
                                        list.addAll(0, chart.slots[3].collect("Top", layer));
                                    }
                                }
                                // Part centers are relative to the chart element, so its center is
                                // added: a part at centerX 10 inside an element at centerX 50 ends
                                // at 60.
                                for (ElementSelection selection : list) {
                                    selection.getSettings().centerX += style.centerX;
                                    selection.getSettings().centerY += style.centerY;
                                }
                                elements.addAll(index, list);
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        watchPart.getDefinition().watchPart = liveText;
                        watchPart.changed = true;
                    }
                    // Listeners hear once per dialog result, after whichever case ran.
                    items.notifyChanged(displayMode);
                }
                return;
            }
            default: {
                Void unused = (Void) value;
                ColorPanelHolder holder = ((EasingCopier) source).editor;
                ItemStore items = holder.storeProvider.getStore();
                ItemStore.DisplayMode displayMode = holder.displayMode;
                // Only elements with a group key are mirrored. The element with the same key in
                // the inverse display mode gets this element's easing curve, and only that inverse
                // list is notified.
                ElementSelection watchPart = items.getElement(displayMode, holder.getIndex());
                if (watchPart != null && watchPart.groupKey != null) {
                    items.getList(displayMode.inverse()).find(watchPart.groupKey).easing.setCurve(watchPart.getEasing());
                    items.notifyChanged(displayMode.inverse());
                }
                return;
            }
        }
    }

    @Override
    public void bind(View view, RefreshListener listener) {
        switch (kind) {
            case 1: {
                TaskerSettings screen = (TaskerSettings) owner;
                // The clearing itself is not done here; the dialog's callback receives the screen
                // and the refresh listener.
                DialogHelper.showYesNoDialog(screen.getActivity(), "Clear tasker variables",
                        "Clearing the tasker variables will remove all current tasker variables from memory. Your variables won't be available until Tasker sends them again\n\nAre you sure you want to clear?",
                        new TaskerClearCallback(screen, listener));
                return;
            }
            default: {
                TroubleshootingPage screen = (TroubleshootingPage) owner;
                Context context = screen.getContext();
                // Deletion errors are swallowed so the summary is still refreshed. The size is
                // recomputed after deleting, so it reflects what remains.
                try {
                    File cacheDir = context.getCacheDir();
                    if (cacheDir != null && cacheDir.isDirectory()) {
                        FileUtils.deleteContents(cacheDir);
                    }
                } catch (Exception ignored) { }
                screen.clearCacheItem.summary = screen.cacheSizeText();
                screen.clearCacheItem.runCallback();
                return;
            }
        }
    }
}
