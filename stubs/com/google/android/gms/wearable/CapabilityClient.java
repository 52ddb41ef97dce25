// Stand-in for Play services' Wearable CapabilityClient: which connected node offers a capability,
// from the capabilities a node adds and those declared in res/values (see DataLayer).
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CapabilityClient {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;
    public static final int FILTER_LITERAL = 0;
    public static final int FILTER_PREFIX = 1;

    public interface OnCapabilityChangedListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    final String node;

    CapabilityClient(Context context) {
        node = DataLayer.get().attach(context);
    }

    public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) {
        return Tasks.forResult(DataLayer.get().capability(node, capability));
    }

    public Task<Void> addLocalCapability(String capability) {
        DataLayer.get().addCapability(node, capability);
        return Tasks.forResult(null);
    }

    public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) {
        DataLayer.get().addCapabilityListener(node, listener, Uri.parse("wear://*/" + capability), FILTER_LITERAL);
        return Tasks.forResult(null);
    }

    public Task<Void> addListener(OnCapabilityChangedListener listener, Uri uri, int filterType) {
        DataLayer.get().addCapabilityListener(node, listener, uri, filterType);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnCapabilityChangedListener listener) {
        return Tasks.forResult(DataLayer.get().removeListener(listener));
    }
}
