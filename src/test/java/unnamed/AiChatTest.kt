/*
 * Exercises the AI chat tab of MainActivity against BackendStub. Each test registers its own phone
 * number with raw HTTP posts and then logs in through the chat's login prompt, so every test has a
 * fresh user. Some tests switch api.base.url to an unserved path mid-test to cause a failure, then
 * set it back before going on. waitText is the common wait and prints the semantics tree when it
 * times out.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.BackendStub
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The AI chat, its settings and the model binding, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class AiChatTest {
    /**
     * Runs per test instance before the rule builds the activity. It starts the stub, points the
     * app at it and logs out, so the chat first shows its login prompt.
     */
    init {
        BackendStub.start()
        System.setProperty("api.base.url", BackendStub.baseUrl())
        UserRepository.logout()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Waits up to 8 s for any node containing text. On timeout it prints the tree, 40 levels deep,
     * to show what was on screen, then rethrows so the test still fails.
     */
    private fun waitText(text: String) = try {
        rule.waitUntil(8000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(rule.onRoot().printToString(maxDepth = 40))
        throw e
    }

    private fun post(path: String, json: String) {
        val connection = URL(BackendStub.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        // Reading the response completes the exchange. An error status makes inputStream throw, so
        // a failed setup call stops the test at once.
        connection.inputStream.use { it.readBytes() }
    }

    /** A registered guest opens the AI tab, logs in from its "去登录" and is back on the chat. */
    private fun openChatLoggedIn(phone: String) {
        post("api/auth/send-code", """{"account":"$phone"}""")
        // The code comes from BackendStub, which issued it for the send-code post above, so the
        // two posts must run in this order.
        post("api/auth/sms-register", """{"phone":"$phone","password":"secret1","code":"${BackendStub.codeFor(phone)}"}""")
        rule.onNodeWithText("AI助手").performClick()
        waitText("登录后即可与 AI 助手对话")
        rule.onNodeWithText("去登录").performClick()
        rule.onNode(hasSetTextAction() and hasText("账号/手机号/邮箱")).performTextInput(phone)
        rule.onNode(hasSetTextAction() and hasText("密码")).performTextInput("secret1")
        rule.onNodeWithText("我已阅读", substring = true).performClick()
        rule.onNodeWithText("登录").performClick()
        waitText("欢迎使用 AI 助手")
    }

    private fun send(text: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(text)
        rule.onNodeWithContentDescription("发送").performClick()
    }

    @Test
    fun guestLogsInAndThePageLoadsItsData() {
        openChatLoggedIn("13700000001")
        rule.onNodeWithText("助理壹问").performClick()
        waitText("附近有什么好吃的？")
    }

    @Test
    fun firstUseOffersOwnApi() {
        openChatLoggedIn("13700000002")
        rule.onNodeWithText("使用自己的 API").performClick()
        waitText("去绑定")
        rule.onNodeWithText("欢迎使用 AI 助手").assertDoesNotExist()
        rule.onNodeWithText("去绑定").performClick()
        waitText("选择 AI 服务商")
    }

    @Test
    fun chatSendsTypedAndQuickQuestions() {
        openChatLoggedIn("13700000003")
        rule.onNodeWithText("助理壹问").performClick()
        waitText(DISCLAIMER)
        // 2001 characters is one over the limit: the error shows, the text stays in the field, and
        // dismissing the error removes it.
        send("x".repeat(2001))
        waitText("消息不能超过 2000 字")
        rule.onNode(hasSetTextAction() and hasText("x".repeat(2001))).assertExists()
        rule.onNodeWithText("解散评阅").performClick()
        rule.onNodeWithText("消息不能超过 2000 字").assertDoesNotExist()
        // The surrounding spaces are trimmed, so both the reply and the sent bubble carry the bare
        // text.
        send("  北京有什么美食  ")
        waitText("关于“北京有什么美食”")
        rule.onNodeWithText("北京有什么美食").assertExists()
        rule.onNodeWithText("附近有什么好吃的？").performClick()
        waitText("关于“附近有什么好吃的？”")
    }

    @Test
    fun imagesGoAlongWithTheNextMessage() {
        // Grants the image permission so that the flow reaches the picker once 允许 is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        openChatLoggedIn("13700000004")
        rule.onNodeWithText("助理壹问").performClick()
        rule.onNodeWithContentDescription("添加图片").performClick()
        rule.onNodeWithText("允许").performClick()
        val activity = shadowOf(rule.activity)
        // Takes the picker launch recorded by Robolectric and answers it with a 4x4 PNG written to
        // the cache dir, returned by file URI.
        val picker = activity.nextStartedActivityForResult
        val file = File(rule.activity.cacheDir, "pick.png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // One image is held of the three allowed, and it goes out with the next message.
        waitText("已选 1/3 张")
        send("看看这张图")
        waitText("已收到 1 张图片")
    }

    @Test
    fun settingsShowTheAssistantInUse() {
        openChatLoggedIn("13700000005")
        rule.onNodeWithText("助理壹问").performClick()
        rule.onNodeWithContentDescription("AI 设置").performClick()
        waitText("未绑定 AI 模型")
        rule.onNodeWithText("平台提供壹问助理，免费开箱即用").assertExists()
        rule.onNodeWithText("管理我的 AI").performClick()
        waitText("选择 AI 服务商")
    }

    @Test
    fun bindAndUnbindOwnModel() {
        openChatLoggedIn("13700000006")
        rule.onNodeWithText("助理壹问").performClick()
        rule.onNodeWithContentDescription("AI 设置").performClick()
        rule.onNodeWithText("管理我的 AI").performClick()
        waitText("选择 AI 服务商")
        // After a provider is chosen and a key entered, the bound model is listed by its
        // lower-case id, and tapping it opens its binding.
        rule.onNodeWithText("OpenAI").performClick()
        rule.onNodeWithText("绑定").performClick()
        waitText("请输入 API Key")
        rule.onNode(hasSetTextAction() and hasText("请输入 API Key")).performTextInput("sk-test")
        rule.onNodeWithText("绑定").performClick()
        waitText("已绑定 AI 模型")
        // A refused unbind shows its failure; the next one, which succeeds, clears it.
        rule.onNodeWithText("openai").performClick()
        waitText("当前绑定")
        // Only api.base.url changes and the stub keeps running, so the 404 in the message is the
        // stub's answer for the unserved path.
        System.setProperty("api.base.url", BackendStub.baseUrl() + "missing/")
        rule.onNodeWithText("解绑").performClick()
        waitText("解绑失败：404")
        System.setProperty("api.base.url", BackendStub.baseUrl())
        rule.onNodeWithText("openai").performClick()
        waitText("当前绑定")
        rule.onNodeWithText("解绑").performClick()
        waitText("未绑定 AI 模型")
        rule.onNodeWithText("解绑失败", substring = true).assertDoesNotExist()
    }
}
