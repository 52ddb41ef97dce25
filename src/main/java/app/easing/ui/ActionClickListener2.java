/*
 * Click handler whose kind, fixed at construction, picks the action: 0 calls expandSheet on the
 * owner, and any other value opens the automation help topic with the context of the owner's
 * binding root.
 */
package app.easing.ui;

import android.view.View;

import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int kind;
    public final AccountManager owner;

    public ActionClickListener2(AccountManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                owner.expandSheet();
                return;
            }
            default: {
                HelpIntentUtils.startHelp(owner.binding.root.getContext(), HelpIntentUtils.intentFor(HelpIntentUtils.HelpTopic.Automation));
            }
        }
    }
}
