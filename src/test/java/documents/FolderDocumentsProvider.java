package documents;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Test documents provider over a folder of the test's own, answering the document-tree calls
 * (query, children, streams, create, delete) so the app's storage code runs on real files. Document
 * ids are paths below the folder's parent, e.g. "Lumora/Presets/a.pjp".
 */
public final class FolderDocumentsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.mitazo.test.documents";
    private static File base;

    /** Serves folder and returns its tree URI, as the folder picker would. */
    public static Uri install(Context context, File folder) {
        folder.mkdirs();
        base = folder.getParentFile();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.packageName = context.getPackageName();
        info.name = FolderDocumentsProvider.class.getName();
        Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.providerInfo = info;
        Shadows.shadowOf(context.getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), resolveInfo);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, folder.getName());
    }

    /** Serves folder as the library folder the user picked and granted (read and write kept), with storage mounted. */
    public static Uri grantLibraryFolder(Context context, File folder) {
        Uri main = install(context, folder);
        context.getSharedPreferences("DirectoryInfo", Context.MODE_PRIVATE).edit().putString("MainDirectory", main.toString()).commit();
        context.getContentResolver().takePersistableUriPermission(main,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        return main;
    }

    private static File fileOf(String documentId) {
        return new File(base, documentId);
    }

    private static String idOf(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.size() >= 4 ? path.get(3) : path.get(1);
    }

    /**
     * Streams go through the test resolver's stream table (Robolectric's ParcelFileDescriptor
     * needs java.io opened), one entry per document URI handed out.
     */
    private void serve(Uri uri, String documentId) {
        File file = fileOf(documentId);
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId);
        ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
        resolver.registerInputStreamSupplier(documentUri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        resolver.registerOutputStreamSupplier(documentUri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void addRow(MatrixCursor cursor, Uri uri, String documentId) {
        serve(uri, documentId);
        File file = fileOf(documentId);
        MatrixCursor.RowBuilder row = cursor.newRow();
        row.add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, documentId);
        row.add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, file.getName());
        row.add(DocumentsContract.Document.COLUMN_MIME_TYPE,
                file.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream");
        row.add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, file.lastModified());
        row.add(DocumentsContract.Document.COLUMN_SIZE, file.length());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String documentId = idOf(uri);
        if (uri.getPathSegments().size() == 5) {
            String[] names = fileOf(documentId).list();
            if (names != null) {
                for (String name : names) {
                    addRow(cursor, uri, documentId + "/" + name);
                }
            }
        } else if (fileOf(documentId).exists()) {
            addRow(cursor, uri, documentId);
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        String documentId = idOf(uri);
        Bundle out = new Bundle();
        if ("android:createDocument".equals(method)) {
            String name = extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
            File file = new File(fileOf(documentId), name);
            try {
                if (DocumentsContract.Document.MIME_TYPE_DIR.equals(extras.getString(DocumentsContract.Document.COLUMN_MIME_TYPE))) {
                    file.mkdirs();
                } else {
                    file.createNewFile();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            serve(uri, documentId + "/" + name);
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri, documentId + "/" + name));
        } else if ("android:deleteDocument".equals(method)) {
            if (!fileOf(documentId).delete()) {
                throw new IllegalStateException("Failed to delete " + documentId);
            }
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
