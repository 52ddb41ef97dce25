/*
 * Handles the result of loading one cloud item, in one of two roles set by the constructor. In
 * mode 0 a loaded Preset leads to a confirmation dialog for making it local, and the answer goes
 * to a ResultHandler in mode 0. In mode 1 the item is passed to ReportLoader.onItemLoaded with the
 * stored screen and report.
 */
package app.cloud.actions;

import app.callback.ResultCallback;
import app.cloud.Preset;
import app.cloud.Report;
import app.cloud2.ReportLoader;
import app.common.ItemType;
import app.dialog.MessageDialogBuilder;
import app.common.ActionCallback;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class ItemFetchCallback extends ResultCallback {

	/**
	 * 0 - make item local
	 * other - pass the loaded item to the report loader
	 */
	public final int mode;

	/**
	 * Meaning depends on mode: mode 1 holds the ReportLoader here, mode 0 the ActionCallback.
	 */
	public final Object target;
	public final Context context;
	/**
	 * Mode 1 keeps the Report here, mode 0 keeps the ItemType.
	 */
	public final Object callback;

	public ItemFetchCallback(ReportLoader loader, ScreenMetrics mReportBuilder, Report holder) {
		super(20);
		mode = 1;
		target = loader;
		context = mReportBuilder;
		callback = holder;
	}

	/**
	 * The ItemType goes into callback and the ActionCallback into target, the reverse of what the
	 * names suggest.
	 */
	public ItemFetchCallback(Context context, ItemType cloudItem, ActionCallback callback) {
		super(20);
		mode = 0;
		this.context = context;
		this.callback = cloudItem;
		target = callback;
	}

	@Override
	public void onCancelled() {
		switch (mode) {
			case 0: {
				((ActionCallback) target).onCancelled();
				break;
			}

			default: {
				super.onCancelled();
				break;
			}
		}
	}

	@Override
	public void onError(Exception exception) {
		switch (mode) {
			case 0: {
				((ActionCallback) target).onError(exception.getMessage());
				break;
			}

			// Mode 1 ignores errors, so the report loader is not told.
			default: {

				break;
			}
		}
	}

	@Override
	public final void onSuccess(Object ignored) {
		switch (mode) {
			case 0: {
				ActionCallback callback = (ActionCallback) target;
				// A null result is treated as a failed load and reported as an error.
				if (ignored != null) {
					Preset preset = (Preset) ignored;
					String message = "Are you sure your want to make this item local? " +
							"This will remove it from the cloud and syncing will be turned off for this item.";

					// The extra paragraph appears only for approved public items with at least one
					// like, for example "liked by 5 users."
					if (preset.isPublic && preset.approved && preset.likes > 0) {
						message = new StringBuilder("Are you sure your want to make this item local?" +
								" This will remove it from the cloud and syncing will be turned off for this item.\n\n" +
								"Making a public item local means that other users cannot see it anymore. This item has been liked by ").append(preset.likes).append(" users.").toString();
					}

					String title = "Are you sure?";

					{
						MessageDialogBuilder dialog = new MessageDialogBuilder();
						dialog.title = title;
						MessageDialogBuilder withTitle = (MessageDialogBuilder) dialog.self;
						withTitle.message = message;
						MessageDialogBuilder withMessage = (MessageDialogBuilder) withTitle.self;
						withMessage.positiveRes = R.string.yes;
						withMessage.negativeRes = R.string.no;
						MessageDialogBuilder withButtons = (MessageDialogBuilder) withMessage.self;
						// The handler receives the context, the ItemType as source, the preset as
						// payload and the caller's ActionCallback.
						withButtons.resultCallback = new ResultHandler(context,
								this.callback, preset, callback, 0);
						withButtons.show2(context);
					}

				} else
					callback.onError("Failed to make the item local, please try again.");
				break;
			}

			default: {
				ScreenMetrics context = (ScreenMetrics) this.context;
				Report callback = (Report) this.callback;
				ReportLoader.onItemLoaded((ReportLoader) target, context, callback, ignored);
				break;
			}
		}
	}
}
