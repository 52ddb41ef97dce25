package app.handlers;

import app.dialog.DialogBuilder;

/**
 * Dialog results, picked by kind. Kind 14: the user confirmed a reset; the confirm listener
 * (target) runs.
 */
public final class ConfirmAction implements DialogBuilder.ResultCallback {
    public final Object target;
    public final int kind;

    public ConfirmAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 14:
                ((DialogBuilder.ConfirmListener) target).invoke();
                break;
        }
    }
}
