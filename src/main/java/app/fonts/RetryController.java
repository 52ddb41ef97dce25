/*
 * Toggles the host sheet's error state: showError makes the retry container tappable and shows a
 * retry prompt, while hideError stops loading, re-adds the grid fragment and clears the tap
 * handler.
 */
package app.fonts;

import app.listeners.ShareListener;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.mitazo.wristwear.pujieblack.R;

public final class RetryController {
    public final TextHelpUtils host;

    public RetryController(TextHelpUtils host) {
        this.host = host;
    }

    public final void showError(String message) {
        ((FrameLayout) this.host.binding.retryContainer).setOnClickListener(new ShareListener(this, 12));
        // setStatus does nothing while the host has no activity.
        this.host.setStatus(message + " Tap to try again.", false);
    }

    public final void hideError() {
        TextHelpUtils fragment = this.host;
        fragment.setLoading(false);
        // A detached host cannot take a child transaction, so only the spinner and the click
        // handler are reset.
        if (fragment.isAdded()) {
            FragmentManager manager = fragment.getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.content_holder, fragment.gridFragment, null);
            transaction.commit();
        }

        ((FrameLayout) fragment.binding.retryContainer).setOnClickListener(null);
    }
}
