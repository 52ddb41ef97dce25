/*
 * Handles clicks on drawer menu items in the customizer, and the constructor's action code picks
 * the item. Action 0 closes the drawers and shows a text input dialog whose entry goes to
 * SharedCodeImportCallback. Any other code opens the support help link.
 */
package app.customizer.callbacks;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

import app.billing.AnalyticsTracker;

public final class DrawerMenuClickListener implements View.OnClickListener {
	public final MitazoCustomizer customizer;
	public final int action;

	public DrawerMenuClickListener(MitazoCustomizer customizer,int action) {
		this.action=action;
		this.customizer=customizer;
	}

	@Override
	public final void onClick(View view) {
		MitazoCustomizer customizer=this.customizer;
		switch(action) {
			case 0:
				((DrawerLayout)customizer.binding.drawerLayout).closeDrawers();
				AnalyticsTracker.getInstance().showInputDialog(customizer.getSupportFragmentManager(),"",new SharedCodeImportCallback(customizer));
				break;
			default:
				HelpIntentUtils.openLink(customizer,HelpIntentUtils.buildHelpLink(HelpIntentUtils.HelpTopic.Support));
				break;
		}
	}
}
