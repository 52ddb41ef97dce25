package app.version;

import android.content.Context;

/** Who wants to hear whether the watch's app version matches the phone's (the send dialog). */
public final class WatchVersionState {
    public interface Listener {
        void showMismatch(String watchVersion, String phoneVersion);

        void hideMismatch();
    }

    private static WatchVersionState instance;

    public Listener listener;

    public static synchronized WatchVersionState get(Context context) {
        if (instance == null) {
            instance = new WatchVersionState();
        }
        return instance;
    }
}
