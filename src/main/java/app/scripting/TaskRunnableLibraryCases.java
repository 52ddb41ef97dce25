// app/scripting/TaskRunnable.kt's library-internal cases, moved here verbatim: kinds 4-8 and the fallback (concurrent-futures, WorkManager time limiter, Crashlytics, RTDB ktx, Firestore AsyncQueue, Remote Config) and the kind-4 constructor.
/*
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.Executor
import java.util.concurrent.ExecutionException
import java.util.concurrent.Callable
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.database.ktx.`DatabaseKt$childEvents$1$listener$1`
import com.google.firebase.database.DataSnapshot
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.android.gms.tasks.TaskCompletionSource
import app.workspec.WorkIds
import app.workspec.WorkId
import app.work.RunToken
import app.work.FeedRepository
import app.sync.ServerStatus
import app.logging.WorkManagerHelper
import app.futures.FutureAdapter
import app.callback.BiCallback
    constructor(atomicFlag: AtomicBoolean, resolver: FutureAdapter.Resolver, block: () -> Any?) {
        this.kind = 4
        this.owner = atomicFlag
        this.value = resolver
        this.callback = block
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
*/

// Kinds 1 (element palette swatches, old sheet layout: ComplicationData2 not in the tree) and 2 (Maps camera move, inlined CameraUpdateFactory/GoogleMap code), no caller builds them; moved verbatim with the kind-1 constructor.
/*
import app.easing.ui.ElementPaletteSheet
import app.easing.ui.LocationPickerFragment
import app.ui.PremiumFeatureBinding
import app.colorpicker.ColorPaletteBuilder
import app.shape.ComplicationData2
import app.maps.RenderOptions
import app.maps.delegate.MapController
import app.maps.model.MapMarker
import app.palette.SwatchListener
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import android.os.RemoteException
import android.widget.LinearLayout

    constructor(sheet: ElementPaletteSheet, data: ComplicationData2, flag: Boolean, listener : SwatchListener) {
        this.kind = 1
        this.owner = sheet
        this.value = data
        this.callback = listener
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
*/
