package util;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

/**
 * Shows the app's change log page in a dialog.
 */
public final class ChangelogUtil {
    public static AlertDialog showChangelog(Context context) {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HelpIntentUtils.getUrl(HelpIntentUtils.HelpTopic.Changelog));
        return new AlertDialog.Builder(context)
                .setTitle("Change log")
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
