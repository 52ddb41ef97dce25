package app.settings2;

import android.content.Context;

import app.ui.enums.DateFormatStyle;
import app.ui.enums.DateFormats;
import app.ui.items.EnumSetting;
import app.ui.items.Setting;

import java.util.Date;
import java.util.Locale;

import app.util.DateUtils;
import app.util.BlurUtils;

/**
 * Supplies the summary text of the preview setting and the label of each date format choice, both
 * based on the current time.
 */
public final class ClockFormatter implements Setting.Formatter, EnumSetting.Labeler {
    public final Context context;

    public ClockFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String format2(Context context, Object self) {
        // Uses the stored context, not the one passed in, so the result depends on the context
        // given at construction.
        return DateUtils.getDisplayConfig(ClockFormatter.this.context).getDescription();
    }

    @Override
    public String label(Enum item) {
        // The label shows the current moment in each format, so labels change each time they are
        // built.
        Date date = new Date();
        long timestamp = System.currentTimeMillis();
        date.setTime(timestamp);
        Locale dateFormat = BlurUtils.getLocale(ClockFormatter.this.context);

        DateFormatStyle format = (DateFormatStyle) item;
        // The item must be a DateFormatStyle or the cast throws ClassCastException. The format
        // pattern is applied to the date in the context's locale.
        return String.format(dateFormat, DateFormats.dateFormatPattern(format), date);
    }
}
