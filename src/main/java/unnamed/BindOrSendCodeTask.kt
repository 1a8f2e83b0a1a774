/*
 * Each public constructor packs its arguments into one array tagged with kind. invoke reads the
 * array back by position, so the index order in each constructor must match the indexes used in
 * invoke. Kind 1 reads the phone number from the first state and passes the other four states to
 * sendCode. Kind 0 calls bindAiModel on the view model's apiService with provider, key and model.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.example.youzhinan.data.api.BindAiModelRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Two requests: kind 0 binds the user's own AI model (provider, API key, optional model) and then
 * reports through onSuccess / onFailure; kind 1 sends a verification code to a phone number.
 */
class BindOrSendCodeTask private constructor(private val kind: Int, private val args: Array<Any?>) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The continuation and kind parameters are not stored, so this constructor always produces
     * kind 0.
     */
    constructor(
        channel: String,
        apiKey: String,
        model: String?,
        viewModel: ChatViewModel,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
        @Suppress("UNUSED_PARAMETER") kind: Int,
    ) : this(0, arrayOf(channel, apiKey, model, viewModel, onSuccess, onFailure))

    constructor(
        phone: MutableState<*>,
        codeSent: MutableState<*>,
        countdown: MutableState<*>,
        error: MutableState<*>,
        busy: MutableState<*>,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this(1, arrayOf(phone, codeSent, countdown, error, busy))

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) {
            // The phone is read from its state when the task runs, not when it was built. A value
            // that is not a String throws ClassCastException.
            sendCode((args[0] as MutableState<*>).value as String, args[1] as MutableState<*>, args[2] as MutableState<*>,
                args[3] as MutableState<*>, args[4] as MutableState<*>)
            return
        }
        val viewModel = args[3] as ChatViewModel
        val onSuccess = args[4] as () -> Unit
        val onFailure = args[5] as (String) -> Unit
        try {
            val response = viewModel.apiService.bindAiModel(BindAiModelRequest(args[0] as String, args[1] as String, args[2] as String?))
            val body = response.body()
            // The body's code counts as success when it is 0 or 200. For example, HTTP 200 with
            // body code 401 goes to onFailure with body.message. A failed response with no body
            // goes through parseErrorMessage, whose default text includes the HTTP code.
            if (response.isSuccessful && body != null && (body.code == 0 || body.code == 200)) onSuccess()
            else onFailure(body?.message ?: response.parseErrorMessage("绑定失败：" + response.code()))
        } catch (e: Exception) {
            // Any Exception from the request or from the callbacks above is turned into one
            // message, with the given text as its default.
            onFailure(e.toNetworkErrorMessage("网络异常，请检查网络连接"))
        }
    }
}
