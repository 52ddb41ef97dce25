// Stand-in for Play services' Wearable DataClient: puts data items into the in-process data layer
// and registers listeners for their changes (see DataLayer).
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class DataClient {
    public static final int FILTER_LITERAL = 0;
    public static final int FILTER_PREFIX = 1;

    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public static class GetFdForAssetResponse {
        private final byte[] data;

        GetFdForAssetResponse(byte[] data) {
            this.data = data;
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(data);
        }
    }

    final String node;

    DataClient(Context context) {
        node = DataLayer.get().attach(context);
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        return Tasks.forResult(DataLayer.get().put(node, request));
    }

    public Task<List<DataItem>> getDataItems(Uri uri) {
        return Tasks.forResult(DataLayer.get().itemsAt(uri));
    }

    public Task<Integer> deleteDataItems(Uri uri) {
        return Tasks.forResult(DataLayer.get().delete(uri));
    }

    public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
        byte[] data = DataLayer.get().assetBytes(asset);
        if (data == null) {
            return Tasks.forException(new IllegalStateException("Asset not found: " + asset.getDigest()));
        }
        return Tasks.forResult(new GetFdForAssetResponse(data));
    }

    public Task<Void> addListener(OnDataChangedListener listener) {
        DataLayer.get().addDataListener(node, listener, null, FILTER_LITERAL);
        return Tasks.forResult(null);
    }

    public Task<Void> addListener(OnDataChangedListener listener, Uri uri, int filterType) {
        DataLayer.get().addDataListener(node, listener, uri, filterType);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnDataChangedListener listener) {
        return Tasks.forResult(DataLayer.get().removeListener(listener));
    }
}
