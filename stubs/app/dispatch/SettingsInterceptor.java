// Stand-in for the Maps SDK's UiSettings: the app's handle on the map's UI settings delegate.
package app.dispatch;

public final class SettingsInterceptor {
    public final Object delegate;

    public SettingsInterceptor(Object delegate) {
        this.delegate = delegate;
    }
}
