/*
 * Builds, once at class load, four fixed script items tagged [global], [frmt], [color] and [tmrs];
 * the last three carry JavaScript functions held as source strings. Each item is made with new
 * DataItem, given its tag, texts and flags, then filled by addFunction calls. Each call pairs a
 * function name, a display title, the source text and a DocBuilder holding description,
 * parameters, signatures and examples. Several sources call sibling members through this, so they
 * only work when invoked on the object that holds those siblings. The finished items are published
 * through two arrays and a list.
 */
package app.scripting;

import app.automation.AutomationValue;

import java.util.ArrayList;

public final class BuiltinFunctions {
    /**
     * Both categories use Integer.MAX_VALUE, the largest int, as their order, so in an ascending
     * ranking by that value (see SectionOrder) they come after the complication categories, which
     * use 0 to 2.
     */
    private static final DataItem.ItemCategory globalTags = new DataItem.ItemCategory("Global tags", Integer.MAX_VALUE);
    /**
     * Shared by the [frmt] and [color] items; [global] and [tmrs] use the global-tags category
     * instead.
     */
    private static final DataItem.ItemCategory utilityFunctions = new DataItem.ItemCategory("Utility functions", Integer.MAX_VALUE);

    /**
     * Holds globally defined variables and has no functions; it is the only item here with global
     * set to true.
     */
    public static final DataItem globalData;
    public static final DataItem formatFunctions;
    public static final DataItem colorFunctions;
    /**
     * Its functions return new timer and stopwatch objects, each with its own closed-over state.
     */
    public static final DataItem timerObjects;
    public static final DataItem[] topLevelItems;
    public static final DataItem[] formatAndColorItems;
    public static final ArrayList allItems;

    static {
        // setTag is the only setter used; the tag string is what scripts write to reach the item,
        // as in the examples [frmt].lzero(...) and [global].timer.
        globalData = new DataItem();
        globalData.setTag("[global]");
        globalData.title = "Global data";
        globalData.description = "Globally defined variables and methods";
        // Every item in this block starts from the empty object literal "{}" as its default value
        // and is marked non-cacheable, enabled and not editable.
        globalData.defaultValue = "{}";
        globalData.cacheable = false;
        globalData.enabled = true;
        globalData.category = globalTags;
        globalData.editable = false;
        globalData.global = true;
        globalData.dataSource = null;

        formatFunctions = new DataItem();
        formatFunctions.setTag("[frmt]");
        formatFunctions.title = "Formatting functions";
        formatFunctions.description = "Quick and easy available functions to format text";
        formatFunctions.defaultValue = "{}";
        formatFunctions.cacheable = false;
        formatFunctions.enabled = true;
        formatFunctions.category = utilityFunctions;
        formatFunctions.editable = false;
        formatFunctions.dataSource = null;

        // lzero converts its input with toString and left-pads it with '0' to nchars characters
        // via padStart, which never truncates: lzero(2, 2) gives "02", lzero(20, 2) gives "20" and
        // lzero(123, 2) stays "123".
        DataItem.DocBuilder leadingZeroDoc = new DataItem.DocBuilder();
        leadingZeroDoc.description = "Adds leading zero's to the input. Pads the input with leading zero's until the requested number of characters have been reached";
        leadingZeroDoc.addExample("[frmt].lzero(2, 2)", AutomationValue.ExampleType.String);
        leadingZeroDoc.addExample("[frmt].lzero(20, 2)", AutomationValue.ExampleType.String);
        leadingZeroDoc.addParameter("input", "Input to add leading zero's to. Can be a string or number");
        leadingZeroDoc.addParameter("nchars", "Number of characters to pad to");
        formatFunctions.addFunction(
            "lzero",
            "Leading zero's",
            "function(input, nchars) {\n" +
            "      return input.toString().padStart(nchars, '0');\n" +
            "}\n",
            leadingZeroDoc
        );

        // The defaults documented here mirror the object literal the function source falls back to
        // when options is missing.
        DataItem.DocBuilder formatMsDoc = new DataItem.DocBuilder();
        formatMsDoc.description = "Formats milliseconds (ms) to hh:mm:ss:ms.\n" +
                "Optional parameter <b>options</b>, controls which parts are included.\n" +
                "\n" +
                "(defaults to):\n" +
                "options =\n" +
                "{\n" +
                "    hh : false,\n" +
                "    mm : true,\n" +
                "    ss : true,\n" +
                "    ms : true,\n" +
                "    sep : ':'\n" +
                "}\n" +
                "\n" +
                "each option controls if that part is included.\n";
        // Trace with the defaults: milliseconds 1250632 % 1000 = 632, seconds floor(1250.632 % 60)
        // = 50, minutes floor(20.84 % 60) = 20, hours excluded, so the result is "20:50:632".
        formatMsDoc.addExample("[frmt].frmt_ms(1250632)", AutomationValue.ExampleType.String);
        // These options include the hour (0) and drop milliseconds, giving "00|||20|||50".
        formatMsDoc.addExample("[frmt].frmt_ms(1250632,\n" +
                "    {\n" +
                "        hh: true,\n" +
                "        mm: true,\n" +
                "        ss: true,\n" +
                "        ms: false,\n" +
                "        sep: '|||'\n" +
                "    }\n" +
                ")\n", AutomationValue.ExampleType.String);
        // Zero pads every default part, giving "00:00:000"; 1234 gives "00:01:234".
        formatMsDoc.addExample("[frmt].frmt_ms(0)", AutomationValue.ExampleType.String);
        formatMsDoc.addExample("[frmt].frmt_ms(1234)", AutomationValue.ExampleType.String);
        formatMsDoc.addParameter("ms", "Milliseconds");
        formatMsDoc.addParameter("options", "Defines which parts are included");
        // A missing options falls back to minutes, seconds and milliseconds joined by ':'. A
        // supplied object only gets sep filled in, so any part key it omits is falsy and that part
        // is left out: {hh: true} yields just the two-digit hour. The option keys differ from the
        // local names: options.mm selects minutes (m) and options.ms selects milliseconds (mm).
        // Hours wrap at 24 through % 24. Each part is padded with this.lzero, so the call must run
        // on the object holding lzero, as in [frmt].frmt_ms(...).
        formatFunctions.addFunction(
            "frmt_ms",
            "Format milliseconds",
            "function(ms, options) {\n" +
            "  if (!options) {\n" +
            "       options =\n" +
            "           {\n" +
            "              hh : false,\n" +
            "              mm : true,\n" +
            "              ss : true,\n" +
            "              ms : true,\n" +
            "              sep : ':'\n" +
            "           };\n" +
            "   }\n" +
            "\n" +
            "   if(!('sep' in options)) {\n" +
            "      options.sep = ':'\n" +
            "   }\n" +
            "\n" +
            "   var mm = Math.floor(ms % 1000);\n" +
            "   var s = Math.floor((ms/1000.0) % 60);\n" +
            "   var m = Math.floor((ms/60000.0) % 60);\n" +
            "   var h = Math.floor((ms/1000/3600) % 24);\n" +
            "   var arr = [];\n" +
            "   if (options.hh) {\n" +
            "       arr.push(this.lzero(h, 2));\n" +
            "   }\n" +
            "\n" +
            "   if (options.mm) {\n" +
            "       arr.push(this.lzero(m, 2));\n" +
            "   }\n" +
            "\n" +
            "   if (options.ss) {\n" +
            "     arr.push(this.lzero(s, 2));\n" +
            "   }\n" +
            "\n" +
            "   if (options.ms) {\n" +
            "     arr.push(this.lzero(mm, 3));\n" +
            "   }\n" +
            "\n" +
            "   return arr.join(options.sep);\n" +
            "}\n",
            formatMsDoc
        );

        // The color helpers only build plain objects; none converts or checks its arguments, which
        // are passed through as given.
        colorFunctions = new DataItem();
        colorFunctions.setTag("[color]");
        colorFunctions.title = "Color functions";
        colorFunctions.description = "Quick and easy available functions to create and manipulate colors";
        colorFunctions.defaultValue = "{}";
        colorFunctions.cacheable = false;
        colorFunctions.enabled = true;
        colorFunctions.category = utilityFunctions;
        colorFunctions.editable = false;
        colorFunctions.dataSource = null;

        DataItem.DocBuilder rgbDoc = new DataItem.DocBuilder();
        rgbDoc.description = "Returns a color formed of red (r), green (g) and blue (b). Where r, g & b are assumed be between 0 and 255.";
        rgbDoc.addExample("[color].rgb(255,0,0)", AutomationValue.ExampleType.Color);
        rgbDoc.addExample("[color].rgb(0, 255, 0)", AutomationValue.ExampleType.Color);
        rgbDoc.addParameter("r", "Red value");
        rgbDoc.addParameter("g", "Green value");
        rgbDoc.addParameter("b", "Blue value");
        // rgb returns {r, g, b} holding the arguments unchanged; the 0 to 255 range in the
        // description is not applied by this source.
        colorFunctions.addFunction(
                "rgb",
                "RGB color",
                "function(r, g, b) {\n" +
                "    return { r: r, g: g, b: b};\n" +
                "}\n",
                rgbDoc
        );

        DataItem.DocBuilder hslDoc = new DataItem.DocBuilder();
        hslDoc.description = "Returns a color formed by the hue (h, between 0 and 360), saturation (s, between 0 and 1) and lightness (l, between 0 and 1). ";
        hslDoc.addExample("[color].hsl(250,1,1)", AutomationValue.ExampleType.Color);
        hslDoc.addExample("[color].hsl(250, 0.5, 0.3)", AutomationValue.ExampleType.Color);
        hslDoc.addParameter("h", "Hue value");
        hslDoc.addParameter("s", "Saturation value");
        hslDoc.addParameter("l", "Lightness value");
        // Like rgb, hsl only wraps its arguments, so a color object carries either r/g/b or h/s/l
        // keys depending on which helper built it.
        colorFunctions.addFunction(
                "hsl",
                "HSL color",
                "function(h, s, l) {\n" +
                "    return { h: h, s: s, l: l};\n" +
                "}\n",
                hslDoc
        );

        DataItem.DocBuilder gradientColorDoc = new DataItem.DocBuilder();
        gradientColorDoc.description = "Returns a color which can be used as part of a gradient.";
        gradientColorDoc.addExample(
            "[color].lgrad(\n" +
            "    [\n" +
            "        [color].gcol(\"red\", 0 , 1),\n" +
            "        [color].gcol(\"yellow\", 1 , 1)\n" +
            "    ]\n" +
            ")"
        , AutomationValue.ExampleType.FullColor);
        gradientColorDoc.addParameter("color", "Color, can be a hexadecimal color, a named color, the return of [color].rgb or for instance 'rgb(255 0 0)'");
        gradientColorDoc.addParameter("pos", "Position of the color within the gradient, between 0 & 1");
        gradientColorDoc.addParameter("opacity", "Opacity value for the gradient color, between 0 & 1");
        // The source names its second argument position, but the returned key is pos, matching the
        // documented parameter name; color may be any of the documented forms, including an object
        // from rgb.
        colorFunctions.addFunction(
                "gcol",
                "Gradient color",
                "function(color, position, opacity) {\n" +
                "    return {\n" +
                "        color: color,\n" +
                "        pos: position,\n" +
                "        opacity: opacity\n" +
                "    }\n" +
                "}\n",
                gradientColorDoc
        );

        DataItem.DocBuilder gradientDoc = new DataItem.DocBuilder();
        gradientDoc.description = "Returns a gradient of type (linear, radial or sweep) with the colors in the colors array";
        gradientDoc.addExample(
            "[color].grad(\"linear\",\n" +
            "    [\n" +
            "        [color].gcol([color].rgb(255,0,0), 0 , 1),\n" +
            "        [color].gcol(\"#dd9191\", 1 , 1),\n" +
            "    ]\n" +
            ")\n"
        , AutomationValue.ExampleType.FullColor);
        gradientDoc.addParameter("type", "String type of the gradient, can be any of linear, radial, sweep");
        gradientDoc.addParameter("colors", "Array of colors");
        // grad is the shared builder: lgrad, rgrad and sgrad each call this.grad with a fixed type
        // string, so they too must be called on the [color] object.
        colorFunctions.addFunction(
                "grad",
                "Gradient",
                "function(type, colors) {\n" +
                "    return {\n" +
                "        type: type,\n" +
                "        colors: colors\n" +
                "    }\n" +
                "}\n",
                gradientDoc
        );

        DataItem.DocBuilder linearGradientDoc = new DataItem.DocBuilder();
        linearGradientDoc.description = "Returns a linear gradient with the colors in the colors array";
        linearGradientDoc.addExample(
            "[color].lgrad(\n" +
            "    [\n" +
            "        [color].gcol(\"#feecaf\", 0 , 1),\n" +
            "        [color].gcol(\"#19647d\", 0.5 , 1),\n" +
            "        [color].gcol(\"#dd9191\", 1 , 1),\n" +
            "    ]\n" +
            ")\n"
        , AutomationValue.ExampleType.FullColor);
        linearGradientDoc.addParameter("colors", "Array of colors");
        // lgrad([a, b]) returns {type: "linear", colors: [a, b]}.
        colorFunctions.addFunction(
                "lgrad",
                "Linear gradient",
                "function(colors) {\n" +
                "    return this.grad(\"linear\", colors);\n" +
                "}\n",
                linearGradientDoc
        );

        DataItem.DocBuilder radialGradientDoc = new DataItem.DocBuilder();
        radialGradientDoc.description = "Returns a radial gradient with the colors in the colors array";
        radialGradientDoc.addExample(
            "[color].rgrad(\n" +
            "    [\n" +
            "        [color].gcol(\"#feecaf\", 0 , 1),\n" +
            "        [color].gcol(\"#dd9191\", 1 , 1),\n" +
            "    ]\n" +
            ")\n"
        , AutomationValue.ExampleType.FullColor);
        radialGradientDoc.addParameter("colors", "Array of colors");
        // Same result shape with type "radial".
        colorFunctions.addFunction(
                "rgrad",
                "Radial gradient",
                "function(colors) {\n" +
                "    return this.grad(\"radial\", colors);\n" +
                "}\n",
                radialGradientDoc
        );

        DataItem.DocBuilder sweepGradientDoc = new DataItem.DocBuilder();
        sweepGradientDoc.description = "Returns a sweep gradient with the colors in the colors array";
        sweepGradientDoc.addExample(
            "[color].sgrad(\n" +
            "    [\n" +
            "        [color].gcol(\"#feecaf\", 0 , 1),\n" +
            "        [color].gcol(\"#dd9191\", 1 , 1),\n" +
            "    ]\n" +
            ")\n"
        , AutomationValue.ExampleType.FullColor);
        sweepGradientDoc.addParameter("colors", "Array of colors");
        // Same result shape with type "sweep".
        colorFunctions.addFunction(
                "sgrad",
                "Sweep gradient",
                "function(colors) {\n" +
                "    return this.grad(\"sweep\", colors);\n" +
                "}\n",
                sweepGradientDoc
        );

        // Uses the global-tags category like globalData, and is the only item here that sets
        // inlined, to false.
        timerObjects = new DataItem();
        timerObjects.setTag("[tmrs]");
        timerObjects.title = "Timer objects";
        timerObjects.description = "Quick and easy available objects for timers";
        timerObjects.defaultValue = "{}";
        timerObjects.cacheable = false;
        timerObjects.enabled = true;
        timerObjects.category = globalTags;
        timerObjects.editable = false;
        timerObjects.inlined = false;
        timerObjects.dataSource = null;

        DataItem.DocBuilder timerDoc = new DataItem.DocBuilder();
        timerDoc.description = "Returns a timer, which can be started and of which you can get the progress (between 0 & 1)";
        timerDoc.addSignature("start(duration)", "Starts the timer with the given duration in milliseconds");
        timerDoc.addSignature("start(duration, delay)", "Starts the timer with the given duration in milliseconds and with the given delay in milliseconds");
        timerDoc.addSignature("get()", "Returns the progress between 0 & 1");
        timerDoc.addExample(
            "[global].timer = [tmrs].getTimer();\n" +
            "\n" +
            "// start a timer which takes 2 seconds\n" +
            "// place this for instance in a tap action\n" +
            "[global].timer.start(2000)\n" +
            "\n" +
            "\n" +
            "// get the current progress between 0 & 1\n" +
            "// use this for instance in\n" +
            "// the automation of a layer\n" +
            "var progress = [global].timer.get();\n"
        , AutomationValue.ExampleType.Global);
        // state lives in the closure of one getTimer call, so each timer is independent. start
        // stores the duration and sets time to [unix_ms] plus delay, where delay ? delay : 0 turns
        // a missing or zero delay into 0. get returns (now - time) / duration clamped to 0..1:
        // start(2000, 500) at 10000 sets time 10500, so get at 11500 gives 0.5 and before 10500
        // gives 0. Before any start, time is 0 and duration 1000, so get returns 1 whenever
        // [unix_ms] exceeds 1000.
        timerObjects.addFunction(
                "getTimer",
                "Timer",
                "function() {\n" +
                "    var state = {\n" +
                "        time : 0,\n" +
                "        duration: 1000\n" +
                "    }\n" +
                "    return {\n" +
                "         start : function(duration) {\n" +
                "            this.start(duration, 0);\n" +
                "         },\n" +
                "         start : function(duration, delay) {\n" +
                "            state.duration = duration;\n" +
                "            state.time = [unix_ms] + (delay ? delay : 0);\n" +
                "         },\n" +
                "         get : function() {\n" +
                "             return Math.min(1, Math.max(0, ([unix_ms] - state.time) / state.duration));\n" +
                "         }\n" +
                "    };\n" +
                "}\n",
                timerDoc
        );

        // reset zeroes time and moves offset to the current [unix_ms], so a running stopwatch
        // keeps running from 0, and a stopped one stays at 0 until start recomputes offset. start
        // and stop call toggle only when the state would change, so repeating them has no effect.
        // get recomputes time only while running, so a stopped stopwatch keeps returning its
        // frozen value.
        DataItem.DocBuilder stopwatchDoc = new DataItem.DocBuilder();
        stopwatchDoc.description = "Returns a stopwatch, which can be started and stopped";
        stopwatchDoc.addSignature("start()", "Starts the stopwatch");
        stopwatchDoc.addSignature("stop()", "Stops the stopwatch");
        stopwatchDoc.addSignature("toggle()", "Toggles between started and stopped");
        stopwatchDoc.addSignature("reset()", "Resets the stopwatch");
        stopwatchDoc.addSignature("get()", "Returns the current time of the stopwatch in milliseconds");
        stopwatchDoc.addSignature("running()", "Returns if the stopwatch is running");
        stopwatchDoc.addExample(
            "[global].stopwatch = [tmrs].getStopwatch();\n" +
            "\n" +
            "// toggles the stopwatch between\n" +
            "// started and stopped\n" +
            "// place this for instance in a\n" +
            "// tap action\n" +
            "\n" +
            "[global].stopwatch.toggle()\n" +
            "\n" +
            "// get the time of the stopwatch in\n" +
            "// milliseconds (passed in the\n" +
            "// frmt_ms function).\n" +
            "// Use this for instance in a text layer\n" +
            "\n" +
            "var time = [frmt].frmt_ms(\n" +
            "     [global].stopwatch.get()\n" +
            ");\n"
        , AutomationValue.ExampleType.Global);
        // state.time holds elapsed milliseconds and offset holds the [unix_ms] value that counts
        // as zero. On starting, toggle sets offset = now - time so counting resumes from the
        // stored time; on stopping, time = now - offset freezes it. Trace: toggle at 5000 sets
        // offset 5000, get at 8000 returns 3000, toggle at 9000 freezes 4000, toggle at 20000 sets
        // offset 16000, and get at 21000 returns 5000.
        timerObjects.addFunction(
                "getStopwatch",
                "Stopwatch",
                "function() {\n" +
                "    var state = {\n" +
                "        time : 0,\n" +
                "        run: false,\n" +
                "        offset: 0\n" +
                "    }\n" +
                "    return {\n" +
                "        toggle : function() {\n" +
                "            state.run = !state.run;\n" +
                "            if (state.run) {\n" +
                "                state.offset = [unix_ms] - state.time;\n" +
                "            }\n" +
                "            state.time = [unix_ms] - state.offset;\n" +
                "        },\n" +
                "        start : function() {\n" +
                "            if (!state.run) {\n" +
                "                this.toggle();\n" +
                "            }\n" +
                "        },\n" +
                "        stop : function() {\n" +
                "            if (state.run) {\n" +
                "                this.toggle();\n" +
                "            }\n" +
                "        },\n" +
                "        reset : function() {\n" +
                "            state.time = 0;\n" +
                "            state.offset = [unix_ms];\n" +
                "        },\n" +
                "        get : function() {\n" +
                "            if (state.run) {\n" +
                "                state.time = [unix_ms] - state.offset;\n" +
                "            }\n" +
                "            return state.time;\n" +
                "        },\n" +
                "        running : function() {\n" +
                "            return state.run;\n" +
                "        }\n" +
                "    };\n" +
                "}\n",
                stopwatchDoc
        );

        // Built after every addFunction call in this block, so both arrays hold fully populated
        // items.
        topLevelItems = new DataItem[] {
            globalData,
            formatFunctions,
            colorFunctions,
            timerObjects
        };

        formatAndColorItems = new DataItem[] {
            formatFunctions,
            colorFunctions
        };

        // Raw-typed, mutable copy of topLevelItems: adding to or removing from it leaves both
        // arrays unchanged, but the DataItem instances are shared, so changing an item's fields
        // shows up everywhere.
        allItems = new ArrayList(java.util.Arrays.asList(topLevelItems));
    }
}
