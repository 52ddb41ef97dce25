/*
 * Imports a zip backup into the library one entry at a time, and starts backup exports through
 * ExportBackupTask. importBackup checks storage access and builds a progress dialog that cannot be
 * cancelled and that holds a hidden duplicate prompt. It then hands the uri to ImportZipRunnable,
 * which fills totalEntries. After that, importNextEntry and CopyEntryTask form a loop.
 * importNextEntry reads the next entry from the shared zipStream and either starts a copy task or
 * stops to show the prompt, and each finished task calls importNextEntry again on the UI thread.
 * Entries are handled strictly one after another, which the sequential zipStream and the reused
 * buffer both need, and closeInput ends the loop on completion or failure.
 */
package app.backup;

import app.async.CachedDocumentFile;

import app.dialog.ProgressDialogBuilder;
import app.dialog.DialogBuilder;


import app.easing.ui.ActionClickListener3;

import app.onboarding.DispatchingCallback;

import app.listeners.ClickHandler2;

import app.onboarding.BoundTask;
import app.onboarding.ViewClickDispatcher;

import app.PermittedImport;

import app.shape.ElementType2;
import app.shape.ElementTypes;

import app.ui.ImportBackupBinding;

import app.util.SharedHelpers;

import app.forecast.PrefsUtil;

import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.binding.ProgressBinding;

public final class BackupImporter {
    /**
     * Views of the import dialog, created by importBackup. showDuplicateDialog and
     * setProgressVisible read it without a null check, so importBackup must run first.
     */
    public ImportBackupBinding binding;
    public app.settings2.BackupImporter callback;
    /**
     * Library folder that entries are looked up in and written to. importNextEntry and
     * CopyEntryTask use it without a null check, so it must be set before the loop starts.
     */
    public CachedDocumentFile library;
    public final NumberFormat percentFormat = NumberFormat.getPercentInstance();
    /**
     * Set by importBackup. importNextEntry calls isShowing on it without a null check, so it must
     * exist before the first entry is read.
     */
    public ProgressDialogBuilder progressDialog = null;
    /**
     * Counts every getNextEntry call, including the last one that returns null, so after a full
     * run it equals totalEntries + 1 (for example 7 for a six-entry zip).
     */
    public int processedEntries = 0;
    /**
     * One 2 KB read buffer shared by all entry copies, which works because the loop starts a copy
     * only after the previous one has finished. closeInput sets it to null.
     */
    public byte[] buffer = new byte[2048];
    // -1: ask the user, 0: replace, 1: skip, 2: keep both
    public int duplicateAction = -1;
    /**
     * Handed to showDuplicateDialog and from there to the three button listeners, giving them a
     * way back to this importer.
     */
    public final DuplicateDialogListener lock = new DuplicateDialogListener(this);

    /** What the duplicate prompt's buttons act on: the import that is waiting for an answer. */
    public static final class DuplicateDialogListener {
        public final BackupImporter importer;

        public DuplicateDialogListener(BackupImporter importer) {
            this.importer = importer;
        }
    }
    /**
     * Entry count from ImportZipRunnable's counting pass. A value of zero makes that pass end the
     * import before any copy.
     */
    public int totalEntries;
    /**
     * The backup zip, positioned at the entry being handled. closeInput closes it and sets it to
     * null only if the close succeeds.
     */
    public ZipInputStream zipStream;

    /**
     * Copies the current zip entry, then moves on to the next one. A failed copy ends the import.
     */
    public final class CopyEntryTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objArr) {
            // A copy error comes back as FALSE instead of being thrown, so onPostExecute on the UI
            // thread can end the import. When the third value is FALSE nothing is copied and the
            // result is TRUE, so the loop just moves on.
            try {
                // objArr: entry, keep both (rename), copy at all
                if ((Boolean) objArr[2]) {
                    BackupImporter importer = BackupImporter.this;
                    // copyEntry reads straight from the shared stream, so getNextEntry must not be
                    // called again until this copy has finished.
                    BackupImporter.copyEntry(importer, (ZipEntry) objArr[0], importer.zipStream, importer.library, importer.buffer, (Boolean) objArr[1]);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }

        @Override
        public final void onPostExecute(Object bool) {
            // Failure reports the error and closes the input. Any other result, including a
            // skipped entry, continues the loop with importNextEntry.
            if (Boolean.FALSE.equals(bool)) {
                if (BackupImporter.this.callback != null) {
                    BackupImporter.this.callback.showMessage("Unknown error (2)");
                }
                BackupImporter.this.closeInput();
            } else {
                BackupImporter.this.importNextEntry();
            }
            super.onPostExecute(bool);
        }
    }

    /**
     * Starts an export into the given descriptor when storage access is granted. Otherwise it only
     * requests the permission, passing the same arguments on in a BoundTask. onCountComplete goes
     * to ExportBackupTask, whose onPostExecute reads it to decide whether to show the success
     * dialog.
     */
    public static void createBackup(ScreenMetrics screenMetrics, ParcelFileDescriptor parcelFileDescriptor, DispatchingCallback onCountComplete) {
        DeviceUtil deviceUtil = DeviceUtil.instance;
        if (DeviceUtil.hasStorageAccess(screenMetrics)) {
            new ExportBackupTask(screenMetrics, onCountComplete).execute(new Object[]{parcelFileDescriptor});
        } else {
            deviceUtil.requestPermission(screenMetrics, DeviceUtil.PermissionRequest.StorageCreateBackup, new BoundTask(screenMetrics, parcelFileDescriptor, onCountComplete, 12));
        }
    }

    /**
     * Writes the current entry of zipInputStream into the library folder, under the entry's own
     * name or, when z is true, under the first free numbered name. A name rejected by
     * isRelativeEntryName, or a target that cannot be obtained, ends the method without writing,
     * and callers count that as success. Any failure while writing is rethrown as IOException.
     */
    public static void copyEntry(BackupImporter backupImporter, ZipEntry zipEntry, ZipInputStream zipInputStream, CachedDocumentFile cachedDocumentFile, byte[] bArr, boolean z) throws IOException {
        String name = zipEntry.getName();
        if (!isRelativeEntryName(name)) {
            return;
        }
        CachedDocumentFile findPath = cachedDocumentFile.findPath(name, false, false);
        if (z) {
            // insert " (2)", " (3)", ... before the extension until the name is free
            String str = name.substring(name.length() - 4);
            String substring = name;
            int i = 2;
            while (findPath != null && findPath.canRead()) {
                substring = name.replace(str, " (" + i + ")" + str);
                findPath = cachedDocumentFile.findPath(substring, false, false);
                i++;
            }
            name = substring;
        }
        try {
            // The final name is looked up again with the second flag set. An exception here is
            // only printed, and findPath then keeps the result of the earlier lookup.
            findPath = cachedDocumentFile.findPath(name, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (findPath == null) {
            return;
        }
        OutputStream outputStream = null;
        try {
            outputStream = findPath.openOutputStream();
            // ZipInputStream.read returns -1 at the end of the current entry, so this loop copies
            // exactly one entry and leaves the stream ready for the next getNextEntry.
            while (true) {
                int read = zipInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                outputStream.write(bArr, 0, read);
            }
            // The resets run only after the whole entry has been written; a failure skips them.
            findPath.reset();
            cachedDocumentFile.reset();
        } catch (Exception e2) {
            e2.printStackTrace();
            // Wrapping the failure as IOException makes CopyEntryTask return FALSE, which reports
            // the error and closes the import.
            throw new IOException(e2);
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Returns false for a name that starts with '/' or '\', or that has a whole segment equal to
     * "..", splitting on either slash. For example "/x" and "Presets/../x" give false, while
     * "Presets/a..b.pjp" gives true because only whole segments are compared.
     */
    private static boolean isRelativeEntryName(String name) {
        if (name.startsWith("/") || name.startsWith("\\")) {
            return false;
        }
        for (String segment : name.split("[/\\\\]")) {
            if (segment.equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills in the duplicate prompt for an entry that already exists and starts no copy task, so
     * the loop waits here. The kind of item comes from the path. "Presets/" gives "watch face".
     * Otherwise the first default element type whose plural title followed by "/" appears in the
     * name gives its display name, and anything else gives "item". The matched folder prefix is
     * removed from the name shown.
     */
    public final void showDuplicateDialog(ZipEntry zipEntry, Object obj) {
        String name;
        // Shows binding.container, which importBackup hid while the progress text was shown.
        setProgressVisible(true);
        String name2 = zipEntry.getName();
        if (name2.contains("Presets/")) {
            name = "watch face";
        } else {
            name = null;
        }
        if (name == null) {
            ElementType2[] elementTypeArr = ElementTypes.defaultTypes;
            int length = elementTypeArr.length;
            int i = 0;
            while (i < length) {
                ElementType2 elementType = elementTypeArr[i];
                if (name2.contains(ElementTypes.getPluralTitle(elementType) + "/")) {
                    name = ElementTypes.getDisplayName(elementType);
                    name2 = name2.replace(ElementTypes.getPluralTitle(elementType) + "/", "");
                    break;
                }
                i++;
            }
        } else {
            name2 = name2.replace("Presets/", "");
        }
        if (name != null) {
            name = name.toLowerCase();
        } else {
            name = "item";
        }
        TextView textView = (TextView) this.binding.duplicateMessage;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Your library already contains a ");
        stringBuilder.append(name);
        stringBuilder.append(" with the name ");
        stringBuilder.append(name2);
        // For "Presets/Sport.pjp" the message reads "Your library already contains a watch face
        // with the name Sport.pjp. Do you want to replace it?".
        stringBuilder.append(". Do you want to replace it?");
        textView.setText(stringBuilder.toString());
        ((MaterialButton) this.binding.positiveButton).setOnClickListener(new ViewClickDispatcher(this, obj, zipEntry, 4));
        ((MaterialButton) this.binding.negativeButton).setOnClickListener(new ClickHandler2(6, this, obj));
        ((MaterialButton) this.binding.neutralButton).setOnClickListener(new ActionClickListener3(this, obj, zipEntry, 3));
    }

    /**
     * Ends an import after completion or failure: it closes the stream, dismisses the dialog if it
     * is showing, and drops the shared buffer. On a second call the stream step is skipped,
     * because the field is null after a successful close.
     */
    public final void closeInput() {
        ZipInputStream stream = this.zipStream;
        if (stream != null) {
            try {
                stream.close();
                this.zipStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ProgressDialogBuilder dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismissDialog();
        }
        this.buffer = null;
    }

    /**
     * Reads the next entry and sets CopyEntryTask's arguments {entry, rename, copy}. The task's
     * onPostExecute calls this method again, so each call handles exactly one entry. An entry with
     * a rejected name, or with duplicateAction 1, is passed with copy FALSE and only skipped. A
     * new file, or duplicateAction 0, is copied under its own name. duplicateAction 2 copies under
     * a numbered name, and -1 shows the prompt. A null entry finishes the import.
     */
    public final void importNextEntry() {
        try {
            ZipEntry nextEntry = this.zipStream.getNextEntry();
            this.processedEntries++;
            if (this.progressDialog.isShowing()) {
                int i2 = this.processedEntries;
                this.progressDialog.setStatusText("Importing..");
                ProgressDialogBuilder dialog = this.progressDialog;
                int total = this.totalEntries;
                dialog.updateProgress(i2, total, total);
            }
            if (nextEntry != null) {
                if (!isRelativeEntryName(nextEntry.getName())) {
                    new CopyEntryTask().execute(new Object[]{nextEntry, Boolean.TRUE, Boolean.FALSE});
                    return;
                }
                // Only an existing, readable file at the entry's path counts as a duplicate;
                // anything else is copied directly.
                CachedDocumentFile findPath = this.library.findPath(nextEntry.getName(), false, true);
                if (findPath == null || !findPath.canRead()) {
                    new CopyEntryTask().execute(new Object[]{nextEntry, Boolean.FALSE, Boolean.TRUE});
                    return;
                }
                // For a duplicate, a duplicateAction value outside -1 to 2 starts no task and
                // shows no prompt, so the loop stops at this entry.
                int i3 = this.duplicateAction;
                if (i3 == -1) {
                    showDuplicateDialog(nextEntry, this.lock);
                    return;
                }
                if (i3 == 0) {
                    new CopyEntryTask().execute(new Object[]{nextEntry, Boolean.FALSE, Boolean.TRUE});
                    return;
                }
                if (i3 == 1) {
                    new CopyEntryTask().execute(new Object[]{nextEntry, Boolean.TRUE, Boolean.FALSE});
                    return;
                }
                if (i3 == 2) {
                    new CopyEntryTask().execute(new Object[]{nextEntry, Boolean.TRUE, Boolean.TRUE});
                    return;
                }
            } else {
                // End of the zip: the dialog is dismissed, the input is closed, and then the
                // caller, if there is one, is told the import finished.
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismissDialog();
                }
                closeInput();
                if (this.callback != null) {
                    this.callback.showImportFinished();
                }
            }
        } catch (IOException e) {
            // A read error while advancing is logged, reported through the callback, and ends the
            // import.
            PrefsUtil.logException(e, "BackupHelper", "importBackupZip");
            this.callback.showMessage("Unknown error (2)");
            closeInput();
        }
    }

    /**
     * Opens the import dialog and starts reading uri. Without storage access it only requests the
     * permission, passing the same arguments to PermittedImport. All six views of
     * dialog_import_backup are required. i holds the id of the view being looked up, so the
     * NullPointerException below names the one that is missing.
     */
    public final void importBackup(ScreenMetrics screenMetrics, Uri uri, app.settings2.BackupImporter importListener) {
        DeviceUtil deviceUtil = DeviceUtil.instance;
        if (DeviceUtil.hasStorageAccess(screenMetrics)) {
            this.callback = importListener;
            this.percentFormat.setMaximumFractionDigits(0);
            View inflate = LayoutInflater.from(screenMetrics).inflate(R.layout.dialog_import_backup, null, false);
            int i = R.id.checkbox_do_for_all;
            MaterialCheckBox materialCheckBox = (MaterialCheckBox) SharedHelpers.findViewByIdRecursive(inflate, R.id.checkbox_do_for_all);
            if (materialCheckBox != null) {
                i = R.id.duplicate_layout;
                LinearLayout linearLayout = (LinearLayout) SharedHelpers.findViewByIdRecursive(inflate, R.id.duplicate_layout);
                if (linearLayout != null) {
                    i = R.id.duplicate_message;
                    TextView textView = (TextView) SharedHelpers.findViewByIdRecursive(inflate, R.id.duplicate_message);
                    if (textView != null) {
                        i = R.id.negative_button;
                        MaterialButton materialButton = (MaterialButton) SharedHelpers.findViewByIdRecursive(inflate, R.id.negative_button);
                        if (materialButton != null) {
                            i = R.id.neutral_button;
                            MaterialButton materialButton2 = (MaterialButton) SharedHelpers.findViewByIdRecursive(inflate, R.id.neutral_button);
                            if (materialButton2 != null) {
                                i = R.id.positive_button;
                                MaterialButton materialButton3 = (MaterialButton) SharedHelpers.findViewByIdRecursive(inflate, R.id.positive_button);
                                if (materialButton3 != null) {
                                    this.binding = new ImportBackupBinding((LinearLayout) inflate, materialCheckBox, linearLayout, textView, materialButton, materialButton2, materialButton3, 0);
                                    DialogBuilder a2 = new ProgressDialogBuilder();
                                    a2.title = "Importing backup file";
                                    ProgressDialogBuilder dialogBuilder = (ProgressDialogBuilder) a2.self;
                                    LinearLayout linearLayout2 = this.binding.root;
                                    ProgressBinding obj = dialogBuilder.binding;
                                    // When the progress dialog has its own binding, the import
                                    // view goes into its container; otherwise the view is kept as
                                    // customView.
                                    if (obj == null || linearLayout2 == null) {
                                        dialogBuilder.customView = linearLayout2;
                                    } else {
                                        ((LinearLayout) obj.container).addView(linearLayout2);
                                    }
                                    // Neither a back press nor a touch outside can close the
                                    // dialog during an import. Each flag is set on the builder and
                                    // also on the Dialog if one already exists.
                                    dialogBuilder.cancelable = false;
                                    Dialog dialog = dialogBuilder.dialog2;
                                    if (dialog != null) {
                                        dialog.setCancelable(false);
                                    }
                                    dialogBuilder.canceledOnTouchOutside = false;
                                    Dialog dialog2 = dialogBuilder.dialog2;
                                    if (dialog2 != null) {
                                        dialog2.setCanceledOnTouchOutside(false);
                                    }
                                    dialogBuilder.setIndeterminate2(true);
                                    this.progressDialog = dialogBuilder;
                                    // The duplicate panel starts hidden, and showDuplicateDialog
                                    // shows it when needed.
                                    setProgressVisible(false);
                                    this.progressDialog.setStatusText("One moment please..");
                                    this.progressDialog.show2(screenMetrics);
                                    ImportRequest request = new ImportRequest(this, importListener, screenMetrics);
                                    // ImportZipRunnable does its file work off the UI thread, on
                                    // AsyncTask's default executor, and posts the next step back
                                    // to the UI thread itself. This importer is passed both
                                    // directly and inside the request, so both refer to the same
                                    // object.
                                    AsyncTask.execute(new ImportZipRunnable(this, screenMetrics, uri, request));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the required view lookups returned null.
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        deviceUtil.requestPermission(screenMetrics, DeviceUtil.PermissionRequest.StorageImportBackup, new PermittedImport(this, screenMetrics, uri, importListener, 5));
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE.
     */
    public final void setProgressVisible(boolean z) {
        this.binding.container.setVisibility(z ? 0 : 8);
    }
}
