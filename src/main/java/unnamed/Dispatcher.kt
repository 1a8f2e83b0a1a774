package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hands work to the main thread; kind tells which caller built it. */
class Dispatcher(val kind: Int) {
    /** Suspends until the main thread runs it, then hands back the value. */
    suspend fun execute(value: Any?): Any? = withContext(Dispatchers.Main) { value }
}
