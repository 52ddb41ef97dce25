/*
 * Turns a loaded StateHolder into a single watch-face document and hands it to the selection
 * listener.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import app.cloud.StateHolder;
import app.forecast.FileUtils;
import app.callback.ResultCallback;
import app.shape.WatchFaceDocument;

public final class ParseCallback extends ResultCallback {
    public final ElementDialogs.ItemSelectionListener callback;

    public ParseCallback(ElementDialogs.ItemSelectionListener callback) {
        super(20);
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object holder) {
        // The state is read with the flags false and true. A null result, a null single part, or
        // an exception from getOnly means the listener is never called; the exception is only
        // printed.
        final FileUtils.RenderResult data = FileUtils.readFromUri(((StateHolder) holder).state, false, true);
        if (data != null) {
            try {
                final WatchFaceDocument facePart = data.getOnly();
                if (facePart != null) {
                    callback.onElementSelected(facePart);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
