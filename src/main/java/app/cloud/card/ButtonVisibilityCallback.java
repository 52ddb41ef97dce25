/*
 * Decides which action buttons a comment card shows once a user profile arrives. The buttons held
 * in appBar and contentLayout are shown only when the comment's uuid matches the signed-in user id
 * or the profile has admin set; otherwise both are gone. The button held in dataBinding is made
 * visible in every case.
 */
package app.cloud.card;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.UserProfile;

import android.view.View;

import com.google.android.material.button.MaterialButton;

public final class ButtonVisibilityCallback extends ResultCallback {
    public final CommentBodyHolder holder;

    public ButtonVisibilityCallback(CommentBodyHolder holder) {
        super(20);
        this.holder = holder;
    }

    @Override
    public final void onSuccess(Object userProfile) {
        UserProfile profile = (UserProfile) userProfile;

        // contentEquals compares the characters, so ids held as different String objects still
        // match.
        boolean mine = holder.comment.uuid.contentEquals(CloudRepository.instance.getUserId());

        if (!(mine || profile.admin)) {
            ((MaterialButton) holder.binding.appBar).setVisibility(View.GONE);
            ((MaterialButton) holder.binding.contentLayout).setVisibility(View.GONE);
        } else {
            ((MaterialButton) holder.binding.appBar).setVisibility(View.VISIBLE);
            ((MaterialButton) holder.binding.contentLayout).setVisibility(
                    ((MaterialButton) holder.binding.appBar).getVisibility());
        }

        ((MaterialButton) holder.binding.dataBinding).setVisibility(View.VISIBLE);
    }
}
