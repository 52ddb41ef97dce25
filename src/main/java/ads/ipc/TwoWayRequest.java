/*
 * Marks a request that expects a reply payload: the dispatcher sends "oneWay" as false. The
 * reply's "data" Bundle completes the request, with Bundle.EMPTY when the key is absent, so the
 * result is never null.
 */
package ads.ipc;

import android.os.Bundle;

public final class TwoWayRequest extends IpcRequest {
    public TwoWayRequest(int i, int i2, Bundle bundle) {
        super(i, i2, bundle);
    }

    @Override // M3.IpcRequest
    public final boolean isOneWay() {
        return false;
    }

    @Override // M3.IpcRequest
    public final void handleReply(Bundle bundle) {
        Bundle bundle2 = bundle.getBundle("data");
        complete(bundle2 == null ? Bundle.EMPTY : bundle2);
    }
}
