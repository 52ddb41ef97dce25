/*
 * Loads the previews a SaveDialogFragment shows for its preset, through three nested callbacks
 * chained on success. The outer callback copies the preset's sync value into a new StateHolder and
 * requests the profile of the user with the preset's uuid. UserLoadedCallback passes the name2
 * field, the username and host fields to PreviewRenderer.analyzePreset. PreviewReadyCallback
 * stores the resulting BitmapCache on the host and posts TaskRunner task 0 to the UI thread to
 * show it. The inner classes reach the shared host through their enclosing instances.
 */
package app.listeners;

import app.callback.ResultCallback;

import app.cloud.CloudRepository;
import app.cloud.PreviewRenderer;
import app.cloud.Preset;
import app.cloud.StateHolder;
import app.cloud.UserProfile;

import app.common.BitmapCache;
import app.common.ItemType;

import android.content.Context;

public final class PreviewLoadCallback extends ResultCallback {
    public final SaveDialogFragment host;

    public PreviewLoadCallback(final SaveDialogFragment host) {
        super(19);
        this.host = host;
    }

    @Override
    public final void onSuccess() {
        // This holder carries the preset's sync state, taken when the chain starts, through to
        // analyzePreset.
        final StateHolder tr = new StateHolder();
        Preset preset = host.preset;

        tr.state = preset.sync;

        CloudRepository.instance.loadUserProfile(preset.uuid, false, new UserLoadedCallback(tr));
    }

    /** Receives the preset owner's profile and starts loading the preview bitmaps. */
    public final class UserLoadedCallback extends ResultCallback {
        private final StateHolder tr;

        UserLoadedCallback(StateHolder tr) {
            super(20);
            this.tr = tr;
        }

        @Override
        public final void onSuccess(Object userProfile) {
            UserProfile profile = (UserProfile) userProfile;
            // Host fields are read when the profile arrives, not when the chain started, so later
            // changes to them are seen here.
            Context context = host.getContext();
            BitmapCache bitmapCache = host.bitmapCache;
            ItemType itemType = host.itemType;
            String name = host.preset.name2;
            String username = profile.username;
            PreviewRenderer.analyzePreset(new PreviewReadyCallback(), tr, context, name, username, itemType, bitmapCache);
        }

        /** Stores the loaded previews and shows them on the UI thread. */
        public final class PreviewReadyCallback extends ResultCallback {
            PreviewReadyCallback() {
                super(20);
            }

            /** The callback that started the lookup (javac's this$1.this$0). */
            public final PreviewLoadCallback outer() {
                // TaskRunner task 0 uses this to get from this callback back to the host fragment.
                return PreviewLoadCallback.this;
            }

            @Override
            public final void onSuccess(Object obj) {
                host.bitmapCache = (BitmapCache) obj;
                // Once the fragment has no activity, the cache is still stored but nothing is
                // posted to show it.
                if (host.getActivity() != null)
                    host.getActivity().runOnUiThread(new TaskRunner(this, 0));
            }
        }
    }
}
