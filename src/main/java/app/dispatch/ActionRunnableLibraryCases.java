// ActionRunnable.kt's library-internal cases, moved here verbatim: kinds 2, 5-13, 17-19 and the fallback (Material carousel, scheduler, App Check, Firestore, Storage, activity back press, gRPC, profile installer, Toolbar, FragmentManager) and their imports. Also kinds 14 and 15 (customizer panel task, customizer view update): no caller constructs them and they need CustomizerFragment.getPreview/controller/setBusy, ElementTabs.schedule and MitazoCustomizer.updateViews, which exist nowhere (PanelTask's twin is app.tasks.DelayedAction).
/*
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity
import com.google.firebase.storage.StorageTask
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.firestore.remote.AbstractStream
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.appcheck.internal.DefaultTokenRefresher
import com.google.android.material.carousel.CarouselLayoutManager
import app.sched.TaskScheduler
import app.pager.DelayND
import app.concurrent.InlineExecutor
import app.activity.BackPressActivity
import androidx.profileinstaller.ProfileInstaller
import androidx.appcompat.widget.Toolbar
import android.content.Context
import app.task.PanelTask
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer
            2 -> (target as CarouselLayoutManager).d1()
            5 -> {
                val wearableManager = target as TaskScheduler
                val platform = DelayND(wearableManager, 29)
                val videoBackend = wearableManager.executor
                // The delayed task is queued on the scheduler's own executor, not run on the
                // calling thread.
                videoBackend.enqueue(platform)
            }
            6 -> DefaultTokenRefresher.b(target as DefaultTokenRefresher?)
            7 -> FirestoreClient.j(target as FirestoreClient?)
            8 -> LocalStore.e(target as LocalStore?)
            9 -> (target as com.google.firebase.firestore.local.P_2).a.execSQL("CREATE TABLE data_migrations (" + "migration_name TEXT, PRIMARY KEY (migration_name))")
            10 -> AbstractStream.b(target as AbstractStream<*, *, *>?)
            11 -> AsyncQueue.f(target as Throwable?)
            12 -> StorageTask.b(target as StorageTask<*>?)
            13 -> {
                val activity = target as BackPressActivity
                try {
                    // Back press calls that fail after state has been saved, or because the
                    // fragment host is already gone, are swallowed; any other exception with a
                    // different message is rethrown.
                    BackPressActivity.`access$onBackPressed$s1027565324`(activity)
                } catch (ex: IllegalStateException) {
                    if ("Can not perform this action after onSaveInstanceState" != ex.message) throw ex
                } catch (ex: NullPointerException) {
                    if ("Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference" != ex.message) throw ex
                }
            }
            14 -> {
                val customizerFragment = target as CustomizerFragment
                customizerFragment.getPreview().redraw()
                val elementTabs = customizerFragment.controller
                // The panel task is scheduled with 300 before the busy flag is cleared.
                elementTabs.schedule(PanelTask(elementTabs, 300, 2))
                customizerFragment.setBusy(false)
            }
            15 -> (target as MitazoCustomizer).updateViews()
            17 -> {
                val manager = target as m8.h_2
                val handle = manager.e
                if (handle != null) {
                    val runnable = handle.a
                    // The pending handle is only acted on while neither flag c nor b is set on its
                    // runnable; the field d is cleared in every case.
                    if (!runnable.c && !runnable.b) handle.a()
                }
                manager.d = null
            }
            18 -> {
                val executor = InlineExecutor()
                val diagnostics = ProfileInstaller.a
                ProfileInstaller.writeProfile(target as Context, executor, diagnostics, false)
            }
            19 -> (target as Toolbar?)!!.n()
            else -> (target as CloudActivity?)!!.supportFragmentManager.B()
*/
