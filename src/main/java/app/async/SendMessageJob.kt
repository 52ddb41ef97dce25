/*
 * Sends one text message to every connected Wear node on the "/pjb-wear" path. run blocks on
 * Tasks.await for the node list, then starts one SendToNodeJob per node in the given scope and
 * waits for all of them. Each per-node job catches its own failure, so one node that cannot be
 * reached does not stop the others.
 */
package app.async

import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Node
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class SendMessageJob(private val scope: CoroutineScope, private val manager: WearSyncManager, private val message: String) {

    suspend fun run() {
        try {
            // If fetching the connected nodes fails, the exception is printed and no node is sent
            // anything.
            val feat = manager.nodeClient.connectedNodes
            val nodes = Tasks.await(feat)

            // One send per node, all running in parallel
            val dataJobs = nodes.map { scope.async { SendToNodeJob(manager, it, message).run() } }
            dataJobs.awaitAll()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the finished sendMessage task's result, or Unit if sending threw.
     */
    class SendToNodeJob(private val manager: WearSyncManager, private val node: Node, private val message: String) {

        suspend fun run(): Any? {
            try {
                val client = manager.messageClient
                val id = node.id
                // Sent as UTF-8 bytes, so the receiver must decode them with UTF-8.
                val dataMap = message.toByteArray(Charsets.UTF_8)
                val feat = client.sendMessage(id, "/pjb-wear", dataMap)
                return Tasks.await(feat)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return Unit
        }
    }
}
