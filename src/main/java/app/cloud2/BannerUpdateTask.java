/*
 * Runnable meant for the UI thread that fills the given screen views and shows or hides them as a
 * banner. It sets the root layout's visibility, sets the toolbar title to the app name, and fills
 * an optional icon, a title line and an optional HTML body. When the banner is shown, it then
 * calls ReportLoader.updateBanner with false and the stored next callback.
 */
package app.cloud2;

import app.dispatch.ChatResponseCallback;

import app.forecast.PrefsUtil;

import app.ui.ContainerView;
import app.ui.ScreenViews;

import android.text.Html;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

public final class BannerUpdateTask implements Runnable {

    public final ReportLoader owner;
    public final ScreenViews view;
    public final boolean visible;
    public final int iconRes;
    public final String message;
    public final String htmlMessage;
    public final ChatResponseCallback next;

    public BannerUpdateTask(
            ReportLoader owner,
            ScreenViews view,
            boolean visible,
            int iconRes,
            String message,
            String htmlMessage,
            ChatResponseCallback next) {
        this.owner = owner;
        this.view = view;
        this.visible = visible;
        this.iconRes = iconRes;
        this.message = message;
        this.htmlMessage = htmlMessage;
        this.next = next;
    }

    @Override
    public final void run() {
        owner.getClass();
        ScreenViews screenViews = this.view;
        boolean z = this.visible;
        // With null views nothing is drawn, but a visible task still makes the updateBanner call
        // at the end.
        if (screenViews != null) {
            RelativeLayout relativeLayout = (RelativeLayout) screenViews.root;
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden banner also takes no layout
            // space.
            relativeLayout.setVisibility(z ? 0 : 8);
            relativeLayout.invalidate();
            ((MaterialToolbar) screenViews.toolbar).setTitle(PrefsUtil.appName);
            ContainerView containerView = (ContainerView) screenViews.content;
            int resId = this.iconRes;
            // -1 keeps whatever icon the view already shows.
            if (resId != -1) {
                containerView.icon.setImageResource(resId);
            }
            String text = this.message;
            TextView title = containerView.title;
            title.setVisibility(0);
            title.setText(text);
            String htmlText = this.htmlMessage;
            // A null HTML body leaves the previous body text in place. The title, by contrast, is
            // always made visible and overwritten.
            if (htmlText != null) {
                containerView.body.setText(Html.fromHtml(htmlText));
            }
        }
        // The follow-up runs only after showing the banner, never after hiding it.
        if (z) {
            ReportLoader.updateBanner(false, this.next);
        }
    }
}
