/*
 * Flips an item's favorite state for a user. It receives the current state, toggles the item's
 * name in the user's cached list, writes the change through CloudRepository.setFavorite, and on
 * success clears the repository cache and reports the new state.
 */
package app.cloud;

import app.callback.ResultCallback;

import java.util.HashMap;

public final class FavoriteToggleCallback extends ResultCallback {
    public final UserProfile user;
    public final String listName;
    public final CloudItem item;
    public final ResultCallback callback;
    public final CloudRepository repository;

    public FavoriteToggleCallback(CloudRepository repository, UserProfile userProfile, String str, CloudItem cloudItem, ResultCallback resultCallback) {
        super(20);
        this.repository = repository;
        this.user = userProfile;
        this.listName = str;
        this.item = cloudItem;
        this.callback = resultCallback;
    }

    @Override
    public final void onError(Exception exc) {
        this.callback.onError(exc);
    }

    @Override
    public final void onSuccess(Object obj) {
        // obj must be a non-null Boolean holding whether the item was a favorite before the
        // toggle.
        boolean wasFavorite = (Boolean) obj;
        UserProfile userProfile = this.user;
        HashMap extras = userProfile.extras;
        // The user's extras must hold a CacheHolder under listName, otherwise the cache access
        // below throws NullPointerException.
        CacheHolder cacheHolder = (CacheHolder) extras.get(this.listName);
        CloudItem cloudItem = this.item;
        String itemName = cloudItem.getName();
        // Toggle the local cache entry before writing the change
        if (cacheHolder.cache.containsKey(itemName)) {
            cacheHolder.cache.remove(itemName);
        } else {
            cacheHolder.cache.put(itemName, Boolean.TRUE);
        }
        ResultCallback updateCallback = new ResultCallback(19) {
            @Override
            public final void onError(String message) {
                // The write's error message is wrapped in a new Exception for the caller.
                FavoriteToggleCallback.this.callback.onError(new Exception(message));
            }

            @Override
            public final void onSuccess() {
                FavoriteToggleCallback.this.repository.invalidateCache();
                // Reports the state after the toggle; example: wasFavorite true gives false.
                FavoriteToggleCallback.this.callback.onSuccess(Boolean.valueOf(!wasFavorite));
            }
        };
        CloudRepository.setFavorite(this.listName, userProfile, cloudItem, wasFavorite, updateCallback);
    }
}
