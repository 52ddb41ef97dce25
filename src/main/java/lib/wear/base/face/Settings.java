package lib.wear.base.face;

import android.content.Context;
import android.content.SharedPreferences;

import app.wear.face.render.PreferenceStore;

/**
 * Which of the watch's settings files a change goes to.
 */
public final class Settings {

    /** One settings file: the face settings (or the widget's) or the UI settings. */
    public static final class Source {
        public final SharedPreferences prefs;

        private Source(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public static Source fromContext(Context context, boolean widget) {
            return new Source(PreferenceStore.shared.getFacePreferences(context, widget));
        }

        public static Source forUiSettings(Context context) {
            return new Source(PreferenceStore.shared.getUiPreferences(context));
        }
    }
}
