package app.ui.picker;

import android.content.Context;
import android.view.View;

import util.ChangelogUtil;

/** The "Show change log" action of the app-updated message. */
public final class ChangeLogClickListener implements View.OnClickListener {
    public final Context context;

    public ChangeLogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ChangelogUtil.showChangelog(context);
    }
}
