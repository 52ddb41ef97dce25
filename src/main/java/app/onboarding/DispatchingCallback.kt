/*
 * Implements several unrelated listener, loader and getter interfaces in one class built from an
 * integer kind, a target and a payload. Each callback casts target and payload to the types it
 * needs, so an instance works only for the callback its creator wires it to; a wrong pairing fails
 * with a ClassCastException. Only onResult and onValueChanged branch on kind. The rest ignore it
 * and act on whatever target and payload they were given.
 */
package app.onboarding

import app.listeners.MultiTaskCallback
import app.async.AsyncLoader
import app.async.RendererPool
import app.forecast.PrefsUtil
import app.forecast.PrefsProvider
import app.forecast.WatchFaceDrawer
import app.ui.items.VoidSetting
import app.forecast.RefreshListener
import app.ads.SyncData
import app.stepper.TagSelectorView
import app.ui.items.EnumSetting
import app.ui.items.Setting
import app.ui.picker.DialogHelper
import app.dialog.DialogBuilder
import app.stepper.ChipSelector
import app.stepper.SettingsSectionBuilder
import app.stepper.ValueStepper
import app.easing.ui.LocationPickerFragment
import app.easing.ui.BaseBottomSheetDialog
import app.easing.ui.PathEffectSheet
import app.calendar.CalendarInfo
import app.shape.ComplicationImage
import app.shape.ElementType2
import app.shape.TextLayer
import app.fonts.TextHelpUtils
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil
import watchface.settings.SettingKey
import app.settings2.FitDataSettings
import actions.DesignerCallback
import app.complications.ComplicationType
import com.google.android.gms.maps.model.LatLng
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner
import com.mitazo.wristwear.pujieblack.PermissionRequestActivity
import android.content.Context
import android.graphics.Bitmap
import android.view.View

// Shared callback; kind selects which behaviour applies to target and payload.
class DispatchingCallback<T>(val kind: Int, val target: Any?, val payload: Any?) :
    VoidSetting.Binder2, AsyncLoader.BitmapProducer<T>,
    TagSelectorView.SelectionListener, ValueStepper.ValueChangeListener, DialogHelper.StringResultCallback,
    Setting.Getter<T>,
    BaseBottomSheetDialog.OnResultListener<T>, DialogBuilder.ResultCallback<T> {


    /**
     * Opens a location picker for a DataPermissionFragment target, with a TaskDispatcher as
     * payload and the bound item passed to both listeners.
     */
    override fun bind(view: View, item: RefreshListener) {
        val fragment = target as DataPermissionFragment

        val d = LocationPickerFragment()
        // -1 marks "no coordinate". A value is read only when manual location is enabled in the
        // phone settings.
        var lat = -1f
        var lon = -1f
        if (SyncData.getInstance(fragment.context).phoneSettings.locationManual) {
            lat = SyncData.getInstance(fragment.context).phoneLocation.latitude
        }
        if (SyncData.getInstance(fragment.context).phoneSettings.locationManual) {
            lon = SyncData.getInstance(fragment.context).phoneLocation.longitude
        }
        // The picker is pre-positioned only when both values are non-negative, for example 48.1
        // and 11.5; otherwise it opens without a preset location.
        if (lat >= 0 && lon >= 0) {
            d.location = LatLng(lat.toDouble(), lon.toDouble())
        }
        val item1 = payload as TaskDispatcher
        // Result and location-found events go to two separate callbacks, created with kinds 1 and
        // 0.
        d.resultListener = MultiTaskCallback(fragment, item1, item, 1)
        val picker = d.self as LocationPickerFragment
        picker.locationListener = LocationFoundCallback(fragment, item1, item, 0)
        picker.show(fragment.childFragmentManager, "")
    }

    override fun onSelected(e: Enum<*>) {
        val selector = target as SettingsSectionBuilder
        val d = payload as EnumSetting
        d.setValue(e)
        // The section is notified after the value is written, so the redraw sees the new enum.
        selector.notifyChanged()
    }

    override fun get(): T {
        val pick = (target as FitDataSettings).preferences
        val d = payload as Context
        // Reads the stored steps goal as an Int, falling back to the PrefsUtil default, and
        // returns it as a Float through an unchecked cast, so T must be Float wherever this getter
        // is used.
        return pick.getInt("UISettings_GoogleFitStepsGoal", PrefsUtil.getInt(d, SettingKey.UISettings_GoogleFitStepsGoal)).toFloat() as T
    }

    override fun onResult(item: T) {
        val item1 = payload
        val markupHandler = target
        // Kind 13 clears a display mode's items; every other kind treats the result as a font and
        // label choice for a text layer.
        when (kind) {
            13 -> {
                val store = (markupHandler as MainFragment.Host).itemStore
                val mode = item1 as ItemStore.DisplayMode
                // The group is emptied and then saved, so the clear persists for that mode.
                store.getGroup(mode).items.clear()
                store.save(mode)
                return
            }
            else -> {
                val ef = item as TextHelpUtils.Result
                val d = markupHandler as MitazoWatchPartDesigner
                val text = item1 as TextLayer
                // The font is loaded before the text is set, then the surface is invalidated and
                // refreshed and the design marked modified.
                text.fontStyle.loadFont(ef.icon.font.toFontSpec(0))
                text.fontStyle.setText(ef.label)
                d.binding.drawingSurface.invalidate()
                d.binding.drawingSurface.refresh()
                d.markModified()
            }
        }

    }

    override fun onValueChanged(value: Float) {
        // Only kind 6 acts, moving the point's y to the new value and refreshing the sheet
        // preview; other kinds ignore the change.
        when (kind) {
            6 -> {
                val d = target as PathEffectSheet
                (payload as PathEffectSheet.Point2).y = value
                d.refreshPreview()
                return
            }
        }
    }

    override fun render(token: AsyncLoader.LoadToken): Bitmap? {
        val p = target as WatchPreviewView
        val d = payload as String?
        // The preview bitmap is read and written under the view's lock.
        synchronized(p) {
            var r: WatchFaceDrawer? = null
            try {
                // With no settings JSON, or a cancelled token, nothing is rendered and the
                // existing preview bitmap is returned.
                if (d != null && !token.cancelled) {
                    var w = 300
                    // First render size: 300 wide, with height scaled by the aspect ratio; a ratio
                    // of 1.25 gives 300 by 375.
                    var h = (300 * p.aspectFrame.aspectRatio).toInt()
                    // Once a preview exists, later renders match the on-screen view size.
                    if (p.previewBitmap != null) {
                        w = p.staticWatchView.width
                        h = p.staticWatchView.height
                    }
                    r = RendererPool.acquire(p.staticWatchView.context)
                    // The preview flag is set before the settings are loaded and the bitmap is
                    // drawn.
                    r!!.faceContext.hostState.preview = true
                    r!!.loadSettingsFromJson(p.staticWatchView.context, d)
                    p.previewBitmap = r!!.renderBitmap(w, h)
                }
            } catch (ex: Exception) {
                // Any rendering failure clears the preview rather than leaving a stale bitmap.
                p.previewBitmap = null
            } finally {
                // The renderer goes back to the pool on every path, including when acquire was
                // never reached and r is still null.
                RendererPool.release(r)
            }
            return p.previewBitmap
        }
    }

    override fun onResult2(result: String, selected: ComplicationType?) {
        val m = target as LibraryActivity
        val config = MitazoWatchPartDesigner.LaunchArgs()
        config.type = payload as ElementType2
        // A null selection leaves the complication type at its default.
        if (selected != null) {
            config.complication = selected
        }
        // The group target comes from the library screen's launch parameters, and the dialog's
        // result becomes the new part's name.
        val d2 = m.ui.launchParams
        config.isWidget = d2.forWidget
        config.index = d2.indexWithinGroup
        config.name = result

        // The new part is placed in the group (face or widget, and index) the library was opened for.
        MitazoWatchPartDesigner.launch(m, config, DesignerCallback(m))
    }
}
