package app;

import app.dialog.DialogBuilder;
import app.ui.picker.DialogHelper;

/**
 * Dialog callback picked by kind: 11, a declined or cancelled four-option dialog tells its listener
 * (option two); 12, a dismissed yes/no dialog tells its listener.
 */
public final class CallbackInvoker implements DialogBuilder.Callback2 {
    public final Object target;
    public final int kind;

    public CallbackInvoker(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void invoke() {
        if (kind == 11) {
            ((DialogHelper.FourOptionListener) target).onOptionTwo();
        } else {
            ((DialogHelper.DialogActionListener) target).onDismiss();
        }
    }
}
