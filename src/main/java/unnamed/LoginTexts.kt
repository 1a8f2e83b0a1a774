package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Labels, icons and link texts of the password-login form. */
object PasswordLoginTexts {
    val accountLabel: @Composable () -> Unit = { ComposableLambda2(6)() }
    val accountIcon: @Composable () -> Unit = { ComposableLambda2(7)() }
    val passwordLabel: @Composable () -> Unit = { ComposableLambda2(8)() }
    val passwordIcon: @Composable () -> Unit = { ComposableLambda2(9)() }
    val codeLoginText: @Composable RowScope.() -> Unit = {
        Text("验证码登录", color = Color(0xFF2D2D2D), fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
    val forgotPasswordText: @Composable RowScope.() -> Unit = {
        Text("忘记密码？", color = Color(0xFF2D2D2D), fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

/** Title of the password-login top bar (ComposableLambda2 5). */
object AppBarTitles {
    val title: @Composable () -> Unit = { ComposableLambda2(4)() }
}

/** Title of the settings top bar (ComposableLambda2's default branch). */
object SettingsAppBarTitles {
    val title: @Composable () -> Unit = { ComposableLambda2(28)() }
}

/** Labels and icons of the old-password change form. */
object ChangePasswordSingletons {
    val oldPasswordLabel: @Composable () -> Unit = { Text("原密码") }
    val oldPasswordIcon: @Composable () -> Unit = { LockIcon() }
    val newPasswordLabel: @Composable () -> Unit = { Text("新密码") }
    val newPasswordIcon: @Composable () -> Unit = { LockIcon() }
    val confirmPasswordLabel: @Composable () -> Unit = { Text("确认新密码") }
    val confirmPasswordIcon: @Composable () -> Unit = { LockIcon() }
}

@Composable
private fun LockIcon() {
    Icon(Icons.Default.Lock, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
}
