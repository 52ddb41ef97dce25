package app.wear.face.render.options;

/**
 * How often the daily steps are read again, in minutes: the settings row labels the constants
 * every minute, every 5 and every 10 minutes, in this order.
 */
public enum StepsUpdateFrequency {
    m1,
    m5,
    m10
}
