package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.async.WearSyncManager;
import app.forecast.PrefsProvider;

/**
 * The watch's two requests: the watch puts them on its path, the data-layer
 * stand-in hands them to the phone's listener (WearableListenerPhone), whose answer is put back
 * on the settings path for the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchRequestsTest {
    /** A context of the watch program: the stand-in tells the two programs apart by class name. */
    static final class WatchContext extends ContextWrapper {
        WatchContext(Context base) {
            super(base);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPrefs() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.dataPrefs = null;
        WearSyncManager.instance = null;
    }

    /** The latest settings-path item the watch sees that holds the key, or null. */
    private DataMap phoneItemWith(String key) {
        DataMap found = null;
        for (DataItem item : Wearable.getDataClient(new WatchContext(app))
                .getDataItems(Uri.parse("wear://*/pjb-settings")).getResult()) {
            DataMap map = DataMapItem.fromDataItem(item).getDataMap();
            if (map.containsKey(key) && (found == null || map.getLong("time") >= found.getLong("time"))) found = map;
        }
        return found;
    }

    /** Puts the watch's request, then waits (10 s at most) for the phone's answer holding the key. */
    private DataMap askFromWatch(PutDataMapRequest request, String answerKey) throws Exception {
        Wearable.getDataClient(new WatchContext(app)).putDataItem(request.asPutDataRequest());
        // The answer is put from the phone's background sync task.
        for (int i = 0; i < 1000 && phoneItemWith(answerKey) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return phoneItemWith(answerKey);
    }

    @Test
    public void theWatchsDataAndSettingsRequestAndTypefaceRequestAreAnswered() throws Exception {
        // Data and settings: the phone sends its data and its UI settings.
        PrefsProvider.INSTANCE.getUiPrefs(app).edit().putBoolean("UISettings_CalendarHideFinishedEvents", true).commit();
        PutDataMapRequest request = PutDataMapRequest.create("/pjb-wear");
        request.getDataMap().putBoolean("UISettings_WatchRequestsDataAndSettings", true);
        DataMap answer = askFromWatch(request, "DataSettings_ContainerPhone");
        assertNotNull(answer);
        // A true switch goes to the watch as 2.
        assertEquals(2, answer.getInt("UISettings_CalendarHideFinishedEvents"));

        // A typeface: the phone loads the font (here from its cache) and returns its file.
        File cached = new File(app.getCacheDir(), "Watchfont_regular_v1.ttf");
        try (InputStream in = app.getAssets().open("WeatherFont.ttf")) {
            Files.copy(in, cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        String spec = new JSONObject().put("Name", "Watchfont").put("Variant", "regular").put("Version", "v1")
                .put("RemoteFilename", "https://fonts.example/watchfont.ttf").put("IsWebFont", true).toString();
        request = PutDataMapRequest.create("/pjb-wear");
        request.getDataMap().putString("TypeFaceRequest_0", spec);
        answer = askFromWatch(request, "TypeFaceReturn_Watchfont_regular_v1.ttf");
        assertNotNull(answer);
        assertTrue(answer.getAsset("TypeFaceReturn_Watchfont_regular_v1.ttf") != null);
    }
}
