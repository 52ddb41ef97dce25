/*
 * Keeps, in a per-user SQLite database, each cloud item's last change time and synced flag, plus
 * one row of overall sync status. getInstance picks the user id and reuses the open helper when it
 * belongs to that user; otherwise it closes the helper and opens another with its own
 * ChangeReceiver. The static helpers resolve the instance first and do nothing, or return false or
 * null, when there is no instance. Writes and deletes then broadcast DBUpdateBroadcast so the
 * receiver can notify listeners.
 */
package app.cloud;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.billing.AnalyticsTracker;
import app.common.ItemType;
import app.forecast.PrefsProvider;

import java.util.HashMap;

public final class CloudDatabase extends SQLiteOpenHelper {
   /**
    * The single open helper, replaced whenever getInstance sees a different user id.
    */
   public static CloudDatabase instance;
   public String userId;
   /**
    * Listeners per item type; each instance gets a fresh map, so listeners on a previous user's
    * database are not carried over.
    */
   public HashMap<ItemType, ChangeListener> listeners;

   /**
    * Renames the row keyed by the lower-cased old name. It returns true whenever an instance
    * exists, even if the update matched no row or threw.
    */
   public static synchronized boolean updateItemName(final Context context, final String s, final String s2, final ItemType itemType) {
      final CloudDatabase instance = getInstance(context);
      if (instance != null) {
         try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("name", s2.toLowerCase());
            instance.getWritableDatabase().update(itemType.toString(), contentValues, "name = ?", new String[] { s.toLowerCase() });
         } catch (Exception e) {
            e.printStackTrace();
         }
         return true;
      }
      return false;
   }

   public static synchronized void deleteItem(final Context context, final ItemType itemType, final String s) {
      final CloudDatabase instance = getInstance(context);
      if (instance != null) {
         instance.deleteRow(context, itemType, s);
      }
   }

   public static synchronized SyncState getItemState(final Context context, final ItemType itemType, final String s) {
      final CloudDatabase instance = getInstance(context);
      if (instance != null) {
         return instance.readItemState(itemType, s);
      }
      return null;
   }

   /**
    * With cloud sync off and analytics enabled, the user id is the last logged-in id saved in the
    * UI prefs; in every other case it is the repository's current user id. A null id returns
    * whatever instance already exists, which may itself be null.
    */
   public static CloudDatabase getInstance(final Context context) {
      final CloudRepository instance = CloudRepository.INSTANCE;
      instance.getClass();
      String s;
      if (!CloudRepository.isCloudSyncEnabled()) {
         AnalyticsTracker.getInstance().getClass();
         if (AnalyticsTracker.isEnabled()) {
            s = PrefsProvider.INSTANCE.getUiPrefs(context).getString("UISettings_CloudLastLoggedUserId", (String)null);
         } else {
            s = instance.getUserId();
         }
      } else {
         s = instance.getUserId();
      }
      if (s == null) {
         return CloudDatabase.instance;
      }
      final CloudDatabase instance2 = CloudDatabase.instance;
      if (instance2 != null && instance2.userId.contentEquals(s)) {
         return CloudDatabase.instance;
      }
      final SQLiteOpenHelper instance3 = CloudDatabase.instance;
      if (instance3 != null) {
         instance3.close();
      }
      // one database per user, named after the user id
      final CloudDatabase database = new CloudDatabase(context.getApplicationContext(), s, null, 12);
      database.listeners = new HashMap<>();
      // The receiver is not exported, and updateItem and deleteRow set the package on their
      // intents, so the broadcast stays within the app.
      ContextCompat.registerReceiver(context.getApplicationContext(), new ChangeReceiver(database), new IntentFilter("DBUpdateBroadcast"), ContextCompat.RECEIVER_NOT_EXPORTED);
      database.userId = s;
      return CloudDatabase.instance = database;
   }

   /**
    * Upserts a sync state: an update keyed by the lower-cased name, and an insert that adds the
    * name when the update changes 0 rows. For example, a first write for "Foo" inserts name "foo"
    * with its change time and synced 1 or 0; later writes update that row. The broadcast carries
    * the name as given, not lower-cased.
    */
   public static void updateItem(final Context context, final ItemType itemType, final String s, final SyncState syncState) {
      final CloudDatabase instance = getInstance(context);
      if (instance != null) {
         try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("changed", syncState.changedTime);
            contentValues.put("synced", syncState.synced ? 1 : 0);
            if (instance.getWritableDatabase().update(itemType.toString(), contentValues, "name = ?", new String[] { s.toLowerCase() }) == 0) {
               contentValues.put("name", s.toLowerCase());
               instance.getWritableDatabase().insert(itemType.toString(), (String)null, contentValues);
            }
            final Intent intent = new Intent("DBUpdateBroadcast");
            intent.setPackage(context.getPackageName());
            final Bundle extras = new Bundle();
            extras.putString("CloudItemName", s);
            extras.putString("CloudItemType", itemType.name());
            extras.putBoolean("ISDelete", false);
            intent.putExtras(extras);
            context.getApplicationContext().sendBroadcast(intent);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Lower-cases the name like every other lookup, then broadcasts with ISDelete true so
    * ChangeReceiver calls onDeleted.
    */
   public final void deleteRow(final Context context, final ItemType itemType, final String s) {
      try {
         this.getWritableDatabase().delete(itemType.toString(), "name = ?", new String[] { s.toLowerCase() });
         final Intent intent = new Intent("DBUpdateBroadcast");
         intent.setPackage(context.getPackageName());
         final Bundle extras = new Bundle();
         extras.putString("CloudItemName", s);
         extras.putString("CloudItemType", itemType.name());
         extras.putBoolean("ISDelete", true);
         intent.putExtras(extras);
         context.getApplicationContext().sendBroadcast(intent);
      } catch (Exception e) {
         // failures are ignored
      }
   }

   /**
    * Reads only the first matching row, and any synced value above 0 counts as synced.
    */
   public final SyncState readItemState(final ItemType itemType, final String s) {
      final String string = itemType.toString();
      final String[] array = { "name", "changed", "synced" };
      final String[] array2 = { s.toLowerCase() };
      Cursor query = null;

      SyncState syncState = null;
      try {
         query = this.getWritableDatabase().query(string, array, "name = ?", array2, null, null, null);
         if (query != null && query.moveToNext()) {
            final int changedIndex = query.getColumnIndexOrThrow("changed");
            final int syncedIndex = query.getColumnIndexOrThrow("synced");
            final long changedTime = query.getLong(changedIndex);
            final int syncedFlag = query.getInt(syncedIndex);
            syncState = new SyncState(changedTime, syncedFlag > 0);
         }
      } catch (Exception e) {
         // a failed lookup is reported as no state
      } finally {
         if (query != null) {
            query.close();
         }
      }
      return syncState;
   }

   /**
    * Keeps a single status row with id 0, updating it or inserting it when no row exists yet.
    */
   public final void writeSyncStatus(final CloudSyncManager.ProgressState progressState) {
      try {
         final ContentValues contentValues = new ContentValues();
         contentValues.put("sync_status", progressState.getStatus().toString());
         if (this.getWritableDatabase().update("SyncStatusTable", contentValues, "id = ?", new String[] { "0" }) == 0) {
            contentValues.put("id", 0);
            this.getWritableDatabase().insert("SyncStatusTable", (String)null, contentValues);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
      final ItemType[] values = ItemType.all();
      // only the first six item types get a table
      for (int i = 0; i < 6; ++i) {
         sqLiteDatabase.execSQL("CREATE TABLE " + values[i].toString() + " (name TEXT PRIMARY KEY,changed UNSIGNED BIG INT,synced INT2)");
      }
      sqLiteDatabase.execSQL("CREATE TABLE SyncStatusTable (id INT PRIMARY KEY,sync_status TEXT)");
   }

   /**
    * A downgrade is handled like an upgrade: all tables are dropped and recreated, so stored sync
    * states are lost.
    */
   @Override
   public final void onDowngrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
      this.onUpgrade(sqLiteDatabase, n, n2);
   }

   @Override
   public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int version) {
      final ItemType[] values = ItemType.all();
      for (int i = 0; i < 6; ++i) {
         sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + values[i].toString());
      }
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS SyncStatusTable");
      sqLiteDatabase.setVersion(version);
      this.onCreate(sqLiteDatabase);
   }

   public CloudDatabase(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
      super(context, name, factory, version);
   }

   public interface ChangeListener {
      void onChanged();

      void onDeleted();
   }
}
