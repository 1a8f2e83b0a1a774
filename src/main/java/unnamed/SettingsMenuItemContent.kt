/*
 * Draws one settings menu entry as a padded, full-width column. The top row holds a fixed 24dp
 * dark icon, then a 16dp gap, then the label. A smaller subtitle line sits below in the theme's
 * onSurfaceVariant color. Because the function extends ColumnScope, it can only be called from
 * inside a Column.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.SettingsMenuItemContent(subtitle: String, icon: ImageVector, label: String) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
         // The 16dp padding applies on all four sides, so the icon row and the subtitle start 16dp
         // in from the item's edges.
         Column(
             modifier = Modifier.fillMaxWidth().padding(16.dp),
             verticalArrangement = Arrangement.Top,
             horizontalAlignment = Alignment.Start
         ) {
             // Inside this Row, weight(1f) comes from RowScope, so the label takes whatever width
             // remains after the 24dp icon and the 16dp spacer.
             Row(
                 modifier = Modifier.fillMaxWidth(),
                 verticalAlignment = Alignment.CenterVertically,
                 horizontalArrangement = Arrangement.Start
             ) {
                 // 图标
                 Icon(
                     imageVector = icon,
                     contentDescription = null,
                     modifier = Modifier.size(24.dp),
                     tint = Color(0xFF1A1A1A)
                 )
                 
                 // The icon's contentDescription is null, so accessibility services announce only
                 // the label and subtitle text.
                 Spacer(modifier = Modifier.width(16.dp))
                 
                 // 文字
                 Text(
                     text = label,
                     style = androidx.compose.material3.MaterialTheme.typography.bodyLarge,
                     color = Color(0xFF333333),
                     modifier = Modifier.weight(1f)
                 )
             }
             
             // The subtitle fills the full width and is center-aligned, so it is centered under
             // the whole item rather than under the label, unlike the start-aligned row above.
             Spacer(modifier = Modifier.height(4.dp))
             
             // 描述文本
             Text(
                 text = subtitle,
                 style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                 color = MaterialTheme.colorScheme.onSurfaceVariant,
                 modifier = Modifier.fillMaxWidth(),
                 textAlign = TextAlign.Center
             )
         }
     }
}
