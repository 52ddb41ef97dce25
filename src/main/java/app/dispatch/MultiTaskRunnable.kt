/*
 * Carries out deferred work for several screens: it applies catalog filters or a search to the
 * fragment in a pager, sends a data item to the wearable, restores an error panel, switches
 * tap-action tabs, applies a preset, detaches a draw listener, or vertically positions an intro
 * frame. The kind code picks the branch. Both target and argument are cast to the types that
 * branch expects, so callers must pair them correctly. Any kind without its own branch falls to
 * the else case, which treats target as MitazoIntro and argument as an IntArray.
 */
package app.dispatch

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Point
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.async.WearSyncManager
import app.calendar.ThemeColors
import app.cloud.CloudRequestType
import app.dispatch.ActionHandler as BitmapBounds
import app.cloud.NotificationItem
import app.cloud.SearchQuery
import app.cloud.actions.SortPreferences
import app.common.ItemType
import app.common.Tag
import app.forecast.ElementCatalog
import app.forecast.PrefsUtil
import app.preset.PresetManager
import app.util.DateUtils
import app.tapaction.ui.ElementPagerAdapter
import app.tapaction.ui.TapActionPickerDialog
import app.ui.BindingHolder
import app.ui.picker.NoOpClickListener
import wearsync.DataRequest
import com.mitazo.wristwear.pujieblack.MitazoIntro
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment
import com.mitazo.wristwear.pujieblack.ui.main.PresetApplier
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner

/**
 * argument carries the branch-specific input: search text, a data request, a Context, a tap mode,
 * a preset result, the draw watcher itself, or a location buffer.
 */
class MultiTaskRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Only a CatalogFragment receives the result. If the adapter, its fragment
                // reference or the referenced object is missing or of another type, the branch
                // does nothing.
                var _fragment: CatalogFragment? = null
                val _dialog = target as BitmapBounds
                if (_dialog.pagerAdapter != null) {
                    val h = _dialog.pagerAdapter!!.fragmentRef
                    if (h != null) {
                        val f = h.get() as Fragment?
                        if (f is CatalogFragment) _fragment = f
                    }
                }
                if (_fragment != null) {
                    // The tab at the pager's current item decides whether notification filters or
                    // a search query are applied.
                    val position = _dialog.binding.viewPager.currentItem
                    val o = _dialog.pagerAdapter!!.getTab(position)
                    val category = o.category
                    if (o.type == CloudRequestType.Notification) {
                        // With no active filters the fragment's filters are cleared with null.
                        // Otherwise each key is translated through NotificationItem.keyNames and
                        // keeps its boolean, so two keys that translate to the same name leave
                        // only the last value written.
                        if (!_dialog.hasNotificationFilters()) _fragment.setNotificationFilters(null)
                        else {
                            val ls = HashMap<String?, Boolean?>()
                            for (key in _dialog.notificationFilters.keys as Set<String>) ls[NotificationItem.keyNames.get(key) as String?] = _dialog.notificationFilters.get(key) as Boolean?
                            _fragment.setNotificationFilters(ls)
                        }
                    } else {
                        val tags = ArrayList<String>()
                        // Tags are collected only for a non-null category other than User. In
                        // every other case the list stays empty, whatever tags are selected.
                        if (category != null && category != ItemType.User) for (t2 in _dialog.selectedTags as ArrayList<Tag>) tags.add(t2.name)
                        val select = SearchQuery()
                        val searchText = argument as String?
                        select.setSearchText(searchText)
                        select.selectedTags = tags
                        select.includeLocal = _dialog.visibilityFilters.contains(BitmapBounds.Visibility.Local)
                        select.includePrivate = _dialog.visibilityFilters.contains(BitmapBounds.Visibility.Private)
                        select.includePending = _dialog.visibilityFilters.contains(BitmapBounds.Visibility.Pending)
                        select.includePublic = _dialog.visibilityFilters.contains(BitmapBounds.Visibility.Public)
                        // A query that narrows nothing resets the search with nulls. Example: on a
                        // User tab with all four visibility flags set and text "", tags stays
                        // empty, so the reset path runs even if tags were selected in the dialog.
                        if (tags.size == 0 && select.includePublic && select.includePrivate && select.includePending && select.includeLocal && (searchText == null || searchText.contentEquals(""))) _fragment.setSearch(null, null)
                        else {
                            // Sort preferences are loaded for the dialog's current tab's type and
                            // category, and then passed with the query.
                            val vp = _dialog.getCurrentTab()
                            val sort = SortPreferences.loadSortPreferences(_dialog.activity, vp.type, vp.category)
                            _fragment.setSearch(select, sort)
                        }
                    }
                }
            }
            2 -> {
                val dataMap = argument as DataRequest
                val wsManager = target as WearSyncManager
                try {
                    // Exceptions thrown while building or submitting the request are logged rather
                    // than rethrown. putDataItem returns a Task that is not observed here, so
                    // failures reported only through that task never reach this catch.
                    val request = dataMap.asPutDataRequest()
                    // An urgent request asks for the data item to be sent without delay.
                    request.setUrgent()
                    wsManager.dataClient.putDataItem(request)
                } catch (ex: Exception) {
                    PrefsUtil.logException(ex, "DataManager", "SendDataMap")
                }
            }
            3 -> {
                // Setting a no-op listener makes the error layout clickable, so taps on it are
                // consumed. The connected-watch button then shows a help icon, tinted with
                // colorOnSecondaryContainer as resolved from the argument Context, and is
                // re-enabled.
                val options = target as BindingHolder
                options.buttonsLayout.setVisibility(View.VISIBLE)
                val clickHelper = NoOpClickListener()
                options.errorLayout.setOnClickListener(clickHelper)
                val removeButton = options.connectedWatchButton
                removeButton.setImageResource(R.drawable.help_circle_outline)
                val color = ColorStateList.valueOf(ThemeColors.resolveColor(argument as Context?, R.attr.colorOnSecondaryContainer))
                removeButton.setImageTintList(color)
                removeButton.isEnabled = true
                options.progress.setVisibility(View.GONE)
            }
            4 -> {
                val dialog = target as TapActionPickerDialog
                // modes is read after refresh, at the selected tab's index; an index outside modes
                // throws.
                dialog.pagerAdapter!!.setTab(argument as ElementPagerAdapter.TapActionMode)
                dialog.pagerAdapter!!.refresh()
                val page = dialog.binding.tabs.selectedTabPosition
                dialog.updateIconButton(dialog.pagerAdapter!!.modes.get(page) as ElementCatalog.ActionMode)
            }
            17 -> {
                val preset = argument as PresetApplier.PresetResult
                val customizerFragment = target as CustomizerFragment
                val session = customizerFragment.settings
                try {
                    if (preset.isWidget) {
                        // The manager is refreshed before the name loop, because containsPreset
                        // checks against its state.
                        val presetManager = PresetManager.getInstance(customizerFragment.activity, true, null)
                        presetManager.refresh(customizerFragment.activity, null)
                        // pick the first default name that is not taken yet
                        var presetName = "Watch face"
                        // Suffixes start at 2. If "Watch face" and "Watch face 2" already exist,
                        // the loop settles on "Watch face 3".
                        var i = 2
                        while (presetManager.containsPreset(presetName)) {
                            presetName = "Watch face " + i
                            i++
                        }
                        // Widget presets get this fixed encoded payload as their data before they
                        // are applied.
                        preset.presetData = "H4sIAAAAAAAAAO1dTW8cSRmeyR72wGWREAiUQ9SHAJLbU9X17cOuPxNN4oyDPY6TrK2lp7vanmQ8PZluJ-tYFgYJVpzgwCUnkBAnbvAH9k5W4oK4wgGtEBJ3TuGtnp7JxI7tOB5bbatK6pmuj673rXrqrXr8SO4plUuQrry6efNmGW5fXb161VzD96VSuVTOWmStBh8HLpPyZ3p9wHPQedb4g3f4NI5A83768EPzaQqGrZTLH0CPQwlcg1SCm1f70pVfrf7gJ6bu5cuvEkJK5vvBixd7WTdXvvvixe9MaflEWZMODBwGOwnOX4-iPfPdbzI0F-aKoNr0YS7jhrmMe4ddgEBuwPR5ZXhk17_-w5fX__35l_yv_9oz1yR0-UNCJlne5ZutDyTobzB7pZJx2Vw9S53pX5Tq3_hnnkO__3vpyX9-nudqf_aHcqXhwZXekj7Zg-t_X_928r7_Rf_7de23f7bjVDf9db2Uxl3tTOzsjjlLG35Hz8Stlg7SZtyGwl5R4kx8uuNMtYONuHs3brbTXsF8HPj9dv37-86Ei8cx51wxpqiQgikhxgb1D_J6xqRUgirmcSXkmFNNlrQxq0NnIvJbiR5zMkv17Q4459yZqtY-u7tQrdUd8HMmbqfduDWvo_Sgbcokl5wwLATHHjm16ZmFWn1xYf6A9cXm-sYB82hcCioQEwpTQYiUpx_6AfvVZFo_b-ruoHXuUA8ZsPbY9JR2t0xVK070VJQOtb4TP9X1OM_ujh0Ko3FVeVhIjyrCFD79TL4riGYSheeBcSIwZUrxcwURlhAsHCSIVJJgRs9gCRUCQjSOEOVMMUUwYgRzzL3zwvC9bI8OxNGYPycUj9tPzxTHYzbUM8fxuB21gEiumf6yVmF2evYfrCYLW2mr2daD5-b9bd3NfcqaZgVOfhAvpdstnZ3B4MpjDWWhsbkDzrXibu8Izm4NSlxAuGFuxgk1aMyZanU2fIgDs7AOaYWHWq1lRsFAbtWpxeAoNGivmyx0uNDxg2a6nXXp3Gi2Wufs0FLcaoaHe9SbpJVmmG44E14_P-N34NHp5Xrd6RfdAkxNAFTrc4tObyQ5BCvV2my1drM3_2H8bPbzzEye2R7KLPphcysZKijYXGQ-Tbe2ugbIhdrcYPCzfrKxEEWJhjhDfcZX8zdNp_W4A-3uNZNmozVYtMvL1VmoUzgMifKZGxJPutST3FVSKFcypaXCAUQgMUYCHxb4-t1u3NHdtGmI445zW-vOVNKBcFw0UTtY_aaxvtGNN43hNwrzBd98PnCjV9ybaihOBsHot4Ktlp_qGd1-HZG7eWhNbaXxZn9L3TWTfUIOy-GYxwpxOEb2sQBk6iVniDBowoinRr3lMulhCXaFVKc2ffIdFxYjeIAkbKpUjN7-uRIgOD4I9jCW7PxA7PEfBhPJ4VDyPILPFcQe_SFUeQKObQo87JJimNUSiZXhJoJ7lJ0XhO9heYQIjsL6-fLXQ_fSM4TwmK30jCE8bictHIaWuVrmehGZ63ScAtE7lLxSHKhIY-EqHXEgrzpwpeTKpUh6EcKNUEW48OR1zYR2X5nNx30DHjabwM1uM3wdc22_U49NUd_Ovlmpmbp5iObEHDPecMGD_QVmufitXum0Hzxe78Zb7XAAfM901jIvI4QxSolnILqnuwk4u5yYLQiQXvHTYOOu3803M7xrVWirQlsV2qrQVoUuinZpVWirQlsub7l8MVXoQCtEgihyRaiRS_0IuSpkkYu9QBJNRCMKG4Un8laFtiq0VaEvF4ZWhS6IgmlVaKtCW-ZqmWsBVWhCfSUiD7tUN3yjPSsgrwq5xI84NvoAoqrw5NWq0FaFtiq0VaEvG4RWhS6SdmlVaKtCWy5vuXwxVWipowgTYO5cRcylggauinjgSjgIufR1EAVB4Ym8VaGtCm1V6MuFoVWhC6JgWhXaqtCWuVrmWkAVWtFQU0KUS3wlgbxi6jYaHnbDkGCqPYEU5oUnr5dThf7WH89KhebjWBpgkRKKcsrZnEv3cyCplIIGhGHMJKYjVE3QOFWcecrIFtxjsMPzUxs_ydFj7JtzR3mSIS4ZPsD_Tm_-9dGTL-czYQ9oXCFMJFfmgPQQZ2-iKMeRYNSDQxRmWwgsM5hHxgCPtN1DmVCEgSUqhQHrEYNIUJYEZh5jgoh94tsZYdZnEqegfGbmEGbIIxB8MHtInhC1nnvvGXtYZUlKJBRMHqJHTdtBSyfkeEeOdCRrZKSoWZJnSd5FJHlHyZOEaTjPfO5iFALD40DzfIhI14sgOHVEdANfqlc1WHJjyc2FJzdHms8wVgwAJJwqwo1mVEwMj43FbKRMcEQ9LADI40fy7hAeGQgnN3xC5nP0NjAC8-eD4OnZ6ul20yONjyIQLgR_tRqlpa-XmL4eo1E2IqGR8j2XBUHo0kakXIV95UYQ-EFDS0q84v-b12Ea5bW637k22_WfQQenkys9tE-ufLPgbOXKcvnjn35v8iPx-Mff-e_aPwghkx9N_XJyeXl5L7uH8uSTW3vmlczm3c3Dr2eef_lVdh_l-aXv_yV7aXL_Pci9t06Xfr3TdwIm7qkwi8XvNv02LCeHIQT5Rb0ZpxqiSrd707uRpp2JSiWCHTUZX09SACMYD-LNSlJJ9eO48lRUbvwIhVvLYn3lDg2W_OrmQjT1aHpqPE0jx2ybK7pxIzYm8unO_9qCh51d8Ok3R_jU1euwNrrv6dcy3DxZmJ178vD-Us2bd9uP9KPOhffrmzvOsHb96dqhhfvT33b6nS3GjTiNr8ExGeq2WY5vH9zQ-D1x6GBXK6sHh7taSVYr3cxM0LeyWoFuVitNfS_2Hm48rHp6psYePW88mpurL6ln-ol0Pwt5HY71FooWb-ntle346fQtQfD07TtLt98-Qbt2YBdtYB9_0fqTuQocZNavy-FXqcC-Wb9OiGX22wt7b_tVhl7KfwZikMrl_wOR5FouCmQAAA"
                        preset.presetName = presetName
                    }
                    // The preset is applied and then reloaded into the fragment. The flag is set
                    // only when the preset has a name and its widget flag matches the session's
                    // widget-designer mode.
                    PresetApplier.applyPreset(customizerFragment.context, preset, session.isWidgetDesigner)
                    customizerFragment.loadPreset(true, false, null)
                    DateUtils.setPresetFlag(customizerFragment.activity, preset.presetName != null && preset.isWidget == session.isWidgetDesigner)
                } catch (ex: Exception) {
                    // Any exception from applying or reloading ends in a short failure toast.
                    Toast.makeText(customizerFragment.activity, "Failed to apply preset", 0).show()
                }
                // This sits outside the try, so the preview is redrawn whether or not applying
                // succeeded.
                customizerFragment.presenter.getWatchPreview().invalidate()
            }
            18 -> {
                val designer = (target as MitazoWatchPartDesigner.DrawWatcher).outer()
                // Listeners are removed only while the observer is alive, because ViewTreeObserver
                // throws IllegalStateException when used after it has died.
                if (designer.binding.drawingSurface.getViewTreeObserver().isAlive()) {
                    designer.binding.drawingSurface.getViewTreeObserver().removeOnDrawListener(argument as MitazoWatchPartDesigner.DrawWatcher)
                }
            }
            else -> {
                val intro = target as MitazoIntro
                // getLocationInWindow fills this array, so it needs at least two slots, and index
                // 1 holds the frame's top in window coordinates.
                val location = argument as IntArray
                intro.binding.frame.getLocationInWindow(location)
                val screen = Point()
                intro.windowManager.defaultDisplay.getRealSize(screen)
                val screenHeight = screen.y.toFloat()
                val logoTop = location.get(1).toFloat()
                val logoMiddle: Float = logoTop + intro.binding.frame.layoutParams.height / 2.0f
                // The offset puts the frame's middle at 48% of the screen height, plus half the
                // content height. Example: screen 2000, top 600 and frame height 200 give a middle
                // of 700; with content height 400 the result is 960 − 700 + 200 = 460.
                val centerScreen: Float = screenHeight * 0.48f - logoMiddle + intro.binding.contentLayout.height / 2.0f
                intro.binding.frame.translationY = centerScreen
            }
        }
    }
}
