/*
 * Collects the AI chat page's composable lambdas as properties of one object, so each instance is
 * created once. The two source options share one private layout, SourceOption, and differ only in
 * icon, tint and texts. buttonContent has a RowScope receiver for a Button's content slot.
 * bubbleContent is a standalone padded text with no receiver.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Key
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Contents of the AI chat page's option cards and buttons. */
object ButtonStyles {
    /** The first-use card's option for the platform assistant. */
    val firstSourceOption: @Composable () -> Unit = {
        SourceOption(Icons.Default.Cloud, Color(0xFF7C4DFF), "助理壹问", "平台提供壹问助理，免费开箱即用")
    }

    /** The first-use card's option for the user's own API. */
    val secondSourceOption: @Composable () -> Unit = {
        SourceOption(Icons.Default.Key, Color(0xFF666666), "使用自己的 API", "填写 API Key，接入自己的 AI 模型")
    }

    /** The label of the AI chat page's red text button. */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text("确定", fontWeight = FontWeight.Medium)
    }

    /** The AI's answer bubble while the reply is pending. */
    val bubbleContent: @Composable () -> Unit = {
        Text(
            "正在阅卷...",
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            color = Color(0xFF999AAD),
            fontSize = 13.sp,
        )
    }

    /**
     * Lays out an icon beside a title stacked over a subtitle. It is private, so it is reached
     * only through the two option lambdas above.
     */
    @Composable
    private fun SourceOption(icon: androidx.compose.ui.graphics.vector.ImageVector, tint: Color, title: String, subtitle: String) {
        // The 16.dp padding is applied by the Row itself, so every option carries the same inset
        // wherever it is placed. CenterVertically aligns the 24.dp icon with the middle of the
        // two-line text.
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The null contentDescription leaves the icon out of accessibility announcements, so
            // the title text carries the meaning.
            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = tint)
            Spacer(Modifier.width(12.dp))
            // This Column has no weight, so it takes only the width of its longer text.
            Column {
                Text(title, color = Color(0xFF1A1A1A), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                // The subtitle's grey and smaller size are the same for both options; only the
                // icon tint differs between them.
                Text(subtitle, color = Color(0xFF888888), fontSize = 12.sp)
            }
        }
    }
}
