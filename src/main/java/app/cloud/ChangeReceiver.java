/*
 * Receives the DBUpdateBroadcast intents that CloudDatabase sends after a row is written or
 * deleted. It fans each one out to every non-null ChangeListener of that database, calling
 * onDeleted when ISDelete is true and onChanged otherwise.
 */
package app.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.ItemType;

import java.util.Iterator;

public final class ChangeReceiver extends BroadcastReceiver  {
   public final CloudDatabase database;

   public ChangeReceiver(final CloudDatabase database) {
      this.database = database;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      // valueOf throws for a missing or unknown type extra, so such an intent never reaches the
      // listeners.
      ItemType.valueOf(intent.getStringExtra("CloudItemType"));
      intent.getStringExtra("CloudItemName");
      final boolean isDelete = intent.getBooleanExtra("ISDelete", false);
      final Iterator<CloudDatabase.ChangeListener> iterator = this.database.listeners.values().iterator();
      while (iterator.hasNext()) {
         final CloudDatabase.ChangeListener changeListener = iterator.next();
         if (changeListener != null) {
            if (isDelete) {
               changeListener.onDeleted();
            }
            else {
               changeListener.onChanged();
            }
         }
      }
   }
}
