package app.dispatch;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.TaskDispatcher;
import app.cloud.SearchResults;
import app.listeners.AcknowledgementFragment;
import app.listeners.CallbackDispatcher;
import app.listeners.MultiCallback;

/**
 * Answer of the designer search of the acknowledgement sheet (kind 2): lists the designers found,
 * or says that none matched. target is the sheet's MultiCallback, whose target is the sheet.
 */
public final class DispatchCallback implements Response.Listener<JSONObject> {
    public final int kind;
    public final Object target;
    public final Context context;

    public DispatchCallback(int kind, Object target, Context context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        ArrayList<SearchResults.SearchHit> list = new ArrayList<>();
        // A parse error keeps the hits read so far; a missing "hits" object gives an empty list.
        try {
            JSONObject hits = response.optJSONObject("hits");
            if (hits != null) {
                JSONArray array = hits.getJSONArray("hits");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject hit = array.getJSONObject(i);
                    SearchResults.SearchHit searchHit = new SearchResults.SearchHit();
                    searchHit.id = hit.getString("_id");
                    searchHit.name = hit.getJSONObject("_source").getString("name");
                    list.add(searchHit);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AcknowledgementFragment sheet = (AcknowledgementFragment) ((MultiCallback) target).target;
        if (list.size() > 0) {
            sheet.messageView.setRootVisibility(View.GONE);
            sheet.sectionList.update(sheet.binding.recyclerView, new TaskDispatcher(list, 3), new CallbackDispatcher(list, 0), true);
        } else {
            sheet.messageView.setMessage("We could not find any designers which match your query, please try again");
            sheet.messageView.showContent();
        }
    }
}
