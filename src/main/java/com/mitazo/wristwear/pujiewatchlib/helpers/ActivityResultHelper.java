package com.mitazo.wristwear.pujiewatchlib.helpers;

import android.content.Intent;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.result.LaunchResult;

/**
 * Starts activities for a result and hands each result to the callback given at launch. Made
 * while its activity is being created (the result registry needs that).
 */
public final class ActivityResultHelper {

    /** Receives a {@link LaunchResult}. */
    public interface Callback {
        void onActivityResult(Object result);
    }

    /** A callback written with onResult: it gets the same {@link LaunchResult}. */
    public interface ActivityCallback extends Callback {
        void onResult(Object result);

        @Override
        default void onActivityResult(Object result) {
            onResult(result);
        }
    }

    /** Used when a caller has no callback of its own: the result is dropped. */
    public final Callback defaultCallback = result -> { };

    private final ActivityResultLauncher<Intent> launcher;
    private Callback pending;

    public ActivityResultHelper(ActivityResultCaller caller) {
        launcher = caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Callback callback = pending;
            pending = null;
            if (callback != null) {
                callback.onActivityResult(new LaunchResult(result.getResultCode(), result.getData()));
            }
        });
    }

    /** Starts the intent; its result goes to the callback (a later launch replaces a waiting one). */
    public void launch(Intent intent, Callback callback) {
        pending = callback;
        launcher.launch(intent);
    }
}
