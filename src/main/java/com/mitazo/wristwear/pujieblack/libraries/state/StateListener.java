package com.mitazo.wristwear.pujieblack.libraries.state;

import app.preset.WatchPartLibrary;

/** A part row's design button: the part is to be opened in the designer. */
public interface StateListener {
    void onStateChanged(WatchPartLibrary.LibraryPart part);
}
