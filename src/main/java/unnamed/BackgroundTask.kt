/*
 * A suspend function over a CoroutineScope whose meaning is set by kind. The three-argument
 * constructor always gives kind 0 with a message and a ChatViewModel. The block constructor leaves
 * second null.
 */
package unnamed

import com.example.youzhinan.data.api.QuickQuestion
import kotlinx.coroutines.CoroutineScope

/**
 * Work launched in the background, by [kind]: 0 sends the typed message [first] through the
 * ChatViewModel [second], 5 sends the quick question [first], 6 runs the block [first].
 */
class BackgroundTask(
    val first: Any?,
    val second: Any?,
    val completion: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(content: Any?, viewModel: Any?, completion: Any?) : this(content, viewModel, completion, 0)

    constructor(block: suspend CoroutineScope.() -> Unit, completion: Any?, kind: Int) : this(block, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 5 or 6, including 0, falls to the else branch. There, first must be
        // a String and second a ChatViewModel, or the casts throw ClassCastException.
        when (kind) {
            5 -> (second as ChatViewModel).sendQuickQuestion(first as QuickQuestion)
            6 -> @Suppress("UNCHECKED_CAST") (first as suspend CoroutineScope.() -> Unit).invoke(scope)
            else -> (second as ChatViewModel).sendMessage(first as String)
        }
    }
}
