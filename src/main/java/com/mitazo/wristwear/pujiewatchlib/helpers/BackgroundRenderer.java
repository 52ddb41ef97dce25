package com.mitazo.wristwear.pujiewatchlib.helpers;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

/**
 * Callback types the helpers hand out: a preview switch, a view-holder factory and a shortcut
 * pick result.
 */
public final class BackgroundRenderer {

    public interface Callback {
        void applyPreview(boolean isPreview);
    }

    public interface ViewHolderCreator {
        ViewBinding createView(LayoutInflater inflater);
    }

    /** A shortcut pick result, delivered by {@link ActivityResultHelper} as an activity result. */
    public interface ResultCallback extends ActivityResultHelper.Callback {
        void onShortcutResult(Object result);

        @Override
        default void onActivityResult(Object result) {
            onShortcutResult(result);
        }
    }
}
