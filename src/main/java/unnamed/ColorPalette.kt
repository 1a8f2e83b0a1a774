/*
 * Collects the app's fixed ARGB colours in one object, so the theme and the pages share the same
 * values.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/** The app's colours (the light scheme in Theme.kt and the text greys the pages use). */
object ColorPalette {
    val primary = Color(0xFF2C2C2C)
    val secondary = Color(0xFF3D3D3D)
    val tertiary = Color(0xFFFFD54F)
    val background = Color(0xFFF5F5F5)
    val surface = Color(0xFFFFFFFF)
    val onSurface = Color(0xFF1A1A1A)
    val textSecondary = Color(0xFF666666)
    /**
     * muted and hintText hold the same grey, so changing one does not change the other.
     */
    val muted = Color(0xFF999999)
    val hintText = Color(0xFF999999)
}
