/*
 * Tests the customer-service chat reached from the profile tab. SavedLogin runs before the
 * activity rule. Messages are seeded and checked through RetrofitClient's API directly, while the
 * UI is driven by the Compose rule. The cases cover history scrolled to the newest entry, sending
 * with its automatic reply, suggestion batches and clearing, the periodic reload, a send that
 * cannot connect, the guest prompt, and the scroll helper run on a chat emptied while it waits.
 */
package unnamed

import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.example.youzhinan.data.api.CustomerServiceMessage
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SendMessageRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Help & feedback (customer-service chat) from the profile tab, as a new user of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HelpFeedbackTest {
    @get:Rule(order = 0)
    val login = SavedLogin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openHelp() {
        rule.onNodeWithText("我的").performClick()
        rule.onNodeWithText("帮助与反馈").performScrollTo().performClick()
    }

    @Test
    fun historyLoadsAndShowsNewest() {
        // Messages are posted before the page opens. The checks then need the newest question,
        // reply and time label to be displayed, not merely present.
        runBlocking { for (i in 1..8) RetrofitClient.apiService.sendCustomerServiceMessage(SendMessageRequest("问题$i")) }
        openHelp()
        rule.waitForText("问题8")
        rule.onNodeWithText("问题8").assertIsDisplayed()
        rule.onAllNodesWithText("智能回复").onLast().assertIsDisplayed()
        // Matches a node with any Text entry that is exactly two digits, a colon and two digits,
        // such as 09:05. onLast picks the newest time label.
        val time = SemanticsMatcher("HH:mm") { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("\\d\\d:\\d\\d").matches(it.text) } }
        rule.onAllNodes(time).onLast().assertIsDisplayed()
    }

    @Test
    fun sendGetsReply() {
        openHelp()
        rule.waitForText("暂无消息，发送内容开始咨询")
        // After 2001 characters are typed the placeholder still shows, so the field took none of
        // them. The next input therefore holds only the question.
        rule.onNode(hasSetTextAction()).performTextInput("x".repeat(2001))
        rule.onNodeWithText("直接输入消息与客服对话...").assertIsDisplayed()
        rule.onNode(hasSetTextAction()).performTextInput("营业时间是几点")
        rule.onNodeWithContentDescription("发送").performClick()
        rule.waitForText("已收到您的留言“营业时间是几点”")
        rule.onNodeWithText("营业时间是几点").assertIsDisplayed()
        rule.onNodeWithText("智能回复").assertIsDisplayed()
    }

    @Test
    fun nextBatchAndClear() {
        runBlocking { RetrofitClient.apiService.sendCustomerServiceMessage(SendMessageRequest("你好")) }
        openHelp()
        rule.waitForText("换一批")
        rule.onNodeWithText("附近有什么美食推荐？").assertIsDisplayed()
        // After 换一批 the next batch shows 有哪些生活服务？.
        rule.onNodeWithText("换一批").performClick()
        rule.waitForText("有哪些生活服务？")
        rule.onNodeWithContentDescription("清空聊天记录").performClick()
        // The first confirm dialog is cancelled and the message stays. The second is confirmed,
        // which empties both the page and the server's history, as the API call afterwards returns
        // 0 messages.
        rule.onNodeWithText("清空聊天记录").performClick()
        rule.onNodeWithText("取消").performClick()
        rule.onNodeWithText("你好").assertIsDisplayed()
        rule.onNodeWithContentDescription("清空聊天记录").performClick()
        rule.onNodeWithText("清空聊天记录").performClick()
        rule.onNodeWithText("确定清空").performClick()
        rule.waitForText("暂无消息，发送内容开始咨询")
        assertEquals(0, runBlocking { RetrofitClient.apiService.getCustomerServiceMessages().body()!!.data!!.size })
    }

    @Test
    fun sendFailureShowsErrorAndRefreshBringsNewMessages() {
        openHelp()
        rule.waitForText("暂无消息，发送内容开始咨询")
        // A message posted meanwhile arrives with the next periodic reload (every 10 s).
        runBlocking { RetrofitClient.apiService.sendCustomerServiceMessage(SendMessageRequest("别处发的")) }
        // 10.5 s of main clock is just past one reload period, so the message posted outside the
        // page arrives without any tap.
        rule.mainClock.advanceTimeBy(10_500)
        rule.waitForText("已收到您的留言“别处发的”")
        val url = System.getProperty("api.base.url")
        try {
            // Port 1 on the loopback address takes no connection, so the send fails with the
            // network error while the typed text stays in the field. finally restores the address
            // so later tests reach the stub.
            System.setProperty("api.base.url", "http://127.0.0.1:1/")
            rule.onNode(hasSetTextAction()).performTextInput("你好")
            rule.onNodeWithContentDescription("发送").performClick()
            rule.waitForText("无法连接服务器，请检查网络")
            rule.onNode(hasSetTextAction()).assertTextEquals("你好")
        } finally {
            System.setProperty("api.base.url", url)
        }
    }

    @Test
    fun guestIsAskedToLogIn() {
        // logout runs on the UI thread and turns the saved user into a guest before the page
        // opens.
        rule.runOnUiThread { logout(rule.activity) }
        openHelp()
        rule.waitForText("需要登录")
        rule.onNodeWithText("去登录").performClick()
        rule.waitForText("密码登录")
    }

    @Test
    fun aChatEmptiedBeforeTheScrollIsNotScrolled() {
        val listState = LazyListState()
        // The test builds the list state and the UI state itself, so the scroll helper runs alone
        // inside a LaunchedEffect, with no page around it.
        val state = mutableStateOf(HelpFeedbackUiState(listOf(CustomerServiceMessage(1, "user", "你好", 0, null))))
        rule.runOnUiThread {
            rule.activity.setContent {
                LazyColumn(state = listState) { items(state.value.messages.size) { Text("你好") } }
                LaunchedEffect(Unit) { ScrollToLastItem(1, listState, state).run() }
            }
        }
        rule.onNodeWithText("你好").assertExists()
        state.value = HelpFeedbackUiState() // cleared during the scroll's 150 ms wait
        // 300 ms covers the wait. The test passes when the helper then meets an empty state and
        // the list ends empty without an error.
        rule.mainClock.advanceTimeBy(300)
        rule.onNodeWithText("你好").assertDoesNotExist()
    }
}
