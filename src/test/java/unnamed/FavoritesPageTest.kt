/*
 * Follows a favourite from the profile tab: the empty list, then collecting an item on its detail
 * page under the 高评分 home tab, then opening it from the list and removing it with 取消收藏. StandIn
 * has rule order 0, so it wraps the activity rule and is ready before MainActivity launches. The
 * final check reads FavoritesStore directly, so removal must reach stored data and not only the
 * screen.
 */
package unnamed

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Favourites: an item collected on its detail page is listed, opens its detail, and can be removed. */
@RunWith(RobolectricTestRunner::class)
class FavoritesPageTest {
    @get:Rule(order = 0)
    val backend = StandIn()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openFavorites() {
        rule.onNodeWithText("我的").performClick()
        // The entry may lie below the fold, so it is scrolled into view before the tap.
        rule.onNodeWithText("我的收藏").performScrollTo().performClick()
    }

    @Test
    fun collectListOpenAndRemove() {
        openFavorites()
        // The agreement dialog comes first; 同意 keeps it away.
        rule.onNodeWithText("同意").performClick()
        rule.waitForText("暂无收藏")
        rule.waitForText("快去收藏喜欢的信息吧")

        // Back is sent through the activity scenario to leave the favourites page for the tab bar.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("首页").performClick()
        rule.onNodeWithText("高评分").performClick()
        rule.waitForText("朝阳公园")
        rule.onNodeWithText("朝阳公园").performClick()
        rule.waitForText("营业时间")
        rule.onNodeWithText("收藏").performScrollTo().performClick()
        rule.waitForText("已收藏")
        rule.onNodeWithContentDescription("返回").performClick()

        openFavorites()
        rule.waitForText("朝阳公园")
        rule.onNodeWithText("朝阳公园").performClick()
        rule.waitForText("营业时间")
        rule.onNodeWithContentDescription("返回").performClick()
        rule.onNodeWithContentDescription("取消收藏").performClick()
        rule.waitForText("暂无收藏")
        assertTrue(FavoritesStore.load(rule.activity).isEmpty())
    }
}
