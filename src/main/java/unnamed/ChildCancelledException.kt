package unnamed

import kotlinx.coroutines.CancellationException

/** Cancels the block still running for an older value when a newer value arrives. */
class ChildCancelledException(message: String) : CancellationException(message)
