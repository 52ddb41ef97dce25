/*
 * Receives the result of the part designer launch. On success it reads the edited part from the
 * file named in the extras, deletes that file and passes the parsed document to the factory of the
 * PartSelectionCallback it holds. The setting, chip item, selector and listener given at
 * construction go unchanged to applyPartState, so the row that opened the designer is the one that
 * gets updated.
 */
package app.stepper;

import android.os.BaseBundle;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper;

import java.io.File;

import app.complications.ComplicationType;
import app.forecast.ImageCodec;
import app.result.LaunchResult;
import app.shape.ElementType2;
import app.shape.WatchFaceDocument;
import app.stepper.ChipSelector.ChipItem;
import app.stepper.PartRowFactory.PartListener;
import watchface.settings.WatchSetting;

public final class ActivityResultHandler implements ActivityResultHelper.ActivityCallback {
    public final PartSelectionCallback callback;
    public final WatchSetting setting;
    public final ChipItem item;
    public final ChipSelector selector;
    public final PartListener listener;

    public ActivityResultHandler(PartSelectionCallback callback, WatchSetting setting, ChipItem item, ChipSelector selector, PartListener listener) {
        super();
        this.callback = callback;
        this.setting = setting;
        this.item = item;
        this.selector = selector;
        this.listener = listener;
    }

    @Override
    public final void onResult(Object o) {
        LaunchResult result = (LaunchResult) o;
        // A result code of -1 is Activity.RESULT_OK. Any other code, including a cancel, leaves
        // the row as it is.
        if (result.resultCode == -1) {
            BaseBundle data = result.data.getExtras();
            WatchFaceDocument osf = null;
            String partFile;
            if (data != null) {
                // Extras are read to validate the returned values; only the file is used
                if (data.containsKey("WatchPartType")) {
                    ElementType2.valueOf(data.getString("WatchPartType"));
                }

                partFile = data.getString("WatchPartFile");
                data.getString("WatchPartName");
                data.getBoolean("WidgetDesigner", false);
                if (data.containsKey("ComplicationType")) {
                    ComplicationType.valueOf(data.getString("ComplicationType"));
                }

                if (data.containsKey("ComplicationOption")) {
                    data.getInt("ComplicationOption");
                }

                // PreviewView is read without a containsKey check, so the extras must carry the
                // name of one of its constants or valueOf throws before the file is handled.
                MitazoWatchPartDesigner.PreviewView.valueOf(data.getString("PreviewView"));
                data.getBoolean("WatchPartHasChanged", false);
            } else {
                partFile = null;
            }

            if (partFile != null) {
                File file = new File(partFile);
                if (file.exists()) {
                    // The text is read before the file is deleted, so the part file is used once
                    // and then removed.
                    String content = ImageCodec.readText(file);
                    File file1 = new File(partFile);
                    if (file1.exists()) {
                        file1.delete();
                    }

                    osf = WatchFaceDocument.parseEncoded(content);
                }

                // This runs whenever a file name came back, even when the file did not exist. In
                // that case osf stays null and applyPartState receives null.
                callback.factory.applyPartState(setting, osf, item, selector, listener);
            }
        }

    }
}
