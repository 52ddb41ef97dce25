/*
 * Holds the city block of a weather response, with each field bound by NameAlias to its key; boxed
 * Long fields can hold null, unlike the primitive cityId.
 */
package app.weather;

import app.annotation.NameAlias;
import app.conditions.Coordinates;

public final class City {

    @NameAlias("id")
    public long cityId;

    @NameAlias("name")
    public String cityName;

    @NameAlias("coord")
    public Coordinates coord;

    @NameAlias("country")
    public String country;

    @NameAlias("timezone")
    public Long timezone;

    @NameAlias("population")
    public Long population;

    @NameAlias("sunrise")
    public Long sunrise;

    @NameAlias("sunset")
    public Long sunset;

}
