// app/dispatch/TaggedCallback.kt's library-internal members, moved here verbatim (no job reaches them): apply (Firebase datatransport SQLite event store: load events with metadata), run (Rhino OptRuntime script call), execute (Play services remote service call). Original class header kept for reference.
/*
import android.database.sqlite.SQLiteDatabase
import android.os.IInterface
import client.ResultForwarder
import client.ServiceClient
import eventstore.EventStore
import eventstore.EventStore.DatabaseFunction
import eventstore.StoredEvent
import eventstore.StoredEventRecord
import ipc.RemoteService
import levels.Priority
import org.mozilla.javascript.ContextAction
import org.mozilla.javascript.Script
import org.mozilla.javascript.optimizer.OptRuntime
import remote.RemoteCall
import requests.ServiceRequest
import tasks.TaskSource
import transport.RouteKey
import java.util.HashMap
import java.util.HashSet

class TaggedCallback(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : ItemsProvider, ResultsListener, RemoteCall,
    ResultCallback, DrawListener,
    DatabaseFunction, ValueChangeListener,
    ImageListener, SelectionListener,
    ContextAction {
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
    override fun run(cx: org.mozilla.javascript.Context): Any? {
        with(target as Array<String>) {
            return OptRuntime.a(this, extra as Script, cx)
        }
    }

    override fun execute(service: IInterface?, result: TaskSource) {
        with((target as ServiceClient)) {
            (service as RemoteService).submit(this.callerId(), (extra as ServiceRequest), ResultForwarder(result))
        }
    }
}

// App blocks of an older generation that no caller builds (their interfaces and types, e.g. OptionsSheet.ItemsProvider, SortState, NumberParser, ShapeSettings, SliderControl, PurchaseStore, are in no file of the tree): createItems, onResult, onResults, onSelected, onValueChanged, moved verbatim with their imports.
import browse.SortState
import callbacks.IndexedConsumer
import callbacks.IndexedListener
import com.mitazo.wristwear.pujieblack.R
import components.IndexedGetter
import components.IndexedSetter
import components.IndexedSupplier
import content.ContentSource
import dialogs.IndexedFormatter
import dialogs.Labels
import dialogs.OptionsSheet.ItemsProvider
import input.TextInputContext
import listeners.IndexedInputHandler
import options.InputDialog.ResultCallback
import options.NumberParser
import properties.PropertyEditor
import purchases.PurchaseStore
import results.ResultsListener
import app.ui.items.Setting
import settings.SpinnerSetting
import settings.ValueSink
import watchface.RangeElement
import watchface.ShapeSettings
import watchface.TextElement
import widgets.OptionSelector.SelectionListener
import widgets.SeekControl.ValueChangeListener
import widgets.SliderControl
import widgets.TextControl
import java.util.ArrayList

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

    override fun onResults(result: ArrayList<*>) {
        with(target as PurchaseStore) {
            (extra as ArrayList<Any?>).addAll(result)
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

*/
