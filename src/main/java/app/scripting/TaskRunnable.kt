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

import app.callback.BiCallback
import app.futures.FutureAdapter
import app.logging.WorkManagerHelper
import app.maps.RenderOptions
import app.maps.delegate.MapController
import app.maps.model.MapMarker
import app.palette.SwatchListener
import app.sync.ServerStatus
import app.work.FeedRepository
import app.work.RunToken
import app.workspec.WorkId
import app.workspec.WorkIds

import com.mitazo.wristwear.pujieblack.controls.CanvasImageButton
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ktx.`DatabaseKt$childEvents$1$listener$1`
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler

import android.content.Context
import android.graphics.Color
import android.os.RemoteException
import android.widget.LinearLayout

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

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
    constructor(cache: DesignerCache, entry : DesignerCache.Entry, destination : DesignerCache) {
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
    constructor(atomicFlag: AtomicBoolean, resolver: FutureAdapter.Resolver, block: () -> Any?) {
        this.kind = 4
        this.owner = atomicFlag
        this.value = resolver
        this.callback = block
    }
    /**
     * kind must match the argument types its branch casts to; any kind outside 0 to 8 runs the
     * ConfigGetParameterHandler branch.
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
                val instance = owner as DesignerCache
                val entry = callback as DesignerCache.Entry
                val designerCache = value as DesignerCache
                // Any exception while resolving or applying is caught, so it never escapes run().
                try {
                    // Use the resolved value if available, else fall back to the default
                    val userValue = instance.resolver.resolve(entry)
                    val effectiveValue = userValue ?: instance.defaultValue

                    EventBus.applyValue(entry.target, designerCache, effectiveValue)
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
            4 -> {
                val resolver = value as FutureAdapter.Resolver
                val block = callback as () -> Any?
                val notified = owner as AtomicBoolean
                // Once the flag is set the block never runs and the resolver is left untouched.
                if (!notified.get()) {
                    try {
                        resolver.resolve(block())
                    } catch (t: Throwable) {
                        resolver.fail(t)
                    }
                }
            }
            5 -> {
                val mWorkSpecTimeLimitExceededListener = owner as FeedRepository
                val completableFuture = value as FutureAdapter.TrackedFuture
                val taskExecutionAction = callback as RunToken
                var needsReschedule: Boolean
                try {
                    // Blocks until the future completes; a non-Boolean result throws
                    // ClassCastException, which is not caught here.
                    needsReschedule = completableFuture.delegate.get() as Boolean
                } catch (exception: InterruptedException) {
                    needsReschedule = true // Assume we need to reschedule on exception.
                } catch (exception: ExecutionException) {
                    needsReschedule = true // Assume we need to reschedule on exception.
                }
                // Token check, removal, logging and notification all happen under one lock, atomic
                // against other holders of it.
                synchronized(mWorkSpecTimeLimitExceededListener.lock) {
                    val workSpecId: WorkId = WorkIds.idOf(taskExecutionAction.workId)
                    val workSpecIdAsString: String = workSpecId.key
                    // Identity check removes the run only if it is still this token's; a newer run
                    // for the same id stays registered.
                    if (mWorkSpecTimeLimitExceededListener.tokenFor(workSpecIdAsString) === taskExecutionAction) {
                        mWorkSpecTimeLimitExceededListener.removeRun(workSpecIdAsString)
                    }
                    WorkManagerHelper.instance().log(
                        FeedRepository.TAG,
                        FeedRepository::class.java.simpleName + " " + workSpecIdAsString +
                                " executed; reschedule = " + needsReschedule
                    )
                    // Every listener is notified, whether or not the run was removed above.
                    for (listener in mWorkSpecTimeLimitExceededListener.listeners) {
                        listener.onRunFinished(workSpecId, needsReschedule)
                    }
                }
            }
            // Kinds 6 to 8 and the fallback only forward the three fields to static helpers.
            6 -> CrashlyticsCore.g(owner as CrashlyticsCore ,value as String,callback as String)
            7 ->{
                `DatabaseKt$childEvents$1$listener$1`.c(owner as ServerStatus,
                    value as DataSnapshot,
                    callback as String)
            }
            8 -> AsyncQueue.c(
                owner as Callable<*>,
                value as Executor,
                callback as TaskCompletionSource<Any>)
            else -> ConfigGetParameterHandler.a(
                owner as BiCallback,
                value as String,
                callback as ConfigContainer)
        }
    }
}
