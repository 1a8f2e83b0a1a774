/*
 * Fills a lazy list from the chat UI state each time it is invoked: a welcome bubble when there
 * are no messages, one bubble per message, a progress row while sending, and a dismiss button
 * while an error is set. State is read through uiState.value at call time, and clearError is the
 * only call back into the view model.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 配置器: 消息列表
 */
class MessageListBuilder(
    val uiState: State<ChatUiState>,
    val viewModel: ChatViewModel
) : (LazyListScope) -> Unit {
    /**
     * Items are added in call order, so the welcome bubble sits above the messages and the
     * progress row and button come last.
     */
    override fun invoke(scope: LazyListScope) {
        // 欢迎语（仅在还没有消息时显示）
        if (uiState.value.messages.isEmpty()) {
            scope.item {
                ChatBubble(
                    message = DISCLAIMER + 
                        "\n\n无法放心交托的班长：\n" +
                        "🩺 没事瞎问医疗话题\n" +
                        "💰 剁手选产品/比价\n" +
                        "🧠 强化版AI探员\n" +
                        "🌐 需要联网的深度问答（暂未开放）\n\n" +
                        "和我说'开始'进入报告~"
                )
            }
        }
        
        // Keys come from message ids, and Compose requires lazy list keys to be unique, so two
        // messages sharing an id would throw at layout.
        scope.items(uiState.value.messages, key = { it.id }) { message ->
            ChatBubble(message = message)
        }
        
        // 加载指示和重试
        if (uiState.value.isSending) {
            scope.item {
                Row(
                    modifier = Modifier.padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    CircularProgressIndicator(modifier = Modifier.width(16.dp).height(16.dp))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text("正在阅卷...", color = Color(0xFF999AAD), fontSize = 12.sp)
                }
            }
        }
        
        // This check is independent of isSending, so the progress row and the dismiss button can
        // appear together.
        if (uiState.value.error != null) {
            scope.item {
                Button(onClick = { viewModel.clearError() }) {
                    Text("解散评阅")
                }
            }
        }
    }
}
