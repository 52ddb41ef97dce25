/*
 * Wraps a ContainerView message panel, made of a root, an icon, a message text and a circular
 * progress spinner. It offers two complete states. showContent shows the icon and message with no
 * spinner. showProgress shows the spinner only. The single setters let callers such as
 * LibraryScreen.setLoading build mixed states of their own.
 */
package app.drawing;

import app.ui.ContainerView;

import android.view.View;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LoadingStateView {
    public final ContainerView binding;

    public LoadingStateView(ContainerView binding) {
        this.binding = binding;
        // Both constructors start in the content state, so a new panel is visible with its icon
        // and message and no spinner.
        this.showContent();
    }

    public LoadingStateView(View view) {
        this.binding = ContainerView.bind(view);
        this.showContent();
    }

    public final void setRootVisibility(int visibility) {
        this.binding.root.setVisibility(visibility);
    }

    public final void setMessage(String message) {
        this.binding.message.setText(message);
    }

    public final void setIcon(int resId) {
        this.binding.icon.setImageResource(resId);
    }

    /**
     * The listener is placed on the root, so a tap anywhere on the panel triggers it, not just on
     * a button.
     */
    public final void setButtonListener(View.OnClickListener listener) {
        this.binding.root.setOnClickListener(listener);
    }

    public final void setProgressVisibility(int visibility) {
        ((CircularProgressIndicator) this.binding.progressBinding.indicator).setVisibility(visibility);
    }

    /**
     * The opposite of showContent: the spinner is shown, and the icon and message are hidden.
     */
    public final void showProgress() {
        byte hidden = 8;
        this.setRootVisibility(0);
        this.setProgressVisibility(0);
        ContainerView views = this.binding;
        views.icon.setVisibility(8);
        int messageVisibility = hidden;
        views = this.binding;
        views.message.setVisibility(messageVisibility);
    }

    /** Puts the view up with its spinner (showProgress). */
    public final void show() {
        showProgress();
    }

    public final void showContent() {
        byte visible = 0;
        this.setRootVisibility(0);
        this.setProgressVisibility(8);
        ContainerView views = this.binding;
        views.icon.setVisibility(0);
        int messageVisibility = visible;
        views = this.binding;
        views.message.setVisibility(messageVisibility);
    }
}
