package com.mitazo.wristwear.pujielib;

import android.content.Context;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;

/**
 * The data layer as one listener service sees it: its context, data and message clients.
 */
public class DataLayerClient {
    public final Context context;
    public final DataClient dataClient;
    public final MessageClient messageClient;

    public DataLayerClient(Context context) {
        this.context = context;
        this.dataClient = Wearable.getDataClient(context);
        this.messageClient = Wearable.getMessageClient(context);
    }

    /** Sends the text (UTF-8) on the path to every connected node. */
    public void sendMessage(String path, String text) {
        Wearable.getNodeClient(context).getConnectedNodes().addOnSuccessListener(nodes -> {
            for (Node node : nodes) {
                messageClient.sendMessage(node.getId(), path, text.getBytes(StandardCharsets.UTF_8));
            }
        });
    }
}
