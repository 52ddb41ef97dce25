package lib.wear.base.ui;

import android.app.Activity;
import android.view.View;

import com.mitazo.wristwear.pujieblack.ConfirmationDialogActivity;

/**
 * No: the dialog closes with RESULT_CANCELED.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final Activity context;
    public final ConfirmationDialogActivity activity;

    public CancelClickListener(Activity context, ConfirmationDialogActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
