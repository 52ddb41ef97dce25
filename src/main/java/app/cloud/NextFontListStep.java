/*
 * Carries one font-list load onward: whether the previous step succeeds or fails, it asks the
 * CloudSyncManager to load the font list for the stored type and items, handing over the
 * NextFontStep that continues the chain. Only cancellation breaks the chain, and it is passed to
 * that NextFontStep.
 */
package app.cloud;

import android.content.Context;

import java.util.ArrayList;

import app.common.ItemType;
import app.callback.ResultCallback;

public final class NextFontListStep extends ResultCallback {

    public final CloudSyncManager manager;

    public final Context context;

    public final ItemType type;

    public final ArrayList items;

    public final NextFontStep nextStep;

    public NextFontListStep(CloudSyncManager cloudSyncManager, Context context, ItemType type, ArrayList items, NextFontStep nextFontStep) {
        super(19);
        this.manager = cloudSyncManager;
        this.context = context;
        this.type = type;
        this.items = items;
        this.nextStep = nextFontStep;
    }

    @Override
    public final void onCancelled() {
        // NextFontStep does nothing on cancellation, so forwarding here ends the chain.
        this.nextStep.onCancelled();
    }

    @Override
    public final void onError(String str) {
        // An error is not treated as fatal; it proceeds exactly as onSuccess does, so one failing
        // step does not halt the remaining loads.
        ArrayList items = this.items;
        NextFontStep nextStep = this.nextStep;
        this.manager.loadFontListAt(this.context, this.type, items, nextStep);
    }

    @Override
    public final void onSuccess() {
        ArrayList items = this.items;
        NextFontStep nextStep = this.nextStep;
        this.manager.loadFontListAt(this.context, this.type, items, nextStep);
    }
}
