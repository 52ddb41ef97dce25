package app.async;

import android.content.Context;

/**
 * A screen that asks for storage access and shows its dialogs; the app's activities
 * (ScreenMetrics) are screens.
 */
public interface Screen {
    Context getContext();
}
