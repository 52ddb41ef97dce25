/*
 * When a page transition animation ends, swaps the title icon for a left chevron with a new click
 * handler and jumps the pager forward one page without scrolling. It then refreshes navigation and
 * layout and fades the pager back in. Once the dialog's slide-in finishes, it fades in the
 * purchase button.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;

import app.easing.ui.BaseBottomSheetDialog;

public final class PageAnimationEndListener extends AnimatorListenerAdapter {
    public final PremiumDialog dialog;

    public PageAnimationEndListener(PremiumDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ClickDispatcher2 listener = new ClickDispatcher2(this, 2);
        this.dialog.setIconAction(R.drawable.chevron_left, listener);
        // Moves exactly one page on from the current one; passing false makes ViewPager2 jump
        // without its smooth-scroll animation.
        final int currentItem = ((ViewPager2) this.dialog.pagerBinding.viewPager).getCurrentItem() + 1;
        ((ViewPager2) this.dialog.pagerBinding.viewPager).setCurrentItem(currentItem, false);
        this.dialog.updateNavigation();
        this.dialog.pagerBinding.content.requestLayout();
        this.dialog.updateLayout();
        BaseBottomSheetDialog.animateDecelerate((ViewPager2) this.dialog.pagerBinding.viewPager).alpha(1.0f);
        this.dialog.fadeSlideIn(true, new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(final Animator animator) {
                BaseBottomSheetDialog.animateDecelerate((MaterialButton) PageAnimationEndListener.this.dialog.titleBarBinding.purchase).alpha(1.0f);
            }
        });
    }
}
