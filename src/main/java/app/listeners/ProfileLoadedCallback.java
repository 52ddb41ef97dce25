/*
 * A loaded UserProfile is handled in one of three ways chosen by kind. Kind 0 reveals a settings
 * container for admins. Kind 1 stores the user in the UserProfileFragment held by a
 * ProfileEditedListener and rebinds it. Any other kind sets the favourite button on a cloud card
 * holder, showing a review shield for admins when the item is pending review.
 */
package app.listeners;

import app.callback.ResultCallback;
import app.cloud.UserProfile;
import app.cloud.card.CloudItemViewHolder;
import app.calendar.ThemeColors;
import app.dispatch.ProfileEditedListener;
import app.dispatch.UserProfileFragment;
import app.stepper.SettingsContainerBuilder;

import android.content.res.ColorStateList;
import android.view.View;

import com.mitazo.wristwear.pujieblack.R;

public final class ProfileLoadedCallback extends ResultCallback {

    public final int kind;

    public final Object target;

    public ProfileLoadedCallback(Object target, int kind) {
        super(20);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object object) {
        switch (kind) {
            case 0:
                // For non-admins the container's visibility is left unchanged.
                if (((UserProfile) object).admin) {
                    ((SettingsContainerBuilder) target).build().setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case 1:
                ProfileEditedListener spacingStyle = (ProfileEditedListener) target;
                UserProfile user = (UserProfile) object;
                UserProfileFragment userProfileFragment = spacingStyle.fragment;
                userProfileFragment.user = user;
                // Keeps the userJson argument in sync with the loaded user, but only when
                // arguments exist.
                if (userProfileFragment.getArguments() != null) {
                    userProfileFragment.getArguments().putString("userJson", userProfileFragment.user.toJson().toString());
                }
                userProfileFragment.getView();
                userProfileFragment.bindUser();
                break;
            default:
                boolean admin = ((UserProfile) object).admin;
                CloudItemViewHolder holder = (CloudItemViewHolder) this.target;
                // Priority order: an admin viewing a pending-review item gets the shield, which is
                // shown directly with no tint change. Otherwise a favourite gets a filled heart
                // tinted with status_liked harmonized to the primary colour, and anything else
                // gets an outline heart tinted colorOnSurface.
                if (admin && holder.item != null && holder.item.isPendingReview()) {
                    holder.favouriteButton.setIconResource(R.drawable.shield_half_full);
                    holder.favouriteButton.setVisibility(View.VISIBLE);
                }
                else if (holder.favourite) {
                    holder.favouriteButton.setIconResource(R.drawable.heart);
                    holder.favouriteButton.setIconTint(ColorStateList.valueOf(com.google.android.material.color.MaterialColors.harmonizeWithPrimary(holder.favouriteButton.getContext(), holder.favouriteButton.getContext().getResources().getColor(R.color.status_liked))));
                }
                else {
                    holder.favouriteButton.setIconResource(R.drawable.heart_outline);
                    holder.favouriteButton.setIconTint(ColorStateList.valueOf(ThemeColors.resolveColor(holder.favouriteButton.getContext(), R.attr.colorOnSurface)));
                }
                // Fades in from zero alpha only when the button was INVISIBLE; a GONE button stays
                // hidden.
                if (holder.favouriteButton.getVisibility() == View.INVISIBLE) {
                    holder.favouriteButton.setAlpha(0.0f);
                    holder.favouriteButton.setVisibility(View.VISIBLE);
                    holder.favouriteButton.animate().alpha(1.0f);
                    break;
                }
                break;
        }
    }
}
