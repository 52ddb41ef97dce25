/*
 * When tapped, loads the comment author's profile, then starts CloudActivity showing that user,
 * passing the profile as JSON and the round avatar view so the screen change can animate from it.
 * The avatar first gets the transition name "user_profile". Nothing starts when the card's context
 * is not an Activity.
 */
package app.cloud.card;

import display.DisplayStartType;
import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.UserProfile;
import androidx.core.view.ViewCompat;

import android.app.Activity;
import android.view.View;

import app.common.ItemType;
import app.ui.CoordinatorBinding;
import com.google.android.material.card.MaterialCardView;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

public final class ProfileClickListener implements View.OnClickListener {
    public final CommentBodyHolder holder;

    public ProfileClickListener(CommentBodyHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        CloudRepository.instance.loadUserProfile(holder.comment.uuid, false, new ResultCallback(20) {
            @Override
            public final void onSuccess(Object userProfile) {
                UserProfile user = (UserProfile) userProfile;

                CoordinatorBinding b = holder.binding;

                CircleOutlineImageView view = (CircleOutlineImageView) b.bindingExtra;

                String transitionName = "user_profile";
                // A shared-element transition pairs views by this name, so the receiving screen's
                // view needs the same one.
                ViewCompat.setTransitionName(view, transitionName);

                Activity activity = null;

                CoordinatorBinding binding = holder.binding;

                // The card's context may be a wrapper rather than an Activity; then the callback
                // stops here.
                if (((MaterialCardView) binding.rootGroup).getContext() instanceof Activity) {
                    activity = (Activity) ((MaterialCardView) binding.rootGroup).getContext();
                }
                if (activity == null) {
                    return;
                }


                CoordinatorBinding binding1 = holder.binding;

                // Same check on the same binding as above, so activity ends up as the one already
                // found.
                if (((MaterialCardView) binding1.rootGroup).getContext() instanceof Activity) {
                    activity = (Activity) ((MaterialCardView) binding1.rootGroup).getContext();
                } else {
                    activity = null;
                }
                // CloudActivity gets the UserProfile start type, the User item type and the
                // profile as a JSON string.
                CloudActivity.startFromOutside(activity, DisplayStartType.UserProfile, ItemType.User, null,
                        user.toJson().toString(), (CircleOutlineImageView) holder.binding.bindingExtra);
            }
        });
    }
}
