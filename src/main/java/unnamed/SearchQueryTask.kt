package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * The search field's text handler (SearchQueryChangeHandler): kind 1 takes the text and applies it as
 * the filter keyword once typing pauses; kind 2 applies it at once.
 */
class SearchQueryTask(
    private val holder: SearchViewModel,
    private val text: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) {
            holder.onQueryChange(text)
        } else {
            holder.searchState.update { it.copy(query = text, keyword = text) }
        }
    }
}
