/*
 * Holds one image element's source and style settings and turns them into the image that is drawn.
 * The source is either a Base64 string decoded on demand or a bitmap or drawable taken from
 * complication data by loadSource. render applies blur, round crop, flips and then either an icon
 * tint or a colour matrix, and caches the result until processed is cleared. reset, setImageData
 * and copyFrom clear processed so the next getProcessedBitmap or render rebuilds the output.
 * serialize writes the settings to JSON.
 */
package app.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.json.JSONObject;

import app.dispatch.CallbackHolder;
import app.ui4.ComplicationField;
import app.ui4.ComplicationUtils;
import app.forecast.ComplicationData;
import app.forecast.ImageCodec;
import effects.BlurUtils;
import app.graphics.CanvasUtils;

public final class ComplicationImage extends JsonConvertible {
   /**
    * Optional owner. When set, setImageData with a new key casts host.target to ImageLayer and
    * refits that layer's bounds.
    */
   public CallbackHolder host;
   /**
    * Base64 text of the image. getProcessedBitmap decodes it only while complicationMode is None.
    */
   public String imageSource;
   public String imageKey;
   public boolean flipY;
   public boolean flipX;
   public boolean keepAspect;
   /**
    * None means the image comes from imageSource. Any other value makes loadSource pull a drawable
    * from ComplicationData, and icon modes are tinted with tint.
    */
   public ComplicationField complicationMode;
   /**
    * cropRect expressed as fractions of the processed bitmap's width and height. mapRect reads it.
    */
   public final RectF normalizedCrop;
   /**
    * While true, render returns at once. reset, copyFrom, setBitmap, setImageData with clear, and
    * a failed render all set it back to false.
    */
   public boolean processed;
   /**
    * Source bitmap. render reads it but writes every effect into processedBitmap.
    */
   public Bitmap bitmap;
   public float opacity;
   public float blurRadius;
   public float saturation;
   public float hue;
   public float brightness;
   public float contrast;
   public boolean cropToRound;
   public int tint;
   /**
    * Reused result of mapRect, overwritten on every call.
    */
   public final RectF mappedRect;
   public final Rect cropRect;
   public final Rect boundsRect;
   /**
    * Scratch buffer for the same-size pixel copy in render. It is reallocated only when too small.
    */
   public ByteBuffer pixelBuffer;
   /** Set by the host layer when its layout must be rebuilt (see ImageLayer.prepareContent). */
   public boolean dirty;
   public Drawable drawable;
   public Drawable tintedDrawable;
   public Bitmap processedBitmap;
   public final Paint paint;
   /**
    * Cache of buildColorFilter. Within this class only copyFrom clears it.
    */
   public ColorMatrixColorFilter colorFilter;

   @Override
   public JSONObject toJson() {

      return this.serialize(true, true);
   }

   /**
    * Defaults are the neutral adjustments (saturation 1, contrast 1, hue 0, brightness 0), so
    * needsFilter is false on a new instance.
    */
   public ComplicationImage() {
      this.imageSource = null;
      this.imageKey = null;
      this.flipY = this.flipX = false;
      this.boundsRect = new Rect();
      this.cropRect = new Rect();
      this.normalizedCrop = new RectF();
      this.processed = false;
      this.opacity = 1.0F;
      this.blurRadius = 0.0F;
      this.saturation = 1.0F;
      this.hue = 0.0F;
      this.brightness = 0.0F;
      this.contrast = 1.0F;
      this.cropToRound = false;
      this.tint = -16777216;
      this.keepAspect = true;
      this.complicationMode = ComplicationField.None;
      this.mappedRect = new RectF();
      this.paint = new Paint();
   }

   /**
    * Returns true when the shown content changed and was re-rendered. It returns false when the
    * mode is None, data is null, or the provider returned the same bitmap or drawable instance as
    * before. A null drawable from the data still clears the content and returns true. The visible
    * flag is set only if something was shown before.
    */
   public final boolean loadSource(Context context, ComplicationData data) {
      if (this.complicationMode != ComplicationField.None && data != null) {
         Drawable source = data.getDrawable(context, this.complicationMode, data.ambient);
         if (source == null) {
            if (this.bitmap != null || this.drawable != null) {
               this.visible = true;
            }

            this.bitmap = null;
            this.drawable = null;
            this.reset();
            this.render();
            return true;
         } else if (source instanceof BitmapDrawable) {
            this.drawable = null;
            if (this.bitmap == ((BitmapDrawable)source).getBitmap()) {
               return false;
            } else {
               this.bitmap = ((BitmapDrawable)source).getBitmap();
               this.visible = true;
               this.reset();
               this.render();
               return true;
            }
         } else {
            this.bitmap = null;
            if (this.drawable == source) {
               return false;
            } else {
               this.drawable = source;
               this.visible = true;
               this.reset();
               this.render();
               return true;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Copies the adjustments and flips only; the image, tint and cropToRound are left as they are.
    * Clearing colorFilter and processed makes the next render rebuild with the copied values.
    */
   public final void copyFrom(ComplicationImage other) {
      this.blurRadius = other.blurRadius;
      this.hue = other.hue;
      this.keepAspect = other.keepAspect;
      this.opacity = other.opacity;
      this.saturation = other.saturation;
      this.brightness = other.brightness;
      this.contrast = other.contrast;
      this.flipY = other.flipY;
      this.flipX = other.flipX;
      this.colorFilter = null;
      this.processed = false;
      this.visible = true;
   }

   /**
    * Output goes to processedBitmap for bitmap sources and to tintedDrawable for drawable sources.
    * An OutOfMemoryError or other exception leaves processed false, so the next call retries from
    * the start.
    */
   public final void render() {
      Rect bounds = this.cropRect;

      try {
         if (this.processed) {
            return;
         }

         // Each step replaces processedBitmap and recycles the previous one where shown. The order
         // is blur or copy, circle crop, flip, content bounds, then filter.
         if (this.bitmap != null) {
            if (this.blurRadius > 0.0F) {
               // The blur target is reused when its size matches the source and reallocated
               // otherwise.
               if (this.processedBitmap == null
                  || this.processedBitmap.getWidth() != this.bitmap.getWidth()
                  || this.processedBitmap.getHeight() != this.bitmap.getHeight()) {
                  CanvasUtils.recycleBitmap(this.processedBitmap);
                  this.processedBitmap = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), this.bitmap.getConfig());
               }

               BlurUtils.blur(this.bitmap, this.processedBitmap, this.blurRadius);
            } else if (this.processedBitmap != null
               && this.processedBitmap.getWidth() == this.bitmap.getWidth()
               && this.processedBitmap.getHeight() == this.bitmap.getHeight()) {
               // Same size: reuse the existing bitmap by copying the pixels over.
               if (this.pixelBuffer == null || this.pixelBuffer.capacity() < this.bitmap.getByteCount()) {
                  this.pixelBuffer = ByteBuffer.allocate(this.bitmap.getByteCount());
               }

               // copyPixelsToBuffer advances the buffer position, so it is rewound before the
               // write and again before the read.
               this.pixelBuffer.rewind();
               this.bitmap.copyPixelsToBuffer(this.pixelBuffer);
               this.pixelBuffer.rewind();
               this.processedBitmap.copyPixelsFromBuffer(this.pixelBuffer);
            } else {
               CanvasUtils.recycleBitmap(this.processedBitmap);
               this.processedBitmap = this.bitmap.copy(this.bitmap.getConfig(), true);
            }

            Bitmap source;
            if (this.cropToRound) {
               source = CanvasUtils.toCircleBitmap(this.processedBitmap);
               CanvasUtils.recycleBitmap(this.processedBitmap);
               this.processedBitmap = source;
            }

            if (this.processedBitmap != null) {
               if (this.flipY || this.flipX) {
                  int width = this.processedBitmap.getWidth();
                  int height = this.processedBitmap.getHeight();
                  boolean flipY = this.flipY;
                  boolean flipX = this.flipX;
                  Matrix matrix;
                  (matrix = new Matrix()).preScale(flipX ? -1.0F : 1.0F, flipY ? -1.0F : 1.0F);
                  Bitmap flipped = Bitmap.createBitmap(this.processedBitmap, 0, 0, width, height, matrix, true);
                  CanvasUtils.recycleBitmap(this.processedBitmap);
                  this.processedBitmap = flipped;
               }

               // Worked example: content bounds left 10, right 90 in a 100-pixel-wide bitmap give
               // crop.left 0.1 and crop.right 0.9.
               BitmapScaler.findContentBounds(this.processedBitmap, bounds);
               source = this.processedBitmap;
               RectF crop = this.normalizedCrop;
               crop.left = (float)bounds.left / (float)source.getWidth();
               crop.right = (float)bounds.right / (float)this.processedBitmap.getWidth();
               crop.top = (float)bounds.top / (float)this.processedBitmap.getHeight();
               crop.bottom = (float)bounds.bottom / (float)this.processedBitmap.getHeight();
               // Icon modes always take this path. With SRC_IN the tint colour replaces every
               // pixel's colour while the bitmap's alpha is kept. Other modes use the colour
               // matrix only when an adjustment differs from neutral.
               if (this.needsFilter() || ComplicationUtils.isIcon(this.complicationMode)) {
                  Bitmap filtered = Bitmap.createBitmap(this.processedBitmap.getWidth(), this.processedBitmap.getHeight(), this.processedBitmap.getConfig());
                  Canvas canvas = new Canvas(filtered);
                  Paint filterPaint = this.paint;
                  if (ComplicationUtils.isIcon(this.complicationMode)) {
                     filterPaint.setColorFilter(new PorterDuffColorFilter(this.tint, PorterDuff.Mode.SRC_IN));
                  } else {
                     filterPaint.setColorFilter(this.buildColorFilter());
                  }

                  canvas.drawBitmap(this.processedBitmap, 0.0F, 0.0F, filterPaint);
                  this.processedBitmap = filtered;
               }

               // Reached only when a processed bitmap exists, so a null result leaves the next
               // call to try again.
               this.processed = true;
            }
         }

         if (this.drawable != null) {
            // A new drawable from the constant state is tinted, so the tint is not applied to the
            // drawable held in drawable.
            if (ComplicationUtils.isIcon(this.complicationMode)) {
               this.tintedDrawable = this.drawable.mutate().getConstantState().newDrawable();
               this.tintedDrawable.setTint(this.tint);
            } else {
               if (this.tintedDrawable != null
                  && this.tintedDrawable instanceof BitmapDrawable
                  && this.drawable instanceof BitmapDrawable
                  && ((BitmapDrawable)this.tintedDrawable).getBitmap() == ((BitmapDrawable)this.drawable).getBitmap()) {
                  ;
               }

               // Without blur or round crop the drawable is only duplicated. Otherwise it is
               // rasterised, at 640 pixels for LargeImage and 320 for other modes, and wrapped in
               // a new BitmapDrawable.
               if (!(this.blurRadius > 0.0F) && !this.cropToRound) {
                  this.tintedDrawable = this.drawable.mutate().getConstantState().newDrawable();
               } else {
                  int size;
                  if (this.complicationMode == ComplicationField.LargeImage) {
                     size = 640;
                  } else {
                     size = 320;
                  }

                  Bitmap image = CanvasUtils.drawableToBitmap(this.drawable, size);
                  if (this.blurRadius > 0.0F && image != null) {
                     Bitmap blurred = image.copy(image.getConfig(), false);
                     BlurUtils.blur(image, blurred, this.blurRadius);
                     if (this.drawable instanceof BitmapDrawable) {
                        image = ((BitmapDrawable)this.drawable).getBitmap();
                     }

                     image = blurred;
                  }

                  if (this.cropToRound) {
                     image = CanvasUtils.toCircleBitmap(image);
                     if (this.drawable instanceof BitmapDrawable) {
                        ((BitmapDrawable)this.drawable).getBitmap();
                     }
                  }

                  this.tintedDrawable = new BitmapDrawable(image);
               }
            }

            this.processed = true;
         }
      } catch (OutOfMemoryError error) {
         this.processed = false;
      } catch (Exception exception) {
         exception.printStackTrace();
         this.processed = false;
      }
   }

   /**
    * The effects are applied in this order: saturation, then hue rotation, then contrast, then
    * brightness. postConcat places each later matrix after the earlier ones.
    */
   public final ColorMatrixColorFilter buildColorFilter() {
      if (this.colorFilter == null) {
         float saturation = this.saturation;
         float hue = this.hue;
         float brightness = this.brightness;
         float contrast = this.contrast;
         ColorMatrix matrix = new ColorMatrix();
         matrix.setSaturation(saturation);
         // Hue in degrees, clamped to [-180, 180] and converted to radians.
         float angle = Math.min(180.0F, Math.max(-180.0F, hue)) / 180.0F * 3.1415927F;
         // The rotation matrix is skipped at zero. For example, hue 270 clamps to 180 and gives an
         // angle of pi.
         if (angle != 0.0F) {
            float cos = (float)Math.cos((double)angle);
            float sin = (float)Math.sin((double)angle);
            float green = cos * -0.715F + 0.715F;
            float blue = -0.072F * cos + 0.072F;
            float red = -0.213F * cos + 0.213F;
            float[] hueMatrix = new float[]{
               sin * -0.213F + (0.787F * cos + 0.213F), -0.715F * sin + green, sin * 0.928F + blue, 0.0F, 0.0F,
               0.143F * sin + red, 0.14F * sin + (0.28500003F * cos + 0.715F), -0.283F * sin + blue, 0.0F, 0.0F,
               -0.787F * sin + red, 0.715F * sin + green, sin * 0.072F + (cos * 0.928F + 0.072F), 0.0F, 0.0F,
               0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
            matrix.postConcat(new ColorMatrix(hueMatrix));
         }

         // The offset keeps mid-grey fixed. Contrast 1 gives offset 0; contrast 2 gives (-1 + 0.5)
         // * 255 = -127.5.
         float offset = (contrast * -0.5F + 0.5F) * 255.0F;
         float[] contrastValues = new float[]{contrast, 0.0F, 0.0F, 0.0F, offset, 0.0F, contrast, 0.0F, 0.0F, offset, 0.0F, 0.0F, contrast, 0.0F, offset, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
         ColorMatrix adjustment;
         (adjustment = new ColorMatrix(contrastValues)).postConcat(new ColorMatrix(new float[]{1.0F, 0.0F, 0.0F, 0.0F, brightness, 0.0F, 1.0F, 0.0F, 0.0F, brightness, 0.0F, 0.0F, 1.0F, 0.0F, brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
         matrix.postConcat(adjustment);
         this.colorFilter = new ColorMatrixColorFilter(matrix);
      }

      return this.colorFilter;
   }

   /**
    * Maps the normalised content crop into the given rectangle. Example: rect (0, 0, 200, 100)
    * with crop (0.1, 0.2, 0.9, 0.8) gives (20, 20, 180, 80).
    */
   public final RectF mapRect(RectF rect) {
      float width = rect.width();
      float height = rect.height();
      float left = rect.left;
      float top = rect.top;
      RectF mapped = this.mappedRect;
      RectF crop = this.normalizedCrop;
      mapped.left = left + crop.left * width;
      mapped.right = left + crop.right * width;
      mapped.top = top + crop.top * height;
      mapped.bottom = top + crop.bottom * height;
      return this.mappedRect;
   }

   /**
    * Decodes imageSource lazily on the first call that finds no bitmap, then renders. It may
    * return null when there is no source or decoding fails.
    */
   public final Bitmap getProcessedBitmap() {
      if (this.bitmap == null && this.imageSource != null) {
         if (this.complicationMode == ComplicationField.None) {
            byte[] bytes = Base64.decode(this.imageSource, 11);
            this.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
         }

         if (this.bitmap != null) {
            this.reset();
         }
      }

      this.render();
      return this.processedBitmap;
   }

   /** The image as drawn (processed); the layers call it by this name. */
   public final Bitmap getBitmap() {
      return this.getProcessedBitmap();
   }

   /**
    * getImageWidth, getImageHeight, getWidth2 and getHeight2 are aliases of the content size
    * getters.
    */
   public final int getImageWidth() {
      return this.getContentWidth();
   }

   public final int getImageHeight() {
      return this.getContentHeight();
   }

   public final int getWidth2() {
      return this.getContentWidth();
   }

   public final int getHeight2() {
      return this.getContentHeight();
   }

   /** The drawable a layer is about to set up; it must exist (hasDrawable() was checked). */
   public final Drawable prepareDrawable() {
      if (this.drawable == null) {
         throw new IllegalStateException("The image has no drawable");
      }
      return this.drawable;
   }

   /** The style's JSON, as serialize writes it. */
   public final JSONObject toStyleJson(boolean includeImage, boolean includeKey) {
      return this.serialize(includeImage, includeKey);
   }

   /**
    * Uses the drawable's intrinsic size when a drawable is set (Android reports -1 when it has
    * none). Otherwise it uses the processed bitmap's size, which may render first, or 0 when there
    * is no bitmap.
    */
   public final int getContentHeight() {
      if (this.hasDrawable()) {
         return this.drawable.getIntrinsicHeight();
      } else {
         return this.getProcessedBitmap() != null ? this.getProcessedBitmap().getHeight() : 0;
      }
   }

   public final int getContentWidth() {
      if (this.hasDrawable()) {
         return this.drawable.getIntrinsicWidth();
      } else {
         return this.getProcessedBitmap() != null ? this.getProcessedBitmap().getWidth() : 0;
      }
   }

   public final boolean hasDrawable() {
      return this.drawable != null;
   }

   /**
    * Checking a bitmap source calls getProcessedBitmap, so this can decode and render as a side
    * effect.
    */
   public final boolean hasContent() {
      return this.hasDrawable() || this.getProcessedBitmap() != null;
   }

   /**
    * Float.compare is used, so a hue of -0.0 counts as non-neutral and NaN values compare equal to
    * themselves.
    */
   public final boolean needsFilter() {
      if (Float.compare(this.saturation, 1.0F) != 0) {
         return true;
      } else if (Float.compare(this.hue, 0.0F) != 0) {
         return true;
      } else if (Float.compare(this.brightness, 0.0F) != 0) {
         return true;
      } else {
         return Float.compare(this.contrast, 1.0F) != 0;
      }
   }

   /**
    * Drops the processed output and sets boundsRect to the content size. hasContent and the size
    * getters run render again here, so processed may already be true when reset returns.
    */
   public final void reset() {
      this.processed = false;
      CanvasUtils.recycleBitmap(this.processedBitmap);
      this.processedBitmap = null;
      if (this.hasContent()) {
         int width = this.getContentWidth();
         int height = this.getContentHeight();
         this.boundsRect.set(0, 0, width, height);
      }
   }

   /**
    * Stores the bitmap as encoded text with mode None. It is decoded back lazily in
    * getProcessedBitmap; cropToRound is set after setImageData, so the next render applies it.
    */
   public final void setBitmap(Bitmap bitmap, boolean cropToRound) {
      Bitmap.CompressFormat format = Bitmap.CompressFormat.WEBP;
      String encoded = ImageCodec.encodeBitmap(bitmap);
      this.setImageData(encoded, ComplicationField.None, true, true);
      this.cropToRound = cropToRound;
      this.processed = false;
      this.visible = true;
   }

   public final void setImageData(String source, ComplicationField mode, boolean newKey, boolean clear) {
      if (clear) {
         // A bitmap is recycled only in mode None, where it was decoded from imageSource here. In
         // other modes it came from a complication drawable.
         if (this.bitmap != null && this.complicationMode == ComplicationField.None) {
            CanvasUtils.recycleBitmap(this.bitmap);
         }

         this.bitmap = null;
         CanvasUtils.recycleBitmap(this.processedBitmap);
         this.processedBitmap = null;
         if (this.pixelBuffer != null) {
            this.pixelBuffer = null;
         }

         if (this.drawable != null) {
            this.drawable = null;
         }

         this.imageSource = null;
         this.processed = false;
         this.visible = true;
      }

      this.complicationMode = mode;
      this.imageSource = source;
      // A new random key is made each time newKey is true. The host layer's bounds are then
      // refitted to its image style's content size.
      if (newKey) {
         this.imageKey = UUID.randomUUID().toString();
         if (this.host != null) {
            ImageLayer layer = (ImageLayer)this.host.target;
            if (layer.imageStyle.hasContent()) {
               ImageLayer.fitInside(layer.bounds, layer.imageStyle.getContentWidth(), layer.imageStyle.getContentHeight(), layer.bounds);
            }
         }
      }

      this.visible = true;
   }

   /**
    * Image is written only when present and requested. Tint is written only when it differs from
    * its default, and CropToRound only when true; the other settings are always written.
    */
   public final JSONObject serialize(boolean includeImage, boolean includeKey) {
      try {
         JSONObject object = new JSONObject();
         if (this.imageSource != null && includeImage) {
            object.put("Image", this.imageSource);
         }

         if (includeKey) {
            object.put("ImageKey", this.imageKey);
         }

         object.put("KeepAspect", this.keepAspect);
         object.put("BlurRadius", this.blurRadius);
         object.put("Opacity", this.opacity);
         object.put("Saturation", this.saturation);
         object.put("Hue", this.hue);
         object.put("Contrast", this.contrast);
         object.put("Brightness", this.brightness);
         object.put("FlipX", this.flipX);
         object.put("FlipY", this.flipY);
         object.put("ComplicationField", this.complicationMode.name());
         if (this.tint != -16777216) {
            object.put("Tint", this.tint);
         }

         if (this.cropToRound) {
            object.put("CropToRound", this.cropToRound);
         }

         return object;
      } catch (Throwable thrown) {
         // JSONObject.put declares the checked JSONException, and rethrow passes it on without
         // wrapping.
         throw rethrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

}
