/*
 * Handles the result of a lookup for an existing item with the name being saved, and decides
 * whether the save may continue. A null result, or an item whose delete reason is neither
 * UserRequested nor None, continues through SaveDialogFragment.continueSave. A live item puts an
 * error on the name field instead. An item in the trash prompts the user to delete it permanently,
 * and after a successful DeleteNow status change the loader is shown again and the save continues.
 */
package app.listeners;

import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.common.ActionCallback;
import app.common.TypedCallback;
import app.dialog.ProgressDialogBuilder;
import app.easing.ui.MultiRoleHelper;
import app.messages.MessageUtils;
import app.ui.picker.DialogHelper;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

public final class TrashCheckCallback implements TypedCallback
{
    public final SaveDialogFragment fragment;
    public final ProgressDialogBuilder loader;

    public TrashCheckCallback(SaveDialogFragment fragment, ProgressDialogBuilder loader)
    {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public final void onCancelled()
    {
        // A cancelled lookup is reported as not logged in, whereas onError closes the loader
        // without any message.
        loader.dismissDialog();
        Toast.makeText(fragment.getContext(), "Not logged in", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onError(Exception e)
    {
        loader.dismissDialog();
    }

    @Override
    public final void onSuccess(Object result)
    {
        ProgressDialogBuilder loader = this.loader;
        SaveDialogFragment fragment = this.fragment;
        // A null result means no item with this name exists, so saving proceeds.
        if (result != null) {
            Preset existing = (Preset) result;
            if (existing.deleted == Preset.DeleteReason.UserRequested) {
                FragmentActivity activity = fragment.getActivity();
                // The prefix builder, the trashed item's name2 and the closing question are passed
                // to appendAndBuild to form the dialog text.
                StringBuilder info = new StringBuilder("You still have an other item with the name '");
                DialogHelper.showYesNoDialog(activity
                        , "Delete?"
                        , MultiRoleHelper.appendAndBuild(existing.name2
                                , "' in your trash, if you would like to change" +
                                        " the name of the current item, we need to" +
                                        " delete the old item from trash now. \n\n" +
                                        "Is that ok?", info)
                        , new DeleteConfirmListener(this, existing));

            } else if (existing.deleted == Preset.DeleteReason.None) {
                // The field error is set only while the fragment has a view, but the loader is
                // dismissed either way; the item type's display name is lower-cased inside the
                // sentence.
                if (fragment.getView() != null)
                    ((TextInputLayout) fragment.nameInput.binding.nameLayout).setError("You already have a " + fragment.itemType.getDisplayName().toLowerCase() + " with this name. Please choose a unique name.");
                loader.dismissDialog();
            } else
                SaveDialogFragment.continueSave(fragment, loader);
        } else
            SaveDialogFragment.continueSave(fragment, loader);
    }

    /**
     * Answers the trash dialog; declining or dismissing only closes the loader, leaving the name
     * for the user to edit.
     */
    public static final class DeleteConfirmListener implements DialogHelper.DialogActionListener
    {
        public final TrashCheckCallback trashCheck;
        public final Preset preset;

        public DeleteConfirmListener(TrashCheckCallback trashCheck, Preset preset)
        {
            this.trashCheck = trashCheck;
            this.preset = preset;
        }

        @Override
        public final void onPositive()
        {
            SaveDialogFragment fragment = trashCheck.fragment;
            // The trashed item's name field is the key for the DeleteNow status change, and the
            // result goes to DeleteResultCallback.
            CloudRepository.setItemStatus(
                    fragment.getContext(), fragment.itemType, preset.name, Preset.DeleteReason.DeleteNow
                    , new DeleteResultCallback(this));
        }

        @Override
        public final void onNegative()
        {
            trashCheck.loader.dismissDialog();
        }

        @Override
        public final void onDismiss()
        {
            trashCheck.loader.dismissDialog();
        }

        /**
         * Receives the result of the permanent delete; only success resumes the save, while errors
         * and cancellation just close the loader.
         */
        public static final class DeleteResultCallback implements ActionCallback
        {
            public final DeleteConfirmListener confirm;

            public DeleteResultCallback(DeleteConfirmListener confirm)
            {
                this.confirm = confirm;
            }

            @Override
            public final void onCancelled()
            {
                confirm.trashCheck.loader.dismissDialog();
            }

            @Override
            public final void onError(String msg)
            {
                ProgressDialogBuilder loader = confirm.trashCheck.loader;
                loader.dismissDialog();
                if (confirm.trashCheck.fragment.getView() != null)
                    MessageUtils.showMessage(confirm.trashCheck.fragment.getView()
                            , msg, null, null);
            }

            @Override
            public final void onSuccess()
            {
                TrashCheckCallback c = confirm.trashCheck;
                // The loader is shown again with the fragment's context before the same fragment
                // and loader are handed to continueSave.
                c.loader.showDialog(c.fragment.requireContext());
                SaveDialogFragment.continueSave(confirm.trashCheck.fragment, confirm.trashCheck.loader);
            }
        }
    }
}
