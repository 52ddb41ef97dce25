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

import actions.BrowseCallback;
import actions.DesignerCallback;
import actions.SearchHandler;
import actions.SortChoiceListener;

import app.AppState;

import bindings.ActivityLibraryBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.main.RenameDialog;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujiewatchlib.helpers.StorageHelper;

import common.ColorUtils;
import common.PartLibrary;

import compat.IntEnums;

import config.LibrarySettings;

import app.dialog.DialogBuilder;
import app.dialog.ListDialogBuilder;

import export.ExportHelper;

import fonts.FontLoader;

import items.LibraryItem;
import items.PartItems;
import items.PresetItems;

import java.util.concurrent.atomic.AtomicBoolean;

import listeners.DismissCallback;
import listeners.InputCallback;

import parts.PartData;
import parts.PartType;
import parts.PartTypes;

import presets.Preset;

import runnables.ActivityRunnable;

import screens.FabAnimationListener;
import screens.LibraryPresenter;
import screens.LibraryRequest;
import screens.QueryTextListener;
import screens.SearchExpandListener;

import app.async.TaskRunnable;
import app.drawing.LibraryScreen;
import ui.watchlist.WatchPagerAdapter;

import util.FontLoadListener;
import util.PrefUtils;
import util.PreferenceStore;

import views.PreviewImageView;

/**
 * Library screen for watch faces and watch parts; libraryType 1 selects watch faces, any other
 * value selects elements.
 */
public class LibraryActivity extends ScreenMetrics implements LibraryPage.ItemActionListener {


    public interface ActionHandler {}

    public LibraryPresenter presenter;
    public LibrarySettings settings;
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

    /**
     * libraryType picks watch faces versus parts; enabled means the screen returns its choice to
     * the caller instead of opening the customizer.
     */
    public static final class ListState {
        public int libraryType;
        public boolean enabled = false;
    }

    // Save sort order of current category
    public final void saveSortOrder(int sortOrder) {
        SharedPreferences pref = PreferenceStore.instance.get(this);
        String prefKey = "WatchElementSorting";
        // The preference key must match the one read in handleOptionsItemSelected, or a saved
        // order will never be shown.
        Boolean canShowWatches = presenter.state.libraryType == 1;
        if (canShowWatches)
            prefKey = "WatchFaceSorting";
        PrefUtils.putString(prefKey, pref, LibraryEnums.sortingName(sortOrder));
    }

    // Get the list types shown for the current category
    public final int[] getSortOptionIds() {

        // Outside the parts library every screen gets the same three lists.
        if (IntEnums.ordinal(presenter.state.libraryType) != 1)
            return new int[] {1, 2, 3};

        PartType currentType = presenter.request.partType;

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
                // An unknown part type gives no pages, so updateFab falls back to list type 2.
                return new int[] { };
        }
    }

    /** The pages of the screen, one library type per list id of getSortOptionIds (id = ordinal + 1). */
    public final LibraryFragment.LibraryType[] getLibraries() {
        int[] ids = getSortOptionIds();
        LibraryFragment.LibraryType[] types = new LibraryFragment.LibraryType[ids.length];
        for (int i = 0; i < ids.length; i++) {
            types[i] = LibraryFragment.LibraryType.values()[ids[i] - 1];
        }
        return types;
    }

    // Refresh add button
    public final void updateFab(boolean isFullWatchChooser) {

        // Check if the add button for this list should be visible
        int currentItem = presenter.binding.pager.getCurrentItem();
        // When the page index is beyond the array, type 2 is assumed, and it never shows the add
        // button.
        int currentListType = getSortOptionIds().length > currentItem ? getSortOptionIds()[currentItem] : 2;
        boolean showAddButton = !LibraryEnums.isFixedList(currentListType);
        // List type 9 is fixed as well, even though isFixedList may not report it.
        showAddButton &= currentListType != 9;

        // Types 1 to 5 are always treated as fixed, whatever isFixedList says.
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
        // Empty when the list has no part type, so the description then reads "Add new ".
        if (LibraryEnums.partTypeOf(currentListType) != null)
            itemName = PartTypes.getLabel(LibraryEnums.partTypeOf(currentListType));

        // Update FAB
        FabAnimationListener animationListener = new FabAnimationListener(presenter, visibility);
        ActivityLibraryBinding binding = presenter.binding;
        binding.fab.setContentDescription("Add new " + itemName);
        FloatingActionButton fab = binding.fab;
        // The animation runs only when the visibility really changes, so repeated calls on one
        // page do nothing.
        if (fab.getVisibility() != visibility) {
            // Alternate the spin direction between 0 and 360 degrees
            float rotation = 360.0F;
            // Switching between 0 and 360 makes every change spin the button a full turn;
            // repeating the same target would give no spin.
            if (fab.getRotation() == 360.0F)
                rotation = 0.0F;
            if (isFullWatchChooser) {
                // Hiding leaves the view visible until the animation ends; the listener sets the
                // final visibility then.
                if (visibility != View.VISIBLE) {
                    if (visibility == View.INVISIBLE || visibility == View.GONE) {
                        fab.animate().alpha(0.0F).scaleX(0.0F).scaleY(0.0F).rotation(rotation)
                                .setInterpolator(new AccelerateDecelerateInterpolator()).setListener(animationListener);
                    }
                } else {
                    // It must be made visible before fading in, or the animation would not be
                    // seen.
                    fab.setVisibility(visibility);
                    fab.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).rotation(rotation)
                            .setInterpolator(new AccelerateDecelerateInterpolator()).setListener(animationListener);
                }
            } else {
                fab.setVisibility(visibility);
            }
        }
    }

    // Handle list button clicks!
    // Menu button (design)
    @Override
    public final void onItemDesign(PartItems.PartItem item) {
        if (item instanceof PartItems.PartItem) {
            PartItems.PartItem select = (PartItems.PartItem) item;
            MitazoWatchPartDesigner.LaunchArgs args = new MitazoWatchPartDesigner.LaunchArgs();
            args.type = select.partType;
            LibraryRequest request = presenter.request;
            args.isWidget = request.isWidget;
            args.index = request.selectedIndex;
            args.name = select.name;

            // Launch corresponding designer
            MitazoWatchPartDesigner.launch(this, args, new DesignerCallback(this, 0));
        }
    }
    // Rename
    @Override
    public final void onRenameRequested(PartItems.PartItem item) {
        if (item instanceof PartItems.PartItem) {
            PartItems.PartItem select = (PartItems.PartItem) item;
            PartType fileType = select.partType;
            // The same library lookup is used for the current name and for the rename dialog, so
            // both refer to the same store.
            String oldName = PartItems.getLibrary(LibraryActivity.this, fileType, false, null).getDisplayName(LibraryActivity.this, select.name);
            String hint = "New name";
            RenameDialog.show(LibraryActivity.this, PartItems.getLibrary(LibraryActivity.this, fileType, false, null), hint, null, oldName, false, new InputCallback(5, this, select));
        }
    }

    // Export
    @Override
    public final void onItemExported(LibraryItem item) {

        // Handle preset export
        if (item instanceof PresetItems.PresetItem) {
            PresetItems.PresetItem selection = (PresetItems.PresetItem) item;
            Preset preset = PresetItems.getPreset(selection.name, selection.isWidget, false);
            // An unstored preset is exported with a null file, leaving that case to ExportHelper.
            ExportHelper.exportPreset(LibraryActivity.this, preset.isStored() ? preset.getFile() : null, selection.isWidget);
        }

        // Handle asset export
        if (item instanceof PartItems.PartItem) {
            PartItems.PartItem select = (PartItems.PartItem) item;
            PartType fileType = select.partType;

            // This looks the entry up with true for both flags, unlike the rename and apply paths,
            // which pass false.
            PartLibrary.Entry file_result = PartItems.getLibrary(LibraryActivity.this, fileType, true, null).find(select.name, true);
            // Check the result
            if (file_result != null) {
                try {
                    PartData data = file_result.load();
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
    public final void onItemSelected(LibraryItem item) {

        if (item instanceof PartItems.PartItem) {
            PartItems.PartItem select = (PartItems.PartItem) item;
            PartItems.getLibrary(LibraryActivity.this, select.partType, false, null).update(getApplicationContext(), false, true);

            // Set result
            setResult(RESULT_OK);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("WATCH_PART_NAME", select.name);
            resultIntent.putExtra("WATCH_PART_IS_DEFAULT", select.isDefault);
            presenter.request.putExtras(resultIntent);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    // Choose
    @Override
    public final void onItemChosen(PresetItems.PresetItem item, PreviewImageView sharedTarget) {
        if (item instanceof PresetItems.PresetItem) {
            PresetItems.PresetItem select = (PresetItems.PresetItem) item;
            Intent resultIntent;
            if ((presenter.state.enabled))
                resultIntent = new Intent();
            else
                resultIntent = new Intent(LibraryActivity.this, MitazoCustomizer.class);

            if (select.isDefault){
                // Default presets are identified by ordinal plus one, not by name; the receiver
                // has to subtract one.
                resultIntent.putExtra("LIBRARY_RESULT_PRESET_TYPE", select.presetType.ordinal() + 1);
                resultIntent.putExtra("LIBRARY_RESULT_IS_WIDGET", false);
            } else {
                resultIntent.putExtra("LIBRARY_RESULT_PRESET_NAME", select.name);
                resultIntent.putExtra("LIBRARY_RESULT_IS_WIDGET", select.isWidget);
            }

            // In enabled mode the result goes back to the caller; otherwise the customizer is
            // started instead.
            if (presenter.state.enabled) {
                setResult(RESULT_OK, resultIntent);
                finishWithSharedElement(sharedTarget);
            } else {
                // finish runs first, so the customizer starts while this activity is already
                // finishing.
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
        StorageHelper.Purpose purpose = StorageHelper.Purpose.StorageBrowseItems;
        Boolean canShowWatches = presenter.state.libraryType == 1;
        if (canShowWatches)
            purpose = StorageHelper.Purpose.StorageBrowseWatchFaces;
        // Perform the transfer
        StorageHelper.instance.browse(LibraryActivity.this, purpose, new BrowseCallback(this));
    }


    public final Handler handler = new Handler();
    public TaskRunnable pendingSearch;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new LibraryPresenter(this);
        // Deferred 200 ms so setup runs after the first layout pass; it can still run after a
        // quick finish.
        new Handler().postDelayed(new ActivityRunnable(this, 21), 200);

        // A static listener keeps a reference to this activity, so onDestroy must clear it.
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
        // Uses 300 ms so the arc transition back to the chosen preview stays short.
        change_trans.setDuration(300);
        change_trans.setInterpolator(new AccelerateInterpolator());

        // Set shared transitions
        if (getWindow() != null) {
            getWindow().setSharedElementEnterTransition(change_trans);
        }

        // Make sure the shared app state exists
        AppState.getInstance();
    }


    // Finish with a shared element transition from the chosen preview
    public final void finishWithSharedElement(PreviewImageView _source) {
        // finish comes first, so the rest only sets up the exit frame before the activity goes
        // away.
        finish();

        View containerView = findViewById(R.id.layout_holder);
        ImageView new_shared = (ImageView) findViewById(R.id.sharedElementImage);
        Drawable imageDrawable = _source.getDrawable();
        // A recycled bitmap throws when drawn, so in that case the shared image keeps its old
        // content.
        if (imageDrawable instanceof BitmapDrawable && !((((BitmapDrawable) imageDrawable).getBitmap().isRecycled())))
            new_shared.setImageDrawable(imageDrawable);

        // Padding is taken off both sides, assuming equal left and right, and equal top and
        // bottom.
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
        // The preview is scaled about its centre, so half of the lost width is added back: width
        // 200 at scale 0.8 moves 20 px right.
        shared_params.leftMargin = (containerCoords[0] - (int) ((_source.getWidth() - _source.getScaleX() * _source.getWidth()) / 2));
        // The top margin is relative to the container, so the container's screen Y is subtracted
        // first.
        shared_params.topMargin = ((containerCoords[1] - containerY) - (int) ((_source.getHeight() - _source.getScaleY() * _source.getHeight()) / 2));
        new_shared.setVisibility(View.VISIBLE);
        new_shared.requestLayout();
        new_shared.setTransitionName(getString(R.string.transition_face));

        // Launch finish activity
        Handler finish_finish_handler = new Handler();
        // The 10 ms delay lets the requested layout run before the final finish step.
        finish_finish_handler.postDelayed(new ActivityRunnable(this, 22), 10);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu){

        SearchHandler actionHandler = new SearchHandler(this);

        getMenuInflater().inflate(R.menu.menu_library, menu);

        // Setup search
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search");
        searchItem.setOnActionExpandListener(new SearchExpandListener(searchView));

        // Text style
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextAppearance(searchView.getContext(), R.style.Mitazo_Text_Appearance_Body_Large);
        searchAutoComplete.setHintTextColor(ColorUtils.resolveColor(presenter.binding.root.getContext(), R.attr.colorOnSurfaceVariant));

        searchView.setOnQueryTextListener(new QueryTextListener(actionHandler));

        return  true;
    }


    @Override
    public final boolean handleOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.action_sort:
                // Must use the same key choice as saveSortOrder so the saved order is the one read
                // back.
                Boolean canShowWatches = presenter.state.libraryType == 1;
                String presetName = "WatchElementSorting";

                if (canShowWatches) {
                    presetName = "WatchFaceSorting";
                }

                // Load current sort order
                String owner = "ByLastModified";
                SharedPreferences pref = PreferenceStore.instance.get(this);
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
                // Sort values start at 1 and dialog positions at 0, so 1 (alphabetical) maps to
                // the first row.
                builder.selectedIndex = checkedItem - 1;
                builder.itemClickListener = new SortChoiceListener(this, configChanged, checkedItem);
                builder.dismissListener = new DismissCallback(9, this, configChanged);
                builder.self.show2(this);
                break;
            default:
                return false;
        }
        // The sort case also returns false, so it does not report the menu item as consumed.
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Clear references before destroying
        FontLoader.listener = null;
        // Removes the delayed task so it cannot run on a destroyed activity.
        if (handler != null && pendingSearch != null)
            handler.removeCallbacks(pendingSearch);
        pendingSearch = null;
    }

}
