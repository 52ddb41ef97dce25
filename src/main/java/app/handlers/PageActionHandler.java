package app.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.forecast.RefreshListener;
import app.settings2.CalendarSettingsScreen;
import app.ui.items.VoidSetting;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

/**
 * Action rows of the settings pages; kind 24: "Select calendars" asks for the calendar permission,
 * then shows the calendar list, and refreshes the row when the list is closed.
 */
public final class PageActionHandler implements VoidSetting.Binder2 {
    public final Fragment page;
    public final int kind;

    public PageActionHandler(Fragment page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void bind(View view, RefreshListener listener) {
        CalendarSettingsScreen.activateCalendar((ScreenMetrics) page.getActivity(), false, listener::onRefresh);
    }
}
