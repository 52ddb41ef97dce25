package solver;

import app.listeners.SaveDialogFragment;

import comments.CommentData;

import app.onboarding.SubscribeFragment;

import app.graphics.AnimationHost;

import app.ui.enums.SizeStyle;

import app.ui.HeaderBinding;

import app.dialog.MessageDialogBuilder2;

import app.ads.ColorParser;

import app.scripting.DataItem;
import app.scripting.TaskerVariables;

import app.billing.AnalyticsTracker;

import app.common.ValueProvider;

import app.ui3.SectionedList;

import app.stepper.TagSelectorView;

import app.cloud.Preset;

import app.forecast.CalendarEvent;
import app.forecast.EventSchedule;
import app.forecast.WeatherData;

import app.util.DateUtils;

import androidx.viewbinding.ViewBinding;


import android.view.LayoutInflater;
import android.view.View;

import com.mitazo.wristwear.pujieblack.R;

import java.time.ZonedDateTime;

import java.util.ArrayList;

import org.mozilla.javascript.NativeObject;

/**
 * One class serves many callback interfaces; type selects the branch taken in label, fetchValue and
 * f.
 */
public final class MathUtils implements SectionedList.SpanProvider, TagSelectorView.LabelProvider,
        CommentData.Writer, SectionedList.ItemMatcher,
        DataItem.UpdateCallback, AnalyticsTracker.Listener, MessageDialogBuilder2.InputValidator,
        SectionedList.ViewFactory, SectionedList.ItemComparator
{
    public final int type;

    public MathUtils(int type)
    {
        this.type = type;
    }

    public static float multiplyAddScale(float base, float factor, float offset, float scale)
    {
        // For example (2 * 3 + 1) * 0.5 = 3.5.
        return (base * factor + offset) * scale;
    }

    public static String concat4(String a, String b, String c, String tag)
    {
        return a + b + c + tag;
    }

    public static StringBuilder appendPair(String left, String right)
    {
        return new StringBuilder().append(left).append(right);
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public String label(Enum enumValue)
    {
        switch (type)
        {
            case 2:
                return enumValue.name();

            case 3:
                // Any value other than Public reads as "Private".
                return (SaveDialogFragment.Visibility) enumValue == SaveDialogFragment.Visibility.Public ?
                        "Public" : "Private";

            default:
                // Other types require the enum to implement ValueProvider, or the cast throws
                // ClassCastException.
                return ((ValueProvider) enumValue).getLabel();
        }
    }

    @Override
    public Object fetchValue(DataItem.ComplicationRequest req)
    {
        // Each type yields one value for the request.
        switch (type)
        {
            // Types 11 and 18 return a script object with the time fields plus the label and zone,
            // using zone2 and zone1 respectively.
            case 11:
                ZonedDateTime sunriseTime = DateUtils.atZone(req.clock.currentTime,
                        req.settings.zones.zone2);
                NativeObject sunriseObj = new NativeObject();
                ColorParser.putTimeFields(sunriseObj, sunriseTime, false, req.settings.timeSettings.timeFormat, req.locale);
                sunriseObj.put("label", sunriseObj, req.settings.zones.label2);
                sunriseObj.put("zone", sunriseObj, req.settings.zones.zone2);
                return sunriseObj;

            case 12:
                ZonedDateTime sunsetTime = DateUtils.atZone(req.clock.currentTime,
                        req.settings.zones.zone3);
                return TaskerVariables.HOUR.format(req.settings.timeSettings.timeFormat, sunsetTime, req.locale);

            case 13:
                return req.data.formatter.format(req.settings.units.displayUnit);

            case 14:
                return req.settings.customText.value;

            case 15:
                return req.data.status.primary.value;

            case 16:
                // The level is rounded to the nearest whole number.
                return Math.round(req.data.status.secondary.level);

            case 17:
                return req.data.details.summary;

            case 18:
                ZonedDateTime sunupTime = DateUtils.atZone(req.clock.currentTime,
                        req.settings.zones.zone1);
                NativeObject sunupObj = new NativeObject();
                ColorParser.putTimeFields(sunupObj, sunupTime, false, req.settings.timeSettings.timeFormat, req.locale);
                sunupObj.put("label", sunupObj, req.settings.zones.label1);
                sunupObj.put("zone", sunupObj, req.settings.zones.zone1);
                return sunupObj;

            case 19:
                WeatherData current = req.data.weather.forecast();
                // Takes the larger of forecast and observed rain, counting a missing forecast as
                // 0.
                double mm = Math.max(current != null ? current.rainVolume : 0.0,
                        req.data.weather.observed.rainVolume);
                // 0.0393701 converts millimetres to inches, so 10 mm becomes about 0.394.
                return req.settings.units.lengthUnit != SizeStyle.Millimeter ?
                        mm * 0.0393701009452343 : mm;

            case 20:
                return req.data.weather.observed.readingValue;

            case 21:
                EventSchedule eventSchedule = req.data.events;
                // No schedule or no current event falls back to the no-event string.
                CalendarEvent currentEvent = eventSchedule != null ?
                        eventSchedule.findCurrent(req.clock.currentTime,
                                !req.settings.calendar.hideAllDayEventsFromList) : null;

                return currentEvent != null ? currentEvent.title :
                        req.context.getString(R.string.keywords_no_event);

            case 22:
                EventSchedule upcoming = req.data.events;
                ZonedDateTime now = req.clock.referenceTime;
                AnimationHost.DaySpan span = req.clock;
                // req.data.events must be non-null here, as it is used without a check.
                return upcoming.countUpcoming(now, span.currentTime,
                        req.settings.calendar.eventsDisplayed,
                        !req.settings.calendar.hideAllDayEventsFromList);

            // Any type without its own case formats the minute in zone1.
            default:
                ZonedDateTime midnightTime = DateUtils.atZone(req.clock.currentTime,
                        req.settings.zones.zone1);
                return TaskerVariables.MINUTE.format(req.settings.timeSettings.timeFormat, midnightTime, req.locale);
        }
    }

    @Override
    public int getSpan()
    {
        return 1;
    }

    @Override
    public void writeEmpty(CommentData.JsonWriter jw, CommentData comment)
    {
        jw.finish();
    }

    @Override
    public void validate(app.dialog.InputResultHandler handler, String input)
    {
        // Exactly 5 characters is required; null counts as the wrong length.
        if (input == null || input.length() != 5)
        {
            handler.showError("Please enter the 5 character long temporary ID");
        }
        else
        {
            // The first banned character found is reported: "ab#c$" reports "#" because "#" is
            // checked before "$".
            String[] bannedTokens = {".", "#", "$", "[", "]"};
            for (int i = 0; i < 5; i = i + 1)
            {
                String token = bannedTokens[i];
                if (input.contains(token))
                {
                    handler.showError("The temporary ID cannot contain a " + token);
                    return;
                }
            }
            // Confirmation happens only after both the length and character checks pass.
            handler.confirm();
        }
    }

    @Override
    public ViewBinding createView(LayoutInflater inflater)
    {
        // Passing a null parent with attachToRoot false returns the header view on its own.
        View v = inflater.inflate(R.layout.view_holder_element_list_header, null,
                false);

        return HeaderBinding.bind(v);
    }

    @Override
    public boolean areEquivalent(Object e1, Object e2)
    {
        return false;
    }

    @Override
    public boolean matches(Object item)
    {
        ArrayList selectedFacets = SubscribeFragment.selectedFaces;
        // Only Preset items match.
        return item instanceof Preset;
    }
}
