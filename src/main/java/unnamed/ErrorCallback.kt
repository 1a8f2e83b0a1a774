/*
 * Handles a failed bind as a (String) -> Unit callback that writes three shared Compose states.
 */
package unnamed

import androidx.compose.runtime.MutableState

/** A failed AI-model bind: loading off, the success flag off and the error as the message. */
class ErrorCallback(
    private val loading: MutableState<Any?>,
    private val success: MutableState<Any?>,
    private val message: MutableState<Any?>,
    @Suppress("unused") private val kind: Int,
) : (String) -> Unit {
    /**
     * Both flags are cleared before the message is set.
     */
    override fun invoke(error: String) {
        loading.value = false
        success.value = false
        message.value = error
    }
}
