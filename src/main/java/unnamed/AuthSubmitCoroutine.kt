/*
 * Sends password-reset and SMS registration requests through the shared Retrofit API service and
 * reports the outcome through Compose state holders passed in by the caller. Each method builds a
 * request from the current state values, checks the HTTP status and then the body's own code, and
 * writes a success text to resultMessage or a failure text to errorMessage. On success it pauses
 * briefly and then calls the caller's callback. Exceptions become a network error message, and
 * isLoading is set to false whatever the outcome.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.example.youzhinan.data.api.LoginResponse
import com.example.youzhinan.data.api.ResetPasswordRequest
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SmsRegisterRequest
import com.example.youzhinan.data.api.SmsResetPasswordRequest
import kotlinx.coroutines.delay

class AuthSubmitCoroutine {
    /**
     * Picks the email or SMS endpoint from accountType. Account, new password and code are all
     * trimmed before sending, so leading or trailing spaces typed by the user never reach the
     * server.
     */
    suspend fun resetPassword(
        onPasswordReset: () -> Unit,
        accountType: MutableState<String>,
        account: MutableState<String>,
        newPassword: MutableState<String>,
        verificationCode: MutableState<String>,
        resultMessage: MutableState<String?>,
        errorMessage: MutableState<String?>,
        isLoading: MutableState<Boolean>,
    ) {
        try {
            val apiService = RetrofitClient.apiService

            // Only the exact string "email" selects the email branch; any other value, including
            // an empty or differently cased one, is sent as a phone reset.
            val isEmail = accountType.value == "email"
            val response = if (isEmail) {
                // Email Reset
                val request = ResetPasswordRequest(
                    account.value.trim().toString(),
                    newPassword.value.trim().toString(),
                    verificationCode.value.trim().toString()
                )
                Log.d("ForgotPassword", "邮箱重置密码请求...")
                apiService.resetPassword(request)
            } else {
                // Phone Reset
                val request = SmsResetPasswordRequest(
                    phone = account.value.trim().toString(),  // 移除空格
                    password = newPassword.value.trim().toString(),
                    code = verificationCode.value.trim().toString()
                )
                Log.d("ForgotPassword", "手机号重置密码请求...")
                apiService.smsResetPassword(request)
            }

            val responseBody = response.body()
            Log.d("ForgotPassword", "响应码：${response.code()}")
            Log.d("ForgotPassword", "响应成功：${response.isSuccessful}")

            // A 2xx response with a null body is handled like an HTTP failure and goes to
            // parseErrorMessage.
            if (response.isSuccessful && responseBody != null) {
                // The body code is checked separately from the HTTP status, so an HTTP 200 reply
                // can still carry a failure code such as 400.
                when (responseBody.code) {
                    0, 200 -> {
                        resultMessage.value = "密码重置成功！"
                        errorMessage.value = null
                        Log.d("ForgotPassword", "密码重置成功，准备跳转...")

                        // Keeps the success text visible for 1.5 s before the callback runs.
                        delay(1500)
                        onPasswordReset()
                    }
                    else -> {
                        val message = when (responseBody.code) {
                            400 -> "验证码错误或已过期"
                            // 根据账号类型显示不同错误信息
                            404 -> if (isEmail) {
                                "该邮箱未注册"
                            } else {
                                "该手机号未注册"
                            }
                            500 -> "服务器错误，请稍后重试"
                            else -> responseBody.message ?: "重置失败"
                        }
                        // For example, body code 404 on an email account gives "该邮箱未注册 (HTTP
                        // 404)"; the number shown is the body code, not response.code().
                        errorMessage.value = "$message (HTTP ${responseBody.code})"
                    }
                }
            } else {
                errorMessage.value = response.parseErrorMessage("重置失败，请重试")
            }

        } catch (e: Exception) {
            Log.e("ForgotPassword", "重置密码异常", e)
            errorMessage.value = e.toNetworkErrorMessage("重置失败，请检查网络后重试")
        } finally {
            isLoading.value = false
        }
    }

    /**
     * Unlike resetPassword, the values are sent untrimmed, and agreedToTerms is always true.
     */
    suspend fun register(
        context: Context,
        onRegisterSuccess: () -> Unit,
        phone: MutableState<String>,
        password: MutableState<String>,
        code: MutableState<String>,
        resultMessage: MutableState<String?>,
        errorMessage: MutableState<String?>,
        isLoading: MutableState<Boolean>,
    ) {
        try {
            val apiService = RetrofitClient.apiService
            val request = SmsRegisterRequest(
                phone = phone.value,
                password = password.value,
                code = code.value,
                agreedToTerms = true
            )
            Log.d("SmsRegisterPage", "开始注册请求...")
            Log.d("SmsRegisterPage", "Base URL: https://www.backend.example/")

            val response = apiService.smsRegister(request)
            val responseBody = response.body()

            Log.d("SmsRegisterPage", "响应码：${response.code()}")
            Log.d("SmsRegisterPage", "响应成功：${response.isSuccessful}")

            if (response.isSuccessful && responseBody != null) {
                when (responseBody.code) {
                    // The token and then the user info are saved before the success text and
                    // callback, so the next screen already has both. If data is null, the !!
                    // throws, and the catch block reports it with the network error text.
                    200, 0 -> {
                        // 注册成功，直接返回了 token
                        val authData = responseBody.data!!

                        // 使用 RetrofitClient 保存 token
                        RetrofitClient.saveToken(authData.token)

                        // 保存用户信息
                        saveUserInfo(context, authData.userInfo)

                        resultMessage.value = "注册成功！"
                        errorMessage.value = null
                        Log.d("SmsRegisterPage", "注册成功，准备跳转...")

                        delay(500)
                        onRegisterSuccess()
                    }
                    else -> {
                        Log.e(
                            "SmsRegisterPage",
                            "注册失败 - 代码：${responseBody.code}, 消息：${responseBody.message}"
                        )
                        // For example, code 409 with a null message gives "注册失败：未知错误 (业务代码：409)".
                        errorMessage.value = "注册失败：${responseBody.message ?: "未知错误"} (业务代码：${responseBody.code})"
                    }
                }
            } else {
                errorMessage.value = response.parseErrorMessage<LoginResponse>("注册失败，请重试")
                Log.e("SmsRegisterPage", "注册失败：${errorMessage.value}")
            }
        } catch (e: Exception) {
            Log.e("SmsRegisterPage", "注册异常", e)
            errorMessage.value = e.toNetworkErrorMessage("注册失败，请检查网络后重试")
        } finally {
            // Runs after onRegisterSuccess returns too, so the loading flag is cleared only once
            // navigation has been triggered.
            isLoading.value = false
        }
    }
}
