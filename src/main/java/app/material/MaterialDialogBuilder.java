package app.material;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A Material alert dialog builder whose title can also be set through its params, as the element
 * menu does; the title is applied when the dialog is created.
 */
public class MaterialDialogBuilder extends MaterialAlertDialogBuilder {

    /** The dialog's texts set before it is created. */
    public static final class AlertController {
        public static final class AlertParams {
            public CharSequence mTitle;
        }
    }

    public final AlertController.AlertParams params = new AlertController.AlertParams();

    public MaterialDialogBuilder(Context context, int overrideThemeResId) {
        super(context, overrideThemeResId);
    }

    @Override
    public AlertDialog create() {
        if (params.mTitle != null) {
            setTitle(params.mTitle);
        }
        return super.create();
    }
}
