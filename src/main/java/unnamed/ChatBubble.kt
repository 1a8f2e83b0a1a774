/*
 * Draws chat messages as Compose rows. The String overload wraps plain text in a ChatEntry so that
 * one layout serves both. The ChatEntry overload mirrors the layout by isUser, choosing alignment,
 * corner shape and colors. It shows the gradient avatar only for the assistant and lists any
 * images above the text.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The note that opens the AI chat: the answers come from a model. */
const val DISCLAIMER = "你好，我是 AI 助手。回答内容由 AI 生成，仅供参考。"

/** An assistant bubble with a plain text (the welcome text). */
@Composable
fun ChatBubble(message: String) {
    // Passes false for the third ChatEntry argument, so this text is drawn with the assistant's
    // look, as the comment above states.
    ChatBubble(message = ChatEntry(0, message, false))
}

/** One chat message: the user's on the right, the assistant's on the left with its avatar. */
@Composable
fun ChatBubble(message: ChatEntry) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = if (message.isUser) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only assistant messages get the 28.dp avatar and an 8.dp gap before the bubble. User
        // messages have nothing in front, so Arrangement.End pushes their bubble to the end edge.
        if (!message.isUser) {
            Box(
                Modifier.size(28.dp).clip(CircleShape)
                    .background(Brush.linearGradient(listOf(Color(0xFF7C4DFF), Color(0xFF536DFE)))),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Default.AutoAwesome, contentDescription = null, modifier = Modifier.size(14.dp), tint = Color.White)
            }
            Spacer(Modifier.width(8.dp))
        }
        // widthIn caps the bubble at 280.dp while letting short messages shrink to fit. The one
        // small 4.dp corner is top-end for the user and top-start for the assistant, pointing
        // toward the speaker's side.
        Surface(
            modifier = Modifier.widthIn(max = 280.dp),
            shape = if (message.isUser) RoundedCornerShape(16.dp, 4.dp, 16.dp, 16.dp) else RoundedCornerShape(4.dp, 16.dp, 16.dp, 16.dp),
            color = if (message.isUser) Color(0xFF7C4DFF) else Color.White,
            shadowElevation = 1.dp,
        ) {
            Column(Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                // Each image URL is drawn as a fixed 120.dp square above the text, each followed
                // by a 6.dp gap. An empty list draws only the text.
                message.images.forEach { url ->
                    NetworkImage(url, null, Modifier.size(120.dp).clip(RoundedCornerShape(8.dp)))
                    Spacer(Modifier.size(6.dp))
                }
                // The text color flips with the bubble: white text on the colored user bubble,
                // dark text on the white assistant bubble.
                Text(
                    message.content,
                    color = if (message.isUser) Color.White else Color(0xFF2C2C2C),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                )
            }
        }
    }
}
