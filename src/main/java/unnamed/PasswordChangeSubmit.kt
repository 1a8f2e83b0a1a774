/*
 * Validates the form on the calling thread, then changes the password in the repository's
 * viewModelScope. The fields are MutableStates shared with the page, so every write here redraws
 * it. On success the fields are cleared, the logout runs in a child coroutine, and after that the
 * AI status is reloaded.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * The old-password change: checks the three fields, changes the password through the user
 * repository and then, like the e-mail form, shows "密码修改成功，请重新登录", clears the fields,
 * logs out (the AI model status is the user's, so it is read again) and opens the login page.
 */
class PasswordChangeSubmit(
    private val viewModel: UserRepository,
    private val oldPassword: MutableState<Any?>,
    private val newPassword: MutableState<Any?>,
    private val confirmPassword: MutableState<Any?>,
    private val errorMessage: MutableState<Any?>,
    private val submitting: MutableState<Any?>,
    private val successMessage: MutableState<Any?>,
    private val aiSettings: AIChatSettingsViewModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        val old = oldPassword.value as String
        val new = newPassword.value as String
        // Only the first failing rule is reported; for example, old "a" with new "abc" gets the
        // length message before the confirmation is compared.
        errorMessage.value = when {
            old.isBlank() -> "请输入原密码"
            new.length < 6 -> "新密码长度不少于6位"
            new != confirmPassword.value -> "两次输入的密码不一致"
            new == old -> "新密码不能与原密码相同"
            else -> null
        }
        // submitting is set only after validation passes, so a rejected form never shows the busy
        // state.
        if (errorMessage.value != null) return
        submitting.value = true
        viewModel.viewModelScope.launch {
            val done = viewModel.changePassword(old, null, new)
            submitting.value = false
            if (!done) {
                errorMessage.value = viewModel.userState.value.error ?: "修改失败"
                return@launch
            }
            successMessage.value = "密码修改成功，请重新登录"
            oldPassword.value = ""
            newPassword.value = ""
            confirmPassword.value = ""
            // UNDISPATCHED runs the logout at once, up to its first suspension, before loadStatus
            // is called.
            launch(start = CoroutineStart.UNDISPATCHED) { PasswordChangeLogout(navController, null, 1).invoke(this) }
            aiSettings.loadStatus()
        }
    }
}
