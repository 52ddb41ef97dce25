package app.easing.ui;

import android.view.View;

import app.backup.BackupImporter;
import app.forecast.RefreshListener;
import app.stepper.ChipSelector;
import app.stepper.SettingsSectionBuilder;
import app.ui.items.GenericSetting;
import app.ui.items.VoidSetting;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.zip.ZipEntry;

/**
 * Row and button clicks by kind: 1 a settings action row (its binder, then the row's summary is
 * formatted again), 2 a generic settings row (its callback), 3 "keep both" in the backup import's
 * duplicate prompt.
 */
public final class ActionClickListener3 implements View.OnClickListener, RefreshListener {
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final int kind;

    public ActionClickListener3(Object target, Object payload, Object extra, int kind) {
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                ((VoidSetting) payload).binder.bind(v, this);
                break;
            case 2:
                ((GenericSetting) payload).callback.run();
                break;
            default: {
                BackupImporter importer = (BackupImporter) target;
                // The prompt is hidden before the copy so no second answer is given for this entry.
                importer.setProgressVisible(false);
                if (((MaterialCheckBox) importer.binding.optionCheckBox).isChecked()) {
                    // "Do for all": later duplicates are kept too.
                    importer.duplicateAction = 2;
                }
                importer.new CopyEntryTask().execute(new Object[]{(ZipEntry) extra, Boolean.TRUE, Boolean.TRUE});
                break;
            }
        }
    }

    /** The action row's value changed: its summary is formatted again. */
    @Override
    public void onRefresh() {
        VoidSetting setting = (VoidSetting) payload;
        if (setting.formatter != null) {
            ((ChipSelector) extra).setSummary(setting.formatter.format2(((SettingsSectionBuilder) target).viewFactory.getContext(), setting));
        }
    }
}
