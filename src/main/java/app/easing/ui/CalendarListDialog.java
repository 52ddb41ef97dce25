/*
 * Bottom sheet listing the calendars known to the shared CalendarManager, grouped under a heading
 * for each account. createContent loads the calendar preferences and builds one flat list that
 * mixes account-name strings with calendar entries. It hands that list to a single-column
 * SectionedList with two sections on the recycler. The sheet delivers no result, and when resumed
 * it hides the secondary button and becomes cancelable.
 */
package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ActionCallbacks;
import app.TaskDispatcher;
import app.calendar.CalendarInfo;
import app.calendar.CalendarManager;
import app.calendar.ThemeColors;
import app.forecast.PrefsProvider;
import app.listeners.CallbackDispatcher;
import app.listeners.MultiCallback;
import app.listeners.SectionViewFactory;
import app.ui3.SectionedList;
import app.binding.RecyclerBinding;
import common.SectionMatcher;

import java.util.ArrayList;

public class CalendarListDialog extends BaseBottomSheetDialog {

    public RecyclerBinding binding;

    /**
     * Set so that fluent setters such as setTitleText return this sheet.
     */
    public CalendarListDialog() {
        super();
        this.self = this;
    }

    @Override
    public final View createContent(LayoutInflater inflater) {

        binding = RecyclerBinding.inflate(inflater);

        setTitleText("Displayed calendars");

        CalendarManager calendarManager = CalendarManager.instance;
        // getThemedContext reads the title bar binding, which onCreateView binds before it calls
        // createContent.
        calendarManager.initPreferences(getThemedContext(), PrefsProvider.INSTANCE.getMainPrefs(getContext()));

        // Calendars grouped under a heading per account
        ArrayList calendarsWithHeadings = new ArrayList();
        String account = "";
        for (CalendarInfo calendar : (ArrayList<CalendarInfo>) calendarManager.calendars) {
            // A heading is added whenever the account differs from the previous calendar's, so
            // accounts A, A, B, A yield headings A, B and A; one heading per account needs each
            // account's calendars to be adjacent.
            if (!calendar.accountName.contentEquals(account)) {
                account = calendar.accountName;
                calendarsWithHeadings.add(account);
            }
            calendarsWithHeadings.add(calendar);
        }

        SectionedList sectionedList = new SectionedList();
        sectionedList.gutterDp = 0;
        sectionedList.columns = 1;
        sectionedList.includeStart = true;
        sectionedList.includeTop = true;
        sectionedList.includeEnd = true;
        sectionedList.includeBottom = true;
        sectionedList.tintEnabled = true;
        sectionedList.style = ThemeColors.ElevationLevel.Dialog;

        sectionedList.addSection(new SectionedList.Section<>(
                new SectionViewFactory(22),
                new SectionMatcher(27), new TaskDispatcher(this, 17)));

        sectionedList.addSection(new SectionedList.Section<>(
                new app.astro.ValueResolver(26),
                new TaggedCallbacks(0),
                new CallbackDispatcher(this, 16)));

        sectionedList.setup((RecyclerView) binding.recycler, new MultiCallback(calendarsWithHeadings, 12), new ActionCallbacks(calendarsWithHeadings, 15));

        applyTitleMargins();

        return (RecyclerView) binding.root;
    }

    @Override
    public final Object getResult() {
        return null;
    }

    /**
     * Overrides the non-cancelable default from onCreateDialog, so the calendar list can be closed
     * with back or an outside touch.
     */
    @Override
    public final void onSheetResumed() {
        setSecondaryVisibility(View.GONE);
        setCancelableFlags(true, true, true);
    }
}
