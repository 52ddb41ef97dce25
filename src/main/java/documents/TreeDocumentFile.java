/*
 * Stands for one document inside a Storage Access Framework tree and performs each operation as a
 * ContentResolver query or a DocumentsContract call on its Uri. Creating and listing wrap each Uri
 * they get back in a new instance on the same Context. Metadata reads go through
 * DocumentFileQueries. Failures caught inside the try blocks become null, false, 0, or an empty or
 * partial array.
 */
package documents;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public final class TreeDocumentFile extends DocumentFile {
   public final Context context;
   public final Uri uri;

   public TreeDocumentFile(Context context1, Uri uri1) {
      this.context = context1;
      this.uri = uri1;
   }

   @Override
   public final DocumentFile createDirectory(String displayName) {
      Context context1 = this.context;
      Uri result = null;

      try {
         ContentResolver contentResolver = context1.getContentResolver();
         // Passing the directory MIME type makes the provider create a folder. An exception leaves
         // result null, and the method then returns null.
         result = DocumentsContract.createDocument(contentResolver, this.uri, "vnd.android.document/directory", displayName);
      } catch (Exception e) {
         result = null;
      }

      return result != null ? new TreeDocumentFile(this.context, result) : null;
   }

   @Override
   public final DocumentFile createFile(String displayName) {
      Context context1 = this.context;
      Uri result = null;

      try {
         ContentResolver contentResolver = context1.getContentResolver();
         // Same path as createDirectory but with a fixed file MIME type, returning null on any
         // failure.
         result = DocumentsContract.createDocument(contentResolver, this.uri, "application/pjb", displayName);
      } catch (Exception e) {
         result = null;
      }

      return result != null ? new TreeDocumentFile(this.context, result) : null;
   }

   @Override
   public final boolean delete() {
      Context context1 = this.context;

      boolean deleted;
      try {
         ContentResolver contentResolver = context1.getContentResolver();
         // Any exception thrown by the delete call is reported as false.
         deleted = DocumentsContract.deleteDocument(contentResolver, this.uri);
      } catch (Exception e) {
         deleted = false;
      }

      return deleted;
   }

   @Override
   public final boolean exists() {
      ContentResolver contentResolver = this.context.getContentResolver();
      Cursor cursor = null;

      try {
         cursor = contentResolver.query(this.uri, new String[]{"document_id"}, null, null, null);
         // A null cursor throws here and is reported as false, and so is a query that returns no
         // rows.
         int count = cursor.getCount();
         return count > 0 ? true : false;
      } catch (Exception e) {
         StringBuilder sb = new StringBuilder();
         sb.append("Failed query: ");
         sb.append(e);
         Log.w("DocumentFile", sb.toString());
         return false;
      } finally {
         DocumentFileQueries.closeCursor(cursor);
      }
   }

   @Override
   public final String getName() {
      return DocumentFileQueries.queryString(this.context, this.uri, "_display_name");
   }

   @Override
   public final Uri getUri() {
      return this.uri;
   }

   @Override
   public final boolean isFile() {
      String mimeType = DocumentFileQueries.queryString(this.context, this.uri, "mime_type");
      // A failed query yields null, which TextUtils.isEmpty treats as empty, so unreadable
      // documents count as not files; directories are excluded by their MIME type.
      return !"vnd.android.document/directory".equals(mimeType) && !TextUtils.isEmpty(mimeType);
   }

   @Override
   public final long lastModified() {
      // 0 doubles as the failure value, so a missing timestamp and a failed query look the same.
      return DocumentFileQueries.queryLong(this.context, this.uri, "last_modified");
   }

   @Override
   public final long length() {
      return DocumentFileQueries.queryLong(this.context, this.uri, "_size");
   }

   @Override
   public final DocumentFile[] listFiles() {
      Context context1 = this.context;
      ContentResolver contentResolver = context1.getContentResolver();
      Uri treeUri = this.uri;
      // Lists the children of this document, not of the tree root: its own document id selects the
      // folder whose children are queried.
      String documentId = DocumentsContract.getDocumentId(treeUri);
      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId);
      ArrayList result = new ArrayList();
      Cursor c = null;

      try {
         c = contentResolver.query(childrenUri, new String[]{"document_id"}, (String)null, (String[])null, (String)null);

         while(c.moveToNext()) {
            String id = c.getString(0);
            // Only ids are read. Each one is turned back into a document Uri built on the same
            // tree Uri, so every child can be queried the same way as its parent.
            Uri docUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, id);
            result.add(docUri);
         }
      } catch (Exception e) {
         StringBuilder sb = new StringBuilder();
         sb.append("Failed query: ");
         sb.append(e);
         // If the query fails partway, the Uris already collected are still returned. A failure
         // before the first row gives an empty array.
         Log.w("DocumentFile", sb.toString());
      } finally {
         DocumentFileQueries.closeCursor(c);
      }

      Uri[] uiResult = (Uri[])result.toArray(new Uri[0]);
      DocumentFile[] resultFiles = new DocumentFile[uiResult.length];

      for(int i = 0; i < uiResult.length; ++i) {
         Uri treeUri2 = uiResult[i];
         Context context2 = context1;
         TreeDocumentFile treeDocumentFile = new TreeDocumentFile(context2, treeUri2);
         resultFiles[i] = treeDocumentFile;
      }

      return resultFiles;
   }
}
