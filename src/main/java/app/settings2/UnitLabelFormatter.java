/*
 * Turns unit enum values into localized labels for the weather page's enum rows; mode 0 handles
 * rain-speed units and every other mode handles precipitation units.
 */
package app.settings2;

import android.content.Context;

import app.ui.enums.PrecipitationUnit;
import app.ui.enums.RainSpeedUnit;
import app.ui.items.EnumSetting;

import com.mitazo.wristwear.pujieblack.R;

public final class UnitLabelFormatter implements EnumSetting.Labeler {
	public final WeatherSettingsPage fragment;
	public final int mode;

	public UnitLabelFormatter(WeatherSettingsPage fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final String label(Enum value) {
		String res = "";
		// The cast follows the mode, so passing the other enum type throws ClassCastException; the
		// fragment must be attached because its context is dereferenced.
		switch (this.mode) {
			case 0:
				RainSpeedUnit rainSpeedValue = (RainSpeedUnit) value;
				Context context = this.fragment.getContext();
				int style = rainSpeedValue.ordinal();
				// Labels are picked by ordinal, so ordinal 1 gives the miles-per-hour string;
				// reordering the enum constants changes the labels, and an ordinal above 2 leaves
				// the empty string.
				if (style == 0) {
					res = context.getString(R.string.metrics_rain_meter_second);
				} else if (style == 1) {
					res = context.getString(R.string.metrics_rain_miles_hour);
				} else if (style == 2) {
					res = context.getString(R.string.metrics_rain_kilometers_hour);
				}
				return res;
			default:
				PrecipitationUnit precipitationValue = (PrecipitationUnit) value;
				context = this.fragment.getContext();
				style = precipitationValue.ordinal();
				// Only ordinals 0 and 1 have labels here; any later constant is labelled with the
				// empty string.
				if (style == 0) {
					res = context.getString(R.string.metrics_rain_millimeter);
				} else if (style == 1) {
					res = context.getString(R.string.metrics_rain_inches);
				}
				return res;
		}
	}
}
