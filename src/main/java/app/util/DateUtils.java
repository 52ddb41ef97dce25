package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import app.forecast.PrefsProvider;
import app.ui.enums.AlignmentStyle;

/** Date and time helpers on java.time values, in the device's zone unless one is given. */
public final class DateUtils {
    private DateUtils() {
    }

    /** The preview watch type the user picked (UISettings_WatchType), or the default one. */
    public static app.forecast.DisplayConfig getDisplayConfig(Context context) {
        String json = PrefsProvider.INSTANCE.getUiPrefs(context).getString("UISettings_WatchType", null);
        if (json != null) {
            try {
                return app.forecast.DisplayConfig.fromJson(new org.json.JSONObject(json));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        return new app.forecast.DisplayConfig();
    }

    /** Midnight at the start of the time's day, in its zone. */
    public static ZonedDateTime startOfDay(ZonedDateTime time) {
        return time.truncatedTo(ChronoUnit.DAYS);
    }

    /** Whether both times fall on the same calendar day (in the first time's zone). */
    public static boolean isSameDay(ZonedDateTime a, ZonedDateTime b) {
        return a.toLocalDate().equals(b.withZoneSameInstant(a.getZone()).toLocalDate());
    }

    /** Whether the time comes less than the given hours after now (or is already past). */
    public static boolean isWithinHours(ZonedDateTime now, ZonedDateTime time, int hours) {
        return time.isBefore(now.plusHours(hours));
    }

    /** The moment of the epoch milliseconds, in the device's zone. */
    public static ZonedDateTime fromEpochMilli(long millis) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    /** The same moment seen in another zone. */
    public static ZonedDateTime toZonedDateTime(ZonedDateTime time, ZoneId zone) {
        return time.withZoneSameInstant(zone);
    }

    public static LocalDate toLocalDate(ZonedDateTime time) {
        return time.toLocalDate();
    }

    /**
     * Records the preset now selected in the customizer: its name and kind (the index + 1 of the
     * kind, as UISettings_SelectedPresetType is read back).
     */
    public static void recordPreset(Context context, String name, AlignmentStyle kind) {
        SharedPreferences prefs = PrefsProvider.INSTANCE.getUiPrefs(context);
        prefs.edit().putString("UISettings_SelectedPreset", name).putInt("UISettings_SelectedPresetType", kind.ordinal() + 1).apply();
    }

    /** After a setting was edited: records whether the selected preset is still unedited. */
    public static void refresh(Context context, boolean intact) {
        setPresetFlag(context, intact);
    }

    /** Marks whether the selected preset is still unedited. */
    public static void setPresetFlag(Context context, boolean intact) {
        PrefsProvider.INSTANCE.getUiPrefs(context).edit().putBoolean("UISettings_SelectedPresetIsIntact", intact).apply();
    }

    /** The value clamped into the int range. */
    public static int clampToInt(long value) {
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value;
    }

    /** The text as a 128 x 128 QR code (ZXing), for the share card. */
    public static com.google.zxing.common.BitMatrix encode(String text, java.util.Map<com.google.zxing.EncodeHintType, ?> hints)
            throws com.google.zxing.WriterException {
        return new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 128, 128, hints);
    }

    /**
     * The setting holding the 1-based built-in fill style of a custom background part: the tap
     * drawer's own, the dimmed back face's for the ambient background, else the back face's.
     */
    public static watchface.settings.WatchSetting indexSetting(watchface.settings.WatchSetting part) {
        switch (part) {
            case CustomTapDrawerBackground:
                return watchface.settings.WatchSetting.TapViewBackFillStyle;
            case CustomAmbientBackground:
                return watchface.settings.WatchSetting.BackFaceFillStyleDimmed;
            default:
                return watchface.settings.WatchSetting.BackFaceFillStyle;
        }
    }

    /** getDisplayConfig under the name the save dialog calls. */
    public static app.forecast.DisplayConfig parse(Context context) {
        return getDisplayConfig(context);
    }

    /** getDisplayConfig under the name the item screen's preview load calls. */
    public static app.forecast.DisplayConfig fromContext(Context context) {
        return getDisplayConfig(context);
    }

    /** getDisplayConfig under the name the item screen's synced-copy update calls. */
    public static app.forecast.DisplayConfig now(Context context) {
        return getDisplayConfig(context);
    }

    /** The font family setting of a font package setting (CalendarFontPackage: CalendarFont). */
    public static watchface.settings.WatchSetting getFamilyKey(watchface.settings.WatchSetting fontKey) {
        return watchface.settings.WatchSetting.valueOf(fontKey.name().replace("FontPackage", "Font"));
    }

    /** The font weight setting of a font package setting (CalendarFontPackage: CalendarFontStyle), or null when it has none. */
    public static watchface.settings.WatchSetting getWeightKey(watchface.settings.WatchSetting fontKey) {
        try {
            return watchface.settings.WatchSetting.valueOf(fontKey.name().replace("FontPackage", "FontStyle"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
