/*
 * Holds the shared state of one bound-service connection that tasks built on BaseTask act on: the
 * service interface, a bound flag and a count of pending calls. Its death recipient clears service
 * and bound when the remote process dies, and subclasses hook onConnectionReleased for when the
 * binding is let go.
 */
package unnamed

import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.util.Log
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseTask : Runnable {
    abstract fun execute()

    /**
     * Only forwards to execute, so callers can use either.
     */
    override fun run() = execute()
}

class BindingHolder(@JvmField val connection: BoundServiceConnection)

/** A connection to a bound service, kept open while calls are pending. */
open class BoundServiceConnection(@JvmField val context: Context, @JvmField var serviceConnection: ServiceConnection?) {
    @JvmField
    val lock = Any()
    @JvmField
    val pendingCalls = AtomicInteger()
    @JvmField
    var service: IInterface? = null
    @JvmField
    var bound = false
    @JvmField
    val logger = Logger("BoundService")
    @JvmField
    val deathRecipient = IBinder.DeathRecipient {
        logger.log("Service died.")
        service = null
        bound = false
    }

    open fun onConnectionReleased() = logger.log("Connection released.")

    class Logger(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}
