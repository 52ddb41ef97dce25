package watchface;

import android.content.Context;
import android.os.AsyncTask;

import app.async.WearSyncManager;
import app.forecast.PrefsProvider;
import app.forecast.SettingsSyncTask;
import com.mitazo.wristwear.pujieblack.widget.MitazoBlackWidget;

/**
 * Pushes what changed on the phone out: the synced data (and, with sendSettings, the watch face
 * settings) to the watch, and a redraw to the home-screen widgets.
 */
public final class WatchFaceUpdater {
    public static final WatchFaceUpdater instance = new WatchFaceUpdater();

    public void update(Context context, boolean sendData, boolean sendSettings, boolean updateWidgets, boolean reloadWidgets) {
        if (sendData || sendSettings) {
            PrefsProvider prefs = PrefsProvider.INSTANCE;
            AsyncTask.execute(new SettingsSyncTask(context, prefs.getMainPrefs(context), prefs.getUiPrefs(context),
                    prefs.getDataPrefs(context), WearSyncManager.getInstance(context), false, sendSettings, false, false));
        }
        if (updateWidgets) {
            MitazoBlackWidget.INSTANCE.updateAllWidgets(context, reloadWidgets, true);
        }
    }
}
