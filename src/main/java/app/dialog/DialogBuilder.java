/*
 * Base for fluent dialog builders: each setter stores a field and returns self. show2 turns the
 * fields into a Material alert dialog once and reuses it afterwards. It resolves the title,
 * message and button labels, and attaches listeners that read their callbacks only when events
 * fire. It then lets the subclass's apply add content or replace buttons, and passes the built
 * dialog through customize before showing it and calling onShown.
 */
package app.dialog;

import app.listeners.DialogClickListener;

import android.content.Context;
import android.text.Html;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class DialogBuilder<T extends DialogBuilder, CallResult> {
    public int themeRes = -1;
    public String title, message;
    /**
     * Only iconRes starts at -1, meaning no icon. titleRes starts at 0, which resolveString treats
     * as no resource.
     */
    public int titleRes, iconRes = -1;
    public String positiveText, negativeText, neutralText;
    public int negativeRes;
    public int positiveRes;
    public Callback2 negativeListener, cancelListener, neutralListener, dismissListener;
    public ResultCallback<CallResult> resultCallback;
    public AlertDialog dialog;
    /**
     * Every setter returns this. Each subclass assigns itself here in its constructor, or chained
     * calls would get null.
     */
    public T self;
    
    public static String resolveString(Context context,
                                       String text, int stringResId) {
        // A literal string wins over the resource, and an id is used only when it is positive. So
        // resolveString(ctx, null, 0) returns null and the matching part of the dialog is left
        // out.
        return (text != null) ? text : ((stringResId > 0) ? context.getResources().getString(stringResId) : null);
    }
    
    public final AlertDialog show2(Context context) {
        // Later calls only show the same dialog again. Fields changed after the first call are not
        // applied, because apply and customize do not run again.
        if (dialog != null) {
            dialog.show();
        } else {
            // -1 means no theme was chosen, and 0 is passed instead of a style id.
            final MaterialAlertDialogBuilder builder = (themeRes == -1) ? new MaterialAlertDialogBuilder(context,
                0) : new MaterialAlertDialogBuilder(context, themeRes);
            final String resolvedTitle = resolveString(context, title, titleRes);
            builder.setTitle(resolvedTitle);
            if (iconRes != -1) builder.setIcon(iconRes);
            final String resolvedMessage = resolveString(context, message, 0);
            if (resolvedMessage != null) {
                // Line breaks become <br/> before HTML parsing, which would otherwise fold them
                // into spaces. Any tags in the message are interpreted as HTML.
                builder.setMessage(Html.fromHtml(resolvedMessage.replace("\n","<br/>")));
            }
            final String resolvedPositiveBtn = resolveString(context, positiveText, positiveRes);
            if (resolvedPositiveBtn != null) {
                // The positive button gets a listener that does nothing, so a click only closes
                // the dialog. Subclasses with a result callback replace it in apply.
                builder.setPositiveButton(resolvedPositiveBtn, new NoOpClickListener());
            }
            final String resolvedNegativeBtn = resolveString(context, negativeText, negativeRes);
            if (resolvedNegativeBtn != null) {
                builder.setNegativeButton(resolvedNegativeBtn, new NegativeClickListener(this));
            }
            final String resolvedNeutralBtn = resolveString(context, neutralText, 0);
            if (resolvedNeutralBtn != null) {
                // The neutral label comes only from neutralText, since no resource id is passed.
                builder.setNeutralButton(resolvedNeutralBtn, new DialogClickListener(this, 1));
            }
            if (cancelListener != null) {
                builder.setOnCancelListener(new CancelListener(this));
            }
            if (dismissListener != null) {
                builder.setOnDismissListener(new DismissListener(this));
            }
            // Remove the top and bottom background insets
            builder.setBackgroundInsetBottom(0);
            builder.setBackgroundInsetTop(0);
            // apply runs after the base setup, so anything a subclass sets, such as the positive
            // button, overrides it.
            dialog = apply(builder, context).create();
            dialog = customize(dialog);
            dialog.show();
            if (dialog != null && dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            onShown();
        }
        return dialog;
    }
    
    public T setTheme(int themeRes) {
        this.themeRes = themeRes;
        return self;
    }

    public T setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return self;
    }

    public T setTitleText(String title) {
        this.title = title;
        return self;
    }

    public T setMessageText(String message) {
        this.message = message;
        return self;
    }

    public T setPositiveButtonText(int positiveRes) {
        this.positiveRes = positiveRes;
        return self;
    }

    public T setNegativeButtonText(int negativeRes) {
        this.negativeRes = negativeRes;
        return self;
    }

    public T setNeutralButtonText(String neutralText) {
        this.neutralText = neutralText;
        return self;
    }

    public T setOnNeutralButtonClickListener(Callback2 listener) {
        this.neutralListener = listener;
        return self;
    }

    public T setOnNegativeButtonClickListener(Callback2 listener) {
        this.negativeListener = listener;
        return self;
    }

    public T setOnCancelListener(Callback2 listener) {
        this.cancelListener = listener;
        return self;
    }

    public T setOnDismissListener(Callback2 listener) {
        this.dismissListener = listener;
        return self;
    }

    public T setOnOptionResultCallback(ResultCallback<CallResult> callback) {
        this.resultCallback = callback;
        return self;
    }

    /**
     * Hook for subclasses to adjust the created dialog. Whatever it returns is what show2 stores
     * and shows.
     */
    public AlertDialog customize(AlertDialog dialog) {
        return dialog;
    }
    
    /**
     * Hook called once, right after the first show.
     */
    public void onShown() {
    
    }
    
    /**
     * Called on the first show2 only, after the base fields have been applied to the builder.
     */
    public abstract MaterialAlertDialogBuilder apply(MaterialAlertDialogBuilder builder, Context context);
    
    /** Told when the user confirms (the customizer's permission callbacks). */
    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface Callback2 {
        void invoke();
    }
    
    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /** Told that the user confirmed the dialog's question. */
    public interface ConfirmListener {
        void invoke();
    }
}
