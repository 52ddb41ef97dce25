/*
 * Renders a watch face document's shapes into a caller-supplied bitmap for a preview. area is a
 * square window in document coordinates, and ViewMapper maps it onto the largest centred square of
 * bounds, scaled by scale. render sets bounds from the bitmap, sizes area either to a fixed window
 * or with fitArea, optionally clips drawing to a round or square mask, and composes a background
 * colour underneath. bounds, area, scale and mapper.enabled are shared state read by every
 * ViewMapper call.
 */
package app.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import app.ads.EventBus;
import app.forecast.ComplicationData;
import app.scripting.DataItem;
import app.complication.ComplicationProvider;

import java.time.ZonedDateTime;

public final class ComplicationPreviewRenderer {
	public final Rect bounds = new Rect(0, 0, 10, 10);
	public final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public RectF area = new RectF();
	public float scale = 1f;
	public final ViewMapper mapper;
	/** The same objects under the names the shape preview view uses. */
	public final ViewMapper renderState;
	/**
	 * Same Rect and RectF instances as bounds and area, assigned when the object is built.
	 */
	public final Rect viewBounds = bounds;
	public final RectF fitBounds = area;

	public ComplicationPreviewRenderer() {
		mapper = new ViewMapper(this);
		renderState = mapper;
		area.set(-1, -1, 1, 1);
		layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}

	// Keeps the visible area inside [-5, 5] on both axes and makes it square.
	public final void clampArea() {
		float width  = area.width();
		float height = area.height();
		
		area.left    = Math.max(-5.0F, area.left);
		area.top     = Math.max(-5.0F, area.top);
		if (area.right < area.left)  area.right = area.left + width;
		if (area.bottom < area.top)  area.bottom = area.top + height;
		area.bottom  = Math.min(5.0F, area.bottom);
		area.right   = Math.min(5.0F, area.right);
		if (area.left > area.right)  area.left = area.right - width;
		if (area.top > area.bottom)  area.top = area.bottom - height;
		
		if (area.width() != area.height()) {
			if (area.width() < area.height()) {
				area.bottom = area.top + area.width();
			} else {
				area.right = area.left + area.height();
			}
		}
		
		mapper.enabled = true;
	}

	/**
	 * Example: a 400x300 bitmap, area width 2 and scale 1 turn a value of 0.1 into 15 pixels. That
	 * is below 10% of 300, so the result is true.
	 */
	public final boolean isBelowThreshold(double value) {
		Rect bounds = this.bounds;
		int min = Math.min(bounds.width(), bounds.height());
		return this.mapper.scaleToPixels((float)value) < min * 0.1F;
	}

	public final void render(Context context, ZonedDateTime time, Bitmap bitmap, WatchFaceDocument document, int backgroundColor, float zoom, boolean round, boolean masked, boolean ambient, int slotId) {
		this.bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		this.mapper.enabled = true;
		bitmap.eraseColor(0);
		// The Background part uses the fixed window (-1, 1) with scale 0.85, so the whole face is
		// drawn smaller. Every other part fits area to its shapes at scale 1.
		boolean fitToContent = document.watchPart != ElementType2.Background;
		if (!fitToContent) {
			this.area.set(-1.0F, -1.0F, 1.0F, 1.0F);
			this.scale = 0.85F;
		} else {
			this.scale = 1.0F;
		}

		ComplicationData complicationData;
		// Only Complication parts get complication data; for other parts the shapes receive null.
		if (document.watchPart == ElementType2.Complication) {
			complicationData = ComplicationProvider.getOrCreateData(context, document.complicationType, slotId);
		} else {
			complicationData = null;
		}

		if (fitToContent) {
			this.fitArea(context, time, document.shapeCollection, 1.0F, zoom, complicationData, ambient, ElementTypes.isComposite(document.watchPart));
		}

		Canvas canvas = new Canvas(bitmap);
		int saveCount;
		if (masked) {
			// Draw the mask shape, then render the content into a layer clipped to it.
			Paint maskPaint = this.shapePaint;
			// The mask is either a circle of one document unit centred on the origin, or the -1..1
			// square padded by one pixel. The layer's SRC_IN paint then keeps the content only
			// where the mask was drawn once the layer is restored.
			if (round) {
				canvas.drawCircle(this.mapper.toViewX(0.0F), this.mapper.toViewY(0.0F), this.mapper.scaleToPixels(1.0F), maskPaint);
			} else {
				canvas.drawRect(this.mapper.toViewX(-1.0F) - 1.0F, this.mapper.toViewY(-1.0F) - 1.0F, this.mapper.toViewX(1.0F) + 1.0F, this.mapper.toViewY(1.0F) + 1.0F, maskPaint);
			}

			saveCount = canvas.saveLayer((RectF)null, this.layerPaint, 31);
		} else {
			// Not used when unmasked, since restoreToCount runs only under masked.
			saveCount = 1;
		}

		ShapeDocument shapes;
		if ((shapes = document.shapeCollection) != null) {
			EventBus.refresh(new DataItem.ComplicationRequest(context, time));
			shapes.drawTo(context, canvas, this.mapper, 1.0F, 1.0F, false, 255, ambient, true, complicationData, true, true, false);
			this.mapper.enabled = false;
		}

		if (masked) {
			canvas.restoreToCount(saveCount);
		}

		// The background is composed beneath the content in a separate bitmap, which is then
		// copied back into the passed bitmap.
		if (backgroundColor != 0) {
			Bitmap composed = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas composedCanvas;
			(composedCanvas = new Canvas(composed)).drawColor(backgroundColor);
			composedCanvas.drawBitmap(bitmap, 0, 0, (Paint)null);
			Paint copyPaint = new Paint();
			copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			canvas.drawBitmap(composed, 0, 0, copyPaint);
			composed.recycle();
		}
	}

	// Lays out the shapes once and centres the visible area on their bounds.
	public final void fitArea(Context context, ZonedDateTime time, ShapeDocument shapes, float size, float zoom, ComplicationData complicationData, boolean ambient, boolean composite) {
		if (shapes != null) {
			EventBus.refresh(new DataItem.ComplicationRequest(context, time));
			// Resetting area first makes the layout pass map against a known window.
			this.area.set(-1.0F, -1.0F, 1.0F, 1.0F);
			this.mapper.enabled = true;
			shapes.update(context, this.mapper, size, 1.0F, ambient, complicationData, false);
			shapes.invalidateAll();
			shapes.update(context, this.mapper, size, 1.0F, ambient, complicationData, composite);
			this.mapper.enabled = false;
			RectF box = new RectF();
			box.set(shapes.getBounds());
			box.set(this.mapper.toDataX(box.left), this.mapper.toDataY(box.top), this.mapper.toDataX(box.right), this.mapper.toDataY(box.bottom));
			float centerX = box.centerX();
			float centerY = box.centerY();
			float half = Math.max(box.width(), box.height()) / 2.0F * zoom;
			this.area.set(centerX - half, centerY - half, centerX + half, centerY + half);
			this.mapper.enabled = true;
		}
	}

	// Converts between document coordinates inside the visible area and bitmap pixels.
	public final class ViewMapper implements ViewTransform {
		public boolean enabled;
		public final ComplicationPreviewRenderer renderer;

		public ViewMapper(ComplicationPreviewRenderer renderer) {
			this.renderer = renderer;
			this.enabled = true;
		}

		@Override
		public final float scaleFromPixels(float pixels) {
			ComplicationPreviewRenderer owner = this.renderer;
			Rect bounds = owner.bounds;
			float fraction = pixels / Math.min(bounds.width(), bounds.height());
			float size = owner.area.width() * fraction / 10.0F * 10.0F;
			return 1.0F / owner.scale * size;
		}

		@Override
		public final float scaleToPixels(float size) {
			ComplicationPreviewRenderer owner = this.renderer;
			float scaled = size / 10.0F * 10.0F * owner.scale;
			Rect bounds = owner.bounds;
			return Math.min(bounds.width(), bounds.height()) * scaled / owner.area.width();
		}

		@Override
		public final float toDataX(float x) {
			ComplicationPreviewRenderer owner = this.renderer;
			Rect bounds = owner.bounds;
			int min = Math.min(bounds.width(), bounds.height());
			float inset = (bounds.width() - min) / 2.0F;
			float fraction = (x - bounds.left - inset) / min;
			float value = (owner.area.width() * fraction + owner.area.left - 0.0F) / 10.0F;
			return 1.0F / owner.scale * value * 10.0F + 0.0F;
		}

		@Override
		public final float toDataY(float y) {
			ComplicationPreviewRenderer owner = this.renderer;
			Rect bounds = owner.bounds;
			int min = Math.min(bounds.width(), bounds.height());
			float inset = (bounds.height() - min) / 2.0F;
			float fraction = (y - bounds.top - inset) / min;
			float value = (owner.area.height() * fraction + owner.area.top - 0.0F) / 10.0F;
			return 1.0F / owner.scale * value * 10.0F + 0.0F;
		}

		@Override
		public final boolean isEnabled() {
			return this.enabled;
		}

		@Override
		public final void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		@Override
		public final float toViewX(float x) {
			ComplicationPreviewRenderer owner = this.renderer;
			float scaled = (x - 0.0F) / 10.0F * owner.scale * 10.0F + 0.0F;
			Rect bounds = owner.bounds;
			int min = Math.min(bounds.width(), bounds.height());
			float inset = (bounds.width() - min) / 2.0F;
			float origin = bounds.left + inset;
			RectF area = owner.area;
			return (scaled - area.left) * min / area.width() + origin;
		}

		@Override
		public final float toViewY(float y) {
			ComplicationPreviewRenderer owner = this.renderer;
			float scaled = (y - 0.0F) / 10.0F * owner.scale * 10.0F + 0.0F;
			Rect bounds = owner.bounds;
			int min = Math.min(bounds.width(), bounds.height());
			float inset = (bounds.height() - min) / 2.0F;
			float origin = bounds.top + inset;
			RectF area = owner.area;
			return (scaled - area.top) * min / area.height() + origin;
		}

		@Override
		public final float fromFraction(float value) {
			return scaleToPixels(value / 320.0F * 2.0F);
		}
	}
}
