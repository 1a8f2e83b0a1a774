/*
 * Draws one line of text as a small padded label, taking the color as a raw Long so Java callers
 * need no Compose Color value.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A submission's status label: 12 sp, medium weight, padded 8 dp / 2 dp, in [color] (a packed
 * Color value). Java composable bodies call it; material3's Text cannot be called from Java.
 */
@Composable
fun StatusLabelText(text: String, color: Long) {
    // toULong keeps the bits unchanged, so the Long must already hold Color's packed value, not a
    // plain ARGB number.
    Text(text, Modifier.padding(8.dp, 2.dp), color = Color(color.toULong()), fontSize = 12.sp, fontWeight = FontWeight.Medium)
}
