/*
 * Shows a multi-step feedback card in a RecyclerView. The constructor finds the views, attaches a
 * listener to each button and renders step 0. After that, showStep draws the header, image and
 * button labels for whatever value step holds. The value of step picks one of five screens (0–4).
 * The last two are thank-you screens that hide the negative button and store
 * RatingsSequenceFinished in the UI preferences. finishSequence removes the card's model from the
 * adapter's pinned collection, reapplies the list filter and writes the same flag.
 */
package app.ui2;

import app.listeners.ActionDispatchListener;
import app.listeners.MiscActionListener;

import ui.watchlist.WatchListAdapter.PageCallbacks;

import app.model.RatingsModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;

import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;

public final class FeedbackHolder extends RecyclerView.ViewHolder {
    //region Local control fields
    public RatingsModel ratingsModel;
    /**
     * The constructor does not set this, so it is null until a caller assigns it. finishSequence
     * checks for null and then skips the list update.
     */
    public PageCallbacks callback;
    public final View rootView;
    public final ImageView imageView;
    public final TextView headerText;
    public final TextView subText;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    /**
     * Current screen index, read only by showStep. After changing it, call showStep to redraw the
     * card. Values outside 0–4 leave the card as it was.
     */
    public int step;
    //endregion

    public FeedbackHolder(View feedbackView) {
        super(feedbackView);
        step = 0;
        rootView = feedbackView;
        imageView = rootView.findViewById(R.id.image);
        positiveButton = rootView.findViewById(R.id.btn_action_positive);
        // Each button listener receives this holder and an integer code.
        positiveButton.setOnClickListener(new ActionDispatchListener(this, 19));
        negativeButton = rootView.findViewById(R.id.btn_action_negative);
        negativeButton.setOnClickListener(new MiscActionListener(this, 17));
        negativeButton.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        headerText = rootView.findViewById(R.id.main_text);
        subText = rootView.findViewById(R.id.sub_text);
        // The sub-text is hidden here and every step clears its text, so it never shows content.
        subText.setVisibility(View.GONE);

        // Renders the screen for step 0, so the card is filled before any listener runs.
        showStep();
    }

    /**
     * Ends the sequence. The list is updated only when callback is set, and the preference flag is
     * written either way.
     */
    public final void finishSequence() {
        if (callback != null) {
            callback.adapter.pinned.remove(ratingsModel);
            callback.adapter.applyFilter();
        }
        // Written even when no adapter is attached, so the finished state is stored in every case.
        PrefsUtil.putBoolean(PrefsProvider.INSTANCE.getUiPrefs(rootView.getContext()), "RatingsSequenceFinished", true);
    }

    /**
     * Steps 0–2 keep both buttons and change only the text and image. Only steps 3 and 4 change
     * visibility, by hiding the negative button. Only the constructor makes that button visible.
     */
    public final void showStep() {
        switch (step) {
            case 0:
                headerText.setText(R.string.feedback_sequence_header1);
                subText.setText("");
                positiveButton.setText(R.string.keywords_yes_exclamation);
                negativeButton.setText(R.string.keywords_not_really);
                imageView.setImageResource(R.drawable.comment_question_outline);
                break;

            case 1:
                headerText.setText(R.string.feedback_sequence_header2);
                subText.setText("");
                positiveButton.setText(R.string.feedback_sequence_ok_sure);
                negativeButton.setText(R.string.feedback_sequence_no_thanks);
                imageView.setImageResource(R.drawable.star);
                break;

            case 2:
                headerText.setText(R.string.feedback_sequence_header3);
                subText.setText("");
                positiveButton.setText(R.string.feedback_sequence_ok_sure);
                negativeButton.setText(R.string.feedback_sequence_no_thanks);
                imageView.setImageResource(R.drawable.message_text_outline);
                break;

            // Showing either thank-you step stores RatingsSequenceFinished = true right away,
            // whether or not finishSequence is called.
            case 3:
                headerText.setText(R.string.feedback_sequence_header_thanks);
                subText.setText("");
                positiveButton.setText(R.string.keywords_close);
                negativeButton.setText("");
                negativeButton.setVisibility(View.GONE);
                PrefsUtil.putBoolean(PrefsProvider.INSTANCE.getUiPrefs(rootView.getContext()), "RatingsSequenceFinished", true);
                break;

            case 4:
                headerText.setText(R.string.feedback_sequence_header_thanks_for_feedback);
                subText.setText("");
                positiveButton.setText(R.string.keywords_close);
                negativeButton.setText("");
                negativeButton.setVisibility(View.GONE);
                PrefsUtil.putBoolean(PrefsProvider.INSTANCE.getUiPrefs(rootView.getContext()), "RatingsSequenceFinished", true);
                break;
        }
    }
}
