/*
 * Takes a rendered preview bitmap and shows it in the preview's static watch view, either fading
 * it in or showing it at once.
 */
package app.preview;

import android.graphics.Bitmap;

import app.async.AsyncLoader;
import app.watchface.ImageWatchView;

import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;

public final class PreviewImageCallback
  implements AsyncLoader.ResultListener<Bitmap>
{
  public final WatchPreviewView view;
  public final boolean showAnimated;
  
  public PreviewImageCallback(WatchPreviewView view, boolean showAnimated)
  {
    this.view = view;
    this.showAnimated = showAnimated;
  }
  
  public final void onResult3(Bitmap bitmap)
  {
    WatchPreviewView previewView = this.view;
    // Nothing happens for a null bitmap or a preview without a static watch view. A recycled
    // bitmap is not set, but the view is still made visible.
    if ((previewView.getStaticWatchView() != null) && (bitmap != null))
    {
      ImageWatchView imageView = previewView.getStaticWatchView();
      if (imageView != null)
      {
        if (!bitmap.isRecycled()) {
          try
          {
            imageView.setImageBitmap(bitmap);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        if (this.showAnimated)
        {
          // Starts transparent, becomes VISIBLE (0), and fades to opaque over 300 ms.
          imageView.setAlpha(0.0F);
          imageView.setVisibility(0);
          imageView.animate().setDuration(300L).alpha(1.0F);
        }
        else
        {
          imageView.setAlpha(1.0F);
          imageView.setVisibility(0);
        }
      }
    }
  }
}
