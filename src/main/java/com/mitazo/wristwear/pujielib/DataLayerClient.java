package com.mitazo.wristwear.pujielib;

import android.content.Context;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.Wearable;

/**
 * The data layer as one listener service sees it: its context and data client.
 */
public class DataLayerClient {
    public final Context context;
    public final DataClient dataClient;

    public DataLayerClient(Context context) {
        this.context = context;
        this.dataClient = Wearable.getDataClient(context);
    }
}
