/*
 * A suspend block run with a coroutine scope; each run asks the search view model to load the
 * cities of the stored province name.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The search page's follow-up to picking a province (ChatCoroutine kind 6): load its cities. */
class ActionTask(
    private val holder: SearchViewModel,
    private val provinceName: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.loadCities(provinceName)
    }
}
