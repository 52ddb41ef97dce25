package app.dispatch

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.profileinstaller.ProfileInstaller
import app.activity.BackPressActivity
import app.billing.AnalyticsTracker
import app.concurrent.InlineExecutor
import app.dialog.MessageDialogBuilder2
import app.icons.IconLoader
import app.icons.ui.IconPickerCallback
import app.onboarding.GoogleApiSignInHolder
import app.onboarding.OnboardingHelper
import app.pager.DelayND
import app.sched.TaskScheduler
import app.task.PanelTask
import app.widget.PanelState
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.appcheck.internal.DefaultTokenRefresher
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.remote.AbstractStream
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.storage.StorageTask
import com.mitazo.wristwear.pujieblack.R
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer

/**
 * Dispatches on kind with only a target; target is cast to the type each branch expects.
 */
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CatalogFragment).reload(true)
            1 -> {
                val fragment = target as GoogleApiSignInHolder
                fragment.statusCard.setTitle("Now check your watch..")
                fragment.statusCard.hideProgress()
                fragment.statusCard.setIcon(R.drawable.alert_outline)
                AnalyticsTracker.getInstance()
                fragment.statusCard.setMessage("If you see the Play Store on the Nordwatch listing, press <b><u>Install</u></b>. After installation press the try again below.<br/><br/>If you are <b><u>requested to pay again, don't do this</u></b>! You should not have to pay twice. Make sure you are using the same Google account on both devices. If this is the case, restart the watch and try again.")
                fragment.statusCard.setButtonText("Try again")
                // The retry button is given a fresh OnboardingHelper so pressing it starts the
                // check again.
                fragment.statusCard.binding.actionButton.setOnClickListener(OnboardingHelper(fragment, 0))
            }
            2 -> (target as CarouselLayoutManager).d1()
            3 -> {
                val ds = (target as MessageDialogBuilder2).binding.secondView as TextInputEditText?
                ds!!.requestFocus()
                val im = ds!!.getContext().getSystemService(softInputModeShort) as InputMethodManager?
                im!!.showSoftInput(ds, 1)
            }
            4 -> {
                val helper = target as IconPickerCallback
                val dialog = helper.dialog
                (dialog.binding.loadingOverlay as FrameLayout).setOnClickListener(null)
                dialog.showMessage("One moment please, loading icons...", true)
                IconLoader.instance.loadIcons(dialog.getHostContext(), true, IconPickerCallback(dialog))
            }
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
            16 -> (target as PanelState?)!!.setActive(true)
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
        }
    }

    companion object {
        /**
         * System service name of the input method manager.
         */
        private val softInputModeShort: String? = "input_method"
    }
}
