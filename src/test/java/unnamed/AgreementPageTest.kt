/*
 * Opens the agreement and privacy pages by tapping inside the login page's agreement sentence, and
 * checks that each shows the text BackendStub serves. The test then points api.base.url at a path
 * the stub does not serve, to reach the load failure. clickOn is needed because the links are
 * parts of one text node, not separate nodes.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub

/** The agreement page, opened from the links under the login form, shows the stand-in's texts. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AgreementPageTest {
    init {
        BackendStub.start()
        System.setProperty("api.base.url", BackendStub.baseUrl())
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Taps the middle of [part] inside the node's text (a link in a ClickableText). */
    private fun SemanticsNodeInteraction.clickOn(part: String) {
        val layouts = mutableListOf<TextLayoutResult>()
        fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        val layout = layouts.first()
        val box = layout.getBoundingBox(layout.layoutInput.text.text.indexOf(part) + part.length / 2)
        performTouchInput { click(box.center) }
    }

    @Test
    fun showsAgreementAndPrivacyAndLoadError() {
        // A guest opening 消息 is sent to the login page.
        rule.onNodeWithText("消息").performClick()
        rule.waitForText("我已阅读并同意")
        val links = rule.onNodeWithText("我已阅读并同意", substring = true)
        links.clickOn("《用户协议》")
        rule.waitForText("欢迎使用有指南")
        rule.onNodeWithText("最新版本").assertExists()
        rule.onNodeWithContentDescription("返回").performClick()

        rule.onNodeWithText("我已阅读并同意", substring = true).clickOn("《隐私政策》")
        rule.waitForText("我们仅为提供服务收集必要的信息")
        rule.onNodeWithContentDescription("返回").performClick()

        // A backend that answers with an error: the page shows 加载失败.
        System.setProperty("api.base.url", BackendStub.baseUrl() + "missing/")
        rule.onNodeWithText("我已阅读并同意", substring = true).clickOn("《用户协议》")
        rule.waitForText("加载失败")
    }
}
