/*
 * Runs a Tasker action by loading the runner class named in the intent bundle, creating it
 * reflectively and running it. If no runner can be made, an error result is reported.
 * DrawScale.finish is called first and again whenever the run fails.
 */
package com.fenvolia.taskerpluginlibrary.action

import android.content.Intent
import android.os.Bundle
import extensions.BaseSheetFragment
import output.PointerSlot
import services.BackgroundRenderer
import services.DrawScale

class IntentServiceAction : BackgroundRenderer("IntentServiceTaskerAction") {
    override fun onHandleIntent(intent: Intent) {
        // The bind flag is inverted. If it is true or the extras are missing, the result is false.
        // If the flag is false or absent, the result is true.
        val keepSelfAlive = intent.extras?.getBoolean("net.dinglisch.android.tasker.EXTRA_CAN_BIND_FIRE_SETTING", false)?.not() ?: false
        DrawScale.finish(this, keepSelfAlive = keepSelfAlive)

        val actionRunnerClass = BaseSheetFragment.getBundleNotNull(intent).getString("net.dinglisch.android.tasker.extras.ACTION_RUNNER_CLASS", null)
        // A failure to load or instantiate the class is printed and treated as no runner, which
        // leads to the error branch.
        val runnerClass = if (actionRunnerClass == null) null else try {
            Class.forName(actionRunnerClass)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }

        val runner = try {
            runnerClass?.newInstance() as TaskerPluginRunnerAction<*, *>?
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }

        val result = if (runner != null) {
            runner.runWithIntent(this, intent)
        } else {
            val outputBundle = Bundle().apply {
                putString("%err", 0.toString())
                putString(
                    "%errmsg",
                    "Couldn't get action runner from intent"
                )
            }
            PointerSlot.Reporter.sendResult(this, intent, 2, outputBundle)
            TaskerPluginRunnerAction.Result(false)
        }

        if (!result.success) {
            DrawScale.finish(this, keepSelfAlive = keepSelfAlive)
        }
    }
}
