package com.mitazo.wristwear.pujiewatchlib.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.async.CachedDocumentFile;
import app.async.Screen;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * The application context and the library folder the user granted through the folder picker
 * (prefs DirectoryInfo / MainDirectory); the folder holds Presets, Widgets, the part folders and
 * Fonts.
 */
public final class AppContext {
    public static Context context;
    public static Context appContext;
    private static CachedDocumentFile rootFolder;
    private static String rootUri;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        appContext = context;
        rootFolder = null;
    }

    public static boolean isReady() {
        return context != null;
    }

    /**
     * Holds the chosen folder's URI as a second copy next to the prefs.
     */
    public static File getMainDirectoryFile(Context ctx) {
        return new File(ctx.getFilesDir(), "MainDirectory");
    }

    /**
     * Null while no folder was chosen; one cached entry per chosen folder, so listings made
     * through it are shared until the folder changes.
     */
    public static synchronized CachedDocumentFile getRootFolder() {
        if (context == null) {
            return null;
        }
        String uri = context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).getString("MainDirectory", null);
        if (uri == null) {
            return null;
        }
        if (rootFolder == null || !uri.equals(rootUri)) {
            rootFolder = new CachedDocumentFile(DocumentFile.fromTreeUri(context, Uri.parse(uri)));
            rootUri = uri;
        }
        return rootFolder;
    }

    /**
     * Opens the system folder picker at the given folder; the picked tree comes back to the
     * callback (DirectoryPicker checks and keeps it).
     */
    public static void requestFolderAccess(Screen screen, Uri initialUri, ActivityResultHelper.Callback callback) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri);
        ((ScreenMetrics) screen).resultLauncher.launch(intent, callback);
    }

    public static CachedDocumentFile getMainDirectory() {
        return getRootFolder();
    }

    public static CachedDocumentFile getInstance() {
        return getRootFolder();
    }

    public static CachedDocumentFile getLibrary() {
        return getRootFolder();
    }
}
