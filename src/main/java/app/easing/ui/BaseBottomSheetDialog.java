package app.easing.ui;

import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.SubscribeActivity;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;
import app.cloud.DispatchClickListener;
import app.cloud.SubscriptionDialogBinding;
import app.customizer.callbacks.CustomizerCallback;
import app.listeners.ActionDispatchListener;
import app.listeners.CallbackDispatcher;
import app.listeners.CollectionViewTask;
import app.stepper.SettingsContainerBuilder;
import androidx.core.view.WindowInsetsCompat;
import app.util.DensityUtils;

import java.util.ArrayList;

/**
 * Abstract base for the bottom sheet dialogs: a title bar with close, help and
 * secondary buttons above the content created by the subclass.
 */
public abstract class BaseBottomSheetDialog<T extends BaseBottomSheetDialog, TResult>
        extends BottomSheetDialogFragment {

    /**
     * Public result listener callback interface
     */
    public interface OnResultListener<T> {
        void onResult(T data);
    }

    // =========================================================
    // Listeners
    // =========================================================

    public interface OnDismissListener {
        void onDismissed();
    }

    public interface StateListener {
        void publishState(boolean state);
    }

    // Listeners for lifecycle events
    public OnResultListener<TResult> resultListener;
    public OnDismissListener dismissListener;
    public CustomizerCallback hostHolder;

    // UI references

    public TitleBarOptions options;
    public LinearLayout contentView;

    // Semantic container
    public T self;

    // Data and state
    public String subtitle;
    public int themeResId = -1;

    public boolean scrollOnCreate = false;

    public SubscriptionDialogBinding titleBarBinding;
    /** The title bar binding under the name the tap-action picker reads. */
    public SubscriptionDialogBinding titleBar;

    public CallbackDispatcher helpHandler;

    // =========================================================
    // Theme resolution
    // =========================================================

    /**
     * Returns the theme resource ID for this dialog.
     * <p>
     * If {@link #themeResId} was set, that value is used; otherwise the fragment's theme.
     * </p>
     *
     * @return The theme resource ID.
     */
    @Override
    public final int getTheme() {
        // A non-default theme only takes effect when themeResId is set to something other than -1,
        // so -1 means "use the inherited value".
        return themeResId != -1 ? themeResId : super.getTheme();
    }

    // =========================================================
    // Sheet configuration and behavior
    // =========================================================

    /**
     * Creates the sheet dialog. It is expanded in landscape and is not cancelable
     * until that is allowed with {@link #setCancelableFlags(boolean, boolean, boolean)}.
     *
     * @param savedInstanceState The previous state (if any).
     * @return A configured {@link Dialog} instance (non-cancelable by default).
     */

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because the base fragment creates a BottomSheetDialog.
        BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // After recreation from saved state the content fields (listeners, providers, options) are
        // gone, so the sheet is closed rather than shown half-built. The dialog must still be
        // returned to satisfy the framework.
        if (savedInstanceState != null) {
            // Recreated from a saved state: close the sheet
            dismiss();
            return d;
        }

        // Configure Behavior
        BottomSheetBehavior bsb = d.getBehavior();
        bsb.setFitToContents(false);
        bsb.setSkipCollapsed(true);
        if (bsb.isShouldRemoveExpandedCorners()) {
            bsb.setShouldRemoveExpandedCorners(false);
        }

        // Respect orientation preference
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bsb.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // Ensure parent is not cancelled until explicitly allowed
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }
        setCancelable(false);

        if (getDialog() != null) getDialog().setCancelable(false);

        // Relayout the host whenever the sheet slides or changes state
        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float slideOffset) {
                requestHostLayout();
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                requestHostLayout();
            }
        };
        // A fresh callback object is created on each call, so the contains check only guards
        // against adding this exact instance twice.
        bsb.addBottomSheetCallback(callback);

        return d;
    }

    /**
     * Starts a 200 ms animation with an accelerating interpolator.
     */
    public static ViewPropertyAnimator animateAccelerate(View v) {
        return v.animate().setDuration(200).setInterpolator(new AccelerateInterpolator());
    }

    public static ViewPropertyAnimator animateDecelerate(View v) {
        return v.animate().setDuration(200).setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Configures the touch handling of a view tree.
     *
     * @param v The view or ViewGroup to configure.
     */
    public static void consumeTouchEvents(View v) {
        if (v instanceof ViewGroup) {
            // Recurse into the child views
            ViewGroup parent = (ViewGroup) v;
            for (int i = 0; i < parent.getChildCount(); i++) {
                consumeTouchEvents(parent.getChildAt(i));
            }
        } else {
            // Leaf node or single view (e.g., a Button) - set the listener directly
            v.setOnTouchListener(new TouchDisallowListener());
        }
    }

    /** Lets a scroll view inside the sheet scroll before the sheet is dragged. */
    public static void setupScrollView(android.widget.ScrollView scrollView) {
        scrollView.setNestedScrollingEnabled(true);
    }

    /**
     * Failures while hiding the keyboard are swallowed, so this never throws. A view with no
     * window token simply has no effect.
     */
    public static void hideKeyboard(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * This reports true (keyboard visible) for a null view or when the insets lookup fails.
     * Callers therefore err toward assuming the keyboard is shown.
     */
    public static boolean isImeVisible(View v) {
        if (v != null) {
            try {
                WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(v.getRootWindowInsets(), v);
                return windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return true;
    }

    /**
     * Simplifies cancelable flags dispatching to DialogFragment and Dialog.
     *
     * @param cancelable           cancelable flag of the fragment, also applied to the dialog
     * @param cancelOnTouchOutside whether the dialog is canceled on an outside touch
     * @param dialogCancelable     cancelable flag finally applied to the dialog
     */
    public final void setCancelableFlags(boolean cancelable, boolean cancelOnTouchOutside, boolean dialogCancelable) {

        setCancelable(cancelable);

        if (getDialog() != null) getDialog().setCancelable(cancelable);

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
            getDialog().setCancelable(dialogCancelable);
        }

    }

    /**
     * Fade and Slide animation for dismissing the sheet content
     *
     * @param toLeft {@code true} = Slide to the left, {@code false} = Slide to the right
     */
    public final void fadeSlideOut(boolean toLeft, AnimatorListenerAdapter callback) {
        // Outgoing: ACCELERATE
        animateAccelerate((FrameLayout) titleBarBinding.rootView)
                .alpha(0f)
                .translationX(DensityUtils.dpToPx(getThemedContext(), 64f) * (toLeft ? -1 : 1))
                .setListener(callback);
    }

    /**
     * Fade and Slide animation for restoring the sheet content
     *
     * @param fromRight {@code true} = Slide in from the right, {@code false} = Slide in from the left
     */
    public final void fadeSlideIn(boolean fromRight, AnimatorListenerAdapter callback) {

        ((FrameLayout) titleBarBinding.rootView).setTranslationX(DensityUtils.dpToPx(getThemedContext(), 64f) * (fromRight ? 1 : -1));

        // Incoming: DECELERATE (Fast start, soft stop)
        animateDecelerate((FrameLayout) titleBarBinding.rootView)
                .alpha(1f).translationX(0)
                .setListener(callback);
    }

    /**
     * Expands the sheet to a full-height state using the dialog.
     */
    /** Closes the sheet. */
    public final void dismissSheet() {
        dismiss();
    }

    public final void expandSheet() {
        // This has no effect until the dialog exists, or if it is not a bottom sheet dialog.
        if (getDialog() instanceof BottomSheetDialog) {
            ((BottomSheetDialog) getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Gets the {@link BottomSheetBehavior} of the current dialog.
     */
    public final BottomSheetBehavior getBottomSheetBehavior() {
        // This returns null before onCreateDialog or after the dialog is gone; callers must check
        // for null.
        if (getDialog() != null && getDialog() instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
            return bottomSheetDialog.getBehavior();
        }
        return null;
    }

    /**
     * Retrieves Themed Root Context for inflating views.
     */
    public final Context getThemedContext() {
        // This is only valid after onCreateView, because titleBarBinding is null before that.
        return ((FrameLayout) titleBarBinding.rootView).getContext();
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean hasCustomBackHandling() {
        return false;
    }

    public final void hideSecondaryButton() {
        setSecondaryVisibility(View.GONE);
    }

    /**
     * The cast assumes the host is a SubscribeActivity. A null hostHolder makes this a no-op.
     */
    public final void requestHostLayout() {
        if (hostHolder != null) {
            ((ImageView) ((SubscribeActivity) hostHolder.target).binding.secondary).requestLayout();
        }
    }

    /**
     * Hook for subclasses to adjust behavior after resume (e.g., resize, show buttons).
     */
    public void onSheetResumed() {
    }

    /**
     * The close button dismisses the sheet without delivering a result.
     */
    public final void setupCloseButton() {
        ((MaterialButton) titleBarBinding.purchaseData).setIconResource(R.drawable.close);
        ((MaterialButton) titleBarBinding.purchaseData).setOnClickListener(v -> dismiss());
    }

    public final void setIconAction(int iconResId, View.OnClickListener listener) {
        ((MaterialButton) titleBarBinding.purchaseData).setIconResource(iconResId);
        ((MaterialButton) titleBarBinding.purchaseData).setOnClickListener(listener);
    }

    /**
     * Shifts the two title-bar buttons 8dp outward in opposite directions, toward the edges, and
     * indents the title by the settings offset.
     */
    public final void applyTitleMargins() {
        ((TextView) titleBarBinding.status).setPadding(
                (int) getThemedContext().getResources().getDimension(R.dimen.dialog_title_settings_offset), 0, 0, 0);
        int i = (int) DensityUtils.dpToPx(getThemedContext(), 8f);
        ((MaterialButton) titleBarBinding.purchaseData).setTranslationX(i);
        ((MaterialButton) titleBarBinding.signature).setTranslationX(-i);
    }

    /**
     * Configures the neutral action button for the title bar.
     *
     * @param listener Listener for the action button click.
     */
    public final void setSecondaryClickListener(View.OnClickListener listener) {
        ((MaterialButton) titleBarBinding.purchase).setOnClickListener(listener);
    }

    /**
     * Configures the neutral action button for the title bar.
     *
     * @param text The button text.
     */
    public final void setSecondaryText(String text) {
        ((MaterialButton) titleBarBinding.purchase).setText(text);
    }

    /**
     * Configures the neutral action button for the title bar.
     *
     * @param visibility The button visibility.
     */
    public final void setSecondaryVisibility(int visibility) {
        ((MaterialButton) titleBarBinding.purchase).setVisibility(visibility);
    }

    /**
     * Sets the title text for the sheet. If the title bar does not exist yet,
     * the text is kept and applied when the view is created.
     *
     * @param text The title text.
     */
    public final T setTitleText(String text) {
        // The text is stored first so that onCreateView can apply it if the title bar does not
        // exist yet.
        this.subtitle = text;
        if (titleBarBinding != null) ((TextView) titleBarBinding.status).setText(text);
        return self;
    }

    public final void setHelpAction(HelpIntentUtils.HelpTopic helpTopic) {

        ((MaterialButton) titleBarBinding.signature).setIconResource(R.drawable.help_circle_outline);
        ((MaterialButton) titleBarBinding.signature).setVisibility(View.VISIBLE);
        ((MaterialButton) titleBarBinding.signature).setOnClickListener(new DispatchClickListener(1, this, helpTopic));

    }

    /**
     * Lets the dialog window resize for the soft keyboard.
     */
    public final void enableSoftInputResize() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Creates the content shown below the title bar.
     */
    public abstract View createContent(LayoutInflater inflater);

    /**
     * @return The result object of this dialog, if applicable (e.g., a color value).
     */
    public abstract TResult getResult();

    /**
     * Subclasses can override this to validate or finish asynchronous work first. They report
     * onSuccess to deliver and dismiss, or onError to keep the sheet open with a toast.
     */
    public void notifyResult(ResultCallback callbackWhenReady) {
        validate(callbackWhenReady);
    }

    /** Checks the result before it is delivered; sheets that need a value first override it. */
    public void validate(ResultCallback callback) {
        callback.onSuccess();
    }

    /** Hook for sheets that set up their own title-bar buttons after the default ones. */
    public void setupButtons() {
    }

    /** Whether the sheet's result may be null; sheets that always hand back a value say false. */
    public boolean allowsNullResult() {
        return true;
    }

    /**
     * Without a result listener nothing happens and the sheet stays open.
     */
    public final void deliverResult() {
        if (resultListener != null) {
            notifyResult(new ResultCallback() {
                @Override
                public void onSuccess() {
                    // The result is read only after the notifyResult check passes. The sheet
                    // closes only on success.
                    resultListener.onResult(getResult());
                    dismiss();
                }

                @Override
                public void onError(String errorMessage) {
                    Toast.makeText(((FrameLayout) titleBarBinding.rootView).getContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Callback that reports whether the result may be delivered.
     */
    public interface ResultCallback {
        void onSuccess();

        void onError(String errorMessage);

        default void accept() {
            onSuccess();
        }

        default void reject(String errorMessage) {
            onError(errorMessage);
        }
    }

    public void loadResultOnStart() {
        deliverResult();
    }

    public void expandOnStart() {
        expandSheet();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {

        // The title bar is inflated without a parent and added to the container below, so it must
        // be bound before createContent, which may call title-bar setters.
        this.titleBarBinding = SubscriptionDialogBinding.bind(inflater.inflate(R.layout.dialog_element_title_bar, null, false));
        this.titleBar = this.titleBarBinding;

        // A failing createContent is logged and leaves content null, which closes the sheet
        // further down instead of crashing.
        View content = null;
        try {
            content = createContent(inflater);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title bar is added first so it sits above the content in the built container.
        SettingsContainerBuilder builder = new SettingsContainerBuilder(inflater);
        builder.addView2((FrameLayout) titleBarBinding.rootView);
        builder.addView2(content);
        builder.flush();

        contentView = builder.build();

        ((TextView) titleBarBinding.status).setText(subtitle);

        // The Close button is permanent
        setupCloseButton();
        // Default primary setup

        ((MaterialButton) titleBarBinding.purchase).setOnClickListener(v -> loadResultOnStart());

        if (helpHandler != null) {
            ((MaterialButton) titleBarBinding.signature).setOnClickListener(new ActionDispatchListener(this, 10));
            ((MaterialButton) titleBarBinding.signature).setIconResource(R.drawable.help_circle_outline);
            ((MaterialButton) titleBarBinding.signature).setVisibility(View.VISIBLE);
        } else {
            ((MaterialButton) titleBarBinding.signature).setVisibility(View.GONE);
        }
        // A sheet's own buttons (the picker's Save on the action button) go over the defaults.
        setupButtons();


        // Posting defers the scroll until after the first layout, when the content has a size.
        if (scrollOnCreate)
            contentView.post(new CollectionViewTask(this, 5));

        // A null content still returns the container, because onCreateView must return a view even
        // while dismissing.
        if (content == null) {
            dismiss();
            return contentView;
        }

        return contentView;
    }

    /**
     * Applies the title bar options when the dialog resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        onSheetResumed();
        if (options != null) {

            // Options make the sheet fully cancelable, lifting the non-cancelable default set in
            // onCreateDialog. This runs after onSheetResumed, so it overrides any flags set there.
            setCancelableFlags(true, true, true);

            if (options.autoHide) setSecondaryVisibility(View.GONE);
        }
    }

    public static final class TitleBarOptions {
        public boolean autoHide;

    }

}
