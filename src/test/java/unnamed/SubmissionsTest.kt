package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SubmissionRequest
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Submitting an entry and "my submissions", from the profile tab, as a new user of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubmissionsTest {
    @get:Rule(order = 0)
    val login = SavedLogin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitText(text: String) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun openMySubmissions() {
        rule.onNodeWithText("我的").performClick()
        rule.onNodeWithText("我的投稿").performClick()
    }

    @Test
    fun submitEntry() {
        openMySubmissions()
        rule.onNodeWithContentDescription("新建投稿").performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("天河")
        waitText("广东省 广州市 天河区")
        rule.onNodeWithText("广东省 广州市 天河区").performClick()
        waitText("已选择：广东省 广州市 天河区")
        // The picker answers with an image the resolver can read.
        val uri = Uri.parse("content://test/pic.jpg")
        shadowOf(rule.activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        rule.onNodeWithText("选择图片").performScrollTo().performClick()
        val activity = shadowOf(rule.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("已选图片").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("提交投稿").performScrollTo().performClick()
        waitText("请填写店铺名称")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("老王面馆")
        rule.onNodeWithText("我确认以上信息真实有效").performScrollTo().performClick()
        rule.onNodeWithText("提交投稿").performScrollTo().performClick()
        waitText("待审核")
        rule.onNodeWithText("老王面馆").assertIsDisplayed()
        val saved = runBlocking { RetrofitClient.apiService.getSubmissions().body()!!.data!!.single() }
        assertEquals(listOf("广东省", "广州市", "天河区", "老王面馆"), listOf(saved.province, saved.city, saved.district, saved.storeName))
        assertEquals(1, saved.images!!.size)
    }

    @Test
    fun deletePendingEntry() {
        runBlocking {
            RetrofitClient.apiService.createSubmission(SubmissionRequest("小李超市", "北京", "北京市", "朝阳区", null, null, null, null, emptyList()))
        }
        openMySubmissions()
        waitText("小李超市")
        rule.onNodeWithText("北京 北京市 朝阳区").assertIsDisplayed()
        rule.onNodeWithContentDescription("删除").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("小李超市").fetchSemanticsNodes().isEmpty() }
        assertEquals(0, runBlocking { RetrofitClient.apiService.getSubmissions().body()!!.data!!.size })
    }
}
