/*
 * Routes one click to one of several screen actions chosen by actionId, and each branch casts
 * target and payload to the types it needs. Id 0 opens a cloud item dialog for the save fragment.
 * Id 1 rebuilds and expands the filter sheet, and 4 copies an example expression to the clipboard.
 * Id 5 toggles a web font favourite, 6 forwards a watch part click, and 7 swaps the navigation
 * drawer to the account menu. Any other id selects a vector layer in the designer. The three
 * fields are fixed at construction, so one instance always performs the same action.
 */
package app.listeners;

import app.CategoryPagerAdapter;
import app.cloud.CloudRequestType;
import app.cloud.NotificationItem;
import app.cloud.actions.CloudItemActions;
import app.common.ValueProvider;
import app.dispatch.ActionHandler;
import app.dispatch.CategorySetListener;
import app.dispatch.FlagSwitchListener;
import app.easing.ui.TagHelpFragment;
import font.loader.FontEntry;
import app.forecast.FavouritesLoadCallback;
import app.forecast.FavouritesSaveTask;
import app.forecast.FontManager;
import app.scripting.DataItem;
import app.shape.VectorLayer;
import app.stepper.ChipSelector;
import app.stepper.ChipSelector.ChipSelectorBuilder;
import app.stepper.ChipSelector.ChipSelectorBuilder.ChipSelectorOptions;
import app.stepper.TagSelectorView;
import app.ui.loading.WebFontViewHolder;
import app.ui2.WatchPartHolder;
import solver.MathUtils;
import app.text.TextUtils2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.mitazo.wristwear.pujieblack.R;
import app.preset.WatchPartLibrary;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujielib.ui.FlowLayout;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujiewatchlib.helpers.StorageSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * If actionId is paired with a target or payload of the wrong type, the ClassCastException appears
 * only when the view is clicked, not at construction.
 */
public final class ActionClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick: 0, 1 and 4 to 7 have their own cases, and every other value
     * falls to the designer branch.
     */
    public final int actionId;
    public final Object target;
    /**
     * Its expected type also depends on actionId; the filter and account branches dereference it,
     * while the watch part branch tolerates null.
     */
    public final Object payload;

    public ActionClickListener(int actionId, Object target, Object payload)
    {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view)
    {
        switch (actionId)
        {
            // The save fragment and the FlowLayout payload are wrapped in a CallbackDispatcher3
            // with id 0, which is passed as the dialog's callback.
            case 0 -> {
                SaveDialogFragment dialog = (SaveDialogFragment) this.target;
                CloudItemActions.showDialog(dialog.requireContext(), new CallbackDispatcher3(0, dialog, (FlowLayout) payload));
            }
            case 1 -> {
                ActionHandler h = (ActionHandler) target;

                // The sheet is made visible and refreshFilters runs before any chips are rebuilt
                // from h's filter maps.
                h.binding.filterSheet.root.setVisibility(View.VISIBLE);

                h.refreshFilters();

                // The chips depend on the pager's current tab; with no adapter no chips are
                // rebuilt, but the sheet still expands below.
                int position = h.binding.viewPager.getCurrentItem();
                CategoryPagerAdapter adapter = h.pagerAdapter;
                if (adapter != null) {
                    CategoryPagerAdapter.TabItem item = adapter.getTab(position);
                    // Tag chips come from the enum type of the tab's category, so a tab without a
                    // category adds no Tags group.
                    Class<?> proc = null;
                    if (item.category != null)
                        proc = item.category.getTagType();

                    ChipSelectorBuilder sb = new ChipSelectorBuilder(h);
                    ViewGroup fl = h.binding.filterSheet.chipContainer;
                    // Clearing first stops chips from earlier openings from stacking up, since
                    // every opening adds fresh selector groups.
                    fl.removeAllViews();

                    CloudRequestType filterType = item.type;
                    // Notification tabs get a multi-select Types group whose labels are the keys
                    // of NotificationItem.codeByLabel, with h.typeFilters as the shared selection
                    // state.
                    if (filterType == CloudRequestType.Notification) {
                        ChipSelectorOptions opt = new ChipSelectorOptions();
                        opt.multiSelect = true;
                        opt.title = "Types";
                        // List.copyOf takes an unmodifiable snapshot of the keys at this moment,
                        // so later key changes show only when the sheet is reopened.
                        List<String> content = List.copyOf(NotificationItem.codeByLabel.keySet());
                        HashMap<String, Boolean> state = h.typeFilters;
                        FlagSwitchListener tagListener = new FlagSwitchListener(h);
                        ChipSelector s = sb.create(opt);
                        TagSelectorView selector = new TagSelectorView();
                        selector.tags = content;
                        selector.tagStates = state;
                        selector.tagListener = tagListener;
                        s.setContent(selector.buildLayout(sb.getLayoutContext()), false);
                        fl.addView(s.binding.root);
                    }

                    if (filterType == CloudRequestType.UserAllItems) {
                        // The status map is rebuilt from h.statusFilters on every opening, and
                        // statuses missing from that set are absent rather than false; with one
                        // status selected, the map has exactly one true entry.
                        HashMap<String, Boolean> status = new HashMap<>();
                        for (ActionHandler.ItemStatus st : h.statusFilters)
                            status.put(st.name(), true);
                        ChipSelectorOptions opt = new ChipSelectorOptions();
                        opt.multiSelect = true;
                        opt.title = "Status";
                        // Every ItemStatus constant becomes a chip, with StatusIconProvider
                        // supplying icons and DrawScale supplying labels.
                        ActionHandler.ItemStatus[] statechips = ActionHandler.ItemStatus.values();
                        StatusIconProvider s = new StatusIconProvider(3);
                        DrawScale d = new DrawScale(2);
                        CategorySetListener tagListener = new CategorySetListener(h);
                        ChipSelector tags = sb.create(opt);
                        TagSelectorView selector = new TagSelectorView();
                        selector.values = statechips;
                        selector.iconProvider = s;
                        selector.labelProvider = d;
                        selector.tagStates = status;
                        selector.tagListener = tagListener;
                        tags.setContent(selector.buildLayout(sb.getLayoutContext()), false);

                        fl.addView(tags.binding.root);
                    }

                    if (proc != null) {
                        // getEnumConstants returns null when proc is not an enum, which the check
                        // below covers, and an empty enum also adds no group; the array cast
                        // requires the enum to implement ValueProvider.
                        ValueProvider[] ccg = (ValueProvider[]) proc.getEnumConstants();
                        if (ccg != null && ccg.length > 0) {
                            ChipSelectorOptions opt = new ChipSelectorOptions();
                            opt.multiSelect = true;
                            opt.title = "Tags";
                            // createEnumSelector receives only the first constant, ccg[0], rather
                            // than the whole array, and binds the chips to h.tagFilters.
                            fl.addView(TagSelectorView.createEnumSelector(sb, opt, ccg[0], h.tagFilters
                                    , new MathUtils(4)
                                    , new BackgroundRenderer(h, 4)).binding.root);
                        }
                    }
                }

                // The payload must be the sheet's BottomSheetBehavior, and the sheet is expanded
                // on every run of this branch, even with no adapter.
                BottomSheetBehavior<?> bsb = (BottomSheetBehavior<?>) payload;
                bsb.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            case 4 -> {
                TagHelpFragment docsView = (TagHelpFragment) this.target;
                DataItem.Example textBlock = (DataItem.Example) this.payload;

                // Only the example's expression text is copied, labelled "Code snippet", and it
                // replaces whatever the clipboard held.
                ClipboardManager clipboard = (ClipboardManager) docsView.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Code snippet", textBlock.expression);
                clipboard.setPrimaryClip(clip);
            }
            case 5 -> {
                WebFontViewHolder holder = (WebFontViewHolder) target;
                // A holder not yet bound to a font ignores the click entirely.
                if (holder.font != null) {
                    // The flag is flipped before it is known whether the favourites list is
                    // loaded; the else branch below flips it back.
                    holder.font.favorite = !holder.font.favorite;
                    FontManager fontManager = FontManager.loadFonts(view.getContext(), false);
                    FontEntry font = holder.font;
                    StorageSync storage = StorageSync.instance;
                    ScreenMetrics metrics = (ScreenMetrics) payload;
                    // When favourites are loaded, the list is edited in place and
                    // FavouritesSaveTask persists it on a background thread. The contains check
                    // keeps a family from being listed twice, and removing an absent family does
                    // nothing.
                    if (StorageSync.isLoaded(metrics)) {
                        if (font.favorite) {
                            ArrayList<String> names = fontManager.loadFavorites(metrics).families;
                            if (!names.contains(font.family))
                                names.add(font.family);
                        } else {
                            fontManager.loadFavorites(metrics).families.remove(font.family);
                        }
                        AsyncTask.execute(new FavouritesSaveTask(fontManager, metrics));
                    } else {
                        // favourites not loaded yet: load them and undo the toggle
                        storage.load(metrics, StorageSync.StorageKey.StorageWebFontFavourites,
                                new FavouritesLoadCallback(fontManager, metrics));
                        // favoriteFamilies is cleared alongside the load request, and the XOR with
                        // true restores the flag the click flipped, so the user must tap again
                        // once loading finishes.
                        fontManager.favoriteFamilies = null;
                        holder.font.favorite ^= true;
                    }
                    // This runs on both paths, so the icon shows the restored state when the
                    // toggle was undone.
                    holder.updateFavouriteIcon();
                }
            }
            case 6 -> {
                WatchPartHolder this_ = (WatchPartHolder) target;
                WatchPartLibrary.OnItemClickListener onClick = (WatchPartLibrary.OnItemClickListener) payload;

                // A null listener makes the click do nothing; otherwise the holder's state is
                // passed on.
                if (onClick != null)
                    onClick.onItemClick(this_.state);
            }
            case 7 -> {
                MitazoCustomizer this_ = (MitazoCustomizer) target;
                MaterialButton v = (MaterialButton) payload;
                // The button's tag records whether the account menu is showing; a missing tag
                // makes the unboxing cast throw NullPointerException.
                boolean origin = (boolean) v.getTag();
                if (origin)
                    this_.collapseAccountMenu(v);
                else {
                    ((NavigationView) this_.binding.navigationView).getMenu().clear();
                    ((NavigationView) this_.binding.navigationView).inflateMenu(R.menu.drawer_account_menu);
                    // Once the account menu replaces the drawer's items, the chevron points up and
                    // the tag becomes true, so the next click takes the collapse path.
                    v.setIconResource(R.drawable.chevron_up);
                    v.setTag(true);
                }
                // The action bar is refreshed after either path.
                this_.refreshActionBar();
            }
            default -> {
                // Any id without its own case lands here, so target must be a
                // MitazoWatchPartDesigner; invalidating the options menu after selection lets its
                // items follow the selected layer.
                MitazoWatchPartDesigner this_ = (MitazoWatchPartDesigner) target;
                VectorLayer v = (VectorLayer) payload;
                this_.selectLayer(v);
                this_.invalidateOptionsMenu();
            }
        }
    }
}
