package com.mitazo.wristwear.pujiewatchlib.helpers;

import android.content.Context;

/** The files the phone program keeps in the library folder (the web-font favourites) and access to them. */
public final class StorageSync {

    public enum StorageKey {
        StorageWebFontFavourites
    }

    /** Told whether the stored file can be read now. */
    public interface LoadCallback {
        void onLoaded(boolean loaded);
    }

    public static final StorageSync instance = new StorageSync();

    /** Whether the stored files can be read: the library folder is chosen and still granted. */
    public static boolean isLoaded(Context context) {
        return DeviceUtil.hasStorageAccess(context);
    }

    /** Asks for the library folder the key's file lives in, then tells the callback whether it can be read. */
    public void load(ScreenMetrics activity, StorageKey key, LoadCallback callback) {
        DeviceUtil.instance.requestPermission(activity, DeviceUtil.PermissionRequest.StorageSaveFonts, true, callback::onLoaded);
    }
}
