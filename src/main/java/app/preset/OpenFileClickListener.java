/*
 * Dialog button handler that calls AppContext.requestFolderAccess for the fragment, starting from
 * the app's base directory, with a CallbackDispatcher3 built from the fragment and callback.
 */
package app.preset;

import android.content.DialogInterface;
import android.net.Uri;

import app.async.Screen;
import app.forecast.PrefsUtil;
import app.listeners.CallbackDispatcher3;
import app.render.ElementPair;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

public final class OpenFileClickListener implements DialogInterface.OnClickListener {

    public final Screen fragment;
    public final ElementPair callback;

    public OpenFileClickListener(Screen forecastFragment, ElementPair resultCallback) {
        this.fragment = forecastFragment;
        this.callback = resultCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The base directory from PrefsUtil is turned into a file Uri before being passed on.
        Uri file = Uri.fromFile(PrefsUtil.getBaseDirectory());
        // The dispatcher gets the selector 19 together with the same fragment and callback.
        AppContext.requestFolderAccess(
                this.fragment,
                file,
                new CallbackDispatcher3(
                        19,
                        this.fragment,
                        this.callback));
    }
}
