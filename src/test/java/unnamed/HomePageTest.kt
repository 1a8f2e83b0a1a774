/*
 * Checks the home tabs' lists served by BackendStub through the StandIn rule, with deviceAt called
 * for every test. It also covers the error and reload path when the backend cannot be reached. The
 * rule subclass reads each test's method name to decide whether that test starts offline.
 */
package unnamed

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import stubs.BackendStub

/** Home: the tabs load from the stand-in, 附近 lists the items near the device's location. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    @get:Rule(order = 0)
    val backend = object : StandIn() {
        var offline = false

        // apply runs before before(), so the method name is read in time to set offline for this
        // test.
        override fun apply(base: Statement, description: Description): Statement {
            offline = description.methodName.startsWith("offline")
            return super.apply(base, description)
        }

        override fun before() {
            super.before()
            // "offline" tests start with the backend unreachable.
            if (offline) System.setProperty("api.base.url", "http://127.0.0.1:1/")
            // Runs for every test, offline ones included, after any switch of the address.
            deviceAt(23.13, 113.32)
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Uses the unclipped top in root coordinates, so rows can be compared even off screen; a
     * smaller value means higher up.
     */
    private fun top(text: String) = rule.onNodeWithText(text).getUnclippedBoundsInRoot().top

    @Test
    fun tabsShowTheStandInItemsAndNearbyHasDistances() {
        // 附近: the Guangzhou items come first, with their distance from the device.
        rule.waitForText("天河早茶楼")
        rule.waitForText("1.1 km")
        // Each tab has its own order: 附近 puts 福田 (Shenzhen) in the row with 陆家嘴, 朝阳公园 (Beijing) below 天河.
        rule.onNodeWithText("新发现").performClick()
        rule.waitForText("福田社区便民点")
        assertTrue(top("福田社区便民点") < top("陆家嘴小笼包"))
        rule.onNodeWithText("高评分").performClick()
        rule.waitForText("朝阳公园")
        assertTrue(top("朝阳公园") < top("天河早茶楼"))
        rule.onNodeWithText("朝阳公园").performClick()
        rule.waitForText("营业时间")
    }

    @Test
    fun offlineLoadShowsErrorAndReloadRecovers() {
        rule.waitForText("无法连接服务器")
        rule.waitForText("重新加载")
        // Restoring the stub's address before 重新加载 lets the retry load the list.
        System.setProperty("api.base.url", BackendStub.baseUrl())
        rule.onNodeWithText("重新加载").performClick()
        rule.waitForText("天河早茶楼")
    }
}
