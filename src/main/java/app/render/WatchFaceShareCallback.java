package app.render;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import app.async.RendererPool;
import app.calendar.CloudPresetHelper;
import app.dialog.ProgressDialogBuilder;
import app.dispatch.ActionRunner;
import app.dispatch.DispatchRunnable;
import app.forecast.DisplayConfig;
import app.forecast.PrefsUtil;
import app.forecast.WatchFaceDrawer;
import app.listeners.TaskRunner;
import app.onboarding.TaskDispatcher;
import app.ui.enums.WatchSize;
import app.util.DateUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mitazo.wristwear.pujieblack.controls.FrameRenderer;

/**
 * Runs after a preset has been written to the cloud: it renders the preview images, uploads them
 * and shares the link, and on failure it closes the progress dialog.
 */
public final class WatchFaceShareCallback implements CloudPresetHelper.TokenCallback {
    public final String watchName;
    public final FragmentActivity activity;
    public final ProgressDialogBuilder progress;
    public final boolean isWidget;

    public WatchFaceShareCallback(FragmentActivity activity, boolean isWidget, String watchName, ProgressDialogBuilder progress) {
        this.activity = activity;
        this.isWidget = isWidget;
        this.watchName = watchName;
        this.progress = progress;
    }

    @Override // app.calendar.CloudPresetHelper.TokenCallback
    public final void onError(String message) {
        // The dialog is dismissed before reporting so it never stays on screen after a write
        // failure.
        progress.dismissDialog();
        FirebaseCrashlytics.getInstance().setCustomKey("SharePresetError", message);
        PrefsUtil.logEvent("StaticAccess - SharePreset", message);
        FragmentActivity activity = this.activity;
        // The message is posted to the UI thread because this callback may arrive on a background
        // thread.
        activity.runOnUiThread(new TaskDispatcher(21, activity, "Failed to share the preset please try again later. (Write Failed)"));
    }

    @Override // app.calendar.CloudPresetHelper.TokenCallback
    public final void onSuccess(String presetId) {
        FragmentActivity activity = this.activity;
        ProgressDialogBuilder progressDialogBuilder = this.progress;
        String shareUrl = null;
        try {
            boolean isRound = DateUtils.getDisplayConfig(activity).isRound();
            StringBuilder sb = new StringBuilder();
            // Widgets always use the widget path; otherwise the path depends on the round or
            // square shape.
            sb.append(this.isWidget ? "https://faces.example/share/scwv3/" : !isRound ? "https://faces.example/share/scv3-sq/" : "https://faces.example/share/scv3/");
            sb.append(presetId);
            shareUrl = sb.toString();
            DisplayConfig displayConfig = DateUtils.getDisplayConfig(activity);
            WatchSize watchSize = displayConfig.isRound() ? WatchSize.Round : WatchSize.Square;
            // Inset example: with a size scale of 0.8, the inset is (0.2 * 512) / 2 = 51 px, which
            // leaves a part width of 410 px.
            float sizeScale = 1.0f - ShareHelper.getSizeScale(watchSize);
            int inset = (int) ((sizeScale * 512) / 2.0f);
            float aspectRatio = displayConfig.getAspectRatio();
            // The height follows the display aspect ratio; for example, a ratio of 1.25 gives 640
            // px.
            int fullHeight = (int) (512 * aspectRatio);
            String watchName = this.watchName;
            if (this.isWidget) {
                Bitmap widgetBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                WatchFaceDrawer drawer = RendererPool.acquire(activity);
                Bitmap faceBitmap = ShareHelper.renderFromCode(activity, drawer, watchName, widgetBitmap, false, true, 300, 300);
                // The drawer is released before the drawing continues; if rendering throws, the
                // release is skipped.
                RendererPool.release(drawer);
                Bitmap previewBitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(previewBitmap);
                try {
                    // The wallpaper background is best effort, so the preview is still made if
                    // reading it fails.
                    Drawable fastDrawable = WallpaperManager.getInstance(activity).getFastDrawable();
                    fastDrawable.setBounds(0, 0, 320, 320);
                    fastDrawable.draw(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The widget preview is drawn, but only the link is shared, with no upload.
                if (faceBitmap != null) {
                    canvas.drawBitmap(faceBitmap, 10.0f, 10.0f, (Paint) null);
                }
                progressDialogBuilder.dismissDialog();
                ShareHelper.shareText(activity, shareUrl, "Widget");
            } else {
                int partWidth = 512 - (inset + inset);
                int partHeight = (int) (partWidth * aspectRatio);
                // Progress steps are posted to the UI thread between the slow render stages.
                activity.runOnUiThread(new ActionRunner(progressDialogBuilder, 24));
                WatchFaceDrawer drawer = RendererPool.acquire(activity);
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                Bitmap interactiveBitmap = ShareHelper.renderFromCode(activity, drawer, watchName, Bitmap.createBitmap(partWidth, partHeight, config), false, false, partWidth, partHeight);
                // The same drawer renders the ambient variant, because the boolean selects ambient
                // mode.
                Bitmap ambientBitmap = ShareHelper.renderFromCode(activity, drawer, watchName, Bitmap.createBitmap(partWidth, partHeight, config), true, false, partWidth, partHeight);
                RendererPool.release(drawer);
                FrameRenderer.Shape frameShape = FrameRenderer.Shape.Round;
                // The shape is mapped by ordinal: 1 is square, 2 is rectangular and anything else
                // is round, so reordering the enum changes the result.
                int ordinal = displayConfig.shape.ordinal();
                if (ordinal == 1) {
                    frameShape = FrameRenderer.Shape.Square;
                } else if (ordinal == 2) {
                    frameShape = FrameRenderer.Shape.Rectangular;
                }
                activity.runOnUiThread(new DispatchRunnable(progressDialogBuilder, 20));
                // The combined image is 1024 px wide: the interactive frame on the left half and
                // the ambient frame on the right half, both vertically centred.
                Bitmap combinedBitmap = Bitmap.createBitmap(1024, fullHeight, config);
                Canvas combinedCanvas = new Canvas(combinedBitmap);
                float top = (fullHeight - partHeight) / 2.0f;
                FrameRenderer.drawFrame(activity, combinedCanvas, frameShape, 512, fullHeight);
                if (interactiveBitmap != null) {
                    combinedCanvas.drawBitmap(interactiveBitmap, inset, top, (Paint) null);
                }
                // Save and restore confine the 512 px shift to the second frame only.
                int save = combinedCanvas.save();
                combinedCanvas.translate(512, 0.0f);
                FrameRenderer.drawFrame(activity, combinedCanvas, frameShape, 512, fullHeight);
                combinedCanvas.restoreToCount(save);
                if (ambientBitmap != null) {
                    combinedCanvas.drawBitmap(ambientBitmap, inset + 512, top, (Paint) null);
                }
                activity.runOnUiThread(new TaskRunner(progressDialogBuilder, 27));
                // The image names share the preset id with I_, A_ and C_ prefixes; the upload
                // starts at index 0.
                ShareHelper.uploadImages(new Bitmap[]{interactiveBitmap, ambientBitmap, combinedBitmap}, new String[]{"I_" + presetId, "A_" + presetId, "C_" + presetId}, 0, new WatchFaceSuccessCallback(progressDialogBuilder, activity, shareUrl));
            }
        } catch (Exception e) {
            // Any render or upload setup failure closes the dialog and shows a retry message.
            progressDialogBuilder.dismissDialog();
            activity.runOnUiThread(new TaskDispatcher(21, activity, "Failed sharing the watch face, please try again..."));
            e.printStackTrace();
        }
    }
}
