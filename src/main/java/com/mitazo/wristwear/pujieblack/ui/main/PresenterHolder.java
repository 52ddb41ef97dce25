/*
 * Keeps a single non-null reference to the owning CustomizerFragment, set once in the constructor.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import androidx.annotation.NonNull;

public final class PresenterHolder {

//#region Fields

    @NonNull
    public final CustomizerFragment owner;

//#endregion

//#region Constructors

    public PresenterHolder(@NonNull CustomizerFragment owner) {
        this.owner = owner;
    }

//#endregion

}
