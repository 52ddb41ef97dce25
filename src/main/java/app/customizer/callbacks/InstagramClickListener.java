/*
 * Opens the Instagram social page through the help helper, using the clicked view's context, and
 * keeps no state.
 */
package app.customizer.callbacks;

import android.view.View;

import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

public final class InstagramClickListener implements View.OnClickListener {
	public InstagramClickListener() {
	}

	@Override
	public final void onClick(View view) {
		HelpIntentUtils.openSocialPage(view.getContext(), HelpIntentUtils.SocialNetwork.Instagram);
	}
}
