package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import layouts.EmptyContainerBinding;
import views.SplashBinding;

/**
 * The views of activity_mitazo_customizer: the drawer, the fragment container, the empty
 * container, the full-screen image, the navigation view and the splash.
 */
public final class MainBinding {
    public final DrawerLayout root;
    public final FrameLayout container;
    public final DrawerLayout drawerLayout;
    public final EmptyContainerBinding emptyContainer;
    public final ImageView fullImage;
    public final NavigationView navigationView;
    public final SplashBinding splash;

    public MainBinding(DrawerLayout root, FrameLayout container, DrawerLayout drawerLayout, EmptyContainerBinding emptyContainer, ImageView fullImage, NavigationView navigationView, SplashBinding splash) {
        this.root = root;
        this.container = container;
        this.drawerLayout = drawerLayout;
        this.emptyContainer = emptyContainer;
        this.fullImage = fullImage;
        this.navigationView = navigationView;
        this.splash = splash;
    }
}
