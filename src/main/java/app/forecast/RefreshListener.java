/*
 * Callback with one no-argument hook fired when a refresh happens.
 */
package app.forecast;

public interface RefreshListener {
    void onRefresh();
}
