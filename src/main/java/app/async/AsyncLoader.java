/*
 * Starts bitmap loads off the UI thread. load wraps a producer, a fresh cancel token and a
 * listener in a BackgroundTaskRunner and queues it on AsyncTask's serial executor, so loads run
 * one at a time in the order submitted. The caller gets the token back and can flag cancellation
 * through it.
 */
package app.async;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.onboarding.BackgroundTaskRunner;

import java.util.concurrent.Executor;

public final class AsyncLoader
{
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  
  public static AsyncLoader.LoadToken load(final AsyncLoader.BitmapProducer producer, final AsyncLoader.ResultListener listener)
  {
    Executor executor = AsyncTask.SERIAL_EXECUTOR;
    final LoadToken token = new LoadToken();
    token.cancelled = false;
    executor.execute(new BackgroundTaskRunner(producer, token, listener, 1));
    return token;
  }
  
  public static final class LoadToken
  {
    /**
     * The holder of the returned token sets this; PreviewRenderTask skips drawing when it is true.
     */
    public boolean cancelled;
  }
  
  public interface BitmapProducer<T>
  {
    Bitmap render(AsyncLoader.LoadToken token);
  }
  
  public interface ResultListener<T>
  {
    void onResult3(T result);
  }

  /** A ResultListener whose result is the rendered preview bitmap. */
  public interface Callback extends ResultListener<Object>
  {
    void onBitmapResult(Object bitmap);

    @Override
    default void onResult3(Object result)
    {
      onBitmapResult(result);
    }
  }
}
