/*
 * Builds and manages the main library screen for a ScreenMetrics activity. The constructor reads
 * the library kind and the LaunchParams from the launching intent. It then inflates and binds the
 * layout, picks a toolbar title and starts in the loading state. After that, setLoading switches
 * between the spinner and the content. setupTabs turns the screen from bottom navigation to tabs
 * once the pager's pages are known. The flag tabsInitialized, shared by both methods, decides
 * which of the two navigation bars shows when loading ends.
 */
package app.drawing;

import app.TaskDispatcher;
import app.listeners.CollectionViewTask;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.ui.ContainerView;
import app.ui.MainScreenBinding;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;

import java.util.Locale;

public final class LibraryScreen {
    public final MainScreenBinding binding;
    public final LoadingStateView loadingView;
    public final LibraryActivity.Options libraryOptions;
    public final LaunchParams launchParams;
    /**
     * Stays false until setupTabs runs. While false, a finished load shows the bottom navigation;
     * once true, it shows the tab row instead.
     */
    public boolean tabsInitialized;

    public LibraryScreen(ScreenMetrics activity) {
        LibraryActivity.Options options = new LibraryActivity.Options();
        options.fromMain = false;
        this.libraryOptions = options;
        LibraryActivity.LibraryKind defaultKind = LibraryActivity.LibraryKind.LocalLibrary;
        Intent intent = activity.getIntent();
        options.kind = defaultKind;
        if (intent != null) {
            if (intent.hasExtra("LibraryType")) {
                // The extra must hold an exact constant name, such as the one written by
                // NavigationHelper.openLibrary; any other string makes valueOf throw
                // IllegalArgumentException.
                options.kind = LibraryActivity.LibraryKind.valueOf(intent.getStringExtra("LibraryType"));
            }

            if (intent.hasExtra("LibraryFromMain")) {
                options.fromMain = intent.getBooleanExtra("LibraryFromMain", true);
            }
        }

        LaunchParams params = new LaunchParams();
        // LaunchParams reads the same intent again, which can also rebuild the watch-part filter
        // when ForSeconds and WatchPartType are present.
        params.readFromIntent(activity, activity.getIntent());
        this.launchParams = params;
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_library, null, false);
        // Every required child is looked up in turn; the first missing one is reported below.
        int id = R.id.anchor_dropdown;
        View anchorDropdown = ViewBindings.findChildViewById(root, R.id.anchor_dropdown);
        if (anchorDropdown != null) {
            id = R.id.appbar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(root, R.id.appbar_layout);
            if (appBarLayout != null) {
                id = R.id.bottom_navigation;
                BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(root, R.id.bottom_navigation);
                if (bottomNav != null) {
                    id = R.id.fab;
                    FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(root, R.id.fab);
                    if (addButton != null) {
                        id = R.id.layout_holder;
                        if ((RelativeLayout) ViewBindings.findChildViewById(root, R.id.layout_holder) != null) {
                            CoordinatorLayout coordinator = (CoordinatorLayout) root;
                            id = R.id.message_view;
                            View messageView = ViewBindings.findChildViewById(root, R.id.message_view);
                            if (messageView != null) {
                                ContainerView messageBinding = ContainerView.bind(messageView);
                                id = R.id.sharedElementImage;
                                if ((ImageView) ViewBindings.findChildViewById(root, R.id.sharedElementImage) != null) {
                                    id = R.id.tabs;
                                    TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(root, R.id.tabs);
                                    if (tabs != null) {
                                        id = R.id.toolbar;
                                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                                        if (toolbar != null) {
                                            id = R.id.viewpager;
                                            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, R.id.viewpager);
                                            if (pager != null) {
                                                MainScreenBinding binding = new MainScreenBinding(coordinator, anchorDropdown, appBarLayout, bottomNav, addButton, messageBinding, tabs, toolbar, pager);
                                                this.binding = binding;
                                                ScreenMetrics.Options config = new ScreenMetrics.Options();
                                                LibraryActivity.LibraryKind kind = this.libraryOptions.kind;
                                                ElementType2 watchPart = this.launchParams.watchPart;
                                                // Ordinal 0 gets the general library title. Ordinal
                                                // 1 gets a title naming the requested watch part, or
                                                // the general part-library title when no part was
                                                // passed. Any other kind falls back to the
                                                // unknown-keyword string.
                                                switch (kind.ordinal()) {
                                                    case 0:
                                                        config.title = activity.getResources().getString(R.string.title_activity_library);
                                                        break;
                                                    case 1:
                                                        if (watchPart == null) {
                                                            config.title = activity.getResources().getString(R.string.watch_part_library);
                                                            break;
                                                        } else {
                                                            // The part's display name is lower-cased with
                                                            // Locale.ROOT, so the title is built the same way
                                                            // whatever the device locale is.
                                                            config.title = "Pick your " + ElementTypes.getDisplayName(watchPart).toLowerCase(Locale.ROOT);
                                                            break;
                                                        }
                                                    default:
                                                        config.title = activity.getString(R.string.keywords_unknown);
                                                }

                                                activity.applyBinding(binding, config);
                                                // The toolbar carries the title and the screen's menu (search, sort, Up).
                                                activity.setSupportActionBar(toolbar);
                                                LoadingStateView loadingView = new LoadingStateView(messageBinding);
                                                this.loadingView = loadingView;
                                                // setLoading reads loadingView, so it can only run
                                                // after that field is set. Starting in the loading
                                                // state hides the tabs, bottom navigation and pager
                                                // until content arrives.
                                                this.setLoading(true);
                                                appBarLayout.post(new CollectionViewTask(appBarLayout, 20));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id still holds the last view looked up, which is the first one missing. The constructor
        // fails with that view's resource name instead of returning a half-bound screen.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * While loading, shows the message view with its spinner and the text "One moment please",
     * with the icon hidden, and hides the pager and both navigation bars. When loading ends, it
     * hides the message view, shows the pager and shows exactly one navigation bar, chosen by
     * tabsInitialized.
     */
    public final void setLoading(boolean loading) {
        int rootVisibility = loading ? 0 : 8;
        LoadingStateView loadingView = this.loadingView;
        loadingView.setRootVisibility(rootVisibility);
        loadingView.setMessage("One moment please");
        loadingView.setProgressVisibility(loading ? 0 : 8);
        ContainerView views = loadingView.binding;
        views.icon.setVisibility(8);
        boolean showMessage = loading;
        views = loadingView.binding;
        views.message.setVisibility(showMessage ? 0 : 8);
        MainScreenBinding binding = this.binding;
        TabLayout tabs = binding.tabLayout;
        byte visibility;
        // The tab row is VISIBLE (0) only when loading has finished and tabs were set up; in every
        // other case it is GONE (8).
        if (!loading && this.tabsInitialized) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        tabs.setVisibility(visibility);
        BottomNavigationView bottomNav = binding.bottomNavigation;
        // This is the opposite choice: bottom navigation shows only after loading if tabs were
        // never set up.
        if (!loading && !this.tabsInitialized) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        bottomNav.setVisibility(visibility);
        ViewPager2 pager = binding.viewPager;
        if (loading) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        pager.setVisibility(visibility);
    }

    /**
     * Switches the screen to tab navigation: it marks tabsInitialized, shows the tab row, hides
     * the bottom navigation, links tabs to pager pages and registers pageCallback for page
     * changes.
     */
    public final void setupTabs(LibraryScreen.TitleProvider titles, ViewPager2.OnPageChangeCallback pageCallback) {
        this.tabsInitialized = true;
        MainScreenBinding binding = this.binding;
        binding.tabLayout.setVisibility(0);
        binding.bottomNavigation.setVisibility(8);
        TabLayout tabs = binding.tabLayout;
        ViewPager2 pager = binding.viewPager;
        // TabLayoutMediator.attach fills the tab row from the pager's adapter and throws if the
        // pager has no adapter, so the adapter must be set before this call. Tab titles come from
        // titles, indexed by page position.
        new TabLayoutMediator(tabs, pager, new TaskDispatcher(titles, 26)).attach();
        byte tabMode;
        // The tab count is read after attach, so it matches the pages. More than three tabs gives
        // MODE_SCROLLABLE (0); three or fewer gives MODE_FIXED (1), which shares the width
        // equally.
        if (tabs.getTabCount() > 3) {
            tabMode = 0;
        } else {
            tabMode = 1;
        }

        tabs.setTabMode(tabMode);
        pager.registerOnPageChangeCallback(pageCallback);
    }

    /**
     * Supplies the label shown on the tab at each pager position when setupTabs attaches the tabs.
     */
    public interface TitleProvider {
        String titleFor(int position);
    }
}
