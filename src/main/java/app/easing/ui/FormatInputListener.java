/*
 * Bridges the easing editor's tag selector and its text input dialog. A picked ease type is stored
 * on the owning sheet and redrawn at once. Typed text is accepted only if EasingCurve.parse can
 * read it.
 */
package app.easing.ui;

import app.dialog.MessageDialogBuilder2;
import app.dialog.InputResultHandler;
import app.shape.EasingCurve;
import app.stepper.TagSelectorView;

/** Validates typed easing input and applies a selected ease type. */
public final class FormatInputListener
        implements TagSelectorView.SelectionListener,
                   MessageDialogBuilder2.InputValidator {

    public final EasingEditorSheet owner;

    public FormatInputListener(EasingEditorSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(Enum selected) {
        owner.easeType = (EasingCurve.EaseType) selected;
        owner.applyEasingToDrawing();
    }

    @Override
    public void validate(InputResultHandler sink, String input) {
        // Only whether parse returns null matters here; the parsed curve is dropped, and the sink
        // either shows the error or confirms.
        EasingCurve parsed = EasingCurve.parse(input);
        if (parsed == null) {
            sink.showError("Wrong format");
        } else {
            sink.confirm();
        }
    }
}
