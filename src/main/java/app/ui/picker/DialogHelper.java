/*
 * Static helpers that build and show the app's dialogs: message, yes/no, text input, link, web
 * page, help, the OPR explainer, the complication data picker, and the send-target dialog that
 * checks the connected watch. Most methods configure a MessageDialogBuilder,
 * MessageDialogBuilder2, CustomViewDialogBuilder or fragment through chained setters and then show
 * it. Caller interfaces declared at the bottom are wrapped in adapter objects created with integer
 * codes. The two layout-backed dialogs look up each required view and throw a NullPointerException
 * naming the first one missing. In the send-target dialog, the status updater and the
 * connected-watch click listener share a one-element success flag.
 */
package app.ui.picker;

import app.ActionCallbacks;
import app.CallbackInvoker;
import app.TaskDispatcher;
import app.billing.AnalyticsTracker;
import app.calendar.ThemeColors;
import app.complications.ComplicationType;
import app.dialog.CustomViewDialogBuilder;
import app.dialog.MessageDialogBuilder;
import app.dialog.MessageDialogBuilder2;
import app.easing.ui.BottomSheetDialog;
import app.easing.ui.ItemListFragment;
import app.listeners.CallbackAdapter;
import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import app.listeners.MiscActionListener;
import app.listeners.MultiCallback;
import app.shape.WatchFaceDocument;
import app.text.TextUtils2;
import app.ui.BindingHolder;
import app.util.SharedHelpers;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;
import com.mitazo.wristwear.pujieblack.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogHelper {
    /**
     * The neutral text is "Help" only when callbacks is non-null. The MultiCallback with code 10
     * is attached either way, and in the null case it wraps null.
     */
    public static void showHelpDialog(Context context, String title, String message, ActionCallbacks callbacks) {
        MessageDialogBuilder builder = new MessageDialogBuilder().setTitleText(title).setMessageText(message).setPositiveButtonText(R.string.keywords_ok).setNeutralButtonText(callbacks != null ? "Help" : null).setOnNeutralButtonClickListener(new MultiCallback(callbacks, 10));
        builder.show2(context);
    }

    /**
     * Opens the text-input dialog with the hint "Report reason", empty initial text and a
     * 250-character limit. Input is validated by a CallbackDispatcher over the context with code
     * 11. The entered text goes through a CallbackDispatcher2 with code 10, which
     * showOptionsDialog wraps once more in a MultiCallback.
     */
    public static void showReportDialog(Context context, String title, String message, StringCallback callback) {
        showOptionsDialog(context, title, message, "Report reason", "", 250, new CallbackDispatcher(context, 11), new CallbackDispatcher2(callback, 10));
    }

    public static void showMessageDialog(Context context, String title, String message) {
        // The result callback is an empty lambda, so pressing OK reports to no caller.
        MessageDialogBuilder builder = new MessageDialogBuilder().setTitleText(title).setMessageText(message).setPositiveButtonText(R.string.keywords_ok).setOnOptionResultCallback(result -> { });
        builder.show2(context);
    }

    /**
     * Inflates the OPR explainer and requires four views. Before each lookup, id is set to the ID
     * being searched, so a failure can name it.
     */
    public static void showOprDialog(ScreenMetrics context, View view) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_opr, null, false);
        int id = R.id.btn_how_to;
        MaterialButton btnHowTo = (MaterialButton)SharedHelpers.findViewByIdRecursive(layout, R.id.btn_how_to);
        if (btnHowTo != null) {
            id = R.id.opr_bad_color;
            AppCompatImageView imgBadColor = (AppCompatImageView)SharedHelpers.findViewByIdRecursive(layout, R.id.opr_bad_color);
            if (imgBadColor != null) {
                id = R.id.opr_safe_color;
                AppCompatImageView imgSafeColor = (AppCompatImageView)SharedHelpers.findViewByIdRecursive(layout, R.id.opr_safe_color);
                if (imgSafeColor != null) {
                    id = R.id.opr_warning_color;
                    AppCompatImageView imgWarningColor = (AppCompatImageView)SharedHelpers.findViewByIdRecursive(layout, R.id.opr_warning_color);
                    if (imgWarningColor != null) {
                        // The layout root is cast to LinearLayout, so a root of another type
                        // throws ClassCastException.
                        LinearLayout binding = (LinearLayout)layout;
                        btnHowTo.setOnClickListener(new MiscActionListener(context, 9));
                        // The warning and bad swatches take fixed status colors shifted toward the
                        // theme's primary by harmonizeWithPrimary. The safe swatch uses the
                        // theme's colorSurfaceVariant attribute unchanged.
                        imgWarningColor.setBackgroundTintList(ColorStateList.valueOf(MaterialColors.harmonizeWithPrimary(context, context.getResources().getColor(R.color.status_opr_warning))));
                        imgBadColor.setBackgroundTintList(ColorStateList.valueOf(MaterialColors.harmonizeWithPrimary(context, context.getResources().getColor(R.color.status_opr_bad))));
                        imgSafeColor.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.resolveColor(context, R.attr.colorSurfaceVariant)));
                        // The neutral button's CallbackAdapter with code 2 receives both the
                        // context and the view passed in by the caller.
                        new CustomViewDialogBuilder().setTitleText("What is OPR?").setCustomView(binding).setPositiveButtonText(R.string.keywords_ok).setNeutralButtonText("Don't show OPR").setOnNeutralButtonClickListener(new CallbackAdapter(2, context, view)).show2(context);
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if opr_safe_color is absent, id
        // holds R.id.opr_safe_color here.
        String resourceName = layout.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows a centered-icon dialog with a "More information..." row below the message. Decline and
     * cancel both reach callback through CallbackInvoker with code 11, and the positive result
     * through CallbackDispatcher2 with code 9. The link goes through MiscActionListener with code
     * 8, and the optional neutral button through CallbackDispatcher with code 12.
     */
    public static void showLinkDialog(Context context, String title, String message, int iconRes, boolean hasNeutral, String neutralText, FourOptionListener callback) {
        View linkView = LayoutInflater.from(context).inflate(R.layout.layout_item_link, null, false);
        if (linkView == null) {
            throw new NullPointerException("rootView");
        }
        // The inflated root must itself be a TextView, and it becomes the whole custom view.
        TextView textView = (TextView)linkView;
        // With no movement method set, the anchor only styles the text as a link; taps are handled
        // by the view's click listener.
        textView.setText(Html.fromHtml("<a href='#'>More information...</a>"));
        textView.setOnClickListener(new MiscActionListener(callback, 8));

        // Newlines become break tags, so "a\nb" turns into "a<br/>b". A null message throws at
        // this call.
        String safeMessage = message.replace("\n", "<br/>");

        CustomViewDialogBuilder builder = new CustomViewDialogBuilder()
                .setTitleText(title)
                .setTheme(R.style.Mitazo_MaterialAlertDialog_Icon_Centered)
                .setIconRes(iconRes)
                .setMessageText(safeMessage)
                .setCustomView(textView)
                .setPositiveButtonText(R.string.keywords_i_understand)
                .setNegativeButtonText(R.string.keywords_decline)
                .setOnCancelListener(new CallbackInvoker(callback, 11))
                .setOnOptionResultCallback(new CallbackDispatcher2(callback, 9))
                .setOnNegativeButtonClickListener(new CallbackInvoker(callback, 11));
        // The neutral button is added only when hasNeutral is true; otherwise neutralText is
        // ignored.
        if (hasNeutral) {
            builder.setNeutralButtonText(neutralText)
                    .setOnNeutralButtonClickListener(new CallbackDispatcher(callback, 12));
        }
        builder.show2(context);
    }

    /**
     * Maps the listener onto three exits: the positive result through ActionCallbacks with code
     * 13, No through TaskDispatcher with code 14, and any dismissal through CallbackInvoker with
     * code 12.
     */
    public static void showYesNoDialog(Context context, String title, String message, DialogActionListener listener) {
        MessageDialogBuilder builder = new MessageDialogBuilder()
                .setTitleText(title)
                .setMessageText(message)
                .setPositiveButtonText(R.string.yes)
                .setNegativeButtonText(R.string.no)
                .setOnOptionResultCallback(new ActionCallbacks(listener, 13))
                .setOnNegativeButtonClickListener(new TaskDispatcher(listener, 14))
                .setOnDismissListener(new CallbackInvoker(listener, 12));
        builder.show2(context);
    }

    /**
     * One text field, prefilled with initialText, capped at maxLength characters and checked by
     * validator. The OK result reaches callback wrapped in a MultiCallback with code 11.
     */
    public static void showOptionsDialog(Context context, String title, String message, String hint, String initialText, int maxLength, MessageDialogBuilder2.InputValidator validator, StringCallback callback) {
        MessageDialogBuilder2 dialog = new MessageDialogBuilder2().setTitleText(title).setMessageText(message)
                .setTextFieldHint(hint)
                .setTextFieldMaxLength(maxLength)
                .setTextFieldInitialValue(initialText)
                .setPositiveButtonText(R.string.keywords_ok)
                .setNegativeButtonText(R.string.keywords_cancel)
                .setOnTextValidationCallback(validator)
                .setOnOptionResultCallback(new MultiCallback(callback, 11));
        dialog.show2(context);
    }

    /** showOptionsDialog under the name the comment editor calls. */
    public static void showTextInput(Context context, String title, String message, String hint, String initialText, int maxLength, MessageDialogBuilder2.InputValidator validator, StringCallback callback) {
        showOptionsDialog(context, title, message, hint, initialText, maxLength, validator, callback);
    }

    /**
     * A null context shows nothing. A ScreenMetrics context gets a BottomSheetDialog fragment
     * holding the url, shown through its support fragment manager with an empty tag. Any other
     * context gets an alert dialog around a plain WebView.
     */
    public static void showWebPage(Context context, String url, String title) {
        if (context != null) {
            if (context instanceof ScreenMetrics) {
                BottomSheetDialog sheet = new BottomSheetDialog();
                sheet.url = url;
                ((BottomSheetDialog)sheet.setTitleText(title)).show(((ScreenMetrics)context).getSupportFragmentManager(), "");
                return;
            }
            // The WebView is created here but starts loading only after the dialog has been shown.
            WebView webView = new WebView(context);
            new CustomViewDialogBuilder().setPositiveButtonText(R.string.keywords_ok).setCustomView(webView).show2(context);
            // With a WebViewClient set, links followed inside the page load in this WebView rather
            // than being handed to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }

    /**
     * Builds the "Send to.." dialog from dialog_send_target. A null context returns without
     * showing anything. Ten views are looked up in order, and id tracks the current one so a
     * missing view is named in the exception. Nine of them plus the root go into the
     * BindingHolder; layout_temporary_watch is only checked for presence.
     */
    public static void showSendTargetDialog(Context context, View viewForSnackbar, String jsonPayload, SimpleCallback callback) {
        if (context == null) {
            return;
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_send_target, null, false);
        int id = R.id.btn_connected_watch;
        ImageButton btnConnected = (ImageButton) SharedHelpers.findViewByIdRecursive(dialogView, R.id.btn_connected_watch);
        if (btnConnected != null) {
            id = R.id.btn_temporary_id;
            ImageButton btnTempId = (ImageButton) SharedHelpers.findViewByIdRecursive(dialogView, R.id.btn_temporary_id);
            if (btnTempId != null) {
                id = R.id.buttons;
                LinearLayout buttonsLayout = (LinearLayout) SharedHelpers.findViewByIdRecursive(dialogView, R.id.buttons);
                if (buttonsLayout != null) {
                    id = R.id.connection_progress;
                    CircularProgressIndicator progress = (CircularProgressIndicator) SharedHelpers.findViewByIdRecursive(dialogView, R.id.connection_progress);
                    if (progress != null) {
                        id = R.id.error_layout;
                        LinearLayout errorLayout = (LinearLayout) SharedHelpers.findViewByIdRecursive(dialogView, R.id.error_layout);
                        if (errorLayout != null) {
                            id = R.id.layout_temporary_id;
                            LinearLayout tempIdLayout = (LinearLayout) SharedHelpers.findViewByIdRecursive(dialogView, R.id.layout_temporary_id);
                            if (tempIdLayout != null) {
                                id = R.id.layout_temporary_watch;
                                LinearLayout tempWatchLayout = (LinearLayout) SharedHelpers.findViewByIdRecursive(dialogView, R.id.layout_temporary_watch);
                                if (tempWatchLayout != null) {
                                    id = R.id.text_error;
                                    TextView errorText = (TextView) SharedHelpers.findViewByIdRecursive(dialogView, R.id.text_error);
                                    if (errorText != null) {
                                        id = R.id.txt_connected_watch;
                                        TextView connectedText = (TextView) SharedHelpers.findViewByIdRecursive(dialogView, R.id.txt_connected_watch);
                                        if (connectedText != null) {
                                            id = R.id.txt_temporary_id;
                                            TextView tempIdText = (TextView) SharedHelpers.findViewByIdRecursive(dialogView, R.id.txt_temporary_id);
                                            if (tempIdText != null) {
                                                LinearLayout rootView = (LinearLayout) dialogView;
                                                BindingHolder binding = new BindingHolder(rootView, btnConnected, btnTempId, buttonsLayout, progress, errorLayout, tempIdLayout, errorText, connectedText, tempIdText);
                                                CustomViewDialogBuilder dialogBuilder = new CustomViewDialogBuilder();
                                                // Starts false. The same array goes to the status
                                                // updater and the connected-watch click listener, so
                                                // a change made by one is seen by the other.
                                                boolean[] successFlag = new boolean[]{false};
                                                SendStatusUpdater statusUpdater = new SendStatusUpdater(binding, context, successFlag, 0);
                                                // Besides the flag and binding, this listener holds
                                                // the payload, the dialog builder, the caller's
                                                // callback and the updater itself.
                                                btnConnected.setOnClickListener(new SendClickListener(successFlag, context, jsonPayload, binding, dialogBuilder, callback, statusUpdater));

                                                AnalyticsTracker.getInstance().getClass();
                                                // The temporary-ID section is shown unconditionally,
                                                // and the button row gets a weight sum of 2.
                                                tempIdLayout.setVisibility(View.VISIBLE);

                                                AnalyticsTracker.getInstance().getClass();
                                                buttonsLayout.setWeightSum(2.0f);

                                                AnalyticsTracker.getInstance().getClass();
                                                // Unlike the connected-watch listener, this one does
                                                // not get the success flag, but it does get the view
                                                // used for a snackbar.
                                                btnTempId.setOnClickListener(new TemporaryIdClickListener(context, jsonPayload, binding, dialogBuilder, callback, viewForSnackbar));

                                                dialogBuilder.setTitleText("Send to..");
                                                AnalyticsTracker.getInstance().getClass();
                                                CustomViewDialogBuilder message_builder = dialogBuilder.setMessageText("Please choose below if you want to send this design to your connected watch, or to a watch via a temporary ID.");
                                                message_builder.setCustomView(rootView);
                                                // Dismissing the dialog runs a SendCancelListener
                                                // over the context. The dialog is shown before the
                                                // status check below starts.
                                                message_builder.setOnDismissListener(new SendCancelListener(context)).show2(context);

                                                // Start checking the connected watch once the dialog is shown
                                                statusUpdater.run();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if only the error text is missing,
        // id holds R.id.text_error here.
        String missingView = dialogView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingView));
    }

    /**
     * The context is used only for the title string. The fragment receives the watch face document
     * and has selectedIndex set to currentType. The chosen item reaches callback through a
     * CallbackDispatcher with code 13.
     */
    public static void showComplicationDataDialog(Context context, FragmentManager fragmentManager, WatchFaceDocument watchFace, int currentType, IntCallback callback) {
        ItemListFragment fragment = (ItemListFragment)new ItemListFragment().setTitleText(context.getString(R.string.dialog_title_complication_data));
        fragment.sourceData = watchFace;
        fragment.selectedIndex = currentType;
        fragment.resultListener = new CallbackDispatcher(callback, 13);
        fragment.show(fragmentManager, "");
    }

    /**
     * Listener type taken by showYesNoDialog, which wraps it for the positive, No and dismiss
     * exits.
     */
    public interface DialogActionListener {
        void onPositive();

        void onNegative();

        void onDismiss();
    }

    /**
     * Listener type taken by showLinkDialog, which wraps it for the link, positive, decline,
     * cancel and neutral actions.
     */
    public interface FourOptionListener {
        void onOptionOne();

        void onOptionTwo();

        void onOptionThree();

        void onOptionFour();
    }

    /**
     * Receives the integer chosen in the complication data picker.
     */
    public interface IntCallback {
        void onItemSelected(int selectedType);
    }

    /** The data type picker of an element row: the choice is written into the element's type, then onChanged runs. */
    public static void showComplicationDataDialog(Context context, FragmentManager fragmentManager, app.shape.ElementSelection.DataType dataType,
                                                  WatchFaceDocument watchFace, Runnable onChanged) {
        // dataType.get() supplies the starting selection; for example, a stored type of 3 opens
        // the list with selectedIndex 3.
        showComplicationDataDialog(context, fragmentManager, watchFace, dataType.get(), selectedType -> {
            dataType.set(selectedType);
            onChanged.run();
        });
    }

    /** An IntCallback under the form the part preview's complication option picker implements. */
    public interface ComplicationOptionCallback extends IntCallback {
        void onOptionSelected(int option);

        /**
         * Implementers write only onOptionSelected, and the picker's onItemSelected value is
         * forwarded to it unchanged.
         */
        @Override
        default void onItemSelected(int selectedType) {
            onOptionSelected(selectedType);
        }
    }

    public interface NineOptionListener {
        void onStart();

        void onStop();

        void onConnected();

        void onDisconnected();

        void onSent();

        void onFailed();

        void onRetry();

        void onCancelled();

        void onComplete();
    }

    /**
     * Single-action callback that showSendTargetDialog passes to both the connected-watch and
     * temporary-ID listeners.
     */
    public interface SimpleCallback {
        void onTriggered();
    }

    /**
     * Receives the text entered in showOptionsDialog, showTextInput or showReportDialog.
     */
    public interface StringCallback {
        void onTextEntered(String text);
    }

    public interface StringResultCallback {
        void onResult2(String selectedText, ComplicationType type);
    }

}
