/*
 * Leaves only onTextChanged to subclasses by making the before- and after-change callbacks final
 * no-ops.
 */
package app.ui3;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable s) { }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }
}
