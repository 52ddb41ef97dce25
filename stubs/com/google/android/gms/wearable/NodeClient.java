// Stand-in for Play services' Wearable NodeClient: the local node and the connected one (see
// DataLayer).
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class NodeClient {
    final String node;

    NodeClient(Context context) {
        node = DataLayer.get().attach(context);
    }

    public Task<List<Node>> getConnectedNodes() {
        return Tasks.forResult(DataLayer.get().connectedNodes(node));
    }

    public Task<Node> getLocalNode() {
        return Tasks.forResult(new DataLayer.NodeImpl(node));
    }
}
