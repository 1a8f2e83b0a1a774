package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * The decorationBox of the AI chat's input field: the hint while [text] is blank, then the field.
 * While [sending] holds true the hint says that the reply is on its way.
 */
fun DecorationLambda(
    text: MutableState<String>,
    sending: MutableState<*>,
    kind: Int,
): @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
    Box(contentAlignment = Alignment.CenterStart) {
        if (text.value.isBlank()) {
            Text(
                text = if (sending.value == true) "AI 正在回复..." else "问我任何问题...",
                color = Color(0xFFAAAAAA),
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            )
        }
        innerTextField()
    }
}
