package app.dispatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.CategoryPagerAdapter;
import app.cloud.CloudRepository;
import app.cloud.CloudRequestType;
import app.cloud.ValueHolder;
import app.common.ItemType;
import app.listeners.ActionClickListener;
import app.listeners.TaskRunner;
import app.ui.ActionBarItem;
import app.ui.SyncStatusBinding;

/**
 * The cloud catalog: a pager of catalog lists with a bottom sheet of filters (notification types,
 * item statuses, tags) that narrow the list shown, and the library sync row below the pager.
 */
public class ActionHandler extends Fragment {
    /** Which items a list shows by where they stand; all selected means no filter. */
    public enum ItemStatus {
        Public, Private, Pending, Local
    }

    /** The statuses under the names the search code uses. */
    public static final class Visibility {
        public static final ItemStatus Public = ItemStatus.Public;
        public static final ItemStatus Private = ItemStatus.Private;
        public static final ItemStatus Pending = ItemStatus.Pending;
        public static final ItemStatus Local = ItemStatus.Local;
    }

    /** Views of the filter sheet. */
    public static final class FilterSheet {
        public final View root;
        public final ViewGroup chipContainer;
        /** Shown as the sheet opens (its buttons), and the summary shown while it is collapsed. */
        public final View fadeInView;
        public final View fadeOutView;
        public final ScrollView scrollView;

        FilterSheet(View root) {
            this.root = root;
            this.chipContainer = root.findViewById(R.id.catalog_filter_chips);
            this.fadeInView = root.findViewById(R.id.catalog_filter_buttons);
            this.fadeOutView = root.findViewById(R.id.catalog_filter_summary);
            this.scrollView = root.findViewById(R.id.catalog_filter_scroll);
        }
    }

    /** Views of the sync row: its button, the status texts and the progress. */
    public static final class SyncPanel {
        public final View container;
        public final View syncButton;
        public final View progressIndicator;
        public final View percentText;
        public final View icon;
        public final ActionBarItem title;
        public final SyncStatusBinding status;

        SyncPanel(View root) {
            this.container = root.findViewById(R.id.catalog_sync_button);
            this.syncButton = container;
            this.progressIndicator = root.findViewById(R.id.catalog_sync_progress);
            this.percentText = root.findViewById(R.id.catalog_sync_percent);
            this.icon = root.findViewById(R.id.catalog_sync_icon);
            View titleText = root.findViewById(R.id.catalog_sync_title);
            View subtitleText = root.findViewById(R.id.catalog_sync_subtitle);
            this.title = new ActionBarItem(container, titleText, subtitleText, container, null);
            this.status = new SyncStatusBinding(container, titleText, subtitleText);
        }
    }

    /** Shows or hides the button that opens the filters. */
    public static final class SheetController {
        public final FloatingActionButton button;

        SheetController(FloatingActionButton button) {
            this.button = button;
        }

        public void show(FloatingActionButton.OnVisibilityChangedListener listener, boolean animate) {
            button.show(listener);
        }

        public void hide(FloatingActionButton.OnVisibilityChangedListener listener, boolean animate) {
            button.hide(listener);
        }
    }

    /** Views of fragment_catalog_filters. */
    public static final class Binding {
        public final View root;
        public final ViewPager viewPager;
        public final FilterSheet filterSheet;
        public final FilterSheet sheetViews;
        public final SyncPanel footer;
        public final SyncPanel syncPanel;
        public final SyncPanel views;
        /** The sheet, its header and the part that folds away when it is collapsed. */
        public final View contentView;
        public final View headerView;
        public final View collapsedView;
        public final SheetController sheetController;

        Binding(View root) {
            this.root = root;
            this.viewPager = root.findViewById(R.id.catalog_pager);
            this.filterSheet = new FilterSheet(root.findViewById(R.id.filter_view));
            this.sheetViews = filterSheet;
            this.footer = new SyncPanel(root);
            this.syncPanel = footer;
            this.views = footer;
            this.contentView = filterSheet.root;
            this.headerView = root.findViewById(R.id.catalog_filter_header);
            this.collapsedView = filterSheet.scrollView;
            this.sheetController = new SheetController(root.findViewById(R.id.filter_fab));
        }
    }

    public Binding binding;
    public Binding catalog;
    public CategoryPagerAdapter pagerAdapter;
    public MenuItem menuItem;
    public String searchText;
    /** Notification types by label: TRUE lists that type. */
    public final HashMap<String, Boolean> typeFilters = new HashMap<>();
    public final HashMap<String, Boolean> tagValues = typeFilters;
    /** Selected tags (app.common.Tag) of the current tab's kind. */
    public final ArrayList tagFilters = new ArrayList();
    public final ArrayList selectedItems = tagFilters;
    public final ArrayList<ItemStatus> statusFilters = new ArrayList<>(Arrays.asList(ItemStatus.values()));
    public final ArrayList<ItemStatus> categories = statusFilters;
    /** The tab the filters were built for, and whether the folding part is folded. */
    public int filterTab = -1;
    public boolean collapsedHidden;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = new Binding(inflater.inflate(R.layout.fragment_catalog_filters, container, false));
        catalog = binding;
        ArrayList<CategoryPagerAdapter.TabItem> tabs = new ArrayList<>();
        tabs.add(new CategoryPagerAdapter.TabItem(CloudRequestType.Newest, ItemType.Preset));
        tabs.add(new CategoryPagerAdapter.TabItem(CloudRequestType.TopItems, ItemType.Preset));
        if (CloudRepository.isSignedIn()) {
            tabs.add(new CategoryPagerAdapter.TabItem(CloudRequestType.UserAllItems, ItemType.Preset));
            tabs.add(new CategoryPagerAdapter.TabItem(CloudRequestType.Notification, null));
        }
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), null, tabs, 1);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new PagerChangeListener(this));

        BottomSheetBehavior behavior = BottomSheetBehavior.from(binding.filterSheet.root);
        behavior.setHideable(true);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior.addBottomSheetCallback(new SheetStateCallback(this, behavior, BottomSheetBehavior.STATE_COLLAPSED));
        binding.sheetController.button.setOnClickListener(new ActionClickListener(1, this, behavior));
        binding.root.findViewById(R.id.catalog_filter_done).setOnClickListener(new CollapseClickListener(this, behavior, BottomSheetBehavior.STATE_COLLAPSED));
        binding.root.findViewById(R.id.catalog_filter_reset).setOnClickListener(new HideSheetClickListener(this, behavior, BottomSheetBehavior.STATE_COLLAPSED));
        setProgressVisible(false);
        new TaskRunner(this, 2).run();
        return binding.root;
    }

    /** The tab shown. */
    public CategoryPagerAdapter.TabItem getCurrentTab() {
        return pagerAdapter.getTab(binding.viewPager.getCurrentItem());
    }

    /** The Kotlin search code reads the filters under these names. */
    public HashMap<String, Boolean> getNotificationFilters() {
        return typeFilters;
    }

    public ArrayList getSelectedTags() {
        return tagFilters;
    }

    public ArrayList<ItemStatus> getVisibilityFilters() {
        return statusFilters;
    }

    public boolean hasNotificationFilters() {
        return typeFilters.containsValue(Boolean.TRUE);
    }

    public boolean hasActiveFilters() {
        return hasNotificationFilters() || !tagFilters.isEmpty() || statusFilters.size() < ItemStatus.values().length;
    }

    /** Filters set for another tab do not carry over to the one shown. */
    public void refreshFilters() {
        int position = binding.viewPager.getCurrentItem();
        if (position != filterTab) {
            filterTab = position;
            resetFilters();
        }
    }

    public void resetFilters() {
        typeFilters.clear();
        tagFilters.clear();
        statusFilters.clear();
        statusFilters.addAll(Arrays.asList(ItemStatus.values()));
    }

    /** Narrows the list shown by the filters and the search text. */
    public void applyFilters() {
        new MultiTaskRunnable(0, this, searchText).run();
        updateFilterViews();
    }

    public void updateList() {
        applyFilters();
    }

    /** Orders the list shown by the given sort, reloading it when asked. */
    public void execute(ValueHolder sort, boolean reload) {
        if (pagerAdapter != null && pagerAdapter.fragmentRef != null && pagerAdapter.fragmentRef.get() instanceof CatalogFragment) {
            CatalogFragment fragment = (CatalogFragment) pagerAdapter.fragmentRef.get();
            fragment.sort = sort;
            if (reload) {
                fragment.reload(true);
            }
        }
    }

    /** The title of the tab shown. */
    public void updateToolbar() {
        if (getActivity() != null && pagerAdapter != null) {
            getActivity().setTitle(pagerAdapter.getPageTitle(binding.viewPager.getCurrentItem()));
        }
    }

    /** The filter button shows while filters narrow the list; the summary counts them. */
    public void updateFilterViews() {
        int count = tagFilters.size() + ItemStatus.values().length - statusFilters.size();
        for (Boolean on : typeFilters.values()) {
            count += Boolean.TRUE.equals(on) ? 1 : 0;
        }
        ((TextView) binding.sheetViews.fadeOutView).setText(count > 0 ? "Filters (" + count + ")" : "Filters");
        if (hasActiveFilters()) {
            binding.sheetController.show(null, true);
        }
    }

    /** Folds the sheet's chips away when it reaches the collapsed state, and unfolds them otherwise. */
    public void updateSheet(BottomSheetBehavior behavior, int collapsedState) {
        boolean hide = behavior.getState() == collapsedState;
        if (hide == collapsedHidden) {
            return;
        }
        collapsedHidden = hide;
        View collapsed = catalog.collapsedView;
        if (!hide) {
            collapsed.measure(View.MeasureSpec.makeMeasureSpec(catalog.contentView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            collapsed.setTag(collapsed.getMeasuredHeight());
        } else if (collapsed.getTag() == null) {
            collapsed.setTag(collapsed.getHeight());
        }
        SheetHeightAnimation animation = new SheetHeightAnimation(this, hide);
        animation.setDuration(200);
        animation.setAnimationListener(new SheetHeightAnimationListener(this, hide));
        catalog.contentView.startAnimation(animation);
    }

    /** The sync row shows its progress, or its button icon. */
    public void setProgressVisible(boolean visible) {
        binding.views.progressIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.views.percentText.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.views.icon.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void setButtonsVisible(boolean visible) {
        setProgressVisible(!visible);
    }
}
