/*
 * Turns a JSON search response into a list of SearchResults.SearchHit entries and shows them in
 * the fragment reached through the callback's target chain. Each entry under hits.hits contributes
 * its _id and the name inside _source. A non-empty list hides the message view and refreshes the
 * section list on the recycler view; an empty one shows the icon and a no-match message instead.
 */
package app.cloud;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.TaskDispatcher;
import app.dispatch.MultiCallback;
import app.listeners.AcknowledgementFragment;
import app.listeners.CallbackDispatcher;
import app.ui.ContainerView;
import com.android.volley.Response;

public final class SearchResponseListener implements Response.Listener<JSONObject> {

    public final MultiCallback callback;

    public SearchResponseListener(MultiCallback multiCallback) {
        this.callback = multiCallback;
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        // extra must be a Context and target a MultiCallback whose own target is an
        // AcknowledgementFragment.
        MultiCallback multiCallback = this.callback;
        SearchManager.getInstance((Context) multiCallback.extra);
        // Hits added before a malformed entry stay in the list, since the JSONException only ends
        // the loop and is printed.
        ArrayList list = new ArrayList<>();
        try {
            JSONObject hits = jSONObject.optJSONObject("hits");
            // A response without a top-level hits object leaves the list empty and falls through
            // to the no-match message.
            if (hits != null) {
                JSONArray jsonArray = hits.getJSONArray("hits");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.getString("_id");
                    String name = jsonObject.getJSONObject("_source").getString("name");
                    SearchResults.SearchHit searchHit = new SearchResults.SearchHit();
                    searchHit.id = id;
                    searchHit.name = name;
                    list.add(searchHit);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AcknowledgementFragment acknowledgementFragment = (AcknowledgementFragment) ((app.listeners.MultiCallback) multiCallback.target).target;
        if (list.size() > 0) {
            // 8 is View.GONE, hiding the message view so only the refreshed results remain.
            acknowledgementFragment.messageView.setRootVisibility(8);
            acknowledgementFragment.sectionList.update(acknowledgementFragment.binding.recyclerView, new TaskDispatcher(list, 3), new CallbackDispatcher(list, 0), true);
        } else {
            ContainerView container = acknowledgementFragment.messageView.binding;
            // 0 is View.VISIBLE; the icon and message are shown before the text is set and the
            // content displayed.
            container.icon.setVisibility(0);
            container.message.setVisibility(0);
            acknowledgementFragment.messageView.setMessage("We could not find any designers which match your query, please try again");
            acknowledgementFragment.messageView.showContent();
        }
    }
}
