/*
 * Checks that a login saved by SavedLogin carries over into a fresh MainActivity. The app should
 * start on home, show the unread badge on the 消息 tab, and let the user switch tabs.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A user logged in on an earlier run starts logged in: home, the unread badge, the tabs. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * SavedLogin registers an account and stores its token and user before the compose rule starts
     * the activity. That is why MainActivity opens logged in.
     */
    @get:Rule(order = 0)
    val savedLogin = SavedLogin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitForText(text: String) =
        rule.waitUntil(5000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun startsLoggedInWithUnreadBadgeAndTabs() {
        rule.onNodeWithText("新发现").assertExists()
        // The welcome message is unread: the 消息 tab carries the badge 1.
        rule.waitUntil(5000) {
            // The badge is exposed as a state description, not as text, so the test matches that
            // semantics property. "1条未读" stands for the single welcome message.
            rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, "1条未读")).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("消息").performClick()
        waitForText("欢迎加入有指南")
        // Returning to 首页 shows that tab switching keeps the home content reachable.
        rule.onNodeWithText("首页").performClick()
        rule.onNodeWithText("新发现").assertExists()
    }
}
