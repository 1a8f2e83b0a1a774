package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.example.youzhinan.data.api.MessageItem
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * 消息项卡片
 */
@Composable
fun MessageItemCard(
    item: MessageItem,
    onClick: () -> Unit
) {
    // Unread items get a light blue container, so they stand out even apart from the red dot.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (item.isRead) Color.White else Color(0xFFF0F7FF)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 未读标记
            if (!item.isRead) {
                // The 8dp dot and its 12dp spacer show only while unread; once the item is marked
                // read they drop out and the text shifts left.
                Box(
                    modifier = Modifier.size(8.dp).clip(CircleShape).background(Color.Red)
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
            
            // weight(1f) gives the text column the leftover width, so the timestamp at the end
            // keeps its natural size.
            Column(Modifier.weight(1f)) {
                // Falls back to type when title is null, the same rule the detail dialog uses.
                Text(
                    text = item.title ?: item.type,
                    fontWeight = if (item.isRead) FontWeight.Normal else FontWeight.Bold,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = item.content,
                    color = Color.Gray,
                    fontSize = 12.sp,
                    maxLines = 2
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // Shows the raw createdAt string when none of the known formats parse it.
            Text(
                text = formatTimestamp(item.createdAt),
                color = Color.LightGray,
                fontSize = 10.sp
            )
        }
    }
}

/**
 * 消息中心页面
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessagesPage(
    navigator: NavHostController,
    userId: Int,
    actions: MessageActions
) {
    var messages by remember { mutableStateOf<List<MessageItem>>(emptyList()) }
    var unreadCount by remember { mutableStateOf(0) }
    var loading by remember { mutableStateOf(true) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var selectedMessage by remember { mutableStateOf<MessageItem?>(null) }

    val scope = rememberCoroutineScope()

    // 加载消息，userId 变化时重新加载
    LaunchedEffect(userId) {
        // Set before launching, so the loading text shows again on each reload for a new userId,
        // and an earlier failure no longer covers the new result.
        loading = true
        errorMessage = null
        // Launched in the effect's own scope, so a fetch for the previous userId is cancelled.
        launch {
            try {
                // Only the first 50 messages from offset 0 are loaded; the second value of the
                // pair is ignored.
                val (data, _) = MessageRepository.fetchPage(userId, 50, 0)
                messages = data
                // If this call fails, the already set messages stay, but errorMessage then takes
                // over the screen.
                unreadCount = MessageRepository.fetchUnread(userId)
            } catch (e: Exception) {
                errorMessage = "加载失败"
            } finally {
                // Runs on success and on failure, so the loading text never stays after the
                // request ends.
                loading = false
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (unreadCount > 0) "消息（$unreadCount）" else "消息") }
            )
        }
    ) { innerPadding -> Box(Modifier.padding(innerPadding)) {
        // Branch order matters: loading wins over an error, and an error wins over an empty or
        // filled list.
        if (loading) {
            Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                // 实际项目中建议放 CircularProgressIndicator
                Text("清点反馈加载中...")
            }
        } else if (errorMessage != null) {
            Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(errorMessage ?: "", color = Color.Gray)
            }
        } else if (messages.isEmpty()) {
            Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Text("目前没有试验反馈", color = Color.Gray)
            }
        } else {
            // 消息列表
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Rows are keyed by id, so they keep identity when the list is replaced below;
                // duplicate ids make LazyColumn throw.
                items(messages, key = { it.id }) { msg ->
                    MessageItemCard(
                        item = msg,
                        onClick = {
                            selectedMessage = msg
                            if (!msg.isRead) {
                                // The dialog opens at once, and marking read runs after it.
                                scope.launch {
                                    runCatching { actions.markRead(userId, msg.id) }.onSuccess {
                                    // The local copy flips to read only after markRead returns; if
                                    // it throws, the item and count stay unchanged.
                                    messages = messages.map { if (it.id == msg.id) it.copy(isRead = true) else it }
                                    // Clamped so the count never goes below zero.
                                    unreadCount = maxOf(0, unreadCount - 1)
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    } }

    // 消息详情对话框
    selectedMessage?.let { msg ->
        AlertDialog(
            onDismissRequest = { selectedMessage = null },
            title = { Text(msg.title ?: msg.type) },
            text = { MessageItemContent(msg, 1).invoke(currentComposer, 0) },
            confirmButton = {
                TextButton(onClick = { selectedMessage = null }) { Text("确定") }
            }
        )
    }
}

// 时间格式化辅助函数
fun formatTimestamp(timestamp: String): String {
    return try {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // Tried in list order. A time with the 'Z' suffix is read as UTC, the others in the
        // default zone.
        val parsers = listOf(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") },
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()),
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        )
        // Every format is tried; firstOrNull keeps the result of the earliest one in the list.
        parsers.mapNotNull { p -> runCatching { p.parse(timestamp) }.getOrNull() }.firstOrNull()
            ?.let { sdf.format(it) } ?: timestamp
    } catch (e: Exception) {
        // Any other failure also returns the input unchanged.
        timestamp
    }
}
