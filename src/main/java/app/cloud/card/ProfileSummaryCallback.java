/*
 * When a non-null result arrives, treats it as a CommentItem and appends a blank line and its text
 * to the holder's title. For example, title "Report" with text "Spam" becomes "Report\n\nSpam".
 */
package app.cloud.card;

import app.callback.ResultCallback;
import app.cloud.CommentItem;

import android.widget.TextView;

public final class ProfileSummaryCallback extends ResultCallback {
    public final ItemViewHolder holder;

    public ProfileSummaryCallback(ItemViewHolder holder) {
        super(20);
        this.holder = holder;
    }

    @Override
    public final void onSuccess(Object object) {
        if (object != null) {
            CommentItem commentItem = (CommentItem) object;
            ItemViewHolder holder = this.holder;
            TextView textView = holder.titleView;
            StringBuilder sb = new StringBuilder();
            sb.append((Object) textView.getText());
            sb.append("\n\n");
            sb.append(commentItem.text);
            // Each success appends again, so a second call repeats the text, while a null result
            // leaves the title unchanged.
            textView.setText(sb.toString());
        }
    }
}
