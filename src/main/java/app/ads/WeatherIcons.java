package app.ads;

import com.mitazo.wristwear.pujieblack.R;

/**
 * The drawable of a weather icon key ("wi_day_rain", as ColorParser.toIconKey names them); an
 * unknown or missing key gives the cloudy icon.
 */
public final class WeatherIcons {

    private WeatherIcons() {
    }

    public static int parseIconColor(String iconKey) {
        if (iconKey == null) {
            return R.drawable.weather_cloudy;
        }
        if (iconKey.contains("thunder") || iconKey.contains("lightning") || iconKey.contains("storm")) {
            return R.drawable.weather_lightning;
        }
        if (iconKey.contains("rain") || iconKey.contains("sprinkle") || iconKey.contains("shower") || iconKey.contains("sleet")) {
            return R.drawable.weather_pouring;
        }
        if (iconKey.contains("wind") || iconKey.contains("gust") || iconKey.contains("tornado") || iconKey.contains("dust")
                || iconKey.contains("smoke") || iconKey.contains("haze") || iconKey.contains("fog")) {
            return R.drawable.weather_windy;
        }
        if (iconKey.contains("sunny") || iconKey.contains("clear")) {
            return R.drawable.weather_partlycloudy;
        }
        return R.drawable.weather_cloudy;
    }
}
