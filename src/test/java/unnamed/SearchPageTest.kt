/*
 * Drives the search tab from a device placed by deviceAt, so listed results can show a distance.
 * The test browses province, then city, then category, checking per-category counts for one city.
 * It then types keywords into the search field, clears it to return to browsing, and opens a
 * result's detail page. Each keyword entry is followed by pause, which advances the main looper
 * past the field's typing delay.
 */
package unnamed

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Search: browse province -> city -> category, filter by keyword, open a result. */
@RunWith(RobolectricTestRunner::class)
class SearchPageTest {
    /**
     * The location has to be set in before, ahead of the activity launch, so the first search
     * already has a position.
     */
    @get:Rule(order = 0)
    val backend = object : StandIn() {
        override fun before() {
            super.before()
            deviceAt(22.54, 114.05)
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /** Lets the search field's 300 ms typing pause pass. */
    private fun pause() {
        // Advancing the paused main looper by 400 ms, past the 300 ms delay, fires the pending
        // search. waitForIdle then lets the UI show the results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        rule.waitForIdle()
    }

    @Test
    fun browseAndKeywordSearch() {
        rule.onNodeWithText("搜索").performClick()
        rule.waitForText("请选择省份")
        rule.waitForText("广东省")
        rule.onNodeWithText("广东省").performClick()
        rule.waitForText("广东省 - 选择城市")
        rule.waitForText("请选择城市")
        rule.waitForText("深圳市")
        rule.onNodeWithText("深圳市").performClick()
        rule.waitForText("深圳市 - 选择分类")
        rule.waitForText("住宿")
        // Only Shenzhen's items are counted: one 住宿 (of two in all), no 美食 (Guangzhou has one).
        rule.onNode(hasText("住宿") and hasText("(1)")).assertExists()
        rule.onNode(hasText("其他") and hasText("(1)")).assertExists()
        assertTrue(rule.onAllNodesWithText("美食").fetchSemanticsNodes().isEmpty())
        // 福田社区便民点 has no category: it is counted under 其他.
        rule.onNodeWithText("其他").performClick()
        rule.waitForText("其他 - 信息列表")
        rule.waitForText("福田社区便民点")
        // Listed results show a distance ending in " m", which needs the device location.
        rule.waitForText(" m")

        rule.onNode(hasSetTextAction()).performTextInput("早茶")
        pause()
        rule.waitForText("天河早茶楼")
        // A keyword search replaces the category list instead of filtering within it.
        rule.onNodeWithText("福田社区便民点").assertDoesNotExist()
        rule.onNode(hasSetTextAction()).performTextReplacement("不存在的词")
        pause()
        rule.waitForText("暂无相关消息")
        // Clearing must restore the browsing level reached before the search, with an empty field.
        rule.onNodeWithContentDescription("清空").performClick()
        // Browsing comes back where it was, with an empty field.
        rule.waitForText("其他 - 信息列表")
        rule.waitForText("福田社区便民点")
        // The field's editable text must be empty, not just hidden.
        rule.onNode(hasSetTextAction()).assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))

        rule.onNode(hasSetTextAction()).performTextInput("朝阳")
        pause()
        rule.onNodeWithText("朝阳公园").performClick()
        rule.waitForText("营业时间")
    }
}
