/*
 * Adapts one object to several list, label, dialog and analytics callbacks, with the type field
 * picking how enum labels are made, and holds three small static string and float helpers. Most
 * callbacks return fixed answers, while the dialog validator reports through the handler it is
 * given, calling either showError or confirm exactly once per call.
 */
package solver;

import app.listeners.SaveDialogFragment;

import app.onboarding.SubscribeFragment;

import app.graphics.AnimationHost;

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
        SectionedList.ItemMatcher,
        AnalyticsTracker.Listener, MessageDialogBuilder2.InputValidator,
        SectionedList.ViewFactory, SectionedList.ItemComparator
{
    /**
     * Fixed at construction; label reads it on every call, so one instance always labels the same
     * way.
     */
    public final int type;

    public MathUtils(int type)
    {
        this.type = type;
    }

    /**
     * The offset is added before scaling: base 2, factor 3, offset 1, scale 0.5 gives (6 + 1) *
     * 0.5 = 3.5.
     */
    public static float multiplyAddScale(float base, float factor, float offset, float scale)
    {
        return (base * factor + offset) * scale;
    }

    public static String concat4(String a, String b, String c, String tag)
    {
        return a + b + c + tag;
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending.
     */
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
                // The cast requires the enum to be a Visibility constant, and any Visibility value
                // other than Public reads as Private.
                return (SaveDialogFragment.Visibility) enumValue == SaveDialogFragment.Visibility.Public ?
                        "Public" : "Private";

            default:
                // The enum must implement ValueProvider here, or the cast throws
                // ClassCastException.
                return ((ValueProvider) enumValue).getLabel();
        }
    }

    @Override
    public int getSpan()
    {
        return 1;
    }

    @Override
    public void validate(app.dialog.InputResultHandler handler, String input)
    {
        // Length is checked first, so null or a wrong length reports once and the banned tokens
        // are never scanned.
        if (input == null || input.length() != 5)
        {
            handler.showError("Please enter the 5 character long temporary ID");
        }
        else
        {
            String[] bannedTokens = {".", "#", "$", "[", "]"};
            // Stops at the first banned token found: "ab#cd" has length 5 but fails at "#",
            // showing "The temporary ID cannot contain a #", and confirm is skipped.
            for (int i = 0; i < 5; i = i + 1)
            {
                String token = bannedTokens[i];
                if (input.contains(token))
                {
                    handler.showError("The temporary ID cannot contain a " + token);
                    return;
                }
            }
            handler.confirm();
        }
    }

    @Override
    public ViewBinding createView(LayoutInflater inflater)
    {
        // No parent is passed and attachToRoot is false, so the header view is returned unattached
        // for the binding to wrap.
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
        return item instanceof Preset;
    }
}
