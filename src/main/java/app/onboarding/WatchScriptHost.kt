/*
 * Serves a weather settings row, a help shortcut, a watch face refresh and script setup, all using
 * the context given at construction. The formatter builds the row text, invoke opens a fixed help
 * topic, and onRefresh pushes a full watch face update. initScript builds a sealed scripting scope
 * that layers the custom-element init script over the shared global scope.
 */
package app.onboarding

import app.settings2.WeatherSettingsPage
import app.ui.items.VoidSetting
import app.ui.items.Setting
import app.dialog.DialogBuilder
import watchface.WatchFaceUpdater
import app.forecast.RefreshListener
import app.scripting.BuiltinFunctions
import app.scripting.DataItem
import android.content.Context
import com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor
import com.mitazo.wristwear.pujiewatchlib.helpers.HelpIntentUtils
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

class WatchScriptHost(context: Context) : Setting.Formatter<VoidSetting>,
    DialogBuilder.Callback2,
    RefreshListener {

    val context: Context

    init {
        this.context = context
    }

    /**
     * The flag is accepted but unused; this behaves exactly like the one-argument constructor.
     */
    constructor(context: Context, flag: Boolean) : this(context)

    /**
     * Uses the stored context, not ctx. The summary is appended after two HTML line breaks only
     * when it is non-empty, with every " - " removed.
     */
    override fun format2(ctx: Context, setting: VoidSetting): String {
        var str: String = WeatherSettingsPage.getWeatherSummary(context)
        val sb = StringBuilder()
        sb.append("To display the weather on your watch, we need your location. Tap here to set your location.")
        if (!str.isEmpty())
            str = "<br/><br/>" + str.replace(" - ", "")
        sb.append(str)
        return sb.toString()
    }

    override fun invoke() {
        val key: String = HelpIntentUtils.getTopicKey(HelpIntentUtils.HelpTopic.NewTapActionState)
        HelpIntentUtils.open(context, key)
    }

    override fun onRefresh() {
        // All four flags are set to true on every refresh.
        WatchFaceUpdater.instance.update(context, true, true, true, true)
    }

    fun initScript(cx: org.mozilla.javascript.Context): Any {
        val environment = ScriptExecutor.instance
        // The new scope inherits the shared global scope's names through its prototype. A null
        // parent makes it a top-level scope, so its own definitions stay local.
        val global: Scriptable = cx.newObject(environment.getGlobalScope())
        global.prototype = environment.getGlobalScope()
        global.parentScope = null
        // Both namespaces must exist as empty objects before the init script runs, so the script
        // can add members to them.
        cx.evaluateString(global, DataItem.CUSTOM_NAMESPACE + " = {};", "customInit", 0, null)
        cx.evaluateString(global, DataItem.TASKER_NAMESPACE + " = {};", "taskerInit", 0, null)
        cx.evaluateString(global, DataItem.buildInitScript(context, BuiltinFunctions.allItems, DataItem.ScriptType.CustomElement), "initQuick", 0, null)
        (global as ScriptableObject).sealObject()
        return global
    }
}
