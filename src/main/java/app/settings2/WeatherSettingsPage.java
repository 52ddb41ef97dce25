/*
 * Weather settings page, plus a static helper that builds a location suffix from the phone
 * location in SyncData. buildItems first creates the last-update and location-method rows and
 * links them through one TaskRunner, which it runs once. Only then does it append, in display
 * order, headers, those rows, the weather-source picker, three unit pickers and a view-cycling
 * switch. It returns the list it was given.
 */
package app.settings2;

import settings.BackPressFragment;

import app.ads.SyncData;
import app.dispatch.TaskCallback;
import app.dispatch.TaskRunner;
import app.easing.ui.DispatchAdapter;
import app.easing.ui.MultiCallbackHandler;
import app.listeners.CallbackDispatcher3;
import app.listeners.MultiCallback;
import app.ui.enums.CloudStatusView;
import app.ui.enums.PrecipitationUnit;
import app.ui.enums.RainSpeedUnit;
import app.ui.enums.TemperatureUnit;
import app.ui.items.Setting;
import app.ui.items.SettingAdapter;
import app.ui.items.StringSetting;
import app.ui.items.TextSetting;
import app.ui.items.VoidSetting;
import watchface.settings.SettingKey;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;

public class WeatherSettingsPage extends BackPressFragment {
    @Override
    public final String getTitle() {
        return "Weather data";
    }

    @Override
    public final String getDescription() {
        return "Weather source, weather metrics, adjust location, status";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.weather_partlycloudy;
    }

    /**
     * Builds " - " plus the location, or an empty string when locality is null or "Unknown". For
     * example, locality Lyon, state null and country France give " - Lyon, France".
     */
    public static String getWeatherSummary(Context context) {
        String locality = SyncData.getInstance(context).phoneLocation.locality;
        if (locality == null)
            return "";

        String country = SyncData.getInstance(context).phoneLocation.country;
        String region = SyncData.getInstance(context).phoneLocation.state;

        String location = locality;
        // When locality contains "Failed", region and country are left off and only the locality
        // follows the dash.
        if (!locality.equals("Unknown") && !locality.contains("Failed")) {
            if (region != null && !region.equals("Unknown"))
                location += ", " + region;

            if(country != null && !country.equals("Unknown"))
                location += ", " + country;
        }

        // This check runs after the location is built, so an "Unknown" locality yields empty text
        // rather than " - Unknown".
        if (locality.equals("Unknown"))
            return "";

        return " - " + location;
    }

    @Override
    public final ItemList buildItems(Context context, ItemList itemList) {
        final TextSetting weatherLastUpdateSetting = new TextSetting();
        weatherLastUpdateSetting.titleRes = R.string.weather_update_last;

        // The last-update row's text comes from a MultiCallback made with this fragment and code
        // 28.
        weatherLastUpdateSetting.self.formatter = new MultiCallback(this,28);

        final VoidSetting weatherLocationMethodSetting = new VoidSetting();
        // One runner holds both the last-update row and the location-method row; it is passed to
        // the location row's binder and is also run once below.
        TaskRunner onLocationMethodChanged = new TaskRunner(7,
                weatherLastUpdateSetting.self,
                weatherLocationMethodSetting);
        weatherLocationMethodSetting.binder = new TaskCallback(9, this, onLocationMethodChanged);
        weatherLocationMethodSetting.titleRes = R.string.weather_location_method;
        weatherLocationMethodSetting.self.iconRes = R.drawable.file_image_marker;

        // The location row's text is produced by a CallbackDispatcher3 given code 13, this
        // fragment and the context.
        weatherLocationMethodSetting.self.formatter = new CallbackDispatcher3(13, this, context);

        // Runs once here, before either linked row is added to the list.
        onLocationMethodChanged.run();

        // The add order differs from the creation order: the header goes in first, so the two
        // linked rows built above are placed after it.
        StringSetting weatherViewSETTING = new StringSetting();
        weatherViewSETTING.titleRes = R.string.weather_view;
        itemList.add(weatherViewSETTING.self);

        itemList.add(weatherLocationMethodSetting.self);

        // The source picker offers every CloudStatusView value, with a SettingAdapter made with
        // code 9 and a MultiCallbackHandler made with code 11.
        Setting weatherSourceSetting = enumSetting(context, SettingKey.UISettings_WeatherSource, R.string.weather_source, -1,
                CloudStatusView.values(),new SettingAdapter(9),new MultiCallbackHandler(11));
        weatherSourceSetting.iconRes = R.drawable.weather_lightning;
        itemList.add(weatherSourceSetting.self);

        weatherLastUpdateSetting.self.iconRes = R.drawable.weather_cloudy_clock;
        itemList.add(weatherLastUpdateSetting.self);

        StringSetting weatherMetricsSETTING = new StringSetting();
        weatherMetricsSETTING.titleRes = R.string.weather_metrics;
        itemList.add(weatherMetricsSETTING.self);

        Setting weatherMetricSetting = enumSetting(context, SettingKey.UISettings_WeatherMetric, R.string.weather_metric, -1,
                TemperatureUnit.values(),new DispatchAdapter(10),new TaggedCallback(this, 0));

        weatherMetricSetting.iconRes = R.drawable.thermometer;
        itemList.add(weatherMetricSetting.self);

        // The wind and rain pickers share the SettingsCallbacks and UnitLabelFormatter classes and
        // differ only in the numbers passed: 9 with 0 for wind, 10 with 1 for rain.
        Setting weatherWindMetricSetting = enumSetting(context, SettingKey.UISettings_WeatherWindMetric, R.string.weather_wind_metric, -1,
                RainSpeedUnit.values(),new SettingsCallbacks(9),new UnitLabelFormatter(this, 0));
        weatherWindMetricSetting.iconRes = R.drawable.weather_windy;
        itemList.add(weatherWindMetricSetting.self);

        Setting weatherRainMetricSetting = enumSetting(context, SettingKey.UISettings_WeatherRainMetric, R.string.weather_rain_metric, -1,
                PrecipitationUnit.values(),new SettingsCallbacks(10), new UnitLabelFormatter(this, 1));
        weatherRainMetricSetting.iconRes = R.drawable.weather_pouring;
        itemList.add(weatherRainMetricSetting.self);

        StringSetting weatherConfigurationSETTING = new StringSetting();
        weatherConfigurationSETTING.titleRes = R.string.configure;
        itemList.add(weatherConfigurationSETTING.self);

        Setting weathSwitchViewsAutomatically = switchSetting(SettingKey.UISettings_WeatherAllowCyclingBetweenViews,
                R.string.weather_allow_cyling_between_views,
                R.string.weather_allow_cyling_between_views_sub);
        weathSwitchViewsAutomatically.iconRes = R.drawable.unfold_more_vertical;
        itemList.add(weathSwitchViewsAutomatically.self);

        // Returns the caller's list after appending.
        return itemList;
    }
}
