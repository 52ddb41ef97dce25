package documents;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * A document reached through a storage-access grant; the tree form is TreeDocumentFile.
 */
public abstract class DocumentFile {

   /**
    * The document of a tree URI as returned by the folder picker, or any document inside it.
    */
   public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
      String documentId = DocumentsContract.isDocumentUri(context, treeUri)
              ? DocumentsContract.getDocumentId(treeUri)
              : DocumentsContract.getTreeDocumentId(treeUri);
      return new TreeDocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId));
   }

   public abstract DocumentFile createDirectory(String displayName);

   public abstract DocumentFile createFile(String displayName);

   public abstract boolean delete();

   public abstract boolean exists();

   public abstract String getName();

   public abstract Uri getUri();

   public abstract boolean isFile();

   public abstract long lastModified();

   public abstract long length();

   public abstract DocumentFile[] listFiles();
}
