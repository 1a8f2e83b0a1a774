/*
 * Holds the search page's icons as stored composable lambdas, so callers pass them into slots
 * without wrapping them again.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Icons of the search page: the clear button, the selected-chip check and the 投稿 button. */
object SearchIcons {
    /**
     * A 16 dp close icon with its own grey tint. That tint holds whatever content colour its slot
     * provides.
     */
    val clear: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = "清空",
            modifier = Modifier.size(16.dp),
            tint = Color(0xFF666666).copy(alpha = 0.9f),
        )
    }

    /**
     * Has no tint, so it takes the surrounding content colour. In chipRow, that is the chip's
     * selectedLeadingIconColor, which is white.
     */
    val selectedIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = "已选中",
            modifier = Modifier.size(10.dp),
        )
    }

    /**
     * fillMaxHeight makes the row as tall as whatever slot holds it. The padding of 12 dp sets the
     * tappable width around the icon and label.
     */
    val icon: @Composable () -> Unit = {
        Row(
            modifier = Modifier.fillMaxHeight().padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and the text use slightly different alpha values: 0.7 for the icon and 0.75
            // for the text.
            Icon(Icons.Default.Add, contentDescription = "投稿", modifier = Modifier.size(16.dp), tint = Color.Black.copy(alpha = 0.7f))
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = "投稿",
                fontSize = 13.sp,
                color = Color.Black.copy(alpha = 0.75f),
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.3.sp,
                maxLines = 1,
            )
        }
    }
}
