package app.watchface.common.ui;

import android.content.Context;
import android.content.Intent;

import com.mitazo.wristwear.pujieblack.ImportPresetActivity;
import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

import app.watchface.common.data.CommonUtils;
import app.watchface.common.data.PreferenceProvider;

/**
 * Discards the imported preset: the face settings from before the import come back, the face reloads and the screen closes.
 */
public final class DiscardConfigurationAction implements Runnable {
    public final Context context;
    public final ImportPresetActivity activity;
    public final String filename;

    public DiscardConfigurationAction(Context context, ImportPresetActivity activity, String filename) {
        this.context = context;
        this.activity = activity;
        this.filename = filename;
    }

    @Override
    public void run() {
        CommonUtils.restoreBackup(PreferenceProvider.instance.getFacePreferences(activity));
        activity.startService(new Intent(activity, MitazoWatchFaceService.class).setAction("ACTION_UPDATE_ACTIVE_COMPLICATIONS"));
        activity.finish();
    }
}
