/*
 * Holds a help panel's views: a LinearLayout root, three nested SectionBindings, three
 * LinearLayouts, an ActionBarItem and two texts. The constructor stores each view once, and stores
 * the texts, the ActionBarItem and the three layouts a second time under aliases, so either set of
 * names reaches the same object. getRoot returns the root layout.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.common.SectionBinding;

public final class DetailPanelBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final SectionBinding header;
    public final SectionBinding body;
    public final SectionBinding footer;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final ActionBarItem actionBarItem;
    public final TextView firstText;
    public final TextView secondText;
    /** The names the function help rows use: the signature and summary lines, the name block, and the
     *  example, input and option rows under the header, body and footer. */
    public final TextView primaryText;
    public final TextView secondaryText;
    /**
     * An alias of actionBarItem.
     */
    public final ActionBarItem nameBinding;
    /**
     * contentLayout, actionsLayout and optionsLayout are aliases of firstLayout, secondLayout and
     * thirdLayout, in that order.
     */
    public final LinearLayout contentLayout;
    public final LinearLayout actionsLayout;
    public final LinearLayout optionsLayout;

    /**
     * Nothing is looked up or checked here. Each alias is assigned from the same argument as its
     * original; for example, linearLayout2 goes into both firstLayout and contentLayout.
     */
    public DetailPanelBinding(LinearLayout linearLayout, SectionBinding sectionBinding, SectionBinding sectionBinding2, SectionBinding sectionBinding3, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, ActionBarItem actionBarItem, TextView textView, TextView textView2) {
        this.rootLayout = linearLayout;
        this.header = sectionBinding;
        this.body = sectionBinding2;
        this.footer = sectionBinding3;
        this.firstLayout = linearLayout2;
        this.secondLayout = linearLayout3;
        this.thirdLayout = linearLayout4;
        this.actionBarItem = actionBarItem;
        this.firstText = textView;
        this.secondText = textView2;
        this.primaryText = textView;
        this.secondaryText = textView2;
        this.nameBinding = actionBarItem;
        this.contentLayout = linearLayout2;
        this.actionsLayout = linearLayout3;
        this.optionsLayout = linearLayout4;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        return this.rootLayout;
    }
}
