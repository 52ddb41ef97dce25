/*
 * Static helpers for lenient "%s" formatting, indented rendering and deep comparison of Rhino
 * script objects and arrays, and turning JSON objects and ZonedDateTime values into NativeObject
 * fields. computeRiseSet searches forward from a given time for the moment a body's altitude
 * crosses a target altitude, and stores the result in a script object. A family of Parcel writers
 * lays out each field as an int tag followed by its data; variable-length fields reserve a size
 * slot in writeHeader and fill it in finishWriteSize, so these two must always bracket the data
 * they describe. Weather helpers turn numeric or letter-prefixed codes into icon names, which
 * weatherIconForName resolves to drawables. Tutorial helpers build TutorialViewTarget instances
 * and theme them through styleTapTarget.
 */
package app.ads

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.BaseBundle
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import app.calendar.ThemeColors
import app.scripting.TaskerVariables
import app.cloud.card.TutorialViewTarget as TapTargetBuilder
import app.cloud.card.TutorialViewTarget
import app.ui.enums.TimeFormat
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.appbar.MaterialToolbar
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer
import com.mitazo.wristwear.pujiewatchlib.data.astronomy.EarthNotAllowedException
import com.mitazo.wristwear.pujiewatchlib.data.astronomy.InternalError
import com.mitazo.wristwear.pujiewatchlib.data.astronomy.InvalidBodyException
import app.astronomy.AltitudeSearch
import app.astronomy.AscentInfo
import app.astronomy.CelestialMath
import app.astronomy.EventType
import app.astronomy.JulianDate
import app.astronomy.ObserverPosition
import app.astronomy.CelestialBody as SunBody
import app.astronomy.CelestialMath as MathHelpers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.time.ZonedDateTime
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.GZIPOutputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.mozilla.javascript.Context
import org.mozilla.javascript.NativeArray
import org.mozilla.javascript.NativeFunction
import org.mozilla.javascript.NativeObject
import app.text.TextUtils2

class Designer {
    companion object {
        /**
         * Replaces each "%s" in the template, left to right, with the next argument's string form.
         * If there are fewer arguments than placeholders, the extra "%s" stay in the text: ("a %s
         * b %s", 1) gives "a 1 b %s". If there are more, the leftovers are appended in brackets:
         * ("x %s", 1, 2) gives "x 1 [2]". No other format specifiers are interpreted.
         */
        @JvmStatic
        fun format(template: String?, vararg args: Any?): String {
            // A null template becomes the text "null" through Kotlin's nullable toString, so a
            // null template never throws.
            val template = template.toString()
            // The vararg array is reused as the destination for the converted strings, so each
            // slot is overwritten in place with its string form before the template is scanned.
            @Suppress("UNCHECKED_CAST")
            val args = args as Array<Any?>
            // replace every argument by its string form, tolerating failing toString() calls
            for (index in args.indices) {
                val arg = args[index]
                if (arg == null) {
                    args[index] = "null"
                } else {
                    try {
                        args[index] = arg.toString()
                    } catch (e: Exception) {
                        // When an argument's toString throws, it is described by class name plus
                        // identity hash in hex. This value is logged and embedded as "<Name@1a2b
                        // threw ExceptionClass>", so one bad argument never aborts the whole
                        // message.
                        val objectToString =
                            arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        args[index] = "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            var i = 0
            // The capacity is only a size hint of about 16 characters per argument; StringBuilder
            // still grows if the real text is longer.
            val builder = StringBuilder(template.length + 16 * args.size)
            var templateStart = 0
            var i2 = 0
            // The loop ends at whichever comes first: all arguments are used, or indexOf finds no
            // further "%s" after templateStart. i2 holds the found position for the appends below.
            while (i < args.size && (template.indexOf("%s", templateStart).also { i2 = it } != -1)) {
                builder.append(template, templateStart, i2)
                builder.append(args[i])
                // Skips the two characters of the placeholder so the next search and the next
                // literal copy start just after it.
                templateStart = i2 + 2

                i++
            }
            // Copies whatever follows the last consumed placeholder, including any unused "%s",
            // unchanged.
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                // i is post-incremented so the first leftover is written without a leading comma
                // and the rest each get ", " in front.
                builder.append(" [")
                builder.append(args[i++])
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * Linear interpolation: t = 0 gives start, t = 1 gives end, and t = 0.25 between 0 and 8
         * gives 2. t is not clamped, so values outside 0..1 extrapolate beyond the ends.
         */
        @JvmStatic
        fun lerp(start: Float, end: Float, t: Float): Float {
            return t * end + (1 - t) * start
        }

        /**
         * Returns a JSON representation of the given array with the given indentation
         *
         * @param array The [org.mozilla.javascript.NativeArray] to convert
         * @param indent The indentation level
         *
         * @return An indented JSON representation of this array
         */
        @JvmStatic
        fun arrayToString(array: NativeArray?, indent: Int): String {
            // A null array yields the literal text "empty", not a JSON null, matching
            // objectToString.
            if (array == null) return "empty"

            // Each nesting level indents 4 spaces deeper. Nested objects and arrays are rendered
            // recursively with this deeper indent, while scalars are prefixed by the padding built
            // below.
            val localIndent = indent + 4

            val builder = StringBuilder()

            for (a in 0..<localIndent) {
                builder.append(" ")
            }

            val arrayBuilder = StringBuilder("[\n")

            // Elements are read with Rhino's get(index, start). NativeObject and NativeArray
            // values recurse; anything else is printed through toString, or as "null" when absent.
            for (i in 0..<array.size) {
                val obj = array.get(i, array)
                if (obj is NativeObject) {
                    arrayBuilder.append(objectToString(obj, localIndent))
                } else if (obj is NativeArray) {
                    arrayBuilder.append(arrayToString(obj, localIndent))
                } else {
                    if (obj != null) {
                        arrayBuilder.append(builder).append(obj.toString())
                    } else {
                        arrayBuilder.append(builder).append("null")
                    }
                }
                // A comma and newline go only between elements, never after the last, so an empty
                // array produces just the bracket framing.
                if (i < array.size - 1) {
                    arrayBuilder.append(",\n")
                }
            }

            arrayBuilder.append(builder).append("\n]")

            return arrayBuilder.toString()
        }

        /**
         * Returns a JSON representation of the given object with the given indentation
         *
         * @param obj The [org.mozilla.javascript.NativeObject] to convert
         * @param indent The indentation level
         *
         * @return An indented JSON representation of this object
         */
        @JvmStatic
        fun objectToString(obj: NativeObject?, indent: Int): String {
            // A null object yields "empty". Past an indent of 100 the method stops recursing and
            // returns a fixed message, which limits depth and cyclic references. Starting at 0
            // with +4 per level, the indents 0, 4, …, 100 render (26 levels), and the next one is
            // cut off.
            if (obj == null) return "empty"

            if (indent > 100) return "Object is too deep"

            val localIndent = indent + 4

            // kv is the padding for each key line (indent + 4 spaces); kv2 is the padding for the
            // braces (indent spaces), so keys sit one level inside their braces.
            val kv = StringBuilder()
            var i = 0
            for (h in 0..<localIndent) {
                kv.append(" ")
            }

            val kv2 = StringBuilder()
            for (j in 0..<indent) {
                kv2.append(" ")
            }

            val jsonObjectBuilder = StringBuilder("")

            jsonObjectBuilder.append(kv2).append("{\n")


            // Keys are visited in the order NativeObject.keys returns them. Each value goes
            // through the type chain below: function, object, array, string, then any other value
            // or null.
            for (key in obj.keys) {
                val ret = obj.get(key.toString(), obj)
                if (ret is NativeFunction) {
                    var funcStr: String
                    val cx = Context.enter()
                    try {
                        funcStr = cx.decompileFunction(ret, indent + 4 + 4)
                    } finally {
                        Context.exit()
                    }

                    if (funcStr.endsWith("\n")) {
                        funcStr = TextUtils2.trimChars(1, 0, funcStr)
                    }

                    jsonObjectBuilder.append(kv).append(key).append(" : ").append(funcStr)
                } else if (ret is NativeObject) {
                    val obj2 = ret
                    jsonObjectBuilder.append(kv).append(key).append(" : ")
                        .append(objectToString(obj2, localIndent))
                } else if (ret is NativeArray) {
                    val array = ret
                    jsonObjectBuilder.append(kv).append(key).append(" : ")
                        .append(arrayToString(array, localIndent))
                } else if (ret is String) {
                    // String values are the only ones wrapped in double quotes; numbers, booleans
                    // and other scalars are printed bare through toString.
                    jsonObjectBuilder.append(kv).append(key).append(" : \"").append(ret)
                        .append("\"")
                } else {
                    if (ret != null) {
                        jsonObjectBuilder.append(kv).append(key).append(" : ").append(ret.toString())
                    } else {
                        jsonObjectBuilder.append(kv).append(key).append(" : null")
                    }
                }
                // i counts processed keys so the separator is skipped after the final key, the
                // same rule arrayToString uses for elements.
                if (i < obj.keys.size - 1) {
                    jsonObjectBuilder.append(",\n")
                }
                i++
            }

            // Closes with a newline and the brace at the caller's indent, so nested output nests
            // cleanly inside the parent's key line.
            jsonObjectBuilder.append("\n").append(kv2).append("}")
            return jsonObjectBuilder.toString()
        }

        /**
         * Applies the app's tutorial styling to a target builder: surface background, opaque
         * primary-container outer circle, opaque primary target circle with tinting, and
         * on-primary-container text colors. Colors are resolved from theme attributes at call
         * time, so the result follows the activity's current theme.
         */
        @JvmStatic
        fun styleTapTarget(context: FragmentActivity, forSeekBar: TapTargetBuilder) {
            forSeekBar.backgroundColor(ThemeColors.resolveColor(context, R.attr.colorSurface))

            forSeekBar.outerCircleColor(
                ThemeColors.resolveColor(
                    context,
                    R.attr.colorPrimaryContainer
                )
            )
            forSeekBar.outerCircleAlpha(1f)

            forSeekBar.targetCircleColor(ThemeColors.resolveColor(context, R.attr.colorPrimary))
            forSeekBar.tintTarget(true)

            forSeekBar.titleTextColor(
                ThemeColors.resolveColor(
                    context,
                    R.attr.colorOnPrimaryContainer
                )
            )
            forSeekBar.targetCircleAlpha(1f)

            forSeekBar.titleTextSize(28)
            forSeekBar.descriptionTextSize(16)

            // The title uses the system sans-serif family. The description loads a font from the
            // app's assets; Typeface.createFromAsset throws if that asset is missing, so the file
            // must ship with the app.
            forSeekBar.titleTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
            forSeekBar.descriptionTypeface(
                Typeface.createFromAsset(
                    context.assets,
                    "apercu_medium_pro_asset.otf"
                )
            )

            forSeekBar.descriptionTextColor(
                ThemeColors.resolveColor(
                    context,
                    R.attr.colorOnPrimaryContainer
                )
            )
        }

        /**
         * Packs a field tag into one int: the field id in the low 16 bits and the size code in the
         * high 16 bits. For example, id 3 with code 4 gives 3 or 0x40000 = 0x00040003. Ids above
         * 0xFFFF would spill into the size code.
         */
        @JvmStatic
        fun writeTag(out: Parcel, fieldId: Int, fieldCode: Int) {
            out.writeInt(fieldId or (fieldCode shl 16))
        }

        /**
         * Writes a binder field framed by writeHeader and finishWriteSize. A null binder writes
         * nothing at all, so a reader must treat an absent field as null.
         */
        @JvmStatic
        fun writeBinder(parcel: Parcel, fieldId: Int, iBinder: IBinder?) {
            if (iBinder == null) {
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            parcel.writeStrongBinder(iBinder)
            finishWriteSize(offset, parcel)
        }

        /**
         * Fixed-size fields skip writeHeader and put their byte size straight into the tag (4
         * here). A boolean is stored as a full int, 1 or 0, and a null value leaves the field out
         * entirely.
         */
        @JvmStatic
        fun writeBooleanObject(out: Parcel, fieldId: Int, value: Boolean?) {
            if (value == null) return

            writeTag(out, fieldId, 4)
            out.writeInt(if (value) 1 else 0)
        }

        /**
         * Every "writeIfNull" variant behaves the same way. With a null value and the flag set, it
         * writes a tag with size code 0, so the field appears with no data. Without the flag,
         * nothing is written.
         */
        @JvmStatic
        fun writeBundle(parcel: Parcel, fieldId: Int, bundle: Bundle?, writeIfNull: Boolean) {
            if (bundle == null) {
                if (writeIfNull) {
                    writeTag(parcel, fieldId, 0)
                }
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            parcel.writeBundle(bundle)
            finishWriteSize(offset, parcel)
        }

        /**
         * Variable-length field: writeHeader reserves the size slot, Parcel.writeByteArray writes
         * its own length and bytes, and finishWriteSize records how many bytes that took.
         */
        @JvmStatic
        fun writeByteArray(
            parcel: Parcel,
            fieldId: Int,
            byteArray: ByteArray?,
            writeIfNull: Boolean
        ) {
            if (byteArray == null) {
                if (writeIfNull) {
                    writeTag(parcel, fieldId, 0)
                }
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            parcel.writeByteArray(byteArray)
            finishWriteSize(offset, parcel)
        }

        /**
         * 8 is the size code for the 8-byte double; a null value writes nothing.
         */
        @JvmStatic
        fun writeDoubleObject(out: Parcel, fieldId: Int, value: Double?) {
            if (value == null) return

            writeTag(out, fieldId, 8)
            out.writeDouble(value)
        }

        /**
         * Same framing as writeByteArray, with Parcel.writeFloatArray supplying its own element
         * count inside the framed data.
         */
        @JvmStatic
        fun writeFloatArray(
            parcel: Parcel,
            fieldId: Int,
            floatArray: FloatArray?,
            writeIfNull: Boolean
        ) {
            if (floatArray == null) {
                if (writeIfNull) {
                    writeTag(parcel, fieldId, 0)
                }
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            parcel.writeFloatArray(floatArray)
            finishWriteSize(offset, parcel)
        }

        /**
         * Floats use size code 4, matching the 4 bytes Parcel.writeFloat uses.
         */
        @JvmStatic
        fun writeFloatObject(parcel: Parcel, fieldId: Int, value: Float?) {
            if (value == null) return

            writeTag(parcel, fieldId, 4)
            parcel.writeFloat(value)
        }

        /**
         * Same framing as writeByteArray, with Parcel.writeIntArray supplying its own element
         * count inside the framed data.
         */
        @JvmStatic
        fun writeIntArray(
            parcel: Parcel,
            fieldId: Int,
            intArray: IntArray?,
            writeIfNull: Boolean
        ) {
            if (intArray == null) {
                if (writeIfNull) {
                    writeTag(parcel, fieldId, 0)
                }
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            parcel.writeIntArray(intArray)
            finishWriteSize(offset, parcel)
        }

        /**
         * Writes the element count and then each element as a 4-byte int inside one framed field.
         * A null list writes nothing, with no option for an empty marker.
         */
        @JvmStatic
        fun writeIntList(parcel: Parcel, fieldId: Int, intList: List<Int>?) {
            if (intList == null) {
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            val size = intList.size
            parcel.writeInt(size)
            for (i in 0..<size) {
                parcel.writeInt((intList.get(i)))
            }
            finishWriteSize(offset, parcel)
        }

        /**
         * Size code 4 for the 4-byte int; a null value leaves the field out.
         */
        @JvmStatic
        fun writeIntegerObject(parcel: Parcel, fieldId: Int, value: Int?) {
            if (value == null) return

            writeTag(parcel, fieldId, 4)
            parcel.writeInt(value)
        }

        /**
         * Delegates element encoding to Parcel.writeList, which stores each element with its own
         * type marker, inside one size-framed field.
         */
        @JvmStatic
        fun writeArrayList(parcel: Parcel, fieldId: Int, list: ArrayList<*>?) {
            if (list == null) {
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            parcel.writeList(list)
            finishWriteSize(offset, parcel)
        }

        /**
         * Same layout as writeIntList, but each element takes 8 bytes through writeLong.
         */
        @JvmStatic
        fun writeLongList(parcel: Parcel, fieldId: Int, longList: List<Long?>?) {
            if (longList == null) {
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            val size = longList.size
            parcel.writeInt(size)
            for (i in 0..<size) {
                parcel.writeLong((longList.get(i)!!))
            }
            finishWriteSize(offset, parcel)
        }

        /**
         * Size code 8 for the 8-byte long; a null value leaves the field out.
         */
        @JvmStatic
        fun writeLongObject(out: Parcel, fieldId: Int, value: Long?) {
            if (value == null) return

            writeTag(out, fieldId, 8)
            out.writeLong(value)
        }

        /**
         * The parcelable writes itself between writeHeader and finishWriteSize, so the size slot
         * covers exactly the bytes it produced. flags are passed through unchanged.
         */
        @JvmStatic
        fun writeParcelable(
            parcel: Parcel,
            fieldId: Int,
            parcelable: Parcelable?,
            flags: Int,
            writeIfNull: Boolean
        ) {
            if (parcelable == null) {
                if (writeIfNull) {
                    writeTag(parcel, fieldId, 0)
                }
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            parcelable.writeToParcel(parcel, flags)
            finishWriteSize(offset, parcel)
        }

        /**
         * Parcel.writeString writes its own length prefix inside the framed field, so the recorded
         * size counts both that prefix and the characters.
         */
        @JvmStatic
        fun writeString(parcel: Parcel, fieldId: Int, string: String?, writeIfNull: Boolean) {
            if (string == null) {
                if (writeIfNull) {
                    writeTag(parcel, fieldId, 0)
                }
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            parcel.writeString(string)
            finishWriteSize(offset, parcel)
        }

        /**
         * Same framing as writeString, with Parcel.writeStringArray writing the count and each
         * string; null elements are encoded by Parcel itself.
         */
        @JvmStatic
        fun writeStringArray(
            parcel: Parcel,
            fieldId: Int,
            stringArray: Array<String?>?,
            writeIfNull: Boolean
        ) {
            if (stringArray == null) {
                if (writeIfNull) {
                    writeTag(parcel, fieldId, 0)
                }
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            parcel.writeStringArray(stringArray)
            finishWriteSize(offset, parcel)
        }

        /**
         * Framed like writeArrayList, but through Parcel.writeStringList. A null list writes
         * nothing, with no option for an empty marker.
         */
        @JvmStatic
        fun writeStringList(parcel: Parcel, fieldId: Int, stringList: List<String?>?) {
            if (stringList == null) {
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            parcel.writeStringList(stringList)
            finishWriteSize(offset, parcel)
        }

        /**
         * Writes the element count, then for each element either a 0 for null or a size int
         * followed by the element's own data. The framing lets a reader skip an element without
         * parsing it, and the whole array is itself wrapped in one framed field.
         */
        @JvmStatic
        fun writeParcelableArray(
            parcel: Parcel,
            fieldId: Int,
            parcelableArray: Array<Parcelable?>?,
            flags: Int
        ) {
            if (parcelableArray == null) {
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            val length = parcelableArray.size
            parcel.writeInt(length)
            for (i in 0..<length) {
                val parcelable = parcelableArray[i]
                // A null element takes exactly one int (0); there is no size slot and no data
                // after it.
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    // presence flag, later overwritten with the size of the written data
                    val sizePos = parcel.dataPosition()
                    parcel.writeInt(1)
                    val startPos = parcel.dataPosition()
                    parcelable.writeToParcel(parcel, flags)
                    val endPos = parcel.dataPosition()

                    // Goes back to the placeholder, overwrites the 1 with the byte count of the
                    // element, then returns to the end. If an element wrote 12 bytes, the slot
                    // ends up as 12; the position must be restored or the next write would clobber
                    // data.
                    parcel.setDataPosition(sizePos)
                    parcel.writeInt(endPos - startPos)
                    parcel.setDataPosition(endPos)
                }
            }
            finishWriteSize(offset, parcel)
        }

        /**
         * Same per-element layout as writeParcelableArray, but it supports writeIfNull and takes
         * no flags parameter.
         */
        @JvmStatic
        fun writeParcelableList(
            parcel: Parcel,
            fieldId: Int,
            parcelableList: List<Parcelable?>?,
            writeIfNull: Boolean
        ) {
            if (parcelableList == null) {
                if (writeIfNull) {
                    writeTag(parcel, fieldId, 0)
                }
                return
            }
            val offset: Int = writeHeader(fieldId, parcel)
            val size = parcelableList.size
            parcel.writeInt(size)
            for (i in 0..<size) {
                val parcelable = parcelableList.get(i)
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    // presence flag, later overwritten with the size of the written data
                    val sizePos = parcel.dataPosition()
                    parcel.writeInt(1)
                    val startPos = parcel.dataPosition()
                    // Elements are always written with flags 0, whatever flags the enclosing
                    // parcelable was written with.
                    parcelable.writeToParcel(parcel, 0)
                    val endPos = parcel.dataPosition()

                    parcel.setDataPosition(sizePos)
                    parcel.writeInt(endPos - startPos)
                    parcel.setDataPosition(endPos)
                }
            }
            finishWriteSize(offset, parcel)
        }

        /**
         * Encodes a nullable Boolean as a tri-state byte: null becomes -1, true becomes 1, false
         * becomes 0. byteToBoolean reverses it.
         */
        @JvmStatic
        fun booleanToByte(value: Boolean?): Byte {
            return (if (value == null) -1 else if (value) 1 else 0).toByte()
        }

        /**
         * Maps an icon name to its drawable resource by exact, case-sensitive comparison. Null and
         * unknown names fall back to wi_na. Every name that weatherCodeToIcon and
         * openWeatherCodeToIcon return has an entry here, and their "unknown" result lands on
         * wi_na.
         */
        @JvmStatic
        fun weatherIconForName(iconies: String?): Int {
            if (iconies == null) return R.drawable.wi_na
            if (iconies == "wi_day_showers") return R.drawable.wi_day_showers
            if (iconies == "wi_night_fog") return R.drawable.wi_night_fog
            if (iconies == "wi_cloud") return R.drawable.wi_cloud
            if (iconies == "wi_sleet") return R.drawable.wi_sleet
            if (iconies == "wi_smoke") return R.drawable.wi_smoke
            if (iconies == "wi_tornado") return R.drawable.wi_tornado
            if (iconies == "wi_night_alt_showers") return R.drawable.wi_night_alt_showers
            if (iconies == "wi_strong_wind") return R.drawable.wi_strong_wind
            if (iconies == "wi_day_lightning") return R.drawable.wi_day_lightning
            if (iconies == "wi_hot") return R.drawable.wi_hot
            if (iconies == "wi_day_rain_mix") return R.drawable.wi_day_rain_mix
            if (iconies == "wi_day_sunny_overcast") return R.drawable.wi_day_sunny_overcast
            if (iconies == "wi_night_alt_thunderstorm") return R.drawable.wi_night_alt_thunderstorm
            if (iconies == "wi_day_hail") return R.drawable.wi_day_hail
            if (iconies == "wi_day_haze") return R.drawable.wi_day_haze
            if (iconies == "wi_day_rain") return R.drawable.wi_day_rain
            if (iconies == "wi_day_snow") return R.drawable.wi_day_snow
            if (iconies == "wi_night_alt_sprinkle") return R.drawable.wi_night_alt_sprinkle
            if (iconies == "wi_snowflake_cold") return R.drawable.wi_snowflake_cold
            if (iconies == "wi_night_alt_cloudy") return R.drawable.wi_night_alt_cloudy
            if (iconies == "wi_night_alt_hail") return R.drawable.wi_night_alt_hail
            if (iconies == "wi_night_alt_rain") return R.drawable.wi_night_alt_rain
            if (iconies == "wi_night_alt_snow") return R.drawable.wi_night_alt_snow
            if (iconies == "wi_night_alt_cloudy_gusts") return R.drawable.wi_night_alt_cloudy_gusts
            if (iconies == "wi_day_thunderstorm") return R.drawable.wi_day_thunderstorm
            // Two names have no drawable of their own and reuse a neighbour's: "wi_thunderstorm"
            // and "wi_day_snow_thunderstorm" both resolve to wi_day_thunderstorm.
            if (iconies == "wi_thunderstorm") return R.drawable.wi_day_thunderstorm
            if (iconies == "wi_day_snow_thunderstorm") return R.drawable.wi_day_thunderstorm
            if (iconies == "wi_night_alt_lightning") return R.drawable.wi_night_alt_lightning
            if (iconies == "wi_day_sleet") return R.drawable.wi_day_sleet
            if (iconies == "wi_day_sunny") return R.drawable.wi_day_sunny
            if (iconies == "wi_day_fog") return R.drawable.wi_day_fog
            if (iconies == "wi_night_alt_sleet") return R.drawable.wi_night_alt_sleet
            if (iconies == "wi_day_cloudy") return R.drawable.wi_day_cloudy
            if (iconies == "wi_day_cloudy_gusts") return R.drawable.wi_day_cloudy_gusts
            if (iconies == "wi_dust") return R.drawable.wi_dust
            if (iconies == "wi_rain") return R.drawable.wi_rain
            if (iconies == "wi_snow") return R.drawable.wi_snow
            if (iconies == "wi_night_alt_rain_mix") return R.drawable.wi_night_alt_rain_mix
            if (iconies == "wi_night_clear") return R.drawable.wi_night_clear
            if (iconies == "wi_hurricane") return R.drawable.wi_hurricane
            if (iconies == "wi_night_alt_storm_showers") return R.drawable.wi_night_alt_storm_showers
            if (iconies == "wi_day_storm_showers") return R.drawable.wi_day_storm_showers
            if (iconies == "wi_day_sprinkle") return R.drawable.wi_day_sprinkle
            return R.drawable.wi_na
        }

        /**
         * Turns a numeric weather code into an icon name for weatherIconForName. Only 1–15, 20–34
         * and 40–50 are mapped; any other code, such as 0, 16–19 or 35–39, returns null. For
         * example, 14 gives "wi_day_snow_thunderstorm", which weatherIconForName then resolves to
         * the wi_day_thunderstorm drawable.
         */
        @JvmStatic
        fun weatherCodeToIcon(code: Int): String? {
            when (code) {
                1 -> return "wi_day_sunny"
                2 -> return "wi_day_cloudy"
                3 -> return "wi_day_cloudy"
                4 -> return "wi_cloud"
                5 -> return "wi_day_rain_mix"
                6 -> return "wi_thunderstorm"
                7 -> return "wi_day_sunny_overcast"
                8 -> return "wi_day_snow"
                9 -> return "wi_day_rain_mix"
                10 -> return "wi_rain"
                11 -> return "wi_day_thunderstorm"
                12 -> return "wi_day_sleet"
                13 -> return "wi_snow"
                14 -> return "wi_day_snow_thunderstorm"
                15 -> return "wi_day_fog"
                20 -> return "wi_thunderstorm"
                21 -> return "wi_day_snow_thunderstorm"
                22 -> return "wi_thunderstorm"
                23 -> return "wi_thunderstorm"
                24 -> return "wi_thunderstorm"
                25 -> return "wi_thunderstorm"
                26 -> return "wi_thunderstorm"
                27 -> return "wi_thunderstorm"
                28 -> return "wi_day_snow_thunderstorm"
                29 -> return "wi_day_snow_thunderstorm"
                30 -> return "wi_thunderstorm"
                31 -> return "wi_thunderstorm"
                32 -> return "wi_thunderstorm"
                33 -> return "wi_day_snow_thunderstorm"
                34 -> return "wi_day_snow_thunderstorm"
                40 -> return "wi_day_rain"
                41 -> return "wi_day_rain_mix"
                42 -> return "wi_sleet"
                43 -> return "wi_sleet"
                44 -> return "wi_snow"
                45 -> return "wi_snow"
                46 -> return "wi_rain"
                47 -> return "wi_sleet"
                48 -> return "wi_sleet"
                49 -> return "wi_snow"
                50 -> return "wi_snow"
                else -> return null
            }
        }

        /**
         * Expects a "d" or "n" prefix followed by a three-digit code; the prefix picks the day or
         * night icon variant. For example, "n800" gives "wi_night_clear" and "d800" gives
         * "wi_day_sunny". Any other string, including an unprefixed code, returns "unknown", never
         * null.
         */
        @JvmStatic
        fun openWeatherCodeToIcon(owmCode: String): String {
            when (owmCode) {
                "d200" -> return "wi_day_thunderstorm"
                "d201" -> return "wi_day_thunderstorm"
                "d202" -> return "wi_day_thunderstorm"
                "d210" -> return "wi_day_lightning"
                "d211" -> return "wi_day_lightning"
                "d212" -> return "wi_day_lightning"
                "d221" -> return "wi_day_lightning"
                "d230" -> return "wi_day_thunderstorm"
                "d231" -> return "wi_day_thunderstorm"
                "d232" -> return "wi_day_thunderstorm"
                "d300" -> return "wi_day_sprinkle"
                "d301" -> return "wi_day_sprinkle"
                "d302" -> return "wi_day_rain"
                "d310" -> return "wi_day_rain"
                "d311" -> return "wi_day_rain"
                "d312" -> return "wi_day_rain"
                "d313" -> return "wi_day_rain"
                "d314" -> return "wi_day_rain"
                "d321" -> return "wi_day_sprinkle"
                "d500" -> return "wi_day_sprinkle"
                "d501" -> return "wi_day_rain"
                "d502" -> return "wi_day_rain"
                "d503" -> return "wi_day_rain"
                "d504" -> return "wi_day_rain"
                "d511" -> return "wi_day_rain_mix"
                "d520" -> return "wi_day_showers"
                "d521" -> return "wi_day_showers"
                "d522" -> return "wi_day_showers"
                "d531" -> return "wi_day_storm_showers"
                "d600" -> return "wi_day_snow"
                "d601" -> return "wi_day_sleet"
                "d602" -> return "wi_day_snow"
                "d611" -> return "wi_day_rain_mix"
                "d612" -> return "wi_day_rain_mix"
                "d615" -> return "wi_day_rain_mix"
                "d616" -> return "wi_day_rain_mix"
                "d620" -> return "wi_day_rain_mix"
                "d621" -> return "wi_day_snow"
                "d622" -> return "wi_day_snow"
                "d701" -> return "wi_day_fog"
                "d711" -> return "wi_smoke"
                "d721" -> return "wi_day_haze"
                "d731" -> return "wi_dust"
                "d741" -> return "wi_day_fog"
                "d761" -> return "wi_dust"
                "d762" -> return "wi_dust"
                "d781" -> return "wi_tornado"
                "d800" -> return "wi_day_sunny"
                "d801" -> return "wi_day_cloudy_gusts"
                "d802" -> return "wi_day_cloudy_gusts"
                "d803" -> return "wi_day_cloudy_gusts"
                "d804" -> return "wi_day_sunny_overcast"
                "d900" -> return "wi_tornado"
                "d902" -> return "wi_hurricane"
                "d903" -> return "wi_snowflake_cold"
                "d904" -> return "wi_hot"
                "d906" -> return "wi_day_hail"
                "d957" -> return "wi_strong_wind"
                "n200" -> return "wi_night_alt_thunderstorm"
                "n201" -> return "wi_night_alt_thunderstorm"
                "n202" -> return "wi_night_alt_thunderstorm"
                "n210" -> return "wi_night_alt_lightning"
                "n211" -> return "wi_night_alt_lightning"
                "n212" -> return "wi_night_alt_lightning"
                "n221" -> return "wi_night_alt_lightning"
                "n230" -> return "wi_night_alt_thunderstorm"
                "n231" -> return "wi_night_alt_thunderstorm"
                "n232" -> return "wi_night_alt_thunderstorm"
                "n300" -> return "wi_night_alt_sprinkle"
                "n301" -> return "wi_night_alt_sprinkle"
                "n302" -> return "wi_night_alt_rain"
                "n310" -> return "wi_night_alt_rain"
                "n311" -> return "wi_night_alt_rain"
                "n312" -> return "wi_night_alt_rain"
                "n313" -> return "wi_night_alt_rain"
                "n314" -> return "wi_night_alt_rain"
                "n321" -> return "wi_night_alt_sprinkle"
                "n500" -> return "wi_night_alt_sprinkle"
                "n501" -> return "wi_night_alt_rain"
                "n502" -> return "wi_night_alt_rain"
                "n503" -> return "wi_night_alt_rain"
                "n504" -> return "wi_night_alt_rain"
                "n511" -> return "wi_night_alt_rain_mix"
                "n520" -> return "wi_night_alt_showers"
                "n521" -> return "wi_night_alt_showers"
                "n522" -> return "wi_night_alt_showers"
                "n531" -> return "wi_night_alt_storm_showers"
                "n600" -> return "wi_night_alt_snow"
                "n601" -> return "wi_night_alt_sleet"
                "n602" -> return "wi_night_alt_snow"
                "n611" -> return "wi_night_alt_rain_mix"
                "n612" -> return "wi_night_alt_rain_mix"
                "n615" -> return "wi_night_alt_rain_mix"
                "n616" -> return "wi_night_alt_rain_mix"
                "n620" -> return "wi_night_alt_rain_mix"
                "n621" -> return "wi_night_alt_snow"
                "n622" -> return "wi_night_alt_snow"
                "n701" -> return "wi_night_alt_showers"
                "n711" -> return "wi_smoke"
                "n721" -> return "wi_day_haze"
                "n731" -> return "wi_dust"
                "n741" -> return "wi_night_fog"
                "n761" -> return "wi_dust"
                "n762" -> return "wi_dust"
                "n781" -> return "wi_tornado"
                "n800" -> return "wi_night_clear"
                "n801" -> return "wi_night_alt_cloudy_gusts"
                "n802" -> return "wi_night_alt_cloudy_gusts"
                "n803" -> return "wi_night_alt_cloudy_gusts"
                "n804" -> return "wi_night_alt_cloudy"
                "n900" -> return "wi_tornado"
                "n902" -> return "wi_hurricane"
                "n903" -> return "wi_snowflake_cold"
                "n904" -> return "wi_hot"
                "n906" -> return "wi_night_alt_hail"
                "n957" -> return "wi_strong_wind"
                else -> return "unknown"
            }
        }

        /**
         * Decodes the tri-state byte from booleanToByte: 0 gives false and 1 gives true. Every
         * other byte, including the -1 used for null, gives null.
         */
        @JvmStatic
        fun byteToBoolean(value: Byte): Boolean? {
            if (value.toInt() == 0) return false

            if (value.toInt() == 1) return true

            // Null or invalid value.
            return null
        }

        /**
         * Turns granularity values 0, 1 and 2 into their names. Any other value throws
         * IllegalArgumentException with no message.
         */
        @JvmStatic
        fun granularityName(value: Int): String {
            when (value) {
                0 -> return "GRANULARITY_PERMISSION_LEVEL"
                1 -> return "GRANULARITY_COARSE"
                2 -> return "GRANULARITY_FINE"
                else -> throw IllegalArgumentException()
            }
        }

        // Writes the size of the data written since `dataPos` into the 4 bytes that
        // writeHeader reserved just before that position.
        @JvmStatic
        fun finishWriteSize(dataPos: Int, out: Parcel) {
            // Example: writeHeader ends at position 8, so dataPos is 8. If the data ends at 20,
            // position 4 is overwritten with 12 and the cursor goes back to 20. Writing after this
            // call without a matching writeHeader would patch the wrong slot.
            val endPos = out.dataPosition()
            out.setDataPosition(dataPos - 4)
            val dataSize = endPos - dataPos
            out.writeInt(dataSize)
            out.setDataPosition(endPos)
        }

        // Writes the field header and reserves 4 bytes for the size of the data that follows;
        // returns the position at which the data begins.
        @JvmStatic
        fun writeHeader(fieldId: Int, out: Parcel): Int {
            // Setting all 16 high bits marks the tag as carrying a separate size int rather than a
            // size code. For field id 3 the tag written is 0xFFFF0003.
            out.writeInt(fieldId or 0xffff0000.toInt())

            // Reserve space for the size, filled in later by finishWriteSize
            out.writeInt(0)
            return out.dataPosition()
        }

        /**
         * Copies a JSON object into a new NativeObject key by key, converting nested JSON objects
         * recursively. Other values are stored as returned by JSONObject.get, so a JSON null is
         * stored as the JSONObject.NULL sentinel rather than a script null.
         */
        @JvmStatic
        fun jsonToNativeObject(jsonObject: JSONObject): NativeObject {
            val map = NativeObject()
            try {
                val keys: Iterator<*> = jsonObject.keys()
                while (keys.hasNext()) {
                    // Keys from JSONObject.keys are strings, so the cast and the later !! only
                    // satisfy the declared types.
                    val key = keys.next() as String?
                    if (jsonObject.get(key) is JSONObject) {
                        val json: JSONObject = (jsonObject.getJSONObject(key!!))
                        map.put(key, map, jsonToNativeObject(json))
                    } else if (jsonObject.get(key) is JSONArray) {
                        throw RuntimeException("Not yet implemented")
                    } else {
                        map.put(key!!, map, (jsonObject.get(key)))
                    }
                }
            } catch (e: JSONException) {
                // JSONException is checked in Java; wrapping it in RuntimeException lets callers
                // skip declaring it, so any JSON read failure surfaces as an unchecked exception.
                throw RuntimeException(e)
            }
            return map
        }

        /**
         * Finds the first rise or set, depending on which, of target after the instant at. The
         * result is stored under out[prefix] as a time object, or as false when none is found
         * within the window. The same instant is returned as a ZonedDateTime, or null. The steps
         * are: derive the target altitude from local air density at the observer's height, pick a
         * bound on how fast the altitude can change, then step forward in time, bracketing a
         * crossing and refining it.
         */
        @JvmStatic
        fun computeRiseSet(
            out: NativeObject,
            prefix: String,
            location: ObserverPosition,
            target: SunBody,
            which: EventType,
            at: ZonedDateTime,
            format: TimeFormat,
            locale: Locale?
        ): ZonedDateTime? {
            // The search runs in JulianDate time; .ut on these values is used below as a day count
            // for the two-day window.
            val startTime = JulianDate.fromZoned(at)
            // Observer height above the local ground is fixed at 0. With that, the square-root
            // term of targetAltitude is 0, leaving only the density term.
            val metersAboveGround = 0.0
            if (metersAboveGround.isInfinite() || metersAboveGround.isNaN()) {
                throw IllegalArgumentException("metersAboveGround = $metersAboveGround is not valid.")
            }
            // Only ordinals 9 and 10 get a nonzero radius, which is passed to AltitudeSearch; all
            // other bodies are treated as points.
            val bodyRadius = when (target.ordinal) {
                9 -> 0.0046504672612422675
                10 -> 1.1618480877914597e-05
                else -> 0.0
            }

            // atmospheric temperature and pressure at the observer's elevation
            val heightMeters = location.height - metersAboveGround
            // Heights outside -500 m to 100 km, or non-finite, throw before any atmosphere values
            // are computed.
            if (heightMeters.isInfinite() || heightMeters.isNaN() || heightMeters < -500.0 || heightMeters > 100000.0) {
                throw IllegalArgumentException("elevationMeters value is not valid: $heightMeters")
            }
            val temperature: Double
            val pressure: Double
            // Three height bands, each with its own temperature and pressure formula. At 0 m the
            // first band gives temperature 288.15 and pressure 101325, since the ratio is 1. At
            // 11000 m, temperature is 216.65 and pressure is close to 22632, which the second band
            // starts from, so the bands meet.
            if (heightMeters <= 11000.0) {
                temperature = 288.15 - 0.0065 * heightMeters
                pressure = Math.pow(288.15 / temperature, -5.25577) * 101325.0
            } else if (heightMeters <= 20000.0) {
                pressure = Math.exp((heightMeters - 11000.0) * -0.00015768832) * 22632.0
                temperature = 216.65
            } else {
                temperature = MathHelpers.scaleOffset(heightMeters, 20000.0, 0.001, 216.65)
                pressure = Math.pow(216.65 / temperature, 34.16319) * 5474.87
            }
            // The divisor equals 101325 / 288.15, so density is exactly 1.0 at sea level and
            // targetAltitude there is -0.5667. Density, and with it the size of that offset,
            // shrinks with height.
            val density = pressure / temperature / 351.63977095262885

            val latitude = location.latitude
            val latRadians = 0.017453292519943295 * latitude
            val sin = Math.sin(latRadians)
            val cos = Math.cos(latRadians)
            // Geocentric-style distance of the observer from latitude and height. It only feeds
            // the square-root term of targetAltitude, which is 0 while metersAboveGround is 0.
            val hypot = Math.hypot(cos, sin * 0.996647180302104)
            var maxDerivFactor = 1.0
            val inverseHypot = 1.0 / hypot
            val heightKm = heightMeters / 1000.0
            val radiusMeters = Math.hypot(
                (inverseHypot * 6378.1366 + heightKm) * cos,
                (0.9933056020041345 * inverseHypot * 6378.1366 + heightKm) * sin
            ) * 1000.0
            val refractionFactor = 1 - Math.pow(1.0 - heightMeters * 2.2956030372594032e-05, 3.256) * 0.175
            val targetAltitude = -(Math.sqrt(2 * refractionFactor * metersAboveGround / radiusMeters) /
                    refractionFactor * 57.29577951308232) - 0.5666666666666667 * density
            // Both guards throw IllegalArgumentException for non-finite values or values outside
            // -90 to 90, so the search never starts with an impossible altitude or latitude.
            if (targetAltitude.isInfinite() || targetAltitude.isNaN() || targetAltitude < -90.0 || targetAltitude > 90.0) {
                throw IllegalArgumentException("Target altitude is not valid: $targetAltitude")
            }
            if (latitude.isInfinite() || latitude.isNaN() || latitude < -90.0 || latitude > 90.0) {
                throw IllegalArgumentException("Invalid geographic latitude: $latitude")
            }
            val siderealOffset: Double
            // The target's ordinal selects two constants used below: siderealOffset, which adjusts
            // the turning rate, and maxDerivFactor, which scales the latitude-dependent term and
            // defaults to 1.0. Ordinal 2 throws EarthNotAllowedException. Ordinals 11, 12 and
            // anything above 20 throw InvalidBodyException.
            when (target.ordinal) {
                0 -> siderealOffset = -1.6
                1 -> {
                    siderealOffset = -0.8
                    maxDerivFactor = 0.6
                }
                2 -> throw EarthNotAllowedException()
                3 -> {
                    siderealOffset = -0.5
                    maxDerivFactor = 0.4
                }
                4, 5, 6, 7, 8 -> {
                    siderealOffset = -0.2
                    maxDerivFactor = 0.2
                }
                9 -> {
                    siderealOffset = 0.8
                    maxDerivFactor = 0.5
                }
                10 -> {
                    siderealOffset = 4.5
                    maxDerivFactor = 8.2
                }
                13, 14, 15, 16, 17, 18, 19, 20 -> {
                    siderealOffset = -0.008
                    maxDerivFactor = 0.008
                }
                else -> throw InvalidBodyException(target)
            }
            // rate is the absolute turning rate after the body's offset; for ordinal 0 it is
            // |360.9856 + 1.6| = 362.5856.
            val rate = Math.abs(360.98564540070413 - siderealOffset)
            val cosPart = Math.cos(latRadians) * rate
            // Upper bound on how fast the altitude can change, given to findAscent so it can rule
            // out a crossing between two samples. A bound that is too low could let a crossing be
            // missed between steps.
            val maxDerivAlt = Math.abs(Math.sin(latRadians) * maxDerivFactor) + cosPart

            // step forward in time until the altitude crosses the target, for at most two days
            val search = AltitudeSearch(target, which, location, bodyRadius, targetAltitude)
            // altBefore and timeBefore always describe the left end of the current step, so each
            // step only evaluates the right end.
            var altBefore = search.evaluate(startTime)
            var timeBefore = startTime
            var riseSet: JulianDate? = null
            while (true) {
                val timeAfter = timeBefore.addDays(CelestialMath.SEARCH_STEP)
                val altAfter = search.evaluate(timeAfter)
                // findAscent reports a bracket that holds a crossing, or null if none can exist
                // between the two samples given the rate bound.
                val ascent: AscentInfo? =
                    CelestialMath.findAscent(0, search, maxDerivAlt, timeBefore, timeAfter, altBefore, altAfter)
                // limit is the start time's ut; events more than 2.0 later than it count as not
                // found. With start 100.0, a crossing at 101.3 is kept and one at 102.4 is
                // dropped.
                val limit = startTime.ut
                if (ascent != null) {
                    riseSet = CelestialMath.search(ascent.start, ascent.end, search)
                    if (riseSet == null) {
                        // A bracket that findAscent reported but search cannot resolve is treated
                        // as an internal inconsistency and thrown, rather than reported as no
                        // event.
                        throw InternalError(
                            "Rise/set search failed after finding ascent: t1=$timeBefore, t2=$timeAfter, a1=$altBefore, a2=$altAfter"
                        )
                    }
                    // A crossing inside the window ends the loop with riseSet set. A crossing
                    // beyond it falls through to the reset below.
                    if (!(riseSet.ut > limit + 2.0)) {
                        break
                    }
                } else if (!(timeAfter.ut > limit + 2.0)) {
                    timeBefore = timeAfter
                    altBefore = altAfter
                    continue
                }
                // Reached both when a found crossing is past the window and when the stepping
                // passes the window, so either case reports no event.
                riseSet = null
                break
            }

            // The script sees either a time object, built without an offset field, or the boolean
            // false, never null.
            if (riseSet != null) {
                out.put(prefix, out, timeToObject(riseSet.toZonedDateTime(), false, format, locale))
            } else {
                out.put(prefix, out, false)
            }

            return riseSet?.toZonedDateTime()
        }

        /**
         * Creates a fresh NativeObject and fills it through putTimeFields.
         */
        @JvmStatic
        fun timeToObject(
            time: ZonedDateTime,
            includeOffset: Boolean,
            format: TimeFormat,
            locale: Locale?
        ): NativeObject {
            val o = NativeObject()
            putTimeFields(o, time, includeOffset, format, locale)
            return o
        }

        /**
         * Writes calendar, clock and formatted-time fields of time into o. The "hour" field
         * follows format: it is the 24-hour value for Hour24 and the 12-hour value otherwise. Text
         * fields come from TaskerVariables formatters with the given locale. The "offset" field is
         * added only when includeOffset is true.
         */
        @JvmStatic
        fun putTimeFields(
            o: NativeObject,
            time: ZonedDateTime,
            includeOffset: Boolean,
            format: TimeFormat,
            locale: Locale?
        ) {
            o.put("day", o, time.dayOfMonth)
            o.put("month", o, time.monthValue)
            o.put("year", o, time.year)
            // Only hours above 12 are reduced, so 15 gives hour12 3 and 12 stays 12.
            val aStatement = time.hour > 12
            val h: Int = if (aStatement) time.hour % 12 else time.hour
            val h24: Int = time.hour
            o.put("hour24", o, h24)
            o.put("hour12", o, h)
            o.put("hour", o, (if (format == TimeFormat.Hour24) h24 else h))
            o.put("minutes", o, time.minute)
            o.put("ampm", o, TaskerVariables.AM_PM.format(format, time, locale))
            // Whole minutes since the Unix epoch; integer division drops the seconds.
            o.put("unix_minutes", o, time.toEpochSecond() / 60)
            // The am/pm suffix is appended after a space only when the formatter returns non-empty
            // text, so a 24-hour format gives "HH:MM" alone.
            val ampm =
                TaskerVariables.AM_PM_CONDITIONAL_UPPER.format(format, time, locale)
            o.put(
                "time", o,
                (TaskerVariables.HOUR.format(format, time, locale) + ":" +
                        TaskerVariables.MINUTE.format(format, time, locale)
                        + (if (ampm.length > 0) (" " + ampm) else ""))
            )
            if (includeOffset) {
                val offsetMillis = (time.toInstant().toEpochMilli()
                        - System.currentTimeMillis())
                // Minutes from now until time, negative for past instants. Integer division
                // truncates toward zero, so 90,000 ms gives 1 and -90,000 ms gives -1.
                o.put("offset", o, (offsetMillis / 60000).toInt())
            }
        }

        /**
         * Deep equality of two script arrays. Both null counts as equal, and exactly one null does
         * not. Sizes must match. Nested objects and arrays compare recursively through
         * objectsEqual and arraysEqual; all other elements compare with equals.
         */
        @JvmStatic
        fun arraysEqual(a1: NativeArray?, a2: NativeArray?): Boolean {
            if (a1 == null && a2 != null) return false

            if (a2 == null && a1 != null) return false

            if (a1 == null) return true


            // The earlier null checks guarantee a2 is non-null here, so the !! cannot throw.
            if (a1.size != a2!!.size) {
                return false
            }

            for (i in 0..<a1.size) {
                val r1 = a1.get(i)
                val rn0 = a2.get(i)
                if (r1 is NativeObject && rn0 is NativeObject) {
                    if (!objectsEqual(r1, rn0)) {
                        return false
                    }
                } else if (r1 is NativeArray && rn0 is NativeArray) {
                    if (!arraysEqual(r1, rn0)) return false
                } else if (r1 != null && r1 != rn0) {
                    return false
                } else if (rn0 != null && rn0 != r1) {
                    return false
                }
            }

            return true
        }

        /**
         * Deep equality of two script objects, with the same null rules as arraysEqual. Key counts
         * must match and every key of o1 must exist in o2; values are then compared by the same
         * recursive rules. Key order does not matter.
         */
        @JvmStatic
        fun objectsEqual(o1: NativeObject?, o2: NativeObject?): Boolean {
            if (o1 == null && o2 != null) return false

            if (o2 == null && o1 != null) return false

            if (o1 == null) return true


            // Equal key counts plus every o1 key being present in o2 means the key sets are
            // identical, so o2 needs no reverse pass.
            if (o1.keys.size != o2!!.keys.size) {
                return false
            }

            for (key in o1.keys) {
                if (!o2.containsKey(key)) {
                    return false
                }

                val r1 = o1.get(key)
                val rn0 = o2.get(key)
                if (r1 is NativeObject && rn0 is NativeObject) {
                    if (!objectsEqual(r1, rn0)) return false
                } else if (r1 is NativeArray && rn0 is NativeArray) {
                    if (!arraysEqual(r1, rn0)) return false
                } else if (r1 != null && r1 != rn0) {
                    return false
                } else if (rn0 != null && rn0 != r1) {
                    return false
                }
            }

            return true
        }

        /**
         * Checks only the first count slots. Later slots may be null, and a count larger than the
         * array throws ArrayIndexOutOfBoundsException before any null is reported.
         */
        @JvmStatic
        fun checkElementsNotNull(count: Int, array: Array<Any?>) {
            for (index in 0..<count) {
                if (array[index] == null) {
                    throw NullPointerException("at index $index")
                }
            }
        }

        /**
         * Returns a limited to min..max. The min test runs first, so if min is greater than max, a
         * value below min returns min.
         */
        @JvmStatic
        fun clampInt(a: Int, min: Int, max: Int): Int {
            if (a < min) return min

            if (a > max) return max

            return a
        }

        /**
         * Same rule as clampInt for floats. NaN fails both comparisons and is returned unchanged.
         */
        @JvmStatic
        fun clampFloat(a: Float, min: Float, max: Float): Float {
            if (a < min) return min

            if (a > max) return max

            return a
        }

        /**
         * Euclidean distance computed in double through hypot and narrowed to Float; the order of
         * the two points does not affect the result.
         */
        @JvmStatic
        fun distance(x1: Float, y1: Float, x: Float, y: Float): Float {
            return Math.hypot((x - x1).toDouble(), (y - y1).toDouble()).toFloat()
        }

        /**
         * Returns -1, 0 or 1. Ordinary values compare numerically, and 0.0 and -0.0 count as
         * equal. The NaN branches below treat NaN as smaller than every number and equal to
         * another NaN: (NaN, 1.0) gives -1 and (1.0, NaN) gives 1.
         */
        @JvmStatic
        fun compareDoubles(
            firstDouble: Double,
            secondDouble: Double
        ): Int {
            if (firstDouble < secondDouble) {
                return -1
            }
            if (firstDouble > secondDouble) {
                return 1
            }
            if (firstDouble == secondDouble) {
                return 0
            }
            //
            // Deal with NaN intricacies.
            //
            if (!java.lang.Double.isNaN(secondDouble)) {
                return -1
            }
            if (!java.lang.Double.isNaN(firstDouble)) {
                return 1
            }
            return 0
        }

        /**
         * Throws an IllegalArgumentException if the provided expression is false.
         *
         * @param expression A boolean expression.
         */
        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Builds a target for forView with the given title and description text, then applies the
         * shared tutorial styling before returning it.
         */
        @JvmStatic
        fun createTapTarget(
            context: FragmentActivity,
            forView: View,
            visibilety: String,
            forSeekBar: String
        ): TapTargetBuilder {
            val builder: TapTargetBuilder = TapTargetBuilder(forView, visibilety, forSeekBar)
            styleTapTarget(context, builder)
            return builder
        }

        /**
         * Finds the toolbar's navigation button and wraps it in a styled tutorial target. Throws
         * when the toolbar is missing, when it has no navigation icon, or when no matching button
         * can be found.
         */
        @JvmStatic
        fun tapTargetForToolbar(
            context: FragmentActivity,
            description: String
        ): TutorialViewTarget? {
            // Any activity that is not a MitazoCustomizer gets null and no target.
            if (context is MitazoCustomizer) {
                val coreToolbar: MaterialToolbar = context.getToolbarView()
                    ?: throw IllegalArgumentException("Given null instance")
                // findViewsWithText can only locate a view by content description. If the
                // navigation button has none, a temporary label is set so the search has something
                // to match.
                var testViewInstance: CharSequence? = coreToolbar.getNavigationContentDescription()
                val hadNoContentDescription: Boolean = TextUtils.isEmpty(testViewInstance)
                if (hadNoContentDescription) {
                    testViewInstance = "taptarget-findme"
                }
                coreToolbar.setNavigationContentDescription(testViewInstance)
                val views = ArrayList<View>(1)
                coreToolbar.findViewsWithText(
                    views,
                    testViewInstance,
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION
                )
                // The temporary description is cleared only if this method set it, so an existing
                // description is left as it was.
                if (hadNoContentDescription) coreToolbar.setNavigationContentDescription(
                    null
                )
                val target: View
                if (views.size > 0) {
                    target = views.get(0)
                } else {
                    // Fallback when the text search finds nothing: scan the toolbar's direct
                    // children for an ImageButton whose drawable is the very same instance as the
                    // navigation icon, compared with ===.
                    val navIcon: Drawable = coreToolbar.getNavigationIcon()
                        ?: throw IllegalStateException("Toolbar does not have a navigation view set!")
                    var navImageView: View? = null
                    for (i in 0..<coreToolbar.getChildCount()) {
                        val child: View? = coreToolbar.getChildAt(i)
                        if ((child is ImageButton) && (child.getDrawable() === navIcon)) {
                            navImageView = child
                            break
                        }
                    }
                    target = navImageView
                        ?: throw IllegalStateException("Could not find navigation view for Toolbar!")
                }

                // The title text is fixed here; only the description comes from the caller. The
                // target is styled the same way as in createTapTarget.
                val res = TutorialViewTarget(target, "And last but not least", description)
                styleTapTarget(context, res)

                return res
            }

            return null
        }

    }
}
