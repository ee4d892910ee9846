package unnamed

abstract class BaseLogRequest

/** A batch of log entries, sent as one request. */
class LogRequest(@JvmField val logRequests: ArrayList<Any>) : BaseLogRequest()
