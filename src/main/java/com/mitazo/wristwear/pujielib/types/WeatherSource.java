package com.mitazo.wristwear.pujielib.types;

/** The weather source setting, stored by name or as its one-based number. */
public enum WeatherSource {
    OpenWeatherMap,
    YrNo;

    public static WeatherSource fromString(String text) {
        for (WeatherSource source : values()) {
            if (source.name().equals(text) || String.valueOf(source.ordinal() + 1).equals(text)) {
                return source;
            }
        }
        return OpenWeatherMap;
    }
}
