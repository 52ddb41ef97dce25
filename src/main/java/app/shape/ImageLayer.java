/*
 * Draws a ComplicationImage inside a rotatable shape's bounds, through the image's drawable when
 * it has one and otherwise as a bitmap. prepareContent recomputes the aspect-fit rectangle and
 * pushes bounds, color filter and alpha onto the drawable whenever the layer or image is dirty or
 * the cache is stale; drawContent then paints shadow, image, fill and stroke in that order onto
 * that rectangle. fromJson and toSpecificJson round-trip the image settings under "ImageStyle"
 * together with the common layer fields, and getContent builds a copy through that round trip.
 * reset releases the bitmaps this layer owns.
 */
package app.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.dispatch.CallbackHolder;
import app.ui4.ComplicationField;
import app.ui4.ComplicationUtils;
import app.graphics.CanvasUtils;
import json.JsonUtils;

import org.json.JSONObject;

public final class ImageLayer extends RotatableShape {
    public ComplicationImage imageStyle = new ComplicationImage();
    /**
     * Aspect-fit rectangle for the image within drawBounds, refreshed by prepareContent and used
     * instead of drawBounds when keepAspect is on.
     */
    public final RectF cropBounds = new RectF();
    /**
     * Paint for the bitmap path; its alpha tracks the image opacity and is lowered only for a
     * single draw.
     */
    public final Paint bitmapPaint = new Paint();

    public ImageLayer(String name) {
        // Fill and stroke start off, so a new layer shows only the image.
        super(name);
        style.fill.setMode(BlendState.FillMode.None);
        style.stroke.setMode(BlendState.FillMode.None);
        imageStyle.host = new CallbackHolder(this);
        bitmapPaint.setFilterBitmap(true);
    }

    // Fits a width x height box centered inside bounds, keeping its aspect ratio.
    public static void fitInside(RectF bounds, float width, float height, RectF out) {
        // The scale is the smaller of the two ratios, so the box touches two opposite sides;
        // bounds 200x100 and a 50x50 image give s = 2, a 100x100 box, rw = 100 and rh = 0, so 50
        // is trimmed from left and right.
        float s = Math.min(bounds.width() / width, bounds.height() / height);
        float rw = bounds.width() - (width * s);
        float rh = bounds.height() - (s * height);
        out.set(bounds.left + (rw / 2), bounds.top + (rh / 2), bounds.right - (rw / 2), bounds.bottom - (rh / 2));
    }

    public static ImageLayer fromJson(JSONObject json) {
        try {
            ImageLayer result = new ImageLayer("");
            // The "ImageStyle" object must be present; getJSONObject throws otherwise and the
            // error is rethrown below.
            JSONObject styles = json.getJSONObject("ImageStyle");
            ComplicationImage image = new ComplicationImage();
            String base64 = JsonUtils.getString(styles, "Image", null);
            if (base64 != null) {
                try {
                    // A bad image string is ignored, so the layer still loads, just without image
                    // data.
                    image.setImageData(base64, ComplicationField.None, false, true);
                } catch (Exception e) {
                }
            }

            // Each missing key falls back to a neutral value: full opacity, saturation and
            // contrast 1, brightness and hue 0, no flips, aspect kept and black tint.
            image.imageKey = JsonUtils.getString(styles, "ImageKey", null);
            image.keepAspect = JsonUtils.getBoolean(styles, "KeepAspect", true);
            image.blurRadius = JsonUtils.getFloat(styles, "BlurRadius", 0.0f);
            image.opacity = JsonUtils.getFloat(styles, "Opacity", 1.0f);
            image.saturation = JsonUtils.getFloat(styles, "Saturation", 1.0f);
            image.brightness = JsonUtils.getFloat(styles, "Brightness", 0.0f);
            image.contrast = JsonUtils.getFloat(styles, "Contrast", 1.0f);
            image.flipY = JsonUtils.getBoolean(styles, "FlipY", false);
            image.flipX = JsonUtils.getBoolean(styles, "FlipX", false);
            image.hue = JsonUtils.getFloat(styles, "Hue", 0.0f);
            try {
                // An unknown or missing field name leaves complicationMode at the value the new
                // ComplicationImage already holds.
                image.complicationMode = ComplicationField.valueOf(JsonUtils.getString(styles, "ComplicationField", "None"));
            } catch (Exception e) {
            }

            image.cropToRound = JsonUtils.getBoolean(styles, "CropToRound", false);
            image.tint = JsonUtils.getInt(styles, "Tint", Color.BLACK);
            result.imageStyle = image;
            // The host must point at the new layer, not the placeholder, so callbacks from the
            // image reach this result.
            image.host = new CallbackHolder(result);
            // Fills the shared layer fields from the same object that toJson writes in
            // toSpecificJson.
            loadFromJson(result, json);
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final JSONObject toSpecificJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("ImageStyle", imageStyle.serialize(true, true));
            // Adds the common layer fields next to "ImageStyle" so fromJson can read both back
            // from one object.
            toJson(json);
            return json;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final RectF getContentBounds() {
        // With any fill, stroke, shadow, drawable or complication the whole drawBounds counts as
        // content; a plain bitmap reports only the rectangle it is drawn into, mapped through
        // mapRect.
        if (style.hasFill() || style.hasStroke() || style.hasShadow() || this.imageStyle.hasDrawable() || this.imageStyle.complicationMode != ComplicationField.None) {
            return drawBounds;
        }
        return this.imageStyle.mapRect(this.imageStyle.keepAspect ? cropBounds : drawBounds);
    }

    @Override
    public final LayerType getLayerType() {
        return LayerType.ImageLayer;
    }

    @Override
    public final void prepareContent(final Context context, ViewTransform t, float formMatrixScale) {
        // Work is skipped unless the transform changed, the image is dirty, the view transform is
        // enabled, or the cache no longer matches this scale.
        if (this.transformDirty || this.imageStyle.dirty || t.isEnabled() || isCacheStale(formMatrixScale, formMatrixScale, 0.0f, 0.0f)) {
            if (this.imageStyle.hasContent()) {
                // cropBounds is refreshed only when there is content; without it the previous
                // rectangle stays.
                fitInside(drawBounds, this.imageStyle.getImageWidth(), this.imageStyle.getImageHeight(), this.cropBounds);
            }

            // Opacity is turned into 0..255 and clamped; 0.5 gives 127, and values above 1 or
            // below 0 pin to 255 or 0.
            this.bitmapPaint.setAlpha(Math.max(0, Math.min(255, (int) (this.imageStyle.opacity * 255.0f))));
            if (this.imageStyle.hasDrawable()) {
                // The drawable gets the same target rectangle drawContent uses, truncated to whole
                // pixels.
                RectF dst = this.imageStyle.keepAspect ? this.cropBounds : drawBounds;
                this.imageStyle.prepareDrawable();
                this.imageStyle.drawable.setBounds((int) dst.left, (int) dst.top, (int) dst.right, (int) dst.bottom);
                this.imageStyle.prepareDrawable();
                this.imageStyle.drawable.setFilterBitmap(true);
                // Modes exempt from color changes keep their own colors, so no filter is set for
                // them.
                if (!ComplicationUtils.isColorExempt(this.imageStyle.complicationMode)) {
                    this.imageStyle.prepareDrawable();
                    this.imageStyle.drawable.setColorFilter(this.imageStyle.buildColorFilter());
                }

                this.imageStyle.prepareDrawable();
                this.imageStyle.drawable.setAlpha(Math.max(0, Math.min(255, (int) (this.imageStyle.opacity * 255.0f))));
            }

            // Clearing dirty lets later frames skip this block until something changes again.
            this.imageStyle.dirty = false;
        }
    }

    @Override
    public final void drawContent(Canvas canvas, ViewTransform t, float formMatrixScale, int alpha) {
        // Without content nothing is drawn, not even fill, stroke or shadow.
        if (this.imageStyle.hasContent()) {
            RectF dst = this.imageStyle.keepAspect ? this.cropBounds : drawBounds;
            // The shadow is drawn first, so it sits under the image, with the same oval or
            // rectangle shape as the fill.
            if (style.hasShadow()) {
                int clip = saveWithOffset(canvas, t, formMatrixScale);
                if (this.imageStyle.cropToRound) {
                    canvas.drawOval(dst, style.shadowPaint);
                } else {
                    canvas.drawRect(dst, style.shadowPaint);
                }

                // saveWithOffset returns -1 when it saved nothing, and then there is nothing to
                // restore.
                if (clip != -1) {
                    canvas.restoreToCount(clip);
                }
            }

            if (this.imageStyle.hasDrawable()) {
                // The layer alpha can only lower the image's own alpha; opacity 0.8 gives 204 and
                // a layer alpha of 128 draws at 128.
                if (alpha != 255) {
                    int origAlpha = Math.max(0, Math.min(255, (int) (this.imageStyle.opacity * 255.0f)));
                    this.imageStyle.prepareDrawable();
                    this.imageStyle.drawable.setAlpha(Math.min(origAlpha, alpha));
                }

                this.imageStyle.prepareDrawable();
                this.imageStyle.drawable.draw(canvas);
                // The opacity alpha is put back so the value set in prepareContent holds for the
                // next draw.
                if (alpha != 255) {
                    this.imageStyle.prepareDrawable();
                    this.imageStyle.drawable.setAlpha(Math.max(0, Math.min(255, (int) (this.imageStyle.opacity * 255.0f))));
                }
            } else {
                Paint paint = this.bitmapPaint;
                if (alpha != 255) {
                    int origAlpha2 = Math.max(0, Math.min(255, (int) (this.imageStyle.opacity * 255.0f)));
                    paint.setAlpha(Math.min(origAlpha2, alpha));
                }

                // Without a drawable the source region cropRect of the bitmap is drawn into the
                // mapped target rectangle.
                RectF mapped = this.imageStyle.mapRect(dst);
                canvas.drawBitmap(this.imageStyle.getBitmap(), this.imageStyle.cropRect, mapped, paint);
                if (alpha != 255) {
                    paint.setAlpha(Math.max(0, Math.min(255, (int) (this.imageStyle.opacity * 255.0f))));
                }
            }

            // Fill and stroke are drawn after the image, so they cover it.
            if (style.hasFill()) {
                if (this.imageStyle.cropToRound) {
                    canvas.drawOval(dst, style.fillPaint);
                } else {
                    canvas.drawRect(dst, style.fillPaint);
                }
            }

            if (style.hasStroke()) {
                if (this.imageStyle.cropToRound) {
                    canvas.drawOval(dst, style.strokePaint);
                } else {
                    canvas.drawRect(dst, style.strokePaint);
                }
            }
        }
    }

    @Override
    public final boolean shouldSkipUpdate() {
        // Reports true while the image still has changes that prepareContent has not applied.
        return this.imageStyle.dirty;
    }

    @Override
    public final Object getContent() {
        // Copies the layer by writing it to JSON and reading it back, so the copy gets new paint,
        // rectangle and image objects.
        JSONObject json = toSpecificJson();
        return fromJson(json);
    }

    @Override
    public final void reset() {
        ComplicationImage image = this.imageStyle;
        Bitmap source = image.bitmap;
        // Complication-provided bitmaps are not owned by this layer.
        if (source != null && image.complicationMode == ComplicationField.None) {
            CanvasUtils.recycleBitmap(source);
        }
        image.bitmap = null;
        // The processed bitmap is always owned by the layer and is released whatever the mode.
        CanvasUtils.recycleBitmap(image.processedBitmap);
        image.processedBitmap = null;
        if (image.pixelBuffer != null) {
            image.pixelBuffer = null;
        }
    }

    @Override
    public final void translateBy(float x, float y) {
        this.imageStyle.flipX = !this.imageStyle.flipX;
        this.imageStyle.processed = false;
        this.imageStyle.dirty = true;
        super.translateBy(x, y);
    }

    @Override
    public final void scaleBy(float dx, float dy) {
        this.imageStyle.flipY = !this.imageStyle.flipY;
        this.imageStyle.processed = false;
        this.imageStyle.dirty = true;
        super.scaleBy(dx, dy);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
