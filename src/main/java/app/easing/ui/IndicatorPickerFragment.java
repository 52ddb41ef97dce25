package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.astro.ValueResolver;
import app.binding.PickerBinding;
import app.host.HolderBinder;
import app.host.ItemBinder;
import app.listeners.BindCallback;
import app.listeners.ItemCallback;
import app.listeners.TypeCallback;
import app.listeners.ViewCallback;
import app.forecast.SlotParser;
import app.shape.ChartStyle;
import app.ui.enums.Alignment;
import app.ui3.SectionedList;
import app.util.SpanSupport;
import app.util.StringSupport;

/**
 * Bottom sheet listing indicator Alignments under string headings; tapActionMode changes the title
 * and the buttons.
 */
public class IndicatorPickerFragment extends BaseBottomSheetDialog {
    public PickerBinding binding;
    public ChartStyle chartStyle;
    public SlotParser slotParser;
    public Alignment selected = Alignment.None;
    public boolean tapActionMode = false;

    public IndicatorPickerFragment() {
        self = this;
    }

    private Object[] createItems() {
        // Strings are section headings and Alignment values are pickable items; the sections below
        // tell the two apart per item. Order here is display order.
        return new Object[]{"Phone battery", Alignment.PhoneBattery, Alignment.PhoneBattery2, Alignment.PhoneBattery3, Alignment.PhoneBattery4, Alignment.PhoneBattery5, Alignment.PhoneBattery6, "Watch battery", Alignment.WatchBattery, Alignment.WatchBattery2, Alignment.WatchBattery3, Alignment.WatchBattery4, Alignment.WatchBattery5, Alignment.WatchBattery6, "Watch & phone battery", Alignment.PhoneWatchBattery, Alignment.PhoneWatchBattery2, "Time zones", Alignment.TimeZone1, Alignment.TimeZone2, Alignment.TimeZone3, Alignment.DigitalTimeZone1, Alignment.DigitalTimeZone2, Alignment.DigitalTimeZone3, "Fitness", Alignment.FitSteps, Alignment.FitWalkingDuration, Alignment.FitBikingDuration, Alignment.FitRunningDuration, Alignment.FitCombined, "Misc", Alignment.Date, Alignment.Mic, Alignment.CalendarInfo, Alignment.Weather};
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        this.binding = PickerBinding.inflate(inflater);
        setTitleText(this.tapActionMode ? "Set the default tap action" : "Pick your indicator");
        Object[] items = createItems();
        SectionedList sectionedList = new SectionedList();
        // Three columns, so headings must span the full row while items take one cell each.
        sectionedList.columns = 3;
        sectionedList.gutterDp = 1;
        sectionedList.tintEnabled = true;
        sectionedList.includeStart = true;
        sectionedList.includeTop = true;
        sectionedList.includeEnd = true;
        sectionedList.includeBottom = true;
        SectionedList.Section firstSection = new SectionedList.Section<>(new ItemCallback(this, 15), new ValueResolver(27), new BindCallback(this, 21));
        firstSection.spanProvider = new SpanSupport(1);
        sectionedList.addSection(firstSection);
        SectionedList.Section secondSection = new SectionedList.Section<>(new ViewCallback(this, 18), new StringSupport(27), new HolderBinder(this, 18));
        secondSection.spanProvider = new StringSupport(26);
        sectionedList.addSection(secondSection);
        SectionedList.Section thirdSection = new SectionedList.Section<>(new TypeCallback(29), new SpanSupport(27), new ItemBinder(this, 20));
        thirdSection.spanProvider = new StringSupport(26);
        sectionedList.addSection(thirdSection);
        // The same array feeds both the item provider and the item callback, so their indexes line
        // up.
        sectionedList.setup((RecyclerView) this.binding.recyclerView, new ArrayItems(items), new ItemCallback(items, 16));
        return (RecyclerView) this.binding.root;
    }

    @Override
    public final Object getResult() {
        // The choice is sent through onResultListener on click, never as a result value.
        return null;
    }

    @Override
    public final void setupButtons() {
        setCancelableFlags(true, true, true);
        hideSecondaryButton();
        if (this.tapActionMode) {
            applyTapActionMode();
        }
    }
}
