package app.result;

import android.content.Intent;

/** What a launched activity gave back: its result code (-1 is RESULT_OK) and its data. */
public final class LaunchResult {
    public final int resultCode;
    public final Intent data;

    public LaunchResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
