/*
 * Gives accessibility services a dismiss action for a bottom sheet dialog, but only while the
 * dialog's w flag is set. The node's dismissable state matches that flag, and performing the
 * action cancels the dialog.
 */
package app.wear.ui;

public final class BottomSheetAccessibilityDelegate extends app.compat.AccessibilityDelegateBase {
    public final com.google.android.material.bottomsheet.b_2 dialog;

    public BottomSheetAccessibilityDelegate(com.google.android.material.bottomsheet.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onInitializeNodeInfo(android.view.View view, app.accessibility.NodeInfo nodeInfo) {
        android.view.accessibility.AccessibilityNodeInfo info = nodeInfo.info;
        // Default node info is filled in first, so the additions below are not overwritten.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, info);
        if (this.dialog.w) {
            // AccessibilityNodeInfo.ACTION_DISMISS
            nodeInfo.addAction(1048576);
            info.setDismissable(true);
        } else {
            info.setDismissable(false);
        }
    }

    @Override
    public final boolean performAction(android.view.View view, int i, android.os.Bundle bundle) {
        if (i == 1048576) {
            com.google.android.material.bottomsheet.b_2 dialog = this.dialog;
            if (dialog.w) {
                dialog.cancel();
                return true;
            }
        }
        // Other actions, and dismiss while w is false, fall through to the default handling.
        return super.performAction(view, i, bundle);
    }
}
