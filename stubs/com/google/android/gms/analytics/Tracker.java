// Stand-in for Play services' analytics Tracker: keeps the hits it is sent, in order.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final String propertyId;
    public final List<Map<String, String>> sent = new ArrayList<>();

    Tracker(String propertyId) {
        this.propertyId = propertyId;
    }

    public void send(Map<String, String> hit) {
        sent.add(hit);
    }
}
