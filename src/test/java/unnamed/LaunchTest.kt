package unnamed

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SendCodeRequest
import com.example.youzhinan.data.api.SmsRegisterRequest
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.BackendStub

/** A user logged in on an earlier run starts logged in: home, the unread badge, the tabs. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule(order = 0)
    val savedLogin = object : ExternalResource() {
        override fun before() {
            BackendStub.start()
            System.setProperty("api.base.url", BackendStub.baseUrl())
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            RetrofitClient.init(context)
            val phone = "13900000001"
            val auth = runBlocking {
                RetrofitClient.apiService.sendCode(SendCodeRequest(phone))
                RetrofitClient.apiService.smsRegister(SmsRegisterRequest(phone, "secret1", BackendStub.codeFor(phone), true))
            }.body()!!.data!!
            RetrofitClient.saveToken(auth.token)
            saveUserInfo(context, auth.userInfo)
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitForText(text: String) =
        rule.waitUntil(5000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun startsLoggedInWithUnreadBadgeAndTabs() {
        rule.onNodeWithText("新发现").assertExists()
        // The welcome message is unread: the 消息 tab carries the badge 1.
        rule.waitUntil(5000) {
            rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, "1条未读")).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("消息").performClick()
        waitForText("欢迎加入有指南")
        rule.onNodeWithText("首页").performClick()
        rule.onNodeWithText("新发现").assertExists()
    }
}
