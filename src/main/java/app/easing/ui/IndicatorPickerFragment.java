/*
 * Bottom sheet that lists indicator types under headings in a three-column SectionedList.
 * createContent builds a mixed array of heading strings and IndicatorTypes values, registers three
 * sections in order and binds the array to the recycler. setupButtons hides the secondary button
 * and, when tapActionMode is set, switches the sheet into the locked state. getResult returns
 * null, so a pick reaches callers only through the result listener, which the item click handler
 * calls before dismissing the sheet.
 */
package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.astro.ValueResolver;
import app.binding.RecyclerBinding;
import app.Designer;
import solver.MathUtils;
import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import app.listeners.ViewCallback;
import app.forecast.SlotParser;
import app.shape.ChartStyle;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui3.SectionedList;
import app.astro.ValueResolver;
import app.util.StringSupport;

public class IndicatorPickerFragment extends BaseBottomSheetDialog {
    public RecyclerBinding binding;
    public ChartStyle chartStyle;
    public SlotParser slotParser;
    /**
     * Starts at None, so a fresh picker has no selection.
     */
    public IndicatorTypes selected = IndicatorTypes.None;
    /**
     * Read by createContent for the title and by setupButtons for locking, so it must be set
     * before the sheet is shown.
     */
    public boolean tapActionMode = false;
    /** In tap action mode the indicators are not offered as pickable previews. */
    public boolean locked = false;

    public IndicatorPickerFragment() {
        // Points the base class's self reference at this instance; callers show the sheet through
        // that reference.
        self = this;
    }

    private Object[] createItems() {
        // Strings are section headings and IndicatorTypes values are pickable items; the sections below
        // tell the two apart per item. Order here is display order.
        return new Object[]{"Phone battery", IndicatorTypes.PhoneBattery, IndicatorTypes.PhoneBattery2, IndicatorTypes.PhoneBattery3, IndicatorTypes.PhoneBattery4, IndicatorTypes.PhoneBattery5, IndicatorTypes.PhoneBattery6, "Watch battery", IndicatorTypes.WatchBattery, IndicatorTypes.WatchBattery2, IndicatorTypes.WatchBattery3, IndicatorTypes.WatchBattery4, IndicatorTypes.WatchBattery5, IndicatorTypes.WatchBattery6, "Watch & phone battery", IndicatorTypes.PhoneWatchBattery, IndicatorTypes.PhoneWatchBattery2, "Time zones", IndicatorTypes.TimeZone1, IndicatorTypes.TimeZone2, IndicatorTypes.TimeZone3, IndicatorTypes.DigitalTimeZone1, IndicatorTypes.DigitalTimeZone2, IndicatorTypes.DigitalTimeZone3, "Fitness", IndicatorTypes.FitSteps, IndicatorTypes.FitWalkingDuration, IndicatorTypes.FitBikingDuration, IndicatorTypes.FitRunningDuration, IndicatorTypes.FitCombined, "Misc", IndicatorTypes.Date, IndicatorTypes.Mic, IndicatorTypes.CalendarInfo, IndicatorTypes.Weather};
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        this.binding = RecyclerBinding.inflate(inflater);
        setTitleText(this.tapActionMode ? "Set the default tap action" : "Pick your indicator");
        Object[] items = createItems();
        SectionedList sectionedList = new SectionedList();
        // Grid columns, gutter, tint and edge-inclusion settings are all assigned before setup
        // binds the list.
        sectionedList.columns = 3;
        sectionedList.gutterDp = 1;
        sectionedList.tintEnabled = true;
        sectionedList.includeStart = true;
        sectionedList.includeTop = true;
        sectionedList.includeEnd = true;
        sectionedList.includeBottom = true;
        // Sections are added in this order before setup. The first has its own span provider,
        // while the second and third share the same kind of span provider.
        SectionedList.Section firstSection = new SectionedList.Section<>(new CallbackDispatcher2(this, 15), new ValueResolver(27), new CallbackDispatcher(this, 21));
        firstSection.spanProvider = new ValueResolver(1);
        sectionedList.addSection(firstSection);
        SectionedList.Section secondSection = new SectionedList.Section<>(new ViewCallback(this, 18), new StringSupport(27), new Designer(this, 18));
        secondSection.spanProvider = new StringSupport(26);
        sectionedList.addSection(secondSection);
        SectionedList.Section thirdSection = new SectionedList.Section<>(new ValueResolver(29), new MathUtils(27), new Designer(this, 19));
        thirdSection.spanProvider = new StringSupport(26);
        sectionedList.addSection(thirdSection);
        // The same items array backs both ArrayItems and the click dispatcher, so both see the
        // identical sequence of headings and indicators.
        sectionedList.setup((RecyclerView) this.binding.recycler, new ArrayItems(items), new CallbackDispatcher2(items, 16));
        return (RecyclerView) this.binding.root;
    }

    @Override
    public final Object getResult() {
        // Always null: the selection is delivered through resultListener on click, not read back
        // when the sheet closes.
        return null;
    }

    /** Turns the list to tap action mode: the pickable previews are no longer matched. */
    public final void applyTapActionMode() {
        // Only sets the locked flag; nothing else changes in this method.
        this.locked = true;
    }

    @Override
    public final void setupButtons() {
        // All three cancel flags are true, and the secondary button is hidden because picking
        // happens by tapping items.
        setCancelableFlags(true, true, true);
        hideSecondaryButton();
        if (this.tapActionMode) {
            applyTapActionMode();
        }
    }
}
