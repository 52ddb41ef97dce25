// Stand-in for the wearable support library's android.support.wearable.activity.WearableActivity
// (not served): an Activity that may stay on in ambient mode; the host enters and leaves ambient.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {
    private boolean ambientEnabled;
    private boolean ambient;

    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }

    public final boolean isAmbient() {
        return ambient;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onExitAmbient() {
    }

    // Host side: the system switches an ambient-enabled activity.
    public final void setAmbient(boolean ambient, Bundle ambientDetails) {
        if (!ambientEnabled || this.ambient == ambient) {
            return;
        }
        this.ambient = ambient;
        if (ambient) {
            onEnterAmbient(ambientDetails);
        } else {
            onExitAmbient();
        }
    }
}
