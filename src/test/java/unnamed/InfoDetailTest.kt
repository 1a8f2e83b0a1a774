/*
 * Walks the detail page of one listed item from the home tab's 高评分 list, with no location
 * permission granted, against the StandIn backend. The first test opens the item, toggles 收藏 on
 * and off while reading FavoritesStore to confirm what is stored, then checks the share chooser
 * and the navigation intent. The second points the client at an address it cannot reach, then back
 * at BackendStub, to cover the failed load and its 重试. It then seeds a favourite the backend does
 * not know, which makes the detail page show its not-found error.
 */
package unnamed

import android.content.Intent
import com.example.youzhinan.data.api.InfoDto
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub

/** Info detail: the item loads by id, 收藏 stores it locally, 分享 opens the share chooser. */
@RunWith(RobolectricTestRunner::class)
class InfoDetailTest {
    /**
     * Order 0 makes StandIn the outer rule, so the backend is running and api.base.url is set
     * before the compose rule launches MainActivity.
     */
    @get:Rule(order = 0)
    val backend = StandIn()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun detailLoadsAndFavouriteAndShareWork() {
        // Without the location permission 附近 asks for it; 高评分 lists the best-rated first.
        rule.waitForText("请授权定位以查看附近信息")
        // 附近 cannot list anything without a location, so the test reaches an item through 高评分
        // instead.
        rule.onNodeWithText("高评分").performClick()
        rule.waitForText("朝阳公园")
        rule.onNodeWithText("朝阳公园").performClick()
        rule.waitForText("营业时间")
        rule.onNodeWithText("收藏").performScrollTo().performClick()
        rule.waitForText("已收藏")
        // After one tap the store holds exactly one entry, and its id is 3, the id the test
        // expects for 朝阳公园.
        assertEquals(listOf(3), FavoritesStore.load(rule.activity).map { it.id })
        rule.onNodeWithText("已收藏").performScrollTo().performClick()
        // After the second tap the button's label changes back from 已收藏 to 收藏, so the test waits
        // for that label before it checks that the store is empty.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("收藏").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(FavoritesStore.load(rule.activity).isEmpty())
        rule.onNodeWithText("分享").performScrollTo().performClick()
        // nextStartedActivity hands back the most recent start and consumes it, so the navigation
        // check below sees only the intent that 去导航 starts.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and that inner intent's
        // text must name the item.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("朝阳公园"))
        rule.onNodeWithText("去导航").performScrollTo().performClick()
        assertEquals("geo", shadowOf(rule.activity).nextStartedActivity.data!!.scheme)
    }

    @Test
    fun failedLoadRetriesAndUnknownItemShowsError() {
        rule.waitForText("请授权定位以查看附近信息")
        rule.onNodeWithText("高评分").performClick()
        rule.waitForText("朝阳公园")
        // The new base URL takes effect on the next request, so opening the item fails with
        // 无法连接服务器.
        System.setProperty("api.base.url", "http://127.0.0.1:1/")
        rule.onNodeWithText("朝阳公园").performClick()
        rule.waitForText("无法连接服务器")
        // Restoring BackendStub's URL before 重试 makes the retry succeed.
        System.setProperty("api.base.url", BackendStub.baseUrl())
        rule.onNodeWithText("重试").performScrollTo().performClick()
        rule.waitForText("营业时间")

        // A favourite whose item is gone from the backend (the stand-in has no id 999).
        FavoritesStore.save(rule.activity, listOf(InfoDto(999, "已下架小店", null, null, null, null, null, null, null, null, null, null, null, null, null, null)))
        // Opening 我的收藏 for the first time brings up the privacy dialog, so 同意 must be tapped
        // before the list shows.
        rule.onNodeWithContentDescription("返回").performClick()
        rule.onNodeWithText("我的").performClick()
        rule.onNodeWithText("我的收藏").performScrollTo().performClick()
        rule.onNodeWithText("同意").performClick()
        rule.waitForText("已下架小店")
        rule.onNodeWithText("已下架小店").performClick()
        rule.waitForText("信息不存在")
        // The not-found error still offers 重试, as the load failure did.
        rule.onNodeWithText("重试").assertExists()
    }
}
