package unnamed

import com.example.youzhinan.data.api.CustomerServiceMessage
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SendMessageRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import retrofit2.Response

/**
 * The help page's backend work on [vm], chosen by [kind]: 0 load the history and the suggestions,
 * 1 send the typed message, 2 clear the history, 3 reload the history quietly. [completion] is the
 * compiled form's continuation slot and is not used.
 */
class HelpFeedbackTask(
    private val vm: HelpFeedbackViewModel,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = vm.stateFlow
        // A guest has no token: the page asks for a login instead of calling the backend.
        if (RetrofitClient.getToken() == null) {
            flow.update { it.copy(isLoading = false, isSending = false, needLogin = true) }
            return
        }
        try {
            when (kind) {
                0 -> {
                    flow.update { it.copy(isLoading = true, needLogin = false, error = null) }
                    val questions = RetrofitClient.apiService.getQuickQuestions().body()?.data
                    if (questions != null) flow.update { it.copy(suggestions = questions) }
                    loadMessages()
                }
                1 -> send()
                2 -> {
                    val response = RetrofitClient.apiService.clearCustomerServiceMessages()
                    if (succeeded(response)) {
                        flow.update { it.copy(messages = emptyList(), error = null) }
                    } else {
                        fail(response, "清空失败")
                    }
                }
                else -> loadMessages()
            }
        } catch (e: Exception) {
            flow.update { it.copy(isLoading = false, isSending = false, error = ErrorMessages.fromException(e, e.message ?: "网络异常，请检查网络连接")) }
        }
    }

    private suspend fun loadMessages() {
        val response = RetrofitClient.apiService.getCustomerServiceMessages()
        val messages = response.body()?.data
        if (succeeded(response) && messages != null) {
            vm.stateFlow.update { it.copy(messages = messages, isLoading = false, needLogin = false) }
        } else {
            fail(response, "加载失败")
        }
    }

    private suspend fun send() {
        val flow = vm.stateFlow
        val text = flow.value.inputText.trim()
        if (text.isEmpty() || flow.value.isSending) return
        val mine = localMessage("user", text, 0)
        flow.update { it.copy(messages = it.messages + mine, inputText = "", isSending = true, error = null) }
        val response = try {
            RetrofitClient.apiService.sendCustomerServiceMessage(SendMessageRequest(text))
        } catch (e: Exception) {
            flow.update { it.copy(messages = it.messages - mine, inputText = text, isSending = false, error = ErrorMessages.fromException(e, "发送失败")) }
            return
        }
        val data = response.body()?.data
        if (succeeded(response)) {
            val reply = if (data != null) HelpFeedbackViewModel.pickAutoReply(vm, data) else null
            flow.update {
                it.copy(messages = if (reply != null) it.messages + localMessage("service", reply, 1) else it.messages, isSending = false)
            }
        } else {
            flow.update { it.copy(messages = it.messages - mine, inputText = text) }
            fail(response, "发送失败")
        }
    }

    private fun succeeded(response: Response<out com.example.youzhinan.data.api.ApiResponse<*>>): Boolean {
        val body = response.body()
        return response.isSuccessful && body != null && (body.code == 0 || body.code == 200)
    }

    /** A refused call: 401 asks for a login, anything else shows the server's message. */
    private fun fail(response: Response<out com.example.youzhinan.data.api.ApiResponse<*>>, default: String) {
        val message = response.body()?.message ?: ErrorMessages.fromResponse(response, default)
        vm.stateFlow.update {
            it.copy(isLoading = false, isSending = false, needLogin = response.code() == 401, error = if (response.code() == 401) null else message)
        }
    }

    private fun localMessage(sender: String, content: String, autoReply: Int) = CustomerServiceMessage(
        nextLocalId--, sender, content, autoReply,
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date()),
    )

    private companion object {
        /** Messages shown before the backend's list is loaded again get negative ids. */
        var nextLocalId = -1
    }
}

/** The help page's first load (LaunchedEffect block): the history and the suggestions. */
class LoadPageTask(
    private val vm: HelpFeedbackViewModel,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = HelpFeedbackTask(vm, null, 0).invoke(scope)
}

/** While the help page is shown, reloads the history every 10 s so that the service's replies appear. */
class ChatRefreshTask(
    private val vm: HelpFeedbackViewModel,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            delay(10_000)
            if (!vm.stateFlow.value.needLogin && !vm.stateFlow.value.isSending) vm.refresh()
        }
    }
}
