/*
 * Adapts two callback interfaces, a shape draw listener and an image crop listener, to arbitrary
 * objects held in target and extra. onCropped treats target as the part designer and extra as the
 * image layer being edited, applies the cropped bitmap and region, then redraws and marks the
 * design changed. draw treats target as the palette dialog and extra as a watch face document,
 * takes two colours from its first shape's fill, and draws a dial mark with a shared renderer.
 */
package app.dispatch

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView.DrawListener
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner
import app.ui.state.ImageStyleHelper as ImageCropDialog
import app.easing.ui.ElementPaletteSheet as ShapePreviewDialog
import app.graphics.PreviewRenderers
import app.ui.state.ImageStyleHelper.ImageListener
import app.ui2.FontLoadCallback as IndexedFactory
import app.graphics.AnimationHost as RenderContext
import app.graphics.ScreenMetrics as RenderSize
import app.graphics.DialIndicator as ShapeRenderer
import app.shape.ImageLayer as ImageElement
import app.shape.WatchFaceDocument as PartPreview
import app.shape.VectorLayer as ShapeElement

class TaggedCallback(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : DrawListener,
    ImageListener {
    override fun onCropped(dynamicRange: ImageCropDialog.CropResult?) {
        with(target as MitazoWatchPartDesigner) {
            // A null result leaves the bitmap unchanged, yet the surface is still redrawn and
            // styleChanged is still set.
            if (dynamicRange != null) {
                (extra as ImageElement).imageStyle.setBitmap(dynamicRange.image, dynamicRange.region)
            }
            binding.drawingSurface.invalidate()
            binding.drawingSurface.refresh()
            layerManager?.notifyDataSetChanged()
            styleChanged = true
        }
    }


    override fun draw(canvas: Canvas) {
        with(target as ShapePreviewDialog) {
            val w = canvas.width
            val h = canvas.height
            val f = w.toFloat()
            // For a 320-pixel-wide canvas, strut is 64, so the mark is centred at x 160 and y h−64
            // with length 320−128=192.
            val strut = 0.2f * f
            val renderable = (extra as PartPreview)
            // The first shape must be a ShapeElement whose fill has at least two stops, or these
            // reads throw.
            val primary = (renderable.shapeCollection.shapes[0] as ShapeElement).style.fill.getColor()
            val accent = (renderable.shapeCollection.shapes[0] as ShapeElement).style.fill.stops[1].color
            val context: Context = (binding.shapeView as SimpleShapeView).context
            // The renderer is built once and then reused across calls; it is given the application
            // context and a fixed 320 by 320 size whatever the canvas size.
            if (PreviewRenderers.rangeRenderer == null) {
                PreviewRenderers.rangeRenderer = ShapeRenderer(
                    RenderContext(context.applicationContext, RenderContext.PreviewMode.Phone, IndexedFactory()),
                    RenderSize(320, 320)
                )
            }
            PreviewRenderers.rangeRenderer.drawMark(
                canvas, element.pointerStyle, PointF(f / 2f, h - strut),
                w, f - strut * 2f, primary, accent
            )
        }
    }
}
