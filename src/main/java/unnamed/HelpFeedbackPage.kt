/*
 * Renders a help and feedback chat screen and its message bubbles. HelpFeedbackPage collects the
 * view model's UI state, starts three launched effects, and passes the same state holders to both
 * the Scaffold's top bar builder and its content builder. ChatMessageItem draws one
 * CustomerServiceMessage. Its side, bubble shape and colours depend on whether the sender is the
 * user, and a time line appears under the bubble when a creation timestamp exists.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import androidx.navigation.NavHostController
import com.example.youzhinan.data.api.CustomerServiceMessage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun HelpFeedbackPage(
    navController: NavHostController,
    viewModel: HelpFeedbackViewModel = viewModel()
) {
    // collectAsState recomposes the page each time uiState emits, so later reads of state.value
    // see the latest emission.
    val state: State<HelpFeedbackUiState> = viewModel.uiState.collectAsState()
    val listState: LazyListState = rememberLazyListState()
    // Both flags start false and survive recomposition through remember. They return to false only
    // if the page leaves composition and is composed again.
    val showDeleteConfirm: MutableState<Boolean> = remember { mutableStateOf(false) }
    val showClearMenu: MutableState<Boolean> = remember { mutableStateOf(false) }
    val focusManager: FocusManager = LocalFocusManager.current
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

    // With Unit as the key, each effect starts once when the page enters composition and is not
    // restarted on recomposition. remember(viewModel) keeps the same block object unless the view
    // model instance changes.
    LaunchedEffect(Unit, remember(viewModel) { LoadPageTask(viewModel, null, 0) })
    LaunchedEffect(Unit, remember(viewModel) { ChatRefreshTask(viewModel, null, 0) })
    // Keyed on the message count, this effect is cancelled and restarted whenever the count
    // changes, for example from 5 to 6. Changes that keep the count the same do not trigger it.
    LaunchedEffect(
        state.value.messages.size,
        remember(state, listState) { ScrollToLastItem(1, listState, state) }
    )

    Scaffold(
        topBar = HelpTopBarLambda(state, showClearMenu),
        content = HelpPageContent(showClearMenu, viewModel, listState, state, navController, showDeleteConfirm, focusManager, keyboardController)
    )
}

@Composable
fun ChatMessageItem(message: CustomerServiceMessage) {
    // Only the exact string "user" counts as the user, and any other sender type is laid out on
    // the left. Only isAutoReply equal to 1 marks an automatic reply.
    val isUser = message.senderType == "user"
    val isAutoReply = message.isAutoReply == 1
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start
    ) {
        // Bubbles are capped at 280 dp wide and aligned to the sender's side within the full-width
        // row.
        Column(
            modifier = Modifier.widthIn(max = 280.dp),
            horizontalAlignment = if (isUser) Alignment.End else Alignment.Start
        ) {
            // The small label is shown only for automatic replies from the other side, never for
            // the user's own messages.
            if (!isUser && isAutoReply) {
                Text(
                    text = "\u667a\u80fd\u56de\u590d",
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = Color(0xFF888888),
                    fontSize = 11.sp
                )
            }
            // The corner next to the sender is less rounded.
            Surface(
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomEnd = if (isUser) 6.dp else 16.dp,
                    bottomStart = if (isUser) 16.dp else 6.dp
                ),
                color = if (isUser) Color(0xFF1A1A1A) else Color(0xFFEBEBEB),
                shadowElevation = if (isUser) 2.dp else 1.dp,
                border = if (!isUser) BorderStroke(0.5.dp, Color(0xFFE0E0E0)) else null,
                content = MessageBubbleContent(1, isUser, message)
            )
            val createdAt = message.createdAt
            if (createdAt != null) {
                // The first 19 characters hold the date and time to the second, so suffixes such
                // as fractional seconds or a zone offset are dropped before parsing. The text is
                // read in the device's default time zone and shown as hours and minutes.
                val time = try {
                    val date: Date? = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                        .parse(createdAt.take(19))
                    if (date != null) {
                        SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
                    } else {
                        createdAt.take(16)
                    }
                } catch (e: Exception) {
                    // If parsing throws or yields no date, the first 16 characters are shown
                    // instead, which is the date plus hours and minutes. take returns the whole
                    // string when it is shorter, so this fallback does not throw.
                    createdAt.take(16)
                }
                Text(
                    text = time,
                    modifier = Modifier.padding(top = 4.dp),
                    color = Color(0xFF999999),
                    fontSize = 11.sp
                )
            }
        }
    }
}
