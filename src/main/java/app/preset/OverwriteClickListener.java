package app.preset;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.async.CachedDocumentFile;
import app.settings2.TaggedCallbackAdapter;

/** "Overwrite preset?" answered yes: the preset is written over the existing file, off the main thread. */
public final class OverwriteClickListener implements DialogInterface.OnClickListener {
    public final int versionCode;
    public final CachedDocumentFile existing;
    public final Context context;
    public final SharedPreferences preferences;
    public final TaggedCallbackAdapter callback;
    public final String name;
    public final PresetManager manager;
    public final boolean widgetPreset;

    public OverwriteClickListener(int versionCode, CachedDocumentFile existing, Context context, SharedPreferences preferences,
                                  TaggedCallbackAdapter callback, String name, PresetManager manager, boolean widgetPreset) {
        this.versionCode = versionCode;
        this.existing = existing;
        this.context = context;
        this.preferences = preferences;
        this.callback = callback;
        this.name = name;
        this.manager = manager;
        this.widgetPreset = widgetPreset;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AsyncTask.execute(new PresetWriteTask(versionCode, existing, context, preferences, callback, name, manager, widgetPreset));
    }
}
