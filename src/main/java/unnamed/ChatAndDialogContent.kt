/*
 * Renders one of two Compose layouts from three untyped captured values, picked by tag. Tag 0
 * casts the values to a view model and two strings and draws a clickable row whose click handler
 * is built from the view model and the model name. Any other tag casts the values to three
 * callbacks and draws a centered hint line above three full-width buttons, wiring each callback in
 * order. Callers must pass values whose types match the tag, or the casts throw a
 * ClassCastException when the content first composes.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// tag 0：AI 聊天页中可点击的一行；其他：登录方式对话框的内容
class ChatAndDialogContent(
    private val capturedFirst: Any,
    private val capturedSecond: Any,
    private val capturedThird: Any,
    private val tag: Int,
) {

    /**
     * The operator form lets an instance be called like a composable lambda, as in content().
     */
    @Composable
    operator fun invoke() {
        // Only 0 selects the row, so a tag of 1 or -1 both render the login-method dialog body.
        when (tag) {
            0 -> {
                // These casts are unchecked against the tag, so a mismatched value fails here
                // during composition rather than at construction.
                val viewModel = capturedFirst as AIChatSettingsViewModel
                val modelDisplayName = capturedSecond as String
                val leadingText = capturedThird as String
                // The handler is kept across recompositions until the view model or name changes;
                // leadingText is not a key because the handler never receives it.
                val onClick = remember(viewModel, modelDisplayName) {
                    ClickLambda(2, viewModel, modelDisplayName)
                }
                // clickable comes before padding, so the 14dp by 12dp padding is part of the tap
                // target.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        text = leadingText,
                        fontSize = 18.sp,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = modelDisplayName,
                        color = Color(0xFF333333),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            else -> {
                // At runtime these casts only check that each value is a Function0, so the first,
                // second and third captured values map to register, password login and code login
                // in that order.
                val onClickRegister = capturedFirst as () -> Unit
                val onClickLoginPassword = capturedSecond as () -> Unit
                val onClickLoginCode = capturedThird as () -> Unit
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = "• 密码登录 • 手机号注册 • 邮箱注册",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(Modifier.height(24.dp))
                    // All three buttons share the 26dp corner radius and full width, so they stack
                    // as equal-sized pills separated by 12dp spacers.
                    Button(
                        onClick = onClickRegister,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(26.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF3D3D3D)),
                        content = ButtonIcons.registerButtonContent,
                    )
                    Spacer(Modifier.height(12.dp))
                    // Unlike the register button, this one and the code button set an explicit
                    // white content color.
                    Button(
                        onClick = onClickLoginPassword,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(26.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF1976D2),
                            contentColor = Color.White,
                        ),
                        content = ButtonIcons.passwordLoginButtonContent,
                    )
                    Spacer(Modifier.height(12.dp))
                    Button(
                        onClick = onClickLoginCode,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(26.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF3D3D3D),
                            contentColor = Color.White,
                        ),
                        content = ButtonIcons.codeLoginButtonContent,
                    )
                }
            }
        }
    }
}
