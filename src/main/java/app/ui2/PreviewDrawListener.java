/*
 * Draws a fallback preview for a watch part that has no stored preview. It hides the holder's
 * spinner, paints the part's pointer mark with the shared renderer, and tints the preview
 * background away from the holder's background color. It runs as the draw callback of the holder's
 * shape view, so it reads the holder's current state on every draw.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import app.graphics.CanvasUtils;
import app.preset.WatchPartLibrary;
import app.ui.enums.PointerNames;
import app.ui.enums.PointerStyle;

public final class PreviewDrawListener implements SimpleShapeView.DrawListener {
    public final WatchPartHolder holder;
    public PreviewDrawListener(WatchPartHolder holder) { this.holder = holder; }
    @Override
    public final void draw(Canvas paramCanvas) {
        WatchPartHolder h = this.holder;
        WatchPartLibrary.LibraryPart p = h.state;
        // Does nothing when no part is bound or when the part has its own preview.
        if (p != null && !p.hasPreview) {
            h.progressBar.setVisibility(View.GONE);
            int imgWidth = paramCanvas.getWidth();
            int imgHeight = paramCanvas.getHeight();
            // The border is 20% of the width. On a 200×200 canvas it is 40, so the mark is
            // anchored at (100, 160) and gets a size argument of 120.
            float fBorder = (float)imgWidth * 0.2F;
            if (WatchPartHolder.backingStore != null) {
                PointerStyle pointer = PointerNames.fromName(p.name);
                WatchPartHolder.backingStore.drawMark(paramCanvas, pointer, new PointF((float)imgWidth / 2.0f, (float)imgHeight - fBorder), imgWidth, (float)imgWidth - fBorder * 2.0f, h.backgroundColor, h.foregroundColor);
            }
            int bgColor = h.backgroundColor;
            int fill = bgColor;
            float bright = CanvasUtils.averageBrightness(bgColor);
            // A background with average brightness below 127 gets +100, any other gets −100. For
            // example, 40 gives +100 and 200 gives −100.
            int amount = -100;
            if (bright < 127.0f) amount = 100;
            fill = CanvasUtils.brightenColor(fill, amount);
            h.previewBackground.setBackgroundColor(fill);
        }
    }
}
