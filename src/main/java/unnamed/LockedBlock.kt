/*
 * withLock holds the mutex until coroutineScope returns, and coroutineScope waits for every
 * coroutine the block launched, so a run's children also finish before the next run gets the lock.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The body launched for each lifecycle start: runs the block in a child scope while holding the
 * mutex, so a new run waits until the previous one has finished.
 */
class LockedBlock(
    private val mutex: Mutex,
    private val block: suspend CoroutineScope.() -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mutex.withLock { coroutineScope(block) }
    }
}
