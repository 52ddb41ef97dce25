/*
 * Passes document changes on to a feed: for changes whose ordinal is 0 or 1 on a preset, it builds
 * the feed key from the lowercased type and name, finds that entry, and refreshes that one row
 * when it is a local face. Errors and completion are ignored.
 */
package app;

import app.cloud.LocalFaceItem;
import app.cloud.Preset;
import app.cloud.CloudItem;

import app.sync.SnapshotHandle;
import app.sync.ChangeType;

import com.google.firebase.firestore.FirebaseFirestoreException;

public final class LocalSnapshotListener implements SnapshotHandle {
	public LocalSnapshotListener(CloudFeedAdapter feed) {
		this.feed = feed;
	}

	@Override
	public final void onError(FirebaseFirestoreException e) {
	}
	private final CloudFeedAdapter feed;

	@Override
	public final void onDocumentChanged(ChangeType change, Object data) {
		CloudItem item = (CloudItem)data;

		switch(change.ordinal()) {
			case 0:
			case 1:
				if(item instanceof Preset) {
					Preset runnable = (Preset)item;
					// items are keyed by their type followed by their name
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(runnable.itemType.toString().toLowerCase());
					stringBuilder.append(runnable.name2.toLowerCase());
					String source = stringBuilder.toString();
					int index = feed.indexOfContentId(source);

					// Entries that are not local faces, and keys that are not shown, are left as
					// they are.
					if(index != -1 && feed.displayItems.get(index) instanceof LocalFaceItem) {
						feed.notifyItemRangeChanged(index, 1);
					}
				}
				break;
		}
	}

	@Override
	public final void onComplete() {
	}
}
