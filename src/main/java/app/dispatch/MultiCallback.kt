/*
 * Implements nine unrelated listener interfaces in one object, and each override casts target and
 * extra to whatever its case needs, so a mismatched caseId or argument type fails with a
 * ClassCastException only when the callback fires. The permission, toggle, stepper and
 * list-binding callbacks ignore caseId, while set, get, onActivityResult, onResult and bind branch
 * on it and send every unmatched id to a default branch. Most branches end by handing control back
 * to an object they were given: a Runnable to redraw, a listener that receives a chosen element,
 * or a fragment to refresh. No state is kept between calls beyond the three constructor values.
 */
package app.dispatch

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment
import com.mitazo.wristwear.pujieblack.ui.main.ParseCallback
import com.mitazo.wristwear.pujieblack.ui.main.PresetApplier
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil
import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper
import app.calendar.WatchFaceView
import app.ads.SyncData
import app.stepper.ChipSelector
import app.easing.ui.BaseBottomSheetDialog
import app.ui.items.VoidSetting
import androidx.viewbinding.ViewBinding
import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics
import app.actions.SectionCallback
import app.calendar.CalendarManager
import app.calendar.SyncManager
import app.cloud.CloudRepository
import app.common.ItemType
import app.ui.ElementListItemBinding
import app.defaults.DefaultParts
import app.dialog.DialogBuilder
import app.dialog.InputDialogBuilder
import app.easing.ui.FitProviderFragment
import app.easing.ui.ItemListFragment
import app.easing.ui.LocationPickerFragment
import app.easing.ui.OptionClickListener
import app.holder.FragmentRef
import watchface.settings.SettingKey
import app.location.LocationSelectAction
import app.complication.ComplicationProvider
import app.onboarding.DataPermissionFragment
import app.ui3.SectionedList
import app.picker.LocationConfirmAction
import app.preset.WatchPartLibrary
import app.forecast.RefreshListener
import app.forecast.FileUtils
import app.result.LaunchResult
import app.settings2.CalendarSettingsScreen
import app.settings2.FitDataSettings
import app.settings2.WeatherSettingsPage
import app.ui.items.Setting
import app.stepper.ValueStepper
import app.ui.enums.FitDataProvider
import app.ui.enums.GradientNames
import app.ui.enums.TickmarkNames
import app.ui.enums.PointerNames
import app.ui.enums.ValueDisplayNames
import app.ui.enums.WidgetNames
import app.forecast.PrefsProvider
import app.forecast.PrefsUtil
import app.shape.ArcLayer
import app.shape.ElementType2
import app.shape.ElementSelection
import app.shape.FontStyle
import app.shape.SelectionBinding
import app.shape.IndicatorSlot
import app.shape.WatchFaceDocument

/**
 * Shared callback object; [caseId] selects which behaviour a callback method runs,
 * [target] and [extra] carry the objects that behaviour works on.
 */
class MultiCallback<T>(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : SectionedList.SectionBinder<ViewBinding, Any?>,
    DeviceUtil.PermissionCallback,
    VoidSetting.Binder2,
    Setting.Setter<T>,
    Setting.Getter<T>,
    DialogBuilder.ResultCallback<T>,
    ActivityResultHelper.Callback,
    ValueStepper.ValueChangeListener,
    ChipSelector.ToggleListener
{

    // A denial returns at once. On grant, the calendar manager is initialised from the main
    // preferences of extra, and then a sync starts, so extra must be both a Context and a
    // ScreenMetrics.
    override fun onPermissionResult(z: Boolean) {
        // The cast to WatchPreviewView runs before the grant check, so a target of another type
        // throws even when permission is denied.
        val listener = target as WatchPreviewView
        if (!z) return
        val manager = CalendarManager.instance
        val view = extra as Context
        manager.initPreferences(view, PrefsProvider.INSTANCE.getMainPrefs(view))

        val activity = extra as ScreenMetrics
        SyncManager.sync(
            activity,
            com.mitazo.wristwear.pujieblack.controls.PermissionRequestAction(activity),
            true
        )
    }

    // Case 7 stores value as a Boolean under the key's string form. Every other id treats value as
    // an IndicatorSlot.Unit mode.
    override fun set(value: T) {
        when (caseId) {
            7 -> {
                val prefs = target as SharedPreferences
                val key = extra as SettingKey
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                prefs.edit().putBoolean(key.toString(), value as Boolean).apply()
            }
            else -> {
                val owner = target as ElementSelection
                val newMode = value as IndicatorSlot.Unit
                owner.setMode(newMode)

                // The binding in extra is optional. When present, its owner gets the same mode, so
                // both selections show the same unit.
                val sel = extra as SelectionBinding?
                if (sel != null) {
                    sel.owner.setMode(newMode)
                }
            }
        }
    }

    // Only a real change flips enabled and marks the style dirty, so toggling to the current value
    // leaves dirty as it was. The Runnable in extra runs in both cases.
    override fun onToggled(r: Boolean) {
        val style = target as FontStyle
        if (style.enabled != r) {
            style.enabled = r
            style.dirty = true
        }
        val renderResult = extra as Runnable
        renderResult.run()
    }

    // Applies the new value to the arc layer before running the Runnable in extra, so that
    // Runnable sees the updated layer.
    override fun onValueChanged(f: Float) {
        (target as ArcLayer).applyValue(f)
        (extra as Runnable).run()
    }

    // Case 8 reads the activity goal as an Int and widens it to Float; for example, a stored 10000
    // is returned as 10000.0. The fallback is PrefsUtil's default for the same key, read through
    // the Context in extra. Other ids return null cast to T.
    override fun get(): T {
        return when (caseId) {
            8 -> {
                val prefs = (target as FitDataSettings).preferences
                val key = SettingKey.UISettings_GoogleFitActivityGoal
                // The literal key string matches the SettingKey name, so renaming one means
                // changing the other too.
                prefs.getInt(
                    "UISettings_GoogleFitActivityGoal",
                    PrefsUtil.getDefaultInt(extra as Context, key)
                ).toFloat() as T
            }
            else -> null as T
        }
    }

    // Case 15 handles the result of the watch-part picker. Every other id treats o as the set of
    // granted permissions.
    override fun onActivityResult(o: Any?) {
        when (caseId) {
            15 -> {
                val result = o as LaunchResult
                // Nothing happens when the activity in target is null or the result carries no
                // Intent data.
                val activity = target as ScreenMetrics?
                if (activity != null) {
                    val extras = result.data
                    if (extras != null) {
                        val name = extras.getStringExtra("WATCH_PART_NAME")
                        val isPreset = extras.getBooleanExtra("WATCH_PART_IS_DEFAULT", false)
                        val type = extras.getSerializableExtra(
                            "WatchPartType"
                        ) as ElementType2?
                        val id = extras.getStringExtra("WATCH_PART_ID")
                        val ownerId = extras.getStringExtra("WATCH_PART_OWNER_ID")
                        val isCloud = extras.getBooleanExtra("WATCH_PART_IS_CLOUD", false)

                        // The listener type is nullable, but the local and preset paths
                        // dereference it with !!, so those paths need a listener.
                        val listener = extra as ElementDialogs.ItemSelectionListener?
                        var doc: WatchFaceDocument? = null

                        // There are three sources. Cloud parts are fetched and delivered later
                        // through ParseCallback, local parts load from the library during this
                        // call, and default parts are rebuilt from built-in definitions.
                        if (!isPreset) {
                            if (isCloud) {
                                // Remote
                                val itemType = ItemType.from(type).getKey()
                                // The cloud lookup key comes from the part type through ItemType.
                                // The listener gets the part later, not in this call.
                                CloudRepository.loadCloudItem(
                                    activity,
                                    itemType,
                                    ownerId,
                                    id,
                                    ParseCallback(listener)
                                )
                            } else {
                                // Local library
                                val entry = WatchPartLibrary.getInstance(
                                    activity,
                                    type,
                                    false,
                                    null
                                ).loadPart(name, true)
                                // A missing entry, or an entry whose getOnly returns null, is
                                // skipped silently, and the listener is not called.
                                if (entry != null) {
                                    val loaded = entry.getOnly()
                                    if (loaded != null) {
                                        listener!!.onElementSelected(loaded)
                                    }
                                }
                            }
                        } else {
                            // Any exception on the preset path is logged instead of thrown,
                            // including a null type reaching the !! below.
                            try {
                                // Type ordinals 0 to 4 pick pointer, gradient, widget,
                                // value-display and tickmark defaults. Any other ordinal leaves
                                // doc null, so nothing is delivered.
                                val legacy: ElementSelection?
                                when (type!!.ordinal) {
                                    0 -> {
                                        val style = PointerNames.fromName(name)
                                        doc = DefaultParts.fromPointer(style)
                                        // Only pointers have a fallback. It passes the
                                        // LegacyTopColor and LegacyBottomColor extras to
                                        // legacyPointer, each defaulting to -1 when absent.
                                        if (doc == null) {
                                            // No built-in pointer: rebuild it from the legacy colours
                                            doc = DefaultParts.legacyPointer(
                                                style,
                                                extras.getIntExtra("LegacyTopColor", -1),
                                                extras.getIntExtra("LegacyBottomColor", -1)
                                            )
                                            // The fallback pointer gets its own selection with the
                                            // style set, enabled false, width 4.1 and scale 0.9.
                                            // Every other case gets a plain selection built from
                                            // doc below.
                                            legacy = ElementSelection(doc)
                                            legacy.pointerStyle = style
                                            legacy.enabled = false
                                            legacy.width = 4.1f
                                            legacy.scale = 0.9f
                                        } else {
                                            legacy = null
                                        }
                                    }

                                    1 -> {
                                        val adv = GradientNames.fromName(name)
                                        doc = DefaultParts.fromGradient(adv)
                                        legacy = null
                                    }

                                    2 -> {
                                        val wenum = WidgetNames.fromName(name)
                                        doc = DefaultParts.fromWidget(wenum)
                                        legacy = null
                                    }

                                    3 -> {
                                        val preset = ValueDisplayNames.fromName(name)
                                        doc = DefaultParts.fromPreset(preset)
                                        legacy = null
                                    }

                                    4 -> {
                                        val json = TickmarkNames.fromName(name)
                                        doc = DefaultParts.fromJsonLike(json)
                                        legacy = null
                                    }

                                    else -> legacy = null
                                }
                                // A null doc means the name matched no default, and then the
                                // listener is never called.
                                if (doc != null) {
                                    val finalSel = legacy ?: ElementSelection(doc)
                                    // The part name from the Intent replaces the shape
                                    // collection's name before the selection goes to the listener.
                                    doc.shapeCollection.name = name
                                    listener!!.onItemSelected(finalSel)
                                }
                            } catch (e: Exception) {
                                PrefsUtil.logException(e, "onActivityResult", "MainUIViewFragment")
                            }
                        }
                    }
                }
            }

            else -> {
                // The grants must cover every required permission. With o = {A, B, C} and target =
                // {A, B}, HealthConnect is connected; with o = {A}, it is not.
                val granted = o as Set<Any?>
                val required = target as Set<Any?>
                val containsAll = granted.containsAll(required)

                val holder = extra as FragmentRef
                val fragment = holder.fragment as FitProviderFragment

                if (containsAll) {
                    fragment.onProviderConnected(FitDataProvider.HealthConnect)
                } else {
                    // On a partial grant, the fit provider is reset to None and the fragment's
                    // list is redrawn to show that state.
                    SyncData.getInstance(fragment.requireContext()).setFitProvider(
                        fragment.requireContext(),
                        false,
                        FitDataProvider.None
                    )
                    fragment.refreshList()
                }
            }
        }
    }

    // Case 14 builds a MultiTaskRunnable with id 17 from the controller and preset result, and
    // runs it on this thread; o is not used in that case.
    override fun onResult(o: T) {
        when (caseId) {
            14 -> {
                val presetResult = extra as PresetApplier.PresetResult
                val controller = target as CustomizerFragment
                MultiTaskRunnable(17, controller, presetResult).run()
            }

            else -> {
                // Every other id treats o as the text typed into the input dialog and extra as the
                // builder that checks and parses it.
                val inputStr = o as String
                val target = target as ValueStepper
                val entry = extra as InputDialogBuilder
                // Input that fails the builder's number check is dropped, and the stepper keeps
                // its value.
                if (entry.isValidNumber(inputStr)) {
                    target.setValue(entry.parseNumber(inputStr))
                }
            }
        }
    }

    // Binds one complication-option row. pos indexes both the preview options and the provider's
    // optionValues, so the two lists must stay in the same order.
    override fun bindView(holder: ViewBinding, obj: Any?, pos: Int) {
        val binding = holder as ElementListItemBinding
        val item = obj as ComplicationProvider.PreviewOption
        val fragment = target as ItemListFragment

        // For example, pos 2 with optionValues [0, 5, 9] gives index 9. That index is used for the
        // click handler, the preview and the selected check.
        val index = (extra as ComplicationProvider).optionValues()[pos] as Int
        binding.root.setOnClickListener(OptionClickListener(fragment, index, 0))

        // The title shows the option's category and the subtitle shows its description.
        val naming = binding.naming
        (naming.titleView as TextView).text = item.category
        (naming.subtitleView as TextView).text = item.description

        val shape = binding.shapeView
        shape.setComplicationOption(index)
        val showVal = fragment.sourceData
        shape.configure(showVal, true, true, 1.2f, true)

        // The check icon's rotation is reset to 0 each time. Its visibility is set in both
        // branches, so only the row equal to the fragment's selectedIndex shows it.
        val rotBinding = binding.selectionIndicator
        val icon = rotBinding.indicator as ImageView
        icon.setImageResource(R.drawable.check)
        icon.rotation = 0f
        rotBinding.root.visibility =
            if (fragment.selectedIndex == index) View.VISIBLE else View.GONE
    }

    // Case 1 turns on the calendar from the permission fragment; its activity must be a
    // ScreenMetrics, or the !! below throws. Any other id opens a location picker for the weather
    // page.
    override fun bind(view: View, state: RefreshListener) {
        when (caseId) {
            1 -> {
                val permissionFragment = target as DataPermissionFragment

                val mActivity = if (permissionFragment.activity is ScreenMetrics)
                    permissionFragment.activity as ScreenMetrics else null

                // The Runnable in extra is wrapped in a SectionCallback, which is passed to
                // activateCalendar.
                val sections = extra as Runnable
                CalendarSettingsScreen.activateCalendar(mActivity!!, true, SectionCallback(sections, 4))
            }

            else -> {
                val settings = target as WeatherSettingsPage
                val picker = LocationPickerFragment()
                // The manual-location flag decides whether both coordinates are read from the
                // stored phone location.
                val useCustom = SyncData.getInstance(settings.context).phoneSettings.locationManual
                // The -1 defaults are used only when no manual location is set, so they mark "no
                // stored coordinate".
                var longitude = -1.0f
                val latitude: Float = if (useCustom) {
                    SyncData.getInstance(settings.context).phoneLocation.latitude
                } else {
                    -1.0f
                }
                if (SyncData.getInstance(settings.context).phoneSettings.locationManual) {
                    longitude = SyncData.getInstance(settings.context).phoneLocation.longitude
                }
                // Only preset the picker when a stored location exists
                if (useCustom) {
                    // Latitude and longitude stay -1 unless a custom location is set, so the
                    // picker gets a start position only when a custom location is set;
                    // negative coordinates (southern or western hemisphere) are preset as well.
                    picker.location = LatLng(latitude.toDouble(), longitude.toDouble())
                }
                val handler = extra as Runnable
                // The confirm and select actions share the page, Runnable and refresh state but
                // are built with different ids, 4 and 3.
                picker.resultListener = LocationConfirmAction(settings, handler, state, 4)
                val dialog = picker.self as LocationPickerFragment
                dialog.locationListener = LocationSelectAction(settings, handler, state, 3)
                // The picker is shown with an empty tag through the page's child fragment manager,
                // so it belongs to the page's fragment rather than the activity.
                dialog.show(settings.childFragmentManager, "")
            }
        }
    }

}
