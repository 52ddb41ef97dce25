/*
 * Fades the profile's parallax header as the app bar collapses.
 */
package app.dispatch;

import com.google.android.material.appbar.AppBarLayout;

public final class ParallaxFadeListener implements AppBarLayout.OnOffsetChangedListener {
    public final UserProfileFragment owner;

    public ParallaxFadeListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The bar's y runs from zero down to minus the scroll range, so y = -150 with range 300
        // gives a fraction of -0.5 and an alpha of 0.5.
        float fraction = appBarLayout.getY() / appBarLayout.getTotalScrollRange();
        owner.binding.parallaxView.setAlpha(1.0F - fraction * -1.0F);
    }
}
