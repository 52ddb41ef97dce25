/*
 * Reads single values for a document Uri through the ContentResolver, with a helper that closes
 * the cursor. Each query asks for one column and reads it from the first row. It returns 0 or null
 * when there is no row, when the value is null, or when the query throws, so callers cannot tell a
 * failure from a real zero or null.
 */
package documents;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public final class DocumentFileQueries {
   /**
    * Null-safe close that lets runtime exceptions through but swallows checked ones.
    */
   public static void closeCursor(Cursor cursor) {
      if (cursor != null) {
         try {
            cursor.close();
         } catch (RuntimeException e) {
            throw e;
         } catch (Exception e) {
         }

      }
   }

   public static long queryLong(Context context, Uri uri, String column) {
      ContentResolver contentResolver = context.getContentResolver();
      Cursor cursor = null;

      try {
         cursor = contentResolver.query(uri, new String[]{column}, (String)null, (String[])null, (String)null);
         // A null cursor throws NullPointerException here. The catch turns it into a logged
         // warning and the fallback value, and the finally block still runs closeCursor on null.
         if (cursor.moveToFirst() && !cursor.isNull(0)) {
            return cursor.getLong(0);
         }

         return 0L;
      } catch (Exception exception) {
         StringBuilder sb = new StringBuilder("Failed query: ");
         sb.append(exception);
         Log.w("DocumentFile", sb.toString());
         return 0L;
      } finally {
         closeCursor(cursor);
      }
   }

   public static String queryString(Context context, Uri uri, String column) {
      ContentResolver contentResolver = context.getContentResolver();
      Cursor cursor = null;

      try {
         cursor = contentResolver.query(uri, new String[]{column}, (String)null, (String[])null, (String)null);
         if (cursor.moveToFirst() && !cursor.isNull(0)) {
            return cursor.getString(0);
         }

         return null;
      } catch (Exception exception) {
         StringBuilder sb = new StringBuilder("Failed query: ");
         sb.append(exception);
         Log.w("DocumentFile", sb.toString());
         return null;
      } finally {
         closeCursor(cursor);
      }
   }
}
