package app;

/** The phone program's shared state, made once on first use. */
public final class AppState {
    static AppState instance;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
}
