/*
 * Adapts many single-method callback interfaces (view-holder creation, filtering, labels, icons,
 * item lists, window insets, value computation, event dispatch) onto one class, so one instance
 * can be passed wherever any of them is expected. The `kind` fixed at construction is the only
 * state. Only `computeValue` and `matches` read it; every other callback behaves the same for
 * every instance. The largest path is `computeValue`, which reads the phone location and the clock
 * times from a complication request and fills a script object with sun rise/set times, position
 * and derived minute counts.
 */
package app.listeners;

import app.ads.ColorParser;
import app.ads.SyncData;
import app.astronomy.ApparentPosition;
import app.astronomy.CelestialBody;
import app.astronomy.CelestialMath;
import app.astronomy.EventType;
import app.astronomy.HorizontalCoordinates;
import app.astronomy.JulianDate;
import app.astronomy.ObserverPosition;
import app.astronomy.PositionMode;
import app.astronomy.RefractionMode;
import app.clock.ClockModel;
import app.complication.ComplicationProvider;
import app.dispatch.ActionHandler;
import app.events.Event;
import app.lists.IndexedList;
import app.onboarding.SubscribeFragment;
import app.options.OptionPicker;
import app.scripting.DataItem;
import app.scripting.TaskerVariables;
import app.settings.SettingsPanel;
import app.shape.EasingCurve;
import app.shape.ElementSelection;
import app.stepper.ChipSelector;
import app.stepper.SettingsContainerBuilder;
import app.ui.ListPanelBinding;
import app.ui.enums.TimeFormat;
import app.util.SharedHelpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.BackgroundRenderer;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.time.YearMonth;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;

import java.util.ArrayList;
import java.util.Locale;

import org.mozilla.javascript.NativeObject;

public final class MultiTypeDispatcher implements BackgroundRenderer.ViewHolderCreator, SettingsPanel.Filter, Event.Dispatcher, OptionPicker.LabelProvider, DataItem.ValueProvider, IndexedList.ItemSource, OnApplyWindowInsetsListener, OptionPicker.IconProvider, SettingsPanel.Listener, OptionPicker.ItemsProvider, com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper.Callback, app.ui3.SectionedList.ViewFactory {

    // Selects which behaviour the shared callbacks perform.
    public final int kind;

    public MultiTypeDispatcher(int kind) {
        this.kind = kind;
    }

    /** Adds the finished row to the form's container and returns fresh options for the next row. */
    public static ChipSelector.ChipSelectorBuilder.ChipSelectorOptions bindAndCreate(SettingsContainerBuilder container, View row) {
        container.addView2(row);
        return new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
    }

    /**
     * Maps a selection type to its preference key: 1 gives the token key, 2 the state key, and any
     * other value throws a NullPointerException, because `throw null` throws one.
     */
    public static String accountSelectionKey(int type) {
        if (type == 1) {
            return "account_selection_token";
        }
        if (type == 2) {
            return "account_selection_state";
        }
        throw null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * Looks up position i in the shared `SubscribeFragment.selectedFaces` list, so the indices are
     * those of that list as it stands at call time.
     */
    @Override
    public Object itemAt(int i) {
        return SubscribeFragment.selectedFaces.get(i);
    }

    /**
     * Inflates the provider layout without a parent and binds its required children in a fixed
     * order, giving up at the first one that is absent.
     */
    @Override
    public ViewBinding createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_holder_fit_provider, null, false);
        // `resId` always holds the id being looked up, so when a lookup fails the exception below
        // names that first missing view and not a later one.
        int resId = R.id.btn_connect;
        MaterialButton connectButton = (MaterialButton) SharedHelpers.findViewByIdRecursive(view, R.id.btn_connect);
        if (connectButton != null) {
            resId = R.id.controls_container;
            LinearLayout controlsContainer = (LinearLayout) SharedHelpers.findViewByIdRecursive(view, R.id.controls_container);
            if (controlsContainer != null) {
                resId = R.id.description;
                TextView description = (TextView) SharedHelpers.findViewByIdRecursive(view, R.id.description);
                if (description != null) {
                    resId = com.google.firebase.abt.R.id.icon;
                    AppCompatImageView icon = (AppCompatImageView) SharedHelpers.findViewByIdRecursive(view, com.google.firebase.abt.R.id.icon);
                    if (icon != null) {
                        resId = R.id.icon_card;
                        MaterialCardView iconCard = (MaterialCardView) SharedHelpers.findViewByIdRecursive(view, R.id.icon_card);
                        if (iconCard != null) {
                            resId = R.id.main_card;
                            MaterialCardView mainCard = (MaterialCardView) SharedHelpers.findViewByIdRecursive(view, R.id.main_card);
                            if (mainCard != null) {
                                resId = R.id.provider_card;
                                MaterialCardView providerCard = (MaterialCardView) SharedHelpers.findViewByIdRecursive(view, R.id.provider_card);
                                if (providerCard != null) {
                                    resId = R.id.recycler;
                                    RecyclerView recycler = (RecyclerView) SharedHelpers.findViewByIdRecursive(view, R.id.recycler);
                                    if (recycler != null) {
                                        resId = R.id.selection_indicator;
                                        // The selection indicator is looked up as a plain view and
                                        // cast to ImageView for both arguments of its binding, so
                                        // it must be an ImageView in the layout.
                                        View selectionIndicator = SharedHelpers.findViewByIdRecursive(view, R.id.selection_indicator);
                                        if (selectionIndicator != null) {
                                            app.ui.IndicatorBinding selectionIndicatorBinding = new app.ui.IndicatorBinding((ImageView) selectionIndicator, (ImageView) selectionIndicator);
                                            resId = com.google.firebase.abt.R.id.title;
                                            TextView title = (TextView) SharedHelpers.findViewByIdRecursive(view, com.google.firebase.abt.R.id.title);
                                            if (title != null) {
                                                // The inflated root is cast to LinearLayout, so the
                                                // layout's top element must be one.
                                                return new ListPanelBinding((LinearLayout) view, connectButton, controlsContainer, description, icon, recycler, selectionIndicatorBinding, title);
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
        // Reached only when some lookup returned null.
        String resourceName = view.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only ActionHandler.ItemStatus constants are accepted; any other enum fails the cast. The
     * label is the constant's declared name.
     */
    @Override
    public String label(Enum e) {
        return ((ActionHandler.ItemStatus) e).name();
    }

    /**
     * Returns the static `TaskerVariables.VARIABLE_LIST` itself rather than a new list, so callers
     * share the same instance. The context is not used.
     */
    @Override
    public ArrayList getItems(Context context) {
        return TaskerVariables.VARIABLE_LIST;
    }

    @Override
    public Object computeValue(DataItem.ComplicationRequest request) {
        switch (this.kind) {
            case 16:
                // Kind 16 builds the sun report. Every key below is written into one NativeObject,
                // which is returned to the scripting side.
                SyncData.LocationData locationData = request.syncData.phoneLocation;
                ClockModel.Times span3 = request.times;
                // The "next" events are searched from `times.now`, and the same instant is used
                // for the current position. Today's events and the culmination use
                // `times.dayStart`, held here as `dayEnd`.
                ZonedDateTime dayStart = span3.now;
                ZonedDateTime dayEnd = span3.dayStart;
                TimeFormat timeFormat2 = request.timeFormat;
                Locale locale3 = request.locale;
                NativeObject out = new NativeObject();
                JulianDate jd = JulianDate.fromTime(dayStart);
                ObserverPosition observer = new ObserverPosition(locationData.latitude, locationData.longitude, locationData.altitude);
                CelestialBody body = CelestialBody.Sun;
                EventType eventType = EventType.Rise;
                // Rise and set reuse the same observer, body and event-type values. The returned
                // times are kept because the minute counts below are computed from them.
                ChronoZonedDateTime nextRise = ColorParser.computeEvent(out, "next_rise", observer, body, eventType, dayStart, timeFormat2, locale3);
                EventType eventType2 = EventType.Set;
                ChronoZonedDateTime nextSet = ColorParser.computeEvent(out, "next_set", observer, body, eventType2, dayStart, timeFormat2, locale3);
                ChronoZonedDateTime todayRise = ColorParser.computeEvent(out, "rise", observer, body, eventType, dayEnd, timeFormat2, locale3);
                ChronoZonedDateTime todaySet = ColorParser.computeEvent(out, "set", observer, body, eventType2, dayEnd, timeFormat2, locale3);
                // Culmination is the sun's transit found from the `times.dayStart` instant,
                // formatted with the request's time format and locale.
                out.put("culmination", out, ColorParser.computeAngle(CelestialMath.transit(body, observer, 0.0d, JulianDate.fromTime(dayEnd)).event.value(), false, timeFormat2, locale3));
                // Refraction-corrected right ascension and declination at `now` are turned into
                // horizon coordinates. Altitude and azimuth are rounded by `round2` before
                // storing.
                ApparentPosition apparent = CelestialMath.apparentPosition(body, jd, observer, RefractionMode.Corrected);
                HorizontalCoordinates horiz = CelestialMath.horizontal(jd, observer, apparent.rightAscension, apparent.declination, PositionMode.Normal);
                out.put("altitude", out, (Object) (double) SyncData.LocationData.round2(horiz.altitude));
                out.put("azimuth", out, (Object) (double) SyncData.LocationData.round2(horiz.azimuth));
                // The distance is stored scaled by a fixed factor and not rounded.
                out.put("distance", out, (Object) (apparent.distance * 1.4959787069098932E8d));
                // Whole minutes use integer division of the seconds difference, which truncates
                // toward zero: 119 s gives 1 and 59 s gives 0.
                long minToRise = (nextRise.toEpochSecond() - dayStart.toEpochSecond()) / 60;
                long minToSet = (nextSet.toEpochSecond() - dayStart.toEpochSecond()) / 60;
                // `isSet` is true when the next rise comes before the next set, meaning the sun is
                // currently down. For example, with a rise 600 minutes away and a set 1320 minutes
                // away, 600 < 1320 gives true.
                out.put("isSet", out, (Object) (minToRise < minToSet));
                // Day length in minutes from today's rise to today's set. A rise at 06:30 and a
                // set at 18:15 differ by 42300 s, which gives 705.
                out.put("daylight_min", out, (Object) ((todaySet.toEpochSecond() - todayRise.toEpochSecond()) / 60));
                out.put("min_to_rise", out, (Object) Long.valueOf(minToRise));
                out.put("min_to_set", out, (Object) Long.valueOf(minToSet));
                return out;
            default:
                // Every other kind returns the number of days in the current month by the system
                // clock, for example 29 for February in a leap year.
                return Integer.valueOf(YearMonth.now().lengthOfMonth());
        }
    }

    /**
     * Picks the icon by the ease type's ordinal: 0 gives ease-in, 1 gives ease-out, and any other
     * ordinal gives ease-in-out.
     */
    @Override
    public int iconFor(Enum e) {
        int i = ((EasingCurve.EaseType) e).ordinal();
        if (i == 0) {
            return R.drawable.easing_ease_in;
        }
        if (i != 1) {
            return R.drawable.easing_ease_in_out;
        }
        return R.drawable.easing_ease_out;
    }


    @Override
    public boolean matches(Object obj) {
        // Kinds 24 and 26, like any unlisted kind, accept Strings. Kind 25 accepts preview options
        // and kind 27 accepts element selections.
        switch (this.kind) {
            case 24:
                return obj instanceof String;
            case 25:
                return obj instanceof ComplicationProvider.PreviewOption;
            case 27:
                return obj instanceof ElementSelection;
            default:
                return obj instanceof String;
        }
    }

    /**
     * Turns the system insets into margins so the view sits inside them. The view's layout params
     * must be MarginLayoutParams, otherwise the cast fails.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = ScreenMetrics.insetFlags;
        Insets insets = windowInsetsCompat.getInsets(519);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // All four sides are copied before `setLayoutParams`, which applies them together.
        marginLayoutParams.leftMargin = insets.left;
        marginLayoutParams.bottomMargin = insets.bottom;
        marginLayoutParams.topMargin = insets.top;
        marginLayoutParams.rightMargin = insets.right;
        view.setLayoutParams(marginLayoutParams);
        // Returns CONSUMED so the insets are not passed on to the view's children, which would
        // otherwise pad a second time.
        return WindowInsetsCompat.CONSUMED;
    }


    /**
     * The value must be an ActivityResult or the cast throws. Nothing else is done with it.
     */
    @Override
    public void consume(Object value) {
        androidx.activity.result.ActivityResult event = (androidx.activity.result.ActivityResult) value;
    }

    /** The designer's result (kind 1): nothing to do with it, as in consume. */
    @Override
    public void onActivityResult(Object result) {
    }

    /**
     * Forwards the event to the sink unchanged and synchronously on the caller's thread.
     */
    @Override
    public void dispatch(Event.Sink sink, Event event) {
        sink.receive(event);
    }
}
