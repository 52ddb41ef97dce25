/*
 * Holds the filters for a design search: free text split into lowercase words, selected tags with
 * a title, and four flags for which sources to include. fromJson builds a query from a JSON
 * object, defaulting every flag to true and the tags to an empty list.
 */
package app.cloud;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import json.JsonUtils;

public final class SearchQuery {
    public boolean includeLocal;
    public boolean includePending;
    public boolean includePrivate;
    public boolean includePublic;
    public String[] searchWords;
    public String searchText;
    public List<String> selectedTags;
    public String selectedTagTitle;

    /**
     * Splits on single spaces and lowercases with the default locale, so "Red  Dial" gives red, an
     * empty word and dial. A null text leaves the previous searchWords in place.
     */
    public final void setSearchText(String text) {
        searchText = text;
        if (text != null) {
            searchWords = text.split(" ");
            for (int i = 0; i < searchWords.length; i++) {
                searchWords[i] = searchWords[i].toLowerCase();
            }
        }
    }

    public static SearchQuery fromJson(JSONObject json) {
        SearchQuery result = new SearchQuery();
        result.setSearchText(JsonUtils.getString(json, "search-text", null));
        result.selectedTags = JsonUtils.getStringList(json, "selected-tags", new ArrayList<String>());
        result.selectedTagTitle = JsonUtils.getString(json, "selected-tag-title", null);

        result.includePublic = JsonUtils.getBoolean(json, "public", true);
        result.includePrivate = JsonUtils.getBoolean(json, "private", true);
        result.includePending = JsonUtils.getBoolean(json, "pending", true);
        result.includeLocal = JsonUtils.getBoolean(json, "local", true);
        return result;
    }
}
