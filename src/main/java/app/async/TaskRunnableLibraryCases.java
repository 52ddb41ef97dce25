// TaskRunnable.kt's library-internal cases, moved here verbatim: kinds 0, 1, 2, 3, 5-10, 12-15, 21 (androidx font callbacks, tracing, Storage/RTDB ktx channels, Crashlytics, Firestore, FCM, Rollouts, back invoker, WorkManager cancel) the kind-2 constructor, and the fallback (a runnable batch queue).
/*
import activity.BackDispatcher
import activity.HostActivity
import channels.ChannelSending
import channels.ProducerChannel
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ktx.`DatabaseKt$snapshots$1$listener$1`
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.QueryListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.google.firebase.storage.StorageTask
import com.google.firebase.storage.ktx.TaskState
import fonts.FontResources
import presets.PresetType
import presets.PresetTypes
import store.PresetStore
import tracing.TraceSection
import work.WorkScheduler
import workops.WorkCanceller
			0 -> (target as ResultRelay.Listener).onResult(payload)
			1 -> (target as FontResources.FontLoadCallback).onLoaded(payload as Typeface)
			2 -> TraceSection("${target as String} invokeTask").use {
				(payload as () -> Unit).invoke()
			}
			3 -> run {
				val progress = TaskState.InProgress(payload as StorageTask<*>.SnapshotBase)
				ChannelSending.sendBlocking(target as ProducerChannel, progress)
			}
			5 -> run {
				CrashlyticsCore.c(target as CrashlyticsCore, payload as Throwable)
			}
			6 -> run {
				val snapshot = payload as DataSnapshot
				`DatabaseKt$snapshots$1$listener$1`.a(target as ProducerChannel, snapshot)
			}
			7 -> run {
				FirebaseFirestore.a(target as FirebaseFirestore, payload as TaskCompletionSource<*>)
			}
			8 -> run {
				val client = target as FirestoreClient
				FirestoreClient.q(payload as List<*>, client)
			}
			9 -> run {
				FirestoreClient.o(target as FirestoreClient, payload as QueryListener)
			}
			10 -> run {
				(target as com.google.firebase.firestore.remote.f_2).a.unregisterReceiver(payload as com.google.firebase.firestore.remote.f_2.b_2)
			}
			12 -> run {
				FirebaseMessaging.n(target as FirebaseMessaging, payload as TaskCompletionSource<*>)
			}
			13 -> RolloutsStateSubscriptionsHandler.b(target as RolloutsStateSubscriber, payload as RolloutsState)
			14 -> (target as com.google.firebase.storage.m_2).c(payload)
			15 -> (target as HostActivity).addObserverForBackInvoker(payload as BackDispatcher)
			21 -> run {
				val id = (payload as UUID).toString()
				WorkCanceller.cancel(target as WorkScheduler, id)
			}
	/**
	 * Shorthand for kind 2, which runs the callback inside a trace section labelled with the
	 * target.
	 */
/*
	constructor(target: String, callback: () -> Unit) : this(2, target, callback)

import core.TaskQueue
			else -> {
				// Any unlisted kind treats target as a list of runnables run in order, then marks
				// the payload batch finished after all of them.
				for (runnable in target as ArrayList<Runnable>) {
					runnable.run()
				}
				(payload as TaskQueue.Batch).finish()
			}
*/
