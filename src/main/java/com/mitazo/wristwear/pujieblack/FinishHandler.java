package com.mitazo.wristwear.pujieblack;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Closes its activity when it receives a message; holds the activity weakly so a pending message
 * does not keep a closed window alive.
 */
public class FinishHandler extends Handler {
    private final WeakReference<Activity> activity;

    public FinishHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity target = activity.get();
        if (target != null) {
            target.finish();
        }
    }
}
