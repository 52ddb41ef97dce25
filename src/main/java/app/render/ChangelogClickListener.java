package app.render;

import android.view.View;

import app.ui.picker.DialogHelper;

import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

/**
 * Opens the changelog help page in an in-app web dialog when the attached view is clicked.
 */
public final class ChangelogClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog uses the clicked view's context, so the view must still be attached to a live
        // context.
        DialogHelper.showWebPage(view.getContext(), HelpIntentUtils.getUrl(HelpIntentUtils.HelpTopic.Changelog), "Change log");
    }

    public ChangelogClickListener() {
    }
}
