package unnamed

import kotlinx.coroutines.CancellationException

/** Thrown by a collector to stop collecting early; [owner] is that collector, so only its own flow swallows it. */
class CollectionAbortedException(@JvmField val owner: Any) :
    CancellationException("Flow was aborted, no more elements needed")
