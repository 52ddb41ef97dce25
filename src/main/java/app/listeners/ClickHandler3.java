/*
 * Click listener that SaveDialogFragment uses for two buttons, with kind choosing the action. With
 * kind 0 it swaps the floating button for a progress bar, clears the preview image and runs a
 * PreviewLoadCallback. That callback runs at once when the preset already has sync data, or after
 * CloudRepository has downloaded the item through a ChainCallback. Any other kind only registers a
 * ReloadCallback with the repository.
 */
package app.listeners;

import app.cloud.CloudRepository;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;

public final class ClickHandler3 implements View.OnClickListener {
   public final SaveDialogFragment target;
   public final int kind;

   public ClickHandler3(SaveDialogFragment target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onClick(View view) {
      switch (this.kind) {
         case 0:
            SaveDialogFragment fragment = this.target;
            ((FloatingActionButton) fragment.binding.fab).setVisibility(View.INVISIBLE);
            ((ProgressBar) fragment.binding.progressBar).setVisibility(View.VISIBLE);
            WatchPreviewView saveDialogWatchPreviewView = ((WatchPreviewView) fragment.binding.watchPreview);
            saveDialogWatchPreviewView.getStaticWatchView().setImageBitmap(null);
            PreviewLoadCallback callback = new PreviewLoadCallback(fragment);
            // When sync is non-null the download is skipped, but the same callback still runs, so
            // both paths end in one handler.
            if (fragment.preset.sync != null) {
               callback.onSuccess();
            } else {
               CloudRepository
                     .downloadItem(fragment.getContext(), fragment.itemType.getId(), fragment.preset
                           .uuid, fragment.preset.name, new ChainCallback(fragment, callback, 0));
            }
            break;
         default:
            SaveDialogFragment fragment2 = this.target;
            CloudRepository.INSTANCE.registerListener(new ReloadCallback(fragment2));
            break;
      }
   }
}
