package app.data;

/**
 * The group a script data item belongs to; items mapped from Tasker variables are TASKER.
 */
public enum DataGroup {
    TASKER
}
