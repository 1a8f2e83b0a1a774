package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ScrollToLastItem(
    private val kind: Int,
    private val listState: LazyListState,
    private val layoutState: State<*>
) : suspend (CoroutineScope) -> Unit {

    /** Run as a LaunchedEffect block. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {

        when (kind) {

            0 -> {
                val items = (layoutState.value as ChatUiState).messages
                if (items.isNotEmpty()) {
                    listState.animateScrollToItem(items.size - 1)
                }
            }

            else -> {
                // An empty list has nothing to scroll to.
                if ((layoutState.value as HelpFeedbackUiState).messages.isEmpty()) return
                delay(150)
                // State is read again after the delay, so the target index reflects the list at
                // that point; a list emptied meanwhile is not scrolled.
                val items = (layoutState.value as HelpFeedbackUiState).messages
                if (items.isNotEmpty()) listState.animateScrollToItem(items.size - 1)
            }
        }
    }
}
