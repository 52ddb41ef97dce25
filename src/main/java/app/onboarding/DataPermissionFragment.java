/*
 * Builds the optional data-permission page of onboarding: two setting rows, for the weather
 * location method and for calendar selection, followed by an info card with a Next button. The
 * card is created first and kept in a field so getHolder can return it. Each row is a VoidSetting
 * whose binder, title, icon and formatter are set before a SettingsSectionBuilder turns it into a
 * view. One TaskDispatcher with action 0 runs the callbacks of both settings, and it is also
 * passed into each setting's binder.
 */
package app.onboarding;

import app.listeners.ShareListener;

import app.dispatch.BaseOptionsFragment;
import app.dispatch.MultiCallback;

import app.callbacks.SimpleFormatter;
import app.astro.ValueResolver;
import app.core.TypedHolder;
import app.ui.items.Setting;
import app.ui.items.VoidSetting;
import app.stepper.SettingsSectionBuilder;
import app.util.DensityUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;

public class DataPermissionFragment extends BaseOptionsFragment
{
    /**
     * Null until createContentView runs, and replaced with a new card on each call.
     */
    public ProgressInfoView section;

    /** The Next section, as the click listener names it. */
    public final ProgressInfoView getHolder() {
        return section;
    }

    @Override
    public final View createContentView(LayoutInflater inflater)
    {
        TypedHolder binding = TypedHolder.inflate(inflater);
        LinearLayout layout = new LinearLayout(inflater.getContext());
        section = new ProgressInfoView(inflater);
        section.setHeadline("Optional: Choose your data");
        section.setBody("Above you can give us permission to show local weather and calendar data on your watch face. You can also do this later.");
        section.showSuccess();
        setViewTopMargin(section.binding.root, 16);
        section.setButtonText("Next");
        // The Next button goes on to the next page, as the welcome page's does.
        section.binding.button.setOnClickListener(new app.listeners.ClickDispatcher2(this, 5));
        section.showActionButton();
        layout.addView(section.binding.root);
        // Turns the density-independent insets into pixels so the card keeps the same physical
        // margins on any screen, 78 dp on the left and 28 dp on the right; at a density of 2.0
        // that is 156 px and 56 px.
        int rightPadding = (int) DensityUtils.dpToPx(inflater.getContext(), 28.0F);
        layout.setPadding((int) DensityUtils.dpToPx(inflater.getContext(), 78.0F), 0, rightPadding, 0);

        // This local named section hides the field from here to the end of the method, so
        // getHolder still returns the card.
        SettingsSectionBuilder section = new SettingsSectionBuilder(this, new ValueResolver(7));
        Context context = inflater.getContext();

        VoidSetting weatherLocation = new VoidSetting();
        VoidSetting calendarSelect = new VoidSetting();

        // Created before either setting is configured because both binders capture it; action 0
        // calls runCallback on the weather setting, then on the calendar setting.
        TaskDispatcher update = new TaskDispatcher(0, weatherLocation, calendarSelect);

        weatherLocation.binder = new DispatchingCallback(0, this, update);
        weatherLocation.titleRes = R.string.weather_location_method;
        // Further fields are set through each setting's self reference, which is cast to
        // VoidSetting at every step of the chain.
        Setting weatherSelf = (VoidSetting) weatherLocation.self;
        weatherSelf.iconRes = R.drawable.file_image_marker;
        ((VoidSetting) weatherSelf.self).formatter = new WatchScriptHost(context, false);
        // Runs both settings' callbacks once at this point, before any of the calendar setting's
        // fields below have been assigned.
        update.run();

        calendarSelect.binder = new MultiCallback(1, this, update);
        calendarSelect.titleRes = R.string.calendar_select;
        Setting calendarSelf = (VoidSetting) calendarSelect.self;
        calendarSelf.summaryRes = R.string.calendar_select_sub;
        Setting calendarFormatterOwner = (VoidSetting) calendarSelf.self;
        calendarFormatterOwner.formatter = new SimpleFormatter(3);
        ((VoidSetting) calendarFormatterOwner.self).iconRes = R.drawable.calendar_multiselect;

        ArrayList<Setting> settings = new ArrayList<>();
        settings.add(weatherLocation);
        settings.add(calendarSelect);

        // Rows and card go into the inflated layout's secondary container, rows first, so the card
        // sits below them.
        ViewGroup content = (LinearLayout) binding.secondary;
        for (Setting setting : settings)
        {
            ViewGroup entry = section.createItemView(setting);
            // A null from the builder means that setting gets no row and is skipped.
            if (entry != null)
            {
                content.addView(entry);
            }
        }

        content.addView(layout);

        // The inflated layout's primary view is the page's root; if it is not a ScrollView, the
        // cast throws.
        return (ScrollView) binding.primary;
    }
}
