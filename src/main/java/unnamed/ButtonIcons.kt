/*
 * Holds composable lambdas as properties of one object. Each lambda is created once, and the same
 * instance is passed wherever a button or tag needs its content. The three button contents take a
 * RowScope receiver and share 16.sp SemiBold text. The two tags take no receiver and are plain
 * texts, each with its own padding, size and grey.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Button labels of the login-method dialog and the tags of the profile header. */
object ButtonIcons {
    /**
     * The RowScope receiver matches the content parameter of a Material3 Button, so this lambda
     * can be passed to one as it is.
     */
    val registerButtonContent: @Composable RowScope.() -> Unit = {
        Text("注册", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }

    /**
     * Same receiver and text style as the register label; only the words differ.
     */
    val passwordLoginButtonContent: @Composable RowScope.() -> Unit = {
        Text("密码登录", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }

    /**
     * Same receiver and text style as the other two labels, so the three buttons read alike.
     */
    val codeLoginButtonContent: @Composable RowScope.() -> Unit = {
        Text("验证码登录", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }

    /** The tag before the username. */
    val leadingTagContent: @Composable () -> Unit = {
        Text(
            "账号",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color(0xFF666666),
            fontSize = 11.sp,
            style = MaterialTheme.typography.labelSmall,
        )
    }

    /** The tag after the username. */
    val trailingTagContent: @Composable () -> Unit = {
        Text(
            "已登录",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            color = Color(0xFF555555),
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
