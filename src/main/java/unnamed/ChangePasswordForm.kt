/*
 * Builds the body of the change-password screen. PasswordChangeContent draws the code-based form:
 * the code target, a code row, two password fields and a submit button. Once useOldPassword is
 * set, it hands the whole body to the other PasswordChangeContent overload and returns. The caller
 * owns the field and message states, so typed text carries across the switch. This function owns
 * only the submitting flag, the toggle, the target, the countdown and the sending flag. Submit
 * checks the fields in order, then calls changePassword in a coroutine on the given scope.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The change-password page's top bar: the title and a back arrow. */
@Composable
fun ChangePasswordTopBar(navController: NavController) {
    AuthTopBar("修改密码", navController)
}

/**
 * The change-password form of ChangePasswordPage: a code sent to the user's e-mail (or phone when
 * no e-mail is known) proves the change. "使用原密码修改" switches to PasswordChangeContent's
 * old-password form. Success shows "密码修改成功，请重新登录", clears the fields and logs out.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun PasswordChangeContent(
    paddingValues: PaddingValues,
    focusManager: FocusManager,
    userRepository: UserRepository,
    scope: CoroutineScope,
    navController: NavController,
    errorMessage: MutableState<String?>,
    successMessage: MutableState<String?>,
    newPassword: MutableState<String>,
    codeSent: MutableState<Boolean>,
    emailCode: MutableState<String>,
    confirmPassword: MutableState<String>,
) {
    val login = userRepository.loginState.collectAsState().value
    // LaunchedEffect(Unit) runs once, when this composable enters composition. It checks the login
    // value captured at that moment, so a later logout does not re-run this check.
    LaunchedEffect(Unit) {
        if (!login.isLoggedIn) onLoggedOut(navController as NavHostController)
    }
    // This is created before the branch, so the same submitting state is also handed to the
    // old-password form.
    val submitting = remember { mutableStateOf(false) }
    val useOldPassword = remember { mutableStateOf(false) }
    // Nothing in this function sets useOldPassword back to false. The old-password form therefore
    // stays until this composable leaves composition.
    if (useOldPassword.value) {
        val oldPassword = remember { mutableStateOf("") }
        // The other form gets the same error, success and new-password states, so input typed
        // before switching carries over. The returned composable is then invoked directly with
        // this composition's composer.
        val form = PasswordChangeContent(
            focusManager, userRepository, viewModel<AIChatSettingsViewModel>(), navController as NavHostController,
            errorMessage as MutableState<Any?>, successMessage as MutableState<Any?>, oldPassword as MutableState<Any?>,
            submitting as MutableState<Any?>, newPassword as MutableState<Any?>, confirmPassword as MutableState<Any?>,
        )
        form.invoke(paddingValues, currentComposer, 0)
        // Returning here keeps the code form below from being drawn together with the old-password
        // form.
        return
    }
    // Computed once, preferring the e-mail, then the phone, else an empty string. A later change
    // to userInfo does not update it.
    val target = remember { mutableStateOf(login.userInfo?.email ?: login.userInfo?.phone ?: "") }
    val accountType = remember { mutableStateOf(if (target.value.contains("@")) "email" else "phone") }
    val countdown = remember { mutableStateOf(0) }
    val sending = remember { mutableStateOf(false) }
    // Shared by every input, so any edit clears both the error card and the success card.
    val clearMessages = {
        errorMessage.value = null
        successMessage.value = null
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(paddingValues).verticalScroll(rememberScrollState()).padding(24.dp),
    ) {
        MessageCard(errorMessage, 5, error = true)
        MessageCard(successMessage, 6, error = false)
        Text(
            "验证码将发送至：" + target.value,
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 14.sp,
        )
        VerificationCodeRow(
            emailCode, countdown, codeSent.value, sending.value, !submitting.value,
            onCodeChange = clearMessages,
            onSend = { FormValidationAction(scope, target, accountType, errorMessage, sending, codeSent, countdown, 2)() },
        )
        PasswordField(newPassword, "新密码", !submitting.value, clearMessages)
        Spacer(Modifier.height(16.dp))
        PasswordField(confirmPassword, "确认新密码", !submitting.value, clearMessages)
        Spacer(Modifier.height(32.dp))
        Button(
            onClick = {
                focusManager.clearFocus()
                when {
                    // The checks run in this order, and only the first failure is shown. For
                    // example, a blank code with a 4-character password reports only the missing
                    // code.
                    emailCode.value.isBlank() -> errorMessage.value = "请输入验证码"
                    // Fewer than 6 characters fails; exactly 6 passes.
                    newPassword.value.length < 6 -> errorMessage.value = "新密码长度不少于6位"
                    newPassword.value != confirmPassword.value -> errorMessage.value = "两次输入的密码不一致"
                    else -> {
                        // Set before launching, so the button and fields are disabled while the
                        // request runs.
                        submitting.value = true
                        scope.launch {
                            // null takes the place of the old password here, and the e-mail code
                            // proves the change. The code is trimmed; the new password is sent
                            // exactly as typed.
                            val done = userRepository.changePassword(null, emailCode.value.trim(), newPassword.value)
                            // Cleared once the call returns, whether or not it succeeded, which
                            // re-enables the form.
                            submitting.value = false
                            if (done) {
                                FormValidationAction(scope, successMessage, newPassword, emailCode, confirmPassword, codeSent, navController, 1)()
                            } else {
                                // Shows the repository's userState error, or the fallback text
                                // when that error is null.
                                errorMessage.value = userRepository.userState.value.error ?: "修改失败"
                            }
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().height(50.dp),
            enabled = !submitting.value,
            content = buttonLabel(submitting, 4),
        )
        Spacer(Modifier.height(8.dp))
        // Disabled during submission, so the form cannot switch while a request is pending.
        TextButton(onClick = { useOldPassword.value = true }, enabled = !submitting.value) {
            Text("使用原密码修改")
        }
    }
}
