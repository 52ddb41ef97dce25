/*
 * Opens a one-pixel window whose only job is to set the screen brightness from the intent's
 * "brightness value" extra. A static reference lets each new instance finish the one before it,
 * and a touch closes the window.
 */
package com.mitazo.wristwear.pujieblack;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.WindowManager;

public class DummyBrightnessActivity extends Activity {
    private Handler handler;
    /**
     * The most recent instance; finishInstance closes it and clears the reference.
     */
    private static DummyBrightnessActivity instance = null;

    static public void finishInstance() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);

        // Finish the previous window first, so only the newest brightness setting stays on screen.
        finishInstance();
        instance = this;

        handler = new FinishHandler(this);

        // Shrink the window to a single pixel and apply the requested brightness (0-255)
        int alphaInt=getIntent().getIntExtra("brightness value", 0);
        WindowManager.LayoutParams attributes=getWindow().getAttributes();
        // Scales 0-255 to 0.0-1.0: for example, 128 gives 128/255, about 0.50, and a missing extra
        // gives 0.
        attributes.screenBrightness=(float)alphaInt/255;
        attributes.width = 1;
        attributes.height = 1;
        getWindow().setAttributes(attributes);
    }
    public boolean onTouchEvent(MotionEvent motionEvent) {
        finish(); return false;
    }
    public void onUserInteraction() {
        super.onUserInteraction();
    }
}
