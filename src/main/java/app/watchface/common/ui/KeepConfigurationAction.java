package app.watchface.common.ui;

import android.content.Context;
import android.content.Intent;

import com.mitazo.wristwear.pujieblack.ImportPresetActivity;
import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Keeps the imported preset: the face reloads its settings and the screen closes.
 */
public final class KeepConfigurationAction implements Runnable {
    public final Context context;
    public final ImportPresetActivity activity;
    public final String filename;

    public KeepConfigurationAction(Context context, ImportPresetActivity activity, String filename) {
        this.context = context;
        this.activity = activity;
        this.filename = filename;
    }

    @Override
    public void run() {
        activity.startService(new Intent(activity, MitazoWatchFaceService.class).setAction("ACTION_UPDATE_ACTIVE_COMPLICATIONS"));
        activity.finish();
    }
}
