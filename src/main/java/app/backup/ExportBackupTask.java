package app.backup;

import app.settings2.TaggedCallback;

import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder;
import app.dialog.ProgressDialogBuilder;

import app.settings2.SettingsCallbacks;

import app.async.CachedDocumentFile;

import app.onboarding.DispatchingCallback;

import app.forecast.FileUtils;

import app.preset.PresetManager;
import app.preset.WatchPartLibrary;

import app.shape.ElementType2;
import app.shape.ElementTypes;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ExportBackupTask extends AsyncTask {
    /**
     * Created in onPreExecute on the UI thread, before any progress can be published.
     */
    public ProgressDialogBuilder progressDialog;
    public final ScreenMetrics context;
    /**
     * onPostExecute reads its payload to decide whether to show the success dialog, and uses its
     * target as the dialog's context.
     */
    public final DispatchingCallback options;

    public ExportBackupTask(ScreenMetrics screenMetrics, DispatchingCallback exportRequest) {
        this.context = screenMetrics;
        this.options = exportRequest;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Context context = this.context;
        File file;
        File outputFile;
        try {
            File cacheDir = context.getCacheDir();
            // The temp name is fixed, so each export truncates and reuses the same cache file.
            file = new File(cacheDir.getPath() + File.separator + "tmp.backup");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
            CachedDocumentFile folder = PresetManager.getFolder("Presets");
            folder.reset();
            // This first pass only counts files, so the progress total is known before anything is
            // written. The second pass repeats the same folder lookups.
            int length = folder.listChildrenEndingWith(".pjp").length;
            CachedDocumentFile folder2 = PresetManager.getFolder("Widgets");
            folder2.reset();
            length += folder2.listChildrenEndingWith(".pjp").length;
            for (ElementType2 elementType : ElementTypes.defaultTypes) {
                WatchPartLibrary instance = WatchPartLibrary.getInstance(context, elementType, true, null);
                ElementType2 partType = instance.partType;
                CachedDocumentFile rootFolder = AppContext.getRootFolder();
                // The element folder comes from the app root folder, looked up by the type's
                // plural title. If the root is null or the folder is missing, that type is skipped
                // in both passes.
                CachedDocumentFile child = rootFolder == null ? null : rootFolder.getChild(ElementTypes.getPluralTitle(partType), true);
                if (child == null) {
                    continue;
                }
                child.reset();
                length += child.listChildrenEndingWith(instance.fileExtension).length;
            }
            // max is length plus ten percent, truncated: 40 files give 44, and 5 files give 5 (5.5
            // truncated).
            int max = (int) ((((double) length) * 0.1d) + ((double) length));
            folder = PresetManager.getFolder("Presets");
            folder.reset();
            CachedDocumentFile[] listChildrenEndingWith = folder.listChildrenEndingWith(".pjp");
            int progress = 0;
            for (CachedDocumentFile cachedDocumentFile : listChildrenEndingWith) {
                try {
                    // A file whose bytes read as null gets no zip entry but still advances
                    // progress. An IOException skips the progress step and the cancel check for
                    // that file.
                    byte[] bytes = cachedDocumentFile.readBytes();
                    if (bytes != null) {
                        // The entry name uses File.separator, which is "/" on Android, matching
                        // the "Presets/" prefix the importer looks for.
                        ZipEntry zipEntry = new ZipEntry("Presets" + File.separator + cachedDocumentFile.getName());
                        zipOutputStream.putNextEntry(zipEntry);
                        zipOutputStream.write(bytes);
                        zipOutputStream.closeEntry();
                    }
                    progress++;
                    // Published as {code, progress, max, length}, where code -2 marks watch faces.
                    publishProgress(new Integer[]{-2, progress, max, length});
                    if (isCancelled()) {
                        return null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            folder = PresetManager.getFolder("Widgets");
            folder.reset();
            for (CachedDocumentFile cachedDocumentFile : folder.listChildrenEndingWith(".pjp")) {
                try {
                    byte[] bytes = cachedDocumentFile.readBytes();
                    if (bytes != null) {
                        ZipEntry zipEntry = new ZipEntry("Widgets" + File.separator + cachedDocumentFile.getName());
                        zipOutputStream.putNextEntry(zipEntry);
                        zipOutputStream.write(bytes);
                        zipOutputStream.closeEntry();
                    }
                    progress++;
                    publishProgress(new Integer[]{-1, progress, max, length});
                    if (isCancelled()) {
                        return null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            for (ElementType2 elementType : ElementTypes.defaultTypes) {
                WatchPartLibrary instance = WatchPartLibrary.getInstance(context, elementType, true, null);
                ElementType2 partType = instance.partType;
                CachedDocumentFile rootFolder = AppContext.getRootFolder();
                CachedDocumentFile child = rootFolder == null ? null : rootFolder.getChild(ElementTypes.getPluralTitle(partType), true);
                if (child == null) {
                    continue;
                }
                child.reset();
                for (CachedDocumentFile cachedDocumentFile : child.listChildrenEndingWith(instance.fileExtension)) {
                    try {
                        byte[] bytes = cachedDocumentFile.readBytes();
                        if (bytes != null) {
                            // The folder part of the name is the element type's plural title, the
                            // same text BackupImporter matches when labelling a duplicate.
                            ZipEntry zipEntry = new ZipEntry(ElementTypes.getPluralTitle(elementType) + File.separator + cachedDocumentFile.getName());
                            zipOutputStream.putNextEntry(zipEntry);
                            zipOutputStream.write(bytes);
                            zipOutputStream.closeEntry();
                        }
                        progress++;
                        // The element type's ordinal is the code; onProgressUpdate maps it back
                        // through ElementTypes.allTypes.
                        publishProgress(new Integer[]{elementType.ordinal(), progress, max, length});
                        if (isCancelled()) {
                            return null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // finish completes the zip data in the temp file so it can be read back below.
            zipOutputStream.finish();
            // -3 switches the dialog to "Finalizing..." while the archive is copied out.
            publishProgress(new Integer[]{-3});
            if (isCancelled()) {
                return null;
            }
            // the destination is either a file path or a descriptor chosen by the user
            Object destination = objArr[0];
            FileOutputStream outputStream;
            // A path is created when missing; a file already at that path is written over, as the
            // descriptor destination is.
            if (destination != null && destination instanceof String) {
                outputFile = new File((String) objArr[0]);
                if (outputFile.createNewFile() || outputFile.exists()) {
                    outputStream = new FileOutputStream(outputFile);
                } else {
                    outputStream = null;
                }
            } else {
                if (destination != null && destination instanceof ParcelFileDescriptor) {
                    outputStream = new ParcelFileDescriptor.AutoCloseOutputStream((ParcelFileDescriptor) objArr[0]);
                } else {
                    outputStream = null;
                }
                outputFile = null;
            }
            // With no usable destination nothing is written, but the temp file is still deleted
            // and the task returns normally.
            if (outputStream != null) {
                FileInputStream fileInputStream = new FileInputStream(file);
                // xorCopy moves the zip bytes into the destination; ImportZipRunnable passes
                // incoming backups through the same routine before unzipping them.
                FileUtils.xorCopy(fileInputStream, outputStream);
                fileInputStream.close();
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure anywhere above ends the task with a null result.
            return null;
        }
        try {
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a path destination gets its File back; a descriptor destination yields null.
        return objArr[0] instanceof String ? outputFile : null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        try {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DispatchingCallback request = this.options;
        if (request.getPayload() != null) {
            DialogBuilder builder = new MessageDialogBuilder();
            builder.title = "Backup finished";
            MessageDialogBuilder messageDialogBuilder = (MessageDialogBuilder) builder.self;
            messageDialogBuilder.message = "Your backup was created successfully!";
            MessageDialogBuilder messageDialogBuilder2 = (MessageDialogBuilder) messageDialogBuilder.self;
            messageDialogBuilder2.positiveRes = R.string.keywords_ok;
            MessageDialogBuilder messageDialogBuilder3 = (MessageDialogBuilder) messageDialogBuilder2.self;
            messageDialogBuilder3.resultCallback = new SettingsCallbacks(26);
            messageDialogBuilder3.show2((ScreenMetrics) request.getTarget());
        }
    }

    @Override
    public final void onPreExecute() {
        ProgressDialogBuilder dialogBuilder = new ProgressDialogBuilder();
        this.progressDialog = dialogBuilder;
        dialogBuilder.cancelListener = new TaggedCallback(this, 19);
        dialogBuilder.title = "Creating backup";
        dialogBuilder.setStatusText("Adding files");
        ProgressDialogBuilder cancelableBuilder = this.progressDialog;
        cancelableBuilder.cancelable = true;
        Dialog dialog = cancelableBuilder.dialog2;
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        ProgressDialogBuilder touchBuilder = this.progressDialog;
        touchBuilder.canceledOnTouchOutside = false;
        Dialog dialog2 = touchBuilder.dialog2;
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(false);
        }
        this.progressDialog.show2(this.context);
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        Integer[] numArr = (Integer[]) objArr;
        super.onProgressUpdate(numArr);
        String obj;
        // -2: watch faces, -1: widgets, -3: finalizing, otherwise an element type ordinal
        int intValue = numArr[0];
        if (intValue != -3) {
            if (intValue != -2) {
                if (intValue != -1) {
                    intValue = numArr[0];
                    // Expects allTypes[i] to be the type whose ordinal is i, because the code
                    // comes from ordinal().
                    obj = ElementTypes.getPluralDisplayName(ElementTypes.allTypes[intValue]).toLowerCase();
                } else {
                    obj = "widgets";
                }
            } else {
                obj = "watch faces";
            }
        } else {
            obj = null;
        }
        if (obj != null) {
            this.progressDialog.setStatusText("Adding " + obj);
            this.progressDialog.updateProgress(numArr[1], numArr[3], numArr[2]);
            return;
        }
        this.progressDialog.setStatusText("Finalizing...");
    }
}
