/*
 * Builds the register form, shows it in a scrolling column under the auth top bar, and hands
 * sending the code and submitting to action objects. The entered values and the chosen tab live in
 * rememberSaveable states, so they survive recreation. The code timer, the sending and loading
 * flags and the two messages use plain remember, so they start over. The actions get the
 * MutableState objects themselves and write loading, error and result back into them. The page
 * reads those states on its next recomposition. While loading is true, every input and button on
 * the page is disabled.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

/**
 * The register page (route "register"): a phone number or an e-mail address with its code, a
 * password twice and the agreement tick. Success logs the user in and leaves the account pages.
 */
@Composable
fun RegisterScreen(navController: NavController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holds "phone" or "email". Any value other than "email" counts as phone, both for the tab
    // index and for RegisterTask's branch.
    val accountType = rememberSaveable { mutableStateOf("phone") }
    val account = rememberSaveable { mutableStateOf("") }
    val code = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val confirmPassword = rememberSaveable { mutableStateOf("") }
    val agreed = rememberSaveable { mutableStateOf(false) }
    // codeSent and countdown use remember, not rememberSaveable. After recreation the send button
    // starts from its unsent state even if a code went out.
    val codeSent = remember { mutableStateOf(false) }
    val countdown = remember { mutableStateOf(0) }
    val sending = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val result = remember { mutableStateOf<String?>(null) }
    // Derived again on each recomposition. It sets the tab index and tells AccountField which kind
    // of account is typed.
    val email = accountType.value == "email"
    // Clears only the error. A success text in result stays until the next submit tap resets it.
    val clearMessages = { error.value = null }

    Scaffold(topBar = { AuthTopBar("注册", navController) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MessageCard(error, 12, error = true)
            MessageCard(result, 18, error = false)
            // The index must follow the order of the list below: phone is 0 and email is 1.
            // Switching tabs keeps the typed account and code and only clears the error.
            TabRow(selectedTabIndex = if (email) 1 else 0, modifier = Modifier.padding(bottom = 16.dp)) {
                listOf("phone" to "手机号注册", "email" to "邮箱注册").forEach { (type, title) ->
                    Tab(
                        selected = accountType.value == type,
                        onClick = {
                            accountType.value = type
                            clearMessages()
                        },
                        enabled = !loading.value,
                        text = { Text(title) },
                    )
                }
            }
            // The account text is not cleared when the type changes, so a phone number can end up
            // under the e-mail tab.
            AccountField(account, email, !loading.value, clearMessages)
            Spacer(Modifier.height(16.dp))
            // Each tap builds a new FormValidationAction and calls it at once. It receives the
            // account states and the sending, codeSent and countdown states so it can update the
            // row. The trailing 2 is passed as is.
            VerificationCodeRow(
                code, countdown, codeSent.value, sending.value, !loading.value,
                onCodeChange = clearMessages,
                onSend = { FormValidationAction(scope, account, accountType, error, sending, codeSent, countdown, 2)() },
            )
            PasswordField(password, "设置密码", !loading.value, clearMessages)
            Spacer(Modifier.height(16.dp))
            // Only RegisterSubmitAction receives confirmPassword. This screen never compares the
            // two entries itself.
            PasswordField(confirmPassword, "确认密码", !loading.value, clearMessages)
            Spacer(Modifier.height(16.dp))
            // Both links go to the single "agreement" route; the type query picks the text. The
            // tick is the only state this row changes.
            AgreementRow(
                agreed.value,
                { agreed.value = it },
                { navController.navigate("agreement?type=agreement") },
                { navController.navigate("agreement?type=privacy") },
            )
            Spacer(Modifier.height(16.dp))
            // result is cleared before the action runs, so an old message does not stay next to a
            // new attempt. On success, RegisterTask calls the leaveAuthPages callback; on the
            // e-mail path this comes 500 ms after showing "注册成功！".
            Button(
                onClick = {
                    result.value = null
                    RegisterSubmitAction(
                        scope, account, code, accountType, error, password, confirmPassword, agreed, loading, context,
                        { navController.leaveAuthPages() },
                        result,
                    ).invoke()
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = !loading.value,
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2D2D2D), contentColor = Color.White),
                content = buttonLabel(loading, 17),
            )
            Spacer(Modifier.height(12.dp))
            TextButton(onClick = { navController.navigate("login") }, enabled = !loading.value) {
                Text("已有账号？密码登录", color = Color(0xFF2D2D2D), fontSize = 14.sp)
            }
        }
    }
}

/**
 * A masked single-line field shared by the auth pages. It writes the new text and then calls
 * onChange, so callers can clear messages on each edit. If labelContent is passed, label is
 * ignored.
 */
@Composable
internal fun PasswordField(
    value: MutableState<String>,
    label: String,
    enabled: Boolean,
    onChange: () -> Unit,
    labelContent: @Composable () -> Unit = { Text(label) },
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    OutlinedTextField(
        value = value.value,
        onValueChange = {
            value.value = it
            onChange()
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        label = labelContent,
        leadingIcon = leadingIcon,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = true,
    )
}
