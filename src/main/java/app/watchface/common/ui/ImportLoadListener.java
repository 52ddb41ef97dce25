package app.watchface.common.ui;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.ImportPresetActivity;

/**
 * The previewed face's settings were loaded again: the preview is redrawn.
 */
public final class ImportLoadListener implements Runnable {
    public final Context context;
    public final ImportPresetActivity activity;
    public final String filename;

    public ImportLoadListener(Context context, ImportPresetActivity activity, String filename) {
        this.context = context;
        this.activity = activity;
        this.filename = filename;
    }

    @Override
    public void run() {
        activity.importImageView.postInvalidate();
    }
}
