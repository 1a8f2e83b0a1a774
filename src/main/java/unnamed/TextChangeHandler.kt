/*
 * A reusable onValueChange that stores each new text in the given state as it is, with no trimming
 * or filtering.
 */
package unnamed

import androidx.compose.runtime.MutableState

/** A text field's onValueChange: the typed text goes into [state]. */
class TextChangeHandler(
    val state: MutableState<String>,
    val kind: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
