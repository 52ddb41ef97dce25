/*
 * Helpers for the cloud item screens: finding the hosting activity to show an acknowledgement
 * fragment, rendering a preset's tags as removable chips, and confirming deletion of an item.
 * confirmDelete first fetches the cloud copy when a user is signed in. Both of its paths then meet
 * in showDeleteDialog, which builds the warning text from the item's sync state and public likes
 * and wires the yes button to DeleteItemClickListener.
 */
package app.cloud.actions;

import app.TaskDispatcher;
import app.calendar.ThemeColors;
import app.callback.ResultCallback;
import app.cloud.CloudDatabase;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.cloud.UserChipFactory;
import app.common.ActionCallback;
import app.common.ItemType;
import app.util.DensityUtils;
import app.forecast.PrefsUtil;
import app.listeners.AcknowledgementFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.settings2.OptionHelper;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.FlowLayout;

public final class CloudItemActions {

	/**
	 * Single-method callback handed to TaskDispatcher for when the acknowledgement fragment
	 * reports back.
	 */
	public interface StringCallback {
		void accept(String ignored);
	}

	/**
	 * Looks for an AppCompatActivity, either the context itself or one found by unwrapping
	 * ContextWrapper layers; if none is found, nothing is shown.
	 */
	public static void showDialog(Context context, StringCallback callback) {
		FragmentActivity activity;
		if (context instanceof AppCompatActivity) {
			activity = (AppCompatActivity) context;
		} else {
			activity = null;
			Context baseContext = context;
			while (baseContext instanceof ContextWrapper) {
				if (baseContext instanceof AppCompatActivity) {
					activity = (AppCompatActivity) baseContext;
					break;
				}
				baseContext = ((ContextWrapper) baseContext).getBaseContext();
			}
		}

		// Without an activity there is no fragment manager to show the fragment with.
		if (activity == null) return;

		AcknowledgementFragment fragment = new AcknowledgementFragment();
		// The dispatcher wraps the caller's callback with code 8 and becomes the fragment's result
		// listener.
		fragment.resultListener = new TaskDispatcher(callback, 8);
		((AcknowledgementFragment) fragment.self).show(activity.getSupportFragmentManager(), "");
	}

	/**
	 * Rebuilds the container from scratch on every call, so it can simply be called again after
	 * the tag list changes.
	 */
	public static void populateTags(Preset preset, FlowLayout tagsContainer) {
		tagsContainer.removeAllViews();

		// Spacing of 4 dp between chips in both directions, converted to pixels for the current
		// density.
		tagsContainer.horizontalSpacing = (int) DensityUtils.dpToPx(tagsContainer.getContext(), 4.0f);
		tagsContainer.verticalSpacing = (int) DensityUtils.dpToPx(tagsContainer.getContext(), 4.0f);

		if (preset.tags != null) {
			for (String tag : preset.tags) {
				View chipView = UserChipFactory.createUserChip(tagsContainer.getContext(), tag, true,
						new UserChipFactory.UserChipListener() {
							@Override
							public void onDeleteClick(String tag) {
								// Removing edits the preset's own list, then the whole container
								// is redrawn from it.
								preset.tags.remove(tag);
								populateTags(preset, tagsContainer);
							}

							@Override
							public void onChipClick(String tag) {			    }
						});
				tagsContainer.addView(chipView);
				// Chips keep their natural width but get a fixed 50 dp height.
				chipView.getLayoutParams().width = FlowLayout.LayoutParams.WRAP_CONTENT;
				chipView.getLayoutParams().height = (int) DensityUtils.dpToPx(chipView.getContext(), 50);
			}
		}

		// The container has no children when tags is null or empty; a hint text then fills the
		// space.
		if (tagsContainer.getChildCount() == 0) {
			TextView mNoAcknowledgmentTextView = new TextView(tagsContainer.getContext());
			mNoAcknowledgmentTextView.setText("If your design is based on a design of another user" +
					", please acknowledge them by adding them here.");
			mNoAcknowledgmentTextView.setTextColor(ThemeColors.resolveColor(tagsContainer.getContext(),
					R.attr.colorOnSurfaceVariant));
			tagsContainer.addView(mNoAcknowledgmentTextView);
			mNoAcknowledgmentTextView.getLayoutParams().width = FlowLayout.LayoutParams.WRAP_CONTENT;
			mNoAcknowledgmentTextView.getLayoutParams().height = FlowLayout.LayoutParams.WRAP_CONTENT;
		}

		// Asks for a fresh measure and layout pass, since both children and spacing changed.
		tagsContainer.requestLayout();
		tagsContainer.forceLayout();
	}

    /**
     * When signed in, the user's cloud copy is loaded first so the dialog can mention syncing and
     * likes; cancel and error return without showing any dialog.
     */
    public static void confirmDelete(Context context, String name, ItemType type,
                                     ActionCallback callback, boolean b) {
        CloudRepository repo = CloudRepository.instance;
        if (CloudRepository.isSignedIn()) {
            CloudRepository.loadItem(repo.getUserId(), name, type, Preset.DeleteReason.None, new ResultCallback(20) {
                @Override
                public final void onCancelled() {
                    // Nothing to do
                }

                @Override
                public final void onError(Exception exception) {
                }

                @Override
                public final void onSuccess(Object item) {
                    Preset preset = (Preset) item;
                    showDeleteDialog(preset, context, name, type, callback, b);
                }
            });
        } else {
            // Signed out, there is no cloud copy to load, so the dialog gets a null item.
            showDeleteDialog(null, context, name, type, callback, b);
        }
    }

	/**
	 * Builds the confirmation text in parts: an optional signed-out warning, the question itself,
	 * a note about cloud trash when item is non-null, and a likes note for public items.
	 */
	public static void showDeleteDialog(Preset item, Context context, String name,
										 ItemType type, ActionCallback callback, boolean b) {
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.Mitazo_MaterialAlertDialog_Icon_Centered);

		builder.setTitle("Are you sure?");
		builder.setIcon(R.drawable.delete);
		String message = "";
		// A local sync record while signed out means the cloud may restore the item after the next
		// login.
		if (item == null && CloudDatabase.getItemState(context, type, name) != null
				&& !CloudRepository.isSignedIn()) {
			message = "It seems this item is a synced item, but you are currently not logged in to the " +
					PrefsUtil.cloudName.toLowerCase() + ". If you delete it now, it might be recovered " +
					"by the " + PrefsUtil.cloudName.toLowerCase() + " once you log in. " +
					"Please log in first if this is not desired.\n\n";
		}
		message = OptionHelper.concat(message, "Are you sure your want to delete this item?");
		if (item != null)
			message = OptionHelper.concat(message, "\n\nAs this item is synced to the cloud," +
					" deleting it on this devices will delete it from all your devices.\n\n" +
					"You will be able to recover it from the trash within 10 days though.");

		// Only approved public items with at least one like get this note; with 3 likes it ends
		// "liked by 3 users."
		if (item != null && item.isPublic && item.approved && item.likes > 0)
			message = message + "\n\nDeleting a public item means that other users " +
					"cannot see it anymore. This item has been liked by " + item.likes + " users.";

		builder.setMessage(message);
		// Yes hands every argument to DeleteItemClickListener; No uses a DismissClickListener.
		builder.setPositiveButton(R.string.yes, new DeleteItemClickListener(item, context, name, type, callback, b));
		DismissClickListener listener2 = new DismissClickListener();
		builder.setNegativeButton(R.string.no, listener2);

		builder.create().show();
	}
}
