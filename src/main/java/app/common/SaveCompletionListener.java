/*
 * Shows the result of a Realtime Database write on the presenter's binding: the error message on
 * failure, otherwise a sent state.
 */
package app.common;

import app.ui.BindingHolder;

import app.ui.picker.ButtonCheckAnimationListener;
import app.ui.picker.ButtonHolder;

import android.view.View;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import app.calendar.ThemeColors;

public final class SaveCompletionListener implements DatabaseReference.CompletionListener {
    public final ButtonHolder presenter;

    public SaveCompletionListener(ButtonHolder presenter, String s) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete(DatabaseError error, DatabaseReference ref) {
        BindingHolder holder = presenter.binding;
        if (error != null) {
            String errorMessage = error.getMessage();
            holder.errorLayout.setVisibility(View.VISIBLE);
            holder.errorText.setText(errorMessage);
        } else {
            // On success the error row is hidden and the button is disabled so it can't be pressed
            // again. The check animation then starts, and presenter.listener is told last, through
            // onSent.
            holder.errorLayout.setVisibility(View.GONE);
            holder.temporaryIdText.setText("On it's way!");
            holder.temporaryIdButton.setEnabled(false);
            ThemeColors.animateClick(holder.temporaryIdButton, new ButtonCheckAnimationListener(presenter));
            presenter.listener.onSent();
        }
    }
}
