/*
 * Runs one deferred UI action picked by an integer kind code, casting the untyped target and
 * payload to whatever that branch expects. A caller builds the runnable with a kind, a receiver
 * object and an argument, then posts it, typically to a thread or handler. The branches update a
 * download-progress header, finish a permission request, set a label, filter icon-search and
 * element-catalog results, show toasts, start the designer tutorial, and open the local library
 * for a result. Branches share no state inside this class; kinds 6 and 7 change lists held by the
 * search panel and the element catalog.
 */
package app.dispatch

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ActionCallbacks
import app.billing.AnalyticsTracker
import app.tutorial.TutorialSequence
import app.cloud.card.TutorialViewTarget
import app.forecast.ElementCatalog
import app.forecast.PrefsUtil
import app.datastore.NetUtils as DrawableHelper
import app.complications.ComplicationType
import app.customizer.callbacks.CustomizerResultListener
import app.customizer.callbacks.FragmentHolder
import app.fonts.SearchPanel
import app.easing.ui.LocationPickerFragment
import app.cloud.CloudSyncManager as ProgressTracker
import app.settings2.BackupImporter
import app.tapaction.ui.SearchTextWatcher
import app.ui.ActionBarItem
import app.ads.ColorParser
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil
import com.mitazo.wristwear.pujieblack.PermissionRequestActivity
import java.io.Serializable
import java.util.Collections
import java.util.Locale
import kotlin.math.roundToInt

/**
 * A [Runnable] that performs one of several small deferred actions, selected by [kind],
 * on the given [target] with the given [payload].
 */
class DispatchingRunnable(
        val kind: Int,
        val target: Any?,
        val payload: Any?
) : Runnable {
    /**
     * Any kind without its own branch, including every code not listed, falls to the final else,
     * so a wrong kind usually fails on a cast rather than being ignored.
     */
    override fun run() {
        when (kind) {
            // Kind 0 mirrors a progress state onto a header: target is the handler with the bound
            // views, payload is the state or null.
            0 -> {
                val handler = target as ActionHandler
                // The nullable cast lets a null payload through to the else branch below, where it
                // hides the progress area.
                val state = payload as ProgressTracker.ProgressState?
                if (state != null) {
                    // Idle state, with active, failed and done all false, hides the progress area.
                    // Any other state hides the buttons instead, so only one of the two groups is
                    // hidden.
                    if (!state.active && !state.failed && !state.done) {
                        handler.setProgressVisible(false)
                    } else {
                        handler.setButtonsVisible(false)
                    }
                    // The same three flags guard the refresh, so labels and percentages are only
                    // rewritten when the progress area is the part left visible.
                    if (state.active || state.failed || state.done) {
                        (handler.binding.views.progressIndicator as CircularProgressIndicator).isIndeterminate =
                                state.progress() <= 0.0f
                        (handler.binding.views.progressIndicator as CircularProgressIndicator).progress =
                                (state.progress() * 100.0f).toInt()
                        ((handler.binding.views.title as ActionBarItem).titleView as TextView).text =
                                state.title
                        ((handler.binding.views.title as ActionBarItem).subtitleView as TextView).text =
                                state.subtitle
                        // A positive fraction is shown as a rounded percentage, e.g. 0.426 gives
                        // 42.6, so the indicator gets 42 from toInt while the text shows "43%".
                        // Zero or less shows "..." and the indicator above switches to
                        // indeterminate.
                        if (state.progress() > 0.0f) {
                            (handler.binding.views.percentText as TextView).text =
                                    (state.progress() * 100.0f).roundToInt().toString() +
                                            "%"
                        } else {
                            (handler.binding.views.percentText as TextView).text = "..."
                        }
                    }
                    (handler.binding.views.container as LinearLayout).tag = state.failed
                    (handler.binding.views
                            .container as LinearLayout)
                            .isEnabled = state.failed || state.done
                } else {
                    // With no state the progress area is hidden and the container keeps its
                    // previous tag and enabled flag.
                    handler.setProgressVisible(false)
                }
            }
            // Kind 3 hands the permission request in the payload to the shared device helper for
            // the target activity.
            3 -> {
                val activity2 = target as PermissionRequestActivity
                val deviceUtil = DeviceUtil.instance
                val callbacks = ActionCallbacks(activity2, 10)
                // The activity is closed only when the request call returns true. Otherwise it
                // stays open, presumably for the callbacks passed along.
                if (deviceUtil.requestPermission(
                                activity2,
                                payload as DeviceUtil.PermissionRequest,
                                callbacks
                        )
                ) {
                    // The handled notice is sent before finish so it runs while the activity is
                    // still alive.
                    DeviceUtil.onPermissionHandled(activity2)
                    activity2.finish()
                }
            }
            // Kind 4 writes the payload string into the location picker's owner label; a null or
            // non-string payload fails the cast.
            4 -> {
                ((target as LocationPickerFragment).binding.owner as TextView).text = payload as String
            }
            // Kind 6 filters icon names of the panel's font item by the typed text in the payload
            // and refreshes its suggestion adapter.
            6 -> {
                val searchPanel = target as SearchPanel
                // Without a suggestions adapter no filtering happens at all, but the results
                // update at the end still runs.
                if (searchPanel.suggestions != null) {
                    val text = payload as String?
                    if (text != null && !text.contentEquals("")) {
                        // If no font item is loaded a non-empty query leaves the current
                        // suggestions untouched.
                        if (searchPanel.fontItem != null) {
                            val arrayList = ArrayList<String>()
                            val lowerCase = text.lowercase(Locale.getDefault())
                            for (key in searchPanel.fontItem.icons.keys) {
                                // Keys are compared with hyphens turned into spaces and both sides
                                // lowercased, so the query "w l" matches the key "arrow-left" and
                                // "Arrow" matches it too.
                                if (key.replace("-", " ").lowercase(Locale.getDefault()).contains(lowerCase)) {
                                    arrayList.add(key)
                                }
                            }
                            val suggestions = searchPanel.suggestions
                            // The adapter's entries are replaced by a new list rather than edited,
                            // then the adapter is told to redraw.
                            suggestions.entries = arrayList
                            suggestions.notifyDataSetChanged()
                        }
                    } else if (searchPanel.suggestions.refreshEntries()) {
                        searchPanel.suggestions.notifyDataSetChanged()
                    }
                }
                searchPanel.updateResults()
            }
            // Kind 7 filters the element catalog singleton by app name and redisplays the first
            // page of the watcher's dialog.
            7 -> {
                val searchTextWatcher = target as SearchTextWatcher
                val elementCatalog = ElementCatalog.instance
                val text2 = payload as String?
                if (text2 != null && text2.length != 0) {
                    // The filtered list is reused across calls: created once when missing,
                    // otherwise cleared before refilling, so every filter starts empty.
                    var filtered = elementCatalog.filtered
                    if (filtered == null) {
                        filtered = ArrayList()
                        elementCatalog.filtered = filtered
                    } else {
                        filtered.clear()
                    }
                    var index = 0
                    // Walks the full list by index, adding each entry whose lowercased app name
                    // contains the lowercased query, e.g. "cal" keeps "Calendar" and "Calculator"
                    // in catalog order.
                    while (true) {
                        val all = elementCatalog.all
                        if (index >= all.size) {
                            break
                        }
                        if (all[index].appName
                                        .lowercase(Locale.getDefault())
                                        .contains(
                                                text2.lowercase(Locale.getDefault())
                                        )
                        ) {
                            filtered.add(all[index])
                        }
                        index++
                    }
                } else {
                    // An empty or null query clears the filtered list and then sets it to null,
                    // leaving only the full list in the catalog.
                    val filtered = elementCatalog.filtered
                    if (filtered != null) {
                        filtered.clear()
                        elementCatalog.filtered = null
                    }
                }
                // The dialog must already have its pager adapter here; a null adapter throws
                // before any page is shown.
                val pager = searchTextWatcher.dialog.pagerAdapter!!
                // Only page 0 is re-shown, so the filter change appears only if the element list
                // lives on that page.
                val fragment: Fragment? = pager.getFragment(0)
                if (fragment != null) {
                    pager.showFragment(fragment, 0)
                }
            }
            // Kind 9 reports a failed backup import as a long toast, with the payload string
            // appended as the reason.
            9 -> {
                Toast.makeText(
                                (target as BackupImporter).fragment.context,
                                "Import of the backup failed : " +
                                        (payload as String),
                                1
                        )
                        .show()
            }
            // Kind 26 builds and starts the guided tour of the designer. Payload is the root view
            // searched for buttons, target is the customizer fragment.
            26 -> {
                val view = payload as View
                val customizerFragment = target as CustomizerFragment
                // The tour only starts while tab 1 is selected and the fragment is still attached
                // to an activity and a context.
                if (customizerFragment.binding.tabLayout.selectedTabPosition == 1 &&
                                customizerFragment.activity != null &&
                                customizerFragment.context != null
                ) {
                    // Tabs 1 and 2 are the interactive and ambient tabs; a missing tab gives a
                    // null view to its tour step.
                    val tabAt: TabLayout.Tab? =
                            customizerFragment.binding
                                    .tabLayout
                                    .getTabAt(1)
                    val tabAt2: TabLayout.Tab? =
                            customizerFragment.binding
                                    .tabLayout
                                    .getTabAt(2)
                    // The presenter is deactivated before the tour overlays the screen.
                    customizerFragment.presenter.setActive(false)
                    try {
                        val tutorialSequence = TutorialSequence(customizerFragment.activity)
                        val targets = tutorialSequence.targets
                        // The first step points at the whole root view with an arrow icon and
                        // radius 33. The last step reuses the same view with a check icon.
                        val w = ColorParser.createTarget(
                                customizerFragment.activity,
                                view,
                                "Welcome to the watch face designer",
                                "In the coming steps we will quickly guide you through the main interface."
                        )
                        // The icon is fetched through the helper imported under the DrawableHelper
                        // alias.
                        w.setIcon(
                                DrawableHelper.getDrawable(
                                        customizerFragment.context,
                                        R.drawable.arrow_right
                                )
                        )
                        w.radius = 33
                        // Each middle step is marked focusable, while the first and last steps are
                        // left at their defaults.
                        val w2 = ColorParser.createTarget(
                                customizerFragment.activity,
                                customizerFragment.binding.modeToggle,
                                "Interactive vs ambient (always on mode)",
                                "Tap here to switch the preview between interactive and ambient mode."
                        )
                        w2.focusable = true
                        val w3 = ColorParser.createTarget(
                                customizerFragment.activity,
                                tabAt?.view,
                                "Interactive",
                                "On this tab you can add elements to the interactive view of the watch face."
                        )
                        w3.focusable = true
                        val w4 = ColorParser.createTarget(
                                customizerFragment.activity,
                                tabAt2?.view,
                                "Ambient",
                                "On this tab you can add elements to the ambient (always on) view of the watch face."
                        )
                        w4.focusable = true
                        val w5 = ColorParser.createTarget(
                                customizerFragment.activity,
                                view.findViewById<View>(R.id.btn_add_custom_element),
                                "Add element",
                                "Tap here to add elements to your watch face design."
                        )
                        w5.focusable = true
                        val w6 = ColorParser.createTarget(
                                customizerFragment.activity,
                                view.findViewById<View>(R.id.btn_tune),
                                "Adjust element",
                                "Tap here, on an element, to adjust and position that element."
                        )
                        w6.focusable = true
                        val w7 = ColorParser.createTarget(
                                customizerFragment.activity,
                                view.findViewById<View>(R.id.colorButton),
                                "Change colors",
                                "Tap here, on an element, to change the colors of that element."
                        )
                        w7.focusable = true
                        val tutorialViewTarget: TutorialViewTarget?
                        val tutorialViewTarget2: TutorialViewTarget?
                        val saveActivity: FragmentActivity? = customizerFragment.activity
                        // The save and send buttons live on the toolbar of MitazoCustomizer, so
                        // those targets are built and attached to the activity only when it is
                        // that type.
                        if (saveActivity is MitazoCustomizer) {
                            // The save and send buttons are found on the activity's toolbar. Each
                            // target is attached to the activity as soon as it is built, before
                            // the sequence starts.
                            val toolbar = saveActivity.getToolbarView()
                            tutorialViewTarget = TutorialViewTarget(
                                    toolbar.findViewById<View>(R.id.action_save),
                                    "Save your design",
                                    "Press this button to save your design to your Local library."
                            )
                            ColorParser.attachTarget(saveActivity, tutorialViewTarget)
                        } else {
                            tutorialViewTarget = null
                        }
                        // The not-null assertion relies on the type check above, because the null
                        // branch leaves nothing to mark focusable.
                        tutorialViewTarget!!.focusable = true
                        val activity: FragmentActivity? = customizerFragment.activity
                        if (activity is MitazoCustomizer) {
                            val toolbar2 = activity.getToolbarView()
                            tutorialViewTarget2 = TutorialViewTarget(
                                    toolbar2.findViewById<View>(R.id.action_send),
                                    "Send to watch",
                                    "After installing and selecting Dialcraft on your watch, press this button to send your design to your watch."
                            )
                            ColorParser.attachTarget(activity, tutorialViewTarget2)
                        } else {
                            tutorialViewTarget2 = null
                        }
                        tutorialViewTarget2!!.focusable = true
                        // The drawer step has no view argument and its text names the cloud
                        // section using the name from the preferences helper.
                        val w8 = ColorParser.createDrawerTarget(
                                customizerFragment.activity,
                                "Tap here to open the navigation drawer, from which you can access your Local library, Element library, the " +
                                        PrefsUtil.cloudName +
                                        ", the Settings & more Help."
                        )
                        w8.focusable = true
                        // The closing text builds the app name from the preferences helper with
                        // the context.
                        val w9 = ColorParser.createTarget(
                                customizerFragment.activity,
                                view,
                                "Those are the basics..",
                                "Thanks for trying out " +
                                        PrefsUtil.getAppName(
                                                customizerFragment.context,
                                                true
                                        ) +
                                        ", there is much more functionality, please visit our website dialcraft.example to see the documentation and watch some tutorials."
                        )
                        w9.setIcon(
                                DrawableHelper.getDrawable(
                                        customizerFragment.context,
                                        R.drawable.check
                                )
                        )
                        w9.radius = 33
                        // The steps are added in tour order: welcome, mode toggle, the two tabs,
                        // add, tune, colors, save, send, drawer, closing.
                        Collections.addAll(
                                targets,
                                w,
                                w2,
                                w3,
                                w4,
                                w5,
                                w6,
                                w7,
                                tutorialViewTarget,
                                tutorialViewTarget2,
                                w8,
                                w9
                        )
                        // The fragment holder gives the sequence a link back to this fragment.
                        tutorialSequence.fragmentHost =
                                FragmentHolder(customizerFragment)
                        // The started flag is set before start is called, so a second call on the
                        // same sequence never restarts it. The list is never empty after the
                        // eleven additions.
                        if (!targets.isEmpty() && !tutorialSequence.started) {
                            tutorialSequence.started = true
                            tutorialSequence.start()
                        }
                    } catch (e4: Exception) {
                        // Any exception while building the tour is only printed, so the screen
                        // stays usable without the tour.
                        e4.printStackTrace()
                    }
                }
            }
            // Kind 27 opens the local library from the customizer activity and routes its result
            // to a result listener.
            27 -> {
                val mitazoCustomizer = target as MitazoCustomizer
                AnalyticsTracker.getInstance()
                mitazoCustomizer.supportFragmentManager
                // Buffered analytics are flushed before leaving the designer.
                AnalyticsTracker.flush()
                val customizerFragment2 = mitazoCustomizer.getCustomizerFragment()
                // When the customizer fragment exists its presenter is deactivated and the current
                // item refreshed, so the design is up to date when the library returns.
                if (customizerFragment2 != null) {
                    val presenter = customizerFragment2.presenter
                    presenter.setActive(false)
                    presenter.current().refresh()
                }
                val libraryKind = LibraryActivity.LibraryKind.LocalLibrary
                val resultListener = CustomizerResultListener(mitazoCustomizer)
                // Payload must be the same customizer activity, used here through its
                // screen-metrics type to reach the result launcher.
                val launcherActivity: ScreenMetrics = payload as MitazoCustomizer
                val intent = Intent(launcherActivity, LibraryActivity::class.java)
                // The library type is sent by enum name, so the receiver has to parse it back by
                // name.
                intent.putExtra("LibraryType", libraryKind.name)
                intent.putExtra("LibraryFromMain", true)
                // The remaining extras are neutral defaults: null settings and part type, index
                // -1, zero legacy colors, short-text complication type, and false widget, seconds
                // and in-place flags.
                intent.putExtra("SettingEnum", null as Serializable?)
                intent.putExtra("ForWidget", false)
                intent.putExtra("LegacyTopColor", 0)
                intent.putExtra("LegacyBottomColor", 0)
                intent.putExtra("WatchPartType", null as Serializable?)
                intent.putExtra("IndexWithinGroup", -1)
                intent.putExtra("ForSeconds", false)
                intent.putExtra("ComplicationType", ComplicationType.ShortText)
                intent.putExtra("InPlace", false)
                // The launcher starts the library and hands its result to the listener built above
                // with the customizer.
                launcherActivity.resultLauncher.launch(intent, resultListener)
            }
            else -> {
                // Default branch shows the payload string as a long toast on the target activity;
                // both casts throw if the types differ.
                Toast.makeText(
                                target as FragmentActivity,
                                payload as String,
                                1
                        )
                        .show()
            }
        }
    }
}
