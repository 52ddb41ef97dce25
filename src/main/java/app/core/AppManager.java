package app.core;

import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;

/**
 * Gives an element row the store of the face it edits.
 */
public interface AppManager {
    ItemStore getItemStore();

    default ItemStore getStore() {
        return getItemStore();
    }

    /** The same store as the face's editing session (the colour panel's name for it). */
    default ItemStore getSession() {
        return getItemStore();
    }

    /** The same store as the colour panel's selector applies its picks to. */
    default ItemStore getController() {
        return getItemStore();
    }
}
