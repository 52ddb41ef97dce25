/*
 * Passes a tapped user chip's text, together with the host's user-chip group, to the tag
 * listener's onChipSelected. Delete taps are ignored.
 */
package app.dispatch;

import app.cloud.UserChipFactory;

/** Forwards a tapped user chip to the host's tag listener. */
public final class SelectionForwarder implements UserChipFactory.UserChipListener {
	public final ActivityFragmentHost host;
	public SelectionForwarder(ActivityFragmentHost host) {
		this.host = host;
	}
	@Override
	public final void onChipClick(String string) {
		ActivityFragmentHost host = this.host;
		ActivityFragmentHost.TagSelectionListener tagSelectionListener = host.tagListener;
		tagSelectionListener.onChipSelected(host.binding.userRow.userChips, string);
	}
	@Override
	public final void onDeleteClick(String string) {}
}
