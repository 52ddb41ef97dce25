package wearsync;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

/** A data item for the watch: its path and values, sent as an urgent Wearable data item. */
public final class DataRequest {
    public final String path;
    public final DataItemMap dataMap = new DataItemMap();

    private DataRequest(String path) {
        this.path = path;
    }

    public static DataRequest create(String path) {
        return new DataRequest(path);
    }

    /** The Wearable request that carries this item. */
    public PutDataRequest asPutDataRequest() {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        dataMap.writeTo(request.getDataMap());
        return request.setUrgent().asPutDataRequest();
    }
}
