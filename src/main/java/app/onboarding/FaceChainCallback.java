/*
 * Handles one step of a chain that loads a list of faces strictly one after another. Each step
 * receives the result for faces[index], applies it to the shared WatchFaceDrawer when applyDefault
 * is set, then starts the next index through SubscribeFragment.loadFaceChain or, after the last
 * face, calls done. A result is a downloaded Preset, a built-in ConfigSection, or null after a
 * failed download; null is skipped without stopping the chain.
 */
package app.onboarding;

import app.callback.ResultCallback;
import app.cloud.Preset;
import app.forecast.SettingsSerializer;
import app.forecast.WatchFaceDrawer;
import app.graphics.AnimationHost;
import app.ui.enums.ConfigSection;

import android.content.Context;

import java.util.ArrayList;

public final class FaceChainCallback extends ResultCallback {
    public final int index;
    public final FaceSetLoadedCallback done;
    public final Context context;
    public final ArrayList<SubscribeFragment.FaceSpec> faces;
    public final WatchFaceDrawer watchFace;
    public final boolean applyDefault;

    public FaceChainCallback(int index, FaceSetLoadedCallback done,
                             Context context, ArrayList<SubscribeFragment.FaceSpec> faces,
                             WatchFaceDrawer watchFace, boolean applyDefault) {
        super(20);
        this.applyDefault = applyDefault;
        this.watchFace = watchFace;
        this.index = index;
        this.context = context;
        this.faces = faces;
        this.done = done;
    }

    @Override
    public final void onSuccess(Object result) {
        // With applyDefault set, each face's settings overwrite the drawer in turn, so when the
        // chain ends the drawer holds the last face that was applied.
        boolean apply = applyDefault;
        if (result instanceof Preset) {
            Preset theme = (Preset) result;
            if (apply) {
                watchFace.loadSettingsFromJson(context, theme.sync.getJson());
                AnimationHost animatedTheme = watchFace.faceContext;
                // load the elements' typefaces again
                if (animatedTheme != null) {
                    if (animatedTheme.primary != null)
                        animatedTheme.primary.reloadTypefaces(context);
                    if (animatedTheme.secondary != null)
                        animatedTheme.secondary.reloadTypefaces(context);
                }
            }
        } else if (result instanceof ConfigSection) {
            ConfigSection theme = (ConfigSection) result;
            if (apply) {
                // A ConfigSection is turned into settings JSON by SettingsSerializer before it is
                // loaded.
                watchFace.loadSettingsFromJson(context, SettingsSerializer.serialize(context, theme));
                AnimationHost animatedTheme = watchFace.faceContext;
                // load the elements' typefaces again
                if (animatedTheme != null) {
                    if (animatedTheme.primary != null)
                        animatedTheme.primary.reloadTypefaces(context);
                    if (animatedTheme.secondary != null)
                        animatedTheme.secondary.reloadTypefaces(context);
                }

            }
        }

        // Example: with three faces, index 2 gives 3 < 3, which is false, so done runs instead of
        // a fourth step.
        if (index + 1 < faces.size()) {
            SubscribeFragment.loadFaceChain(index + 1, done, context, faces, watchFace, apply);
        } else {
            done.onSuccess();
        }
    }
}
