/*
 * Covers the submission form and the 我的投稿 list, reached from 我的, for a SavedLogin user.
 * submitEntry picks a region from the search, adds images through a picker answered with
 * registered content streams, and submits. It then checks what the backend stored through
 * RetrofitClient. Other tests check the region search and the form's validation, and deleting a
 * pending entry, including a delete the backend refuses because the entry is already gone. Toast
 * messages are not nodes, so they are read through ShadowToast.
 */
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
import androidx.compose.ui.test.performTextReplacement
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SubmissionRequest
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Submitting an entry and "my submissions", from the profile tab, as a new user of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubmissionsTest {
    /**
     * SavedLogin gives each test a new account, so its submissions list starts empty.
     */
    @get:Rule(order = 0)
    val login = SavedLogin()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openMySubmissions() {
        rule.onNodeWithText("我的").performClick()
        rule.onNodeWithText("我的投稿").performClick()
    }

    private fun openSubmit() {
        openMySubmissions()
        rule.onNodeWithContentDescription("新建投稿").performClick()
    }

    /** 选择图片, and the picker answers with an image whose content is [stream]. */
    private fun pickImage(name: String, stream: InputStream = ByteArrayInputStream(byteArrayOf(1, 2, 3))) {
        // Registering a stream for the URI lets the page read the image through the content
        // resolver without a real file.
        val uri = Uri.parse("content://test/$name.jpg")
        shadowOf(rule.activity.contentResolver).registerInputStream(uri, stream)
        rule.onNodeWithText("选择图片").performScrollTo().performClick()
        val activity = shadowOf(rule.activity)
        // Answers the picker activity the page just started with the URI, as a gallery would.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** A toast is no node: the main looper is run on each check so that the answer's callback gets through. */
    private fun waitToast(matches: (String) -> Boolean) = rule.waitUntil(5000) {
        // waitForIdle runs the main looper on each check, which lets the upload's callback post
        // its toast.
        rule.waitForIdle()
        // The check stays false until a toast exists and its text matches.
        ShadowToast.getTextOfLatestToast()?.let(matches) == true
    }

    private fun imageCount() = rule.onAllNodesWithContentDescription("已选图片").fetchSemanticsNodes().size

    @Test
    fun submitEntry() {
        openSubmit()
        // The first text field is the region search and the second is the store name, in that
        // order on this page.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("天河")
        rule.waitForText("广东省 广州市 天河区")
        rule.onNodeWithText("广东省 广州市 天河区").performClick()
        rule.waitForText("已选择：广东省 广州市 天河区")
        for (n in 1..3) {
            pickImage("p$n")
            // Each pick is uploaded and shown before the next, so the count rises to n.
            rule.waitUntil(5000) { imageCount() == n }
        }
        // A fourth is uploaded but not kept (the page shows three at most, so the saved entry tells);
        // the pick sets 图片上传中… at once, so its absence means the upload is over.
        pickImage("p4")
        // The fourth image cannot be counted on the page, so the test waits instead for the upload
        // text to disappear.
        rule.waitUntil(5000) { rule.onAllNodesWithText("图片上传中…").fetchSemanticsNodes().isEmpty() }
        // An image that cannot be read is not uploaded.
        pickImage("p5", object : InputStream() { override fun read(): Int = throw IOException("读取中断") })
        waitToast { it.startsWith("图片上传失败") }
        // Submitting without a store name gives that error first, even though a region is already
        // chosen.
        rule.onNodeWithText("提交投稿").performScrollTo().performClick()
        rule.waitForText("请填写店铺名称")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("老王面馆")
        // The confirmation box must be ticked, or the submission is refused, as
        // regionSearchAndChecks shows.
        rule.onNodeWithText("我确认以上信息真实有效").performScrollTo().performClick()
        rule.onNodeWithText("提交投稿").performScrollTo().performClick()
        rule.waitForText("待审核")
        rule.onNodeWithText("老王面馆").assertIsDisplayed()
        val saved = runBlocking { RetrofitClient.apiService.getSubmissions().body()!!.data!!.single() }
        assertEquals(listOf("广东省", "广州市", "天河区", "老王面馆"), listOf(saved.province, saved.city, saved.district, saved.storeName))
        // The stored entry keeps three images, the first three picked, not the fourth or the
        // unreadable fifth.
        assertEquals(3, saved.images!!.size)
    }

    @Test
    fun regionSearchAndChecks() {
        openSubmit()
        val search = rule.onAllNodes(hasSetTextAction())[0]
        // The store name is filled so that the missing region is the error shown.
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("老王面馆")
        rule.onNodeWithText("提交投稿").performScrollTo().performClick()
        rule.waitForText("请选择所在地区")
        // A keyword with no match shows the no-match hint.
        search.performTextInput("火星")
        rule.waitForText("暂无匹配，请尝试其他关键词")
        search.performTextReplacement("天河")
        rule.waitForText("广东省 广州市 天河区")
        rule.onNodeWithText("广东省 广州市 天河区").performClick()
        rule.waitForText("已选择：广东省 广州市 天河区")
        // A province-only hit clears the city and district chosen before.
        search.performTextInput("广东")
        // A province-only match is listed with empty city and district, which leaves the province
        // followed by two spaces.
        rule.waitUntil(5000) { rule.onAllNodesWithText("广东省  ").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("广东省  ").performClick()
        // After that choice the selected text shows only the province, so the earlier city and
        // district are gone.
        rule.waitUntil(5000) { rule.onAllNodesWithText("已选择：广东省").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("提交投稿").performScrollTo().performClick()
        // With a region set but the box unticked, submission is refused, and the backend stays
        // empty.
        rule.waitForText("请确认信息真实有效")
        assertEquals(0, runBlocking { RetrofitClient.apiService.getSubmissions().body()!!.data!!.size })
    }

    @Test
    fun deletePendingEntry() {
        runBlocking {
            // Created through the API before the page opens, so the list loads it as a pending
            // entry.
            RetrofitClient.apiService.createSubmission(SubmissionRequest("小李超市", "北京", "北京市", "朝阳区", null, null, null, null, emptyList()))
        }
        openMySubmissions()
        rule.waitForText("小李超市")
        // The region is listed as province, city and district joined by single spaces.
        rule.onNodeWithText("北京 北京市 朝阳区").assertIsDisplayed()
        rule.onNodeWithContentDescription("删除").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("小李超市").fetchSemanticsNodes().isEmpty() }
        assertEquals(0, runBlocking { RetrofitClient.apiService.getSubmissions().body()!!.data!!.size })
    }

    @Test
    fun failedDeleteShowsBackendMessage() {
        val id = runBlocking {
            RetrofitClient.apiService.createSubmission(SubmissionRequest("小李超市", "北京", "北京市", "朝阳区", null, null, null, null, emptyList())).body()!!.data!!.id
        }
        openMySubmissions()
        rule.waitForText("小李超市")
        // Deleted elsewhere after the list loaded: the backend refuses.
        runBlocking { RetrofitClient.apiService.deleteSubmission(id) }
        rule.onNodeWithContentDescription("删除").performClick()
        // The toast must carry the backend's own message.
        waitToast { it == "投稿不存在" }
    }
}
