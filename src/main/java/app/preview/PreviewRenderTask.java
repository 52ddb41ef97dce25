/*
 * Draws a stored preset into the preview view's bitmap as an AsyncLoader producer, borrowing a
 * drawer from RendererPool while it draws.
 */
package app.preview;

import android.graphics.Bitmap;

import app.ads.EventBus;
import app.async.AsyncLoader;
import app.async.RendererPool;
import app.forecast.WatchFaceDrawer;
import app.preset.PresetManager;
import app.render.ShareHelper;

import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;

public final class PreviewRenderTask
  implements AsyncLoader.BitmapProducer
{
  public final boolean ambient;
  public final PresetManager.StoredPreset face;
  public final boolean large;
  public final WatchPreviewView previewView;
  
  public PreviewRenderTask(WatchPreviewView previewView, PresetManager.StoredPreset face, boolean ambient, boolean large)
  {
    this.previewView = previewView;
    this.face = face;
    this.ambient = ambient;
    this.large = large;
  }
  
  public final Bitmap render(AsyncLoader.LoadToken token)
  {
    WatchPreviewView view = this.previewView;
    PresetManager.StoredPreset preset = this.face;
    boolean ambient = this.ambient;
    boolean large = this.large;
    // Locking on the view keeps two renders for the same preview from writing previewBitmap at the
    // same time.
    synchronized (view)
    {
      WatchFaceDrawer drawer = null;
      try
      {
        // A null preset or a cancelled token skips drawing and returns whatever previewBitmap
        // already holds, which may be null.
        if ((preset != null) && (!token.cancelled))
        {
          int width;
          // Starting size: width 300, or 600 when large, and height = width × aspect ratio, e.g.
          // 300 × 1.5 = 450.
          if (large)
          {
            width = 600;
          }
          else
          {
            width = 300;
          }
          int height = (int)(width * view.aspectFrame.getAspectRatio());
          // Once a preview exists, render at the size of the view showing it
          if (view.previewBitmap != null)
          {
            width = view.getStaticWatchView().getWidth();
            height = view.getStaticWatchView().getHeight();
          }
          drawer = RendererPool.acquire(view.getStaticWatchView().getContext());
          EventBus.post(drawer.faceContext.getSettings(), true);
          // The current previewBitmap goes to ShareHelper, and its return value replaces it.
          view.previewBitmap = ShareHelper.renderFromSettings(view.getStaticWatchView().getContext(), drawer, preset, view.previewBitmap, ambient, large, width, height);
        }
      }
      catch (Exception e)
      {
        // Any failure clears the bitmap, so null is returned.
        view.previewBitmap = null;
      }
      finally
      {
        // Runs even when acquire was never reached, passing null.
        RendererPool.release(drawer);
      }
      return view.previewBitmap;
    }
  }
}
