/*
 * Performs one queued font download and reports the outcome to an optional listener. On success it
 * clears the downloading flag, reloads the typeface from the fresh cache file with retry set and
 * background download off, and reports loaded or failed by whether a typeface came back. On
 * download failure it only clears the flag.
 */
package font.loader;

import android.content.Context;

import app.forecast.TypefaceListener;

public final class FontDownloadTask implements Runnable
{
    public final FontEntry.CachedFont font;

    public final Context context;

    public final TypefaceListener listener;

    public FontDownloadTask(FontEntry.CachedFont font, Context context, final TypefaceListener listener)
    {
        this.font = font;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        final Context applicationContext = context;
        final FontEntry.CachedFont font = this.font;

        if (font.downloadFile(applicationContext))
        {
            font.isDownloading = false;
            // -1 lifts the one-minute gap between background attempts.
            font.lastAttemptTime = -1;
            font.typeface = font.loadTypeface(applicationContext, true, false, null);

            if (font.typeface != null && listener != null)
            {
                listener.onTypefaceLoaded(font.typeface, true);
            }
            else if (listener != null)
            {
                listener.onTypefaceFailed();
            }
        }
        else
        {
            font.isDownloading = false;

            if (listener != null)
            {
                listener.onTypefaceFailed();
            }
        }
    }
}
