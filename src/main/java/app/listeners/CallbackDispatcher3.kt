/*
 * Routes many kinds of platform and app callbacks through one class, CallbackDispatcher3, whose
 * constructor takes an integer mode plus two untyped values, owner and payload. Each overridden
 * callback casts owner and payload to the types that callback needs and acts on them. Where
 * several uses share one callback (get, onValueChanged, onResult), mode picks the branch. An
 * instance therefore has to be built with an owner and payload that match the callback it will
 * receive, or the first cast throws ClassCastException. A file-level billing manager is created
 * lazily and then reused by the purchase callback.
 */
package app.listeners

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.OnUserEarnedRewardListener
import app.billing.AnalyticsTracker
import app.cloud.CloudConnector
import app.cloud.actions.CloudItemActions
import app.dialog.DialogBuilder
import app.dispatch.ActionHandler
import app.ui.picker.DialogHelper
import app.stepper.TagSelectorView
import app.stepper.ValueStepper
import app.easing.ui.BaseBottomSheetDialog
import app.easing.ui.LocationPickerFragment
import app.cloud.ValueHolder
import actions.DesignerCallback as LibraryResultHandler
import app.stepper.SettingsSectionBuilder
import app.ui.enums.AlignmentStyle
import app.ui.enums.GradientNames
import app.ui.enums.PointerNames
import app.ui.enums.TickmarkNames
import app.ui.enums.ValueDisplayNames
import app.ui.enums.WidgetNames
import app.preset.DismissClickListener
import app.preset.OverwriteClickListener
import app.preset.DirectoryPicker as PresetImporter
import app.preset.PresetManager
import app.preset.PresetWriteTask
import app.preset.WatchPartLibrary
import app.result.LaunchResult
import app.async.Screen
import app.render.ElementPair
import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil
import com.google.android.gms.ads.rewarded.RewardItem
import app.forecast.PrefsProvider
import app.forecast.PrefsUtil
import watchface.settings.SettingKey
import app.settings2.TaggedCallbackAdapter
import app.settings2.WatchSettingsPage
import app.settings2.WeatherSettingsPage
import app.shape.ArcLayer
import app.shape.ComplicationImage
import app.forecast.TapAction
import app.shape.UndoHistory
import android.os.CancellationSignal
import app.ads.SyncData
import app.tapaction.ui.TapActionPickerDialog
import kotlinx.coroutines.Job as CancellableTask
import app.complications.ComplicationType
import app.ui.items.EnumSetting
import app.ui.items.Setting
import app.ui.items.VoidSetting
import app.ui.pager.StylePagerAdapter
import app.util.DateUtils
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity
import com.mitazo.wristwear.pujieblack.cloud.SubscribeActivity
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner
import com.mitazo.wristwear.pujielib.ui.FlowLayout
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException

/** The billing client wrapper the purchase callbacks share, made on first use. */
private var sharedBillingManager: app.billing.BillingManager? = null

/**
 * Returns the cached manager, or builds one bound to this tracker and the given context and caches
 * it; later calls get that same manager and ignore their own context argument.
 */
private fun AnalyticsTracker.getBillingManager(context: Context): app.billing.BillingManager =
    sharedBillingManager ?: app.billing.BillingManager(context, app.billing.PurchaseCheckCallback(this, context))
        .also { sharedBillingManager = it }

/**
 * T is the value type for the getter, formatter and result interfaces; the casts to T are
 * unchecked, so a mode whose value does not match the caller's T fails only where the value is
 * used.
 */
class CallbackDispatcher3<T>(
    val mode: Int,
    val owner: Any?,
    val payload: Any?,
) : CloudItemActions.StringCallback, BaseBottomSheetDialog.StateListener, CancellationSignal.OnCancelListener,
    AnalyticsTracker.PurchasesListener,
    DialogHelper.StringResultCallback, OnUserEarnedRewardListener, BaseBottomSheetDialog.OnDismissListener, DialogBuilder.Callback2,
    Setting.Getter<T>, Setting.Formatter<T>, DialogBuilder.ResultCallback<T>,
    ValueStepper.ValueChangeListener, TagSelectorView.SelectionListener, ActivityResultHelper.Callback,
    BaseBottomSheetDialog.OnResultListener<T>, Runnable, android.view.View.OnClickListener {

    // Mode 4: the link button of a linked settings group switches the link on or off and shows
    // the new state.
    override fun onClick(view: android.view.View) {
        // Payload must be a BooleanSetting; the new value is the inverse of what its getter
        // reports right now.
        val linkSetting = payload as app.ui.items.BooleanSetting
        linkSetting.setValue(!linkSetting.getter.get())
        // The getter is read again after the write, so the background shows the stored state:
        // tag_number when on, tag_number_disabled when off.
        view.setBackgroundResource(if (linkSetting.getter.get()) R.drawable.tag_number else R.drawable.tag_number_disabled)
    }

    // Mode 5: opens the store page on the watch (owner is the intent) and waits until it is sent.
    override fun run() {
        // get() blocks whatever thread runs this Runnable until the remote start finishes or
        // fails.
        try {
            (payload as androidx.wear.remote.interactions.RemoteActivityHelper).startRemoteActivity(owner as android.content.Intent, null).get()
        } catch (e: Exception) {
            // Any failure, including one raised by the future, is logged and swallowed, so run()
            // never throws.
            Log.e("NavigationHelper", "Opening the store on the watch failed", e)
        }
    }

    /**
     * The result must be a LaunchResult; its code and data go to the importer together with the
     * owner Screen and the payload ElementPair.
     */
    override fun onActivityResult(o: Any?) {
        val result = o as LaunchResult
        val resultCode = result.resultCode
        val callback = payload as ElementPair
        PresetImporter.handleResult(owner as Screen, resultCode, result.data, callback)
    }

    /**
     * The job is cancelled first, so the payload Runnable runs after the cancel request has been
     * made.
     */
    override fun onCancel() {
        (owner as CancellableTask).cancel()
        (payload as Runnable).run()
    }

    /**
     * A null list marks a failed load; the billing response code then decides between the
     * subscribe screen and a "not supported" toast.
     */
    override fun onPurchasesLoaded(list: ArrayList<*>?) {

        // Both launching paths open the subscribe screen with this dialog type, an empty string
        // and a null last argument.
        val e_ = AnalyticsTracker.DialogType.PayedVersionRegisterOrLogin
        val b1 = owner as ScreenMetrics
        val c1: CloudConnector.Listener = payload as CloudActivity.PurchaseCallback
        // A non-null list goes straight to the subscribe screen below, whatever it contains.
        if (list == null) {
            // Response code 3: billing is unavailable on this device
            if (AnalyticsTracker.getInstance().getBillingManager(b1).responseCode != 3) {
                AnalyticsTracker.getInstance()
                SubscribeActivity.launch(b1, e_, "", null)
                // onDone is reached on every path out of this method, so the listener always
                // learns that the check has ended.
                c1.onDone()
                return
            }
            // Reached only for response code 3, and no subscribe screen is opened on this path.
            Toast.makeText(
                b1,
                "Subscriptions and in app purchases are not supported on this device or at your location." +
                        " Please make sure you have Google Play installed on your device.",
                Toast.LENGTH_LONG
            ).show()
            c1.onDone()
            return
        }
        AnalyticsTracker.getInstance()
        SubscribeActivity.launch(b1, e_, "", null)
        c1.onDone()
    }

    /**
     * The value is the location mode plus a hint, followed by the weather summary; for example,
     * automatic location without permission gives "Automatic (tap to give permission)" and then
     * the summary text.
     */
    override fun format2(context: Context?, o: T): String {

        o as VoidSetting
        val sb = StringBuilder()
        // Location flags are read from the owner page's context, while the summary further down
        // uses the payload context.
        val p_ = (owner as WeatherSettingsPage).context

        val s_ = SyncData.getInstance(p_).phoneSettings
        val a6 = s_.locationManual
        val location = if (a6) "Manual" else "Automatic"

        // The permission hint is added only for automatic location; a manual location never shows
        // it.
        return sb.append(if (!a6 && !s_.locationPermission) location.plus(" (tap to give permission)") else location)
            .append(WeatherSettingsPage.getWeatherSummary(payload as Context)).toString()
    }

    /**
     * Mode 11 reads a boolean preference named by the key's string form, with its default taken
     * from PrefsUtil; any other mode reads the brightness int preference.
     */
    override fun get(): T {
        return when (mode) {
            11 -> {
                val key = payload as SettingKey
                val s = key.toString()
                val defaultValue = PrefsUtil.getDefaultBoolean(key)
                (owner as SharedPreferences).getBoolean(s, defaultValue) as T
            }
            else -> {
                val preferences = (owner as WatchSettingsPage).preferences
                val key = SettingKey.UISettings_ABrightness
                // The stored int is widened to Float, so a stored 70 is returned as 70.0f.
                preferences.getInt("UISettings_ABrightness", PrefsUtil.getDefaultInt(payload as Context, key)).toFloat() as T
            }
        }
    }

    /**
     * s is the name for the copy and f2 an optional complication; the part is copied into the
     * library under s, and the designer opens on the copy.
     */
    override fun onResult2(s: String, f2: ComplicationType?) {

        val b1 = owner as LibraryActivity
        val applicationContext = b1.applicationContext
        val c1 = payload as WatchPartLibrary.LibraryPart

        // The stored copy is needed only for non-built-in parts; if there is neither a stored copy
        // nor a built-in part, nothing happens.
        val stored = WatchPartLibrary.getInstance(applicationContext, c1.type, true, null).loadPart(c1.name, false)
        val builtIn = c1.isLibrary
        if (stored != null || builtIn) {
            val type = c1.type
            try {
                val history: UndoHistory
                if (builtIn) {
                    // The type's ordinal chooses the enum to look the name up in (0 to 4); any
                    // other ordinal, or a name no enum knows, ends the method without adding
                    // anything.
                    val e2: Enum<*>? = when (type.ordinal) {
                        0 -> PointerNames.fromName(c1.name)
                        1 -> GradientNames.fromName(c1.name)
                        2 -> WidgetNames.fromName(c1.name)
                        3 -> ValueDisplayNames.fromName(c1.name)
                        4 -> TickmarkNames.fromName(c1.name)
                        else -> null
                    }
                    if (e2 == null) {
                        return
                    }
                    history = UndoHistory(app.defaults.DefaultParts.createDefinition(e2))
                } else {
                    // stored cannot be null here, since builtIn is false and the check above
                    // required stored or builtIn; a malformed payload throws JSONException, which
                    // the catch below prints, skipping the designer.
                    history = UndoHistory.fromJson(stored!!.payload)
                }

                // The name is set before the add, so the library entry and the designer both use
                // s.
                history.shapes.shapeCollection.name = s

                // The designer opens only when addToLibrary reports success.
                if (WatchPartLibrary.getInstance(b1, type, false, null).addToLibrary(history, b1, CallbackAdapter(4, b1, c1))) {

                    val elementSelection = MitazoWatchPartDesigner.LaunchArgs()
                    elementSelection.type = type
                    if (f2 != null) {
                        elementSelection.complication = f2
                    }
                    // The widget flag and the index within the group are carried over from the
                    // activity's current launch parameters.
                    val selection = b1.ui.launchParams
                    elementSelection.isWidget = selection.forWidget
                    elementSelection.index = selection.indexWithinGroup
                    elementSelection.name = s
                    MitazoWatchPartDesigner.launch(b1, elementSelection, LibraryResultHandler(b1))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onSelected(item: Enum<*>?) {
        val page = owner as SettingsSectionBuilder
        (payload as EnumSetting).setValue(item)
        // The new value is stored before notifyChanged, so the redraw shows it; a null item is
        // passed through unchanged.
        page.notifyChanged()
    }

    override fun onValueChanged(value: Float) {

        when (mode) {
            // Mode 17 sets the arc's sweep. Any other mode sets the complication image's opacity and
            // has the image processed again. Both then refresh the style page.
            17 -> {
                (owner as ArcLayer).setSweep(value)
                (payload as StylePagerAdapter.PageHost).refresh()
            }
            else -> {
                val image = owner as ComplicationImage
                image.opacity = value
                // Clearing processed makes the image get processed again with the new opacity on
                // the refresh that follows.
                image.processed = false
                (payload as StylePagerAdapter.PageHost).refresh()
            }
        }
    }

    override fun invoke() {

        val f2 = owner as LibraryActivity

        // The flag is read when the callback fires, so the list reloads only if it was set by
        // then.
        if ((payload as AtomicBoolean).get()) {
            f2.listAdapter.reload()
        }
    }

    override fun onDismissed() {
        (owner as ActionHandler).execute(payload as ValueHolder, false)
    }

    /**
     * The tag list is created if missing, and a tag already present is not added again, so
     * repeated calls with "red" leave one "red".
     */
    override fun accept(s: String) {

        val b1 = owner as SaveDialogFragment
        val p_ = b1.item
        if (p_.tags == null) {
            p_.tags = ArrayList()
        }
        if (!p_.tags.contains(s)) {
            p_.tags.add(s)
        }
        // The chips are rebuilt from the whole tag list, and the dialog is then marked modified.
        CloudItemActions.populateTags(b1.item, payload as FlowLayout)
        b1.modified = true
    }

    override fun onResult(a: T) {

        // Mode 14 saves the current settings as a preset named a; any other mode stores the picked
        // location and then confirms through the payload callbacks.
        when (mode) {
            14 -> {
                val s = a as String
                val b1 = owner as CustomizerFragment
                // Without a context nothing happens at all, including the recording further down.
                if (b1.context != null) {
                    val prefsProvider = PrefsProvider.INSTANCE
                    val context = b1.context
                    val settings = b1.settings
                    val preferences = prefsProvider.getWidgetOrMainPrefs(context, settings.isWidgetDesigner)
                    val context1 = b1.context
                    val context2 = b1.context
                    // versionCode falls back to 0 when the package lookup fails or returns null.
                    var versionCode: Int
                    try {
                        val packageInfo = context2!!.packageManager.getPackageInfo(context2.packageName, 0)
                        versionCode = if (packageInfo != null) packageInfo.versionCode else 0
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        versionCode = 0
                    }

                    val forWidget = settings.isWidgetDesigner
                    val i_ = TaggedCallbackAdapter(b1, 11)
                    val presetManager = payload as PresetManager
                    // Every ".pjp" is removed, so "Night.pjp" becomes the preset name "Night".
                    val name = s.replace(".pjp", "")
                    val existing = PresetManager.getPresetFile(name, forWidget, false)
                    // A readable existing file leads to an overwrite prompt, where yes writes
                    // through OverwriteClickListener and no only dismisses; the write happens only
                    // once the user answers.
                    if (existing != null && existing.canRead() && existing.isFile()) {
                        if (context1 != null) {
                            val builder = AlertDialog.Builder(context1, 0)
                            val title = context1.resources.getString(R.string.dialog_overwrite_preset)
                            builder.setTitle(title)
                            builder.setMessage(context1.resources.getString(R.string.dialog_preset_name_exists))
                            builder.setPositiveButton(
                                android.R.string.yes,
                                OverwriteClickListener(versionCode, existing, context1, preferences, i_, name, presetManager, forWidget)
                            )
                            val dismissListener = DismissClickListener(0)
                            builder.setNegativeButton(android.R.string.no, dismissListener)
                            builder.create().show()
                        }
                    } else {
                        // With no existing file, the file is requested with true and written on
                        // AsyncTask's shared background executor.
                        val target = PresetManager.getPresetFile(name, forWidget, true)
                        AsyncTask.execute(PresetWriteTask(versionCode, target, context1, preferences, i_, name, presetManager, forWidget))
                    }
                    // The preset is recorded under the original string s at once, even while the
                    // overwrite prompt is still waiting for an answer.
                    DateUtils.recordPreset(b1.context, s, AlignmentStyle.UserPreset)
                    DateUtils.setPresetFlag(b1.context, true)
                }
            }
            else -> {
                (a as LocationPickerFragment.LocationData).saveToSyncData((owner as Screen).context)
                (payload as DeviceUtil.PermissionCallbacks).onConfirm()
            }
        }
    }

    /**
     * Keeps a per-day reward count in its own preferences file, keyed by the day of year as a
     * string.
     */
    override fun onUserEarnedReward(p_: RewardItem) {

        Log.d("PJBAds", "The user earned the reward.")

        val applicationContext = (owner as FragmentActivity).applicationContext
        var count = 0
        val sharedPreferences = applicationContext.getSharedPreferences("MitazoRewardPrefs", 0)
        val currentDateAsString = "" + DateUtils.toLocalDate(ZonedDateTime.now()).dayOfYear
        // The first reward on a new day clears every stored key, so only today's count remains: on
        // day 45 the first reward stores 1 under "45" and the second stores 2.
        if (!sharedPreferences.contains(currentDateAsString)) {
            sharedPreferences.edit().clear().apply()
        } else {
            count = sharedPreferences.getInt(currentDateAsString, 0)
        }
        // A fresh editor is used after the clear; the increment is written once, whether or not
        // the clear ran.
        val editor = sharedPreferences.edit()
        count++
        editor.putInt(currentDateAsString, count).apply()
    }

    /**
     * The boolean argument is ignored; the payload TapAction goes to the dialog's result listener
     * only when one is set.
     */
    override fun publishState(z: Boolean) {
        (owner as TapActionPickerDialog).resultListener?.onResult(payload as TapAction)
    }
}
