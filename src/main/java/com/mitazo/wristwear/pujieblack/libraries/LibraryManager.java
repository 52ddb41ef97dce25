package com.mitazo.wristwear.pujieblack.libraries;

import app.preset.WatchPartLibrary;

/** The library screen as its part rows see it. */
public final class LibraryManager {

    /** A part row was picked (its last-used time is saved first). */
    public interface LibraryCallback {
        void onUsed(WatchPartLibrary.LibraryPart part);
    }
}
