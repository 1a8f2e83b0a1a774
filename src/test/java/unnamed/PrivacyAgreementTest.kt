/*
 * Drives the privacy dialog that appears the first time 我的收藏 is opened from 我的. A single test taps
 * a link inside the dialog's text to reach the policy page and comes back. It then declines, which
 * closes the dialog and still shows the empty favourites, and finally agrees. After agreeing, a
 * later visit must not show the dialog again. Links inside the text have no nodes of their own, so
 * clickOn taps them by their position in the text layout.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The privacy agreement dialog: its links open the agreement page, 不同意 closes it, 同意 is kept. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrivacyAgreementTest {
    /**
     * StandIn is the outer rule so the backend is up before the activity starts.
     */
    @get:Rule(order = 0)
    val backend = StandIn()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The dialog is detected by its heading text rather than by a node handle, so the check also
     * works after the dialog has gone.
     */
    private fun dialogShown() = rule.onAllNodes(hasText("个人信息保护指引")).fetchSemanticsNodes().isNotEmpty()

    private fun openFavorites() {
        rule.onNodeWithText("我的").performClick()
        rule.onNodeWithText("我的收藏").performScrollTo().performClick()
        rule.waitForIdle()
    }

    /**
     * Sends a system back press, since the agreement and favourites pages are left this way rather
     * than through a button.
     */
    private fun back() = rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** Taps the middle of [part] inside the node's text (a link in a ClickableText). */
    private fun SemanticsNodeInteraction.clickOn(part: String) {
        // GetTextLayoutResult fills the list passed to it with the node's current text layout.
        val layouts = mutableListOf<TextLayoutResult>()
        fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        val layout = layouts.first()
        // The offset points at the middle character of part. For example, "隐私政策" has length 4, so
        // the offset is its start index plus 2, and the character box there gives the point to
        // tap.
        val box = layout.getBoundingBox(layout.layoutInput.text.text.indexOf(part) + part.length / 2)
        performTouchInput { click(box.center) }
    }

    @Test
    fun linksDisagreeAndAgreeOnce() {
        openFavorites()
        assertTrue(dialogShown())
        // The link sits inside a longer paragraph, so a substring match finds the paragraph node.
        rule.onNodeWithText("本个人信息保护指引", substring = true).clickOn("隐私政策")
        rule.waitForText("我们仅为提供服务收集必要的信息")
        back()

        rule.waitForIdle()
        assertTrue(dialogShown())
        // Declining closes the dialog but still shows the favourites page, which reads 暂无收藏 for
        // this new install.
        rule.onNodeWithText("不同意").performClick()
        rule.waitForIdle()
        // The dialog must have closed.
        assertFalse(dialogShown())
        rule.waitForText("暂无收藏")
        back()

        openFavorites()
        assertTrue(dialogShown())
        // Agreeing must be remembered: after this, opening favourites again shows no dialog.
        rule.onNodeWithText("同意").performClick()
        rule.waitForIdle()
        assertFalse(dialogShown())
        back()

        openFavorites()
        assertFalse(dialogShown())
    }
}
