/*
 * Handles a tap on a fitness-provider toggle in FitProviderFragment and either connects or
 * disconnects the chosen provider. When connecting, one provider ordinal hands off to the
 * fragment, and the Health Connect ordinal checks support and installation before launching a
 * permission request. When disconnecting, it disconnects Health Connect, signs out, clears the
 * stored provider and refreshes the fragment's list. It then stops ForegroundService if that
 * service is found running.
 */
package app.easing.ui

import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import app.ads.SyncData
import app.cloud.card.ReportTaskAdapter
import app.messages.MessageUtils
import app.healthconnect.connect
import app.healthconnect.disconnect
import androidx.health.connect.client.records.ExerciseSessionRecord
import app.healthconnect.FitnessSignOut
import androidx.health.connect.client.HealthConnectClient as HealthClient
import app.healthconnect.HealthRepository
import androidx.health.connect.client.permission.HealthPermission as PermissionNames
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import app.ui.enums.FitDataProvider
import com.mitazo.wristwear.pujielib.data.ForegroundService
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics
import kotlinx.coroutines.launch

/**
 * enabled is the provider state captured at construction, so the same listener always takes the
 * same branch: connect when false, disconnect when true.
 */
class ToggleClickListener(val context: FitProviderFragment, val enabled: Boolean, val mode: FitDataProvider) : View.OnClickListener {

    override fun onClick(view: View?) {
        val ctx = context
        if (!enabled)
        {
            // Only ordinals 1 and 2 do anything here, and ordinal 2 also needs API 26 or later;
            // otherwise the click is ignored.
            val ordinal = mode.ordinal
            if (ordinal == 1) {
                ctx.requestHealthConnect()
                return
            }
            if (ordinal == 2 && Build.VERSION.SDK_INT >= 26) {
                val repository = HealthRepository.instance
                val appContext = ctx.requireContext()
                // Unsupported devices get a message on the fragment's root view, which must be a
                // FrameLayout for the cast.
                if (!HealthRepository.isSupported(appContext)) {
                    MessageUtils.showMessage(ctx.binding.root as FrameLayout, "Unfortunately Health Connect is not supported on your device", null, null)
                    return
                }
                if (!HealthRepository.isInstalled(ctx.requireContext())) {
                    if (ctx.activity != null) {
                        // opens the Play Store page that installs Health Connect
                        ctx.activity!!.startActivity(
                            Intent().setAction("android.intent.action.VIEW")
                                .setPackage("com.android.vending")
                                .setData(Uri.parse("market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding"))
                                .putExtra("overlay", true)
                                .putExtra("callerId", ctx.requireContext().packageName)
                        )
                        return
                    }
                } else if (ctx.activity != null && ctx.activity is ScreenMetrics) {
                    val activity = ctx.activity as ScreenMetrics
                    val callback = ReportTaskAdapter(ctx)
                    if (HealthRepository.isInstalled(activity)) {
                        val permissions = setOf(
                            PermissionNames.getReadPermission(StepsRecord::class),
                            PermissionNames.getReadPermission(SleepSessionRecord::class),
                            PermissionNames.getReadPermission(ExerciseSessionRecord::class)
                        )
                        repository.scope.launch { activity.connect(callback, permissions) }
                        return
                    }
                }
            }
        }
        else
        {
            // The client disconnect is launched asynchronously, so the sign-out, provider reset
            // and list refresh below run without waiting for it.
            val repository = HealthRepository.instance
            val appContext = ctx.requireContext()
            if (HealthRepository.isInstalled(appContext)) {
                val client = HealthClient.getOrCreate(appContext)
                repository.scope.launch { client.disconnect() }
            }
            FitnessSignOut.disableFitIfSignedIn(ctx.requireContext(), FitSetupCallback(ctx))
            // The provider is reset to None and the stored package cleared before refreshList, so
            // the list redraws with no provider selected.
            SyncData.getInstance(ctx.requireContext()).setFitProvider(ctx.requireContext(), false, FitDataProvider.None)
            SyncData.getInstance(ctx.requireContext()).phoneSettings.fitProviderPackage = null
            ctx.refreshList()

            // stops the foreground service only when it is currently running
            val serviceContext = ctx.requireContext()
            try {
                // Any exception while querying running services is treated as not running, so the
                // stop request is skipped.
                val services = (serviceContext.getSystemService("activity") as ActivityManager)
                    .getRunningServices(Int.MAX_VALUE)
                if (services.none { ForegroundService::class.java.name.contentEquals(it.service.className) }) {
                    return
                }
            } catch (e: Exception) {
                return
            }
            // The stop is sent as a start command carrying the Foreground_Stop action, addressed
            // to ForegroundService.
            val intent = Intent(serviceContext, ForegroundService::class.java)
            intent.action = "Foreground_Stop"
            serviceContext.startService(intent)
        }
    }
}
