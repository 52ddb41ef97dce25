package app.cloud;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Views of layout settings_edittext: a text input layout and its edit text. */
public final class EditTextBinding implements ViewBinding {
    public final TextInputLayout root;
    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;
    /** The input layout of a name field (the save dialog shows its errors there). */
    public final TextInputLayout nameLayout;
    public final int kind;

    public EditTextBinding(TextInputLayout root, TextInputEditText editText, TextInputLayout inputLayout, int kind) {
        this.root = root;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.nameLayout = inputLayout;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
