/*
 * When the send-target dialog fires, slides the host's slide view off the right edge of the screen
 * and hands over to SlideBackListener to bring it back.
 */
package app.dispatch;

import android.view.animation.AnticipateInterpolator;

import app.ui.picker.DialogHelper;

public final class SlideInCallback implements DialogHelper.SimpleCallback {
    public final AnimatedCallback owner;

    public SlideInCallback(AnimatedCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onTriggered() {
        final int[] location = new int[2];
        owner.owner.binding.slideView.getLocationOnScreen(location);
        if (owner.owner.getContext() != null) {
            // Translating by display width minus the view's screen x puts its left edge at the
            // screen's right edge, e.g. 1080 - 40 = 1040; with no context the view stays put.
            final int width = owner.owner.getContext().getResources().getDisplayMetrics().widthPixels;
            owner.owner.binding.slideView.animate()
                    .setDuration(300)
                    .setInterpolator(new AnticipateInterpolator())
                    .translationX(width - location[0])
                    .setListener(new SlideBackListener(this));
        }
    }
}
