/*
 * Gathers many small list, setting and dialog callbacks into one class, where the integer kind
 * picks the behavior for hooks that need more than one. Callers build an instance with a kind and
 * hand it to whichever SectionedList, setting or dialog hook they need. label and createView
 * branch on kind, while the equality, matching and formatting hooks ignore it. Most hooks cast
 * their untyped arguments to one expected type, so any other type throws ClassCastException. The
 * companion adds stateless helpers: fixed number-to-name tables that throw NullPointerException on
 * unknown codes, a linear scale, and concatenation into a caller's builder.
 */
package app.easing.ui

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.DialogBuilder
import app.dialog.MessageDialogBuilder2
import font.loader.Palette
import androidx.viewbinding.ViewBinding
import app.dialog.InputResultHandler
import app.scripting.DataItem
import app.calendar.ThemeColors
import app.ui.ActionBarItem
import app.ui.DetailPanelBinding
import app.ui.ElementListItemBinding
import app.common.SectionBinding as HeaderBinding
import app.ui.enums.BackgroundStyles
import app.ui.enums.CalendarEventsType
import app.wear.face.render.options.ScreenOnTime
import app.ui.enums.TextureStyles
import settings.BackPressFragment
import app.ui.items.EnumSetting
import app.ui.items.GenericSetting
import app.ui.items.IndexSetting
import app.ui.items.Setting
import app.ui3.SectionedList
import app.util.SharedHelpers
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.ui.main.ImportDialogHandler

/**
 * kind is fixed at construction and never reassigned, so one instance keeps the same behavior for
 * its whole lifetime.
 */
class Interpolation(val kind: Int) :
    SectionedList.ViewFactory<ViewBinding>,
    SectionedList.ItemComparator<Any?>,
    SectionedList.ItemMatcher,
    EnumSetting.Labeler,
    MessageDialogBuilder2.InputValidator,
    GenericSetting.Equality<Any?>,
    Setting.Formatter<Any?>,
    BackPressFragment.Formatter,
    DialogBuilder.Callback2,
    IndexSetting.IndexLabeler
{
    // Ignores the handler and always builds kind 19, which takes the shared else branches of label
    // and createView: ScreenOnTime labels and the hand-built detail panel view.
    constructor(handler: ImportDialogHandler) : this(19)

    // Both arguments are cast to Palette, so null or any other type throws; two palettes count as
    // equal when their names hold the same characters, whatever else differs.
    override fun equalTo(o: Any?, o1: Any?): Boolean {
        val first = o as Palette
        val second = o1 as Palette
        return first.name.contentEquals(second.name)
    }

    override fun label(e: Enum<*>): String {
        var s: String
        // Kind 9 labels calendar event ranges; every other kind treats the enum as a
        // ScreenOnTime, so passing a different enum type throws ClassCastException.
        when (kind) {
            9 -> {
                val type = e as CalendarEventsType
                val eventTypes = TextureStyles.textureValues
                val ordinal: Int = type.ordinal
                // Ordinal 0 maps to Today, 1 to the next 24 hours and 2 to the next 12 hours; any
                // later ordinal gets an empty label.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) s = "" else s = "Upcoming 12 hours"
                    } else {
                        s = "Upcoming 24 hours"
                    }
                } else {
                    s = "Today"
                }
            }
            else -> {
                val option = e as ScreenOnTime
                val ordinal: Int = option.ordinal
                var suffix: String
                // Ordinal 0 reads Default, and ordinals 1 to 5 give a suffix rising in steps of
                // five, so ordinal 3 yields "15 Seconds".
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    if (ordinal == 5) {
                                        suffix = "25"
                                    } else {
                                        suffix = ""
                                    }
                                } else {
                                    suffix = "20"
                                }
                            } else {
                                suffix = "15"
                            }
                        } else {
                            suffix = "10"
                        }
                    } else {
                        suffix = "5"
                    }
                    s = "$suffix Seconds"
                } else {
                    s = "Default"
                }
            }
        }
        return s
    }

    // Delegates to MultiCallbackHandler.appendInt with an empty prefix and the raw index, so no
    // offset is applied here.
    override fun indexLabel(index: Int): String {
        return MultiCallbackHandler.appendInt("", index)
    }

    // Returns the same prompt for every setting; the cast only makes a non-GenericSetting argument
    // throw ClassCastException.
    override fun format2(context: Context?, o: Any?): String {
        val setting = o as GenericSetting<*>
        return "Tap to pick a different image"
    }

    override fun validate(callback: InputResultHandler, string: String?) {
        // A name is accepted when it is non-null and has at least one character, so
        // whitespace-only input passes; kind 20 and every other kind use the same rule and
        // message.
        when (kind) {
            20 -> if (string != null && !string.isEmpty()) callback.confirm() else callback.showError("Please enter a name")
            else -> if (string != null && !string.isEmpty()) callback.confirm() else callback.showError("Please enter a name")
        }
    }

    // Kind 0 yields a compact list row; every other kind gets the detail panel binding, which is
    // assembled by hand below.
    override fun createView(inflater: LayoutInflater): ViewBinding {
        when (kind) {
            0 -> {
                // The row's description text is hidden, and the root takes the card elevation
                // level from ThemeColors.
                val binding = ElementListItemBinding.inflate(inflater)
                (binding.naming.description as TextView).visibility = View.GONE
                val level = ThemeColors.ElevationLevel.Card
                ThemeColors.applyElevation(binding.root, level)
                return binding
            }
            else -> {
                // Inflated with no parent, so the root's own layout params are not applied here;
                // the root must be a LinearLayout for the cast at the final return.
                val layout = inflater.inflate(R.layout.view_holder_function_description, null, false)

                // id of the view looked up last, reported when it is missing
                var missingId = R.id.header_examples
                val viewGroup = SharedHelpers.findViewByIdRecursive<View>(layout, R.id.header_examples)
                // The nested let chain goes deeper only while every lookup finds its view. Because
                // let is inline, the return in the innermost block returns from createView itself,
                // skipping the throw below.
                viewGroup?.let { examples ->
                    val headerExamples = HeaderBinding.bind(examples)
                    missingId = R.id.header_functions
                    val functions = SharedHelpers.findViewByIdRecursive<View>(layout, R.id.header_functions)
                    functions?.let { functionsView ->
                        val headerFunctions = HeaderBinding.bind(functionsView)
                        missingId = R.id.header_variables
                        val variables = SharedHelpers.findViewByIdRecursive<View>(layout, R.id.header_variables)
                        variables?.let { variablesView ->
                            val headerVariables = HeaderBinding.bind(variablesView)
                            missingId = R.id.layout_examples
                            // The as LinearLayout? and as TextView? casts let null through, but
                            // throw ClassCastException if a view is found with another type.
                            val layoutExamples = SharedHelpers.findViewByIdRecursive<View>(layout, R.id.layout_examples) as LinearLayout?
                            layoutExamples?.let { examplesLayout ->
                                missingId = R.id.layout_functions
                                val layoutFunctions = SharedHelpers.findViewByIdRecursive<View>(layout, R.id.layout_functions) as LinearLayout?
                                layoutFunctions?.let { functionsLayout ->
                                    missingId = R.id.layout_variables
                                    val layoutVariables = SharedHelpers.findViewByIdRecursive<View>(layout, R.id.layout_variables) as LinearLayout?
                                    layoutVariables?.let { variablesLayout ->
                                        missingId = R.id.naming
                                        val naming = SharedHelpers.findViewByIdRecursive<View>(layout, R.id.naming)
                                        naming?.let { namingView ->
                                            val b = ActionBarItem.bind(namingView)
                                            missingId = R.id.txt_function
                                            val textFunction = SharedHelpers.findViewByIdRecursive<View>(layout, R.id.txt_function) as TextView?
                                            textFunction?.let { functionText ->
                                                missingId = R.id.txt_tag
                                                val tagText = SharedHelpers.findViewByIdRecursive<View>(layout, R.id.txt_tag) as TextView?
                                                tagText?.let { tag ->
                                                    return DetailPanelBinding(layout as LinearLayout, headerExamples, headerFunctions, headerVariables, examplesLayout, functionsLayout, variablesLayout, b, functionText, tag)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached only when some lookup returned null. For example, if txt_tag is absent,
                // missingId was last set to R.id.txt_tag, so its full resource name appears in the
                // message.
                throw NullPointerException("Missing required view with ID: ${layout.resources.getResourceName(missingId)}")
            }
        }
    }

    // Does nothing; this dialog callback needs no action for any kind.
    override fun invoke() {
        return
    }

    override fun enumAt(position: Int): Enum<*> {
        // Positions are one-based relative to backgroundValues: position 1 gives the first entry,
        // while position 0 asks for index -1 and throws.
        return BackgroundStyles.backgroundValues[position - 1]
    }

    // Works like equalTo but for DataItem.ItemCategory: both arguments are cast, then matched by
    // the characters of their names.
    override fun areEquivalent(item: Any?, other: Any?): Boolean {
        val first = item as DataItem.ItemCategory
        val second = other as DataItem.ItemCategory
        return first.name.contentEquals(second.name)
    }

    // null is not a DataItem, so it gives false.
    override fun matches(item: Any?): Boolean {
        return item is DataItem
    }

    companion object {
        @JvmStatic
        fun aggregateName(kind: Int): String {
            when (kind) {
                1 -> {
                    return "duration"
                }
                2 -> {
                    return "avg"
                }
                3 -> {
                    return "min"
                }
                4 -> {
                    return "max"
                }
                5 -> {
                    return "total"
                }
                6 -> {
                    return "count"
                }
            }
            throw NullPointerException()
        }

        @JvmStatic
        fun scaleValue(any: Float, something2: Float, something3: Float, something4: Float): Float {
            return (any - something2) * something3 + something4
        }

        @JvmStatic
        fun concat3(s: String, s1: String, s2: String, builder: StringBuilder): String {
            builder.append(s)
            builder.append(s1)
            builder.append(s2)
            return builder.toString()
        }

        @JvmStatic
        fun concat2(s: String, s1: String, builder: StringBuilder): String {
            builder.append(s)
            builder.append(s1)
            return builder.toString()
        }

        @JvmStatic
        fun checkNotNullArg(instance: Int, message: String) {
            if(instance == 0) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun logError(tag: String, message: String, header: String) {
            Log.e(header, StringBuilder(tag).append(message).toString())
        }

        @JvmStatic
        fun colorName(i: Int): String {
            when (i) {
                1 -> return "BLACK"
                2 -> return "SILVER"
                3 -> return "GRAY"
                4 -> return "WHITE"
                5 -> return "MAROON"
                6 -> return "RED"
                7 -> return "PURPLE"
                8 -> return "FUCHSIA"
                9 -> return "GREEN"
                10 -> return "LIME"
                11 -> return "OLIVE"
                12 -> return "YELLOW"
                13 -> return "NAVY"
                14 -> return "BLUE"
                15 -> return "TEAL"
                16 -> return "AQUA"
                17 -> return "ORANGE"
                18 -> return "ALICEBLUE"
                19 -> return "ANTIQUEWHITE"
                20 -> return "AQUAMARINE"
                21 -> return "AZURE"
                22 -> return "BEIGE"
                23 -> return "BISQUE"
                24 -> return "BLANCHEDALMOND"
                25 -> return "BLUEVIOLET"
                26 -> return "BROWN"
                27 -> return "BURLYWOOD"
                28 -> return "CADETBLUE"
                29 -> return "CHARTREUSE"
                30 -> return "CHOCOLATE"
                31 -> return "CORAL"
                32 -> return "CORNFLOWERBLUE"
                33 -> return "CORNSILK"
                34 -> return "CRIMSON"
                35 -> return "CYAN"
                36 -> return "DARKBLUE"
                37 -> return "DARKCYAN"
                38 -> return "DARKGOLDENROD"
                39 -> return "DARKGRAY"
                40 -> return "DARKGREEN"
                41 -> return "DARKGREY"
                42 -> return "DARKKHAKI"
                43 -> return "DARKMAGENTA"
                44 -> return "DARKOLIVEGREEN"
                45 -> return "DARKORANGE"
                46 -> return "DARKORCHID"
                47 -> return "DARKRED"
                48 -> return "DARKSALMON"
                49 -> return "DARKSEAGREEN"
                50 -> return "DARKSLATEBLUE"
                51 -> return "DARKSLATEGRAY"
                52 -> return "DARKSLATEGREY"
                53 -> return "DARKTURQUOISE"
                54 -> return "DARKVIOLET"
                55 -> return "DEEPPINK"
                56 -> return "DEEPSKYBLUE"
                57 -> return "DIMGRAY"
                58 -> return "DIMGREY"
                59 -> return "DODGERBLUE"
                60 -> return "FIREBRICK"
                61 -> return "FLORALWHITE"
                62 -> return "FORESTGREEN"
                63 -> return "GAINSBORO"
                64 -> return "GHOSTWHITE"
                65 -> return "GOLD"
                66 -> return "GOLDENROD"
                67 -> return "GREENYELLOW"
                68 -> return "GREY"
                69 -> return "HONEYDEW"
                70 -> return "HOTPINK"
                71 -> return "INDIANRED"
                72 -> return "INDIGO"
                73 -> return "IVORY"
                74 -> return "KHAKI"
                75 -> return "LAVENDER"
                76 -> return "LAVENDERBLUSH"
                77 -> return "LAWNGREEN"
                78 -> return "LEMONCHIFFON"
                79 -> return "LIGHTBLUE"
                80 -> return "LIGHTCORAL"
                81 -> return "LIGHTCYAN"
                82 -> return "LIGHTGOLDENRODYELLOW"
                83 -> return "LIGHTGRAY"
                84 -> return "LIGHTGREEN"
                85 -> return "LIGHTGREY"
                86 -> return "LIGHTPINK"
                87 -> return "LIGHTSALMON"
                88 -> return "LIGHTSEAGREEN"
                89 -> return "LIGHTSKYBLUE"
                90 -> return "LIGHTSLATEGRAY"
                91 -> return "LIGHTSLATEGREY"
                92 -> return "LIGHTSTEELBLUE"
                93 -> return "LIGHTYELLOW"
                94 -> return "LIMEGREEN"
                95 -> return "LINEN"
                96 -> return "MAGENTA"
                97 -> return "MEDIUMAQUAMARINE"
                98 -> return "MEDIUMBLUE"
                99 -> return "MEDIUMORCHID"
                100 -> return "MEDIUMPURPLE"
                101 -> return "MEDIUMSEAGREEN"
                102 -> return "MEDIUMSLATEBLUE"
                103 -> return "MEDIUMSPRINGGREEN"
                104 -> return "MEDIUMTURQUOISE"
                105 -> return "MEDIUMVIOLETRED"
                106 -> return "MIDNIGHTBLUE"
                107 -> return "MINTCREAM"
                108 -> return "MISTYROSE"
                109 -> return "MOCCASIN"
                110 -> return "NAVAJOWHITE"
                111 -> return "OLDLACE"
                112 -> return "OLIVEDRAB"
                113 -> return "ORANGERED"
                114 -> return "ORCHID"
                115 -> return "PALEGOLDENROD"
                116 -> return "PALEGREEN"
                117 -> return "PALETURQUOISE"
                118 -> return "PALEVIOLETRED"
                119 -> return "PAPAYAWHIP"
                120 -> return "PEACHPUFF"
                121 -> return "PERU"
                122 -> return "PINK"
                123 -> return "PLUM"
                124 -> return "POWDERBLUE"
                125 -> return "ROSYBROWN"
                126 -> return "ROYALBLUE"
                127 -> return "SADDLEBROWN"
                128 -> return "SALMON"
                129 -> return "SANDYBROWN"
                130 -> return "SEAGREEN"
                131 -> return "SEASHELL"
                132 -> return "SIENNA"
                133 -> return "SKYBLUE"
                134 -> return "SLATEBLUE"
                135 -> return "SLATEGRAY"
                136 -> return "SLATEGREY"
                137 -> return "SNOW"
                138 -> return "SPRINGGREEN"
                139 -> return "STEELBLUE"
                140 -> return "TAN"
                141 -> return "THISTLE"
                142 -> return "TOMATO"
                143 -> return "TURQUOISE"
                144 -> return "VIOLET"
                145 -> return "WHEAT"
                146 -> return "WHITESMOKE"
                147 -> return "YELLOWGREEN"
                148 -> return "REBECCAPURPLE"
            }
            throw NullPointerException()
        }
    }
}
