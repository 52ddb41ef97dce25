package com.mitazo.wristwear.pujielib;

/** Holds the one IconPack reader of the app. */
public final class IconPackProvider {
    private static IconPack instance;

    public static synchronized IconPack getInstance() {
        if (instance == null) {
            instance = new IconPack();
        }
        return instance;
    }
}
