package weather;

import app.annotation.NameAlias;

/**
 * A "rain" or "snow" block: the volume of the last hour, or of the last three hours.
 */
public final class PrecipitationInfo {

    @NameAlias("1h")
    public Double preferredVolume;

    @NameAlias("3h")
    public Double fallbackVolume;

}
