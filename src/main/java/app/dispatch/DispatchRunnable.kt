/*
 * Runs one small deferred action chosen by an integer kind against an untyped target, so a single
 * Runnable class can be posted to handlers or executors for many unrelated jobs. The constructor
 * stores the pair unchecked, and run() casts target to the type its kind implies, so a mismatched
 * pair fails only when the action runs. Most kinds are one-line UI or state updates. Kind 6 reads
 * task names from a content provider, rebuilds the shared catalog's task list, sorts it and
 * refreshes the affected fragments.
 */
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
import com.google.firebase.firestore.ListenerRegistration
import com.mitazo.wristwear.pujieblack.R
import app.forecast.TapAction as ActionItem
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType
import app.dialog.ProgressDialogBuilder as StatusPanel
import tasker.TaskerIntegration
import tasker.TaskerPackages
import app.drawing.ViewVisibilityUtils
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each kind expects exactly one target type; passing another type throws ClassCastException inside
 * run().
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int,
): Runnable {
    override fun run() {
        // Any kind not matched below, such as 2 or 5, falls to the else branch and treats target
        // as the status panel.
        when (kind) {
            1 -> with (target as UserProfileFragment) {
                ViewVisibilityUtils.hideLayout(activity, binding.container)
            }
            // The !! means a recycler without an adapter throws NullPointerException instead of
            // skipping the refresh.
            3 -> {
                (target as FitProviderFragment).binding.recycler.run {
                    (this as RecyclerView).adapter!!
                }.notifyDataSetChanged()
            }
            6 -> {
                val panel = target as TapActionListFragment
                val repository = ElementCatalog.instance
                val context: Context = (panel.binding.primary as RelativeLayout).context
                val list = ArrayList<TaskerIntegration.Task>()
                // Reads the task names published by Tasker's content provider
                try {
                    val cursor: Cursor? = context.contentResolver
                        .query(Uri.parse("content://net.dinglisch.android.tasker/tasks"), null, null, null, null)
                    if (cursor != null) {
                        // getColumnIndex returns -1 for an absent column, and the reads below
                        // would then throw into the catch, keeping only the tasks read so far.
                        val nameColumn = cursor.getColumnIndex("name")
                        val projectColumn = cursor.getColumnIndex("project_name")
                        while (cursor.moveToNext()) {
                            val name = cursor.getString(nameColumn)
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
                // Clearing first makes the catalog mirror this query alone, so an empty result
                // empties it.
                tasks.clear()
                val installedPackage = TaskerPackages.findInstalledPackage(context)
                // When no installed package is detected, every task is tagged with this fixed
                // package name.
                val packageName = installedPackage ?: "net.dinglisch.android.taskerm"
                for (i in 0 until list.size) {
                    tasks.add(ActionItem(list[i].name, packageName, null, TapActionType.TaskerTask, false))
                }
                // Sorting uses the natural ordering of the catalog's items.
                Collections.sort(tasks)
                val listener = repository.listener
                // The registered listener's pending timeout callback is removed before refreshing,
                // so it cannot run after the list has been filled.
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
                // If panel is also the listener's owner, it refreshes twice.
                panel.refresh()
            }
            7 -> (target as AtomicBoolean).set(true)
            9 -> (target as ListenerRegistration).remove()
            17 -> with (target as GridStyleCallback) {
                designer.binding.drawingSurface
                    .saveDesign(true)
            }
            // Throwing the stored exception here makes it surface on whichever thread runs this
            // Runnable.
            19 -> throw target as RuntimeException
            else -> (target as StatusPanel).setStatusText("Generating combination..")
        }
    }
}
