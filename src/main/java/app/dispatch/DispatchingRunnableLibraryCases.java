// DispatchingRunnable.kt's library-internal cases, moved here verbatim: kinds 1, 2, 5, 8, 10-25, 28 (transport, WorkManager, Firebase components, Crashlytics, RTDB, Firestore, FCM).
/*
import android.app.job.JobParameters
import android.util.Log
import app.async.DelayedTaskRunner
import app.events.SetListener
import app.flow.ChildEventScope
import app.listeners.ListenerSet
import app.logging.LogUtil
import app.models.NotificationItem
import app.notifications.NotificationController
import app.report.ForcedCrashSender
import app.rpc.RpcChannel
import app.runtime.BackendRegistry
import app.runtime.TransportImpl
import app.transport.Priority
import app.work.CommandWrapper
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.components.ComponentRuntime
import com.google.firebase.components.o_2
import com.google.firebase.concurrent.g_2
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.common.k
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.connection.ConnectionTokenProvider
import com.google.firebase.database.ktx.`DatabaseKt$childEvents$1$listener$1`
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.LoadBundleTaskProgress
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.local.LocalStore
import com.google.firebase.firestore.remote.GrpcCallProvider
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.ImageDownload
import com.google.firebase.messaging.d_2
import com.google.protobuf.h_2
import java.util.concurrent.CountDownLatch
            1 -> {
                val sender = target as ForcedCrashSender
                // Any exception while reading the transport or logging is swallowed, so control
                // always reaches the latch countdown below and a thread waiting on it is released
                // even when the upload call fails.
                try {
                    val transport = sender.transport
                    val priority = Priority.HIGHEST
                    if (transport is TransportImpl<*>) {
                        val context = transport.transportContext.withPriority(priority)
                        // The context is copied with HIGHEST priority before the upload, so the
                        // forced report is sent at top priority rather than at the priority the
                        // transport was created with.
                        BackendRegistry.getInstance().uploader.logAndUpdateState(context, 1)
                    } else {
                        val tag = LogUtil.getTag("ForcedSender")
                        // Level 5 is Log.WARN, matching the Log.w call, so the message is only
                        // formatted when warnings for this tag are enabled.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(
                                    tag,
                                    String.format(
                                            "Expected instance of `TransportImpl`, got `%s`.",
                                            transport
                                    )
                            )
                        }
                    }
                } catch (e2: Exception) {
                }
                (payload as CountDownLatch).countDown()
            }
            2 -> {
                (target as Runnable).run()
                // The pending entry, keyed by payload, is removed only after the task has run, so
                // while it runs the key still counts as pending; if the task throws, the entry
                // stays.
                DelayedTaskRunner.pending.remove(payload as String)
            }
            }
            5 -> {
                val listenerSet = target as ListenerSet
                val listener = payload as SetListener
                // Removal locks on the same listener collection, so it cannot interleave with
                // other code that iterates or edits it under that lock.
                synchronized(listenerSet.listeners) {
                    listenerSet.listeners.remove(listener)
                }
            8 -> {
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            }
            }
            10 -> {
                (target as NotificationController).notifier.dispatch(
                        payload as NotificationItem,
                        3
                )
            }
            11 -> {
                DefaultFirebaseAppCheck.g(
                        target as DefaultFirebaseAppCheck,
                        payload as TaskCompletionSource<*>
                )
            }
            12 -> {
                ComponentRuntime.b(
                        target as o_2<*>,
                        payload as Provider<*>
                )
            }
            13 -> {
                val runnable2 = target as Runnable
                val owner = (payload as g_2.a).`this$0`
                // The owner is completed exactly once: with null after a normal run, or with the
                // thrown exception, so anything waiting on it is never left pending by an
                // Exception from the task.
                try {
                    runnable2.run()
                    owner.set(null)
                } catch (e3: Exception) {
                    owner.setException(e3)
                }
            }
            14 -> {
                (target as k).c(
                        payload as String,
                        false
                )
            }
            15 -> {
                CrashlyticsCore.f(
                        target as CrashlyticsCore,
                        payload as SettingsProvider
                )
            }
            16 -> {
                UserMetadata.b(target as UserMetadata, payload as List<*>)
            }
            17 -> {
                (target as ConnectionTokenProvider.GetTokenCallback).onError(
                        payload as String
                )
            }
            18 -> {
                val dataSnapshot = payload as DataSnapshot
                `DatabaseKt$childEvents$1$listener$1`.a(target as ChildEventScope, dataSnapshot)
            }
            19 -> {
                (target as LoadBundleTask.a_2)
                        .b.onProgress(
                        payload as LoadBundleTaskProgress
                )
            }
            20 -> {
                FirestoreClient.s(
                        target as FirestoreClient,
                        payload as TaskCompletionSource<*>
                )
            }
            21 -> {
                FirestoreClient.v(
                        target as FirestoreClient,
                        payload as EventListener<*>
                )
            }
            22 -> {
                LocalStore.q(target as LocalStore, payload as h_2)
            }
            23 -> {
                GrpcCallProvider.c(
                        target as GrpcCallProvider,
                        payload as RpcChannel
                )
            }
            24 -> {
                (target as d_2)
                        .a(payload as Intent)
            }
            25 -> {
                ImageDownload.a(
                        target as ImageDownload,
                        payload as TaskCompletionSource<*>
                )
            28 -> {
                val command = target as Runnable
                val wrapper = payload as CommandWrapper
                // The wrapper is released in finally, so it is freed even when the command throws;
                // the exception still propagates to the caller afterwards.
                try {
                    command.run()
                } finally {
                    wrapper.release()
                }
            }
*/
