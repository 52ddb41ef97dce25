/*
 * Chains an access check after a user profile loads: the loaded profile and the stored preset go
 * to CloudRepository's shared instance to verify access in the preset's collection, and the
 * resulting Boolean or any error is passed on to the favourite-toggle callback.
 */
package app.cloud;

import app.common.TypedCallback;
import app.cloud.card.FavouriteToggleCallback;
import app.callback.ResultCallback;

public final class ItemLoadCallback implements TypedCallback {
    public final Preset preset;
    public final FavouriteToggleCallback callback;

    public ItemLoadCallback(Preset preset, FavouriteToggleCallback favouriteToggleCallback) {
        this.preset = preset;
        this.callback = favouriteToggleCallback;
    }

    /**
     * Cancellation is ignored here and in the inner callback, so the toggle callback hears only
     * success or error.
     */
    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onError(Exception exc) {
        this.callback.onError(exc);
    }

    @Override
    public final void onSuccess(Object obj) {
        // obj must be a UserProfile; verifyAccess gets the collection name derived from the
        // preset's item type.
        UserProfile userProfile = (UserProfile) obj;
        CloudRepository instance = CloudRepository.instance;
        Preset preset = this.preset;
        instance.verifyAccess(preset.itemType.getCollectionName(), userProfile, preset, new ResultCallback(20) {
            @Override
            public final void onCancelled() {
            }

            @Override
            public final void onError(Exception exc) {
                ItemLoadCallback.this.callback.onError(exc);
            }

            @Override
            public final void onSuccess(Object result) {
                ItemLoadCallback.this.callback.onSuccess((Boolean) result);
            }
        });
    }
}
