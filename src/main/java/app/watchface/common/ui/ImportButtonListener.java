package app.watchface.common.ui;

import android.view.View;

import com.mitazo.wristwear.pujieblack.ImportPresetActivity;

/**
 * Import: asks whether to keep the previewed preset.
 */
public final class ImportButtonListener implements View.OnClickListener {
    public final ImportPresetActivity activity;
    public final String filename;

    public ImportButtonListener(ImportPresetActivity activity, String filename) {
        this.activity = activity;
        this.filename = filename;
    }

    @Override
    public void onClick(View view) {
        ImportPresetActivity.askKeepConfiguration(activity, filename);
    }
}
