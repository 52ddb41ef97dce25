/*
 * A bottom sheet that lets the user pick a tap action from tabbed pages, optionally followed by a
 * media-app or icon choice. It reports the result as an ElementSelection.StyleChange.
 * createContent binds the views and calls showPage, which builds the ElementPagerAdapter once and
 * afterwards only switches its mode. onActionSelected decides each step from the action type and
 * current mode: it delivers and dismisses, launches shortcut setup, opens a media-app picker, or
 * fills the shared ElementCatalog's icon list and switches to IconPicker. selectedAction carries
 * the choice across those steps.
 */
package app.tapaction.ui;

import app.calendar.ThemeColors;
import app.dispatch.DispatchingRunnable;
import app.dispatch.MultiTaskRunnable;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.OptionClickListener;
import app.forecast.ElementCatalog;
import app.forecast.ElementCatalog.ActionMode;
import app.forecast.TapAction;
import app.listeners.ActionDispatchListener;
import app.listeners.ListenerDispatcher;
import app.listeners.MiscActionListener;
import app.MultiCallback;
import app.shape.ElementSelection;
import app.tapaction.ui.ElementPagerAdapter.TapActionMode;
import app.ui.ViewBounds;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import app.async.IconPackManager;
import app.async.SelectionRunnable;
import androidx.viewbinding.ViewBindings;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujieblack.R;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Locale;

public class TapActionPickerDialog extends BaseBottomSheetDialog implements TapActionAdapter.OnActionChosenListener {
    public ViewBounds binding;
    /**
     * A copy of the action being configured across the media-app and icon steps. Those steps fill
     * in package, app name or icon fields on it before it is delivered.
     */
    public TapAction selectedAction;
    public ElementPagerAdapter pagerAdapter;
    /**
     * The search runnable queued by SearchTextWatcher, kept so the next keystroke can cancel it.
     */
    public DispatchingRunnable searchRunnable;
    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so the dialog has to
     * be created on a Looper thread such as the main thread.
     */
    public final Handler handler = new Handler();
    /**
     * When true, choosing an app, shortcut, view or task action opens the icon step instead of
     * delivering at once.
     */
    public boolean pickIcon = false;
    /**
     * When false, the icon step for app, shortcut and task actions gets no entries from the
     * action: neither icon-pack entries nor a current-icon entry.
     */
    public boolean keepAppIcons = true;
    /**
     * Makes showPage use StandardIncludingDefaultActions instead of Standard as the pager mode.
     */
    public boolean includeDefaultActions = false;
    /** Whether the picker may offer a custom-action and a none entry; callers that need a concrete action clear both. */
    public boolean includeCustom = true;
    /**
     * Like includeCustom, this flag is neither read nor changed by the code here.
     */
    public boolean includeNone = true;

    /**
     * The constructor does nothing but point self at this dialog.
     */
    public TapActionPickerDialog() {
        // The base dialog reports results through self, so it is set to this dialog.
        self = this;
    }

    /**
     * The required views are looked up in order, and i is updated before each lookup so the error
     * names the first missing ID.
     */
    @Override // app.easing.ui.BaseBottomSheetDialog
    public final View createContent(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.bottomsheet_dialog_tap_action_picker, null, false);
        int i = R.id.btn_clear_search;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btn_clear_search);
        if (materialButton != null) {
            i = R.id.edit_txt_search;
            EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.edit_txt_search);
            if (editText != null) {
                i = R.id.search_bar_holder;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.search_bar_holder);
                if (linearLayout != null) {
                    i = R.id.tabs;
                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(inflate, R.id.tabs);
                    if (tabLayout != null) {
                        i = R.id.viewpager;
                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, R.id.viewpager);
                        if (viewPager2 != null) {
                            this.binding = new ViewBounds((LinearLayout) inflate, materialButton, editText, linearLayout, tabLayout, viewPager2);
                            // 8 is View.GONE, so the search bar starts hidden.
                            linearLayout.setVisibility(8);
                            ThemeColors.applyElevation(this.binding.root, ThemeColors.ElevationLevel.Dialog);
                            ThemeColors.styleSearchField(this.binding.searchBarHolder);
                            setSecondaryVisibility(8);
                            ((MaterialButton) titleBar.actionButton).setOnClickListener(new MiscActionListener(this, 16));
                            // The page callback keeps the title-bar button matched to whichever
                            // tab is shown.
                            this.binding.viewpager.registerOnPageChangeCallback(new PageChangeCallback(this));
                            // pagerAdapter is still null here, so showPage(0) takes its first-time
                            // path and builds the adapter.
                            showPage(0);
                            return this.binding.root;
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Always returns null; results reach the caller through resultListener in deliverResult.
     */
    @Override // app.easing.ui.BaseBottomSheetDialog
    public final Object getResult() {
        return null;
    }

    /**
     * Turns off nested scrolling on each RecyclerView that is a direct child of the pager, which
     * is where ViewPager2 keeps its page list. This runs every time the sheet resumes.
     */
    @Override // app.easing.ui.BaseBottomSheetDialog
    public final void onSheetResumed() {
        ViewGroup viewPager2 = this.binding.viewpager;
        for (int i = 0; i < viewPager2.getChildCount(); i++) {
            View childAt = viewPager2.getChildAt(i);
            if (childAt instanceof RecyclerView) {
                childAt.setNestedScrollingEnabled(false);
            }
        }
    }

    /**
     * Changes the pager's mode in two steps 300 ms apart, while the current page shows progress.
     * For IconPicker and both media-app pickers, the SelectionRunnable runs first and the
     * MultiTaskRunnable is delayed; for every other mode the order is reversed.
     */
    public final void switchMode(TapActionMode tapActionMode) {
        SelectionRunnable selectionRunnable = new SelectionRunnable(2, this, tapActionMode);
        MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(4, this, tapActionMode);
        Fragment fragment = this.pagerAdapter.getFragment(this.binding.tabs.getSelectedTabPosition());
        if (fragment instanceof TapActionListFragment) {
            ((TapActionListFragment) fragment).stateView.showProgress();
        }
        if (tapActionMode == TapActionMode.IconPicker || tapActionMode == TapActionMode.PhoneMediaAppPicker || tapActionMode == TapActionMode.WatchMediaAppPicker) {
            selectionRunnable.run();
            this.binding.viewpager.postDelayed(multiTaskRunnable, 300L);
            return;
        }
        multiTaskRunnable.run();
        this.binding.viewpager.postDelayed(selectionRunnable, 300L);
    }

    /**
     * Passes the change to resultListener if one is set; with no listener the result is dropped.
     */
    public final void deliverResult(ElementSelection.StyleChange styleChange) {
        TapAction tapAction = styleChange.action;
        // A TaskerTask action with a ScreenMetrics host first goes through DeviceUtil's permission
        // request. The change travels inside a ListenerDispatcher, so nothing is reported here in
        // that case.
        if (tapAction == null || tapAction.tapType != TapActionType.TaskerTask || getActivity() == null || !(getActivity() instanceof ScreenMetrics)) {
            BaseBottomSheetDialog.OnResultListener<ElementSelection.StyleChange> onResultListener = resultListener;
            if (onResultListener != null) {
                onResultListener.onResult(styleChange);
                return;
            }
            return;
        }
        DeviceUtil.instance.requestPermission((ScreenMetrics) getActivity(), DeviceUtil.PermissionRequest.Tasker, true, new ListenerDispatcher(6, this, styleChange));
    }

    /**
     * The first call builds the adapter, links tabs and pager through TabLayoutMediator, and sets
     * the button for the selected tab. Later calls reuse the adapter and switch it back to the
     * standard mode.
     */
    public final void showPage(int i) {
        setTitleText("Select tap action");
        TapActionMode tapActionMode = this.includeDefaultActions ? TapActionMode.StandardIncludingDefaultActions : TapActionMode.Standard;
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new ElementPagerAdapter(getChildFragmentManager(), getLifecycle(), tapActionMode);
            this.binding.viewpager.setAdapter(this.pagerAdapter);
            new TabLayoutMediator(this.binding.tabs, this.binding.viewpager, new MultiCallback(this, 22)).attach();
            updateIconButton((ActionMode) this.pagerAdapter.modes.get(this.binding.tabs.getSelectedTabPosition()));
        } else {
            switchMode(tapActionMode);
        }
        // smoothScroll false jumps straight to page i without animating.
        this.binding.viewpager.setCurrentItem(i, false);
    }

    /**
     * Sets the title-bar action button for a page. The choice goes by ActionMode ordinal, so it
     * depends on declaration order. Before the adapter exists, the call does nothing.
     */
    public final void updateIconButton(ActionMode actionMode) {
        ElementPagerAdapter elementPagerAdapter = this.pagerAdapter;
        if (elementPagerAdapter == null) {
            return;
        }
        // In the icon picker the button is hidden whatever the page.
        if (elementPagerAdapter.mode == TapActionMode.IconPicker) {
            ((MaterialButton) titleBar.actionButton).setVisibility(8);
            return;
        }
        int ordinal = actionMode.ordinal();
        // Ordinals 1 and 4 to 8 show a refresh button only when the catalog holds at least one
        // action for that mode; ordinal 10 always shows a help button; any other ordinal hides it.
        // Visibility 8 is GONE and 0 is VISIBLE.
        if (ordinal == 1 || ordinal == 4 || ordinal == 5 || ordinal == 6 || ordinal == 7 || ordinal == 8) {
            ((MaterialButton) titleBar.actionButton).setIconResource(R.drawable.refresh);
            ((MaterialButton) titleBar.actionButton).setVisibility(ElementCatalog.instance.actionsFor(actionMode, getContext()).size() <= 0 ? 8 : 0);
        } else if (ordinal == 10) {
            ((MaterialButton) titleBar.actionButton).setIconResource(R.drawable.help_circle_outline);
            ((MaterialButton) titleBar.actionButton).setVisibility(0);
        } else {
            ((MaterialButton) titleBar.actionButton).setVisibility(8);
        }
    }

    /**
     * The callback for every tap in the pager, and also for the shortcut handler.
     */
    @Override // app.tapaction.ui.TapActionAdapter.OnActionChosenListener
    public final void onActionSelected(TapAction tapAction, boolean z, int i) {
        // z3 marks a pick made inside the icon picker. z4 marks picks that may lead to the icon
        // step: app, shortcut, view and task types, plus every pick inside the icon picker.
        boolean z3 = this.pagerAdapter.mode == TapActionMode.IconPicker;
        boolean z4 = z3 || tapAction.tapType == TapActionType.WearApp || tapAction.tapType == TapActionType.PhoneApp || tapAction.tapType == TapActionType.AppShortcut || tapAction.tapType == TapActionType.TapView || tapAction.tapType == TapActionType.CalendarView || tapAction.tapType == TapActionType.WeatherViewDaily || tapAction.tapType == TapActionType.WeatherViewToday || tapAction.tapType == TapActionType.FitViewSteps || tapAction.tapType == TapActionType.FitViewWalking || tapAction.tapType == TapActionType.FitViewRunning || tapAction.tapType == TapActionType.FitViewBiking || tapAction.tapType == TapActionType.TaskerTask;
        // When z is true, the tapped action is ignored: a StyleChange with a null action and index
        // i is delivered, the shared icon list is cleared and the sheet closes.
        if (z) {
            deliverResult(new ElementSelection.StyleChange(null, i));
            ElementCatalog.instance.iconPickerActions.clear();
            dismissSheet();
            return;
        }
        // A shortcut with a null or empty URI must first run the app's CREATE_SHORTCUT activity. A
        // copy is configured so the listed action stays unchanged, and ShortcutResultHandler calls
        // back here once the URI is set.
        if (tapAction.tapType == TapActionType.AppShortcut && (tapAction.shortcutUri == null || tapAction.shortcutUri.contentEquals(""))) {
            TapAction copy = tapAction.copy();
            try {
                ComponentName componentName = new ComponentName(copy.packageName, copy.className);
                Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setComponent(componentName);
                copy.shortcutUri = null;
                // Only a ScreenMetrics host offers resultLauncher. With any other host, the
                // RuntimeException below is caught like any launch failure, so the user sees only
                // the long toast.
                if (getActivity() instanceof ScreenMetrics) {
                    ((ScreenMetrics) getActivity()).resultLauncher.launch(intent, new ShortcutResultHandler(this, copy));
                    return;
                }
                throw new RuntimeException("Should run in a PJB Activity");
            } catch (Exception unused) {
                Toast.makeText(getActivity(), "Failed to start shortcut configuration activity", 1).show();
                return;
            }
        }
        // Media controls need a target app. The action is saved, the title changes, a left-arrow
        // action is added, and the pager switches to the phone picker when the type name ends in
        // Phone and to the watch picker otherwise.
        if (tapAction.isMediaControl()) {
            this.selectedAction = tapAction.copy();
            // Fade(1) is Fade.IN; the title and mode change animate with it.
            Fade fade = new Fade(1);
            TransitionManager.beginDelayedTransition(this.binding.root, fade);
            setTitleText("Select the media app");
            int selectedTabPosition = this.binding.tabs.getSelectedTabPosition();
            setIconAction(R.drawable.arrow_left, new OptionClickListener(this, selectedTabPosition, 1));
            switchMode(tapAction.tapType.name().endsWith("Phone") ? TapActionMode.PhoneMediaAppPicker : TapActionMode.WatchMediaAppPicker);
            return;
        }
        TapActionMode tapActionMode = this.pagerAdapter.mode;
        // In a media-app picker, the tapped entry only supplies the package and app name for the
        // media action saved earlier. That action is then delivered, so selectedAction must be set
        // at this point.
        if (tapActionMode == TapActionMode.PhoneMediaAppPicker || tapActionMode == TapActionMode.WatchMediaAppPicker) {
            TapAction tapAction2 = this.selectedAction;
            tapAction2.packageName = tapAction.packageName;
            tapAction2.appName = tapAction.appName;
            deliverResult(new ElementSelection.StyleChange(tapAction2, -1));
            dismissSheet();
            return;
        }
        // Direct delivery happens inside the icon picker, or when pickIcon is off, or when the
        // type has no icon step. Only the icon-picker case with pickIcon set keeps the saved
        // action: an IconPicker entry lends its icon, an icon-pack entry lends its pack name and
        // package, and any other entry leaves it unchanged. Every other case delivers a copy of
        // the tapped action.
        if (this.pagerAdapter.mode == TapActionMode.IconPicker || !this.pickIcon || !z4) {
            if (!this.pickIcon || !z4) {
                this.selectedAction = tapAction.copy();
            } else if (tapAction.tapType == TapActionType.IconPicker) {
                this.selectedAction.actionIcon = tapAction.actionIcon;
            } else if (tapAction.iconPackName != null) {
                TapAction tapAction3 = this.selectedAction;
                tapAction3.iconPackName = tapAction.iconPackName;
                tapAction3.iconPackPackageName = tapAction.iconPackPackageName;
            }
            deliverResult(new ElementSelection.StyleChange(this.selectedAction, -1));
            ElementCatalog.instance.iconPickerActions.clear();
            dismissSheet();
            return;
        }
        // Otherwise the icon step starts: the action is saved, the button is hidden, and the title
        // and left-arrow action change before the icon list is built.
        this.selectedAction = tapAction.copy();
        ((MaterialButton) titleBar.actionButton).setVisibility(8);
        Fade fade2 = new Fade(1);
        TransitionManager.beginDelayedTransition(this.binding.root, fade2);
        setTitleText("Pick an icon");
        int selectedTabPosition2 = this.binding.tabs.getSelectedTabPosition();
        setIconAction(R.drawable.arrow_left, new OptionClickListener(this, selectedTabPosition2, 1));
        TapAction tapAction4;
        // With keepAppIcons off, app, shortcut and task actions leave tapAction4 null, so the icon
        // list stays empty apart from whatever later loading adds.
        if (this.keepAppIcons) {
            tapAction4 = this.selectedAction;
        } else {
            tapAction4 = this.selectedAction;
            TapActionType actionType = tapAction4.tapType;
            if (actionType == TapActionType.WearApp || actionType == TapActionType.PhoneApp || actionType == TapActionType.AppShortcut || actionType == TapActionType.TaskerTask) {
                tapAction4 = null;
            }
        }
        ElementCatalog elementCatalog = ElementCatalog.instance;
        Context context = getContext();
        ArrayList<TapAction> iconActions = elementCatalog.iconPickerActions;
        iconActions.clear();
        // The shared list is rebuilt from scratch and pendingSelection reset on each entry, since
        // both live on the ElementCatalog singleton.
        elementCatalog.pendingSelection = null;
        if (tapAction4 != null) {
            TapAction currentIcon = tapAction4.copy();
            // Types not listed keep their own type on the current-icon entry, as does ordinal 2.
            int ordinal = currentIcon.tapType.ordinal();
            // Ordinal 2 is the one action type whose icon is looked up in icon packs; the listed
            // ordinals are shown as the current icon. Both rely on TapActionType declaration order.
            if (ordinal != 2) {
                if (ordinal == 3 || ordinal == 5 || ordinal == 6 || ordinal == 7 || ordinal == 8 || ordinal == 12
                        || ordinal == 13 || ordinal == 17) {
                    currentIcon.tapType = TapActionType.IconPickerCurrent;
                }
            } else {
                // Offer the app's icon from every installed icon pack that provides one
                IconPackManager iconPackManager = ElementCatalog.iconPackManager;
                // The manager keeps the context it was last given, and it is refreshed here before
                // the packs are read.
                iconPackManager.context = context;
                // Each pack is loaded before use if it is not loaded yet.
                for (IconPackManager.IconPack iconPack : iconPackManager.getIconPacks(true).values()) {
                    String packageName = tapAction4.packageName;
                    if (!iconPack.loaded) {
                        iconPack.load();
                    }
                    if (!iconPack.loaded) {
                        iconPack.load();
                    }
                    PackageManager packageManager = iconPackManager.context.getPackageManager();
                    String component;
                    // ComponentName.toString() gives the form ComponentInfo{package/class}, which
                    // is the key looked up in the pack's componentDrawables. An app without a
                    // launch intent gives a null key and no entry.
                    if (packageManager.getLaunchIntentForPackage(packageName) != null) {
                        component = packageManager.getLaunchIntentForPackage(packageName).getComponent().toString();
                    } else {
                        component = null;
                    }
                    String drawableName = iconPack.componentDrawables.get(component);
                    if (drawableName == null) {
                        if (component != null) {
                            // Fall back to a drawable named after the component inside the braces
                            int start = component.indexOf("{") + 1;
                            int end = component.indexOf("}", start);
                            if (end > start) {
                                drawableName = component.substring(start, end).toLowerCase(Locale.getDefault()).replace(".", "_")
                                        .replace("/", "_");
                                if (iconPack.resources.getIdentifier(drawableName, "drawable", iconPack.packageName) <= 0) {
                                    drawableName = null;
                                }
                            } else {
                                drawableName = null;
                            }
                        } else {
                            drawableName = null;
                        }
                    }
                    // Each matching pack adds one entry, labelled with the pack name and carrying
                    // the pack's name and package, so a later pick can copy them onto
                    // selectedAction.
                    if (drawableName != null) {
                        TapAction iconAction = tapAction4.copy();
                        String name = iconAction.iconPackName = iconPack.name;
                        iconAction.iconPackPackageName = iconPack.packageName;
                        iconAction.appName = name;
                        iconActions.add(iconAction);
                    }
                }
            }
            // The current-icon entry always comes last, after any icon-pack entries.
            currentIcon.appName = "Current Icon";
            iconActions.add(currentIcon);
        }
        // notifyChanged runs once, after the list is complete.
        elementCatalog.notifyChanged();
        // The search field's watcher and clear button are set up here, before the pager switches
        // to the IconPicker mode.
        this.binding.btnClearSearch.setOnClickListener(new MiscActionListener(this, 17));
        this.binding.btnClearSearch.setIconResource(R.drawable.magnify);
        this.binding.editTxtSearch.addTextChangedListener(new SearchTextWatcher(this));
        switchMode(TapActionMode.IconPicker);
    }
}
