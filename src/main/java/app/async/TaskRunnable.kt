package app.async

import activity.BackDispatcher
import activity.HostActivity
import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Typeface
import android.widget.Toast
import animation.AnimationEditor
import channels.ChannelSending
import channels.ProducerChannel
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ktx.`DatabaseKt$snapshots$1$listener$1`
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.QueryListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.google.firebase.storage.StorageTask
import com.google.firebase.storage.ktx.TaskState
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity
import com.mitazo.wristwear.pujieblack.libraries.LibraryListFragment
import com.mitazo.wristwear.pujieblack.settings.SettingsActivity
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer
import common.SwitchListener
import common.ValuePair
import core.PreferenceStore
import core.TaskQueue
import app.dialog.DialogBuilder
import app.dialog.ProgressDialogBuilder
import editor.PresetNameListener
import elements.ElementType
import app.shape.ElementTypes
import fonts.FontResources
import presets.PresetType
import presets.PresetTypes
import prompts.PromptView
import render.CanvasRenderer
import app.settings2.ResultCallback
import store.PresetStore
import tracing.TraceSection
import work.WorkScheduler
import workops.WorkCanceller
import java.util.UUID
import java.util.concurrent.Callable

// Runs one of several deferred actions, selected by kind, on the stored target and payload
class TaskRunnable(val kind: Int, val target: Any?, val payload: Any? ) :
	Runnable {

	/**
	 * Each branch casts target and payload to the types that kind expects; a mismatched pair
	 * throws ClassCastException at run time.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun run() {
		when (kind) {
			0 -> (target as ResultRelay.Listener).onResult(payload)
			1 -> (target as FontResources.FontLoadCallback).onLoaded(payload as Typeface)
			2 -> TraceSection("${target as String} invokeTask").use {
				(payload as () -> Unit).invoke()
			}
			3 -> run {
				val progress = TaskState.InProgress(payload as StorageTask<*>.SnapshotBase)
				ChannelSending.sendBlocking(target as ProducerChannel, progress)
			}
			4 -> run {
				val it = target as LibraryActivity
				// Without an adapter there are no fragments to filter, so the whole task returns
				// early.
				if (it.pagerAdapter == null)
					return

				for (i in 0 until it.binding.content.tabs.tabCount) {
					val fragment = it.pagerAdapter?.getFragment(i)
					if (fragment is LibraryListFragment) {
						val filter = fragment.getFilter()
						val query = payload as String
						// The scroll back to the top happens only when the query text actually
						// changed; an identical query just refreshes.
						val unchanged = query == filter.query
						filter.query = query
						fragment.refresh()
						if (!unchanged)
							fragment.recyclerView?.c0(0)
					}
				}
			}
			5 -> run {
				CrashlyticsCore.c(target as CrashlyticsCore, payload as Throwable)
			}
			6 -> run {
				val snapshot = payload as DataSnapshot
				`DatabaseKt$snapshots$1$listener$1`.a(target as ProducerChannel, snapshot)
			}
			7 -> run {
				FirebaseFirestore.a(target as FirebaseFirestore, payload as TaskCompletionSource<*>)
			}
			8 -> run {
				val client = target as FirestoreClient
				FirestoreClient.q(payload as List<*>, client)
			}
			9 -> run {
				FirestoreClient.o(target as FirestoreClient, payload as QueryListener)
			}
			10 -> run {
				(target as com.google.firebase.firestore.remote.f_2).a.unregisterReceiver(payload as com.google.firebase.firestore.remote.f_2.b_2)
			}
			11 -> run {
				val source = target as TaskCompletionSource<Any?>
				val callable = payload as Callable<*>
				try {
					source.setResult(callable.call())
				} catch (e: Exception) {
					source.setException(e)
					// The exception is stored in the completion source first, so waiters see it,
					// then rethrown to the executing thread.
					throw RuntimeException(e)
				}
			}
			12 -> run {
				FirebaseMessaging.n(target as FirebaseMessaging, payload as TaskCompletionSource<*>)
			}
			13 -> RolloutsStateSubscriptionsHandler.b(target as RolloutsStateSubscriber, payload as RolloutsState)
			14 -> (target as com.google.firebase.storage.m_2).c(payload)
			15 -> (target as HostActivity).addObserverForBackInvoker(payload as BackDispatcher)
			16 -> run {
				val item = target as ValuePair
				val f = item.target as CustomizerFragment
				val dialog = item.payload as ProgressDialogBuilder
				// If the progress dialog was already dismissed, the name prompt is not shown.
				if (dialog.isShowing().not())
					return

				dialog.dismissDialog()

				val preset = PresetStore.getInstance(f.context, true, null)
				DialogBuilder().setTitle(R.string.presets_save).setMessage("Please enter the name below")
					.setText(payload as String).setHint(f.resources.getString(R.string.presets_name))
					.setInputListener(PresetNameListener(f, 0)).setPositiveText(f.resources.getString(R.string.keywords_ok))
					.setNegativeText(f.resources.getString(R.string.keywords_cancel))
					.setResultCallback(SwitchListener(14, f, preset)).show(f.context)
			}
			17 -> run {
				val f = target as CustomizerFragment
				val e = PresetStore.getInstance(f.context, true, null)
				// The stored type is one-based, so a stored 1 reads index 0 of all; only a user
				// preset keeps its saved name.
				val preset = if (PresetTypes.all[PreferenceStore.instance.getUiPrefs(f.context).getInt("UISettings_SelectedPresetType", 1) - 1] != PresetType.UserPreset) ""
				else PreferenceStore.instance.getUiPrefs(f.context).getString("UISettings_SelectedPreset", "")!!
				val presetName2 = preset.ifEmpty {
					val dwatch = f.settings.isWidgetDesigner
					e.forceReload = true
					e.load(f.context, null)
					val header = if (dwatch) "Widget " else "Watch face "
					// Names start at count plus one; with 3 watch face presets and "Watch face 4"
					// taken, the result is "Watch face 5".
					var counter = (if (dwatch) e.widgetPresets else e.watchFacePresets).size + 1
					var def = header + counter
					while (e.containsName(def)) {
						counter++
						def = header + counter
					}
					def
				}
				val pair = payload as ValuePair
				if (f.activity != null)
					// The name dialog is shown on the UI thread through kind 16; with no activity
					// attached nothing is shown.
					f.activity!!.runOnUiThread(TaskRunnable(16, pair, presetName2))
			}
			18 -> run { // Launch settings
				val m_rResultLauncher = ResultCallback(target as MitazoCustomizer, 7)

				val ui = payload as MitazoCustomizer
				val settingsActivity = Intent(ui, SettingsActivity::class.java)
				ui.resultLauncher.launch(settingsActivity, m_rResultLauncher)
			}
			19 -> run { // Show toast
				Toast.makeText(target as Activity, payload as String, Toast.LENGTH_LONG).show()
			}
			20 -> run { // Describe the animation target and the current selection
				val bridge = (payload as AnimationEditor).target
				val frame = bridge.element
				val sampleTitle = if (frame.hasCustomPosition()) {
					val cell = frame.anchor
					var data = ""
					// Progress circles and indicator groups show no scale; other types show either
					// one scale or separate X and Y scales.
					if (cell.type != ElementType.ProgressCircle && cell.type != ElementType.IndicatorGroup) {
						if (ElementTypes.hasAxisScale(cell.type).not())
							data += "S: " + String.format("%.3f", frame.transform.scale)
						if (ElementTypes.hasAxisScale(cell.type))
							data += " SX: " + String.format("%.3f", frame.transform.scaleX)
						if (ElementTypes.hasAxisScale(cell.type))
							data += " | SY: " + String.format("%.3f", frame.transform.scaleY)
					}

					// The separator is added only when a scale part was written, so the text never
					// starts with " | ".
					if (data.isNotEmpty())
						data += " | "
					data += "X: " + String.format("%.3f", frame.transform.x)
					data += " | Y: " + String.format("%.3f", frame.transform.y)
					if (cell.type == ElementType.TickMark || cell.type == ElementType.ProgressCircle)
						data += " | R: " + String.format("%.3f", frame.transform.radius)

					data += " | R: " + String.format("%.3f", frame.transform.rotation)
					data
				} else {
					frame.elementName ?: ""
				}
				// An empty title adds no "Selected" line; otherwise it follows two HTML line
				// breaks.
				val r3 = sampleTitle.ifEmpty { null }?.let { "<br/><br/>Selected: $it" } ?: ""

				val b = "Set the custom position or the " + (if (bridge.isInteractive) "interactive element" else "ambient element") + " to which this element will animate" + r3
				(target as PromptView).setDescription(b)
			}
			21 -> run {
				val id = (payload as UUID).toString()
				WorkCanceller.cancel(target as WorkScheduler, id)
			}
			22 -> run {
				val it = target as CanvasRenderer
				// The canvas is passed only in interactive mode; otherwise null is passed.
				it.clearCanvas(if (it.interactive) payload as Canvas else null)
			}
			else -> {
				// Any unlisted kind treats target as a list of runnables run in order, then marks
				// the payload batch finished after all of them.
				for (runnable in target as ArrayList<Runnable>) {
					runnable.run()
				}
				(payload as TaskQueue.Batch).finish()
			}
		}
	}

	/**
	 * Shorthand for kind 2, which runs the callback inside a trace section labelled with the
	 * target.
	 */
	constructor(target: String, callback: () -> Unit) : this(2, target, callback)

}
