// SharedHelpers.kt (class Utils)'s library-internal members, moved here verbatim: its library interfaces and constructors, Material's hint lookup, Guava verify, DataStore runMigrations, ZXing runPenalty, Firestore ResourcePath codec, and the Glide/billing/Auth/status overrides, with their imports.
/*
class Utils : ValueMapper, geometry, Action, InstanceFactory, TimingListener, t_2, Continuation<Any?, Any?>,
    Clock, RewardItem, DiskCache, Encoder {
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import buffers.BufferFiles
import clock.Clock
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.t_2
import com.google.android.gms.internal.firebase_auth_api.zzae
import com.google.android.gms.internal.play_billing.zzhe
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.base.VerifyException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.firestore.model.ResourcePath
import com.google.firebase.firestore.util.Assert
import diskcache.DiskCache
import errors.StatusExceptions
import factory.InstanceFactory
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import load.CacheKey
import load.EncodeOptions
import load.Encoder
import qr.ModuleMatrix
import reward.RewardItem
import setup.SetupConfig
import shape.geometry
import status.CloudStatusView
import storage.Migration
import storage.MigrationApi
import text.Messages
import timing.Interval
import timing.TimingListener
import widget.ComplicationSlot2
import work.Action
import writer.CacheWriter
    constructor(config: SetupConfig) {
        kind = 25
    }

    constructor(view: CloudStatusView, entry: CloudStatusView.Entry) {
        kind = 10
        // Reads the Interval companion; the value is not used.
        val companion = Interval.Companion
    }

        /** Copies the hint of the nearest parent that provides one into [info]. */
/*
        @JvmStatic
        fun populateHint(info: EditorInfo, connection: InputConnection?, view: TextView) {
            // An existing hint is kept, and nothing is done without a connection; the search stops
            // at the first ComplicationSlot2 ancestor or at a parent that is not a View.
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    if (parent is ComplicationSlot2) {
                        info.hintText = parent.getHint()
                        return
                    }
                    parent = parent.getParent()
                }
            }
        }

        @JvmStatic
        fun verify(condition: Boolean, template: String?, arg: Any?) {
            if (!condition) {
                throw VerifyException(Messages.lenientFormat(template, arg))
            }
        }

        /**
         * Lets [api] apply the migrations, then runs the collected clean-up steps. The first
         * failure is thrown after all steps ran, with later ones added as suppressed.
         */
/*
        @JvmStatic
        suspend fun <T> runMigrations(migrations: List<Migration<T>>, api: MigrationApi<T>) {
            // Clean-ups are only collected inside update and run after it returns, so they never
            // run inside the update block.
            val cleanUps = ArrayList<suspend () -> Unit>()
            api.update { data ->
                var current = data
                for (migration in migrations) {
                    if (migration.shouldMigrate(current)) {
                        // A clean-up is queued only for migrations that applied, in the order they
                        // applied.
                        cleanUps.add { migration.cleanUp() }
                        // Each migration sees the output of the ones before it, so list order
                        // matters.
                        current = migration.migrate(current)
                    }
                }
                current
            }

            var failure: Throwable? = null
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    // The first failure is kept and later ones are attached as suppressed, so
                    // every clean-up still runs.
                    val firstFailure = failure
                    if (firstFailure == null) {
                        failure = e
                    } else {
                        firstFailure.addSuppressed(e)
                    }
                }
            }
            failure?.let { throw it }
        }

        /** Penalty for runs of five or more equal cells, by rows when [horizontal], else by columns. */
/*
        @JvmStatic
        fun runPenalty(matrix: ModuleMatrix, horizontal: Boolean): Int {
            var inner = matrix.width
            val height = matrix.height
            // outer counts the lines scanned and inner the cells along each line; for columns the
            // two swap.
            val outer = if (horizontal) height else inner
            if (!horizontal) {
                inner = height
            }
            var penalty = 0
            for (i in 0 until outer) {
                // -1 starts each line so the first cell always opens a new run.
                var previous: Byte = -1
                var runLength = 0
                for (j in 0 until inner) {
                    val cells = matrix.cells
                    val cell: Byte = if (horizontal) cells[i][j] else cells[j][i]
                    if (cell == previous) {
                        runLength++
                    } else {
                        // A run of length n >= 5 adds n - 2; a run of 5 adds 3, a run of 7 adds 5.
                        if (runLength >= 5) {
                            runLength -= 2
                            penalty += runLength
                        }
                        runLength = 1
                        previous = cell
                    }
                }
                // A run reaching the end of a line is scored here, since no differing cell closes
                // it.
                if (runLength >= 5) {
                    runLength -= 2
                    penalty = runLength + penalty
                }
            }
            return penalty
        }

        /**
         * Decodes a path whose segments end in \u0001\u0001; \u0001\u0010 stands for \u0000 and
         * \u0001\u0011 for \u0001.
         */
/*
        @JvmStatic
        fun decodeResourcePath(encoded: String): ResourcePath {
            val length = encoded.length
            Assert.hardAssert(length >= 2, "Invalid path \"%s\"", encoded)
            val segments: List<String>
            // A path of length 2 may only be the lone terminator, which stands for the empty path.
            if (length == 2) {
                Assert.hardAssert(
                    encoded[0] == '\u0001' && encoded[1] == '\u0001',
                    "Non-empty path \"%s\" had length 2",
                    encoded
                )
                segments = Collections.emptyList()
            } else {
                // A separator must leave room for the byte after it; one at the final position
                // means a cut-off escape.
                val lastSeparatorIndex = encoded.length - 2
                val result = ArrayList<String>()
                val segmentBuilder = StringBuilder()
                var start = 0
                while (start < length) {
                    val separator = encoded.indexOf('\u0001', start)
                    if (separator < 0 || separator > lastSeparatorIndex) {
                        throw IllegalArgumentException("Invalid encoded resource path: \"$encoded\"")
                    }
                    val next = separator + 1
                    when (encoded[next]) {
                        '\u0001' -> {
                            // A segment split by escapes is joined from the builder with the text
                            // since the last escape.
                            var segment = encoded.substring(start, separator)
                            if (segmentBuilder.length != 0) {
                                segmentBuilder.append(segment)
                                segment = segmentBuilder.toString()
                                segmentBuilder.setLength(0)
                            }
                            result.add(segment)
                        }
                        '\u0010' -> {
                            segmentBuilder.append(encoded.substring(start, separator))
                            segmentBuilder.append('\u0000')
                        }
                        '\u0011' -> segmentBuilder.append(encoded.substring(start, next))
                        else -> throw IllegalArgumentException("Invalid encoded resource path: \"$encoded\"")
                    }
                    // Skips the two-character escape or terminator; input lacking a final
                    // terminator throws, since indexOf then finds no separator.
                    start = separator + 2
                }
                segments = result
            }
            return ResourcePath.fromSegments(segments)
        }

        @JvmStatic
        fun encodeResourcePath(path: ResourcePath): String {
            val builder = StringBuilder()
            val length = path.length()
            for (i in 0 until length) {
                // Terminators go only between segments here; the final one is added after the
                // loop, so an empty path encodes to just the two-character terminator.
                if (builder.length > 0) {
                    builder.append('\u0001')
                    builder.append('\u0001')
                }
                val segment = path.getSegment(i)
                val segmentLength = segment.length
                for (j in 0 until segmentLength) {
                    val c = segment[j]
                    if (c != '\u0000') {
                        if (c != '\u0001') {
                            builder.append(c)
                        } else {
                            builder.append('\u0001')
                            builder.append('\u0011')
                        }
                    } else {
                        builder.append('\u0001')
                        builder.append('\u0010')
                    }
                }
            }
            return builder.append('\u0001').append('\u0001').toString()
        }

    override fun apply(o: Any?): Any? {
        return (o as zzhe).zzc()
    }

    override fun reset() {}

    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val buffer = data as ByteBuffer
        // A write IOException becomes false and is logged only when debug logging is on for that
        // tag; other exceptions pass through.
        return try {
            BufferFiles.write(buffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    override fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    override fun put(key: CacheKey, writer: CacheWriter) {}

    override fun clear() {}

    override fun getAmount(): Int {
        return 1
    }

    override fun getException(status: Status): Exception {
        return StatusExceptions.fromStatus(status)
    }

    override fun getType(): String {
        return ""
    }

    override fun newInstance(): Any {
        // Kind 8 gives an ordered set; every other kind gives an insertion-ordered map.
        return when (kind) {
            8 -> LinkedHashSet<Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    override fun get(key: CacheKey): File? {
        return null
    }

    override fun then(task: Task<Any?>): Any? {
        // Success maps to a null result, and any failure becomes an INTERNAL_ERROR auth exception
        // built from the message, or "" when there is none.
        if (task.isSuccessful) {
            return Tasks.forResult<Any?>(null)
        }
        val exception = task.exception
        val message = if (exception != null) exception.message else ""
        return Tasks.forException<Any?>(FirebaseAuthException("INTERNAL_ERROR", zzae.zzb(message)))
    }
*/
