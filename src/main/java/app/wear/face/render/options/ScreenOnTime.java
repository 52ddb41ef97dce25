package app.wear.face.render.options;

/**
 * How long a tap keeps the screen bright; Default leaves it to the system.
 */
public enum ScreenOnTime {
    Default,
    s10,
    s30,
    m1,
    m5
}
