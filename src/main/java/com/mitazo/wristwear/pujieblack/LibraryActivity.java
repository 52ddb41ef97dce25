/*
 * Shows the local library of watch faces and widgets as tabs over a view pager, and picks its mode
 * from the launching intent. An ACTION_GET_CONTENT launch sets isFromIntro and shows only the "My
 * Watch Faces" tab. A "MitazoBlack.SettingsForWidget" launch sets inImageChooseMode. onCreate
 * starts the catalog load on a background thread, and refreshLibrary later reloads the shared
 * WatchFaceCatalog singleton and marks the adapter's data as changed. One Handler carries the
 * debounced search and the typeface-triggered fragment refresh, and onDestroy cancels both and
 * drops the adapter's references and the static FontCache callback.
 */
package com.mitazo.wristwear.pujieblack;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.r_2;
import androidx.fragment.app.Fragment;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import base.PreferenceFlags;
import base.StorageAccess;

import catalog.Migration;
import catalog.WatchFaceCatalog;

import com.google.android.material.tabs.TabLayout;

import config.AppConfig;

import fonts.FontCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import watchface.settings.SettingKey;

import library.FragmentRefreshTask;
import library.LibraryFragment;
import library.LibraryPagerAdapter;
import library.SearchTask;
import library.SharedElementTask;
import library.SortConfirmListener;
import library.SortTypeClickListener;

import settings.PreferenceWriter;
import app.forecast.PrefsProvider;
import settings.SettingsLoader;
import settings.TypefaceCallback;

import setup.ActivitySetup;

import sorting.SortTypes;

import state.RenderState;

import ui.ThemeHelper;

public class LibraryActivity extends ScreenMetrics {
    public TabLayout tabs;
    public LibraryPagerAdapter adapter;
    /**
     * Set true only when the activity is started with the widget settings action;
     * onCreateOptionsMenu passes it to ThemeHelper.getColorMode to choose the menu colours.
     */
    public boolean inImageChooseMode = false;
    /**
     * Holds the value ThemeHelper.setupAppBar returns in onCreate; it is static, so the most
     * recently created instance overwrites it.
     */
    public static int resultPosition;

    /**
     * Request code that onRequestPermissionsResult matches before it records the storage
     * permission flag and refreshes.
     */
    private static final int REQUEST_STORAGE_PERMISSIONS = 1;

    /**
     * Copies the tapped thumbnail into the sharedElementImage overlay, sizes and positions it over
     * the source view, and then hands off to SharedElementTask. The drawable is copied only when
     * it is a BitmapDrawable whose bitmap has not been recycled; otherwise the overlay keeps
     * whatever image it had.
     */
    public static void animateSharedElement(final LibraryActivity act, final ImageView fromViewSample) {
        View rel = act.findViewById(R.id.layout_holder);
        final ImageView img = (ImageView) act.findViewById(R.id.sharedElementImage);
        Drawable d = fromViewSample.getDrawable();
        if (d instanceof BitmapDrawable) {
            if (!((BitmapDrawable) d).getBitmap().isRecycled()) {
                img.setImageDrawable(d);
            }
        }
        // The padding is subtracted twice on each axis, once per side, so a 200 px wide view with
        // 10 px left padding gives a 180 px wide overlay.
        img.getLayoutParams().width = fromViewSample.getWidth() - fromViewSample.getPaddingLeft() * 2;
        img.getLayoutParams().height = fromViewSample.getHeight() - fromViewSample.getPaddingTop() * 2;
        img.setScaleX(fromViewSample.getScaleX());
        img.setScaleY(fromViewSample.getScaleY());

        // The first lookup stores layout_holder's screen position, so the top margin below can be
        // measured from it rather than from the top of the screen.
        int[] location = new int[2];
        rel.getLocationOnScreen(location);
        int startscrY = location[1];
        // The margins below take away half the size lost to scaling, which turns the reported
        // position into the edge of the unscaled box. For example, width 200 and scaleX 0.9 give
        // (200 − 180) / 2 = 10, so the left margin is x − 10. Because the overlay gets the same
        // scale about its centre, its scaled image lands on the source.
        fromViewSample.getLocationOnScreen(location);

        ((RelativeLayout.LayoutParams) img.getLayoutParams()).leftMargin = location[0] - (int) ((fromViewSample.getWidth() - fromViewSample.getScaleX() * fromViewSample.getWidth()) / 2.0F);
        ((RelativeLayout.LayoutParams) img.getLayoutParams()).topMargin = location[1] - startscrY - (int) ((fromViewSample.getHeight() - fromViewSample.getScaleY() * fromViewSample.getHeight()) / 2.0F);

        img.setVisibility(View.VISIBLE);
        // The width, height and margins were changed directly on the params object, so a layout
        // pass has to be requested before they take effect.
        img.requestLayout();
        img.setTransitionName(act.getString(R.string.transition_face));

        // The 10 ms delay lets the layout requested above run before SharedElementTask starts. The
        // Handler is bound to the calling thread's looper.
        new Handler().postDelayed(new SharedElementTask(act, act), 10);
    }

    /**
     * Does nothing when StorageAccess reports storage as unavailable. Otherwise it sets
     * refreshPending on the singleton catalog, shows the loading state and reloads the catalog on
     * the AsyncTask pool. It then returns to the UI thread to hide the loading state and tell the
     * adapter that its data changed.
     */
    public final void refreshLibrary() {
        if (StorageAccess.isAvailable()) {
            final WatchFaceCatalog catalog = WatchFaceCatalog.getInstance(getApplicationContext(), false);
            // onCreate reads this flag, so an instance created while the reload runs delays its
            // own load by a second.
            catalog.refreshPending = true;
            setLoading(true);
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    catalog.reload(getApplicationContext(), null);
                    // If the activity was destroyed during the reload, the UI update is skipped.
                    if (!isDestroyed()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoading(false);
                                if (adapter != null) {
                                    // The flag is set before notifyDataSetChanged, so it is
                                    // already true when the adapter reacts to the notification.
                                    adapter.dataChanged = true;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSIONS: {
                // The flag is marked for every result of this request, whether it was granted or
                // denied.
                PreferenceFlags.mark(PrefsProvider.INSTANCE.getPreferences(LibraryActivity.this), SettingKey.UISettings_HasStoragePermission);

                // An empty grantResults array counts as not granted, so nothing is refreshed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // When runIfNeeded returns true, the refresh waits for onFinished. When it
                    // returns false, the library refreshes at once. If the migration is cancelled,
                    // no refresh happens.
                    if (!Migration.runIfNeeded(this, new Migration.Callback() {
                        @Override
                        public void onFinished() {
                            refreshLibrary();
                        }

                        @Override
                        public void onCancelled() {

                        }
                    })) {
                        refreshLibrary();
                    }
                }

                break;
            }
        }
    }

    /**
     * true shows the loading text and bar and hides the tabs and pager; false does the reverse.
     * The tabs field must already be set, or this call throws.
     */
    public final void setLoading(boolean b) {
        TextView txt = (TextView) findViewById(R.id.loading_text);
        txt.setVisibility(b ? View.VISIBLE : View.GONE);
        findViewById(R.id.loading_bar).setVisibility(b ? View.VISIBLE : View.GONE);
        txt.setText("One moment please..");
        tabs.setVisibility(b ? View.GONE : View.VISIBLE);
        findViewById(R.id.viewpager).setVisibility(b ? View.GONE : View.VISIBLE);
    }

    public interface LibraryCallback {
    }

    /**
     * The Handler is created on the thread that builds the activity. refreshRunnable walks the
     * adapter's map of weak fragment references and skips cleared references, fragments that are
     * not LibraryFragment, and fragments without an itemList or an activity. It queues a
     * FragmentRefreshTask on the UI thread for each fragment that remains.
     */
    public LibraryActivity() {
        handler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    for (WeakReference<Fragment> wr : adapter.fragments.values()) {
                        Fragment f = wr.get();
                        if (f != null) {
                            if (f instanceof LibraryFragment) {
                                final LibraryFragment ff = (LibraryFragment) f;
                                if (ff.itemList != null && ff.getActivity() != null) {
                                    ff.getActivity().runOnUiThread(new FragmentRefreshTask(ff));
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Read from the "MitazoBlack.FromMain" extra whenever there is an intent, whatever its action.
     */
    public boolean isFromMain = false;

    /**
     * Despite its name, this is set from the ACTION_GET_CONTENT check in onCreate.
     */
    public boolean isFromIntro = false;
    public Handler handler;
    /**
     * Holds the search that is waiting to run, so that a newer query can cancel it.
     */
    public Runnable searchRunnable;
    public Runnable refreshRunnable;

    /**
     * Debounces search: any pending SearchTask is removed and a new one is posted 300 ms later.
     * Typing "a", "ab" and "abc" within 300 ms therefore runs a single search, for "abc". Call
     * this only while handler is set, which means before onDestroy.
     */
    public static void scheduleSearch(LibraryActivity act, String txt) {
        if (act.handler != null && act.searchRunnable != null) {
            act.handler.removeCallbacks(act.searchRunnable);
        }
        act.searchRunnable = new SearchTask(act, txt);
        act.handler.postDelayed(act.searchRunnable, 300);
    }

    public static void saveSortType(LibraryActivity act, int sortType) {
        SharedPreferences preferences = PrefsProvider.INSTANCE.getPreferences(act);
        // Writes under the same key the sort dialog in onOptionsItemSelected reads; that read
        // falls back to 3.
        PreferenceWriter.putInt(preferences, "UISettings_PresetSortType", sortType);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.activity_library);

        boolean isContentSelectionIntent = false;
        boolean isForWidgetDesigner = false;

        Intent sourceIntent = getIntent();
        if (sourceIntent != null) {
            // Only the action string decides the mode, and the two actions are exclusive. Any
            // other action, or no action, leaves both flags false.
            if (sourceIntent.getAction() != null && sourceIntent.getAction().contentEquals(Intent.ACTION_GET_CONTENT)) {
                isContentSelectionIntent = true;
            } else if (sourceIntent.getAction() != null && sourceIntent.getAction().contentEquals("MitazoBlack.SettingsForWidget")) {
                isForWidgetDesigner = true;
            }

            isFromMain = sourceIntent.getBooleanExtra("MitazoBlack.FromMain", false);
        }

        AppConfig.load(this, false);
        RenderState.instance.setEnabled(true);
        AppConfig.apply(this, false);
        SettingsLoader.load(this, false);
        ThemeHelper.applyWindowTheme(this);
        ActivitySetup.prepare(this);

        isFromIntro = isContentSelectionIntent;
        inImageChooseMode = isForWidgetDesigner;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().m(true);
            getSupportActionBar().r(true);
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs_collapsed);

        // A content-selection launch shows only the "My Watch Faces" tab. Every other launch adds
        // three tabs in this order, each created and added the same way.
        if (!isContentSelectionIntent) {
            TabLayout.Tab tab = tabLayout.j();
            tab.b("My Watch Faces");
            tabLayout.a(tab, tabLayout.a.isEmpty());

            tab = tabLayout.j();
            tab.b("Stock");
            tabLayout.a(tab, tabLayout.a.isEmpty());

            tab = tabLayout.j();
            tab.b("My Widgets");
            tabLayout.a(tab, tabLayout.a.isEmpty());
        } else {
            TabLayout.Tab tab = tabLayout.j();
            tab.b("My Watch Faces");
            tabLayout.a(tab, tabLayout.a.isEmpty());
        }

        // isForWidgetDesigner is passed so the app bar can be set up for widget mode; the return
        // value is kept in the static resultPosition.
        resultPosition = ThemeHelper.setupAppBar(this, null, tabLayout, findViewById(R.id.appbar_layout), isForWidgetDesigner, null, null);

        final WatchFaceCatalog catalog = WatchFaceCatalog.getInstance(LibraryActivity.this, false);

        // while a catalog refresh is pending, start loading a little later
        if (catalog.refreshPending) {
            // This is a new Handler rather than the handler field, so onDestroy does not cancel
            // this delayed start; the posted runnable keeps the activity reachable for 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final LibraryLoadCallback callback = new LibraryLoadCallback
                            (LibraryActivity.this);
                    AsyncTask.execute(new LibraryLoadTask(LibraryActivity.this, callback));
                }
            }, 1000);
        } else {
            // Builds the same callback and task as the delayed branch; the two branches differ
            // only in timing.
            final LibraryLoadCallback callback = new LibraryLoadCallback
                    (LibraryActivity.this);
            AsyncTask.execute(new LibraryLoadTask(LibraryActivity.this, callback));
        }

        // The callback is stored in a static field, so only the most recently created activity
        // receives typeface events; onDestroy sets it back to null.
        FontCache.typefaceCallback = new TypefaceCallback() {
            @Override
            public void onTypefaceLoaded(Typeface tf) {
                // refresh the visible fragments shortly after a typeface arrives
                if (handler != null && refreshRunnable != null) {
                    // Removing the pending refresh before posting a new one merges bursts: three
                    // typefaces arriving within 500 ms cause one refresh, 500 ms after the last.
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable, 500);
                }
            }

            @Override
            public void onTypefaceRequested(Typeface tf) {

            }
        };

        // The arc change-bounds transition runs for 300 ms with acceleration and is set as the
        // window's shared-element enter transition, so it animates elements that enter this
        // activity.
        Transition t = TransitionInflater.from(this).inflateTransition(R.transition.change_bound_with_arc);
        t.setDuration(300);
        t.setInterpolator(new AccelerateInterpolator());
        if (getWindow() != null) {
            getWindow().setSharedElementEnterTransition(t);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the static callback stops later typeface loads from reaching this destroyed
        // activity's handler.
        FontCache.typefaceCallback = null;

        // The fragments map is cleared and then nulled, and the listener is detached, so the
        // adapter no longer refers to fragments or to this activity's listener.
        if (adapter != null) {
            adapter.listener = null;
            if (adapter.fragments != null) {
                adapter.fragments.clear();
            }
            adapter.fragments = null;
        }

        if (handler != null && searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        // The handler is nulled last, after both removeCallbacks calls have used it.
        searchRunnable = null;
        handler = null;
        refreshRunnable = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_library, menu);

        // The colour mode depends on inImageChooseMode, so the widget-settings launch can tint the
        // menu differently.
        final int colorMode = ThemeHelper.getColorMode(this, inImageChooseMode);

        final int txtColor = ThemeHelper.getTextColor(colorMode);
        final int hintColor = ThemeHelper.getHintColor(colorMode);

        // A MULTIPLY filter keeps the icon's shape and alpha while tinting it with the text
        // colour.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(txtColor, PorterDuff.Mode.MULTIPLY);

        MenuItem action_search = menu.findItem(R.id.action_search);
        action_search.getIcon().setColorFilter(filter);
        SearchView searchView = (SearchView) action_search.getActionView();
        // Every TextView inside the SearchView, whether query or hint, gets the theme's text and
        // hint colours.
        ArrayList<TextView> tv = (ArrayList<TextView>) (ArrayList) ThemeHelper.findChildrenOfType(searchView, TextView.class);
        for (TextView g : tv) {
            g.setTextColor(txtColor);
            g.setHintTextColor(hintColor);
        }

        ArrayList<r_2> img = (ArrayList<r_2>) (ArrayList) ThemeHelper.findChildrenOfType(searchView, r_2.class);
        for (r_2 g : img) {
            g.setColorFilter(filter);
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Both listener methods schedule the same debounced search and return false.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean b(String s) {
                scheduleSearch(LibraryActivity.this, s);
                return false;
            }

            @Override
            public boolean a(String s) {
                scheduleSearch(LibraryActivity.this, s);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button closes the library and consumes the event.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_sort) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            SharedPreferences pp = PrefsProvider.INSTANCE.getPreferences(this);

            // When no sort type has been stored, 3 is used.
            int sortOrder = pp.getInt("UISettings_PresetSortType", 3);

            int sort = SortTypes.fromStoredValue(sortOrder);
            CharSequence[] sortOrders = {this.getString(R.string.sort_alphabetically), this.getString(R.string.sort_last_used), this.getString(R.string.sort_last_modified)};
            String sortType = this.getString(R.string.sort_type);
            builder.a.d = sortType;

            // The stored value is treated as one-based against the three-entry sortOrders array.
            // If toStoredValue returns 3, the checked item is index 2, "last modified".
            int checkedItem = SortTypes.toStoredValue(sort) - 1;
            SortTypeClickListener slistener = new SortTypeClickListener(this);

            AlertController.AlertParams params = builder.a;
            params.q = sortOrders;
            params.s = slistener;
            params.x = checkedItem;
            params.w = true;

            // The OK button's SortConfirmListener receives the final choice, while
            // SortTypeClickListener receives each selection in the list.
            builder.d(R.string.ok, new SortConfirmListener(this));
            AlertDialog dialog = builder.a();
            dialog.show();
        }

        return super.onOptionsItemSelected(item);
    }
}
