package app.wear.face.render.options;

/**
 * How often the daily steps are read again, in minutes.
 */
public enum StepsUpdateFrequency {
    m10,
    m20,
    m30,
    m60
}
