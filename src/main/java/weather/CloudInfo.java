package weather;

import app.annotation.NameAlias;

/**
 * The "clouds" block: cloud cover in percent.
 */
public final class CloudInfo {

    @NameAlias("all")
    public double coverage;

}
