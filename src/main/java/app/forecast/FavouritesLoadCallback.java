package app.forecast;

import android.content.Context;

import com.mitazo.wristwear.pujiewatchlib.helpers.StorageSync;

/** Once the library folder can be read, reads the web-font favourites from it again. */
public final class FavouritesLoadCallback implements StorageSync.LoadCallback {
    public final FontManager fontManager;
    public final Context context;

    public FavouritesLoadCallback(FontManager fontManager, Context context) {
        this.fontManager = fontManager;
        this.context = context;
    }

    @Override
    public void onLoaded(boolean loaded) {
        if (loaded) {
            fontManager.favoriteFamilies = null;
            fontManager.loadFavorites(context);
        }
    }
}
