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
import app.listeners.ResultRelay;
import app.ui.ContainerView;
import measurement.JsonHelper;
import network.ChildCallbackHost;

public final class SearchResponseListener implements ChildCallbackHost.ResponseListener<JSONObject> {

    public final MultiCallback callback;

    public SearchResponseListener(MultiCallback multiCallback) {
        this.callback = multiCallback;
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        // extra must be a Context and target a ResultRelay whose own target is an
        // AcknowledgementFragment.
        MultiCallback multiCallback = this.callback;
        SearchManager.getInstance((Context) multiCallback.extra);
        ArrayList list = new ArrayList<>();
        // A parse error keeps the hits read so far; a missing "hits" object gives an empty list.
        try {
            JSONObject hits = JsonHelper.optObject(jSONObject, "hits", null);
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
        AcknowledgementFragment acknowledgementFragment = (AcknowledgementFragment) ((ResultRelay) multiCallback.target).target;
        // Any results hide the message view and show the list; no results show the not-found
        // message.
        if (list.size() > 0) {
            acknowledgementFragment.messageView.setState(8);
            acknowledgementFragment.sectionList.update(acknowledgementFragment.binding.recyclerView, new TaskDispatcher(list, 3), new CallbackDispatcher(list, 0), true);
        } else {
            ContainerView container = acknowledgementFragment.messageView.container;
            container.primaryView.setVisibility(0);
            container.secondaryView.setVisibility(0);
            acknowledgementFragment.messageView.showMessage("We could not find any designers which match your query, please try again");
            acknowledgementFragment.messageView.hide();
        }
    }
}
