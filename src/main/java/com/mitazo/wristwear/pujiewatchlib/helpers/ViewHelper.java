package com.mitazo.wristwear.pujiewatchlib.helpers;

import androidx.activity.result.ActivityResult;

import app.result.LaunchResult;

/** Result hooks of the screens that start an activity for a result. */
public final class ViewHelper {

    /** An ActivityResultHelper callback that reads the result as an ActivityResult. */
    public interface Callback extends ActivityResultHelper.Callback {
        void handleActivityResult(Object result);

        @Override
        default void onActivityResult(Object result) {
            if (result instanceof LaunchResult) {
                LaunchResult launch = (LaunchResult) result;
                result = new ActivityResult(launch.resultCode, launch.data);
            }
            handleActivityResult(result);
        }
    }

    private ViewHelper() {
    }
}
