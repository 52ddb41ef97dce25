package com.mitazo.wristwear.pujieblack.ui.main;

/**
 * The customizer's store of the face being edited: its elements per display mode.
 */
public class ItemStore {

    /**
     * The face's two states, each with its own elements.
     */
    public enum DisplayMode {
        Interactive,
        Ambient
    }
}
