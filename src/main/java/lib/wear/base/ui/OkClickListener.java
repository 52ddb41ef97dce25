package lib.wear.base.ui;

import android.app.Activity;
import android.view.View;

import com.mitazo.wristwear.pujieblack.ConfirmationDialogActivity;

/**
 * Yes: the face refreshes its complications and the dialog closes with RESULT_OK.
 */
public final class OkClickListener implements View.OnClickListener {
    public final Activity context;
    public final ConfirmationDialogActivity activity;

    public OkClickListener(Activity context, ConfirmationDialogActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ConfirmationDialogActivity.updateComplications(activity);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
