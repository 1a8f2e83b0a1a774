/*
 * Keeps the AI chat page's state in one MutableStateFlow that the page reads through uiState.
 * Every change goes through update with a copy of ChatUiState. refreshData loads quick questions
 * in viewModelScope. sendMessage and sendQuickQuestion are suspend functions, so the caller
 * supplies the coroutine. The caller sets isSending first, and each path through these two
 * functions clears it. Images come from the imageUploader the page attaches, and are taken from it
 * when a message is sent.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.youzhinan.data.api.AiChatRequest
import com.example.youzhinan.data.api.ApiService
import com.example.youzhinan.data.api.QuickQuestion
import com.example.youzhinan.data.api.RetrofitClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The AI chat page's view model: login state, quick questions and the conversation. */
class ChatViewModel : ViewModel() {
    /**
     * Read from RetrofitClient on every access instead of being stored, so each call uses whatever
     * service the client holds at that moment.
     */
    val apiService: ApiService
        get() = RetrofitClient.apiService

    /**
     * The login state is read from the token once, when the view model is built; refreshLoginState
     * must be called to see a later login or logout.
     */
    val _uiState = MutableStateFlow(ChatUiState(isLoggedIn = RetrofitClient.getToken() != null))
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    /**
     * Supplies the ids of both user and assistant entries; ChatEntry's key prefix keeps their keys
     * apart.
     */
    private var nextId = 0L

    fun refreshLoginState() {
        _uiState.update { it.copy(isLoggedIn = RetrofitClient.getToken() != null) }
    }

    /** Reloads the quick questions; a failure leaves the old ones in place. */
    fun refreshData() {
        viewModelScope.launch {
            try {
                val response = apiService.getQuickQuestions()
                val body = response.body()
                // Only a successful response with data replaces the list. An error status or a
                // null body keeps the current questions.
                if (response.isSuccessful && body?.data != null) {
                    _uiState.update { it.copy(quickQuestions = body.data) }
                }
            } catch (e: Exception) {
                Log.w("AIChatViewModel", "quick questions: ${e.message}")
            }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    /** Chooses a built-in AI source (0 = the platform assistant) and closes the first-use card. */
    fun selectPreset(index: Int) {
        _uiState.update { it.copy(preset = index, showAiInitDialog = false) }
    }

    fun closeAiInitDialog() {
        _uiState.update { it.copy(showAiInitDialog = false) }
    }

    fun setShowApiConfigDialog(show: Boolean) {
        _uiState.update { it.copy(showApiConfigDialog = show) }
    }

    fun setApiConfigError(error: String?) {
        _uiState.update { it.copy(apiConfigError = error) }
    }

    /**
     * Sends [content] (already trimmed and checked by the caller, which also set isSending): shows
     * it, asks the backend and shows the reply, or the error. isSending is cleared at the end.
     */
    suspend fun sendMessage(content: String, images: List<String> = takeImages()) {
        // The user's message is added before the request, so it stays in the conversation even
        // when the send fails.
        _uiState.update {
            it.copy(messages = it.messages + ChatEntry(nextId++, content, true, images))
        }
        try {
            // An empty image list is sent as null, not as an empty list.
            val response = apiService.aiChat(AiChatRequest(content, images.ifEmpty { null }))
            val body = response.body()
            val reply = body?.data?.reply
            if (response.isSuccessful && reply != null) {
                _uiState.update {
                    it.copy(messages = it.messages + ChatEntry(nextId++, reply, false), isSending = false)
                }
            } else {
                // The body's own message comes first. Otherwise the fallback is chosen by status:
                // 401 gives "请先登录", and any other code, e.g. 500, gives "发送失败：500". That fallback
                // is handed to parseErrorMessage.
                val message = body?.message ?: response.parseErrorMessage(if (response.code() == 401) "请先登录" else "发送失败：" + response.code())
                _uiState.update { it.copy(error = message, isSending = false) }
            }
        } catch (e: Exception) {
            // An exception without a message falls back to the generic network text; isSending is
            // cleared on this path too.
            _uiState.update { it.copy(error = e.message ?: "网络异常，请检查网络连接", isSending = false) }
        }
    }

    /** Sends a quick question's text (text, else questionText, else keyword). */
    suspend fun sendQuickQuestion(question: QuickQuestion) {
        // The first non-null field wins, even if it is blank, e.g. a blank text is used in place
        // of a non-blank keyword. Because sendMessage is called with its default images, any
        // uploaded images go along with the question.
        val text = question.text ?: question.questionText ?: question.keyword ?: ""
        if (text.isBlank()) {
            // There is nothing to send, so only the sending flag that the caller set is cleared.
            _uiState.update { it.copy(isSending = false) }
        } else {
            sendMessage(text)
        }
    }

    /** Clears the conversation (the confirm of the page's clear dialog). */
    fun clearMessages() {
        _uiState.update { it.copy(messages = emptyList(), error = null) }
    }

    /** The page's image uploader: the images picked and uploaded for the next message. */
    var imageUploader: ImageUploader? = null

    /** The uploaded images the next message takes along; the uploader's list is emptied. */
    private fun takeImages(): List<String> {
        // Without an attached uploader, messages carry no images.
        val uploader = imageUploader ?: return emptyList()
        val images = uploader.uiState.value.selectedImages
        // The picked images are cleared when they are taken, so they are attached to only one
        // message.
        uploader.uiState.update { it.copy(selectedImages = emptyList()) }
        return images
    }
}
