/*
 * Runs one of three background jobs chosen by kind, reading its inputs from the untyped target,
 * payload and extra fields, which each kind casts to its own types. Kind 0 clears pending
 * connection checks and shows a version-mismatch status on the setup screen. Kind 1 renders a
 * bitmap and hands it to the main thread. Kind 2 downloads the icon list, caches the raw text in
 * shared preferences and parses it into the loader. Any other kind does nothing, and objects that
 * don't match a kind's casts make run throw ClassCastException.
 */
package app.onboarding;

import app.async.AsyncLoader;
import app.async.BitmapDelivery;
import app.async.HttpUtil;
import app.dispatch.ActionRunner;
import app.easing.ui.MultiRoleHelper;
import app.fonts.RetryController;
import lansaro.IconFontLoader;
import app.wear.ConnectionChecks;

import android.content.SharedPreferences;
import android.graphics.Bitmap;


import com.mitazo.wristwear.pujieblack.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;


public final class BackgroundTaskRunner implements Runnable {
    /**
     * Selects the branch in run; only 0, 1 and 2 do any work.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object payload;

    public BackgroundTaskRunner(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SetupFragment.SettingsListener listener = (SetupFragment.SettingsListener) target;
                SetupFragment fragment = listener.getFragment();
                // Pending connection checks are cleared before the mismatch status is shown.
                ConnectionChecks.cancelPending(fragment.getAppContext());
                ConnectionChecks.reset(fragment.getAppContext());
                // The builder holds the watch version from payload and ends with the phone label;
                // concat2 combines it with extra and the update hint.
                StringBuilder builder = new StringBuilder("Watch : ").append((String) payload)
                        .append("<br/>Phone : ");
                SetupFragment.showStatus(fragment, "Version mismatch!",
                        MultiRoleHelper.concat2((String) extra,
                        "<br/>Please update both to the latest version..<br/><br/>Tap to test again", builder),
                        R.drawable.alert_outline, new ActionRunner(listener, 2));
                break;
            }
            case 1: {
                AsyncLoader.BitmapProducer renderer = (AsyncLoader.BitmapProducer) target;
                AsyncLoader.LoadToken request = (AsyncLoader.LoadToken) payload;
                // Rendering happens on the thread running this task, and the cancel flag is read
                // only afterwards, so a request cancelled during rendering is still rendered but
                // nothing is delivered.
                Bitmap bitmap = renderer.render(request);
                AsyncLoader.ResultListener callback = (AsyncLoader.ResultListener) extra;
                if (!request.cancelled) {
                    AsyncLoader.mainHandler.post(new BitmapDelivery(0, callback, bitmap));
                }
                break;
            }
            case 2: {
                IconFontLoader loader = (IconFontLoader) target;
                // The source URL can be replaced through the icons.lansaro.url system property.
                InputStream stream = HttpUtil.openStream(System.getProperty("icons.lansaro.url", "https://assets.example/assets/lansaro/lansaro-v3.json"));
                String s;
                if (stream != null) {
                    try {
                        s = HttpUtil.readStream(stream);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        s = null;
                    }
                } else {
                    s = null;
                }
                ((SharedPreferences) payload).edit().putString("LansaRo", s).apply();
                // The raw text was cached under LansaRo before parsing, as null when the download
                // or the read failed; a null callback means no error or success is shown.
                RetryController callback = (RetryController) extra;
                try {
                    if (s != null) {
                        loader.parseLansaRo(new JSONObject(s));
                        if (callback != null) {
                            callback.hideError();
                        }
                    } else {
                        // A failed download leaves the loader with an empty icon list instead of
                        // its previous one.
                        loader.lansaRo = new ArrayList<>();
                        if (callback != null) {
                            callback.showError("Failed to load the icons.");
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON reports the parser's message but leaves lansaRo as it was.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.showError(e.getMessage());
                    }
                }
                break;
            }
        }
    }
}
