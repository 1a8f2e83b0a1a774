/*
 * One shared Typography instance, created when the object is first used.
 */
package unnamed

import androidx.compose.material3.Typography

/** The app's text styles (Material 3 defaults), used by AppTheme. */
object TypographyHolder {
    val typography = Typography()
}
