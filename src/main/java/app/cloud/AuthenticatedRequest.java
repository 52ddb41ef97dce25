package app.cloud;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

public final class AuthenticatedRequest extends p2.g_2 {
    public AuthenticatedRequest(String url, o2.j_2.a_2 responseListener, ImageRequestListener errorListener) {
        super(url, responseListener, errorListener);
    }

    /**
     * These headers are sent with every request built from this class.
     */
    @Override
    public final Map<String, String> i() {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Type", "application/json; charset=UTF-8");
        // Flag 0 is Base64.DEFAULT, which also appends a line break to the encoded text.
        hashMap.put("Authorization", "Basic " + Base64.encodeToString("client:YOUR_CLIENT_SECRET".getBytes(), 0));
        return hashMap;
    }
}
