package app.render;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import app.calendar.CloudPresetHelper;
import app.complications.ComplicationType;
import app.complications.ComplicationTypes;
import app.dialog.ProgressDialogBuilder;
import app.drawing.SharedEngineHolder;
import app.forecast.PrefsUtil;
import app.shape.ComplicationPreviewRenderer;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.WatchFaceDocument;
import app.util.DateUtils;

import java.time.ZonedDateTime;

/**
 * Share flow for a single watch part: renders a 512 px preview, uploads it under the part id and
 * then shares its link.
 */
public final class WatchPartShareCallback implements CloudPresetHelper.TokenCallback {
    public final ProgressDialogBuilder progress;
    public final FragmentActivity activity;
    public final WatchFaceDocument element;
    public final ElementType2 kind;

    public WatchPartShareCallback(ProgressDialogBuilder progress, FragmentActivity activity, WatchFaceDocument element, ElementType2 kind) {
        this.progress = progress;
        this.activity = activity;
        this.element = element;
        this.kind = kind;
    }

    @Override // app.calendar.CloudPresetHelper.TokenCallback
    public final void onError(String message) {
        progress.dismissDialog();
        PrefsUtil.logEvent("StaticAccess - ShareWatchPart", message);
        String text = "Failed to share the " + ElementTypes.getDisplayName(kind) + " please try again later. (Write Failed)";
        FragmentActivity activity = this.activity;
        ShareHelper.showToast(activity, text);
    }

    @Override // app.calendar.CloudPresetHelper.TokenCallback
    public final void onSuccess(String partId) {
        // The dialog is closed immediately, so later failures are reported only by a toast.
        progress.dismissDialog();
        FragmentActivity activity = this.activity;
        WatchFaceDocument document = element;
        ElementType2 elementType = kind;
        try {
            ElementType2[] allTypes = ElementTypes.allTypes;
            // The URL path segment comes from the element type's localized key with "3"; the part
            // id is appended after the slash.
            String baseUrl = "https://faces.example/share/" + ElementTypes.getLocalizedKey(elementType, "3") + "/";
            String shareUrl = baseUrl + partId;
            boolean isRound = DateUtils.getDisplayConfig(activity).isRound();
            // The preview renderer is created lazily and cached in shared static state for reuse
            // between shares.
            if (SharedEngineHolder.cachedSettings == null) {
                SharedEngineHolder.cachedSettings = new ComplicationPreviewRenderer();
            }
            ComplicationPreviewRenderer renderer = SharedEngineHolder.cachedSettings;
            ZonedDateTime now = ZonedDateTime.now();
            int color = document.gridStyle.backgroundColor;
            // Ordinal 3 renders at scale 1.5, and every other part renders at 1.2; this depends on
            // the enum order.
            float scale = document.watchPart.ordinal() != 3 ? 1.2f : 1.5f;
            boolean isBackground = document.watchPart == ElementType2.Background;
            boolean isDynamic = ElementTypes.isDynamic(elementType);
            Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            ComplicationType complicationType = document.complicationType;
            // A missing complication type maps to index 0.
            renderer.render(activity, now, bitmap, document, color, scale, isRound, isBackground, isDynamic, complicationType != null ? ComplicationTypes.toIndex(complicationType) : 0);
            ShareHelper.uploadImages(new Bitmap[]{bitmap}, new String[]{partId}, 0, new WatchPartSuccessCallback(activity, shareUrl, elementType));
        } catch (Exception e) {
            ShareHelper.showToast(activity, "Failed sharing the element, please try again...");
            e.printStackTrace();
        }
    }
}
