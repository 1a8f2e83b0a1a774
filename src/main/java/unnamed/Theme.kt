/*
 * Builds a light Material 3 color scheme from ColorPalette and supplies it, with
 * TypographyHolder's typography, to content wrapped by AppTheme.
 */
package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * The onPrimary, onSecondary and onTertiary roles all reuse the surface color. Roles not named
 * here keep lightColorScheme's defaults.
 */
val lightColors: ColorScheme =
    lightColorScheme(
        primary = ColorPalette.primary,
        onPrimary = ColorPalette.surface,
        secondary = ColorPalette.secondary,
        onSecondary = ColorPalette.surface,
        tertiary = ColorPalette.tertiary,
        onTertiary = ColorPalette.surface,
        background = ColorPalette.background,
        onBackground = ColorPalette.onSurface,
        surface = ColorPalette.surface,
        onSurface = ColorPalette.onSurface,
    )

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Always applies the light scheme; nothing here selects a dark one.
    MaterialTheme(
        colorScheme = lightColors,
        typography = TypographyHolder.typography,
        content = content,
    )
}
