/*
 * Inflates the settings text field layout and binds its root TextInputLayout and the inner
 * TextInputEditText.
 */
package app.stepper;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mitazo.wristwear.pujieblack.R;

import app.cloud.EditTextBinding;
import app.util.SharedHelpers;

public final class SettingsEditTextHolder {
    public final EditTextBinding binding;

    public SettingsEditTextHolder( LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.settings_edittext, null, false);
        TextInputEditText text_input = (TextInputEditText) SharedHelpers.findViewByIdRecursive( view, R.id.text_input);
        // A layout without text_input fails here with a NullPointerException that names the
        // resource, instead of failing later when the field is used.
        if (text_input == null) {
            String missingId = view.getResources().getResourceName(R.id.text_input);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            // The root view must be a TextInputLayout, and it fills two slots of the binding.
            this.binding = new EditTextBinding((TextInputLayout)view, text_input, (TextInputLayout)view, 2);
        }
    }
}
