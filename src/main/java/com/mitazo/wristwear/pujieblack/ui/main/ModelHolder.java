/*
 * Holds one non-null reference to the owning CustomizerFragment, fixed at construction and never
 * reassigned.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import androidx.annotation.NonNull;

public final class ModelHolder {

//#region Fields

    @NonNull
    public final CustomizerFragment owner;

//#endregion

//#region Constructors

    public ModelHolder(@NonNull CustomizerFragment owner) {
        this.owner = owner;
    }

//#endregion

}
