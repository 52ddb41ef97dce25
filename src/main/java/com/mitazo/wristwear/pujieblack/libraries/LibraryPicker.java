package com.mitazo.wristwear.pujieblack.libraries;

import app.watchface.ImageWatchView;

/** A screen that picks from the library (the Tasker preset picker) and hears about its items. */
public final class LibraryPicker {

    public interface Listener {
        void onItemPreviewLoaded(Object item, ImageWatchView watchView);

        void onItemShared(Object item);

        void onItemLongPressed(Object item);

        void onItemDeleted(Object item);

        void onItemSelected(Object item);

        void onBrowseRequested();
    }
}
