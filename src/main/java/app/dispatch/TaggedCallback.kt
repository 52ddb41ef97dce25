package app.dispatch

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.graphics.PointF
import android.os.IInterface
import browse.SortState
import callbacks.IndexedConsumer
import callbacks.IndexedListener
import client.ResultForwarder
import client.ServiceClient
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView.DrawListener
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner
import components.IndexedGetter
import components.IndexedSetter
import components.IndexedSupplier
import content.ContentSource
import dialogs.ImageCropDialog
import dialogs.IndexedFormatter
import dialogs.Labels
import dialogs.OptionsSheet.ItemsProvider
import dialogs.ShapePreviewDialog
import eventstore.EventStore
import eventstore.EventStore.DatabaseFunction
import eventstore.StoredEvent
import eventstore.StoredEventRecord
import input.TextInputContext
import ipc.RemoteService
import levels.Priority
import listeners.IndexedInputHandler
import options.InputDialog.ResultCallback
import options.NumberParser
import org.mozilla.javascript.ContextAction
import org.mozilla.javascript.Script
import org.mozilla.javascript.optimizer.OptRuntime
import preview.PreviewRenderers
import properties.PropertyEditor
import properties.PropertyEditor.ImageListener
import providers.IndexedFactory
import purchases.PurchaseStore
import remote.RemoteCall
import render.RenderContext
import render.RenderSize
import render.ShapeRenderer
import requests.ServiceRequest
import results.ResultsListener
import app.ui.items.Setting
import settings.SpinnerSetting
import settings.ValueSink
import tasks.TaskSource
import transport.RouteKey
import watchface.ImageElement
import watchface.PartPreview
import watchface.RangeElement
import watchface.ShapeElement
import watchface.ShapeSettings
import watchface.TextElement
import widgets.OptionSelector.SelectionListener
import widgets.SeekControl.ValueChangeListener
import widgets.SliderControl
import widgets.TextControl
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * One callback object implementing many interfaces; kind, target and extra are interpreted per
 * method, and each method casts them to the types it needs.
 */
class TaggedCallback(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : ItemsProvider, ResultsListener, RemoteCall,
    ResultCallback, DrawListener,
    DatabaseFunction, ValueChangeListener,
    ImageListener, SelectionListener,
    ContextAction {
    override fun onCropped(dynamicRange: ImageCropDialog.CropResult?) {
        with(target as MitazoWatchPartDesigner) {
            // A null result still refreshes the preview and marks the design changed.
            if (dynamicRange != null) {
                (extra as ImageElement).source.update(dynamicRange.image, dynamicRange.region)
            }
            binding.previewView.invalidate()
            binding.previewView.rebuild()
            partsAdapter?.notifyDataSetChanged()
            hasChanges = true
        }
    }

    override fun createItems(): ArrayList<Any> {
        with(target as CollectionFragment) {
            val source = contentSource()
            val p = extra as SortState
            val list = ArrayList<Any>()
            // Getter and setter indices pick which SortState field the spinner reads and writes.
            val direction = SpinnerSetting(IndexedGetter(p, 8), IndexedSetter(p, 8))
            direction.options = SortState.Direction.values()
            direction.title = "Direction"
            val h: Setting = direction.self as SpinnerSetting
            h.iconRes = R.drawable.sort
            val h1 = h.self as SpinnerSetting
            h1.formatter = IndexedFormatter(7)
            list.add(h1)
            val sortBy: Setting = SpinnerSetting(IndexedSupplier(p, 6), IndexedConsumer(p, 7))
            sortBy.title = "Sort by"
            val h2: Setting = sortBy.self as SpinnerSetting
            h2.iconRes = R.drawable.sort_variant
            val h3 = h2.self as SpinnerSetting
            h3.labeler = IndexedListener(source, 9)
            // User content offers sorting by item count; other sources offer download count
            // instead.
            h3.options = if (source == ContentSource.User)
                arrayOf(SortState.SortBy.ByDate, SortState.SortBy.Favourites, SortState.SortBy.Alphabetical, SortState.SortBy.NrItems)
            else
                arrayOf(SortState.SortBy.ByDate, SortState.SortBy.Favourites, SortState.SortBy.Alphabetical, SortState.SortBy.Downloads)
            list.add(h3)
            return list
        }
    }

    override fun onResult(dialog: Any?) {
        with(target as NumberParser) {
            (dialog as String).let { filter ->
                if (isValid(filter)) {
                    val value = parse(filter)
                    val input = extra as TextInputContext
                    // The parsed value is truncated to an Int before formatting.
                    val formatted = Labels.compose("", value.toInt())
                    val element = input.element as TextElement
                    element.applyText(formatted)
                    val text = element.text
                    val handler = input.handler as IndexedInputHandler
                    if (text != null) {
                        (handler.target as TextControl).showText(text)
                    }
                    (input.callback as PropertyEditor.ChangeCallback).onChanged()
                }
            }
        }
    }

    override fun apply(_t: Any?): Any {
        with (target as EventStore) {
            val models = _t as SQLiteDatabase
            val d = config
            // Batch size caps the total events returned across all priorities.
            val limit = d.loadBatchSize()
            val key = extra as RouteKey
            val ds = loadEvents(models, key, limit)
            // After the requested priority, other priorities fill the remaining room, e.g. limit
            // 100 with 70 loaded asks the next for 30.
            for (priority in Priority.values()) {
                // The key's own priority was loaded above.
                if (priority != key.priority) { //already included
                    val moreNeeded: Int = d.loadBatchSize() - ds.size
                    if (moreNeeded <= 0) {
                        break
                    }
                    ds.addAll(
                        loadEvents(
                            models, key.withPriority(priority), moreNeeded
                        )
                    )
                }
            }
            val map: MutableMap<Long, MutableSet<EventStore.Metadata>?> = HashMap()
            // Retrieve all metadata for the results.
            val idsString = StringBuilder("event_id IN (")
            for (i in ds.indices) {
                idsString.append(ds[i].eventId())
                if (i < ds.size - 1) {
                    idsString.append(',')
                }
            }
            idsString.append(')')
            models.query(
                "event_metadata",
                arrayOf(
                    "event_id",
                    "name",
                    "value"
                ),
                idsString.toString(),
                null, null, null, null
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    // Groups metadata rows per event id so each event gets all its name/value
                    // pairs.
                    val set = map.getOrDefault(eventId, HashSet<EventStore.Metadata>())!!
                    set.add(
                        EventStore.Metadata(
                            cursor.getString(1),
                            cursor.getString(2)
                        )
                    )
                    map[eventId] = set
                }
            }

            // Create final useful objects and return results.
            val it: MutableListIterator<StoredEvent> =
                ds.listIterator()
            while (it.hasNext()) {
                val evt = it.next()
                if (!map.containsKey(
                        evt.eventId()
                    )
                ) {
                    // Events with no metadata are returned as loaded.
                    continue
                }
                val aBuilder = evt.event().toBuilder()
                for (bb in map[evt.eventId()]!!) {
                    aBuilder.addMetadata(bb.key, bb.value)
                }
                // Replaces the event in place with a copy that carries its metadata, keeping list
                // order.
                it.set(
                    StoredEventRecord(
                        evt.eventId(),
                        evt.eventContext(), aBuilder.build()
                    )
                )
            }
            return ds
        }
    }

    override fun onResults(result: ArrayList<*>) {
        with(target as PurchaseStore) {
            (extra as ArrayList<Any?>).addAll(result)
        }
    }

    override fun draw(canvas: Canvas) {
        with(target as ShapePreviewDialog) {
            val w = canvas.width
            val h = canvas.height
            val f = w.toFloat()
            // Strut is 20% of width; the shape is centred horizontally, anchored that far above
            // the bottom and drawn 60% of the width wide.
            val strut = 0.2f * f
            val renderable = (extra as PartPreview)
            val primary = (renderable.design.elements[0] as ShapeElement).fill.gradient.primaryColor()
            // Assumes the first element is a shape whose gradient has at least two stops.
            val accent = (renderable.design.elements[0] as ShapeElement).fill.gradient.stops[1].color
            val context: Context = (binding.shapeView as SimpleShapeView).context
            // The renderer is created once and shared by later draws.
            if (PreviewRenderers.rangeRenderer == null) {
                PreviewRenderers.rangeRenderer = ShapeRenderer(
                    RenderContext(context.applicationContext, RenderContext.DeviceType.Phone, IndexedFactory(9)),
                    RenderSize(320, 320)
                )
            }
            PreviewRenderers.rangeRenderer.render(
                canvas, config.shape, PointF(f / 2f, h - strut),
                w, f - strut * 2f, primary, accent
            )
        }
    }

    override fun onSelected(button: Enum<*>) {
        with(target as ShapeSettings) {
            // Mode is looked up again by name from the selected enum.
            mode = ShapeSettings.Mode.valueOf((button as ShapeSettings.Mode).name)
            changed = true
            (extra as PropertyEditor.ChangeCallback).onChanged()
        }
    }

    override fun run(cx: org.mozilla.javascript.Context): Any? {
        with(target as Array<String>) {
            return OptRuntime.a(this, extra as Script, cx)
        }
    }
    override fun onValueChanged(normalizedSeekValue: Float) {
        when (kind) {
            // Kind 6 drives a slider; every other kind updates a range element.
            6 -> {
                with(target as SliderControl) {
                    (extra as ValueSink).accept(normalizedSeekValue)
                    updateLabel()
                }
            }
            else -> {
                with(target as RangeElement) {
                    this.normalizedSeekValue = normalizedSeekValue
                    // Clearing the bitmap and cache flag forces the element to redraw with the new
                    // value.
                    bitmap = null
                    cached = false
                    changed = true
                    (extra as PropertyEditor.ChangeCallback).onChanged()
                }
            }
        }
    }

    override fun execute(service: IInterface?, result: TaskSource) {
        with((target as ServiceClient)) {
            (service as RemoteService).submit(this.callerId(), (extra as ServiceRequest), ResultForwarder(result))
        }
    }
}
