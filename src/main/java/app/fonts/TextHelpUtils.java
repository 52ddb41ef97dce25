/*
 * Bottom sheet for picking an icon: a grid fragment and a detail panel share one content holder
 * and are swapped with slide animations while the title bar fades out and back in. Selecting an
 * icon fills the detail panel and pushes it; going back replaces it with the grid. A final choice
 * is packed into a Result for the result listener, which then dismisses the sheet. Status and
 * loading changes are posted to the activity's UI thread and skipped when no activity is attached.
 */
package app.fonts;

import app.animation.AnimationEndAction;
import app.cloud.FontRequest;
import app.calendar.ThemeColors;
import app.dispatch.ActionRunner;
import app.drawing.LoadingStateView;
import app.easing.ui.BaseBottomSheetDialog;
import lansaro.IconItem;
import app.installations.DeferredAction;
import app.listeners.RunnableDispatcher;
import androidx.activity.OnBackPressedDispatcher;
import app.ui.ContainerView;
import app.ui.loading.LoadingCallback;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.mitazo.wristwear.pujieblack.R;

public class TextHelpUtils extends BaseBottomSheetDialog implements ListAdapterHolder.ItemHolder.ItemListener {

    /**
     * Pairs the chosen icon with its label for the result listener.
     */
    public static final class Result {

        public IconItem icon;

        public String label;
    }

    /**
     * Both child fragments are created once in createContent and reused by every swap, so they are
     * null before it runs.
     */
    public SearchPanel detailFragment;
    public ListAdapterHolder gridFragment;

    public FontRequest binding;
    public LoadingStateView loadingView;

    public TextHelpUtils() {
        // The sheet is its own result target (self) for the base dialog.
        self = this;
    }

    @Override
    public final void onSheetResumed() {
        this.setCancelableFlags(true, true, true);
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        this.binding = FontRequest.inflate(inflater);
        this.setTitleText("Icons");
        // 8 is View.GONE, hiding the secondary control.
        this.setSecondaryVisibility(8);
        ThemeColors.applyElevation((RelativeLayout) this.binding.root, ThemeColors.ElevationLevel.Level1);
        this.loadingView = new LoadingStateView(((ContainerView) this.binding.content).view);
        ThemeColors.applyElevation(((ContainerView) this.binding.content).view, ThemeColors.ElevationLevel.Dialog);
        this.loadingView.setIcon(R.drawable.face_man);
        this.detailFragment = new SearchPanel();
        this.gridFragment = new ListAdapterHolder();
        Dialog dialog = getDialog();
        // The back-press callback is registered only when the dialog is a BottomSheetDialog, the
        // type that exposes the dispatcher here.
        if (dialog instanceof BottomSheetDialog) {
            OnBackPressedDispatcher dispatcher = ((BottomSheetDialog) dialog).getOnBackPressedDispatcher();
            LoadingCallback callback = new LoadingCallback(this, 1);
            dispatcher.addCallback(callback);
        }

        ((RelativeLayout) this.binding.root).post(new ActionRunner(this, 8));
        return (RelativeLayout) this.binding.root;
    }

    public final void setStatus(String message, boolean flag) {
        // With no attached activity the update is dropped, so calls after detachment are ignored.
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new StatusUpdate(this, flag, message));
        }
    }

    /** The icon-load step's name for setStatus. */
    public final void showProgress(String message, boolean flag) {
        setStatus(message, flag);
    }

    public final void setLoading(boolean loading) {
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new DeferredAction(this, loading, 1));
        }
    }

    public static void toggle(TextHelpUtils fragment) {
        slideInGrid(fragment);
    }

    /** Returns from detail to grid (the back chevron calls it as toggle). */
    public static void slideInGrid(TextHelpUtils fragment) {
        // The title bar fades out first; AnimationEndAction kind 2 runs when that animation ends.
        fragment.fadeSlideOut(false, new AnimationEndAction(fragment, 2));
        FragmentManager manager = fragment.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // These animations mirror those in onIconSelected, so the grid slides back from the side
        // it left; pop animations are 0.
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, 0, 0);
        transaction.replace(R.id.content_holder, fragment.gridFragment);
        // Each swap is pushed on the back stack, so back navigation pops it.
        transaction.addToBackStack(null);
        transaction.commit();
        Fragment grid = fragment.gridFragment;
        if (grid.getActivity() != null) {
            // RunnableDispatcher kind 6 is posted on the grid's activity and skipped if the grid
            // is detached.
            grid.getActivity().runOnUiThread(new RunnableDispatcher(grid, 6));
        }

    }

    @Override
    public final Object getResult() {
        // Always null; a choice reaches the caller only through deliverResult.
        return null;
    }

    @Override
    public final void onIconSelected(IconItem icon) {
        BaseBottomSheetDialog.hideKeyboard((RelativeLayout) this.binding.root);
        this.fadeSlideOut(true, new SwitchCallbackHolder(this, icon));
        SearchPanel panel = this.detailFragment;
        // The panel gets the icon and refreshes before the transaction, so it shows the new icon
        // once attached.
        panel.icon = icon;
        panel.refresh();
        FragmentManager manager = this.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, 0, 0);
        transaction.replace(R.id.content_holder, this.detailFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void deliverResult(IconItem icon, String label) {
        BaseBottomSheetDialog.OnResultListener<Result> listener = this.resultListener;
        // With no listener the choice is discarded and the sheet stays open.
        if (listener != null) {
            Result result = new Result();
            result.icon = icon;
            result.label = label;
            listener.onResult(result);
            this.dismissSheet();
        }

    }
}
