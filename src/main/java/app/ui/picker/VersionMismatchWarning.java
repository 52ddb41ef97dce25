/*
 * Switches the send-target dialog's views into a warning state once the watch and phone have
 * reported their versions; ConnectionResultCallback.onResult posts it on the UI thread. It shows
 * the error section with an HTML message quoting both version strings. It makes that text tappable
 * through ActionDispatchListener with code 9. It re-tints and re-enables the connected-watch
 * button with the watch_import image, then hides the buttons row.
 */
package app.ui.picker;

import app.billing.AnalyticsTracker;
import app.calendar.ThemeColors;
import app.listeners.ActionDispatchListener;
import app.ui.BindingHolder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;

import com.mitazo.wristwear.pujieblack.R;

public final class VersionMismatchWarning implements Runnable {
    public final BindingHolder binding;
    public final Context context;
    public final String phoneVersion;
    public final String watchVersion;

    /**
     * Arguments come in watch-then-phone order, matching how ConnectionResultCallback passes them
     * from onResult.
     */
    public VersionMismatchWarning(BindingHolder bindingHolder, String watchVersion, String phoneVersion, Context context) {
        this.binding = bindingHolder;
        this.watchVersion = watchVersion;
        this.phoneVersion = phoneVersion;
        this.context = context;
    }

    @Override
    public final void run() {
        BindingHolder bindingHolder = this.binding;
        bindingHolder.errorLayout.setVisibility(View.VISIBLE);
        // Html.fromHtml turns the break tags into line breaks; the version strings are inserted
        // into the markup as they are.
        bindingHolder.errorText.setText(Html.fromHtml(
            "You do not have the same version of Watchsmith installed on the watch and the phone, this can lead to compatibility issues.<br/><br/>Watch : " + this.watchVersion + "<br/>Phone : " + this.phoneVersion + "<br/>Please update both to the latest version.<br/><br/>Tap here to open the Play Store on both devices<br/><br/>Tap the connected watch button to send it anyway.<br/><br/>"));
        bindingHolder.errorText.setOnClickListener(new ActionDispatchListener(this.context, 9));
        ImageButton imageButton = bindingHolder.connectedWatchButton;
        imageButton.setImageTintList(ColorStateList.valueOf(ThemeColors.resolveColor(this.context, R.attr.colorOnSecondaryContainer)));
        // Enabled again so that, as the message says, tapping the connected-watch button sends the
        // design despite the mismatch.
        imageButton.setEnabled(true);
        imageButton.setImageResource(R.drawable.watch_import);
        bindingHolder.buttonsLayout.setVisibility(View.GONE);
        AnalyticsTracker.getInstance().getClass();
    }
}
