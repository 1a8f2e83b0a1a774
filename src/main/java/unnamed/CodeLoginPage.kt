/*
 * Builds the code login page. The account field reclassifies its text as phone or e-mail on every
 * keystroke. The send button hands the account to FormValidationAction mode 2, which drives the
 * sending, codeSent and countdown states. The login button checks the agreement, then runs
 * authenticate with a codeLogin request in the composition's coroutine scope. isLoading gates
 * every input and button while a login runs. errorMessage is shown by MessageCard and cleared
 * whenever the account or code changes.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.youzhinan.data.api.CodeLoginRequest
import com.example.youzhinan.data.api.RetrofitClient
import kotlinx.coroutines.launch

/**
 * The code login page (route "code_login"): a phone number or e-mail address gets a code, and the
 * code logs the user in (a new account is registered on first use).
 */
@Composable
fun CodeLoginPage(navController: NavController) {
    // Captured here because authenticate runs later inside a coroutine, where composition locals
    // cannot be read.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Account, account type, code and the agreement tick are saveable, so they survive a
    // configuration change. The other states are plain remember and reset on recreation.
    val account = rememberSaveable { mutableStateOf("") }
    val accountType = rememberSaveable { mutableStateOf("phone") }
    val code = rememberSaveable { mutableStateOf("") }
    // The countdown state is passed to VerificationCodeRow and FormValidationAction, which count
    // it down and use it to gate resending.
    val codeSent = remember { mutableStateOf(false) }
    val countdown = remember { mutableStateOf(0) }
    val sending = remember { mutableStateOf(false) }
    val agreed = rememberSaveable { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    Scaffold(topBar = { AuthTopBar("验证码登录", navController) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp),
        ) {
            MessageCard(errorMessage, 7, error = true)
            Text(
                "未注册的手机号或邮箱验证后将自动注册",
                modifier = Modifier.padding(bottom = 24.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
            )
            // Each keystroke stores the text, re-derives accountType from the whole text, and
            // clears any shown error.
            OutlinedTextField(
                value = account.value,
                onValueChange = {
                    account.value = it
                    accountType.value = accountType(it)
                    errorMessage.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading.value,
                label = { Text("手机号/邮箱") },
                leadingIcon = { Icon(Icons.Default.AccountCircle, contentDescription = null) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
            )
            Spacer(Modifier.height(16.dp))
            VerificationCodeRow(
                code, countdown, codeSent.value, sending.value, !isLoading.value,
                onCodeChange = { errorMessage.value = null },
                onSend = { FormValidationAction(scope, account, accountType, errorMessage, sending, codeSent, countdown, 2)() },
            )
            AgreementRow(
                agreed.value,
                { agreed.value = it },
                { navController.navigate("agreement?type=agreement") },
                { navController.navigate("agreement?type=privacy") },
            )
            Spacer(Modifier.height(16.dp))
            // Checks run in order, so a missing agreement is reported before the code. Only when
            // both pass is a request made.
            Button(
                onClick = {
                    when {
                        !agreed.value -> errorMessage.value = "请先阅读并同意用户协议和隐私政策"
                        code.value.isBlank() -> errorMessage.value = "请输入验证码"
                        else -> {
                            // isLoading is set before the coroutine starts, so the button is
                            // disabled at once and a second tap cannot start a second login.
                            isLoading.value = true
                            errorMessage.value = null
                            scope.launch {
                                // authenticate receives the error and loading states along with
                                // the request block, and runs codeLogin inside itself.
                                authenticate(context, navController, errorMessage, isLoading) {
                                    // Account and code are trimmed only here. The enabled check
                                    // sees the untrimmed text, so input with spaces around it
                                    // still enables the button.
                                    RetrofitClient.apiService.codeLogin(CodeLoginRequest(account.value.trim(), code.value.trim()))
                                }
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = !isLoading.value && account.value.isNotBlank() && code.value.isNotBlank(),
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2D2D2D), contentColor = Color.White),
                content = buttonLabel(isLoading, 8),
            )
            Spacer(Modifier.height(20.dp))
            // Both links push another route and are disabled while a login runs.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                TextButton(onClick = { navController.navigate("login") }, enabled = !isLoading.value) {
                    Text("使用密码登录", color = Color(0xFF2D2D2D), fontSize = 14.sp)
                }
                TextButton(onClick = { navController.navigate("register") }, enabled = !isLoading.value) {
                    Text("注册账号", color = Color(0xFF2D2D2D), fontSize = 14.sp)
                }
            }
        }
    }
}
