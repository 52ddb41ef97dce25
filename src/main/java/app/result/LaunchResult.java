package app.result;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/** What a launched activity gave back: its result code (-1 is RESULT_OK) and its data. */
public final class LaunchResult {
    public final int resultCode;
    public final Intent data;

    public LaunchResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    /** A launch result in androidx's form, for the callbacks that read it so. */
    public static ActivityResult toActivityResult(Object result) {
        if (result instanceof LaunchResult) {
            LaunchResult launch = (LaunchResult) result;
            return new ActivityResult(launch.resultCode, launch.data);
        }
        return (ActivityResult) result;
    }
}
