/*
 * Item listener for dialogs, shared by three callers. kind picks how which is read, and each
 * branch casts payload to the type its caller passes.
 */
package app.dialog;

import app.ui.picker.DialogHelper;
import app.customizer.callbacks.ElementEditAction;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import app.onboarding.DispatchingCallback;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

/**
 * Handles clicks for option/menu dialogs; {@code kind} selects the behaviour:
 *   0 = ListDialogBuilder: forwards the click to its item click listener, then dismisses
 *       its dialog unless a result callback is set
 *   1 = payload=MainFragment.ElementMenuState: 0 asks for confirmation before clearing
 *       the elements, 1/2 call MainFragment.applyDisplayMode(true/false); always dismisses
 *   other = payload=ElementEditAction, dispatches on its NineOptionListener by `which`
 *       (0=onDisconnected, 1=onRetry, 2=onConnected, 3=onStop), then dismisses
 */
public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;

    public OptionClickListener(final Object payload, final int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 0: {
                final ListDialogBuilder builder = (ListDialogBuilder) this.payload;
                // The builder's own listener sees every item click first.
                if (builder.itemClickListener != null) builder.itemClickListener.onClick(dialog, which);
                // With a result callback set, the dialog stays open so the choice can be confirmed
                // with the positive button. builder.dialog is null until show2 has built it.
                if (builder.resultCallback == null && builder.dialog != null) builder.dialog.dismiss();
                break;
            }
            case 1: {
                final MainFragment.ElementMenuState menu = (MainFragment.ElementMenuState) this.payload;
                final MainFragment fragment = menu.fragment;
                final ItemStore.DisplayMode displayMode = menu.mode;
                // Index 1 passes true and index 2 passes false, matching the copy-to and copy-from
                // entries of the menu in that order.
                switch (which) {
                    case 0: {
                        // The message is built as a literal string rather than an id. Because a
                        // result callback is set, MessageDialogBuilder's positive button reports
                        // to the DispatchingCallback. No negative listener is set, so the no
                        // button only closes the dialog.
                        final MessageDialogBuilder confirm = new MessageDialogBuilder();
                        confirm.titleRes = R.string.dialogs_are_you_sure;
                        confirm.message = "This will remove all your current " +
                            displayMode.toString() + " elements.";
                        confirm.positiveRes = R.string.yes;
                        confirm.resultCallback = new DispatchingCallback(13, fragment, displayMode);
                        confirm.negativeRes = R.string.no;
                        confirm.show2(((RelativeLayout) fragment.binding.root).getContext());
                        break;
                    }
                    case 1: MainFragment.applyDisplayMode(fragment, true, displayMode); break;
                    case 2: MainFragment.applyDisplayMode(fragment, false, displayMode); break;
                }
                // The menu closes for every entry picked, including after the confirmation has
                // been opened.
                dialog.dismiss();
                break;
            }
            default: {
                final DialogHelper.NineOptionListener actions = ((ElementEditAction) this.payload).actions;
                // A which outside 0 to 3 calls nothing but still dismisses.
                switch (which) {
                    case 0: actions.onDisconnected(); break;
                    case 1: actions.onRetry();        break;
                    case 2: actions.onConnected();    break;
                    case 3: actions.onStop();         break;
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
