/*
 * On click, opens the privacy policy page, whose URL comes from HelpIntentUtils, in a web-page
 * dialog titled Privacy Policy, using the account fragment's context.
 */
package app.dispatch;

import android.view.View;

import app.ui.picker.DialogHelper;

import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

public final class PrivacyClickListener implements View.OnClickListener {
    public final AccountFragment presenter;

    public PrivacyClickListener(AccountFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        DialogHelper.showWebPage(this.presenter.getContext(), HelpIntentUtils.getUrl(HelpIntentUtils.HelpTopic.PrivacyPolicy), "Privacy Policy");
    }
}
