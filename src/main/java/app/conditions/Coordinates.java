package app.conditions;

import app.annotation.NameAlias;

/**
 * A "coord" block: latitude and longitude in degrees.
 */
public final class Coordinates {

    @NameAlias("lat")
    public double latitude;

    @NameAlias("lon")
    public double longitude;

}
