/*
 * Background job that writes a preferences set out as one preset file. It first stores two marker
 * entries in those preferences, serializes all their entries with ImageCodec and writes the text
 * to the target document. Only after a complete write does it pass the file name to the callback
 * and set needsLoad on the PresetManager, so its next refresh rereads the folders.
 */
package app.preset;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import app.async.CachedDocumentFile;
import app.forecast.ImageCodec;
import app.forecast.PrefsUtil;
import app.settings2.TaggedCallbackAdapter;

public final class PresetWriteTask implements Runnable {
    @Override //java.lang.Runnable
    public final void run() {
        OutputStream out = null;
        boolean written = false;
        try {
            Context context = this.context;
            // Both markers go into the same preferences being exported, before getAll is read.
            PrefsUtil.putInt(this.preferences, "MitazoBlackVersionCode", this.versionCode);
            PrefsUtil.putBoolean(this.preferences, "IsWidgetPreset", this.widgetPreset);
            String text = ImageCodec.serialize(context, (Map<String, ?>) this.preferences.getAll(), false);
            CachedDocumentFile parent = this.directory;
            out = parent.openOutputStream();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            out.write(text.getBytes());
            parent.reset();
            // Reached only after the write and reset returned; any exception leaves this false, so
            // the callback and needsLoad are skipped.
            written = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (XmlPullParserException e3) {
            e3.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // out stays null if opening the stream failed, so close runs only for an opened
            // stream.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!written) {
            return;
        }
        // Runs only when the preset file was written.
        this.callback.onName(this.fileName);
        // No refresh happens here; the new file appears in the lists at the next refresh call.
        this.manager.needsLoad = true;
    }

    public final int versionCode;
    public final boolean widgetPreset;
    public final Context context;
    public final String fileName;
    public final PresetManager manager;
    public final TaggedCallbackAdapter callback;
    public final CachedDocumentFile directory;
    public final SharedPreferences preferences;

    public PresetWriteTask(int i, CachedDocumentFile parent, Context context, SharedPreferences sharedPreferences, TaggedCallbackAdapter presetManager, String str, PresetManager presetHelper, boolean z) {
        this.manager = presetHelper;
        this.context = context;
        this.preferences = sharedPreferences;
        this.directory = parent;
        this.versionCode = i;
        this.widgetPreset = z;
        this.callback = presetManager;
        this.fileName = str;
    }
}
