package app.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.easing.ui.BaseBottomSheetDialog;

/**
 * A sheet's result handed to its owner. Kind 1: the cropped avatar of EditProfileFragment becomes
 * its new profile image (shown at once, the profile counts as edited).
 */
public final class ResultDispatcher implements BaseBottomSheetDialog.OnResultListener {
    public final Object target;
    public final int kind;

    public ResultDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        EditProfileFragment fragment = (EditProfileFragment) target;
        Bitmap bitmap = (Bitmap) result;
        // A null result (the image could not be read) keeps the old picture.
        if (bitmap == null) {
            return;
        }
        fragment.profileImage = bitmap;
        fragment.edited = true;
        ((ImageView) fragment.binding.thirdView).setImageBitmap(bitmap);
    }
}
