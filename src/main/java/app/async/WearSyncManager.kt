/*
 * Keeps one shared set of Wearable data, message and node clients, built from the application
 * context. requestConnection stores a PendingCallback and posts a main-thread timeout. It then
 * sends the same connection request twice: once as a settings data item and once as a JSON
 * message. Whichever outcome reaches the PendingCallback first clears the field and removes the
 * timeout before telling the caller.
 */
package app.async

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import wearsync.DataRequest
import java.util.Date

class WearSyncManager(context: Context) {
	@JvmField
	var pendingCallback: PendingCallback? = null
	/**
	 * The timeout Runnable is posted here, so it runs on the main thread.
	 */
	val mainHandler = Handler(Looper.getMainLooper())
	@JvmField
	val dataClient: DataClient
	@JvmField
	val messageClient: MessageClient
	@JvmField
	val nodeClient: NodeClient

	init {
		dataClient = Wearable.getDataClient(context.applicationContext)
		messageClient = Wearable.getMessageClient(context.applicationContext)
		nodeClient = Wearable.getNodeClient(context.applicationContext)
	}

	/**
	 * With SupervisorJob, a failed send job does not cancel the scope for later sends. IO threads
	 * carry the network calls.
	 */
	val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

	interface ResponseCallback {
		fun onStart()
		fun onFailure()
		fun onResult(result: String?, key: String?)
	}

	companion object {
		@JvmField
		var instance: WearSyncManager? = null

		@JvmStatic
		fun getInstance(context: Context): WearSyncManager? {
			if (instance == null) {
				instance = WearSyncManager(context.applicationContext)
			}
			return instance
		}

		@JvmStatic
		fun createPath(settings: Boolean): DataRequest {
			// The current time stored under "time" makes each request's content differ from the
			// previous one.
			val path = if (settings) DataRequest.create("/pjb-settings") else DataRequest.create("/pjb-wear")
			path.dataMap.entries.put("time", Date().time)
			return path
		}
	}

	/**
	 * Every callback clears the manager's pending field and cancels the timeout before forwarding.
	 * Once an answer arrives, the timeout cannot report a failure as well.
	 */
	class PendingCallback(val manager: WearSyncManager, val owner: WearSyncManager, val runnable: Runnable, val callback: ResponseCallback) : ResponseCallback {
		override fun onStart() {
			manager.pendingCallback = null
			owner.mainHandler.removeCallbacks(runnable)
			callback.onStart()
		}

		override fun onFailure() {
			manager.pendingCallback = null
			owner.mainHandler.removeCallbacks(runnable)
			callback.onFailure()
		}

		override fun onResult(result: String?, key: String?) {
			manager.pendingCallback = null
			owner.mainHandler.removeCallbacks(runnable)
			callback.onResult(result, key)
		}

	}

	// Posts the timeout task, then sends the connection request
	fun requestConnection(callback: ResponseCallback, timeout: Long) {
		// The timeout is posted before sending, so a reply that fails or never comes still reaches
		// the callback.
		// On timeout the waiting callback is told of a failure.
		val runnable = Runnable { pendingCallback?.onFailure() }
		val pending = PendingCallback(this, this, runnable, callback)
		mainHandler.postDelayed(runnable, timeout)
		pendingCallback = pending
		val request = createPath(true)
		request.dataMap.entries.put("UISettings_PhoneRequestsConnection", System.currentTimeMillis())
		// The data item is written on a background thread, and its result is not awaited.
		AsyncTask.execute { dataClient.putDataItem(request.asPutDataRequest()) }
		val json = JSONObject(mapOf("UISettings_PhoneRequestsConnection" to System.currentTimeMillis())).toString()
		// Inside launch, "this" is the coroutine scope, so the manager is passed explicitly.
		scope.launch { SendMessageJob(this, this@WearSyncManager, json).run() }
	}
}
