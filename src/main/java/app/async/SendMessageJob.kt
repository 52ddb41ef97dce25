package app.async

import F2.d_2
import com.google.android.gms.common.internal.PendingResultUtil
import com.google.android.gms.wearable.Node
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.tasks.await
import v4.V0_2

class SendMessageJob(private val scope: CoroutineScope, private val manager: DataManager, private val message: String) {

    suspend fun run() {
        try {
            // If fetching the capability fails, the exception is printed and no node is sent
            // anything.
            val feat = manager.messageClient.getCapability()
            val nodeListResp = feat.await()
            val nodes = nodeListResp.nodes

            // One send per node, all running in parallel
            val dataJobs = nodes.map { scope.async { SendToNodeJob(manager, it, message).run() } }
            // A failure in any per-node send is caught inside SendToNodeJob, so awaitAll does not
            // abort the other sends.
            dataJobs.awaitAll()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the message to one node; any exception is printed and Unit is returned instead of the
     * task result.
     */
    class SendToNodeJob(private val manager: DataManager, private val node: Node, private val message: String) {

        suspend fun run(): Any? {
            try {
                val client = manager.dataClient
                val id = node.id
                // The message travels as its UTF-8 bytes.
                val dataMap = message.toByteArray(Charsets.UTF_8)
                val apiClient = client.asGoogleApiClient()
                val feat = PendingResultUtil.toTask(apiClient.a(V0_2(apiClient, id, dataMap)), d_2(25))
                return feat.await()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return Unit
        }
    }
}
