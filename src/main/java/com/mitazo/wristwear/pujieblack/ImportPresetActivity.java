/*
 * Shows a generated five-character id on the watch and imports a preset sent under that id through
 * the Firebase Realtime Database. The id names a child of "entries": createEntry prepares an empty
 * code and a timestamp for it, onStart signs in when the device is online, and releaseListeners
 * deletes the child and detaches valueListener on stop and destroy. loadImage downloads a named
 * preset. startImport applies the preset to the face preferences, reloads settings and shows a
 * live preview with an import button, and askKeepConfiguration then asks whether to keep the
 * result. Ambient mode switches the screen to black with an outlined refresh button.
 */
package com.mitazo.wristwear.pujieblack;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.text.format.Time;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.watchface.common.data.CommonUtils;
import app.watchface.common.data.PreferenceProvider;
import app.watchface.common.data.SettingsStore;
import app.watchface.common.data.face.WatchFaceState;
import app.watchface.common.data.text.RandomIds;
import app.watchface.common.services.NetworkHelper;
import app.watchface.common.ui.CloudSync;
import app.watchface.common.ui.DiscardConfigurationAction;
import app.watchface.common.ui.EntryCheckListener;
import app.watchface.common.ui.EntryCreatedCallback;
import app.watchface.common.ui.EntryValueListener;
import app.watchface.common.ui.ImportButtonListener;
import app.watchface.common.ui.ImportLoadListener;
import app.watchface.common.ui.KeepConfigurationAction;
import app.watchface.common.ui.MessageRunnable;
import app.watchface.common.ui.PresetDownloadHandler;
import app.watchface.common.ui.PreviewDrawingListener;
import app.watchface.common.ui.RefreshClickListener;
import app.watchface.common.ui.SignInListener;
import app.watchface.common.ui.UiHelper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import com.mitazo.wristwear.pujieblack.view.CanvasView;

import java.util.HashMap;
import java.util.Map;

public class ImportPresetActivity extends WearableActivity {

    /**
     * One instance is kept for the activity's lifetime because removeEventListener in
     * releaseListeners needs the same object that was registered.
     */
    public ValueEventListener valueListener = new EntryValueListener(this);
    public TextView uniqueIdView;
    public TextView uniqueIdAltView;
    /**
     * Generated in onCreate and replaceable through setUniqueId. It names the entries child that
     * is written on registration and deleted in releaseListeners.
     */
    public String uniqueId;
    /**
     * Set through setEntriesRef; releaseListeners detaches valueListener from it and resets it to
     * null.
     */
    public DatabaseReference entriesRef;
    public ProgressBar progressBar;
    public CanvasView importImageView;
    public View importImageContainer;
    public ImageButton refreshButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_preset);
        setAmbientEnabled();

        // Import mode is switched off on creation.
        NetworkHelper.setImportMode(this, false);
        findViewById(R.id.main_view).setBackgroundColor(UiHelper.getColor(this, UiHelper.ThemeColor.DarkBackground));
        ((TextView)findViewById(R.id.please_visit)).setTextColor(UiHelper.getColor(this, UiHelper.ThemeColor.ActiveUIElement));
        ((TextView)findViewById(R.id.unque_id_header)).setTextColor(UiHelper.getColor(this, UiHelper.ThemeColor.ActiveUIElement));
        TextView tv = (TextView)findViewById(R.id.link_view);
        // Screens below 250 dpi get a smaller link text.
        if (getResources().getDisplayMetrics().densityDpi < 250)
            tv.setTextSize(CommonUtils.dpToPx(this, 11.0F));

        refreshButton = (ImageButton)findViewById(R.id.btn_refresh);
        refreshButton.setBackground(UiHelper.createButtonBackground(UiHelper.getColor(this, UiHelper.ThemeColor.ActiveUIElement)));
        refreshButton.setColorFilter(-1);
        uniqueIdView = (TextView)findViewById(R.id.tv_unique_id);
        uniqueIdAltView = (TextView)findViewById(R.id.tv_unique_id_alt);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        importImageView = (CanvasView)findViewById(R.id.image_import);
        importImageContainer = findViewById(R.id.image_import_view);

        // Generated here, before onStart runs, so that sign-in and entry creation already have an
        // id; the visible text stays blank until it is filled in.
        uniqueId = RandomIds.generate(5);
        uniqueIdView.setText("");

        refreshButton.setOnClickListener(new RefreshClickListener(this, this));
    }

    public static void createEntry(ImportPresetActivity activity) {
        String id = activity.uniqueId;
        EntryCreatedCallback callback = new EntryCreatedCallback(activity);
        // The entry lives at entries/<id>, the same path that releaseListeners deletes.
        DatabaseReference entryRef = CloudSync.getDatabase().getReference().child("entries").child(id);
        Map values = new HashMap<>();
        values.put("code", "");
        // Stored in milliseconds since the epoch, next to an empty code.
        values.put("time", System.currentTimeMillis());
        // A single read of the entry is handed to EntryCheckListener together with the reference,
        // the prepared values and the id.
        entryRef.addListenerForSingleValueEvent(new EntryCheckListener(callback, entryRef, values, id));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the shown id again each start, since onStop removes its entry.
        if (NetworkHelper.isOnline(this)) {
            CloudSync.signIn(new SignInListener(this, this));
        }
        else{
            // When offline, only a toast is shown, so no entry exists for this start.
            this.showToast("Internet connection /n required");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The entry is removed on every stop, and onStart registers it again.
        releaseListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs again after onStop has already cleaned up. The second call repeats the delete, and
        // because entriesRef is already null it skips the listener removal.
        releaseListeners();
    }

    public final void releaseListeners() {
        String id = this.uniqueId;
        DatabaseReference disconnectedRef = CloudSync.getDatabase().getReference().child("entries").child(id);
        // Writing null removes the entries/<id> node from the database.
        disconnectedRef.setValue(null);
        // Clearing the static listener stops preset-load callbacks from reaching this activity
        // once it is stopped.
        WatchFaceState.importListener = null;
        DatabaseReference currentRef = this.entriesRef;
        if (currentRef != null) {
            currentRef.removeEventListener(valueListener);
            this.entriesRef = null;
        }
    }

    public final void showToast(String message) {
        // Posted to the UI thread so it can be called from database or network callbacks.
        runOnUiThread(new MessageRunnable(this, message));
    }

    public final void startImport(String filename, boolean ping) {
        // When the preset cannot be applied, the method returns before any settings reload or view
        // change.
        if (CommonUtils.applyPreset(PreferenceProvider.instance.getFacePreferences(this),
                filename, true) == false)
            return;

        // Settings are reloaded from the just-written face preferences so that the preview draws
        // the imported preset.
        SettingsStore.loadSettings(this, PreferenceProvider.instance.getFacePreferences(this),
                PreferenceProvider.instance.getExtraPreferences(this), PreferenceProvider.instance.getUiPreferences(this),
                UiHelper.getDisplayInfo(this, false), false, null, null, true);

        // Registered after the reload and cleared again by releaseListeners.
        WatchFaceState.importListener = new ImportLoadListener(this, this, filename);

        // These objects are shared by every draw call of the preview listener instead of being
        // allocated each frame.
        final Rect imageBounds = new Rect();
        final Time t = new Time();
        importImageView.setDrawingListener(new PreviewDrawingListener(this, this, t, imageBounds));

        findViewById(R.id.info_view).setVisibility(View.GONE);
        importImageContainer.setVisibility(View.VISIBLE);
        // With ping set, the preview grows from scale 0 to 1 and briefly overshoots full size.
        if (ping) {
            importImageView.setScaleX(0);
            importImageView.setScaleY(0);
            importImageView.animate().scaleY(1).scaleX(1).setInterpolator(new OvershootInterpolator());
        }
        ((CanvasView)importImageView).invalidate();

        // The import button is bound to this filename, so each startImport call rebinds it to the
        // latest preset.
        findViewById(R.id.image_import_btn).setOnClickListener(new ImportButtonListener(this, filename));
    }

    public final void loadImage(String filename) {
        // A null or empty filename starts no download.
        if (filename != null && filename.contentEquals("") == false) {
            NetworkHelper.downloadPreset(this, filename,
                    false, new PresetDownloadHandler(this));
        }
    }

    public static void askKeepConfiguration(ImportPresetActivity activity, String filename) {
        // The dialog offers keep and discard actions, and both receive the same filename.
        UiHelper.showConfirmDialog(activity, activity.getString(R.string.keep_configuration),
                new KeepConfigurationAction(activity, activity, filename),
                new DiscardConfigurationAction(activity, activity, filename));
    }

    @Override
    public void onEnterAmbient(Bundle savedInstanceState) {
        super.onEnterAmbient(savedInstanceState);

        findViewById(R.id.main_view).setBackgroundColor(Color.BLACK);
        // A 1 dp stroke is converted to pixels, then truncated to an int for the outline.
        float strokeWidth = CommonUtils.dpToPx(this, 1.0F);
        refreshButton.setBackground(UiHelper.createOutlinedButtonBackground(Color.BLACK, (int) strokeWidth,
                UiHelper.getColor(this, UiHelper.ThemeColor.ActiveUIElement)));
    }

    @Override
    public void onExitAmbient() {
        super.onExitAmbient();

        int currentapiVersion = Build.VERSION.SDK_INT;
        // Restores the themed background and the filled button that onCreate set up.
        findViewById(R.id.main_view).setBackgroundColor(UiHelper.getColor(this, UiHelper.ThemeColor.DarkBackground));
        refreshButton.setBackground(UiHelper.createButtonBackground(UiHelper.getColor(this, UiHelper.ThemeColor.ActiveUIElement)));
    }

    public static String setUniqueId(ImportPresetActivity activity, String uniqueId) {
        activity.uniqueId = uniqueId;
        return uniqueId;
    }

    public static ValueEventListener getValueListener(ImportPresetActivity activity) {
        return activity.valueListener;
    }

    public static String getUniqueId(ImportPresetActivity activity) {
        return activity.uniqueId;
    }

    public static DatabaseReference getEntriesRef(ImportPresetActivity activity) {
        return activity.entriesRef;
    }

    public static DatabaseReference setEntriesRef(ImportPresetActivity activity, DatabaseReference entriesRef) {
        activity.entriesRef = entriesRef;
        return entriesRef;
    }

    public static void requestImage(ImportPresetActivity activity, String filename) {
        activity.loadImage(filename);
    }

    public static void postMessage(ImportPresetActivity activity, String message) {
        activity.showToast(message);
    }

    public static void requestImport(ImportPresetActivity activity, String filename, boolean ping) {
        activity.startImport(filename, ping);
    }

    public static ProgressBar getProgressBar(ImportPresetActivity activity) {
        return activity.progressBar;
    }

    public static TextView getUniqueIdView(ImportPresetActivity activity) {
        return activity.uniqueIdView;
    }

    public static TextView getUniqueIdAltView(ImportPresetActivity activity) {
        return activity.uniqueIdAltView;
    }
}
