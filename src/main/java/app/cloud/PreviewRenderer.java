/*
 * Renders watch faces and watch parts into BitmapCache objects for in-app previews and share
 * cards. renderFace draws one face with a WatchFaceDrawer and, for round displays, also stores a
 * derived background colour in count and tag strings from listWidgetNames in extras.
 * renderPreviews and drawPreviewBitmap build 1200x630 share cards around that render, and
 * renderComplicationPreview does the same job for a single watch part using a pooled
 * ComplicationPreviewRenderer. PreviewTask and analyzePreset run this work off the main thread and
 * hand the cache back through a ResultCallback, and WatchFaceDrawers acquired from RendererPool
 * are released in finally blocks.
 */
package app.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;

import app.async.CachedDocumentFile;
import app.async.RendererPool;
import app.common.BitmapCache;
import app.common.ItemType;
import app.forecast.DisplayConfig;
import app.forecast.FileUtils;
import app.forecast.PrefsProvider;
import app.forecast.WatchFaceDrawer;
import app.graphics.CanvasUtils;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;
import app.render.ShareHelper;
import app.shape.ComplicationPreviewRenderer;
import app.shape.ChartSeries;
import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.WatchFaceDocument;
import app.ui.enums.ComplicationKind;
import app.ui.enums.WatchSize;
import app.ui3.ImageMeasurer;

import com.google.zxing.WriterException;
import com.mitazo.wristwear.pujieblack.controls.ShapeControls;

import java.time.ZonedDateTime;

import com.google.zxing.EncodeHintType;

import com.google.zxing.common.BitMatrix;

import app.callback.ResultCallback;

import app.util.DateUtils;

import imaging.ImageSize;

import lookup.ComplicationLookup;

import app.complications.ComplicationTypes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreviewRenderer {

    /**
     * Appends str only when the list lacks it, so tags keep their first-seen order; indexOf is a
     * linear scan, so each call costs time proportional to the list length.
     */
    public static void addUnique(String str, ArrayList<String> list) {
        if (list.indexOf(str) == -1) {
            list.add(str);
        }
    }

    /**
     * Same rule as addUnique applied to every element of list2 in order, so duplicates inside
     * list2 itself are also dropped.
     */
    public static void addAllUnique(ArrayList<String> list, List<String> list2) {
        for (String str : list2) {
            if (list.indexOf(str) == -1) {
                list.add(str);
            }
        }
    }

    /**
     * Draws a share card: two title lines, the watch outline with the rendered face, a credit line and an optional QR code
     */
    public static Bitmap drawPreviewBitmap(
            Context context,
            WatchFaceDrawer drawer,
            DisplayConfig displayConfig,
            String fontName,
            String byString,
            String qrCode,
            int backgroundColor,
            int foregroundColor,
            boolean isLarge) {

        // Round displays use the Round watch size and every other shape uses the Square one; the
        // scale that comes back sets how much of the outline graphic the face fills.
        WatchSize watchSize = displayConfig.isRound() ? WatchSize.Round : WatchSize.Square;
        float sizeScale = ShareHelper.getSizeScale(watchSize);

        // Large cards are 1200x630 with a 360 px outline; otherwise the card is 1080x1080 with a
        // 669 px outline for round displays and 569 px for other shapes.
        int width = (isLarge) ? 1200 : 1080;
        int height = (isLarge) ? 630 : 1080;
        int size = (isLarge) ? 360 : ((displayConfig.isRound()) ? 669 : 569);
        float sizeDiv2 = size / 2f;

        // correctX is the inset on each side, which makes the face width equal to size *
        // sizeScale. For example, with isLarge and a scale of 0.9, sizeDiv2 is 180, correctX is
        // (int)(180 * 0.1) = 18 and shapeWidth is 360 - 36 = 324; at aspect ratio 1 the outline is
        // 360 tall and the face 324.
        int correctX = (int) (sizeDiv2 * (1f - sizeScale));
        float aspectRatio = displayConfig.getAspectRatio();
        int outlineHeight = (int) (size * aspectRatio);
        int shapeWidth = (int) (size - correctX * 2.0F);
        int shapeHeight = (int) (shapeWidth * aspectRatio);

        // The face is rendered again into a fresh cache at exactly the inset size, so the bitmap
        // drawn below fits the outline without any scaling.
        BitmapCache shapes = renderFace(drawer, new BitmapCache(), displayConfig, shapeWidth, shapeHeight);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Saved so that the translation applied for the outline can be undone before the text is
        // placed in full-card coordinates.
        canvas.save();

        // ------------------------------------------------------
        // Background
        // ------------------------------------------------------

        canvas.drawColor(backgroundColor);

        // ------------------------------------------------------
        // QR code
        // ------------------------------------------------------

        if (qrCode != null) {
            // A margin of one module keeps the quiet zone around the code narrow inside the 128 px
            // bitmap.
            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix;
            Bitmap qrCodeBitmap;

            try {
                // Keeps the WriterException handler reachable for the compiler
                if (false) {
                    throw (WriterException) null;
                }
                bitMatrix = DateUtils.encode(qrCode, hints);

                // Draw the QR code, reading the packed matrix bits directly
                qrCodeBitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.RGB_565);
                // Each of the 128x128 pixels takes the matrix bit at the same x and y. Set modules
                // are painted in the card background colour and clear ones in the foreground
                // colour, so clear modules merge with the foreground-coloured plate drawn under
                // the code.
                for (int x = 0; x < 128; x++) {
                    for (int y = 0; y < 128; y++) {
                        int offset = x / 32 + bitMatrix.getRowSize() * y;
                        qrCodeBitmap.setPixel(x, y, bitMatrix.get(x, y)
                                ? backgroundColor : foregroundColor);
                    }
                }
            } catch (WriterException e) {
                // An encoding failure is rethrown unchecked, so it escapes drawPreviewBitmap
                // rather than producing a card without a code.
                throw new RuntimeException(e);
            }

            // The code sits in the bottom-left corner, inset by half of 10% of the card height.
            // For a 630 px card that inset is 31.5 px, which puts the top of the 128 px code at
            // 630 - 31.5 - 128 = 470.5.
            float qrCodeMaringin = height * 0.1F * 0.5F;
            float qrCodeX = qrCodeMaringin;
            float qrCodeY = height - qrCodeMaringin - qrCodeBitmap.getHeight();

            Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setColor(foregroundColor);

            // The plate extends 5% of the code width (6.4 px) beyond each edge, and its corner
            // radius is twice that (12.8 px).
            float padding = qrCodeBitmap.getWidth() * 0.05F;
            canvas.drawRoundRect(
                    qrCodeX - padding,
                    qrCodeY - padding,
                    qrCodeX - padding + qrCodeBitmap.getWidth() + padding * 2.0F,
                    qrCodeY - padding + qrCodeBitmap.getHeight() + padding * 2.0F,
                    padding * 2.0F, padding * 2.0F, bgPaint);

            canvas.drawBitmap(qrCodeBitmap, qrCodeX, qrCodeY, new Paint(Paint.ANTI_ALIAS_FLAG));
        }

        // ------------------------------------------------------
        // Shape and watch hands
        // ------------------------------------------------------

        // Offset of the rendered face inside the outline
        float correctY = (outlineHeight - shapeHeight) / 2.0F;

        // Translate drawing area horizontally to center the outline
        int centerX = (int) ((width / 2f) - sizeDiv2);

        // Large cards put the outline's centre at 55% of the height to leave room for the titles,
        // and square cards put it at 50%. For example, a large card at aspect ratio 1 gives
        // centerY = 630 * 0.55 - 180 = 166.5, truncated to 166, and centerX = 600 - 180 = 420.
        int centerY = (int) ((isLarge) ? (height * 0.55F) - (outlineHeight / 2F) : (height * 0.5F) - (outlineHeight / 2F));

        canvas.translate(centerX, centerY);

        // Create view outline
        ShapeControls.ShapeStyle shapeStyle = ShapeControls.ShapeStyle.Round;
        // Shape ordinal 1 selects the square outline and 2 the rectangular one; any other ordinal
        // keeps the round outline.
        int shapeOrdinal = displayConfig.shape.ordinal();
        if (shapeOrdinal == 1) {
            shapeStyle = ShapeControls.ShapeStyle.Square;
        } else if (shapeOrdinal == 2) {
            shapeStyle = ShapeControls.ShapeStyle.Rectangular;
        }

        ShapeControls.drawControl(
                context,
                canvas,
                shapeStyle,
                size,
                outlineHeight);

        // Draw the rendered face
        if (shapes.get(displayConfig.getShapeKey()) != null) {
            // Drawn after the outline so the face lies on top of it, offset by correctX and
            // correctY inside the translated area.
            canvas.drawBitmap(
                    shapes.get(displayConfig.getShapeKey()),
                    correctX,
                    correctY,
                    null);
        }

        // Undoes the translation, so the text below is positioned against the whole card.
        canvas.restore();

        // ------------------------------------------------------
        // Text
        // ------------------------------------------------------

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float textSizePx = (isLarge) ? width * 0.03F : width * 0.05F;
        textPaint.setTextSize(textSizePx);
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "apercu_medium_pro_asset.otf"));
        textPaint.setColor(foregroundColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(fontName, width / 2f, height * 0.1F, textPaint);

        textPaint.setTextSize(textSizePx *0.7F);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The byline baseline sits 1.1 title sizes below the title baseline, for example 36 * 1.1
        // + 63 = 102.6 px on a large card.
        canvas.drawText(byString, width / 2f, (textSizePx * 1.1F) + (height * 0.1F), textPaint);

        textPaint.setTextSize(textSizePx *0.5F);
        textPaint.setTextAlign(Paint.Align.CENTER);
        String creditLine = "Created with Dialsmith";
        // The credit baseline sits 5% of the height above the bottom edge, which is the same inset
        // the QR code uses from the bottom.
        canvas.drawText(creditLine, width / 2f, height - ((height * 0.1F) * 0.5F), textPaint);

        return bitmap;
    }

    /**
     * Render the watch face into the cache bitmap for the given display configuration
     */
    public static BitmapCache renderFace(WatchFaceDrawer drawer, BitmapCache shapes, DisplayConfig displayConfig, int maxWidth, int maxHeight) {
        // Any exception is printed and turns the result into null, so callers get either the
        // updated cache or null.
        try {
            // Draw full shape to cache
            float dynamicBrightness;
            int bitmapWidth = maxWidth;
            int bitmapHeight = maxHeight;
            // The bitmap is stored in the cache under this config's shape key, so a later get with
            // that key returns the drawn face. It is cleared to transparent first so that
            // averageColor counts only the pixels the face actually paints.
            Bitmap bitmap = shapes.obtain(bitmapWidth, bitmapHeight, displayConfig.getShapeKey());
            int backgroundColor = 0;
            bitmap.eraseColor(0);
            Canvas fullShapeCanvas = new Canvas(bitmap);

            boolean original = true;
            // The config is set on the drawer before the ambient toggle and the resets, so every
            // state refresh that follows runs against this display shape.
            drawer.faceContext.settings.displayConfig = displayConfig;

            // Switch to ambient mode and back.
            drawer.setAmbientMode(true, true);
            drawer.setAmbientMode(false, true);

            // The settings are marked dirty and the layer flags are cleared before resetDrawing
            // and the layer-state updates. This way the draw below starts from reset state rather
            // than from whatever an earlier user of this pooled drawer left behind.
            drawer.faceContext.settings.dirty = original;
            drawer.clearLayerFlags();
            drawer.resetDrawing(original);

            drawer.updateLayerStates();
            drawer.updateLayerStates();

            ZonedDateTime now = ZonedDateTime.now();
            boolean ambientMode = true;
            boolean useMarkers = false;
            // Draws the face at the current time with the ambient flag set and markers off,
            // filling the whole bitmap.
            drawer.drawWatchFace(fullShapeCanvas, new Rect(0, 0, bitmapWidth, bitmapHeight), now, displayConfig.isRound(), ambientMode, useMarkers);

            // Determine background brightness
            if (displayConfig.isRound()) {
                // Only round configs set count and extras, so for other shapes the cache keeps
                // whatever values it already held. Faces with an average brightness above 225 get
                // a background 30 darker, faces below 30 get one 30 lighter, and anything in
                // between leaves count at 0. For example, a face averaging 240 yields
                // adjustBrightness(faceColor, -30).
                int faceColor = averageColor(bitmap);
                dynamicBrightness = CanvasUtils.averageBrightness(faceColor);
                if (dynamicBrightness > 225.0F) {
                    backgroundColor = CanvasUtils.adjustBrightness(faceColor, -30);
                } else if (dynamicBrightness < 30.0F) {
                    backgroundColor = CanvasUtils.adjustBrightness(faceColor, 30);
                }
                shapes.count = backgroundColor;

                shapes.extras = listWidgetNames(drawer, ComplicationKind.Combined);
            }

            return shapes;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /** Average colour of the non-transparent pixels of the bitmap, or 0 when there are none */
    private static int averageColor(Bitmap bitmap) {
        // Each channel mean is cut down by integer division. For example, the opaque pixels
        // (200,100,0) and (101,50,51) give (150,75,25). Partly transparent pixels count at full
        // weight, and only pixels with alpha 0 are skipped.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int p : pixels) {
            if (Color.alpha(p) == 0) {
                continue;
            }
            r += Color.red(p);
            g += Color.green(p);
            b += Color.blue(p);
            n++;
        }
        if (n == 0) {
            return 0;
        }
        return Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }

    /** Render share previews for each display configuration into the cache
     */
    public static BitmapCache renderPreviews(
            Context context,
            BitmapCache cache,
            String jsonFaceData,
            String faceName,
            String authorName,
            DisplayConfig[] deviceShapes) {

        // A null cache is replaced, so callers such as analyzePreset can pass none.
        if (cache == null) {
            cache = new BitmapCache();
        }

        WatchFaceDrawer drawer = null;

        try {
            // One drawer is acquired and reused for every config. The finally block releases it
            // even when loading or rendering throws, and it passes null if acquire itself failed.
            drawer = RendererPool.acquire(context);

            drawer.loadSettingsFromJson(context, jsonFaceData);

            for (DisplayConfig displayConfig : deviceShapes) {

                // Render shapes to cache
                renderFace(drawer, cache, displayConfig, 512, (int)(512 * displayConfig.getAspectRatio()));

                String by = "by " + authorName;

                // Render a smaller face to measure its colours
                int size = 256;
                // A separate 256-wide render in a throwaway cache feeds ImageMeasurer. The width
                // and height fields of the measured result are then passed to drawPreviewBitmap as
                // the card's background and foreground colours.
                BitmapCache renderFaceshapes = renderFace(drawer, new BitmapCache(), displayConfig, size, (int)(size * displayConfig.getAspectRatio()));

                ImageSize colorSet = ImageMeasurer.measure(renderFaceshapes.get(displayConfig.getShapeKey()));

                // The card renders the face a third time at the outline's inset size; it is a
                // large 1200x630 card without a QR code.
                Bitmap bitmap = drawPreviewBitmap(
                        context,
                        drawer,
                        displayConfig,
                        faceName,
                        by,
                        null,
                        colorSet.width,
                        colorSet.height,
                        true);

                String resourceSuffix = displayConfig.getResourceSuffix();
                // Cards are stored under the config's resource suffix while faces are stored under
                // its shape key, so both sit in the same cache.
                cache.cache.put(resourceSuffix, bitmap);
            }

        } catch (Exception e) {
            // Fail quietly
        } finally {
            RendererPool.release(drawer);
        }

        // Any failure ends the loop silently; configs already processed keep their entries, and
        // the partly filled cache is still returned.
        return cache;
    }

    /** Render a complication watch part preview into the cache
     */
    public static BitmapCache renderComplicationPreview(Context context, BitmapCache bitmapCache, DisplayConfig displayConfig, CachedDocumentFile documentFile, int previewSize, boolean drawChartLayer) {

        ComplicationPreviewRenderer complicationRenderer = null;
        // Returns null when the file does not yield exactly one document; otherwise it returns the
        // cache, which is created here when none is passed.
        FileUtils.RenderResult result = FileUtils.readFromUri(documentFile, false, true);
        if (result != null) {
            WatchFaceDocument doc = result.getOnly();
            if (doc != null) {

                if (bitmapCache == null) {
                    // Create new cache
                    bitmapCache = new BitmapCache();
                }

                // Take a pooled renderer, or create one if the pool is empty
                synchronized (RendererPool.class) {
                    // Locking on RendererPool.class makes the take-first-and-remove step atomic
                    // for all code that locks the same class. The renderer goes back to the pool
                    // through releaseComplication after it has rendered.
                    ArrayList pool = RendererPool.complicationRenderers;
                    if (pool.size() > 0) {
                        complicationRenderer = (ComplicationPreviewRenderer) pool.get(0);
                        pool.remove(complicationRenderer);
                    } else {
                        complicationRenderer = new ComplicationPreviewRenderer();
                    }
                }

                ZonedDateTime dateTime = ZonedDateTime.now();
                Bitmap bitmap = bitmapCache.obtain(previewSize, previewSize, displayConfig.getShapeKey());
                // The scale is 1.2 for every part type except ordinal 3, which draws at 1.5.
                // Background parts are drawn as a style, and typeSymbol falls back to 0 when the
                // document has no complication type.
                float scale = doc.watchPart.ordinal() != 3 ? 1.2F : 1.5F;
                boolean isStyle = doc.watchPart == ElementType2.Background;
                boolean isDynamic = ElementTypes.isDynamic(doc.watchPart);
                int typeSymbol = doc.complicationType != null ? ComplicationTypes.toIndex(doc.complicationType) : 0;

                complicationRenderer.render(context, dateTime, bitmap, doc, 0, scale, true, isStyle, isDynamic, typeSymbol);

                RendererPool.releaseComplication(complicationRenderer);

                if (drawChartLayer) {
                    // When the chart layer is requested, count takes the document's grid
                    // background colour and extras gets a new tag list. That list receives one
                    // data-type tag for complications with type ordinals 0 to 5 and stays empty
                    // for other parts or ordinals.
                    bitmapCache.count = doc.gridStyle.backgroundColor;

                    ArrayList<String> tagList = new ArrayList<>();
                    bitmapCache.extras = tagList;

                    if (doc.watchPart == ElementType2.Complication) {
                        int typeOrdinal = doc.complicationType.ordinal();
                        if (typeOrdinal == 0) {
                            tagList.add("ShortText");
                        } else if (typeOrdinal == 1) {
                            tagList.add("Icon");
                        } else if (typeOrdinal == 2) {
                            tagList.add("RangedValue");
                        } else if (typeOrdinal == 3) {
                            tagList.add("LongText");
                        } else if (typeOrdinal == 4) {
                            tagList.add("SmallImage");
                        } else if (typeOrdinal == 5) {
                            tagList.add("LargeImage");
                        }
                    }
                }

                return bitmapCache;
            }
        }

        return null;
    }

    public static final class PreviewRequest {
        /**
         * The context is held weakly, so a queued request does not keep it reachable;
         * contextRef.get() may return null by the time the task runs.
         */
        public final WeakReference<Context> contextRef;
        public final int width; public final int height; public Preset face; public final DisplayConfig watchType; public ResultCallback callback;

        public PreviewRequest(Context context, int previewWidth, int previewHeight, Preset face, DisplayConfig watchType, ResultCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.face = face;
            this.width = previewWidth;
            this.height = previewHeight;
            this.watchType = watchType;
            this.callback = callback;

        }
    }

    public static final class PreviewTask extends AsyncTask<PreviewRequest, Void, BitmapCache> {
        public PreviewRequest request;

        @Override
        public final BitmapCache doInBackground(PreviewRequest... previewRequests) {
            // Only the first request is used. It is kept in a field so onPostExecute can reach its
            // callback and clear it afterwards.
            this.request = previewRequests[0];
            if (isCancelled()) {
                return null;
            } else {
                Context context = request.contextRef.get();
                PreviewRequest previewRequest = request;
                int previewWidth = previewRequest.width;
                int previewHeight = previewRequest.height;
                Preset face = previewRequest.face;

                BitmapCache images = new BitmapCache();

                // Item type ordinal 0 reads a saved face file and renders it with a pooled drawer.
                // Every other type opens its file from the watch part library under that type's
                // library key and renders it as a watch part.
                if (face.itemType.ordinal() == 0) {
                    // Read from file system
                    CachedDocumentFile file = PresetManager.getPresetFile(face.name2, false, false);
                    // A missing or unreadable file leaves images null, which the callback then
                    // receives as the result.
                    if (file == null || !file.canRead()) {
                        images.clear();
                        images = null;
                    } else {
                        String jsonFaceData = null;
                        try {
                            jsonFaceData = file.readText();
                            // Cancellation is checked again after reading, so a task cancelled
                            // during the read skips rendering.
                            if (isCancelled()) {
                                images.clear();
                                return null;
                            }
                            if (jsonFaceData == null) {
                                // Without JSON there is nothing to render, so release is called
                                // with null and the task returns null.
                                RendererPool.release(null);
                                return null;
                            }
                            WatchFaceDrawer drawer = null;
                            try {
                                // Render preview images
                                drawer = RendererPool.acquire(context);
                                drawer.loadSettingsFromJson(context, jsonFaceData);
                                // images becomes null if renderFace fails internally, and the
                                // drawer goes back to the pool in every case.
                                images = renderFace(drawer, images, request.watchType, previewWidth, previewHeight);
                            } catch (Exception e) {
                                images = null;
                            } finally {
                                RendererPool.release(drawer);
                            }
                        } catch (Exception e) {
                            images.clear();
                            images = null;
                        }
                    }
                } else {
                    CachedDocumentFile file = WatchPartLibrary.getInstance(context, face.itemType.getLibraryKey(), false, null).openFile(face.name2);
                    if (file == null || !file.canRead()) {
                        images.clear();
                        images = null;
                    } else {
                        try {
                            if (isCancelled()) {
                                images.clear();
                                images = null;
                            } else {
                                // drawChartLayer is true here, so a part that renders comes back
                                // with count and extras set.
                                images = renderComplicationPreview(context, images, request.watchType, file, previewWidth, true);
                            }
                        } catch (Exception e) {
                            images.clear();
                            images = null;
                        }
                    }
                }

                if (images != null) {
                    // Only LocalFaceItem previews write back: count becomes the item's colour and
                    // extras its tags. For faces these are set only by round configs; otherwise
                    // they keep whatever the new BitmapCache started with.
                    if (request.face instanceof LocalFaceItem) {
                        // Copy the rendered metadata onto local items
                        request.face.color = images.count;
                        request.face.tags = images.extras;
                    }
                }

                return images;
            }
        }

        @Override
        public final void onPostExecute(BitmapCache images) {
            // Images reach the callback only when the task was not cancelled. When it was
            // cancelled, or when there is no callback, they are cleared here because nothing else
            // will take them.
            if (request.callback != null) {
                if (!isCancelled()) {
                    request.callback.onSuccess(images);
                } else {
                    Log.d("ImageGeneration", "Task cancelled");
                    if (images != null) {
                        images.clear();
                    }
                }
            } else {
                if (images != null) {
                    images.clear();
                }
            }
            // Remove all references
            request.contextRef.clear();
            request.face = null;
            request.callback = null;
            request = null;
        }
    }

    /** List the tags describing the widgets and watch shape of the face */
    public static ArrayList<String> listWidgetNames(WatchFaceDrawer drawer, ComplicationKind measureMode) {
        ArrayList<String> tags = new ArrayList<>();

        // Ordinal 0 reads the ambient layers, 1 the interactive layers, and 2 merges the results
        // of the Interactive and Ambient calls; only ordinal 0 checks the calendar layer.
        int kind = measureMode.ordinal();
        if (kind == 0) {
            if (drawer.faceContext.ambientLayers.elements.contains(ElementType2.WatchHand)) {
                addUnique("AnalogClock", tags);
            }

            if (drawer.faceContext.ambientLayers.elements.contains(ElementType2.DigitalClock)) {
                addUnique("DigitalClock", tags);
            }

            if (drawer.faceContext.ambientLayers.elements.contains(ElementType2.DateLabel)) {
                addUnique("Date", tags);
            }

            if (drawer.calendarLayer.visible) {
                addUnique("Calendar", tags);
            }

            if (drawer.faceContext.ambientLayers.elements.contains(ElementType2.IndicatorGroup)) {
                ElementSelection indicatorSet = null;
                // Only the first indicator group found is used. Each of its series adds the tags
                // ComplicationLookup returns for its alignment, merged without duplicates.
                for (ElementSelection set : drawer.faceContext.ambientLayers.elements.items) {
                    if (set.getDocument().watchPart == ElementType2.IndicatorGroup) {
                        indicatorSet = set;
                        break;
                    }
                }

                if (indicatorSet != null) {
                    // Collect the tags of each marker in the indicator group
                    for (ChartSeries marker : indicatorSet.chartStyle.series) {
                        // Lookup tags for this marker
                        List<String> markerTags = ComplicationLookup.lookup(marker.alignment);
                        addAllUnique(tags, markerTags);
                    }
                }
            }
        } else if (kind == 1) {
            if (drawer.faceContext.interactiveLayers.elements.contains(ElementType2.WatchHand)) {
                addUnique("AnalogClock", tags);
            }

            if (drawer.faceContext.interactiveLayers.elements.contains(ElementType2.DigitalClock)) {
                addUnique("DigitalClock", tags);
            }

            if (drawer.faceContext.interactiveLayers.elements.contains(ElementType2.DateLabel)) {
                addUnique("Date", tags);
            }

            if (drawer.faceContext.interactiveLayers.elements.contains(ElementType2.IndicatorGroup)) {
                ElementSelection indicatorSet = null;
                for (ElementSelection set : drawer.faceContext.interactiveLayers.elements.items) {
                    if (set.getDocument().watchPart == ElementType2.IndicatorGroup) {
                        indicatorSet = set;
                        break;
                    }
                }

                if (indicatorSet != null) {
                    // Collect the tags of each marker in the indicator group
                    for (ChartSeries marker : indicatorSet.chartStyle.series) {
                        // Lookup the tags for this marker
                        List<String> markerTags = ComplicationLookup.lookup(marker.alignment);
                        addAllUnique(tags, markerTags);
                    }
                }
            }
        } else if (kind == 2) {
            // The Interactive call's tags come first. Each recursive call also appends the shape
            // tag, which addUnique keeps from repeating: for example, [AnalogClock, Round] and
            // then [AnalogClock, Date, Round] merge to [AnalogClock, Round, Date].
            addAllUnique(tags, listWidgetNames(drawer, ComplicationKind.Interactive));
            addAllUnique(tags, listWidgetNames(drawer, ComplicationKind.Ambient));
        }

        Context context = drawer.faceContext.context;
        String jsonSettings = null;
        SharedPreferences prefs = PrefsProvider.INSTANCE.getUiPrefs(context);

        // The shape tag comes from the watch type saved in the UI preferences, not from the config
        // being rendered; missing or malformed JSON falls back to a default DisplayConfig.
        jsonSettings = prefs.getString("UISettings_WatchType", null);
        DisplayConfig displayConfig;
        if (jsonSettings != null) {
            try {
                displayConfig = DisplayConfig.fromJson(new JSONObject(jsonSettings));
            } catch (JSONException e) {
                e.printStackTrace();
                // Fall back to the default watch type
                displayConfig = new DisplayConfig();
            }
        } else {
            displayConfig = new DisplayConfig();
        }

        // Shape ordinals 0, 1 and 2 add Round, Square and Rectangular, and any other ordinal adds
        // no shape tag.
        int shapeOrdinal = displayConfig.shape.ordinal();
        if (shapeOrdinal == 0) {
            addUnique("Round", tags);
        } else if (shapeOrdinal == 1) {
            addUnique("Square", tags);
        } else if (shapeOrdinal == 2) {
            addUnique("Rectangular", tags);
        }

        return tags;
    }

    /**
     * Renders a design's share previews off the main thread before it is published: a face from
     * its JSON (round and square, with tags and colour), a watch part from its file. The callback
     * gets the BitmapCache on the main thread, or null when the file can't be read.
     */
    public static void analyzePreset(ResultCallback callback, StateHolder sink, Context context, String name, String author, ItemType itemType, Object options) {
        // The work runs on the shared AsyncTask pool, and both the result and any error are posted
        // to the main looper, so the callback runs on the main thread.
        android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            BitmapCache cache = null;
            try {
                // The file comes from sink.state; a missing or unreadable file skips rendering,
                // and onSuccess then receives null.
                app.async.CachedDocumentFile file = sink.state;
                if (file != null && file.canRead()) {
                    if (itemType == ItemType.Preset) {
                        // Faces get two configs: a default DisplayConfig and a second one switched
                        // to the square shape with the display name square.
                        app.forecast.DisplayConfig square = new app.forecast.DisplayConfig();
                        square.shape = app.ui.enums.WatchSize.Square;
                        square.displayName = "square";
                        cache = renderPreviews(context, null, file.readText(), name, author,
                                new app.forecast.DisplayConfig[]{new app.forecast.DisplayConfig(), square});
                    } else {
                        // Other item types render a single 512 px watch part with the default
                        // config, including its chart colour and tags.
                        cache = renderComplicationPreview(context, new BitmapCache(), new app.forecast.DisplayConfig(), file, 512, true);
                    }
                }
            } catch (Exception e) {
                // Exceptions thrown here reach onError, while failures inside renderPreviews are
                // swallowed there and show up only as a cache with missing entries.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(e));
                return;
            }
            BitmapCache result = cache;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onSuccess(result));
        });
    }
}
