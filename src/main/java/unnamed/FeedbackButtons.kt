package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** The help & feedback page's button labels. */
object FeedbackButtons {
    /** The confirm of the clear-history dialog. */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text("确定清空", fontWeight = FontWeight.Bold)
    }
}
