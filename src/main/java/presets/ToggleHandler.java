package presets;

import android.widget.CompoundButton;

import app.calendar.CalendarInfo;
import app.easing.ui.CalendarListDialog;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;

/** Switch listener of a settings row; kind 5 shows or hides one calendar's events (its calendarId preference). */
public final class ToggleHandler implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public ToggleHandler(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        CalendarListDialog page = (CalendarListDialog) owner;
        CalendarInfo calendar = (CalendarInfo) item;
        PrefsUtil.putBoolean(PrefsProvider.INSTANCE.getMainPrefs(page.requireContext()), calendar.calendarId, checked);
    }
}
