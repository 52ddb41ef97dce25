/*
 * Reads the saved sort order for a cloud list from the CloudStatePreferences store, falling back
 * to a default ValueHolder.
 */
package app.cloud.actions;

import app.cloud.CloudRequestType;
import app.cloud.ValueHolder;
import app.common.ItemType;
import json.JsonUtils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SortPreferences {

	public static final String[] infoKeys = new String[] {
			"InfoLongPressing",
			"InfoTrash",
			"InfoMyItems",
			"TrialInfo",
	};

	public static ValueHolder loadSortPreferences(FragmentActivity activity, CloudRequestType requestType,
												  ItemType cloudItem) {
		// One entry per request type and item type: the key is "Sorting" followed by both names,
		// with the item part empty when cloudItem is null.
		String key = "Sorting" + requestType.toString()
				+ (cloudItem != null ? cloudItem.toString() : "");

		String savedSortPrefs = null;
		if (activity != null) {
			savedSortPrefs = activity.getSharedPreferences("CloudStatePreferences",
					Context.MODE_PRIVATE).getString(key, null);
			if (savedSortPrefs != null) {
				try {
					final JSONObject jsonObject = new JSONObject(savedSortPrefs);
					ValueHolder value = new ValueHolder();
					value.ascending = JsonUtils.optBoolean(jsonObject, "ascending", false);
					// Missing fields give ascending false and the ByDate metric.
					value.metric = ValueHolder.Metric.valueOf(JsonUtils.optString(jsonObject, "sort-key", "ByDate"));
					return value;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Reached on a null activity, no stored entry, or unparsable JSON.
		return new ValueHolder();
	}
}
