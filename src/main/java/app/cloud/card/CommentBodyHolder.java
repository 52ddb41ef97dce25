/*
 * Binds one comment card and drives its text. resolveMentions shows the text at once when the
 * comment replies to nothing; otherwise it loads the replied-to comment, then its author's profile
 * (MentionLookupCallback, then MentionNameCallback), and every path ends in setCommentText, which
 * prefixes a clickable @name when a name was found. showSheet asks AnalyticsTracker whether an
 * action may go ahead, using the fragment manager of the feed adapter that the dispatcher targets.
 */
package app.cloud.card;

import app.cloud.CloudRepository;
import app.cloud.CommentItem;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.CloudFeedAdapter;
import app.TaskDispatcher;
import app.billing.AnalyticsTracker;
import app.calendar.ImageRequestManager;
import app.calendar.ThemeColors;
import app.common.ItemType;
import app.ui.CoordinatorBinding;
import app.ui.items.SettingAdapter;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.R;

@SuppressWarnings("WeakerAccess")
public final class CommentBodyHolder extends RecyclerView.ViewHolder implements RecyclableHolder {
    public CommentItem comment;
    public ItemType commentType;
    /**
     * Its target must be a CloudFeedAdapter with a view listener set, or showSheet fails on the
     * cast or on the null listener.
     */
    public TaskDispatcher adapter;
    public ChartHolder.ChartListener listener;
    public CoordinatorBinding binding;

    public CommentBodyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void unbind(ImageRequestManager requestManager) {
    }

    /**
     * Whether the comment action may run; when it may not, the premium dialog shows through the
     * feed's fragment manager.
     */
    public final boolean checkAccess(AnalyticsTracker.DialogType type) {
        return showSheet(type);
    }

    /**
     * Returns whatever AnalyticsTracker.checkAccess reports for this dialog type.
     */
    public final boolean showSheet(AnalyticsTracker.DialogType type) {
        androidx.fragment.app.FragmentManager fragmentManager =
                ((CloudFeedAdapter) adapter.target)
                        .viewListener.getFragmentManager();

        AnalyticsTracker.getInstance();
        ((MaterialCardView) binding.rootGroup).getContext();
        return AnalyticsTracker.checkAccess(fragmentManager, type);
    }

    public final void resolveMentions() {
        // An empty replyTo counts the same as none.
        if (comment.replyTo == null || comment.replyTo.contentEquals("")) {
            setCommentText(comment.text, null);
            return;
        }

        // The text is set later from the callback chain, so the card keeps what it showed before
        // until the lookups finish.
        CloudRepository.loadComment(comment.replyTo,
                new MentionLookupCallback(this));
    }

    public final void setCommentText(String text, String mention) {
        if (mention == null) {
            binding.titleText.setText(text);
            // Linkify mask 1 turns web URLs in the text into links.
            Linkify.addLinks(binding.titleText, 1);
        } else {
            String string = SettingAdapter.concat3(mention, " ", text);
            SpannableStringBuilder sb = new SpannableStringBuilder(string);
            MentionSpan span = new MentionSpan(this);
            // The span starts at the first place the mention occurs in the built string; for "@ann
            // hi" that is index 0, so it covers 0 to 4, the length of "@ann".
            int i = sb.toString().indexOf(mention);
            sb.setSpan(span, i, mention.length() + i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.titleText.setText(sb);
            Linkify.addLinks(binding.titleText,  1);
            // LinkMovementMethod lets the mention span and links receive taps; the plain branch
            // does not set it.
            binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // highlight is cleared after one run, so binding the same comment again does not flash the
        // card again.
        if (comment.highlight) {
            // Fades the card from the surface-variant colour to the surface colour; ArgbEvaluator
            // blends each colour channel instead of the whole int.
            ObjectAnimator anim = ObjectAnimator.ofInt(
                    ((MaterialCardView) binding.rootGroup),
                    "cardBackgroundColor",
                    ThemeColors.resolveColor(((MaterialCardView) binding.rootGroup).getContext(), R.attr.colorSurfaceVariant),
                    ThemeColors.resolveColor(((MaterialCardView) binding.rootGroup).getContext(), R.attr.colorSurface));

            anim.setEvaluator(new ArgbEvaluator());
            // The fade waits 100 ms, then runs for one second at constant speed.
            anim.setStartDelay(100);
            anim.setDuration(1000);
            anim.setInterpolator(new LinearInterpolator());
            anim.start();
            comment.highlight = false;
        }

    }
}
