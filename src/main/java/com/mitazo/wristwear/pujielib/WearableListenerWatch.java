/*
 * Receives data-layer events on the watch and passes each changed item's DataMap to
 * DataUtils.handleDataItem with a shared DataLayerClient. Items that the handler does not consume
 * trigger a "newdata" broadcast. Deleted items are ignored.
 */
package com.mitazo.wristwear.pujielib;

import android.content.Intent;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;

public class WearableListenerWatch extends WearableListenerService {
    public DataLayerClient helper;

    /**
     * Creates the client on first use and reuses it for later events.
     */
    private DataLayerClient getHelper() {
        if (helper==null) {
            helper = new DataLayerClient(this);
        }
        return helper;
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);
        for (DataEvent event : dataEvents) {
            if (event.getType()==DataEvent.TYPE_DELETED) {
                // do nothing
            } else
            if (event.getType()==DataEvent.TYPE_CHANGED) {
                DataMap item = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                // A false result means the item was not handled here, so other components are told
                // through the broadcast below.
                boolean consumed=DataUtils.handleDataItem(getHelper(),item, true);
                if (consumed==false) {
                    // The intent carries no extras and only signals that new data arrived.
                    Intent intent = new Intent("com.mitazo.wristwear.pujieblack.newdata");
                    sendBroadcast(intent);
                }
            }
        }
    }
}
