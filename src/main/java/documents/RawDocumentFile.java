package documents;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * A document that is a plain file of the app's own (a download in the cache), as androidx's
 * DocumentFile.fromFile gives it.
 */
public final class RawDocumentFile extends DocumentFile {
   private final File file;

   public RawDocumentFile(File file) {
      this.file = file;
   }

   @Override
   public final DocumentFile createDirectory(String displayName) {
      File target = new File(file, displayName);
      return target.isDirectory() || target.mkdir() ? new RawDocumentFile(target) : null;
   }

   @Override
   public final DocumentFile createFile(String displayName) {
      File target = new File(file, displayName);
      try {
         target.createNewFile();
         return new RawDocumentFile(target);
      } catch (IOException e) {
         return null;
      }
   }

   @Override
   public final boolean delete() {
      return file.delete();
   }

   @Override
   public final boolean exists() {
      return file.exists();
   }

   @Override
   public final String getName() {
      return file.getName();
   }

   @Override
   public final Uri getUri() {
      return Uri.fromFile(file);
   }

   @Override
   public final boolean isFile() {
      return file.isFile();
   }

   @Override
   public final long lastModified() {
      return file.lastModified();
   }

   @Override
   public final long length() {
      return file.length();
   }

   @Override
   public final DocumentFile[] listFiles() {
      File[] files = file.listFiles();
      DocumentFile[] result = new DocumentFile[files == null ? 0 : files.length];
      for (int i = 0; i < result.length; i++) {
         result[i] = new RawDocumentFile(files[i]);
      }
      return result;
   }
}
