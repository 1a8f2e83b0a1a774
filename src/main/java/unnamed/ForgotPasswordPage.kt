package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.launch

/** The labels of the forgot-password page (ComposableSingletons 4-12). */
@Suppress("UNCHECKED_CAST")
private fun label(lambda: Any): @Composable () -> Unit = lambda as @Composable () -> Unit

/**
 * The forgot-password page (route "forgot_password"): an e-mail address or a phone number gets a
 * code, which sets a new password. Success shows "密码重置成功！" and returns to the login page.
 */
@Composable
fun ForgotPasswordPage(navController: NavController) {
    val scope = rememberCoroutineScope()
    val accountType = rememberSaveable { mutableStateOf("email") }
    val account = rememberSaveable { mutableStateOf("") }
    val code = rememberSaveable { mutableStateOf("") }
    val newPassword = rememberSaveable { mutableStateOf("") }
    val confirmPassword = rememberSaveable { mutableStateOf("") }
    val codeSent = remember { mutableStateOf(false) }
    val countdown = remember { mutableStateOf(0) }
    val sending = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val result = remember { mutableStateOf<String?>(null) }
    val email = accountType.value == "email"
    val clearMessages = {
        error.value = null
        result.value = null
    }

    Scaffold(topBar = label(ComposableSingletons.COMPOSABLE_LAMBDA_4)) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp),
        ) {
            MessageCard(error, 12, error = true)
            MessageCard(result, 11, error = false)
            TabRow(selectedTabIndex = if (email) 0 else 1, modifier = Modifier.padding(bottom = 16.dp)) {
                Tab(
                    selected = email,
                    onClick = { accountType.value = "email"; clearMessages() },
                    enabled = !loading.value,
                    text = label(ComposableSingletons.COMPOSABLE_LAMBDA_5),
                )
                Tab(
                    selected = !email,
                    onClick = { accountType.value = "phone"; clearMessages() },
                    enabled = !loading.value,
                    text = label(ComposableSingletons.COMPOSABLE_LAMBDA_6),
                )
            }
            AccountField(account, email, !loading.value, clearMessages)
            Spacer(Modifier.height(16.dp))
            VerificationCodeRow(
                code, countdown, codeSent.value, sending.value, !loading.value,
                onCodeChange = clearMessages,
                onSend = { FormValidationAction(scope, account, accountType, error, sending, codeSent, countdown, 2)() },
                label = label(ComposableSingletons.COMPOSABLE_LAMBDA_7),
                leadingIcon = label(ComposableSingletons.COMPOSABLE_LAMBDA_8),
            )
            PasswordField(
                newPassword, "新密码", !loading.value, clearMessages,
                label(ComposableSingletons.COMPOSABLE_LAMBDA_9), label(ComposableSingletons.COMPOSABLE_LAMBDA_10),
            )
            Spacer(Modifier.height(16.dp))
            PasswordField(
                confirmPassword, "确认密码", !loading.value, clearMessages,
                label(ComposableSingletons.COMPOSABLE_LAMBDA_11), label(ComposableSingletons.COMPOSABLE_LAMBDA_12),
            )
            Spacer(Modifier.height(32.dp))
            Button(
                onClick = {
                    error.value = when {
                        account.value.isBlank() -> if (email) "请输入邮箱地址" else "请输入手机号"
                        code.value.isBlank() -> "请输入验证码"
                        !ValidationUtils.isPasswordValid(newPassword.value) -> ValidationUtils.passwordError(newPassword.value)
                        newPassword.value != confirmPassword.value -> "两次输入的密码不一致"
                        else -> null
                    }
                    if (error.value == null) {
                        loading.value = true
                        scope.launch {
                            AuthSubmitCoroutine().resetPassword(
                                { navController.popBackStack() }, accountType, account, newPassword, code, result, error, loading,
                            )
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = !loading.value,
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2D2D2D), contentColor = Color.White),
                content = buttonLabel(loading, 10),
            )
        }
    }
}
