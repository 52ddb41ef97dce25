package app.dispatch

import app.tapaction.ui.TapActionListFragment
import app.forecast.ElementCatalog
import app.easing.ui.FitProviderFragment
import app.designer.listeners.GridStyleCallback
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import background.BackgroundTask
import com.google.firebase.firestore.ListenerRegistration
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.ui.main.LoadingController
import com.mitazo.wristwear.pujieblack.ui.main.PreviewRenderer
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer
import components.AccountDialog
import app.dialog.DialogBuilder
import dialogs.ImageCropDialog
import handlers.IndexedActionHandler
import launchers.ActionItem
import listeners.IndexedClickHandler
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType
import options.StatusPanel
import pages.PageCallback
import popups.PopupHelper
import purchases.PurchaseStore
import tasker.TaskerIntegration
import tasker.TaskerPackages
import app.util.DensityUtils as Dimensions
import app.drawing.ViewVisibilityUtils
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One Runnable type for many posted actions; kind selects the branch and decides what target must
 * be cast to, so a mismatched pair fails with ClassCastException when run.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int,
): Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as AccountFragment).updateFavourite(true, true)
            1 -> with (target as UserProfileFragment) {
                ViewVisibilityUtils.hideLayout(activity, binding.container)
            }
            2 -> with (target as DialogBuilder) {
                val r = resultCallback
                r.state = DialogBuilder.State.New
                resultListener.onResult(r)
                finish()
            }
            3 -> {
                (target as FitProviderFragment).binding.recycler.run {
                    (this as RecyclerView).adapter!!
                }.notifyDataSetChanged()
            }
            // Auto zoom is switched off while the view is resized, then turned back on and
            // reapplied so the zoom fits the final height.
            4 -> with (target as ImageCropDialog) {
                binding.cropView.setAutoZoomEnabled(false)
                binding.cropView.applyZoom()
                val w0: Int = binding.cropView.imageWidth
                val h = binding.cropView.imageHeight
                // A zero image dimension would divide by zero or give a zero height, so resizing
                // is skipped until the image is loaded.
                if (w0 > 0 && h > 0) {
                    // Height the image takes when scaled to the view width, e.g. a 1000x500 image
                    // in a 720 px wide view gives 360.
                    var scaledHeight = binding.cropView.measuredWidth.toFloat()
                    scaledHeight = (scaledHeight / w0) * h
                    // Capped at half the screen height minus 104 dp, e.g. 2000 px screen and 104
                    // dp = 312 px gives a cap of 688.
                    val maxHeight =
                        Math.min(scaledHeight.toInt(), (requireContext().resources.displayMetrics.heightPixels * 0.5f).toInt() - Dimensions.dpToPx(requireContext(), 104f).toInt())
                    // The view only ever grows here; a smaller computed height leaves the current
                    // one.
                    if (maxHeight > binding.cropView.measuredHeight) {
                        binding.cropView.layoutParams.height = maxHeight
                        binding.cropView.requestLayout()
                    }
                }
                binding.cropView.setAutoZoomEnabled(true)
                binding.cropView.applyZoom()
            }
            5 -> (target as PageCallback).owner.reload()
            6 -> {
                val panel = target as TapActionListFragment
                val repository = ElementCatalog.instance
                val context: Context = (panel.binding.rootLayout as RelativeLayout).context
                val list = ArrayList<TaskerIntegration.Task>()
                // Reads the task names published by Tasker's content provider
                try {
                    // A null cursor or any failure leaves the list empty, so the repository ends
                    // up with no Tasker tasks.
                    val cursor: Cursor? = context.contentResolver
                        .query(Uri.parse("content://net.dinglisch.android.tasker/tasks"), null, null, null, null)
                    if (cursor != null) {
                        val nameColumn = cursor.getColumnIndex("name")
                        val projectColumn = cursor.getColumnIndex("project_name")
                        while (cursor.moveToNext()) {
                            val name = cursor.getString(nameColumn)
                            // The project column is read but its value is not kept.
                            cursor.getString(projectColumn)
                            val task = TaskerIntegration.Task()
                            task.name = name
                            list.add(task)
                        }
                        cursor.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val tasks = repository.taskerTasks
                // The shared task list is rebuilt from scratch on every run, so stale tasks
                // disappear.
                tasks.clear()
                val installedPackage = TaskerPackages.findInstalledPackage(context)
                // Falls back to a fixed package name when no installed Tasker package is found.
                val packageName = installedPackage ?: "net.dinglisch.android.taskerm"
                for (i in 0 until list.size) {
                    tasks.add(ActionItem(list[i].name, packageName, null, TapActionType.TaskerTask, false))
                }
                Collections.sort(tasks)
                // A pending refresh on the registered panel is cancelled first so it cannot run
                // after this direct refresh.
                val listener = repository.listener
                if (listener != null) {
                    val owner = listener.target as TapActionListFragment
                    val handler: Handler? = owner.handler
                    if (handler != null) {
                        val refreshTask = owner.timeoutRunnable
                        if (refreshTask != null) {
                            handler.removeCallbacks(refreshTask)
                        }
                    }
                    owner.refresh()
                }
                panel.refresh()
            }
            7 -> (target as AtomicBoolean).set(true)
            9 -> (target as ListenerRegistration).remove()
            13 -> BackgroundTask.execute(target as BackgroundTask)
            14 -> with (target as PreviewRenderer) {
                // Priority 10 is Android's background priority, keeping preview rendering off the
                // foreground.
                android.os.Process.setThreadPriority(10)
                // tryAcquire skips this frame instead of blocking when a render is already
                // running.
                if (renderLock.tryAcquire()) {
                    render(PreviewRenderer.Mode.Ambient)
                    renderLock.release()
                }
            }
            15 -> with(target as LoadingController) {
                val p = binding
                p.contentView.visibility = (View.VISIBLE)
                p.loadingView.visibility = (View.GONE)
                if (listener() != null) {
                    listener()!!.onContentShown()
                }
            }
            16 -> {
                val listener = target as MitazoCustomizer.LicenseListener
                val customizer = listener.`this$0`
                ((customizer.binding.licensePrompt as PromptBarBinding).bar as LinearLayout).visibility = View.GONE
                customizer.refreshLicenseState()
                customizer.updateToolbar()
                (customizer.binding.statusIcon as ImageView).visibility = View.VISIBLE
                PurchaseStore.getInstance()
                val mode = AccountDialog.Mode.PayedVersionRegisterOrLogin
                val sheet = AccountDialog()
                sheet.styleRes = R.style.Mitazo_BottomSheetDialog_No_Dim
                val configured = sheet.self as AccountDialog
                configured.primaryAction = IndexedClickHandler(listener, 12)
                val dialog = configured.self as AccountDialog
                dialog.mode = mode
                dialog.secondaryAction = IndexedActionHandler(listener, 10)
                (dialog.self as AccountDialog).show(customizer.supportFragmentManager, "")
            }
            17 -> with (target as GridStyleCallback) {
                designer.binding.previewView
                    .redraw(true)
            }
            18 -> (target as PopupHelper).setVisible(false)
            // Rethrows the wrapped exception on whatever thread runs this.
            19 -> throw target as RuntimeException
            else -> (target as StatusPanel).setStatus("Generating combination..")
        }
    }
}
