/*
 * Runs when a preceding animation ends and switches a list sheet into the state for adding one
 * element type. It titles the sheet after that type, slides content in with the flag true, replays
 * the list animation in mode 1 and fades the list in. The primary button's fade waits for the
 * slide-in to end through the inner listener.
 */
package app.easing.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.shape.ElementType2;
import app.shape.ElementTypes;

public final class AddIndicatorAnimListener extends AnimatorListenerAdapter {
    public final ListSheetDialog dialog;
    public final ElementType2 elementType;

    public AddIndicatorAnimListener(ListSheetDialog dialog, ElementType2 elementType) {
        this.dialog = dialog;
        this.elementType = elementType;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        StringBuilder sb = new StringBuilder();
        sb.append("Add ");
        // The whole display name is lowercased, so a name of "Hour Hand" yields the title "Add
        // hour hand".
        sb.append(ElementTypes.getDisplayName(this.elementType).toLowerCase());
        ListSheetDialog listSheetDialog = this.dialog;
        listSheetDialog.setTitleText(sb.toString());
        listSheetDialog.fadeSlideIn(true, new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                BaseBottomSheetDialog.animateDecelerate((MaterialButton) AddIndicatorAnimListener.this.dialog.titleBarBinding.primaryButton).alpha(1.0F);
            }
        });
        // Mode 1 here and mode 0 in the add-element listener are the only differences in how the
        // list animation is replayed between the two listeners.
        listSheetDialog.animateList((RecyclerView) listSheetDialog.listBinding.recyclerView, 1);
        BaseBottomSheetDialog.animateDecelerate((RecyclerView) listSheetDialog.listBinding.recyclerView).alpha(1.0F);
    }
}
