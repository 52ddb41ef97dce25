package app.forecast;

/**
 * Told when the Google Fit client has connected, so the waiting read can run.
 */
public interface OnConnectedListener {
    void onConnected();
}
