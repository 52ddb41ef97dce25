/*
 * Builds JSON requests to the cloud search service with fixed Basic credentials attached. The null
 * body makes each one a GET, and every request carries a JSON content type and the Authorization
 * header.
 */
package app.cloud;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class AuthenticatedRequest extends JsonObjectRequest {
    public AuthenticatedRequest(String url, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        // With a null JSON body, JsonObjectRequest picks GET, so any query data has to travel in
        // the URL.
        super(url, null, responseListener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Type", "application/json; charset=UTF-8");
        // Flag 2 is Base64.NO_WRAP: a header value may not hold a line break.
        hashMap.put("Authorization", "Basic " + Base64.encodeToString("client:YOUR_CLIENT_SECRET".getBytes(), 2));
        return hashMap;
    }
}
