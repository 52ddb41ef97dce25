// Stand-in for Play services' Wearable DataItem: a stored item of the data layer (uri, map, assets).
package com.google.android.gms.wearable;

import android.net.Uri;

import java.util.Map;

public interface DataItem {
    Uri getUri();

    byte[] getData();

    Map<String, Asset> getAssets();
}
