package app.watchface.common.ui;

import android.app.Activity;
import android.view.View;

/**
 * Continue on a message screen: it returns RESULT_OK to the screen that opened it.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Activity owner;

    public ContinueClickListener(Activity activity, Activity owner) {
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.setResult(Activity.RESULT_OK);
        owner.finish();
    }
}
