package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.example.youzhinan.data.api.EmailRegisterRequest
import com.example.youzhinan.data.api.RetrofitClient
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The register request of the register page, after RegisterSubmitAction's checks: a phone number
 * registers through AuthSubmitCoroutine.register (SMS), an e-mail address through the e-mail call.
 * Success keeps the token and the user, marks the user logged in, shows "注册成功！" in [result]
 * and then calls onRegisterSuccess.
 */
class RegisterTask(
    private val context: Context,
    private val onRegisterSuccess: () -> Any?,
    private val accountType: MutableState<String>,
    private val account: MutableState<String>,
    private val password: MutableState<String>,
    private val code: MutableState<String>,
    private val result: MutableState<String?>,
    private val error: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val onSuccess: () -> Unit = {
            loadUserInfo(context)?.let { UserRepository.onLoggedIn(it) }
            onRegisterSuccess()
        }
        if (accountType.value != "email") {
            // register(context, onSuccess, phone, password, code, ...) takes its states by position.
            AuthSubmitCoroutine().register(context, onSuccess, account, password, code, result, error, loading)
            return
        }
        try {
            val response = RetrofitClient.apiService.register(
                EmailRegisterRequest(account.value, password.value, code.value, true)
            )
            val body = response.body()
            val data = body?.data
            if (response.isSuccessful && body != null && (body.code == 200 || body.code == 0) && data != null) {
                onAuthenticated(context, data)
                result.value = "注册成功！"
                error.value = null
                delay(500)
                onRegisterSuccess()
            } else if (body != null) {
                error.value = "注册失败：${body.message ?: "未知错误"} (业务代码：${body.code})"
            } else {
                error.value = response.parseErrorMessage("注册失败，请重试")
            }
        } catch (e: Exception) {
            error.value = e.toNetworkErrorMessage("注册失败，请检查网络后重试")
        } finally {
            loading.value = false
        }
    }
}
