package app.scripting

import app.core.TypedHolder

import app.easing.ui.ElementPaletteSheet
import app.easing.ui.LocationPickerFragment
import app.easing.ui.TagHelpFragment

import app.ui.PremiumFeatureBinding

import app.drawing.ShapeDrawables

import app.colorpicker.ColorPaletteBuilder

import app.shape.ComplicationData2
import app.shape.ShadowStyle

import app.ads.EventBus

import app.maps.RenderOptions
import app.maps.delegate.MapController
import app.maps.model.MapMarker
import app.palette.SwatchListener

import com.mitazo.wristwear.pujieblack.controls.CanvasImageButton
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException

import android.content.Context
import android.graphics.Color
import android.os.RemoteException
import android.widget.LinearLayout


// Runs one of several deferred tasks, chosen by kind, on the objects it was given
class TaskRunnable : Runnable {
    /**
     * kind selects the branch in run(); each branch casts owner, value and callback to fixed
     * types, so mismatched arguments fail with ClassCastException only when run.
     */
    private val kind : Int
    private val owner : Any?
    private val value : Any?
    private val callback : Any?
    constructor(cache: DataItem, entry : DataItem.ComplicationRequest, destination : DataItem) {
        this.kind = 0
        this.owner = cache
        this.value = destination
        this.callback = entry
    }
    constructor(sheet: ElementPaletteSheet, data: ComplicationData2, flag: Boolean, listener : SwatchListener) {
        this.kind = 1
        this.owner = sheet
        this.value = data
        this.callback = listener
    }
    /**
     * kind must match the argument types its branch casts to; kinds 4 to 8 and the fallback (library
     * code) are kept in TaskRunnableLibraryCases.java.
     */
    constructor(owner: Any?, value: Any?, callback: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.value = value
        this.callback = callback
    }

    override fun run() {
        when(kind){
            0 -> {
                val instance = owner as DataItem
                val entry = callback as DataItem.ComplicationRequest
                val designerCache = value as DataItem
                // Any exception while resolving or applying is caught, so it never escapes run().
                try {
                    // Use the resolved value if available, else fall back to the default
                    val userValue = instance.updateCallback.fetchValue(entry)
                    val effectiveValue = userValue ?: instance.defaultValue

                    EventBus.applyValue(entry.context, designerCache, effectiveValue)
                }catch (ex : Exception){
                    ex.message
                }
            }
            1 -> {
                val instance = owner as ElementPaletteSheet
                val container = instance.binding.shapeView as SimpleShapeView
                val data = value as ComplicationData2
                container.setShapeCollection(data,data.shapeCollection)
                val sv = (instance.binding.shapeView as SimpleShapeView)
                // Rendered after setShapeCollection so the snapshot reflects the new data.
                sv.renderSnapshot()
                ColorPaletteBuilder.populateSwatches(
                    instance.themedContext,
                    instance.getChildFragmentManager(),
                    instance.paletteListener,
                    (instance.binding.swatchContainer as LinearLayout),
                    data.options.colors(), callback as SwatchListener
                )

            }
            2 -> {
                val instance = owner as LocationPickerFragment
                val latLng= instance.location
                // Throws NullPointerException if the fragment has no location yet.
                val safeLatLng: LatLng = Preconditions.checkNotNull(latLng, "latLng must not be null")
                val cameraUpdate = try {

                    // The factory must be initialized before this branch runs, or
                    // NullPointerException is thrown.
                    val safeFactory = Preconditions.checkNotNull(RenderOptions.cameraUpdateFactory, "CameraUpdateFactory is not initialized")
                    val update = safeFactory.newLatLng(safeLatLng)
                    Preconditions.checkNotNull(update)
                } catch (e: RemoteException) {
                    // Rethrown as the unchecked RuntimeRemoteException so callers of run() see a
                    // runtime exception.
                    throw RuntimeRemoteException(e)
                }

                val pfb = value as PremiumFeatureBinding
                val map = pfb.root as MapController
                try {
                    map.moveCamera(cameraUpdate)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                val pz = callback as MapMarker
                // Reached only after the camera move succeeded; a RemoteException skips it.
                instance.updateLocation(pfb, pz)
            }
            3 -> {
                val fragment = owner as TagHelpFragment
                val holder = value as TypedHolder
                val buttonRemove = holder.imageButton as CanvasImageButton
                val context: Context = fragment.themedContext
                // Half the button's current width, for example 48 px gives 24f; width is 0 before
                // layout.
                val strokeW: Float = buttonRemove.width / 2.0f
                buttonRemove.background = ShapeDrawables.createComplicationLayers(
                    context,
                    null,
                    callback as ShadowStyle,
                    Color.TRANSPARENT,strokeW,Color.BLACK, false)
            }
        }
    }
}
