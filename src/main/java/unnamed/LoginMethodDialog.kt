/*
 * Shows an alert dialog whose body offers three login routes; each choice closes the dialog before
 * navigating, while 取消 or a dismiss request only closes it.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

/**
 * The login-method dialog ("选择登录方式"): 注册, 密码登录 or 验证码登录, each closing the dialog
 * and opening its page ("register", "login", "code_login").
 */
@Composable
fun LoginMethodDialog(navController: NavController, onDismiss: () -> Unit) {
    // Keyed on both arguments so the three actions are rebuilt when the controller or the dismiss
    // callback changes.
    val content = remember(navController, onDismiss) {
        // Returns a closure per route: dismiss first, then navigate.
        val open = { route: String -> { onDismiss(); navController.navigate(route) } }
        ChatAndDialogContent(open("register"), open("login"), open("code_login"), 1)
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
        title = { ComposableLambda2(22)() },
        text = { content() },
    )
}
