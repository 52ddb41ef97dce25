/*
 * Dialog button handler that starts a preset export: it keeps everything the write needs from
 * construction time and, on click, hands those values to a PresetWriteTask.
 */
package app.preset;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.async.CachedDocumentFile;
import app.settings2.TaggedCallbackAdapter;

public final class ExportClickListener implements DialogInterface.OnClickListener {

    public final boolean widget;
    public final Context context;
    public final String fileName;
    public final CachedDocumentFile directory;
    public final SharedPreferences preferences;
    public final int sortType;
    public final PresetManager manager;
    public final TaggedCallbackAdapter callback;

    /**
     * Parameter names differ from the fields they fill: image goes to sortType, str to fileName
     * and presetPrefs to widget.
     */
    public ExportClickListener(int image, CachedDocumentFile documentFile, Context context, SharedPreferences preferences, TaggedCallbackAdapter taggedCallbackAdapter, String str, PresetManager presetHelper, boolean presetPrefs) {
        this.manager = presetHelper;
        this.context = context;
        this.fileName = str;
        this.preferences = preferences;
        this.directory = documentFile;
        this.sortType = image;
        this.widget = presetPrefs;
        this.callback = taggedCallbackAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg2) {
        // AsyncTask.execute runs the task on a background executor, so onClick returns at once;
        // sortType is the task's first argument, which the task stores as its versionCode.
        AsyncTask.execute(
                new PresetWriteTask(this.sortType, this.directory, this.context, this.preferences, this.callback, this.fileName, this.manager, this.widget));
    }

}
