/*
 * Collects static helpers for zlib compression and decompression, little-endian and big-endian
 * byte encoding, argument checks, date and time text, connectivity checks, JSON map output and a
 * reflective lookup of the platform emoji consistency set. The companion keeps shared mutable
 * state: a date formatter, a time formatter and a ConnectivityManager, each filled on first use
 * and then reused, plus the last connectivity result. readLittleEndianLong builds on readFully,
 * writeShort builds on writeLittleEndian, and formatDateTime uses both cached formatters.
 * Instances act as a Task continuation that turns one Firebase sign-out error into a successful
 * null result, and as a typeface listener that ignores both callbacks.
 */
package app.datastore

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcelable
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuthException
import app.forecast.TypefaceListener
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.text.DateFormat
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater

/**
 * Instances carry a kind number set at construction; the companion builds thirteen of them with
 * kinds 17 through 29.
 */
class NetUtils(@JvmField val kind: Int) : Continuation<Any?, Any?>, TypefaceListener {
    override fun then(task: Task<Any?>): Any? {
        // Only a failed task whose exception is a FirebaseAuthException with error code
        // ERROR_INTERNAL_SUCCESS_SIGN_OUT is rewritten; successes and every other failure pass
        // through unchanged.
        return if (!task.isSuccessful && task.exception is FirebaseAuthException && (task.exception as FirebaseAuthException?)!!.errorCode == "ERROR_INTERNAL_SUCCESS_SIGN_OUT"
        ) {
            // The sign-out error becomes an already completed, successful Task holding null, so a
            // chained caller sees success; both branches return a Task object.
            Tasks.forResult(null)
        } else {
            task
        }
    }

    override fun onTypefaceLoaded(typeface: Typeface?, isBold: Boolean) {
        // ignore
    }

    override fun onTypefaceFailed() {
        // ignore
    }

    companion object {
        /**
         * Created on the first call to getDateFormat and reused afterwards; null until then.
         */
        @JvmField
        var dateFormat: java.text.DateFormat? = null
        /**
         * Filled by getTimeFormat from the first Context passed in; later contexts do not change
         * it.
         */
        @JvmField
        var timeFormat: java.text.DateFormat? = null
        /**
         * Looked up once from the first Context given to isWifiConnected or
         * updateNetworkConnected, and shared by both.
         */
        @JvmField
        var connectivityManager: ConnectivityManager? = null

        /**
         * Starts true, so readers see a connected state until updateNetworkConnected has run; each
         * call overwrites it.
         */
        @JvmField
        var networkConnected = true

        /**
         * Shared instances that differ only in kind.
         */
        @JvmField
        val emojiConsistencyFlag: NetUtils = NetUtils(17)
        @JvmField
        val rawSetSupplier: NetUtils = NetUtils(18)
        @JvmField
        val longValueSupplier: NetUtils = NetUtils(19)
        @JvmField
        val lengthSupplier: NetUtils = NetUtils(20)
        @JvmField
        val listSupplier: NetUtils = NetUtils(21)
        @JvmField
        val resultSupplier: NetUtils = NetUtils(22)
        @JvmField
        val countSupplier: NetUtils = NetUtils(23)
        @JvmField
        val sizeSupplier: NetUtils = NetUtils(24)
        @JvmField
        val optionsSupplier: NetUtils = NetUtils(25)
        @JvmField
        val ruleSupplier: NetUtils = NetUtils(26)
        @JvmField
        val nameSupplier: NetUtils = NetUtils(27)
        @JvmField
        val modeSupplier: NetUtils = NetUtils(28)
        @JvmField
        val defaultSupplier: NetUtils = NetUtils(29)


        /**
         * Use the zip algorithm to compress the given bytes.
         *
         * @param bytes the bytes to be compressed.
         * @return The compressed bytes.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun deflate(bytes: ByteArray): ByteArray {
            // BEST_SPEED trades compression ratio for speed; the output carries a zlib header
            // because the Deflater is built without the nowrap flag.
            val deflater = Deflater(Deflater.BEST_SPEED)
            val out = ByteArrayOutputStream()
            try {
                // Closing the stream through use finishes compression and flushes the remaining
                // compressed bytes into out, so out is complete only after this line.
                DeflaterOutputStream(out, deflater).use { s -> s.write(bytes) }
            } finally {
                // Runs even when write throws, releasing the Deflater's native memory, which the
                // stream does not free for a Deflater handed in by the caller.
                deflater.end()
            }
            return out.toByteArray()
        }

        /**
         * Encodes in big-endian order, unlike the little-endian writers below: 258 becomes the
         * bytes 0, 0, 1, 2.
         */
        @JvmStatic
        fun intToBytes(value: Int): ByteArray {
            return ByteBuffer.allocate(4).putInt(value).array()
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessageTemplate: String) {
            // Throws IllegalArgumentException whose message is the template text as given; no
            // placeholders are filled in.
            require(expression) { java.lang.String.valueOf(errorMessageTemplate) }
        }

        @JvmStatic
        fun checkNotNull(reference: Any?) {
            // Throws NullPointerException with a fixed message for a null reference and does
            // nothing otherwise.
            requireNonNull(reference, "Argument must not be null")
        }

        @JvmStatic
        fun requireNonNull(reference: Any?, errorMessage: String) {
            if (reference == null) throw NullPointerException(errorMessage)
        }

        /**
         * Returns the squared distance between two three-component points.
         */
        @JvmStatic
        fun squaredDistance(a: DoubleArray, b: DoubleArray): Double {
            // Reads only indices 0 to 2, so extra components are ignored and shorter arrays throw;
            // for (0,0,0) and (1,2,2) the result is 1 + 4 + 4 = 9.
            return (a[0] - b[0]) * (a[0] - b[0]) +
                    (a[1] - b[1]) * (a[1] - b[1]) +
                    (a[2] - b[2]) * (a[2] - b[2])
        }

        @JvmStatic
        fun getParcelData(parcelable: Parcelable): VersionedParcelable? {
            // Only ParcelImpl wrappers carry a versioned parcel; any other Parcelable is rejected
            // with IllegalArgumentException.
            return if (parcelable is ParcelImpl) {
                parcelable.getVersionedParcel<VersionedParcelable>()
            } else {
                throw IllegalArgumentException("Invalid parcel")
            }
        }

        /**
         * Returns a date format.
         */
        @JvmStatic
        fun getDateFormat(): java.text.DateFormat {
            if (dateFormat == null) {
                // Long style with English month names, regardless of the device locale.
                dateFormat = DateFormat.getDateInstance(
                    DateFormat.LONG, Locale.ENGLISH
                )
            }
            return dateFormat!!
        }

        /** The time as relative text ("5 minutes ago", with a preposition when asked). */
        @JvmStatic
        fun formatRelative(time: Long, context: Context, withPreposition: Boolean): CharSequence {
            // Delegates to the platform DateUtils, which measures the span from the current time.
            return android.text.format.DateUtils.getRelativeTimeSpanString(context, time, withPreposition)
        }

        @JvmStatic
        fun getDrawable(context: Context?, resourceId: Int): Drawable? {
            // A null context throws NullPointerException here instead of reaching
            // AppCompatResources.
            return AppCompatResources.getDrawable(context!!, resourceId)
        }

        @JvmStatic
        fun loadEmojiConsistencySet(): Set<*> {
            return try {
                // The class and method are looked up by name at run time, so on platforms without
                // them the exception falls into the catch below and an empty set is returned.
                val instance = Class.forName("android.text.EmojiConsistency").getMethod(
                    "getEmojiConsistencySet"
                ).invoke(null)
                // A null result from the static call also yields the empty set.
                if (instance == null) {
                    Collections.EMPTY_SET
                } else {
                    val uncheckedSet: Set<Any> = instance as Set<Any>
                    // Every element must be an IntArray; a single element of another type makes
                    // the whole result empty, so callers get either all int arrays or nothing.
                    for (s: Any in uncheckedSet) {
                        if (s !is IntArray) {
                            return Collections.EMPTY_SET
                        }
                    }
                    uncheckedSet
                }
            } catch (e: Throwable) {
                // Catches every Throwable, including missing classes, reflection failures and a
                // non-Set result failing the cast.
                Collections.EMPTY_SET
            }
        }

        @JvmStatic
        fun isWifiConnected(context: Context): Boolean {
            if (connectivityManager == null) {
                // Cached in the shared field, so later calls ignore their context argument.
                connectivityManager = context.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager?
            }
            // If the service lookup returned null, the Wi-Fi info stays null and the method
            // reports false rather than throwing.
            val networkInfo = if (connectivityManager != null) connectivityManager!!.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI
            ) else null
            return networkInfo != null && networkInfo.isConnected
        }

        /**
         * Checks whether the active network is connected and stores the result in [networkConnected].
         */
        @JvmStatic
        fun updateNetworkConnected(context: Context): Boolean {
            System.currentTimeMillis()
            if (connectivityManager == null) {
                // Same lazy lookup as isWifiConnected; whichever runs first fills the shared
                // field.
                connectivityManager = context.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager?
            }
            // Unlike isWifiConnected, a null manager is not tolerated here, and the !! throws
            // NullPointerException.
            val info = connectivityManager!!.activeNetworkInfo
            // No active network counts as disconnected; the result is written to the shared field
            // before being returned.
            networkConnected = info != null && info.isConnected
            return networkConnected
        }

        /**
         * Interleaves two strings.
         *
         * @param a The first string
         * @param b The second string
         * @return The interleaved string
         * @throws IllegalArgumentException unless the first string is as long as the second or one longer
         */
        @JvmStatic
        fun interleave(a: String, b: String): String {
            // The first string must be as long as the second or one longer; anything else throws
            // IllegalArgumentException.
            require(a.length - b.length in 0..1) { "Invalid input received" }
            val sb = StringBuilder(a.length + b.length)
            // Takes one character from each string per position, so "ace" and "bd" give "abcde".
            for (i in a.indices) {
                sb.append(a[i])
                // False only at the last position, when the first string is the longer one.
                if (b.length > i) {
                    sb.append(b[i])
                }
            }
            return sb.toString()
        }

        /**
         * Reads the given number of bytes from the given stream.
         *
         * @param byteCount the number of bytes to read.
         * @param byteStream the stream to be read.
         * @return The array of read data.
         */
        @JvmStatic
        fun readFully(byteCount: Int, byteStream: InputStream): ByteArray {
            // A byteCount of 0 returns an empty array without reading; a negative count fails when
            // the array is allocated.
            val byteArray = ByteArray(byteCount)
            var bytesRead = 0
            while (bytesRead < byteCount) {
                val currentBytesRead: Int =
                    byteStream.read(byteArray, bytesRead, byteCount - bytesRead)
                // read returns -1 at end of stream, which fails here with IllegalStateException
                // instead of looping forever.
                check(currentBytesRead >= 0) { "Not enough bytes to read: $byteCount" }
                bytesRead += currentBytesRead
            }
            return byteArray
        }

        /**
         * Inflate the given bytes.
         *
         * @param byteStream  the stream from which to read the zipped content.
         * @param deflatedLen the compressed length of the string to be read.
         * @param inflatedLen the inflated length of the string to be read.
         * @return the inflated content.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun inflateStream(
            byteStream: FileInputStream, deflatedLen: Int, inflatedLen: Int
        ): ByteArray {
            val inflater = Inflater()
            return try {
                // Sized to exactly inflatedLen, so the caller must know the uncompressed size in
                // advance.
                val inflated = ByteArray(inflatedLen)
                val buffer = ByteArray(2048)
                var totalInflated = 0
                var totalBytesRead = 0
                // Stops once the compressed data ends, a preset dictionary is required, or
                // deflatedLen bytes have been consumed.
                while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < deflatedLen) {
                    // Each pass reads up to 2048 bytes without capping at deflatedLen, so any
                    // bytes after the compressed data are counted and make the length check below
                    // fail.
                    val inputLen = byteStream.read(buffer)
                    check(inputLen >= 0) {
                        "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $deflatedLen bytes"
                    }
                    totalBytesRead += inputLen
                    // Each chunk is handed to the inflater, which writes into the unused tail of
                    // inflated; a full output array yields 0 new bytes.
                    inflater.setInput(buffer, 0, inputLen)
                    try {
                        totalInflated += inflater.inflate(
                            inflated,
                            totalInflated,
                            inflatedLen - totalInflated
                        )
                    } catch (e: DataFormatException) {
                        // Corrupt input surfaces as IllegalStateException carrying the original
                        // message.
                        throw IllegalStateException(e.message)
                    }
                }
                // The stream must supply exactly deflatedLen bytes; ending early is caught by the
                // read check above, and overrunning is caught here.
                check(totalBytesRead == deflatedLen) {
                    "Didn't read enough bytes during decompression." +
                            " expected=$deflatedLen actual=$totalBytesRead"
                }
                // Fails when inflatedLen is too small to hold the whole output, since the inflater
                // then cannot reach the end of the data.
                check(inflater.finished()) { "Inflater did not finish" }
                inflated
            } finally {
                // Releases the inflater's native memory on success and on every thrown exception.
                inflater.end()
            }

        }

        @JvmStatic
        fun readLittleEndianLong(numBytes: Int, byteStream: InputStream): Long {
            // Each byte lands in its own 8 bits only when numBytes is at most 8, the width of a
            // Long.
            val buffer = readFully(numBytes, byteStream)
            var value: Long = 0
            for (i in 0 until numBytes) {
                // Parsed as ((byte and 0xff) shl 8*i); the mask stops sign extension, so byte -1
                // adds 255, and bytes 0x34, 0x12 give 0x1234.
                value += buffer[i].toLong() and 0xffL shl 8 * i
            }
            return value
        }

        @JvmStatic
        fun formatDateTime(date: Long, context: Context, showTime: Boolean): String {
            // tmp holds the given epoch milliseconds, so both formatters see the same instant.
            val tmp = Date()
            tmp.time = date
            // The date part uses the cached English long format; with showTime, a single space and
            // the device-style time follow.
            return (getDateFormat().format(tmp)
                    + if (showTime) " " + getTimeFormat(context).format(tmp) else "")
        }

        /**
         * Writes a flat JSON object whose values are strings or null; key order follows HashMap
         * iteration, which is neither sorted nor insertion order.
         */
        @JvmStatic
        fun appendJsonMap(builder: StringBuilder, properties: HashMap<String, String?>) {
            builder.append("{")
            var isFirst = true
            for (key in properties.keys) {
                // A comma goes before every entry except the first, so an empty map yields {}.
                if (!isFirst) {
                    builder.append(",")
                }
                val value = properties[key]
                builder.append("\"")
                appendJsonEscaped(builder, key)
                builder.append("\":")
                // A null value becomes the bare literal null, so keys a to "1" and b to null write
                // "a":"1" and "b":null.
                if (value == null) {
                    builder.append("null")
                } else {
                    builder.append("\"")
                    appendJsonEscaped(builder, value)
                    builder.append("\"")
                }
                isFirst = false
            }
            builder.append("}")
        }

        private fun appendJsonEscaped(builder: StringBuilder, s: String) {
            for (c in s) {
                when (c) {
                    '"' -> builder.append("\\\"")
                    '\\' -> builder.append("\\\\")
                    '\n' -> builder.append("\\n")
                    '\r' -> builder.append("\\r")
                    '\t' -> builder.append("\\t")
                    else -> if (c < ' ') {
                        builder.append(String.format(Locale.ROOT, "\\u%04x", c.code))
                    } else {
                        builder.append(c)
                    }
                }
            }
        }

        private fun getTimeFormat(context: Context?): java.text.DateFormat {
            if (timeFormat == null) {
                // Follows the device's 12- or 24-hour setting as seen through the first context
                // passed in; later setting changes and other contexts are not picked up.
                timeFormat = android.text.format.DateFormat.getTimeFormat(context)
            }
            return timeFormat!!
        }

        @JvmStatic
        fun writeLittleEndian(out: ByteArrayOutputStream, value: Long, numBytes: Int) {
            // Bytes of value beyond numBytes are dropped.
            val buffer = ByteArray(numBytes)
            for (i in 0 until numBytes) {
                // Parsed as ((value shr 8*i) and 0xff), so byte i holds bits 8i to 8i+7; 0x1234
                // with numBytes 2 gives 0x34, 0x12, the order readLittleEndianLong reads back.
                buffer[i] = (value shr 8 * i and 0xffL).toByte()
            }
            out.write(buffer)
        }

        @JvmStatic
        fun writeShort(out: ByteArrayOutputStream, value: Int) {
            // Only the low 16 bits survive, so 0x12345 is written as 0x45, 0x23.
            writeLittleEndian(out, value.toLong(), 2)
        }
    }
}
