/*
 * Custom view that renders a watch-face shape document at a chosen scale, optionally over a solid
 * back color, and then hands the canvas to an optional draw listener. configure installs the
 * document and scaling flags and calls refresh. refresh either fits the renderer to the shapes,
 * when full scale and shapes exist, or resets the fit bounds to the square from -1 to 1, and then
 * invalidates. Size changes set the renderer's view bounds to the padded area and re-enable its
 * render state. onDraw fetches complication data for complication documents, draws the shapes with
 * that state and then disables it.
 */
package com.mitazo.wristwear.pujieblack.controls;

import app.scripting.DataItem;

import app.complications.ComplicationTypes;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.mitazo.wristwear.pujieblack.R;

import java.time.ZonedDateTime;

import app.shape.ComplicationPreviewRenderer;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.ShapeDocument;
import app.shape.WatchFaceDocument;

import app.forecast.ComplicationData;

import app.complication.ComplicationProvider;

import app.ads.EventBus;

public class SimpleShapeView extends View {
    public DrawListener drawListener;
    /**
     * Shared by measuring, sizing, refresh and drawing. It holds the view bounds, fit bounds, axis
     * scale and the render state, whose enabled flag is set by measure and size changes and
     * cleared after drawing.
     */
    public final ComplicationPreviewRenderer renderer;
    public int backColor;

    public float scaleX;
    public boolean backgroundMode;
    /**
     * -1 means unset; getComplicationOption then derives an index from the document's complication
     * type.
     */
    public int complicationOption;
    /**
     * When true, refresh fits the renderer to the shapes; when false, the fit bounds stay the
     * fixed square from -1 to 1.
     */
    public boolean fullScale;
    public float baseScale;

    public WatchFaceDocument shapeCollection;

    public SimpleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        renderer = new ComplicationPreviewRenderer();
        scaleX = 1.0f;
        complicationOption = -1;
        backgroundMode = false;
        fullScale = false;
        baseScale = 1.0f;
        // 0 means no fill: onDraw calls drawColor only for a non-zero color.
        backColor = 0;

        // Render the shapes in a software layer
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw background
        if (backColor != 0) {
            canvas.drawColor(backColor);
        }

        final ZonedDateTime time = ZonedDateTime.now();
        ComplicationData data = null;

        // Only complication documents get complication data and a refit before each draw; for
        // other parts data stays null.
        if (shapeCollection != null && shapeCollection.watchPart == ElementType2.Complication) {
            data = ComplicationProvider.getOrCreateData(getContext(), shapeCollection.complicationType, getComplicationOption());
            renderer.fitArea(getContext(), time, shapeCollection.shapeCollection, scaleX, baseScale, data,  backgroundMode, ElementTypes.isComposite(shapeCollection.watchPart));
        }

        if (shapeCollection != null) {
            final Context context = getContext();
            final ShapeDocument shapes = shapeCollection.shapeCollection;
            if (shapes != null) {
                // A complication request for the current time is posted before the shapes draw, as
                // renderSnapshot also does.
                EventBus.refresh(new DataItem.ComplicationRequest(context, time));
                shapes.draw(context, canvas, renderer.renderState, scaleX, 1.0F, false, 255, backgroundMode, true, data, true, true, false);
                // Cleared after each draw; the next measure or size change sets it again.
                renderer.renderState.enabled = false;
            }
        }

        // Invoke delegate
        if (drawListener != null) {
            drawListener.draw(canvas);
        }
    }

    /**
     * Prepares the document's shapes at unit scale without drawing to a canvas. A document must
     * already be configured, since shapeCollection is read without a null check.
     */
    public final void renderSnapshot() {
        final Context context = getContext();
        final ZonedDateTime time = ZonedDateTime.now();
        final WatchFaceDocument document = shapeCollection;
        final boolean mode = backgroundMode;
        final ComplicationData data = ComplicationProvider.getOrCreateData(getContext(), shapeCollection.complicationType, getComplicationOption());

        EventBus.refresh(new DataItem.ComplicationRequest(context, time));
        document.shapeCollection.prepare(context, renderer.renderState, 1.0F, 1.0F, mode, data, true);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Renderer bounds cover the padded content area; a 200 by 200 view with 10 px padding on
        // every side gives 10,10 to 190,190.
        final int l = getPaddingLeft();
        final int t = getPaddingTop();
        final int r = getWidth() - getPaddingRight();
        final int b = getHeight() - getPaddingBottom();
        renderer.viewBounds.set(l, t, r, b);
        renderer.renderState.enabled = true;

        refresh();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size;
        if (isInEditMode()) {
            // In the layout editor a fixed 100 px replaces the min_surface_size dimension.
            size = 100;
        } else {
            size = getResources().getDimensionPixelSize(R.dimen.min_surface_size);
        }

        // Each dimension is resolved against its own spec
        int w = Math.max(getSuggestedMinimumWidth(), View.resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec));
        // Height is resolved against the height spec and floored by the suggested minimum height, so
        // the result follows the height constraints.
        int h = Math.max(getSuggestedMinimumHeight(), View.resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        setMeasuredDimension(w, h);

        renderer.renderState.enabled = true;
    }

    public final void configure(WatchFaceDocument shapeCollection, boolean fullScale, boolean isBackground, float scale, boolean backgroundMode) {
        this.backgroundMode = backgroundMode;
        this.fullScale = fullScale;
        this.baseScale = scale;

        // Non-full-scale documents use a 0.85 axis scale; full-scale calls leave the previous
        // scale as it was.
        if (!fullScale) {
            setAxisScale(0.85f);
        }

        // When a different document replaces the current one, the old document's shape list is
        // emptied; passing the same document keeps its shapes.
        if (this.shapeCollection != null && shapeCollection != this.shapeCollection) {
            this.shapeCollection.shapeCollection.shapes.clear();
        }

        this.shapeCollection = shapeCollection;

        refresh();
    }

    public final void setShapeCollection(WatchFaceDocument shapeCollection, ElementType2 elementType) {
        // Every type except Background is drawn full scale. Background uses the fixed bounds and
        // 0.85 axis scale, and dynamic types turn on backgroundMode; the base scale is always 1.2.
        boolean isPreview = elementType != ElementType2.Background;
        boolean isBackground = elementType == ElementType2.Background;
        configure(shapeCollection, isPreview, isBackground, 1.2f, ElementTypes.isDynamic(elementType));
    }

    public final void refresh() {
        // Fitting needs full scale, a document and at least one shape; an empty document falls
        // through to the fixed bounds.
        if (fullScale && shapeCollection != null && shapeCollection.shapeCollection.shapes.size() > 0) {
            renderer.fitArea(getContext(), ZonedDateTime.now(), shapeCollection.shapeCollection, scaleX, baseScale, ComplicationProvider.getOrCreateData(getContext(), shapeCollection.complicationType, getComplicationOption()), backgroundMode, shapeCollection.watchPart != null && ElementTypes.isComposite(shapeCollection.watchPart));
            this.invalidate();
            return;
        }

        // Fixed square from -1 to 1 used whenever shapes are not fitted.
        renderer.fitBounds.set(-1.0F, -1.0F, 1.0F, 1.0F);
        this.invalidate();
    }

    /**
     * Returns the explicit option when set, otherwise the index of the document's complication
     * type, or -1 when there is no document or no type.
     */
    public int getComplicationOption() {
        int result = complicationOption;
        if (result == -1) {
            if (shapeCollection != null && shapeCollection.complicationType != null) {
                result = ComplicationTypes.toIndex(shapeCollection.complicationType);
            }
        }
        return result;
    }

    public void setComplicationOption(int complicationOption) {
        this.complicationOption = complicationOption;
    }

    public void setAxisScale(float scale) {
        renderer.scale = scale;
    }

    public DrawListener getDrawListener() {
        return drawListener;
    }

    public interface DrawListener {
        void draw(Canvas canvas);
    }

    public void setDrawListener(DrawListener listener) {
        this.drawListener = listener;
    }

    public WatchFaceDocument getFinalShapeCollection() {
        return shapeCollection;
    }

    /**
     * Overrides View's scale property with a plain field without calling super, so setting it
     * changes the scale passed to drawing and fitting rather than the view's transform.
     */
    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }
}
