/*
 * Progress dialog on top of DialogBuilder: apply inflates a progress layout into binding, and
 * customize keeps the built dialog in dialog2. Each setter stores its value and also pushes it to
 * the view or dialog once those exist. Values set before show2 are therefore kept in fields and
 * applied when the dialog is built. create sets the title, status, indeterminate mode and cancel
 * flags, then shows the dialog at once.
 */
package app.dialog;

import app.binding.ProgressBinding;
import app.ui.ActionBarItem;
import app.util.BlurUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mitazo.wristwear.pujieblack.R;

public final class ProgressDialogBuilder extends DialogBuilder<ProgressDialogBuilder, Void> {
    /**
     * The dialog that show2 built, set in customize. It is null before the first show.
     */
    public AlertDialog dialog2;
    public View customView;
    public ProgressBinding binding;
    /**
     * message2 is drawn in the layout's own message view, separate from the base message field.
     */
    public String message2, statusText;
    /**
     * All true by default, so an unconfigured dialog can be cancelled and shows an indeterminate
     * bar.
     */
    public boolean cancelable = true, canceledOnTouchOutside = true, indeterminate = true;

    public ProgressDialogBuilder() {
        this.self = this;
    }

    public static ProgressDialogBuilder create(final Context context,
                                               final String title,
                                               final String statusText,
                                               final boolean cancelable) {
        final ProgressDialogBuilder instance = new ProgressDialogBuilder();
        instance.title = title;
        instance.setStatusText(statusText);
        instance.setIndeterminate2(true);
        instance.setCancelable(cancelable);
        // Touches outside the dialog follow the same flag as back-key cancelling.
        instance.setCanceledOnTouchOutside(cancelable);
        instance.show2(context);
        return instance;
    }

    /** Shows the dialog again (after it was dismissed). */
    public final void showDialog(Context context) {
        show2(context);
    }

    /**
     * Same as showDialog. After the first build, show2 only re-shows the cached dialog.
     */
    public final void show(Context context) {
        show2(context);
    }

    public final void dismissDialog() {
        // Before the first show there is nothing to close.
        if (dialog2 != null) dialog2.dismiss();
    }

    public final boolean isShowing() {
        return (dialog2 != null) && dialog2.isShowing();
    }

    public final void setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (dialog2 != null) dialog2.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
    }

    public final void setCancelable(final boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog2 != null) dialog2.setCancelable(this.cancelable);
    }

    /**
     * Indeterminate mode hides the percentage and counter; turning it off shows both.
     */
    public final void setIndeterminate2(final boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (binding != null) {
            ((LinearProgressIndicator) binding.progressBar).setIndeterminate(indeterminate);
            ((TextView) binding.percentage).setVisibility(indeterminate ? View.GONE : View.VISIBLE);
            ((TextView) binding.counter).setVisibility(indeterminate ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Leaves indeterminate mode first. binding and dialog2 are both in place once show2 has run,
     * and dialog2 supplies the locale.
     */
    public final void updateProgress(final int current, final int total, final int max) {
        // Max is set before progress, so the progress is not clamped to an old max. The percentage
        // is read back from the bar: current 3 with max 12 gives 3 / 12 * 100 = 25, shown as
        // "25%". The counter shows current over total instead, such as "3/10".
        if ((binding != null)) {
            setIndeterminate2(false);
            ((LinearProgressIndicator) binding.progressBar).setMax(max);
            ((LinearProgressIndicator) binding.progressBar).setProgress(current);
            ((TextView) binding.percentage).setText(String.format(BlurUtils.getLocale(dialog2.getContext()), "%d%%",
                    Math.round(((LinearProgressIndicator) binding.progressBar).getProgress()
                            / (float) ((LinearProgressIndicator) binding.progressBar).getMax() * 100)));
            ((TextView) binding.counter).setText(String.format(BlurUtils.getLocale(dialog2.getContext()), "%d/%d", current, total));
            ((TextView) binding.counter).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The status is stored even before the layout exists, and apply replays it.
     */
    public final void setStatusText(final String statusText) {
        this.statusText = statusText;
        if (binding != null) {
            ((TextView) ((ActionBarItem) binding.text).statusView).setText(statusText);
        }
    }

    @Override
    public final MaterialAlertDialogBuilder apply(final MaterialAlertDialogBuilder builder, final Context context) {
        // Inflated without a parent, then made the dialog's view.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_progress, null, false);

        // id always holds the view being looked up, so the exception names the first one missing.
        // If only the counter is absent, the message names the counter id.
        int id = R.id.container;
        final LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container);
        if (container != null) {
            id = R.id.counter;
            final TextView counter = (TextView) ViewBindings.findChildViewById(view, R.id.counter);
            if (counter != null) {
                id = R.id.percentage;
                final TextView percentage = (TextView) ViewBindings.findChildViewById(view, R.id.percentage);
                if (percentage != null) {
                    id = R.id.progress_bar;
                    final LinearProgressIndicator progressBar
                            = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress_bar);
                    if (progressBar != null) {
                        // The text item's id comes from a library's R class, and its view is bound
                        // as an ActionBarItem.
                        id = com.google.firebase.abt.R.id.text;
                        final View textView = ViewBindings.findChildViewById(view, com.google.firebase.abt.R.id.text);
                        if (textView != null) {
                            final ActionBarItem text = ActionBarItem.bind(textView);
                            final LinearLayout root = (LinearLayout) view;
                            binding = new ProgressBinding(root, container, counter, percentage, progressBar, text, 3);
                            builder.setView(root);
                            ((TextView) text.messageView).setVisibility(View.GONE);

                            // The message is shown in the message view of the text item
                            if (binding != null) {
                                ((TextView) ((ActionBarItem) binding.text).messageView).setText(message2);
                                ((TextView) ((ActionBarItem) binding.text).messageView).setVisibility(View.VISIBLE);
                            }
                            // Replays the status and indeterminate mode stored before the layout
                            // existed.
                            setStatusText(statusText);
                            setIndeterminate2(indeterminate);
                            // An extra view is appended after the container's existing children.
                            if (customView != null && binding != null) {
                                ((LinearLayout) binding.container).addView(customView);
                            }
                            return builder;
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final AlertDialog customize(final AlertDialog dialog) {
        // Stored first so that the two setters below reach the dialog.
        dialog2 = dialog;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        return dialog;
    }
}
