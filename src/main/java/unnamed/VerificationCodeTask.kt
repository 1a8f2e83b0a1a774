/*
 * Sends a code through the API and reports the outcome only by writing Compose states.
 * VerificationCodeTask is the suspend block a coroutine runs. It reads the account from its state
 * when it runs, not when it is built, and hands the rest to sendCode.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SendCodeRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a verification code to the account (an e-mail address or a phone number, already checked
 * by the caller). On success the code counts as sent and the resend countdown starts at 60 s;
 * otherwise the error shows. Loading ends either way.
 */
class VerificationCodeTask(
    @Suppress("unused") private val mode: MutableState<*>,
    private val account: MutableState<*>,
    private val codeSent: MutableState<*>,
    private val countdown: MutableState<*>,
    private val error: MutableState<*>,
    private val loading: MutableState<*>,
    @Suppress("unused") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The account state must hold a String at this point, or the cast throws.
        sendCode(account.value as String, codeSent, countdown, error, loading)
    }
}

/** Shared by VerificationCodeTask and BindOrSendCodeTask's phone form. */
@Suppress("UNCHECKED_CAST")
internal suspend fun sendCode(
    account: String,
    codeSent: MutableState<*>,
    countdown: MutableState<*>,
    error: MutableState<*>,
    loading: MutableState<*>,
) {
    // loading is cleared in finally, so it also ends when the request throws or the coroutine is
    // cancelled.
    try {
        val response = RetrofitClient.apiService.sendCode(SendCodeRequest(account))
        val body = response.body()
        // Only an HTTP success whose body code is 0 or 200 counts; a failed body without a message
        // falls back to parsing the response.
        if (response.isSuccessful && body != null && (body.code == 0 || body.code == 200)) {
            (codeSent as MutableState<Any?>).value = true
            (countdown as MutableState<Any?>).value = 60
            (error as MutableState<Any?>).value = null
        } else {
            (error as MutableState<Any?>).value = body?.message ?: response.parseErrorMessage("验证码发送失败，请重试")
        }
    } catch (e: Exception) {
        (error as MutableState<Any?>).value = e.toNetworkErrorMessage("验证码发送失败，请检查网络后重试")
    } finally {
        (loading as MutableState<Any?>).value = false
    }
}
