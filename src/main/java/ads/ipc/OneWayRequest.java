/*
 * Marks a request as one-way. The dispatcher sends a true "oneWay" flag, and the only reply
 * accepted is an acknowledgement. A reply with "ack" true completes the request with null;
 * anything else, including a missing key, fails it.
 */
package ads.ipc;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.zzt;

/**
 * Adds no state to IpcRequest; only the one-way flag and reply handling differ.
 */
public final class OneWayRequest extends IpcRequest {
    public OneWayRequest(int i, int i2, Bundle bundle) {
        super(i, i2, bundle);
    }

    @Override // M3.IpcRequest
    public final boolean isOneWay() {
        return true;
    }

    @Override // M3.IpcRequest
    public final void handleReply(Bundle bundle) {
        if (bundle.getBoolean("ack", false)) {
            complete(null);
        } else {
            fail(new zzt("Invalid response to one way request", null));
        }
    }
}
