package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The decorationBox of the AI chat's input field (kind 0): ComposeLambda3's hint "问我任何问题..."
 * while [text] is blank, then the field. [owner] is the other state the input row is built with;
 * the decoration does not read it.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun DecorationLambda(
    text: MutableState<String>,
    owner: MutableState<*>,
    kind: Int,
): @Composable (@Composable () -> Unit) -> Unit =
    ComposeLambda3(text, kind) as @Composable (@Composable () -> Unit) -> Unit
