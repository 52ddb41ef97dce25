/*
 * Fills a comment card's header once a user profile arrives: the profile's username goes into the
 * label of the action-bar item in the binding, and its name goes to CloudRepository.loadAvatar,
 * which is given the round image view to fill.
 */
package app.cloud.card;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.UserProfile;

import app.ui.ActionBarItem;
import android.widget.TextView;

import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

public final class AvatarLoadCallback extends ResultCallback {
    public final CommentBodyHolder holder;

    public AvatarLoadCallback(CommentBodyHolder holder) {
        super(20);
        this.holder = holder;
    }

    @Override
    public final void onSuccess(Object userProfile) {
        UserProfile p = (UserProfile) userProfile;

        ((TextView) ((ActionBarItem) holder.binding.scrollView).label).setText(p.username);
        CloudRepository.loadAvatar((CircleOutlineImageView) holder.binding.bindingExtra, p.name, null);
    }
}
