/*
 * Shows a web page inside a bottom sheet. createContent builds a WebView with JavaScript enabled
 * and appends the current theme's colors to url as hex query parameters. It then loads the page
 * and routes back presses through WebViewBackCallback, which steps back through the page's history
 * before dismissing the sheet. themeQuery keeps the query string that was appended. onSheetResumed
 * passes true for all three cancel flags, and getResult returns null.
 */
package app.easing.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import app.calendar.ThemeColors;
import app.compat.WebSettingsHelper;
import androidx.activity.OnBackPressedDispatcher;
import app.onboarding.SetupWebViewClient;

import com.mitazo.wristwear.pujieblack.R;

public class BottomSheetDialog extends BaseBottomSheetDialog {
    /**
     * This is final and set to true, so the color block in createContent always runs and the query
     * always starts with "?surface=".
     */
    public final boolean useThemeColors = true;
    public String themeQuery = "";
    /**
     * This must be set before createContent runs: a null url makes the StringBuilder constructor
     * throw. Because the appended query opens with "?", url should carry no query of its own.
     */
    public String url;

    public BottomSheetDialog() {
        self = this;
    }

    /**
     * Resolves the attribute to an ARGB int and drops the first two hex digits. For example,
     * 0xFF6750A4 becomes "ff6750a4", then "6750a4", giving "&primary=6750a4". Those two digits are
     * the alpha byte only when the hex string has eight digits, which means alpha is at least
     * 0x10.
     */
    public static String appendThemeColor(Context context, String name, int color) {
        int color2 = ThemeColors.resolveColor(context, color);
        return new StringBuilder("&").append(name).append("=").append(Integer.toHexString(color2).substring(2)).toString();
    }
    @Override
    public final View createContent(LayoutInflater inflater) {
        WebView webView = new WebView(this.getThemedContext());
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 26) {
            // These extra settings are applied only on API 26 and above.
            WebSettingsHelper.configure(webView.getSettings());
        }

        webView.setLongClickable(false);
        webView.setWebViewClient(new SetupWebViewClient(this, 1));
        String baseUrl = this.url;
        Context context = this.getThemedContext();
        String sb = "";
        if (useThemeColors) {
            // Theme colors are passed to the page as query parameters
            int elevation = ThemeColors.resolveColor(context, ThemeColors.ElevationLevel.Level5.getAttr());
            int colorSurface = ThemeColors.resolveColor(context, R.attr.colorSurfaceContainerLow);
            // The first two parameters are written inline and open the query with "?". Every later
            // parameter comes from appendThemeColor and starts with "&".
            String sb2 = new StringBuilder("?surface=" + Integer.toHexString(colorSurface).substring(2)).append("&surfaceLevel2=").append(Integer.toHexString(elevation).substring(2)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "onSurface", R.attr.colorOnSurface)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "surfaceVariant", R.attr.colorSurfaceVariant)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "onSurfaceVariant", R.attr.colorOnSurfaceVariant)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "primary", R.attr.colorPrimary)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "onPrimary", R.attr.colorOnPrimary)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "primaryContainer", R.attr.colorPrimaryContainer)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "onPrimaryContainer", R.attr.colorOnPrimaryContainer)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "secondary", R.attr.colorSecondary)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "onSecondary", R.attr.colorOnSecondary)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "secondaryContainer", R.attr.colorSecondaryContainer)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "onSecondaryContainer", R.attr.colorOnSecondaryContainer)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "tertiary", R.attr.colorTertiary)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "onTertiary", R.attr.colorOnTertiary)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "tertiaryContainer", R.attr.colorTertiaryContainer)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "onTertiaryContainer", R.attr.colorOnTertiaryContainer)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "inversePrimary", R.attr.colorPrimaryInverse)).toString();
            sb2 = new StringBuilder(sb2).append(appendThemeColor(context, "inverseSurface", R.attr.colorSurfaceInverse)).toString();
            sb = new StringBuilder(sb2).append(appendThemeColor(context, "inverseOnSurface", R.attr.colorOnSurfaceInverse)).toString();
        }
        // "&app-follow=true" is appended on every load, so themeQuery ends up as
        // "?surface=…&inverseOnSurface=…&app-follow=true".
        themeQuery = sb.concat("&app-follow=true");
        webView.loadUrl(new StringBuilder(baseUrl).append(themeQuery).toString());
        webView.setNestedScrollingEnabled(true);
        setSecondaryVisibility(View.GONE);
        Dialog dialog = this.getDialog();
        // Only the Material bottom sheet dialog exposes a back dispatcher here. With any other
        // dialog type, back presses get no web-history handling.
        if (dialog instanceof com.google.android.material.bottomsheet.BottomSheetDialog) {
            OnBackPressedDispatcher onBackPressedDispatcher = ((com.google.android.material.bottomsheet.BottomSheetDialog) dialog).getOnBackPressedDispatcher();
            WebViewBackCallback webViewBackCallback = new WebViewBackCallback(this, webView);
            onBackPressedDispatcher.getClass();
            onBackPressedDispatcher.addCallback(webViewBackCallback);
        }
        return webView;
    }

    @Override
    public final void onSheetResumed() {
        this.setCancelableFlags(true,true,true);
    }

    @Override
    public final Object getResult() {
        // The sheet produces no result value.
        return null;
    }
}
