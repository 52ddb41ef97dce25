// Stand-in for Play services' Wearable DataMapItem: reads the DataMap of a data item.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataMapItem {
    private final Uri uri;
    private final DataMap dataMap;

    private DataMapItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        if (dataItem == null) {
            throw new NullPointerException("dataItem must not be null");
        }
        if (!(dataItem instanceof DataLayer.StoredItem)) {
            throw new IllegalStateException("Cannot create DataMapItem from a DataItem that wasn't made with DataMapItem.");
        }
        return new DataMapItem(dataItem.getUri(), ((DataLayer.StoredItem) dataItem).map.copy());
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public Uri getUri() {
        return uri;
    }
}
