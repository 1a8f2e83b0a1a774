/*
 * Renders one of nineteen numbered UI fragments, plus a fallback, from a single shared state
 * value, for use as Compose content. A caller builds the object with a state and a kind, then
 * calls invoke with the content argument, a Composer and change flags. invoke hands these to a
 * stored composable lambda, which calls Content; Content picks its branch from kind on every
 * recomposition. Depending on the branch, the state is read as a text field's current text, a
 * selected provider id, a loading flag or a message. Only the provider picker writes to the state.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Single lambda object that renders one of several UI fragments, chosen by
 * [kind]. The one state field holds a String for some variants and a Boolean for
 * others, so a value of the wrong type throws ClassCastException.
 */
class ComposeLambda3(
    val state: MutableState<*>,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    // Composable body shared by all variants; the caller passes the composer and change flags.
    private val content: @Composable (Any?) -> Unit = { arg -> Content(arg) }

    /**
     * Calls the stored lambda with p1 as the content argument, p2 cast to Composer and p3 cast to
     * Int as the change flags, so callers must pass values of those types. It always returns Unit,
     * because the rendered UI is emitted into the composer rather than returned.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        (content as androidx.compose.runtime.internal.ComposableLambda).invoke(p1, p2 as Composer, p3 as Int)
        return Unit
    }

    /**
     * kind is fixed at construction, so the same object always takes the same branch, while
     * state.value is read again on each recomposition so the fragment follows state changes.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content(arg: Any?) {
        when (kind) {
            0 -> {
                // Kinds 0 and 2 expect arg to be the inner text field composable handed to a text
                // field's decoration box, and they read state.value as that field's text.
                val innerTextField = arg as @Composable () -> Unit
                // The placeholder is emitted only while the text is blank: "" or "   " shows it,
                // while "a" hides it. It is emitted before innerTextField, so the field itself is
                // always composed after it.
                if ((state.value as String).isBlank()) {
                    Text(
                        text = "问我任何问题...",
                        color = Color(0xFFAAAAAA),
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                    )
                }
                innerTextField()
            }

            // A picker for the AI service provider. It lists three options that each compare
            // against and write the same state, so at most one can match at a time.
            1 -> Column(modifier = Modifier.padding(16.dp)) {
                Text(
                    text = "选择 AI 服务商",
                    color = Color(0xFF2C2C2C),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // An option is selected when state.value equals its id. For example, if the state
                // holds "openai", only the second option is marked. The click lambda is remembered
                // once for this position in the composition and sets the state to this option's
                // id, which triggers recomposition of every reader.
                AIProviderOption(
                    "doubao",
                    "豆包（Doubao）",
                    "火山引擎豆包大模型",
                    state.value == "doubao",
                    remember { { (state as MutableState<Any?>).value = "doubao" } },
                )
                Spacer(modifier = Modifier.height(12.dp))
                AIProviderOption(
                    "openai",
                    "OpenAI",
                    "GPT 系列模型",
                    state.value == "openai",
                    remember { { (state as MutableState<Any?>).value = "openai" } },
                )
                Spacer(modifier = Modifier.height(12.dp))
                AIProviderOption(
                    "deepseek",
                    "深度求索（DeepSeek）",
                    "国产大模型",
                    state.value == "deepseek",
                    remember { { (state as MutableState<Any?>).value = "deepseek" } },
                )
            }

            2 -> {
                val innerTextField = arg as @Composable () -> Unit
                if ((state.value as String).isBlank()) {
                    Text(
                        text = "请输入 API Key",
                        color = Color(0xFF999999),
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                    )
                }
                innerTextField()
            }

            // Reads state.value as a Boolean in-progress flag. true shows the busy label, and
            // false shows the action label, both in the same red.
            3 -> Text(
                text = if (state.value as Boolean) "解绑中..." else "解绑",
                color = Color(0xFFF44336),
                fontSize = 14.sp,
            )

            // Busy-button pattern shared by kinds 4, 8, 10 and 13 and by the helper functions:
            // true emits a spinner, a 16 dp gap and a busy label, and false emits only the idle
            // label. The children are emitted without their own Row, so their arrangement comes
            // from whatever layout the caller places them in.
            4 -> if (state.value as Boolean) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text("修改中...")
            } else {
                Text("确认修改")
            }

            // Message kinds cast the state to a nullable String: null renders as an empty string,
            // and any other non-String value fails the cast. Kinds 5, 7, 12, 14 and the fallback
            // use the error-container text colour.
            5 -> Text(
                text = state.value as String? ?: "",
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.onErrorContainer,
            )

            // Identical to kind 5 apart from the colour. Kinds 6, 9 and 11, and messageTextContent
            // for kind 18, use the primary-container text colour instead.
            6 -> Text(
                text = state.value as String? ?: "",
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
            )

            7 -> Text(
                text = state.value as String? ?: "",
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.onErrorContainer,
            )

            8 -> if (state.value as Boolean) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text("处理中...")
            } else {
                Text("立即登录/注册")
            }

            9 -> Text(
                text = state.value as String? ?: "",
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
            )

            10 -> if (state.value as Boolean) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text("重置中...")
            } else {
                Text("重置密码")
            }

            11 -> Text(
                text = state.value as String? ?: "",
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
            )

            12 -> Text(
                text = state.value as String? ?: "",
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.onErrorContainer,
            )

            13 -> if (state.value as Boolean) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text("登录中...")
            } else {
                Text("立即登录")
            }

            14 -> Text(
                text = state.value as String? ?: "",
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.onErrorContainer,
            )

            // An inline error line: a 20 dp error icon tinted to match the text, an 8 dp gap, then
            // the message vertically centred in a padded Row. The icon has no content description,
            // so only the text carries meaning for accessibility.
            15 -> Row(
                modifier = Modifier.padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Default.Error,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onErrorContainer,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = state.value as String? ?: "",
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    fontSize = 14.sp,
                )
            }

            // Kinds 16 to 18 delegate to private helpers that follow the same loading and message
            // patterns as above.
            16 -> saveButtonContent()

            17 -> registerButtonContent()

            18 -> messageTextContent()

            else -> Text(
                text = state.value as String? ?: "",
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.onErrorContainer,
            )
        }
    }

    @Composable
    private fun saveButtonContent() {
        // Unlike the other busy branches, this one uses a 20 dp white spinner and an 8 dp gap, and
        // its idle label is larger and semi-bold.
        if (state.value as Boolean) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text("保存中...")
        } else {
            Text(
                text = "保存",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }

    @Composable
    private fun registerButtonContent() {
        // Same shape as kinds 4 and 13: a 24 dp spinner in onPrimary with a 16 dp gap while the
        // flag is true.
        if (state.value as Boolean) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.colorScheme.onPrimary,
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text("注册中...")
        } else {
            Text("立即注册")
        }
    }

    @Composable
    private fun messageTextContent() {
        // Same rendering as kinds 6, 9 and 11: null shows an empty string in the primary-container
        // text colour.
        Text(
            text = state.value as String? ?: "",
            modifier = Modifier.padding(16.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    }
}
