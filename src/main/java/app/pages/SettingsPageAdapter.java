/*
 * Supplies the pages of a settings pager. Each page is a MainFragment that carries a page id, and
 * binding fills that fragment with the settings rows for its page. updatePages picks a four-entry
 * or eight-entry page list from the compact flag, diffs it against the current list and notifies
 * the pager, and getItemCount, createFragment and positionOf all read that same pages array.
 * createFragment stores the page id in the fragment's arguments, and bindFragment reads it back,
 * resolves it to a PageType and branches on that type's ordinal. On most pages it builds cards of
 * color, toggle, slider and font rows whose listeners share one refresh callback.
 */
package app.pages;

import app.graphics.AnimationHost;

import app.ui.ItemViewHolder;
import app.ui.PremiumFeatureBinding;
import app.ui.SettingsCardBinding;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;

import app.settings2.TaggedCallback;

import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment.PageType;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;

import app.colorpicker.FragmentPageAdapter;
import app.util.SharedHelpers;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.onboarding.BoundTask;
import app.easing.ui.TaggedCallbacks;
import app.easing.ui.MultiCallbackHandler;
import app.ui.enums.FillStyle;
import app.ui.enums.GradientNames;
import watchface.settings.WatchSetting;
import app.stepper.SettingsContainerBuilder;
import app.stepper.ChipSelector;
import app.stepper.PartRowFactory;
import app.stepper.WidgetStyleListener;
import app.toggles.PreferenceToggle;

import app.customizer.callbacks.BikingColorListener;
import app.customizer.callbacks.CalendarBackgroundListener;
import app.customizer.callbacks.CalendarCenterRingListener;
import app.customizer.callbacks.CalendarCirclesListener;
import app.customizer.callbacks.CalendarFontListener;
import app.customizer.callbacks.CalendarItemTextColorListener;
import app.customizer.callbacks.CalendarLocationColorListener;
import app.customizer.callbacks.CalendarRadiusInteractiveListener;
import app.customizer.callbacks.CalendarRadiusListener;
import app.customizer.callbacks.CalendarRingColorListener;
import app.customizer.callbacks.CalendarShowLocationListener;
import app.customizer.callbacks.CalendarShowTimingListener;
import app.customizer.callbacks.CalendarTimeTextColorListener;
import app.customizer.callbacks.CalendarTitleColorListener;
import app.customizer.callbacks.ClipToRoundListener;
import app.customizer.callbacks.FitHeaderTextColorListener;
import app.customizer.callbacks.FitIconColorListener;
import app.customizer.callbacks.FitTextColorListener;
import app.customizer.callbacks.FitnessBackgroundListener;
import app.customizer.callbacks.FitnessFontListener;
import app.customizer.callbacks.NotificationDotColorListener;
import app.customizer.callbacks.BooleanRefreshListener;
import app.customizer.callbacks.RunningColorListener;
import app.customizer.callbacks.StepsColorListener;
import app.customizer.callbacks.TapDrawerBackgroundListener;
import app.customizer.callbacks.TapViewBackColorBottomListener;
import app.customizer.callbacks.TapViewBackColorTopListener;
import app.customizer.callbacks.TapViewTapBackColorListener;
import app.customizer.callbacks.TapViewTapIconListener;
import app.customizer.callbacks.TapViewTapLineListener;
import app.customizer.callbacks.WalkingColorListener;
import app.customizer.callbacks.WeatherBackgroundListener;
import app.customizer.callbacks.WeatherFontListener;
import app.customizer.callbacks.WeatherIconColorListener;
import app.customizer.callbacks.WeatherPrecipitationColorListener;
import app.customizer.callbacks.WeatherTemperatureColorListener;
import app.customizer.callbacks.WeatherTextColorListener;
import app.customizer.callbacks.WeatherTypeColorListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Declares only two fields of its own: the compact flag that shapes the page list, and the page
 * array that every position-based method reads. The constructor passes the fragment manager and
 * lifecycle straight to FragmentPageAdapter.
 */
public final class SettingsPageAdapter extends FragmentPageAdapter {

    /**
     * Chooses the page list in updatePages: true gives four pages and false gives eight. Changing
     * it alone does not change what the pager shows; updatePages has to run again.
     */
    public boolean compact;
    /**
     * Ordered page list. getItemCount, createFragment and positionOf all index into it, so a pager
     * position is an index into this array. It stays null until updatePages runs or a caller
     * assigns it, and getItemCount dereferences it without a check. Because the field is public,
     * assigning it directly skips the diff and change notification that updatePages performs.
     */
    public PageType[] pages;

    /**
     * Fills a MainFragment with the rows of its page and ignores any other fragment type. It first
     * settles which page the fragment shows. It then builds one PartRowFactory and one refresh
     * callback that every row on that page shares, and finally branches on the page. Two pages
     * only switch the fragment's display mode, and one hands the preferences to the fragment. The
     * others clear a secondary layout under the premium-feature binding and then build their cards
     * into it.
     */
    @Override
    public final void bindFragment(Fragment fragment, int position) {
        if (!(fragment instanceof MainFragment)) {
            return;
        }

        // The cast is safe here because the instanceof check above has already returned for every
        // other fragment type.
        MainFragment mainFragment = (MainFragment) fragment;

        // The page is resolved from the arguments only when arguments exist. Bundle.getInt returns
        // 0 for a missing key, and an id that matches no PageType leaves the WatchFaceInteractive
        // default in place. With null arguments the fragment keeps whatever currentPage it already
        // had.
        if (mainFragment.getArguments() != null) {
            int pageResourceID = mainFragment.getArguments().getInt("ARG_DISPLAY_CONTENT");
            mainFragment.currentPage = PageType.WatchFaceInteractive;
            // Linear search over every PageType. The first constant whose id equals the stored id
            // replaces the default, and the loop stops there. Two constants with the same id would
            // always resolve to the earlier one in declaration order.
            for (PageType pageType : PageType.values()) {
                if (pageType.id == pageResourceID) {
                    mainFragment.currentPage = pageType;
                    break;
                }
            }
        }

        // This local copy of the resolved page drives both the null check and the ordinal switch
        // below.
        PageType currentPage = mainFragment.currentPage;
        // A null page means nothing is built. That happens only when the arguments were null and
        // the fragment had no currentPage of its own.
        if (currentPage != null) {
            // The preference store is picked by the session's isWidget flag. This single instance
            // goes to the factory, to the ordinal 0 branch and to the fill-style read, so every
            // row on the page works against the same store.
            SharedPreferences prefs = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(mainFragment.getContext(), mainFragment.session.getState().isWidget);
            // One callback object is created per bind and passed to every listener built on this
            // page, so all rows on one page report through the same instance.
            TaggedCallback refreshCallback = new TaggedCallback(mainFragment, 6);
            // The renderer's animation host is read from the session state and serves below as the
            // factory's font source.
            AnimationHost animationHost = mainFragment.session.getState().renderer.animationHost;
            PartRowFactory partRowFactory = new PartRowFactory();
            // The chip builder is tied to this fragment. It becomes the factory's host, builds the
            // tap-drawer info row directly and supplies the context used to resolve the fill-style
            // default.
            ChipSelector.ChipSelectorBuilder chipSelectorBuilder = new ChipSelector.ChipSelectorBuilder(mainFragment);
            // The factory is configured once, before the switch, with host, preferences and font
            // source. The row-building calls below and the direct prefs reads in the calendar
            // timing and location rows rely on these fields already being set.
            partRowFactory.host = chipSelectorBuilder;
            partRowFactory.prefs = prefs;
            partRowFactory.fontSource = animationHost;
            // Called for every resolved page before the branch, including pages that only change
            // display mode.
            currentPage.prepare();
            // Branches on the enum's declaration order, not on its id. Reordering or inserting
            // PageType constants shifts which block runs for each page, so the case numbers must
            // be kept in step with the enum.
            switch (currentPage.ordinal()) {
                // No cards are built here. The fragment itself receives the same preference
                // instance the rows would otherwise use.
                case 0:
                    mainFragment.bindPreferences(prefs);
                    break;
                // The interactive and ambient pages only switch the fragment's display mode and
                // return at once, leaving the secondary layout as it was.
                case 1:
                    mainFragment.setDisplayMode(ItemStore.DisplayMode.Interactive);
                    return;
                case 2:
                    mainFragment.setDisplayMode(ItemStore.DisplayMode.Ambient);
                    return;
                // Single card of Wear OS options: a notification-dot color row and a
                // protect-status-bar toggle. Single-card pages clear the secondary layout and add
                // the card to it themselves. The multi-card pages go through
                // SettingsContainerBuilder instead.
                case 3: {
                    PremiumFeatureBinding premiumFeature = (PremiumFeatureBinding) mainFragment.binding.premiumFeature;
                    ArrayList<View> views = new ArrayList<>();
                    ViewGroup payload = (LinearLayout) premiumFeature.secondary;
                    // Clearing first means that binding the fragment again replaces the previous
                    // card instead of stacking a second one below it.
                    payload.removeAllViews();
                    // Inflated with no parent and attachToRoot false, so the card gets no layout
                    // params from a parent. Its width and height are set explicitly before it is
                    // added.
                    View cardView = partRowFactory.getInflater().inflate(R.layout.settings_card, (ViewGroup) null, false);
                    LinearLayout container = (LinearLayout) SharedHelpers.findViewByIdRecursive(cardView, R.id.container);
                    // A settings_card layout without a view with id container fails right here.
                    // The exception message carries the id's full resource name, so the failure
                    // does not surface later as a bare null on the first addView.
                    if (container == null) {
                        String resourceName = cardView.getResources().getResourceName(R.id.container);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    // The card is the inflated root itself, cast to MaterialCardView, and the
                    // container found above is a view nested inside it.
                    View card = (MaterialCardView) cardView;
                    // The header comes from its own binding, has its divider hidden and is added
                    // to the container before any setting row, so it stays first in the card.
                    SettingsCardBinding header = SettingsCardBinding.inflate(partRowFactory.getInflater());
                    header.divider.setVisibility(View.GONE);
                    ((TextView) header.header.title).setText(R.string.keyword_wear_os_options);
                    container.addView(header.root);
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options1 = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    options1.titleRes = R.string.wear_os_notification_dot_color;
                    // The finished row's view goes to addViewToLayout, which hands back the
                    // options object that the next row is configured with. The last row of a card
                    // is added with container.addView instead, so the chain ends there. This
                    // pattern repeats through every card in this method.
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options2 = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.createColorItem(options1, WatchSetting.NotificationDotColor, new NotificationDotColorListener(mainFragment, refreshCallback)).holder.view);
                    // The status-bar toggle gets an icon, title and description, while the color
                    // row above it has only a title.
                    options2.iconRes = R.drawable.status_bar;
                    options2.titleRes = R.string.wear_os_protect_status_bar;
                    options2.descriptionRes = R.string.wear_os_protect_status_bar_description;
                    container.addView(partRowFactory.addToggleItem(options2, WatchSetting.ProtectStatusBar, new BooleanRefreshListener(refreshCallback)).holder.view);
                    if (card != null) {
                        // -1 and -2 are LinearLayout.LayoutParams.MATCH_PARENT and WRAP_CONTENT.
                        // The card spans the payload's width and is as tall as its rows.
                        card.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        views.add(card);
                    }
                    // At this point the list holds just the card, so the loop moves it into the
                    // payload and the method returns.
                    if (views.size() > 0) {
                        for (View view : views) {
                            payload.addView(view);
                        }
                        views.clear();
                        return;
                    }
                    break;
                }
                // Calendar settings across three cards separated by spacers. The options card has
                // two interactive-mode toggles, the layout card has two radius sliders, and the
                // styling card has background, font and several color rows. Cards and spacers are
                // added to SettingsContainerBuilder with addView2, followed by a single flush call
                // at the end.
                case 4: {
                    PremiumFeatureBinding premiumFeature = (PremiumFeatureBinding) mainFragment.binding.premiumFeature;
                    // The builder wraps the premium-feature binding, and its secondary layout is
                    // cleared before any card is added.
                    SettingsContainerBuilder settingsContainer = new SettingsContainerBuilder(premiumFeature);
                    ((LinearLayout) settingsContainer.binding.secondary).removeAllViews();
                    View cardView = partRowFactory.getInflater().inflate(R.layout.settings_card, (ViewGroup) null, false);
                    LinearLayout container = (LinearLayout) SharedHelpers.findViewByIdRecursive(cardView, R.id.container);
                    if (container == null) {
                        String resourceName = cardView.getResources().getResourceName(R.id.container);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    MaterialCardView card = (MaterialCardView) cardView;
                    SettingsCardBinding header = SettingsCardBinding.inflate(partRowFactory.getInflater());
                    header.divider.setVisibility(View.GONE);
                    ((TextView) header.header.title).setText(R.string.keywords_options);
                    container.addView(header.root);
                    // Both toggles on this card share the interactive title and the event-circles
                    // icon and differ only in their description and setting.
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options1 = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    options1.titleRes = R.string.keywords_interactive;
                    options1.descriptionRes = R.string.calendar_show_interactive;
                    options1.iconRes = R.drawable.calendar_event_circles;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options2 = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.addToggleItem(options1, WatchSetting.CalendarShowCirclesOnInteractive, new CalendarCirclesListener(mainFragment, refreshCallback)).holder.view);
                    options2.titleRes = R.string.keywords_interactive;
                    options2.descriptionRes = R.string.calendar_show_center_ring;
                    options2.iconRes = R.drawable.calendar_event_circles;
                    container.addView(partRowFactory.addToggleItem(options2, WatchSetting.ShowCalendarCenterRingInInteractive, new CalendarCenterRingListener(mainFragment, refreshCallback)).holder.view);
                    settingsContainer.addView2(card);
                    // settings_space supplies the gap between consecutive cards. The check below
                    // fails fast if its space view is missing, and the root, cast to LinearLayout,
                    // is what goes into the builder.
                    View spaceView = partRowFactory.getInflater().inflate(R.layout.settings_space, (ViewGroup) null, false);
                    FrameLayout space = (FrameLayout) SharedHelpers.findViewByIdRecursive(spaceView, R.id.space);
                    if (space == null) {
                        String resourceName = spaceView.getResources().getResourceName(R.id.space);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    settingsContainer.addView2((LinearLayout) spaceView);
                    // Second card, same inflate-check-header sequence as the first, under a layout
                    // title.
                    View layoutCardView = partRowFactory.getInflater().inflate(R.layout.settings_card, (ViewGroup) null, false);
                    LinearLayout layoutContainer = (LinearLayout) SharedHelpers.findViewByIdRecursive(layoutCardView, R.id.container);
                    if (layoutContainer == null) {
                        String resourceName = layoutCardView.getResources().getResourceName(R.id.container);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    MaterialCardView layoutCard = (MaterialCardView) layoutCardView;
                    SettingsCardBinding layoutHeader = SettingsCardBinding.inflate(partRowFactory.getInflater());
                    layoutHeader.divider.setVisibility(View.GONE);
                    ((TextView) layoutHeader.header.title).setText(R.string.keywords_layout);
                    layoutContainer.addView(layoutHeader.root);
                    // Two radius sliders, one for the general calendar radius and one for
                    // interactive mode, each stored under its own setting and both using the
                    // radius icon.
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options3 = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    options3.titleRes = R.string.calendar_radius;
                    options3.iconRes = R.drawable.radius;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options4 = MultiCallbackHandler.addViewToLayout(layoutContainer,
                            partRowFactory.addSliderItem(options3, WatchSetting.CalendarRadius, new CalendarRadiusListener(mainFragment, refreshCallback)).holder.view);
                    options4.titleRes = R.string.calendar_radius_interactive;
                    options4.iconRes = R.drawable.radius;
                    layoutContainer.addView(partRowFactory.addSliderItem(options4, WatchSetting.CalendarRadiusInInteractive, new CalendarRadiusInteractiveListener(mainFragment, refreshCallback)).holder.view);
                    settingsContainer.addView2(layoutCard);
                    View spaceView2 = partRowFactory.getInflater().inflate(R.layout.settings_space, (ViewGroup) null, false);
                    FrameLayout space2 = (FrameLayout) SharedHelpers.findViewByIdRecursive(spaceView2, R.id.space);
                    if (space2 == null) {
                        String resourceName = spaceView2.getResources().getResourceName(R.id.space);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    settingsContainer.addView2((LinearLayout) spaceView2);
                    // Third card, holding the styling rows, under a styling title.
                    View stylingCardView = partRowFactory.getInflater().inflate(R.layout.settings_card, (ViewGroup) null, false);
                    LinearLayout stylingContainer = (LinearLayout) SharedHelpers.findViewByIdRecursive(stylingCardView, R.id.container);
                    if (stylingContainer == null) {
                        String resourceName = stylingCardView.getResources().getResourceName(R.id.container);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    MaterialCardView stylingCard = (MaterialCardView) stylingCardView;
                    SettingsCardBinding stylingHeader = SettingsCardBinding.inflate(partRowFactory.getInflater());
                    stylingHeader.divider.setVisibility(View.GONE);
                    ((TextView) stylingHeader.header.title).setText(R.string.keywords_styling);
                    stylingContainer.addView(stylingHeader.root);
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options5 = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    options5.titleRes = R.string.back_face_graphic;
                    // Two rows come from these nested calls. The inner createColorButton builds
                    // the background-graphic button with a Calendar preview and the session's
                    // widget flag, and its view goes into the container. The options handed back
                    // then feed addFontItem for the calendar font row, and that row's options in
                    // turn carry the event-description color title.
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options6 = MultiCallbackHandler.addViewToLayout(stylingContainer,
                            partRowFactory.addFontItem(MultiCallbackHandler.addViewToLayout(stylingContainer,
                                    partRowFactory.createColorButton(options5, WatchSetting.CustomCalendarBackground, MitazoWatchPartDesigner.PreviewView.Calendar,
                                            mainFragment.session.getState().isWidget, new CalendarBackgroundListener(mainFragment, refreshCallback)).holder.view),
                                    WatchSetting.CalendarFontPackage, new CalendarFontListener(mainFragment, refreshCallback)).holder.view);
                    options6.titleRes = R.string.calendar_event_description;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options7 = MultiCallbackHandler.addViewToLayout(stylingContainer,
                            partRowFactory.createColorItem(options6, WatchSetting.CalendarItemTextColor, new CalendarItemTextColorListener(mainFragment, refreshCallback)).holder.view);
                    options7.titleRes = R.string.calendar_event_show_timing;
                    // Event timing is a color row with a show or hide toggle on it. The color is
                    // stored as CalendarTimeTextColor, and the toggle, wrapped in a
                    // PreferenceToggle, drives CalendarShowItemTiming.
                    WatchSetting timingColorSetting = WatchSetting.CalendarTimeTextColor;
                    WatchSetting showTimingSetting = WatchSetting.CalendarShowItemTiming;
                    CalendarTimeTextColorListener timingColorListener = new CalendarTimeTextColorListener(mainFragment, refreshCallback);
                    CalendarShowTimingListener showTimingListener = new CalendarShowTimingListener(mainFragment, refreshCallback);
                    ChipSelector timingSelector = partRowFactory.createColorItem(options7, timingColorSetting, timingColorListener);
                    // The second argument passed here is null. The toggle listener wraps the
                    // factory, the boolean setting, its listener and the value 8.
                    timingSelector.setToggleListener(new PreferenceToggle(partRowFactory, showTimingSetting, showTimingListener, 8), null);
                    boolean showTimingDefault = PrefsUtil.getDefaultBoolean(showTimingSetting);
                    // The starting check state is read straight from prefs, falling back to the
                    // setting's own default. The key string is spelled exactly like the constant
                    // CalendarShowItemTiming. Renaming one without the other would make this read
                    // a key different from the constant's name.
                    timingSelector.setChecked(partRowFactory.prefs.getBoolean("CalendarShowItemTiming", showTimingDefault));
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options8 = MultiCallbackHandler.addViewToLayout(stylingContainer, timingSelector.holder.view);
                    options8.titleRes = R.string.calendar_event_show_location;
                    WatchSetting locationColorSetting = WatchSetting.CalendarItemLocationColor;
                    WatchSetting showLocationSetting = WatchSetting.CalendarShowItemLocation;
                    CalendarLocationColorListener locationColorListener = new CalendarLocationColorListener(mainFragment, refreshCallback);
                    CalendarShowLocationListener showLocationListener = new CalendarShowLocationListener(mainFragment, refreshCallback);
                    // Same pattern as the timing row, for the event location color and its
                    // CalendarShowItemLocation toggle, again read by a literal key matching the
                    // constant's name.
                    ChipSelector locationSelector = partRowFactory.createColorItem(options8, locationColorSetting, locationColorListener);
                    locationSelector.setToggleListener(new PreferenceToggle(partRowFactory, showLocationSetting, showLocationListener, 8), null);
                    boolean showLocationDefault = PrefsUtil.getDefaultBoolean(showLocationSetting);
                    locationSelector.setChecked(partRowFactory.prefs.getBoolean("CalendarShowItemLocation", showLocationDefault));
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options9 = MultiCallbackHandler.addViewToLayout(stylingContainer, locationSelector.holder.view);
                    // The last two rows set the calendar title and ring colors. The ring color row
                    // ends the chain with a direct addView.
                    options9.titleRes = R.string.calendar_header_color;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options10 = MultiCallbackHandler.addViewToLayout(stylingContainer,
                            partRowFactory.createColorItem(options9, WatchSetting.CalendarTitleTextColor, new CalendarTitleColorListener(mainFragment, refreshCallback)).holder.view);
                    options10.titleRes = R.string.calendar_ring_color;
                    stylingContainer.addView(partRowFactory.createColorItem(options10, WatchSetting.CalendarRingColor, new CalendarRingColorListener(mainFragment, refreshCallback)).holder.view);
                    settingsContainer.addView2(stylingCard);
                    // flush runs once, after the last card has been given to the builder. The
                    // method returns immediately afterward.
                    settingsContainer.flush();
                    return;
                }
                // Fitness settings in two cards. The styling card holds background, font, header
                // text, text and icon colors. After a spacer comes a card of activity colors for
                // steps, walking, running and biking.
                case 5: {
                    PremiumFeatureBinding premiumFeature = (PremiumFeatureBinding) mainFragment.binding.premiumFeature;
                    SettingsContainerBuilder settingsContainer = new SettingsContainerBuilder(premiumFeature);
                    ((LinearLayout) settingsContainer.binding.secondary).removeAllViews();
                    View cardView = partRowFactory.getInflater().inflate(R.layout.settings_card, (ViewGroup) null, false);
                    LinearLayout container = (LinearLayout) SharedHelpers.findViewByIdRecursive(cardView, R.id.container);
                    if (container == null) {
                        String resourceName = cardView.getResources().getResourceName(R.id.container);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    MaterialCardView card = (MaterialCardView) cardView;
                    SettingsCardBinding header = SettingsCardBinding.inflate(partRowFactory.getInflater());
                    header.divider.setVisibility(View.GONE);
                    ((TextView) header.header.title).setText(R.string.keywords_styling);
                    container.addView(header.root);
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options1 = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    options1.titleRes = R.string.back_face_graphic;
                    // Same nested pair as on the calendar page: a background button with a Fitness
                    // preview, then the fitness font row, whose options feed the header text color
                    // row.
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options2 = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.addFontItem(MultiCallbackHandler.addViewToLayout(container,
                                    partRowFactory.createColorButton(options1, WatchSetting.CustomFitnessBackground, MitazoWatchPartDesigner.PreviewView.Fitness,
                                            mainFragment.session.getState().isWidget, new FitnessBackgroundListener(mainFragment, refreshCallback)).holder.view),
                                    WatchSetting.FitFontPackage, new FitnessFontListener(mainFragment, refreshCallback)).holder.view);
                    options2.titleRes = R.string.fit_header_text_color;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options3 = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.createColorItem(options2, WatchSetting.FitHeaderTextColor, new FitHeaderTextColorListener(mainFragment, refreshCallback)).holder.view);
                    options3.titleRes = R.string.fit_text_color;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options4 = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.createColorItem(options3, WatchSetting.FitTextColor, new FitTextColorListener(mainFragment, refreshCallback)).holder.view);
                    options4.titleRes = R.string.fit_icon_color;
                    container.addView(partRowFactory.createColorItem(options4, WatchSetting.FitIconColor, new FitIconColorListener(mainFragment, refreshCallback)).holder.view);
                    settingsContainer.addView2(card);
                    View spaceView = partRowFactory.getInflater().inflate(R.layout.settings_space, (ViewGroup) null, false);
                    FrameLayout space = (FrameLayout) SharedHelpers.findViewByIdRecursive(spaceView, R.id.space);
                    if (space == null) {
                        String resourceName = spaceView.getResources().getResourceName(R.id.space);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    settingsContainer.addView2((LinearLayout) spaceView);
                    // Second card, titled activity colors, built with the same
                    // inflate-check-header sequence.
                    View activityCardView = partRowFactory.getInflater().inflate(R.layout.settings_card, (ViewGroup) null, false);
                    LinearLayout activityContainer = (LinearLayout) SharedHelpers.findViewByIdRecursive(activityCardView, R.id.container);
                    if (activityContainer == null) {
                        String resourceName = activityCardView.getResources().getResourceName(R.id.container);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    MaterialCardView activityCard = (MaterialCardView) activityCardView;
                    SettingsCardBinding activityHeader = SettingsCardBinding.inflate(partRowFactory.getInflater());
                    activityHeader.divider.setVisibility(View.GONE);
                    ((TextView) activityHeader.header.title).setText(R.string.fit_activity_colors);
                    activityContainer.addView(activityHeader.root);
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options5 = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    options5.titleRes = R.string.indicator_status_fit_steps;
                    // Steps is stored under the general IndicatorStatusColor setting, while
                    // walking, running and biking each have their own IndicatorFit color setting.
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options6 = MultiCallbackHandler.addViewToLayout(activityContainer,
                            partRowFactory.createColorItem(options5, WatchSetting.IndicatorStatusColor, new StepsColorListener(mainFragment, refreshCallback)).holder.view);
                    options6.titleRes = R.string.indicator_status_fit_walking;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options7 = MultiCallbackHandler.addViewToLayout(activityContainer,
                            partRowFactory.createColorItem(options6, WatchSetting.IndicatorFitWalkingColor, new WalkingColorListener(mainFragment, refreshCallback)).holder.view);
                    options7.titleRes = R.string.indicator_status_fit_running;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options8 = MultiCallbackHandler.addViewToLayout(activityContainer,
                            partRowFactory.createColorItem(options7, WatchSetting.IndicatorFitRunningColor, new RunningColorListener(mainFragment, refreshCallback)).holder.view);
                    options8.titleRes = R.string.indicator_status_fit_biking;
                    activityContainer.addView(partRowFactory.createColorItem(options8, WatchSetting.IndicatorFitBikingColor, new BikingColorListener(mainFragment, refreshCallback)).holder.view);
                    // Only two cards and one spacer on this page, so flush follows the activity
                    // card directly.
                    settingsContainer.addView2(activityCard);
                    settingsContainer.flush();
                    return;
                }
                // Weather styling as a single card: a background button with a Weather preview,
                // the weather font, then text, type, icon, temperature and precipitation colors.
                // It uses the same direct-payload path as the Wear OS options page.
                case 6: {
                    PremiumFeatureBinding premiumFeature = (PremiumFeatureBinding) mainFragment.binding.premiumFeature;
                    ArrayList<View> views = new ArrayList<>();
                    ViewGroup payload = (LinearLayout) premiumFeature.secondary;
                    payload.removeAllViews();
                    View cardView = partRowFactory.getInflater().inflate(R.layout.settings_card, (ViewGroup) null, false);
                    LinearLayout container = (LinearLayout) SharedHelpers.findViewByIdRecursive(cardView, R.id.container);
                    if (container == null) {
                        String resourceName = cardView.getResources().getResourceName(R.id.container);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    View card = (MaterialCardView) cardView;
                    SettingsCardBinding header = SettingsCardBinding.inflate(partRowFactory.getInflater());
                    header.divider.setVisibility(View.GONE);
                    ((TextView) header.header.title).setText(R.string.keywords_styling);
                    container.addView(header.root);
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options1 = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    options1.titleRes = R.string.back_face_graphic;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options2 = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.addFontItem(MultiCallbackHandler.addViewToLayout(container,
                                    partRowFactory.createColorButton(options1, WatchSetting.CustomWeatherBackground, MitazoWatchPartDesigner.PreviewView.Weather,
                                            mainFragment.session.getState().isWidget, new WeatherBackgroundListener(mainFragment, refreshCallback)).holder.view),
                                    WatchSetting.WeatherFontPackage, new WeatherFontListener(mainFragment, refreshCallback)).holder.view);
                    options2.titleRes = R.string.weather_text_color;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options3 = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.createColorItem(options2, WatchSetting.WeatherTextColor, new WeatherTextColorListener(mainFragment, refreshCallback)).holder.view);
                    options3.titleRes = R.string.weather_type_color;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options4 = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.createColorItem(options3, WatchSetting.WeatherTypeColor, new WeatherTypeColorListener(mainFragment, refreshCallback)).holder.view);
                    options4.titleRes = R.string.weather_icon_color;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options5 = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.createColorItem(options4, WatchSetting.WeatherIconColor, new WeatherIconColorListener(mainFragment, refreshCallback)).holder.view);
                    options5.titleRes = R.string.weather_temperature_color;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options6 = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.createColorItem(options5, WatchSetting.WeatherTemperatureColor, new WeatherTemperatureColorListener(mainFragment, refreshCallback)).holder.view);
                    options6.titleRes = R.string.weather_precipitation_color;
                    container.addView(partRowFactory.createColorItem(options6, WatchSetting.WeatherPrecipitationColor, new WeatherPrecipitationColorListener(mainFragment, refreshCallback)).holder.view);
                    // Same ending as the Wear OS options page: the card gets MATCH_PARENT width
                    // and WRAP_CONTENT height, goes into the payload, and the method returns.
                    if (card != null) {
                        card.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        views.add(card);
                    }
                    if (views.size() > 0) {
                        for (View view : views) {
                            payload.addView(view);
                        }
                        views.clear();
                        return;
                    }
                    break;
                }
                // Tap drawer page: an info card, a spacer, then a styling card with a fill-style
                // chip row and several colors. The two backdrop color rows are built before any
                // card because the fill-style task below takes both selectors in its constructor.
                case 7: {
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions chipSelectorOptions = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    chipSelectorOptions.titleRes = R.string.tap_view_area_background_bed_color_1;
                    ChipSelector topColor = partRowFactory.createColorItem(chipSelectorOptions, WatchSetting.TapViewBackColorTop,
                            new TapViewBackColorTopListener(mainFragment, refreshCallback));
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options2 = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    options2.titleRes = R.string.tap_view_area_background_bed_color_2;
                    ChipSelector bottomColor = partRowFactory.createColorItem(options2, WatchSetting.TapViewBackColorBottom,
                            new TapViewBackColorBottomListener(mainFragment, refreshCallback));
                    ItemViewHolder bottomHolder = bottomColor.holder;
                    // Both backdrop color rows start as GONE. They are handed to fillStyleTask,
                    // which is called with the stored style before either view is placed in the
                    // card.
                    bottomHolder.view.setVisibility(View.GONE);
                    ItemViewHolder topHolder = topColor.holder;
                    topHolder.view.setVisibility(View.GONE);

                    PremiumFeatureBinding premiumFeature = (PremiumFeatureBinding) mainFragment.binding.premiumFeature;
                    SettingsContainerBuilder settingsContainer = new SettingsContainerBuilder(premiumFeature);
                    ((LinearLayout) settingsContainer.binding.secondary).removeAllViews();
                    View infoCardView = partRowFactory.getInflater().inflate(R.layout.settings_card, (ViewGroup) null, false);
                    ViewGroup infoContainer = (LinearLayout) SharedHelpers.findViewByIdRecursive(infoCardView, R.id.container);
                    if (infoContainer == null) {
                        String resourceName = infoCardView.getResources().getResourceName(R.id.container);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    MaterialCardView infoCard = (MaterialCardView) infoCardView;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions infoOptions = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    infoOptions.iconRes = R.drawable.information_outline;
                    // The text carries inline <b> markup instead of a string resource. This row is
                    // built by the chip builder itself, not by the factory, and has no setting or
                    // listener attached.
                    infoOptions.text = "Please visit the <b>Tap actions</b> section of the main settings to assign tap actions to the Tap drawer.";
                    infoContainer.addView(chipSelectorBuilder.build(infoOptions).holder.view);
                    settingsContainer.addView2(infoCard);

                    View spaceView = partRowFactory.getInflater().inflate(R.layout.settings_space, (ViewGroup) null, false);
                    FrameLayout space = (FrameLayout) SharedHelpers.findViewByIdRecursive(spaceView, R.id.space);
                    if (space == null) {
                        String resourceName = spaceView.getResources().getResourceName(R.id.space);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    // Spacer between the info card and the styling card, checked the same way as
                    // on the other multi-card pages.
                    settingsContainer.addView2((LinearLayout) spaceView);

                    View stylingCardView = partRowFactory.getInflater().inflate(R.layout.settings_card, (ViewGroup) null, false);
                    LinearLayout container = (LinearLayout) SharedHelpers.findViewByIdRecursive(stylingCardView, R.id.container);
                    if (container == null) {
                        String resourceName = stylingCardView.getResources().getResourceName(R.id.container);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    MaterialCardView stylingCard = (MaterialCardView) stylingCardView;
                    SettingsCardBinding settingsBinding = SettingsCardBinding.inflate(partRowFactory.getInflater());
                    settingsBinding.divider.setVisibility(View.GONE);
                    ((TextView) settingsBinding.header.title).setText(R.string.keywords_styling);
                    container.addView(settingsBinding.root);

                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions backgroundOptions = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    backgroundOptions.titleRes = R.string.back_face_graphic;
                    // Background button with a TapDrawer preview. The options it hands back become
                    // the fill-style row's title and icon.
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions fillOptions = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.createColorButton(backgroundOptions, WatchSetting.CustomTapDrawerBackground, MitazoWatchPartDesigner.PreviewView.TapDrawer,
                                    mainFragment.session.getState().isWidget, new TapDrawerBackgroundListener(mainFragment, refreshCallback)).holder.view);
                    fillOptions.titleRes = R.string.tap_view_area_background_bed;
                    fillOptions.iconRes = R.drawable.indicators_bed;

                    WatchSetting setting = WatchSetting.TapViewBackFillStyle;
                    FillStyle[] allFillStyles = GradientNames.fillStyles;
                    // Only these three styles are offered, in this order. The stored preference is
                    // read as a position in this array.
                    FillStyle[] fillStyles = new FillStyle[]{FillStyle.Flat, FillStyle.Smooth, FillStyle.SmoothRadial};
                    TaggedCallbacks tags = new TaggedCallbacks(20);
                    BoundTask fillStyleTask = new BoundTask(mainFragment, topColor, bottomColor, 6);
                    // stored fill style values are 1-based
                    int styleIndex = prefs.getInt("TapViewBackFillStyle", PrefsUtil.resolveDefault(chipSelectorBuilder.getContext(), setting, prefs, null)) - 1;
                    // With the 1-based stored value, a stored 3 gives index 2, which is
                    // SmoothRadial, and a stored 1 gives Flat. A stored value outside 1 to 3
                    // indexes past the array and throws ArrayIndexOutOfBoundsException. When the
                    // key is unset, PrefsUtil.resolveDefault supplies the value. The task sees the
                    // saved style before the chip row or the backdrop rows are attached.
                    fillStyleTask.onSelected(fillStyles[styleIndex]);
                    // The chip row shows the three styles with the stored one preselected and
                    // labels each through tags::label. On a change, WidgetStyleListener receives
                    // the factory, the same style array, the fill-style task and the page's
                    // refresh callback.
                    container.addView(app.stepper.TagSelectorView.chipRow(chipSelectorBuilder, fillOptions, fillStyles, fillStyles[styleIndex], tags::label,
                            new WidgetStyleListener(partRowFactory, fillStyles, fillStyleTask, refreshCallback)).holder.view);
                    // The top backdrop row sits directly under the fill-style chips, and the
                    // bottom row follows it.
                    container.addView(topHolder.view);

                    // Adding the bottom backdrop row hands back the options that become the
                    // tap-button background row. From there the chain continues through the line
                    // and icon colors.
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions tapBackOptions = MultiCallbackHandler.addViewToLayout(container, bottomHolder.view);
                    tapBackOptions.titleRes = R.string.tap_view_button_background;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions lineOptions = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.createColorItem(tapBackOptions, WatchSetting.TapViewTapBackColor, new TapViewTapBackColorListener(mainFragment, refreshCallback)).holder.view);
                    lineOptions.titleRes = R.string.tap_view_area_line;
                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions iconOptions = MultiCallbackHandler.addViewToLayout(container,
                            partRowFactory.createColorItem(lineOptions, WatchSetting.TapViewTapLineColor, new TapViewTapLineListener(mainFragment, refreshCallback)).holder.view);
                    iconOptions.titleRes = R.string.tap_view_area_icon;
                    container.addView(partRowFactory.createColorItem(iconOptions, WatchSetting.TapViewTapIconColor, new TapViewTapIconListener(mainFragment, refreshCallback)).holder.view);
                    // Info card, spacer and styling card are now all in the builder, and a single
                    // flush completes the page.
                    settingsContainer.addView2(stylingCard);
                    settingsContainer.flush();
                    return;
                }
                case 8: {
                    // A single options card with one toggle, clip to round for the widget, using
                    // the direct-payload path with its own local names.
                    PremiumFeatureBinding binding = (PremiumFeatureBinding) mainFragment.binding.premiumFeature;
                    ArrayList<View> views = new ArrayList<>();
                    ViewGroup container2 = (LinearLayout) binding.secondary;
                    container2.removeAllViews();
                    View cardView = partRowFactory.getInflater().inflate(R.layout.settings_card, (ViewGroup) null, false);
                    ViewGroup widgetSettings = (LinearLayout) SharedHelpers.findViewByIdRecursive(cardView, R.id.container);
                    if (widgetSettings == null) {
                        String resourceName = cardView.getResources().getResourceName(R.id.container);
                        throw new NullPointerException("Missing required view with ID: " + resourceName);
                    }
                    View addSettingsCard3 = (MaterialCardView) cardView;
                    SettingsCardBinding widgetSettingsLayout = SettingsCardBinding.inflate(partRowFactory.getInflater());
                    widgetSettingsLayout.divider.setVisibility(View.GONE);
                    ((TextView) widgetSettingsLayout.header.title).setText(R.string.keywords_options);
                    widgetSettings.addView(widgetSettingsLayout.root);

                    ChipSelector.ChipSelectorBuilder.ChipSelectorOptions chipSelectorOptions2x = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                    chipSelectorOptions2x.titleRes = R.string.widget_clip_to_round;
                    chipSelectorOptions2x.descriptionRes = R.string.widget_clip_to_round_description;
                    chipSelectorOptions2x.iconRes = R.drawable.circle_outline;
                    widgetSettings.addView(partRowFactory.addToggleItem(chipSelectorOptions2x, WatchSetting.WidgetClipToRound, new ClipToRoundListener(mainFragment, refreshCallback)).holder.view);

                    // Same ending as the other single-card pages: MATCH_PARENT width, WRAP_CONTENT
                    // height, added to the cleared layout, then return.
                    if (addSettingsCard3 != null) {
                        addSettingsCard3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        views.add(addSettingsCard3);
                    }
                    if (views.size() > 0) {
                        for (View view : views) {
                            container2.addView(view);
                        }
                        views.clear();
                        return;
                    }
                    break;
                }
                // Any other ordinal builds nothing and leaves the fragment as it is.
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the page list from compact and tells the pager what changed. The compact list is
     * Palette, the interactive face, Calendar and widget configuration. The full list drops widget
     * configuration and adds the ambient face, face configuration, Fitness, Weather and TapDrawer,
     * eight pages in all.
     */
    public final void updatePages() {
        final PageType[] pageTypes;
        if (compact) {
            PageType[] pageTypes2 = new PageType[4];
            pageTypes2[0] = PageType.Palette;
            pageTypes2[1] = PageType.WatchFaceInteractive;
            pageTypes2[2] = PageType.Calendar;
            pageTypes2[3] = PageType.WidgetConfiguration;
            pageTypes = pageTypes2;
        } else {
            PageType[] pageTypes3 = new PageType[8];
            pageTypes3[0] = PageType.Palette;
            pageTypes3[1] = PageType.WatchFaceInteractive;
            pageTypes3[2] = PageType.WatchFaceAmbient;
            pageTypes3[3] = PageType.WatchFaceConfiguration;
            pageTypes3[4] = PageType.Calendar;
            pageTypes3[5] = PageType.Fitness;
            pageTypes3[6] = PageType.Weather;
            pageTypes3[7] = PageType.TapDrawer;
            pageTypes = pageTypes3;
        }
        // The diff is computed while pages still holds the old array, and the adapter itself goes
        // to the callback alongside the new array. pages is replaced before dispatchUpdatesTo, so
        // when the pager reacts to the notifications, getItemCount and createFragment already see
        // the new list. For example, switching from full to compact takes the count from eight to
        // four.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new f7.ShapeDiffCallback(this, pageTypes));
        pages = pageTypes;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public final int getItemCount() {
        // Throws NullPointerException if pages has not been set yet.
        return this.pages.length;
    }

    // Creates the fragment for a page, passing the page id as argument
    @Override
    public final Fragment createFragment(int position) {
        // Pages are identified by id, not by position. The id is stored under ARG_DISPLAY_CONTENT,
        // and bindFragment reads it back with the same key, so the two key strings must stay
        // identical. Nothing page-specific is built here; the rows come from bindFragment. A
        // position outside the array throws ArrayIndexOutOfBoundsException.
        PageType pageType = pages[position];
        HashMap<PageType, MitazoWatchPartDesigner.PreviewView> partTypes = MainFragment.partTypes;
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_DISPLAY_CONTENT", pageType.id);
        Fragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The pager position of the page with this id, or -1. */
    public final int positionOf(int pageId) {
        // Linear scan in pager order. If two entries share an id, the first position is returned.
        // An empty array gives -1, and a null pages throws NullPointerException.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i].id == pageId) return i;
        }
        return -1;
    }

    /**
     * pages is left null here. updatePages, or an assignment to pages, has to follow before the
     * pager asks for a count or a fragment.
     */
    public SettingsPageAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
