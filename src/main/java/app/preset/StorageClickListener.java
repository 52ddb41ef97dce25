/*
 * Dialog button handler that opens the scoped storage help topic, using the fragment's context and
 * the link HelpIntentUtils gives for HelpTopic.ScopedStorage.
 */
package app.preset;

import android.content.DialogInterface;

import app.async.Screen;

import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

public final class StorageClickListener implements DialogInterface.OnClickListener {

    public final Screen fragment;

    public StorageClickListener(Screen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg2) {
        HelpIntentUtils.openHelp(
                this.fragment.getContext(),
                HelpIntentUtils.getHelpLink(HelpIntentUtils.HelpTopic.ScopedStorage));
    }
}
