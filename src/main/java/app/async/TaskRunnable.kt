/*
 * Runs one deferred action chosen by the integer kind, casting the stored target and payload to
 * whatever that branch needs. Branches cover a library search filter, completing a task source
 * from a callable, a preset-naming flow, launching settings, a toast, describing an animation
 * target, and clearing a watch face canvas. In the preset flow, kind 17 works out a default name
 * and then posts a new kind-16 instance to the UI thread. That instance dismisses the progress
 * dialog and asks the user to confirm the name.
 */
package app.async

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Typeface
import android.widget.Toast
import app.animation.AnimationEditor
import com.google.android.gms.tasks.TaskCompletionSource
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment
import com.mitazo.wristwear.pujieblack.settings.SettingsActivity
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer
import app.listeners.CallbackDispatcher3
import app.listeners.CallbackAdapter
import app.forecast.PrefsProvider
import app.preset.PresetManager
import app.ui.enums.AlignmentStyle
import app.dialog.MessageDialogBuilder2
import app.dialog.DialogBuilder
import app.dialog.ProgressDialogBuilder
import app.easing.ui.Interpolation
import app.shape.ElementType2
import app.shape.ElementTypes
import app.stepper.ChipSelector as PromptView
import app.calendar.WatchFaceView
import app.customizer.callbacks.ActivityResultHandler
import java.util.UUID
import java.util.concurrent.Callable

// Runs one of several deferred actions, selected by kind, on the stored target and payload
class TaskRunnable(val kind: Int, val target: Any?, val payload: Any? ) :
	Runnable {

	@Suppress("UNCHECKED_CAST")
	override fun run() {
		// Each branch casts target and payload without checks, so a mismatched pair throws
		// ClassCastException. Kinds not listed here do nothing.
		when (kind) {
			4 -> run {
				val it = target as LibraryActivity
				// Without a pager adapter there are no fragments to update.
				if (it.pagerAdapter == null)
					return

				// The query goes to every LibraryFragment among the tabs.
				for (i in 0 until it.ui.binding.tabLayout.tabCount) {
					val fragment = it.pagerAdapter?.getFragment(i)
					if (fragment is LibraryFragment) {
						val filter = fragment.getFilter()
						val query = payload as String
						// This is compared before the assignment, so the list scrolls to the top
						// only when the query really changed. Typing "a" and then "ab" scrolls;
						// sending "ab" again only refreshes.
						val unchanged = query == filter.query
						filter.query = query
						fragment.refresh()
						if (!unchanged)
							fragment.recyclerView?.scrollToPosition(0)
					}
				}
			}
			11 -> run {
				val source = target as TaskCompletionSource<Any?>
				val callable = payload as Callable<*>
				try {
					source.setResult(callable.call())
				} catch (e: Exception) {
					source.setException(e)
					throw RuntimeException(e)
				}
			}
			16 -> run {
				val item = target as CallbackAdapter
				val f = item.target as CustomizerFragment
				val dialog = item.payload as ProgressDialogBuilder
				// If the progress dialog is no longer showing, no naming prompt is opened.
				if (dialog.isShowing().not())
					return

				dialog.dismissDialog()

				val preset = PresetManager.getInstance(f.context, true, null)
				// The payload here is the suggested name produced by kind 17. The dialog's result
				// goes to a kind-14 dispatcher holding the fragment and the preset manager.
				MessageDialogBuilder2().setTitleText(f.resources.getString(R.string.presets_save)).setMessageText("Please enter the name below")
					.setTextFieldInitialValue(payload as String).setTextFieldHint(f.resources.getString(R.string.presets_name))
					.setOnTextValidationCallback(Interpolation(20)).setPositiveButtonText(R.string.keywords_ok)
					.setNegativeButtonText(R.string.keywords_cancel)
					.setOnOptionResultCallback(CallbackDispatcher3(14, f, preset)).show2(f.context)
			}
			17 -> run {
				val f = target as CustomizerFragment
				val e = PresetManager.getInstance(f.context, true, null)
				// The stored type is a 1-based index into AlignmentStyle, with default 1. The
				// saved preset name is reused only for UserPreset; otherwise the empty string
				// leads to a generated name below.
				val preset = if (AlignmentStyle.values()[PrefsProvider.INSTANCE.getUiPrefs(f.context).getInt("UISettings_SelectedPresetType", 1) - 1] != AlignmentStyle.UserPreset) ""
				else PrefsProvider.INSTANCE.getUiPrefs(f.context).getString("UISettings_SelectedPreset", "")!!
				val presetName2 = preset.ifEmpty {
					val dwatch = f.settings.isWidgetDesigner
					// The manager is marked as needing a load and refreshed before its lists are
					// counted.
					e.needsLoad = true
					e.refresh(f.context, null)
					val header = if (dwatch) "Widget " else "Watch face "
					// Counting starts one past the existing count and skips taken names. With 3
					// watch faces the name is "Watch face 4", or "Watch face 5" if that one
					// exists.
					var counter = (if (dwatch) e.widgets else e.presets).size + 1
					var def = header + counter
					while (e.containsPreset(def)) {
						counter++
						def = header + counter
					}
					def
				}
				val pair = payload as CallbackAdapter
				// A fragment with no activity gets nothing posted, so no dialog appears. The
				// payload pair carries the fragment and the progress dialog on to kind 16.
				if (f.activity != null)
					f.activity!!.runOnUiThread(TaskRunnable(16, pair, presetName2))
			}
			18 -> run { // Launch settings
				// Here the target and payload are both MitazoCustomizer, and the kind-7 handler
				// receives the settings screen's result.
				val m_rResultLauncher = ActivityResultHandler(target as MitazoCustomizer, 7)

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
				// With a custom position the title lists the transform values; otherwise it is the
				// element's name.
				val sampleTitle = if (frame.hasCustomPosition()) {
					val cell = frame.anchor
					var data = ""
					// Progress circles and indicator groups show no scale. Types with axis scale
					// show SX and SY; the others show a single S.
					if (cell.type != ElementType2.ProgressCircle && cell.type != ElementType2.IndicatorGroup) {
						if (ElementTypes.hasAxisScale(cell.type).not())
							data += "S: " + String.format("%.3f", frame.transform.scale)
						if (ElementTypes.hasAxisScale(cell.type))
							data += " SX: " + String.format("%.3f", frame.transform.scaleX)
						if (ElementTypes.hasAxisScale(cell.type))
							data += " | SY: " + String.format("%.3f", frame.transform.scaleY)
					}

					// The separator is added only after scale text. A type without scale starts
					// directly with "X: 0.500 | Y: …".
					if (data.isNotEmpty())
						data += " | "
					data += "X: " + String.format("%.3f", frame.transform.x)
					data += " | Y: " + String.format("%.3f", frame.transform.y)
					// Tick marks and progress circles also show the radius. It is labelled R, like
					// the rotation that follows.
					if (cell.type == ElementType2.TickMark || cell.type == ElementType2.ProgressCircle)
						data += " | R: " + String.format("%.3f", frame.transform.radius)

					data += " | R: " + String.format("%.3f", frame.transform.rotation)
					data
				} else {
					frame.elementName ?: ""
				}
				// An empty title adds nothing; otherwise it is appended as a "Selected" line after
				// two HTML line breaks.
				val r3 = sampleTitle.ifEmpty { null }?.let { "<br/><br/>Selected: $it" } ?: ""

				val b = "Set the custom position or the " + (if (bridge.isInteractive) "interactive element" else "ambient element") + " to which this element will animate" + r3
				(target as PromptView).setDescription(b)
			}
			22 -> run {
				val it = target as WatchFaceView
				// The payload canvas is passed only in interactive mode; otherwise null is passed
				// and the payload is ignored.
				it.clearCanvas(if (it.interactive) payload as Canvas else null)
			}
		}
	}

}
