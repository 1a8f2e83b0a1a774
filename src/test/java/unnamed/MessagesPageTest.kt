/*
 * Exercises the message centre behind the 消息 tab for a SavedLogin user, whose inbox holds one
 * unread welcome message. It covers the list with its unread count "消息（1）" and formatted dates,
 * and opening a message, which shows a dialog and marks the message read on the backend. Other
 * tests cover a mark-read that fails because api.base.url points nowhere, the loading-then-error
 * sequence against a silent port, and recovery when MessagesPage gets a new user id. A final test
 * checks formatTimestamp's time-zone conversion on its own.
 */
package unnamed

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.BackendStub
import java.net.ServerSocket
import java.util.TimeZone

/** The message centre from the 消息 tab, logged in; a new account holds one unread welcome message. */
@RunWith(RobolectricTestRunner::class)
class MessagesPageTest {
    @get:Rule(order = 0)
    val login = SavedLogin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Matches any node whose text looks like 2026-03-01 08:30. The unmerged tree is searched
     * because the date sits inside a merged list row.
     */
    private val shownDate = SemanticsMatcher("a date as yyyy-MM-dd HH:mm") { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) }
    }

    private fun openMessages() {
        // "消息" also appears as a page title, so the match is narrowed to the clickable tab.
        rule.onNode(hasText("消息") and hasClickAction()).performClick()
        // The count in the title only appears once the list has loaded.
        rule.waitUntil(5000) { rule.onAllNodesWithText("消息（1）").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun showsTheUsersMessagesAndTheUnreadCount() {
        openMessages()
        rule.onNodeWithText("欢迎加入有指南").assertExists()
        rule.onNode(shownDate, useUnmergedTree = true).assertExists()
    }

    @Test
    fun openingAnUnreadMessageShowsItAndMarksItRead() {
        openMessages()
        rule.onNodeWithText("欢迎加入有指南").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("消息（1）").fetchSemanticsNodes().isEmpty() }
        // The message's title and date each appear twice, once in the list row and once in the
        // open dialog.
        assertEquals(2, rule.onAllNodesWithText("欢迎加入有指南", useUnmergedTree = true).fetchSemanticsNodes().size)
        assertEquals(2, rule.onAllNodes(shownDate, useUnmergedTree = true).fetchSemanticsNodes().size)
        // Asks the backend directly, so the test proves the read was stored on the server and not
        // only in the UI.
        assertEquals(0, runBlocking { MessageRepository.fetchUnread(login.user.id) })
        // Once the count is gone, the title reads plain "消息", and together with the tab that gives
        // two nodes.
        assertEquals(2, rule.onAllNodesWithText("消息", useUnmergedTree = true).fetchSemanticsNodes().size) // title and tab
        rule.onNodeWithText("确定").performClick()
        rule.onNodeWithText("确定").assertDoesNotExist()
    }

    @Test
    fun aFailedMarkReadKeepsTheMessageUnread() {
        openMessages()
        // Opening the message then fails to mark it read on the unreachable address.
        System.setProperty("api.base.url", "http://127.0.0.1:1/")
        rule.onNodeWithText("欢迎加入有指南").performClick()
        rule.onNodeWithText("确定").performClick()
        // Sleeping gives the failed request time to finish before waitForIdle settles the UI. Only
        // then can the test assert that the count is still shown.
        Thread.sleep(500)
        rule.waitForIdle()
        // The failed mark-read must leave the message counted as unread.
        rule.onNodeWithText("消息（1）").assertExists()
        System.setProperty("api.base.url", BackendStub.baseUrl())
        rule.onNodeWithText("欢迎加入有指南").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("消息（1）").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun showsLoadingThenTheError() {
        // ServerSocket(0) binds a free port but never answers, so the request stays pending and
        // the loading text can be seen. When use closes the socket, the request fails and 加载失败
        // appears.
        ServerSocket(0).use { silent ->
            System.setProperty("api.base.url", "http://127.0.0.1:${silent.localPort}/")
            rule.onNode(hasText("消息") and hasClickAction()).performClick()
            rule.waitUntil(5000) { rule.onAllNodesWithText("清点反馈加载中...").fetchSemanticsNodes().isNotEmpty() }
        }
        rule.waitUntil(5000) { rule.onAllNodesWithText("加载失败").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("清点反馈加载中...").assertDoesNotExist()
    }

    @Test
    fun aFailedLoadGivesWayWhenTheNextUsersMessagesLoad() {
        // Adding 1000 gives an id other than the logged-in user's. The test expects the backend to
        // refuse it, so the first load fails.
        val userId = mutableStateOf(login.user.id + 1000) // someone else's inbox: refused
        // Setting MessagesPage as the content directly lets the test change the userId it receives
        // through the mutableStateOf.
        rule.runOnUiThread { rule.activity.setContent { MessagesPage(rememberNavController(), userId.value, MessageActions) } }
        rule.waitForText("加载失败")
        // Changing the state recomposes MessagesPage with the real id. The error must give way to
        // the loaded list.
        userId.value = login.user.id
        rule.waitForText("欢迎加入有指南")
        rule.onNodeWithText("加载失败").assertDoesNotExist()
    }

    @Test
    fun utcTimesAreShownInTheLocalZone() {
        val zone = TimeZone.getDefault()
        try {
            // Asia/Shanghai is UTC+8, so a UTC time should move forward eight hours.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
            // The trailing Z marks UTC, so 00:30 becomes 08:30 local time.
            assertEquals("2026-03-01 08:30", formatTimestamp("2026-03-01T00:30:00.000Z"))
            // Without a zone suffix the time is shown as it stands: 00:30 stays 00:30.
            assertEquals("2026-03-01 00:30", formatTimestamp("2026-03-01T00:30:00"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
