package weather;

import app.annotation.NameAlias;

/**
 * The "wind" block; gust stays null when the reading has none.
 */
public final class WindInfo {

    @NameAlias("speed")
    public double speed;

    @NameAlias("deg")
    public double direction;

    @NameAlias("gust")
    public Double gust;

}
