/*
 * Moves the toolbar background to the app bar's current vertical position each time the app bar
 * offset changes, so the background follows the app bar as it scrolls.
 */
package app.dispatch;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ActivityFragmentHost owner;
    public AppBarOffsetListener(ActivityFragmentHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        this.owner.binding.toolbarBackground.setTranslationY(appBarLayout.getY());
    }
}
