package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.NonDisposableHandle

/** A completion handler: handle gets the cause, invoke the same as a value. */
abstract class ResumeHandler {
    abstract fun handle(cause: Throwable?)

    abstract fun invoke(value: Any?): Any?
}

/** A parent's finishing state: the failure it ends with, if any. */
class ResumeValue(@JvmField val cause: Throwable?)

/** One child in a parent's list of children. */
class ChildNode(@JvmField val child: ContinuationDispatcher, @JvmField var next: ChildNode? = null)

/** A child job: it runs until complete, then calls each completion handler attached to it. */
class ContinuationDispatcher {
    private val handlers = ArrayList<ResumeHandler>()
    var isCompleted = false
        private set

    fun complete(cause: Throwable? = null) {
        isCompleted = true
        val attached = handlers.toList()
        handlers.clear()
        attached.forEach { it.invoke(cause) }
    }

    companion object {
        /** Attaches handler to a running child and returns its handle; a finished child gives NonDisposableHandle. */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun registerHandler(child: ContinuationDispatcher, onCancelling: Boolean, handler: ResumeHandler, flags: Int): DisposableHandle {
            if (child.isCompleted) return NonDisposableHandle
            child.handlers += handler
            return DisposableHandle { child.handlers -= handler }
        }
    }
}
