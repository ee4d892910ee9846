package unnamed

/** A batch of log entries, sent as one request. */
class LogRequest(@JvmField val logRequests: ArrayList<Any>)
