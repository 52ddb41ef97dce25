/*
 * Turns wearable data changes into a single local "newdata" broadcast that carries the
 * UISettings_WearableIsAwake value. Deleted items are ignored. Only a positive value from a
 * changed item causes the broadcast.
 */
package com.mitazo.wristwear.pujielib;

import android.content.Intent;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;

import watchface.settings.SettingKey;

public class DataRequestListener extends WearableListenerService {
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);

        try {
            boolean displayLayoutChangedToast = false;

            Intent newDataIntent = new Intent("com.mitazo.wristwear.pujieblack.newdata");
            for (DataEvent event : dataEvents) {
                // Deleted items carry no data map to read, so they are skipped.
                if (event.getType() == DataEvent.TYPE_DELETED) {
                    continue;
                } else if (event.getType() == DataEvent.TYPE_CHANGED) {
                    // A data map without this key reads as 0, which the check below rejects.
                    int BatteryLevel = DataMapItem.fromDataItem(event.getDataItem()).getDataMap().getInt(SettingKey.UISettings_WearableIsAwake.toString());
                    if (BatteryLevel>0) {
                        // All events write the same extra key, so when several qualify, the last
                        // positive value wins.
                        newDataIntent.putExtra(SettingKey.UISettings_WearableIsAwake.toString(), BatteryLevel);
                        displayLayoutChangedToast = true;
                    }
                }
            }

            // The broadcast goes out once per batch, and only if some event supplied a positive
            // value.
            if (displayLayoutChangedToast) {
                sendBroadcast(newDataIntent);
            }
        }
        catch (Exception e) {
        }
    }
}
