// Stand-in for Firebase Analytics: keeps the events it is sent, in order.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    public static class Event {
        public static final String PURCHASE = "purchase";
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";
        public static final String CURRENCY = "currency";
        public static final String PROMOTION_NAME = "promotion_name";
    }

    private static FirebaseAnalytics instance;
    public final List<Bundle> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle event = new Bundle(params == null ? new Bundle() : params);
        event.putString("event_name", name);
        synchronized (events) {
            events.add(event);
        }
    }
}
