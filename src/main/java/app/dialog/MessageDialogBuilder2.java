/*
 * Builds an alert dialog with one text field and a message shown above it. apply inflates the
 * layout, binds its three views into binding and configures them from the public fields, so hint,
 * text, input type, key listener, length and paste option must be set before apply runs. customize
 * installs TextInputShowListener and then shows the dialog, so the positive button calls submit
 * instead of closing the dialog. submit passes the field text and an InputResultHandler to
 * validator, and the dialog is closed from there only when that handler's confirm runs.
 */
package app.dialog;

import app.cloud.ActionClickListener;
import app.dispatch.ActionRunnable;
import app.dispatch.EditorActionHandler;
import app.ui.ScrollPanelBinding;
import app.ui3.SimpleTextWatcher;
import app.util.SharedHelpers;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mitazo.wristwear.pujieblack.R;

public class MessageDialogBuilder2 extends DialogBuilder<MessageDialogBuilder2, String> {
    /**
     * Returns the text of the primary clip's first item, or null when there is no clip, its first
     * item has no text, or that text is empty.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemAt(0) != null) {
            if (clip.getItemAt(0).getText() != null) {
                String ret = clip.getItemAt(0).getText().toString();
                if (!ret.contentEquals("")) {
                    return ret;
                }
            }
        }
        return null;
    }

    /**
     * Set by apply and null until then: firstView is the message TextView, secondView the
     * TextInputEditText and thirdView its TextInputLayout. submit, onShown and
     * InputResultHandler.showError all read it, so they need apply to have run.
     */
    public ScrollPanelBinding binding;
    public String text;
    public String hint;
    public boolean showPasteButton;
    /**
     * The default of -1, and zero too, leave the character counter off; only a positive value
     * turns it on.
     */
    public int maxLength = -1;
    /**
     * With no validator, submit does nothing, so pressing the positive button neither reports a
     * result nor closes the dialog.
     */
    public InputValidator validator;
    public DigitsKeyListener keyListener;
    /**
     * TYPE_CLASS_TEXT is treated as "not set": apply leaves the field's input type from the layout
     * in that case.
     */
    public int inputType = InputType.TYPE_CLASS_TEXT;

    public MessageDialogBuilder2() {
        self = this;
    }

    public final MessageDialogBuilder2 setTextFieldHint(String hint) {
        this.hint = hint;
        return this;
    }

    public final MessageDialogBuilder2 setTextFieldMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public final MessageDialogBuilder2 setTextFieldInitialValue(String text) {
        this.text = text;
        return this;
    }

    public final MessageDialogBuilder2 setOnTextValidationCallback(InputValidator validator) {
        this.validator = validator;
        return this;
    }

    @Override
    public final MaterialAlertDialogBuilder apply(MaterialAlertDialogBuilder builder, Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogLayout = inflater.inflate(R.layout.dialog_alert_text_input, null, false);
        // i holds the ID being looked up, so if a view is missing the exception below names the
        // first ID that was not found.
        int i = R.id.message;
        TextView messageView = (TextView) SharedHelpers.findViewByIdRecursive(dialogLayout, i);
        if (messageView != null) {
            int id_text_input = R.id.text_input;
            TextInputEditText text_inputView = (TextInputEditText) SharedHelpers.findViewByIdRecursive(dialogLayout, id_text_input);
            if (text_inputView != null) {
                int id_text_input_layout = R.id.text_input_layout;
                TextInputLayout text_input_layoutView = (TextInputLayout) SharedHelpers.findViewByIdRecursive(dialogLayout, id_text_input_layout);
                if (text_input_layoutView != null) {
                    this.binding = new ScrollPanelBinding((LinearLayout) dialogLayout, messageView, text_inputView, text_input_layoutView, 3);

                    // The paste icon appears only when showPasteButton is set and the clipboard
                    // holds non-empty text at the time the dialog is built.
                    if (this.showPasteButton) {
                        String potensialPaste = getClipboardText(context);

                        if (potensialPaste != null) {
                            ((TextInputLayout) binding.thirdView).setEndIconDrawable(R.drawable.content_paste);
                            ((TextInputLayout) binding.thirdView).setEndIconVisible(true);
                            ((TextInputLayout) binding.thirdView).setEndIconActivated(true);
                            ((TextInputLayout) binding.thirdView).setEndIconOnClickListener(new ActionClickListener(1, this, context));
                        }
                    }

                    ((TextInputEditText) this.binding.secondView).setText(this.text);

                    if (this.inputType != InputType.TYPE_CLASS_TEXT) {
                        ((TextInputEditText) this.binding.secondView).setInputType(this.inputType);
                    }

                    // Applied after the input type because setInputType installs a key listener of
                    // its own, which would otherwise replace this one.
                    if (this.keyListener != null) {
                        ((TextInputEditText) this.binding.secondView).setKeyListener(this.keyListener);
                    }
                    ((TextInputLayout) this.binding.thirdView).setHint(this.hint);
                    ((TextInputEditText) this.binding.secondView).setOnEditorActionListener(new EditorActionHandler(this, 1));

                    // The counter is shown against maxLength, for example "7/20" after seven
                    // characters when maxLength is 20.
                    if (this.maxLength > 0) {
                        ((TextInputLayout) binding.thirdView).setCounterMaxLength(this.maxLength);
                        ((TextInputLayout) binding.thirdView).setCounterEnabled(true);
                    }

                    ((TextInputEditText) binding.secondView).selectAll();

                    ((TextInputEditText) binding.secondView).addTextChangedListener(new SimpleTextWatcher() {
                        // Any edit clears the error, so a message set through
                        // InputResultHandler.showError disappears as soon as the user changes the
                        // text.
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ((TextInputLayout) binding.thirdView).setError(null);
                        }
                    });

                    builder.setView(this.binding.rootLayout);

                    ((TextView) binding.firstView).setText(this.message != null ? Html.fromHtml(this.message) : null);
                    // The message is rendered as HTML in the custom layout; its view is made
                    // visible only for a non-empty message.
                    if (this.message != null && this.message.length() > 0) {
                        ((TextView) binding.firstView).setVisibility(View.VISIBLE);
                    }
                    // The builder's own message is cleared so the text does not appear a second
                    // time outside the custom layout.
                    builder.setMessage(null);

                    return builder;
                } else {
                    i = id_text_input_layout;
                }
            } else {
                i = id_text_input;
            }
        }
        // Reached only when one of the three views is missing from the inflated layout.
        String missingId = dialogLayout.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public final AlertDialog customize(AlertDialog dialog) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(4);
        }

        // The listener must be set before show: the positive button it rewires exists only once
        // the dialog is shown.
        dialog.setOnShowListener(new TextInputShowListener(this, dialog));
        this.dialog = dialog;
        dialog.show();

        return dialog;
    }

    /**
     * Runs the follow-up action 400 ms after the dialog appears, posted on the text field.
     */
    @Override
    public final void onShown() {
        ((TextInputEditText) this.binding.secondView).postDelayed(new ActionRunnable(this, 3), 400);
    }

    /**
     * A null field text is read as the empty string, so the validator never receives null.
     */
    public final void submit(Dialog dialog) {
        String inputText = (((TextInputEditText) this.binding.secondView).getText() != null) ? ((TextInputEditText) this.binding.secondView).getText().toString() : "";
        if (this.validator != null) {
            InputResultHandler handler = new InputResultHandler(this, inputText, dialog);
            this.validator.validate(handler, inputText);
        }
    }

    /**
     * The positive button closes the dialog only when a validator calls confirm or accept on the
     * handler it receives.
     */
    public interface InputValidator {
        void validate(InputResultHandler handler, String text);
    }

    /**
     * Once the dialog is shown, its positive button submits the text through the validator
     * instead of closing the dialog.
     */
    public static final class TextInputShowListener implements android.content.DialogInterface.OnShowListener {
        public final MessageDialogBuilder2 owner;
        public final AlertDialog dialog;

        public TextInputShowListener(MessageDialogBuilder2 owner, AlertDialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }

        @Override
        public void onShow(android.content.DialogInterface dialogInterface) {
            // Replacing the click listener after the dialog is shown overrides the default
            // behaviour of dismissing on click.
            this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    owner.submit(dialog);
                }
            });
        }
    }
}
