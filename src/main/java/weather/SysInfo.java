package weather;

import app.annotation.NameAlias;

/**
 * The "sys" block: sunrise and sunset in seconds, null when absent.
 */
public final class SysInfo {

    @NameAlias("sunrise")
    public Long sunrise;

    @NameAlias("sunset")
    public Long sunset;

}
