package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Icons of the submit page. */
object SubmitIcons {
    /** The region search's clear button. */
    val clear: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "清空", modifier = Modifier.size(18.dp), tint = Color.Gray)
    }
}
