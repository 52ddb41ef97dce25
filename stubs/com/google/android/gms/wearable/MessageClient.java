// Stand-in for Play services' Wearable MessageClient: sends messages to the other program's node in
// this process and registers listeners for messages (see DataLayer).
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {
    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    final String node;

    MessageClient(Context context) {
        node = DataLayer.get().attach(context);
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        int requestId = DataLayer.get().send(node, nodeId, path, data);
        if (requestId < 0) {
            return Tasks.forException(new IllegalStateException("Target node not connected: " + nodeId));
        }
        return Tasks.forResult(requestId);
    }

    public Task<Void> addListener(OnMessageReceivedListener listener) {
        DataLayer.get().addMessageListener(node, listener, null, 0);
        return Tasks.forResult(null);
    }

    public Task<Void> addListener(OnMessageReceivedListener listener, Uri uri, int filterType) {
        DataLayer.get().addMessageListener(node, listener, uri, filterType);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
        return Tasks.forResult(DataLayer.get().removeListener(listener));
    }
}
