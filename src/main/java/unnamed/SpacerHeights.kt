/*
 * Gives Java callers a plain static method that turns a float into dp and applies Compose's height
 * modifier.
 */
package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Dp-sized modifiers for Java code, which cannot call Kotlin's Dp-mangled names. */
object SpacerHeights {
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
}
