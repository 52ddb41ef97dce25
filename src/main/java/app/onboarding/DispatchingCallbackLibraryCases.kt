// Unreached parts of app/onboarding/DispatchingCallback.kt, moved here verbatim: onResult kind 15 (border style), onValueChanged's default case (complication image value), clearItems, showPermissionRequest and setEnabled. No caller constructs those kinds or uses the class through the interfaces they implement (PermissionDialog.Callback, LockGuard.Block, and DialogBuilder.Callback2 / SettingsSectionBuilder.ChangeListener, which had no method here; all dropped from the class header); they need StyleSetting, BorderStyle, WatchFaceDrawerHost, ItemStoreHost, PrefsProviderHost, LockGuard and PermissionDialog, which exist nowhere.
/*
import app.ui.items.StyleSetting
import app.easing.ui.PrefsProviderHost
import app.shape.BorderStyle
import app.sync.LockGuard
import app.store.ItemStoreHost
import app.watchface.WatchFaceDrawerHost
import com.mitazo.wristwear.pujiewatchlib.helpers.PermissionDialog
            15 -> {
                val m = markupHandler as MultiTaskCallback
                val q = m.arg1 as SettingsSectionBuilder
                val v = m.arg2 as StyleSetting
                val ev = v.holder
                ev.style.update(item1 as BorderStyle)
                q.notifyChanged()
                // The completion action runs only after the section has been refreshed with the
                // new border style.
                val w = m.arg3 as Runnable
                w.run()
            }
            else -> {
                val d2 = target as ComplicationImage
                d2.value = value
                // The cached rendering is dropped and marked invalid, so the next draw rebuilds it
                // from the new value.
                d2.cache = null
                d2.cacheValid = false
                d2.dirty = true
                val m = payload as WatchFaceDrawerHost
                m.redraw()
            }
    override fun clearItems(): Any? {
        val m = target as ItemStoreHost
        m.store.deleteAll(payload as Iterable<*>)
        return null
    }

    override fun showPermissionRequest(granted: Boolean) {
        val m = target as PermissionRequestActivity
        m.requestMissing(payload as ArrayList<*>)
    }

    override fun setEnabled(isEnabled: Boolean) {
        val f = target as PrefsProviderHost
        val d = payload as CalendarInfo
        // The calendar's account name is the preference key that stores whether that calendar is
        // enabled.
        PrefsUtil.putBoolean(PrefsProvider.INSTANCE.getMainPrefs(f.requireHostContext()), d.accountName, isEnabled)
    }

*/
