/*
 * Draws one row for the built-in assistant: a rounded square badge with a cloud icon, a title over
 * a subtitle, and a trailing check mark. The only input is one Boolean and the row holds no state
 * of its own. The caller decides the enabled state, and recomposition redraws the row when that
 * value changes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Card row for the built-in assistant; isEnabled drives every color change. As a ColumnScope
 * extension it can only be called inside a Column.
 */
@Composable
fun ColumnScope.BuiltInAssistantRow(isEnabled: Boolean) {
    // fillMaxWidth with 18.dp padding on every side makes the row span its parent.
    // CenterVertically centres the 52.dp badge against the two lines of text and the check icon.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When disabled, both gradient stops are the same color, so the fill is flat while both
        // branches still pass a Brush.
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(
                    brush = if (isEnabled) Brush.linearGradient(
                        listOf(Color(0xFF7C4DFF), Color(0xFF536DFE))
                    ) else Brush.linearGradient(listOf(Color(0xFFEEEEEE), Color(0xFFEEEEEE)))
                ),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription keeps this decorative icon out of accessibility
            // announcements.
            Icon(
                Icons.Default.Cloud,
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = if (isEnabled) Color.White else Color(0xFFAAAAAA)
            )
        }
        // A fixed 16.dp gap separates the badge from the text. No spacer comes before the check
        // icon, so it sits directly after the weighted column.
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the text all remaining width, which pushes the check icon to the end
        // edge.
        Column(modifier = Modifier.weight(1f)) {
            // Only the title changes color with isEnabled: dark when enabled, grey when not.
            Text(
                text = "助理壹问",
                color = if (isEnabled) Color(0xFF1A1A2E) else Color(0xFF999999),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            // The 3.dp gap is the only space between the two lines of text.
            Spacer(Modifier.height(3.dp))
            // The subtitle uses the same grey in both states, so the description reads the same
            // whether or not the assistant is enabled.
            Text(
                text = "平台提供壹问助理，免费开箱即用",
                color = Color(0xFF999999),
                fontSize = 13.sp
            )
        }
        // The check icon appears only when enabled; otherwise the text column takes its space.
        if (isEnabled) {
            // The check icon matches the cloud icon's 26.dp size. Its tint is the same value as
            // the first gradient stop, so the accent matches the enabled badge.
            Icon(
                Icons.Default.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = Color(0xFF7C4DFF)
            )
        }
    }
}
