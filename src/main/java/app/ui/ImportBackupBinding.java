package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Views of layout dialog_import_backup: the duplicate prompt (message, "do this for all" box and
 * the replace / keep both / skip buttons) shown inside the import progress dialog.
 */
public final class ImportBackupBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialCheckBox optionCheckBox;
    public final LinearLayout container;
    public final TextView duplicateMessage;
    public final MaterialButton negativeButton;
    public final MaterialButton neutralButton;
    public final MaterialButton positiveButton;
    public final int kind;

    public ImportBackupBinding(LinearLayout root, MaterialCheckBox optionCheckBox, LinearLayout container, TextView duplicateMessage,
                               MaterialButton negativeButton, MaterialButton neutralButton, MaterialButton positiveButton, int kind) {
        this.root = root;
        this.optionCheckBox = optionCheckBox;
        this.container = container;
        this.duplicateMessage = duplicateMessage;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.positiveButton = positiveButton;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
