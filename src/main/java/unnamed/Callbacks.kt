/*
 * Dispatches on a fixed kind to one of several small callbacks, so one class can stand in for many
 * single-argument lambdas. Both owner and kind are set at construction, and invoke casts owner and
 * the argument to whatever types the chosen branch needs. Some branches return a computed value,
 * such as display text or a list element. The others act for their side effect and fall through to
 * return Unit.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/**
 * A kind paired with an owner of the wrong type fails with ClassCastException only when invoked,
 * not at construction; any kind above 8 falls to the else branch.
 */
class Callbacks(
    val owner: Any,
    val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                (owner as ToggleHandler).onToggle()
            }
            1 -> {
                // Stops self-reference recursion: a collection that contains itself prints that
                // element as "(this Collection)"; a null element prints "null" via Kotlin's
                // nullable toString.
                return if (value === owner) "(this Collection)" else value.toString()
            }
            2 -> {
                val entry = value as Map.Entry<*, *>
                // Formats one entry as key=value, so an entry with key "a" whose value is the map
                // itself gives "a=(this Map)".
                return buildString {
                    val key = entry.key
                    append(if (key === owner) "(this Map)" else key.toString())
                    append('=')
                    val value = entry.value
                    append(if (value === owner) "(this Map)" else value.toString())
                }
            }
            3 -> {
                (owner as FocusManager).clearFocus()
            }
            4 -> {
                val flow = (owner as HelpFeedbackViewModel).stateFlow
                val text = value as String
                // Enforce max length
                if (text.length <= 2000) {
                    // Input over 2000 characters is dropped and state stays unchanged. The
                    // compareAndSet loop rereads and retries when another writer changed the state
                    // between read and write, so their other fields are kept rather than
                    // overwritten.
                    while (true) {
                        val oldValue = flow.value
                        if (flow.compareAndSet(oldValue, oldValue.copy(inputText = text))) break
                    }
                }
            }
            5 -> {
                val state = owner as State<HelpFeedbackUiState>
                val listScope = value as LazyListScope
                // The placeholder item appears only when the list is empty and nothing is loading,
                // so an empty list mid-load shows no placeholder.
                if (state.value.messages.isEmpty() && !state.value.isLoading) {
                    listScope.item(
                        key = null,
                        contentType = null,
                        content = HelpFeedbackItems.emptyMessagesItem,
                    )
                }
                val messages = state.value.messages
                val keySelector = KeyFunctions(2)
                // Keys come from KeyFunctions(2) for each message. Lazy list keys must be
                // unique, and a duplicate makes Compose throw.
                listScope.items(
                    count = messages.size,
                    key = { index: Int -> keySelector(messages[index]) as Any },
                    contentType = { _: Int -> null },
                    itemContent = uncheckedCast<ItemContent>(composableLambdaInstance(
                        -632812321,
                        true,
                        HelpFeedbackMessageItem(messages),
                    )),
                )
            }
            6 -> {
                val navController = owner as NavHostController
                val options = value as NavOptionsBuilder
                // Pops back to the graph's start destination, saving the popped state, then with
                // launchSingleTop and restoreState avoids a duplicate top entry and brings back
                // the saved state.
                options.popUpTo(navController.graph.findStartDestination().id) {
                saveState = true }
                options.launchSingleTop = true
                options.restoreState = true
            }
            7 -> {
                // An index outside the list throws IndexOutOfBoundsException.
                return (owner as List<*>)[value as Int]
            }
            8 -> {
                return (owner as Function0<*>).invoke()
            }
            else -> {
                val uploader = owner as ImageUploader
                uploader.updateText(value as String)
            }
        }
        // Branches without their own return yield Unit.
        return Unit
    }
}
