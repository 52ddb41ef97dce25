package app.watchface.common.ui;

import android.content.Context;
import android.view.View;

import com.mitazo.wristwear.pujieblack.ImportPresetActivity;
import com.mitazo.wristwear.pujieblack.R;

import app.watchface.common.data.text.RandomIds;

/**
 * A new id: the old entry is removed, the preview hidden and a new entry created.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final Context context;
    public final ImportPresetActivity activity;

    public RefreshClickListener(Context context, ImportPresetActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.releaseListeners();
        ImportPresetActivity.setUniqueId(activity, RandomIds.generate(5));
        ImportPresetActivity.getUniqueIdView(activity).setText("");
        activity.importImageContainer.setVisibility(View.GONE);
        activity.findViewById(R.id.info_view).setVisibility(View.VISIBLE);
        ImportPresetActivity.createEntry(activity);
    }
}
