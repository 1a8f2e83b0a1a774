/*
 * Holds the shared translucent black scrim colour for overlays.
 */
package unnamed

import androidx.compose.ui.graphics.Color

object OverlayColors {
    /** The Material scrim: black at 32% opacity. */
    val overlay: Color = Color.Black.copy(alpha = 0.32f)
}
