package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

/** Views of fragment_user_profile, a designer's profile screen. */
public final class UserProfileBinding implements ViewBinding {
    public final CoordinatorLayout root;
    /** The ad row, hidden when no ad is shown. */
    public final LinearLayout container;
    public final MaterialCardView adHolder;
    public final AppBarLayout appBar;
    public final FloatingActionButton favouriteButton;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final LinearLayout parallaxView;
    public final TabLayout tabs;
    public final MaterialToolbar toolbar;
    public final TextView bioText;
    public final TextView infoText;
    public final TextView nameText;
    public final CircleOutlineImageView profileImage;
    public final ViewPager viewPager;

    public UserProfileBinding(CoordinatorLayout root, LinearLayout container, MaterialCardView adHolder, AppBarLayout appBar,
            FloatingActionButton favouriteButton, CollapsingToolbarLayout collapsingToolbar, LinearLayout parallaxView,
            TabLayout tabs, MaterialToolbar toolbar, TextView bioText, TextView infoText, TextView nameText,
            CircleOutlineImageView profileImage, ViewPager viewPager) {
        this.root = root;
        this.container = container;
        this.adHolder = adHolder;
        this.appBar = appBar;
        this.favouriteButton = favouriteButton;
        this.collapsingToolbar = collapsingToolbar;
        this.parallaxView = parallaxView;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.bioText = bioText;
        this.infoText = infoText;
        this.nameText = nameText;
        this.profileImage = profileImage;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
