package app.dispatch;

import app.cloud.CloudRepository;
import app.easing.ui.BaseBottomSheetDialog;
import app.listeners.ProfileLoadedCallback;

/**
 * When the edit sheet closes, reloads the shown profile from the store; ProfileLoadedCallback
 * (kind 1) keeps it and shows it again.
 */
public final class ProfileEditedListener implements BaseBottomSheetDialog.OnResultListener {
    public final UserProfileFragment fragment;

    public ProfileEditedListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object data) {
        CloudRepository.INSTANCE.loadUserProfile(fragment.user.name, true, new ProfileLoadedCallback(this, 1));
    }
}
