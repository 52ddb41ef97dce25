package app.onboarding;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ProgressInfoBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mitazo.wristwear.pujieblack.R;

/**
 * Status block of an onboarding step: a progress bar while something is checked, then an icon, a
 * headline, a body text and an action button.
 */
public final class ProgressInfoView {
    public final ProgressInfoBinding binding;

    public ProgressInfoView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.settings_progress_info, null, false);
        binding = new ProgressInfoBinding((LinearLayout) view, (MaterialButton) view.findViewById(R.id.button),
                (TextView) view.findViewById(R.id.description), (ImageView) view.findViewById(R.id.icon),
                (LinearProgressIndicator) view.findViewById(R.id.progress), (TextView) view.findViewById(R.id.title));
    }

    public final void setHeadline(String text) {
        binding.title.setText(text);
    }

    /**
     * The body may hold simple HTML (bold, underline, line breaks).
     */
    public final void setBody(String text) {
        binding.description.setText(Html.fromHtml(text));
    }

    public final void showIcon() {
        binding.progress.setVisibility(View.GONE);
        binding.icon.setVisibility(View.VISIBLE);
    }

    public final void setIcon(int res) {
        binding.icon.setImageResource(res);
    }

    public final void showActionButton() {
        binding.button.setVisibility(View.VISIBLE);
    }

    public final void setButtonText(String text) {
        binding.button.setText(text);
    }

    /**
     * The check is over: the progress bar gives way to the icon.
     */
    public final void showSuccess() {
        showIcon();
    }

    /**
     * Undoes the full width the failure states give the button.
     */
    public final void restoreButton() {
        binding.button.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        binding.button.requestLayout();
    }

    /** The names the step runnables use: headline, body, and the icon in place of the spinner. */
    public final void setTitle(String text) {
        setHeadline(text);
    }

    public final void setMessage(String text) {
        setBody(text);
    }

    public final void hideProgress() {
        showIcon();
    }

    /** The step runnables' names: the icon in place of the spinner, the check done, the button shown. */
    public final void showContent() {
        showIcon();
    }

    public final void finishStep() {
        showSuccess();
    }

    public final void showButton() {
        showActionButton();
    }

    public final void showNextButton() {
        setButtonText("Next");
        showActionButton();
    }
}
