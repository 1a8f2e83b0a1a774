/*
 * Covers the 我的 tab for a SavedLogin user with 12 points, and the pages reached from it. The tests
 * check the profile header and unread badge, logging out into guest mode, nickname and phone
 * validation on the personal-info page, avatar changes from the camera or the gallery uploaded to
 * BackendStub, the settings list, the about page's update check, and the version page. Two helpers
 * do most of the navigation: tap, which scrolls a control into view only when it sits in a
 * scrollable container, and save, which finds the unlabelled check button by its position.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SubmissionRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub
import java.io.File
import java.net.URL

/** The 我的 tab and the pages it opens: personal info, avatar, settings, about and version. */
@RunWith(RobolectricTestRunner::class)
class ProfilePagesTest {
    /**
     * The points are written into the saved user, so the header should read "积分 12".
     */
    @get:Rule(order = 0)
    val login = SavedLogin(points = 12.0)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /** Taps the control labelled [texts] one after the other, scrolling each into view first. */
    private fun tap(vararg texts: String) = texts.forEach {
        // Waiting first lets a control that appears after a load or a navigation be found.
        rule.waitForText(it)
        val node = rule.onNode(hasText(it) and hasClickAction())
        // performScrollTo fails on a node with no scrollable ancestor, so it is only used when
        // such an ancestor exists.
        if (rule.onAllNodes(hasText(it) and hasClickAction() and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()) {
            node.performScrollTo()
        }
        node.performClick()
    }

    /** The personal-info top bar's check button (it has no label); it replaces 编辑 in edit mode. */
    private fun save() {
        // The button has no text or description, so it is found by its bounds in pixels: the first
        // clickable node near the top edge and away from the left side.
        val check = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .first { it.boundsInRoot.top < 100 && it.boundsInRoot.left > 200 }
        // Matching by semantics id turns the fetched node back into an interaction that can be
        // clicked.
        rule.onNode(SemanticsMatcher("save") { it.id == check.id }).performClick()
    }

    @Test
    fun profileShowsTheUserThenTheGuest() {
        tap("我的")
        rule.waitForText("积分 12")
        // The username appears twice on the profile page, so both nodes are counted.
        assertEquals(2, rule.onAllNodesWithText(login.user.username, useUnmergedTree = true).fetchSemanticsNodes().size)
        // The menu row carries both its label and the unread count, one for the welcome message.
        rule.onNode(hasText("消息中心") and hasText("1")).assertExists()
        tap("消息中心")
        rule.waitForText("消息（1）")
        // Returns from the message centre to the profile so 退出登录 can be reached.
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        tap("退出登录")
        rule.waitForText("登录后享受更多功能")
        tap("游客")
        rule.waitForText("密码登录")
        // After login is cancelled, guest mode can still open 设置 and 个人信息, which then shows the
        // login hint.
        tap("取消", "设置", "个人信息")
        rule.waitForText("使用账号、手机号或邮箱")
    }

    /** Each submission leaves an unread message; above 99 the menu badge reads "99+". */
    @Test
    fun unreadBadgeIsCappedAt99() {
        runBlocking {
            // Each of the 100 submissions leaves an unread message on top of the welcome message.
            // The count therefore exceeds 99, and the badge must read "99+".
            repeat(100) { RetrofitClient.apiService.createSubmission(SubmissionRequest("店$it", null, null, null, null, null, null, null, emptyList())) }
        }
        tap("我的")
        rule.waitUntil(5000) { rule.onAllNodes(hasText("消息中心") and hasText("99+")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun personalInfoSavesNicknameAndPhone() {
        tap("我的", "个人信息")
        rule.waitForText(login.user.username)
        rule.onNodeWithContentDescription("编辑").performClick()
        // The editable fields are found by their label and click action, and their text is
        // replaced outright.
        rule.onNode(hasText("昵称") and hasClickAction()).performTextReplacement("小明")
        rule.onNode(hasText("手机号") and hasClickAction()).performTextReplacement("")
        save()
        // An empty phone number is rejected first.
        rule.waitForText("请输入手机号")
        rule.onNode(hasText("手机号") and hasClickAction()).performTextReplacement("12345")
        save()
        // "12345" is too short to count as a phone number, so the format error is shown.
        rule.waitForText("请输入有效的手机号")
        // An 11-digit number passes, and the save goes through.
        rule.onNode(hasText("手机号") and hasClickAction()).performTextReplacement("13912345678")
        save()
        rule.waitForText("您的个人信息已更新")
        rule.onNodeWithText("保存成功").assertExists()
        rule.onNodeWithText("确定").performClick()
        rule.onNodeWithContentDescription("返回").performClick()
        rule.waitForText("小明")
    }

    @Test
    fun avatarFromTheCameraOrTheGallery() {
        tap("我的", "个人信息")
        rule.waitForText(login.user.username)
        val avatar = hasClickAction() and hasAnyDescendant(hasText("✓"))
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Drains any result requests started before the sheet opened, so later checks see only the
        // ones the sheet starts.
        while (shadowOf(rule.activity).nextStartedActivityForResult != null) Unit // requests made before the sheet
        rule.onNode(avatar, useUnmergedTree = true).performClick()
        tap("取消")
        rule.waitUntil(5000) { rule.onAllNodesWithText("拍照").fetchSemanticsNodes().isEmpty() }
        // Cancelling the sheet must start neither the camera nor the gallery.
        assertNull(shadowOf(rule.activity).nextStartedActivityForResult)
        rule.onNode(avatar, useUnmergedTree = true).performClick()
        tap("拍照")
        val camera = shadowOf(rule.activity).nextStartedActivityForResult
        // The camera is told to write into EXTRA_OUTPUT, a content URI from the app's file
        // provider.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.example.youzhinan.fileprovider", output.authority)
        val photo = ByteArray(64) { (it * 3).toByte() }
        // Writing bytes to that URI before sending RESULT_OK stands in for the photo the camera
        // would take.
        rule.activity.contentResolver.openOutputStream(output)!!.use { it.write(photo) }
        shadowOf(rule.activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        rule.waitForText("已选择新头像")
        save()
        rule.waitForText("您的个人信息已更新")
        val avatarUrl = runBlocking { RetrofitClient.apiService.getUserInfo(login.user.id).body()!!.data!!.avatarUrl!! }
        // The backend must serve exactly the bytes that were written, so the test proves the file
        // was read from the provider URI and uploaded unchanged.
        assertArrayEquals(photo, URL(BackendStub.baseUrl() + avatarUrl).readBytes())
        rule.onNodeWithText("确定").performClick()
        rule.onNode(avatar, useUnmergedTree = true).performClick()
        tap("从相册选择")
        val gallery = shadowOf(rule.activity).nextStartedActivityForResult
        // A temporary file served through a file URI plays the part of the gallery's pick.
        val picked = File.createTempFile("avatar", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(rule.activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        rule.waitForText("已选择新头像")
        save()
        rule.waitForText("您的个人信息已更新")
        // Waits until the avatar image, with its 用户头像 description, is shown.
        rule.waitUntil(5000) { rule.onAllNodes(hasContentDescription("用户头像"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun settingsOpensItsPages() {
        tap("我的", "设置")
        // All four entries must be listed before one is opened.
        listOf("个人信息", "修改密码", "关于我们", "版本信息").forEach { rule.waitForText(it) }
        tap("关于我们")
        rule.waitForText("检查更新")
    }

    @Test
    fun aboutChecksForUpdatesAndShowsTheCards() {
        tap("我的", "关于我们")
        // The update check runs when the page opens, and its result card must appear.
        rule.waitForText("📢 发现普通更新")
        rule.waitForText("版本 v1.0.0")
        rule.waitForText("隐私政策")
    }

    @Test
    fun versionPageShowsVersionAndRecords() {
        tap("我的", "设置", "版本信息")
        rule.waitForText("v1.0.0")
        rule.onNodeWithText("某 ICP 备 0000000000 号").assertExists()
        rule.onNodeWithText("某公网安备 00000000000000 号").assertExists()
    }
}
