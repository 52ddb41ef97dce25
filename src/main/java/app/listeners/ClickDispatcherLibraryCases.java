// ClickDispatcher's kinds no caller constructs (2, 7).
/*
            case 2: {
                ((ActionHandler) target).performAction(true);
                return;
            }
            case 7: {
                BaseBottomSheetDialog dialog = (BaseBottomSheetDialog) target;
                // Unsaved edits route through a discard confirmation; otherwise the sheet is
                // closed at once.
                if (dialog.hasUnsavedChanges()) {
                    dialog.confirmDiscard(new DiscardDialogHelper(dialog));
                    return;
                } else {
                    dialog.dismiss();
                    return;
                }
            }
import app.dispatch.ActionHandler;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.DiscardDialogHelper;
*/
