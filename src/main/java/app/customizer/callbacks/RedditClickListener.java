package app.customizer.callbacks;

import android.view.View;

import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils;

/**
 * Opens the Reddit social page through the help helper, using the clicked view's context, and
 * keeps no state.
 */
public final class RedditClickListener implements View.OnClickListener {
	public RedditClickListener() {
	}

	@Override
	public final void onClick(View v) {
		HelpIntentUtils.openSocialPage(v.getContext(), HelpIntentUtils.SocialNetwork.Reddit);
	}
}
