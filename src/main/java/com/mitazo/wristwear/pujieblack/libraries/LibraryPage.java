package com.mitazo.wristwear.pujieblack.libraries;

import app.preset.PresetItem;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;

import android.widget.ImageView;

/** A page of the library screen. */
public final class LibraryPage {

    /** What the screen does with a row's item; the rows reach it as their LibraryController. */
    public interface ItemActionListener extends LibraryFragment.LibraryController {
        void onItemDesign(WatchPartLibrary.LibraryPart item);

        void onRenameRequested(WatchPartLibrary.LibraryPart item);

        void onItemExported(PresetItem item);

        void onItemSelected(PresetItem item);

        void onItemChosen(PresetManager.StoredPreset item, ImageView sharedTarget);

        void onBrowseRequested();

        @Override
        default void onUsed(WatchPartLibrary.LibraryPart part) {
            onItemSelected(part);
        }

        @Override
        default void onStateChanged(WatchPartLibrary.LibraryPart part) {
            onItemDesign(part);
        }

        @Override
        default void onItemClick(WatchPartLibrary.LibraryPart part) {
            onItemExported(part);
        }
    }
}
