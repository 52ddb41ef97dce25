package app.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The views of the send dialog (dialog_send_target): the connected-watch and temporary-ID buttons
 * with their labels, the connection progress and the error area.
 */
public final class BindingHolder implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton connectedWatchButton;
    public final ImageButton temporaryIdButton;
    public final LinearLayout buttonsLayout;
    public final CircularProgressIndicator progress;
    public final LinearLayout errorLayout;
    public final LinearLayout temporaryIdLayout;
    public final TextView errorText;
    public final TextView connectedWatchText;
    public final TextView temporaryIdText;

    public BindingHolder(LinearLayout rootView, ImageButton connectedWatchButton, ImageButton temporaryIdButton, LinearLayout buttonsLayout, CircularProgressIndicator progress, LinearLayout errorLayout, LinearLayout temporaryIdLayout, TextView errorText, TextView connectedWatchText, TextView temporaryIdText) {
        this.rootView = rootView;
        this.connectedWatchButton = connectedWatchButton;
        this.temporaryIdButton = temporaryIdButton;
        this.buttonsLayout = buttonsLayout;
        this.progress = progress;
        this.errorLayout = errorLayout;
        this.temporaryIdLayout = temporaryIdLayout;
        this.errorText = errorText;
        this.connectedWatchText = connectedWatchText;
        this.temporaryIdText = temporaryIdText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
