/*
 * Drives MainActivity through the account flows with Robolectric and the Compose test rule,
 * against BackendStub. Each test begins logged out and often creates its account directly through
 * RetrofitClient, so the UI only has to log in. It then walks the form's checks one failure at a
 * time, replacing a field's text to clear each error before the next tap. Codes are never read
 * from the screen: sendCode taps the send button and takes the issued code from BackendStub.
 * Success means a token in RetrofitClient and the login pages being gone.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SendCodeRequest
import com.example.youzhinan.data.api.SmsRegisterRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.BackendStub

/** Issue 8: login, code login, register, forgot and change password, logout, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class AccountTest {
    /**
     * Runs per test instance before the rule field is built, so the stub is up and api.base.url
     * points at it before the activity starts.
     */
    init {
        BackendStub.start()
        System.setProperty("api.base.url", BackendStub.baseUrl())
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Clears any login left by an earlier test, so every test begins as a guest.
     */
    @Before
    fun guest() = UserRepository.logout()

    /**
     * Matches an editable node carrying the label text; onNode fails if no node or more than one
     * node matches.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    /**
     * Needs a clickable node with this text, which skips plain labels that share it.
     */
    private fun tap(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()

    /**
     * The back dispatcher is called on the UI thread through the rule.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    private fun agree() = rule.onNodeWithText("我已阅读", substring = true).performClick()

    /**
     * Either label matches because the button reads 重新发送 once a code was sent earlier. Waiting for
     * the countdown text confirms the request went out before BackendStub is asked for the code.
     * The account field must already hold account.
     */
    private fun sendCode(account: String): String {
        rule.onNode((hasText("获取验证码") or hasText("重新发送")) and hasClickAction()).performClick()
        rule.waitForText("秒后重发")
        return BackendStub.codeFor(account)
    }

    /**
     * Registers phone with password through the API, bypassing the UI: it sends a code, then
     * registers with the code BackendStub issued for that phone.
     */
    private fun account(phone: String, password: String) = runBlocking {
        val api = RetrofitClient.apiService
        api.sendCode(SendCodeRequest(phone))
        api.smsRegister(SmsRegisterRequest(phone, password, BackendStub.codeFor(phone), true))
    }

    /** A guest's 消息 tab leads to the password login page. */
    private fun openLogin() {
        tap("消息")
        rule.waitForText("使用账号、手机号或邮箱")
    }

    /** Logged in, and the account pages left. */
    private fun loggedIn() = rule.waitUntil(5000) {
        RetrofitClient.getToken() != null && rule.onAllNodesWithText("我已阅读", substring = true).fetchSemanticsNodes().isEmpty()
    }

    private fun loginAs(phone: String, password: String) {
        openLogin()
        field("账号/手机号/邮箱").performTextInput(phone)
        field("密码").performTextInput(password)
        agree()
        tap("登录")
        loggedIn()
    }

    @Test
    fun passwordLogin() {
        account("13811110001", "secret1")
        openLogin()
        val login = rule.onNode(hasText("登录") and hasClickAction())
        // The login button stays disabled until both account and password hold text.
        login.assertIsNotEnabled()
        field("账号/手机号/邮箱").performTextInput("13811110001")
        login.assertIsNotEnabled()
        field("密码").performTextInput("wrong12")
        // While the password is masked, no node's editable text equals the typed password. Tapping
        // the clickable inside the password field reveals it.
        val shown = SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("wrong12"))
        rule.onNode(shown).assertDoesNotExist()
        rule.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction() and hasText("密码"))).performClick()
        rule.onNode(shown).assertExists()
        // Without the agreement ticked, login only prompts for it. After ticking, the wrong
        // password gives the error, and replacing it with secret1 succeeds.
        tap("登录")
        rule.waitForText("请先阅读并同意用户协议和隐私政策")
        agree()
        tap("登录")
        rule.waitForText("账号或密码错误")
        field("密码").performTextReplacement("secret1")
        tap("登录")
        loggedIn()
        // The user info saved on the device carries the logged-in phone.
        assertEquals("13811110001", loadUserInfo(rule.activity)?.phone)
    }

    @Test
    fun loginMethodDialog() {
        tap("我的")
        tap("游客")
        rule.waitForText("选择登录方式")
        tap("注册")
        rule.waitForText("确认密码")
        // Each round goes back to the profile tab, reopens the dialog from 游客 and checks that the
        // chosen method opens its own page.
        for ((method, page) in listOf("密码登录" to "使用账号、手机号或邮箱", "验证码登录" to "未注册的手机号或邮箱验证后将自动注册")) {
            back()
            tap("游客")
            tap(method)
            rule.waitForText(page)
        }
    }

    @Test
    fun codeLogin() {
        openLogin()
        tap("验证码登录")
        // Validation runs in order: empty input, then 12345 as a bad phone, then a@b as a bad
        // address. Only 13811110003 is accepted and gets a code.
        tap("获取验证码")
        rule.waitForText("请输入手机号")
        field("手机号/邮箱").performTextInput("12345")
        tap("获取验证码")
        rule.waitForText("请输入有效的手机号（11位数字，以1开头）")
        field("手机号/邮箱").performTextReplacement("a@b")
        tap("获取验证码")
        rule.waitForText("请输入有效的邮箱地址")
        field("手机号/邮箱").performTextReplacement("13811110003")
        field("验证码").performTextInput(sendCode("13811110003"))
        agree()
        tap("立即登录/注册")
        loggedIn()
    }

    @Test
    fun register() {
        // This number is registered first, so the form ends at 该手机号已注册. Before that, each check
        // fails in turn: missing fields, a 2-digit code, no password, abc under 6 characters, a
        // mismatched confirmation and the unticked agreement.
        account("13811110004", "secret1")
        openLogin()
        tap("验证码登录")
        tap("注册账号")
        tap("立即注册")
        rule.waitForText("请填写手机号和验证码")
        field("手机号").performTextInput("13811110004")
        field("验证码").performTextInput("12")
        tap("立即注册")
        rule.waitForText("验证码长度不正确")
        field("验证码").performTextReplacement(sendCode("13811110004"))
        tap("立即注册")
        rule.waitForText("请设置密码")
        field("设置密码").performTextInput("abc")
        tap("立即注册")
        rule.waitForText("密码长度不能少于6位")
        field("设置密码").performTextReplacement("secret1")
        field("确认密码").performTextInput("secret2")
        tap("立即注册")
        rule.waitForText("两次输入的密码不一致")
        field("确认密码").performTextReplacement("secret1")
        tap("立即注册")
        rule.waitForText("请先阅读并同意用户协议和隐私政策")
        agree()
        tap("立即注册")
        rule.waitForText("该手机号已注册")
        // Moves the main clock 61 s forward, past the resend countdown, so sendCode can request a
        // code for the second number.
        rule.mainClock.advanceTimeBy(61_000)
        field("手机号").performTextReplacement("13811110005")
        field("验证码").performTextReplacement(sendCode("13811110005"))
        tap("立即注册")
        loggedIn()
        tap("我的")
        rule.waitForText("13811110005")
    }

    @Test
    fun emailRegister() {
        openLogin()
        tap("验证码登录")
        tap("注册账号")
        tap("邮箱注册")
        tap("获取验证码")
        rule.waitForText("请输入邮箱地址")
        field("邮箱").performTextInput("new8@example.com")
        // The real code is fetched before 0000 is typed. That lets the wrong-code error appear
        // first and then be cleared by replacing the field with the real code.
        val code = sendCode("new8@example.com")
        field("验证码").performTextInput("0000")
        field("设置密码").performTextInput("secret1")
        field("确认密码").performTextInput("secret1")
        agree()
        tap("立即注册")
        rule.waitForText("验证码错误或已过期")
        field("验证码").performTextReplacement(code)
        tap("立即注册")
        rule.waitForText("注册成功！")
        loggedIn()
        assertEquals("new8@example.com", loadUserInfo(rule.activity)?.email)
    }

    @Test
    fun forgotPassword() {
        account("13811110006", "secret1")
        openLogin()
        tap("忘记密码？")
        // The email tab first rejects an unknown address. On the phone tab an unregistered number
        // is rejected next, then the registered number fails on 123456, a code never issued, until
        // sendCode supplies the real one.
        field("邮箱").performTextInput("nobody8@example.com")
        field("验证码").performTextInput("123456")
        field("新密码").performTextInput("newpass1")
        field("确认密码").performTextInput("newpass1")
        tap("重置密码")
        rule.waitForText("该邮箱未注册")
        tap("手机验证")
        field("手机号").performTextReplacement("13811119999")
        tap("重置密码")
        rule.waitForText("该手机号未注册")
        field("手机号").performTextReplacement("13811110006")
        tap("重置密码")
        rule.waitForText("验证码错误或已过期")
        field("验证码").performTextReplacement(sendCode("13811110006"))
        tap("重置密码")
        rule.waitForText("密码重置成功！")
        // A successful reset returns to the password login page, where the new password works.
        rule.waitForText("使用账号、手机号或邮箱")
        field("账号/手机号/邮箱").performTextInput("13811110006")
        field("密码").performTextInput("newpass1")
        agree()
        tap("登录")
        loggedIn()
    }

    @Test
    fun changePassword() {
        account("13811110007", "secret1")
        loginAs("13811110007", "secret1")
        tap("我的")
        tap("设置")
        tap("修改密码")
        field("验证码").performTextInput(sendCode("13811110007"))
        // abc fails the 6-character minimum before the mismatch is checked. Success clears the
        // token and returns to the login page.
        field("新密码").performTextInput("abc")
        field("确认新密码").performTextInput("abc")
        tap("确认修改")
        rule.waitForText("新密码长度不少于6位")
        field("新密码").performTextReplacement("newpass1")
        tap("确认修改")
        rule.waitForText("两次输入的密码不一致")
        field("确认新密码").performTextReplacement("newpass1")
        tap("确认修改")
        rule.waitForText("密码修改成功，请重新登录")
        assertNull(RetrofitClient.getToken())
        rule.waitForText("使用账号、手机号或邮箱")
    }

    @Test
    fun changePasswordWithOldPassword() {
        account("13811110009", "secret1")
        loginAs("13811110009", "secret1")
        tap("我的")
        tap("设置")
        tap("修改密码")
        tap("使用原密码修改")
        field("原密码").performTextInput("secret1")
        // Reusing the old password as the new one is refused; the confirmation is checked only
        // after that.
        field("新密码").performTextInput("secret1")
        field("确认新密码").performTextInput("secret1")
        tap("修改密码")
        rule.waitForText("新密码不能与原密码相同")
        field("新密码").performTextReplacement("newpass2")
        tap("修改密码")
        rule.waitForText("两次输入的密码不一致")
        field("确认新密码").performTextReplacement("newpass2")
        tap("修改密码")
        rule.waitForText("密码修改成功，请重新登录")
        assertNull(RetrofitClient.getToken())
        rule.waitForText("使用账号、手机号或邮箱")
    }

    @Test
    fun logout() {
        account("13811110008", "secret1")
        loginAs("13811110008", "secret1")
        tap("我的")
        tap("退出登录")
        rule.waitForText("登录后享受更多功能")
        // Logging out clears both the token and the user info stored on the device, and 消息中心 then
        // leads to login again.
        assertNull(RetrofitClient.getToken())
        assertNull(loadUserInfo(rule.activity))
        tap("消息中心")
        rule.waitForText("使用账号、手机号或邮箱")
    }
}
