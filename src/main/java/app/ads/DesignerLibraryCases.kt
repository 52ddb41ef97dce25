// app/ads/Designer.kt's library-internal members, moved here verbatim (no job reaches them): the Lifecycle/InstanceFactory/Store overrides and trace section (component runtime), toEventBundles (measurement), createImpl (gRPC log sink), escapeBytes (protobuf), writeGzipFile (Crashlytics), createResult (Play services PendingResult).
/*
import allocation.InstanceFactory
import androidx.datastore.preferences.protobuf.ByteString
import app.NoopLogger
import app.grpc.LogSink
import app.grpc.Logger2
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.StatusPendingResult
import com.google.firebase.crashlytics.internal.common.CommonUtils
import events.EventRecord
import lifecycle.Lifecycle
import lifecycle.Releasable
import storage.Store
import tracing.TraceNames
class Designer : Lifecycle, InstanceFactory, Store {
    override fun onRelease(releasable: Releasable?) {
    }

    fun beginTrace(label: String) {
        // Each section started here must be ended with Trace.endSection on the same thread.
        Trace.beginSection(TraceNames.traceName(label))
    }

    override fun releaseResource(releasable: Releasable) {
        releasable.release()
    }

    override fun createStore(): Any {
        // Each call returns a new, empty map. ConcurrentHashMap rejects null keys and values.
        return ConcurrentHashMap<Any, Any>()
    }

        @JvmStatic
        fun toEventBundles(list: ArrayList<EventRecord?>): ArrayList<BaseBundle?> {
            val events = ArrayList<BaseBundle?>()
            for (event in list) {
                val bundle: BaseBundle = Bundle()
                // A null entry in the list throws NullPointerException.
                bundle.putInt("event_type", event!!.eventType())
                bundle.putLong("event_timestamp", event.timestamp())
                events.add(bundle)
            }
            return events
        }

        @JvmStatic
        fun createImpl(): LogSink {
            // A Logger2 is created only while Logger2.instance is null. Otherwise every call gets
            // a NoopLogger.
            if (Logger2.instance == null) {
                return Logger2()
            }

            return NoopLogger()
        }

        @JvmStatic
        fun escapeBytes(input: ByteString): String {
            val builder = StringBuilder(input.size())
            for (i in 0..<input.size()) {
                val byteVal: Byte = input.d(i)
                when (byteVal.toInt()) {
                    7 -> builder.append("\\a") // "\a"
                    8 -> builder.append("\\b") // "\b"
                    12 -> builder.append("\\f") // "\f"
                    10 -> builder.append("\\n") // "\n"
                    13 -> builder.append("\\r") // "\r"
                    9 -> builder.append("\\t") // "\t"
                    11 -> builder.append("\\v") // "\v"
                    92 -> builder.append("\\\\") // "\\"
                    39 -> builder.append("\\\'") // "'"
                    34 -> builder.append("\\\"") // "\""
                    else -> if ((byteVal >= 0x20) && (byteVal <= 0x7e)) {
                        builder.append((byteVal.toInt()).toChar())
                    } else {
                        builder.append('\\')
                        // Three octal digits from the low 8 bits. The masks make negative bytes
                        // work: 0xC3 (195 = 3*64 + 0*8 + 3) becomes \303, and 0xFF becomes \377.
                        builder.append((('0'.code + ((byteVal.toInt() ushr 6) and 3)).toChar()))
                        builder.append((('0'.code + ((byteVal.toInt() ushr 3) and 7)).toChar()))
                        builder.append((('0'.code + (byteVal.toInt() and 7)).toChar()))
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun writeGzipFile(file: File, inputStream: InputStream) {
            val buffer = ByteArray(8192)
            var gzipFile: GZIPOutputStream? = null
            try {
                gzipFile = GZIPOutputStream(FileOutputStream(file))
                var bytesRead: Int
                // Copies until read returns -1. The buffer length is never 0, so read never
                // returns 0 here.
                while ((inputStream.read(buffer).also { bytesRead = it }) > 0) {
                    gzipFile.write(buffer, 0, bytesRead)
                }
                // finish writes the gzip trailer. Without it the file would be truncated if the
                // close below failed.
                gzipFile.finish()
            } finally {
                // Only the output stream is closed here. The input stream stays open and remains
                // the caller's to close.
                CommonUtils.closeQuietly(gzipFile)
            }
        }

        @JvmStatic
        fun createResult(status: Status?, googleApiClient: GoogleApiClient?): StatusPendingResult {
            // A null status throws NullPointerException with this message.
            Preconditions.checkNotNull(status, "Result must not be null")

            val result = StatusPendingResult(googleApiClient)

            // The result is set before returning, so callers receive an already completed result.
            result.setResult(status)

            return result
        }*/
