// Stand-in for Play services' Wearable Node: one device of the data layer (the phone or the watch).
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
