/*
 * Dispatches a menu click by kind. Kind 0 forwards a menu action to the owner's listener. Any
 * other kind opens the privacy policy help URL in a web page dialog titled "Privacy Policy".
 */
package app.dispatch;

import android.view.View;

import app.ui.picker.DialogHelper;

import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

public final class MenuClickListener implements View.OnClickListener {
    public final HostFragment owner;
    public final int kind;

    public MenuClickListener(HostFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                owner.listener.onMenuAction();
                break;
            default:
                DialogHelper.showWebPage(owner.getContext(), HelpIntentUtils.getUrl(HelpIntentUtils.HelpTopic.PrivacyPolicy), "Privacy Policy");
                break;
        }
    }
}
