package app.designer.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

/**
 * Ends the add button's shrink when the layer menu opens: the shrunk button leaves the toolbar.
 */
public final class AddButtonHideListener extends AnimatorListenerAdapter {
    public final MitazoWatchPartDesigner designer;

    public AddButtonHideListener(MitazoWatchPartDesigner designer) {
        this.designer = designer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        designer.binding.toolbar.addButton.setVisibility(View.GONE);
    }
}
