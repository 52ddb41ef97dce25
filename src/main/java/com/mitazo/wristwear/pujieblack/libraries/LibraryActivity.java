/*
 * Runs the library screen, which pages through lists of watch faces and widgets or of watch parts
 * and hands the user's pick back to the caller or on to the customizer. getSortOptionIds turns the
 * launch kind and part type into list ids; getLibraries maps those ids to page types, and
 * updateFab decides for each id whether the add button shows. Callbacks from the pages open the
 * part designer, rename, export, or build a result intent, and choosing a preset ends in
 * finishWithSharedElement, which places a copy of the preview before a posted finish. The sort
 * dialog and saveSortOrder pick the same preference key from the library kind. ui is assigned in
 * onCreate and many methods dereference it, so none of them may run before that.
 */
package com.mitazo.wristwear.pujieblack.libraries;

import enums.LibraryEnums;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import app.listeners.MultiCallback;
import actions.DesignerCallback;
import app.library.LibraryLauncher;
import actions.SortChoiceListener;

import app.AppState;

import app.ui.MainScreenBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.main.RenameDialog;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import com.google.android.material.color.MaterialColors;
import app.preset.WatchPartLibrary;



import app.dialog.DialogBuilder;
import app.dialog.ListDialogBuilder;

import export.ExportHelper;

import util.FontLoader;

import app.preset.PresetItem;
import app.preset.PresetManager;

import java.util.concurrent.atomic.AtomicBoolean;

import app.listeners.CallbackDispatcher3;
import app.listeners.CallbackAdapter;

import app.forecast.FileUtils;
import app.shape.ElementType2;
import app.shape.ElementTypes;


import app.listeners.CollectionViewTask;
import app.listeners.RunnableDispatcher;

import app.drawing.HideOnAnimationEnd;
import app.drawing.SearchCollapseListener;
import app.drawing.SearchQueryListener;

import app.async.TaskRunnable;
import app.drawing.LibraryScreen;
import app.drawing.LaunchParams;
import app.async.CachedDocumentFile;
import ui.watchlist.WatchPagerAdapter;

import util.FontLoadListener;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;


/**
 * Receives the row actions of the library pages through the overridden onItem and onRename and
 * onBrowse callbacks.
 */
public class LibraryActivity extends ScreenMetrics implements LibraryPage.ItemActionListener {


    public interface ActionHandler {}

    /**
     * Assigned in onCreate; the launch kind and parameters and the view binding read throughout
     * this class all come from it.
     */
    public LibraryScreen ui;
    public WatchPagerAdapter pagerAdapter;

    public static final int requestCode = 0;

    /**
     * What the screen lists, from the LibraryType extra: watch faces and widgets, or watch parts.
     */
    public enum LibraryKind {
        LocalLibrary,
        ElementLibrary
    }

    /**
     * The extras the screen was started with (LibraryType, LibraryFromMain).
     */
    public static final class Options {
        public LibraryKind kind;
        public boolean fromMain;
    }

    public static final class ListState {
        public int libraryType;
        public boolean enabled = false;
    }

    // Save sort order of current category
    public final void saveSortOrder(int sortOrder) {
        // Keeps the stored key in step with the one the sort dialog reads in handleMenuItem:
        // WatchFaceSorting for LocalLibrary and WatchElementSorting otherwise. Changing one side
        // alone would make the dialog show a stale choice.
        SharedPreferences pref = PrefsProvider.INSTANCE.getUiPrefs(this);
        String prefKey = "WatchElementSorting";
        Boolean canShowWatches = ui.libraryOptions.kind == LibraryKind.LocalLibrary;
        if (canShowWatches)
            prefKey = "WatchFaceSorting";
        // Stores the order by name, not by number, and handleMenuItem turns it back with
        // sortingValueOf.
        PrefsUtil.putString(pref, prefKey, LibraryEnums.sortingName(sortOrder));
    }

    // Get the list types shown for the current category
    public final int[] getSortOptionIds() {

        // Any kind other than ElementLibrary, a null kind included, gets the three face and widget
        // lists.
        if (ui.libraryOptions.kind != LibraryKind.ElementLibrary)
            return new int[] {1, 2, 3};

        ElementType2 currentType = ui.launchParams.watchPart;

        // No part type set, so return the lists of all types
        if (currentType == null)
            return new int[] {6, 11, 14, 17, 20};

        // Return appropriate list based on current type
        switch (currentType.ordinal()) {
            case 0:
                return new int[] {7, 8, 9};
            case 1:
                return new int[] {10, 12};
            case 2:
                return new int[] {13, 15};
            case 3:
                return new int[] {16, 18};
            case 4:
                return new int[] {19, 21};
            default:
                return new int[] { };
        }
    }

    /** The pages of the screen, one library type per list id of getSortOptionIds (id = ordinal + 1). */
    public final LibraryFragment.LibraryType[] getLibraries() {
        int[] ids = getSortOptionIds();
        LibraryFragment.LibraryType[] types = new LibraryFragment.LibraryType[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Ids are one-based against the LibraryType values, so id 7 picks values()[6]. An id
            // of 0 or one past the enum's length would throw ArrayIndexOutOfBoundsException.
            types[i] = LibraryFragment.LibraryType.values()[ids[i] - 1];
        }
        return types;
    }

    // Refresh add button
    public final void updateFab(boolean isFullWatchChooser) {

        // Check if the add button for this list should be visible
        int currentItem = ui.binding.viewPager.getCurrentItem();
        // getSortOptionIds builds a fresh array on each call. When the pager index is past the
        // end, as with an empty array, list 2 is assumed, and list 2 never shows the button.
        int currentListType = getSortOptionIds().length > currentItem ? getSortOptionIds()[currentItem] : 2;
        // The button shows only for a list that is not fixed, is not 9 and is not 1 to 5. For
        // example, id 7 shows it if isFixedList(7) is false, while id 3 stays hidden whatever
        // isFixedList says.
        boolean showAddButton = !LibraryEnums.isFixedList(currentListType);
        showAddButton &= currentListType != 9;

        switch (currentListType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                showAddButton = false;
                break;
        }
        int visibility = showAddButton ? View.VISIBLE : View.GONE;

        // Get label
        String itemName = "";
        // With no part type for the list, the name stays empty and the description reads just "Add
        // new ".
        if (LibraryEnums.partTypeOf(currentListType) != null)
            itemName = ElementTypes.getDisplayName(LibraryEnums.partTypeOf(currentListType));

        // Update FAB
        HideOnAnimationEnd animationListener = new HideOnAnimationEnd(ui, visibility);
        MainScreenBinding binding = ui.binding;
        binding.fab.setContentDescription("Add new " + itemName);
        FloatingActionButton fab = binding.fab;
        // Animates only on a real change of visibility, so repeated calls on the same page don't
        // restart the spin.
        if (fab.getVisibility() != visibility) {
            // Alternate the spin direction between 0 and 360 degrees
            float rotation = 360.0F;
            // Toggles the target between 360 and 0 degrees, so successive changes spin the other
            // way: from 0 it turns to 360, and the next change turns back to 0.
            if (fab.getRotation() == 360.0F)
                rotation = 0.0F;
            if (isFullWatchChooser) {
                // visibility is only ever VISIBLE or GONE here, so the inner check always holds on
                // the hide path. That path never sets the visibility itself and hands the target
                // value to the listener instead.
                if (visibility != View.VISIBLE) {
                    if (visibility == View.INVISIBLE || visibility == View.GONE) {
                        fab.animate().alpha(0.0F).scaleX(0.0F).scaleY(0.0F).rotation(rotation)
                                .setInterpolator(new AccelerateDecelerateInterpolator()).setListener(animationListener);
                    }
                } else {
                    // Made visible before the grow animation starts; otherwise the scale and
                    // fade-in would run on a view that isn't drawn.
                    fab.setVisibility(visibility);
                    fab.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).rotation(rotation)
                            .setInterpolator(new AccelerateDecelerateInterpolator()).setListener(animationListener);
                }
            } else {
                // Outside the full watch chooser the button switches at once, with no animation.
                fab.setVisibility(visibility);
            }
        }
    }

    // Handle list button clicks!
    // Menu button (design)
    @Override
    public final void onItemDesign(WatchPartLibrary.LibraryPart item) {
        // The instanceof test also rejects a null item.
        if (item instanceof WatchPartLibrary.LibraryPart) {
            WatchPartLibrary.LibraryPart select = (WatchPartLibrary.LibraryPart) item;
            MitazoWatchPartDesigner.LaunchArgs args = new MitazoWatchPartDesigner.LaunchArgs();
            args.type = select.type;
            LaunchParams request = ui.launchParams;
            // The widget flag and slot index come from the screen's launch parameters, so the
            // designer edits the same slot the library was opened for.
            args.isWidget = request.forWidget;
            args.index = request.indexWithinGroup;
            args.name = select.name;

            // Launch corresponding designer
            MitazoWatchPartDesigner.launch(this, args, new DesignerCallback(this, 0));
        }
    }
    // Rename
    @Override
    public final void onRenameRequested(WatchPartLibrary.LibraryPart item) {
        if (item instanceof WatchPartLibrary.LibraryPart) {
            WatchPartLibrary.LibraryPart select = (WatchPartLibrary.LibraryPart) item;
            ElementType2 fileType = select.type;
            String oldName = select.name;
            String hint = "New name";
            // The chosen part is passed into the callback so the rename result can be tied back to
            // that row.
            RenameDialog.show(LibraryActivity.this, WatchPartLibrary.getInstance(LibraryActivity.this, fileType, false, null), hint, null, oldName, false, new CallbackAdapter(5, this, select));
        }
    }

    // Export
    @Override
    public final void onItemExported(PresetItem item) {

        // Handle preset export
        if (item instanceof PresetManager.StoredPreset) {
            PresetManager.StoredPreset selection = (PresetManager.StoredPreset) item;
            CachedDocumentFile preset = PresetManager.getPresetFile(selection.name, selection.widget, false);
            // Passes null when the preset file is missing or unreadable, so the null case is left
            // to exportPreset.
            ExportHelper.exportPreset(LibraryActivity.this, preset != null && preset.canRead() ? preset : null, selection.widget);
        }

        // Handle asset export
        if (item instanceof WatchPartLibrary.LibraryPart) {
            WatchPartLibrary.LibraryPart select = (WatchPartLibrary.LibraryPart) item;
            ElementType2 fileType = select.type;

            WatchPartLibrary file_result = WatchPartLibrary.getInstance(LibraryActivity.this, fileType, true, null);
            // Check the result
            if (file_result != null) {
                try {
                    FileUtils.RenderResult data = file_result.loadPart(select.name, true);
                    if (data != null) {
                        ExportHelper.exportPart(LibraryActivity.this, data, fileType);
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
    }

    // Apply
    @Override
    public final void onItemSelected(PresetItem item) {

        if (item instanceof WatchPartLibrary.LibraryPart) {
            WatchPartLibrary.LibraryPart select = (WatchPartLibrary.LibraryPart) item;
            WatchPartLibrary.getInstance(LibraryActivity.this, select.type, false, null).sortParts(getApplicationContext(), false, true);

            // Set result
            setResult(RESULT_OK);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("WATCH_PART_NAME", select.name);
            resultIntent.putExtra("WATCH_PART_IS_DEFAULT", select.isLibrary);
            // Writes the launch parameters back into the result so the caller can match the part
            // to the slot it asked about.
            ui.launchParams.writeToIntent(resultIntent);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
        // A face row's choose button names no preview: the screen's shared image stands in.
        if (item instanceof PresetManager.StoredPreset) {
            onItemChosen((PresetManager.StoredPreset) item, (ImageView) findViewById(R.id.sharedElementImage));
        }
    }

    // Choose
    @Override
    public final void onItemChosen(PresetManager.StoredPreset item, ImageView sharedTarget) {
        if (item instanceof PresetManager.StoredPreset) {
            PresetManager.StoredPreset select = (PresetManager.StoredPreset) item;
            Intent resultIntent;
            // A non-null calling activity means the screen was started for a result, so the pick
            // is returned. Otherwise the pick opens MitazoCustomizer directly.
            if (getCallingActivity() != null)
                resultIntent = new Intent();
            else
                resultIntent = new Intent(LibraryActivity.this, MitazoCustomizer.class);

            // Built-in presets are sent as a one-based type number (ordinal 0 becomes 1) and are
            // always flagged as not a widget. Stored presets are sent by name with their own
            // widget flag.
            if (select.builtIn){
                resultIntent.putExtra("LIBRARY_RESULT_PRESET_TYPE", select.kind.ordinal() + 1);
                resultIntent.putExtra("LIBRARY_RESULT_IS_WIDGET", false);
            } else {
                resultIntent.putExtra("LIBRARY_RESULT_PRESET_NAME", select.name);
                resultIntent.putExtra("LIBRARY_RESULT_IS_WIDGET", select.widget);
            }

            if (getCallingActivity() != null) {
                setResult(RESULT_OK, resultIntent);
                finishWithSharedElement(sharedTarget);
            } else {
                // The finish is posted, so the customizer starts before this activity finishes.
                finishWithSharedElement(sharedTarget);
                // Otherwise open the chosen watch face in the Customizer
                startActivity(resultIntent);
            }
        }
    }

    // Browse
    @Override
    public final void onBrowseRequested() {
        // Get storage browsing purpose
        DeviceUtil.PermissionRequest purpose = DeviceUtil.PermissionRequest.StorageBrowseItems;
        Boolean canShowWatches = ui.libraryOptions.kind == LibraryKind.LocalLibrary;
        if (canShowWatches)
            purpose = DeviceUtil.PermissionRequest.StorageBrowseWatchFaces;
        // Perform the transfer; with access already held it answers true and calls no one back
        MultiCallback browse = new MultiCallback(this, 0);
        if (DeviceUtil.instance.requestPermission(LibraryActivity.this, purpose, browse))
            browse.onPermissionResult(true);
    }


    /**
     * Created by the no-argument constructor, so it posts to the looper of the thread that builds
     * the activity.
     */
    public final Handler handler = new Handler();
    /**
     * A search posted to handler; onDestroy removes it so it cannot run after the activity is
     * gone.
     */
    public TaskRunnable pendingSearch;

    /** The pages' lists, reloaded after a change (sort, design, folder access). */
    public final PageList libraryList = new PageList(), listController = libraryList, listAdapter = libraryList;

    public final class PageList {
        public void refresh() {
            // Only fragments currently held by the fragment manager that are LibraryFragment pages
            // get refreshed; other fragments are skipped.
            for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LibraryFragment) {
                    ((LibraryFragment) fragment).refreshContent();
                }
            }
        }

        /**
         * Does exactly what refresh does.
         */
        public void reload() {
            refresh();
        }
    }

    /** Shows the loading view instead of the pages while busy. */
    public final void setBusy(boolean busy) {
        ui.setLoading(busy);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ui = new LibraryScreen(this);
        // Runs 200 ms later on a new Handler, by which point ui has already been set on the line
        // above.
        new Handler().postDelayed(new RunnableDispatcher(this, 9), 200);

        // Replaces the static font listener with one that does nothing. As an anonymous inner
        // class it holds this activity, which is why onDestroy sets the field back to null.
        FontLoader.listener = new FontLoadListener() {

            @Override
            public final void onFontLoaded(Typeface typeface, boolean _bool0) {

            }

            @Override
            public final void onFontsCleared() {

            }
        };

        // Shared transitions
        Transition change_trans = TransitionInflater.from(LibraryActivity.this)
                .inflateTransition(R.transition.change_bound_with_arc);
        change_trans.setDuration(300);
        change_trans.setInterpolator(new AccelerateInterpolator());

        // Set shared transitions
        if (getWindow() != null) {
            // Applies the arc-shaped bounds change, lasting 300 ms and accelerating, to shared
            // elements entering this window.
            getWindow().setSharedElementEnterTransition(change_trans);
        }

        // Make sure the shared app state exists
        AppState.getInstance();
    }


    // Finish with a shared element transition from the chosen preview
    public final void finishWithSharedElement(ImageView _source) {
        View containerView = findViewById(R.id.layout_holder);
        ImageView new_shared = (ImageView) findViewById(R.id.sharedElementImage);
        Drawable imageDrawable = _source.getDrawable();
        // Copies the preview only when it is a bitmap that hasn't been recycled, since drawing a
        // recycled bitmap throws; otherwise the shared view keeps its current image.
        if (imageDrawable instanceof BitmapDrawable && !((((BitmapDrawable) imageDrawable).getBitmap().isRecycled())))
            new_shared.setImageDrawable(imageDrawable);

        // Subtracts padding on both sides using only the left and top values. For example, a
        // 200-pixel-wide source with 10 pixels of left padding gives a width of 180.
        new_shared.getLayoutParams().width = (int) (_source.getWidth() - _source.getPaddingLeft() * 2);
        new_shared.getLayoutParams().height = (int) (_source.getHeight() - _source.getPaddingTop() * 2);
        new_shared.setScaleX(_source.getScaleX());
        new_shared.setScaleY(_source.getScaleY());

        int[] containerCoords = new int[2];
        containerView.getLocationOnScreen(containerCoords);
        int containerY = containerCoords[1];

        // Find coords
        _source.getLocationOnScreen(containerCoords);

        // Position and scale shared element
        RelativeLayout.LayoutParams shared_params = (RelativeLayout.LayoutParams) (new_shared.getLayoutParams());
        // A view scaled about its centre loses (w - sx*w)/2 on each side, and that amount is taken
        // off the position. For w = 200 and sx = 0.8 the shift is 20, so leftMargin = x - 20.
        // topMargin does the same after making y relative to the container.
        shared_params.leftMargin = (containerCoords[0] - (int) ((_source.getWidth() - _source.getScaleX() * _source.getWidth()) / 2));
        shared_params.topMargin = ((containerCoords[1] - containerY) - (int) ((_source.getHeight() - _source.getScaleY() * _source.getHeight()) / 2));
        new_shared.setVisibility(View.VISIBLE);
        new_shared.requestLayout();
        // Shared element transitions pair views by transition name, so this string is what links
        // the copy to the view on the other screen.
        new_shared.setTransitionName(getString(R.string.transition_face));

        // Launch finish activity
        Handler finish_finish_handler = new Handler();
        // Posted rather than run directly, so the code after this call returns (such as
        // startActivity in onItemChosen) runs first.
        finish_finish_handler.postDelayed(new CollectionViewTask(this, 9), 10);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu){

        LibraryLauncher actionHandler = new LibraryLauncher(this);

        getMenuInflater().inflate(R.menu.menu_library, menu);

        // Setup search
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Expects the menu's search item to carry a SearchView action view; any other view type
        // fails the cast.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search");
        searchItem.setOnActionExpandListener(new SearchCollapseListener(searchView));

        // Text style
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextAppearance(searchView.getContext(), R.style.Mitazo_Text_Appearance_Body_Large);
        // MaterialColors falls back to 0 (transparent) when the theme lacks colorOnSurfaceVariant.
        searchAutoComplete.setHintTextColor(MaterialColors.getColor(ui.binding.getRoot().getContext(), R.attr.colorOnSurfaceVariant, 0));

        searchView.setOnQueryTextListener(new SearchQueryListener(actionHandler));

        // Returning true lets the inflated menu be shown.
        return  true;
    }


    @Override
    public final boolean handleMenuItem(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.action_sort:
                // Same key choice as saveSortOrder, so the dialog opens on the order last saved
                // for this kind.
                Boolean canShowWatches = ui.libraryOptions.kind == LibraryKind.LocalLibrary;
                String presetName = "WatchElementSorting";

                if (canShowWatches) {
                    presetName = "WatchFaceSorting";
                }

                // Load current sort order
                String owner = "ByLastModified";
                SharedPreferences pref = PrefsProvider.INSTANCE.getUiPrefs(this);
                owner = pref.getString(presetName, owner);

                // Get current sort
                int checkedItem = LibraryEnums.sortingValueOf(owner);

                // Show the dialog
                AtomicBoolean configChanged = new AtomicBoolean(false);

                DialogBuilder build = new ListDialogBuilder();
                build.titleRes = R.string.sort_type;

                ListDialogBuilder builder = (ListDialogBuilder) build.self;

                // Populate the array of options
                CharSequence[] choices = new CharSequence[] {
                        getString(R.string.sort_alphabetically),
                        getString(R.string.sort_last_used),
                        getString(R.string.sort_last_modified),
                };

                builder.items = choices;
                // Sort values are one-based and the choice list is zero-based, so a stored value
                // of 3 checks the third entry, index 2.
                builder.selectedIndex = checkedItem - 1;
                builder.itemClickListener = new SortChoiceListener(this, configChanged, checkedItem);
                builder.dismissListener = new CallbackDispatcher3(9, this, configChanged);
                builder.self.show2(this);
                break;
            default:
                return false;
        }
        // The sort case falls through to here, so it reports the item as not handled even though
        // the dialog was shown.
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Clear references before destroying
        FontLoader.listener = null;
        // Removes any queued search so it cannot run against a destroyed activity.
        if (handler != null && pendingSearch != null)
            handler.removeCallbacks(pendingSearch);
        pendingSearch = null;
    }

}
