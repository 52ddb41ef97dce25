/*
 * Checks whether a name is free before saving an item to the cloud and tells a CloudSaveCallback
 * the outcome. A null lookup result means the name is free. A trashed item with that name prompts
 * the user to delete it for good, and any other match is reported as a duplicate-name error.
 */
package app.cloud.actions;

import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.common.ActionCallback;
import app.common.ItemType;
import app.common.TypedCallback;
import app.ui.picker.DialogHelper;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.ui.main.CloudSaveCallback;

public final class SyncStatusCallback implements TypedCallback {

	public final Context context;
	public final ItemType item;
	public final CloudSaveCallback listener;

	public SyncStatusCallback(Context context, ItemType item, CloudSaveCallback listener) {
		this.context = context;
		this.item = item;
		this.listener = listener;
	}

	@Override
	public final void onCancelled() {
		listener.onCancelled();
	}

	@Override
	public final void onError(Exception exception) {
		listener.onError(exception.getMessage());
	}

	@Override
	public final void onSuccess(Object ignored) {
		// Captured under a separate name because the dialog listener below declares its own local
		// called listener.
		final CloudSaveCallback mListener = listener;
		if (ignored != null) {
			Preset preset = (Preset) ignored;
			// Only items the user sent to the trash can be cleared this way; any other state
			// counts as a name clash.
			if (preset.deleted == Preset.DeleteReason.UserRequested) {
				String message = "You already have an item with the name '" + preset.name2
						+ "' in your trash, " +
						"if you would like to create a new " + item.displayName().toLowerCase() +
						" with this name, we need to delete the old item from trash now. \n\n" +
						"Is that ok?";

				DialogHelper.DialogActionListener listener = new DialogHelper.DialogActionListener() {
					@Override
					public void onPositive() {
						// Yes permanently deletes the trashed item with DeleteNow and relays that
						// call's outcome unchanged.
						CloudRepository.setItemStatus(context,
								item, preset.name, Preset.DeleteReason.DeleteNow,
								new ActionCallback() {
									@Override
									public void onCancelled() {
										mListener.onCancelled();
									}

									@Override
									public void onError(String message) {
										mListener.onError(message);
									}

									@Override
									public void onSuccess() {
										mListener.onSuccess();
									}
								}
						);
					}

					@Override
					public void onNegative() {
						// Declining and dismissing both end as an error with the same text.
						mListener.onError("Negative Button");
					}

					@Override
					public void onDismiss() {
						mListener.onError("Negative Button");
					}
				};

				DialogHelper.showYesNoDialog(context, "Delete?", message, listener);
			} else
				mListener.onError("You already have a " + item.displayName().toLowerCase() +
						" with this name. Please choose a unique name.");
		} else {
			mListener.onSuccess();
		}
	}
}
