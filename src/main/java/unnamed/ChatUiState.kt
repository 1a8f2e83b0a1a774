/*
 * Holds the AI chat page's data: the list of chat messages and the page state that ChatViewModel
 * keeps and updates through copies.
 */
package unnamed

import com.example.youzhinan.data.api.QuickQuestion

/** One message of the AI chat; [isUser] tells the user's own messages from the assistant's. */
data class ChatEntry(
    val id: Long,
    val content: String,
    val isUser: Boolean,
    val images: List<String> = emptyList(),
) {
    /**
     * The key is made from the sender prefix and the id, e.g. "user_3" or "ai_3", so a user entry
     * and an assistant entry that share an id still get different keys.
     */
    @JvmField
    val key: String = (if (isUser) "user_" else "ai_") + id
}

/** The AI chat page's state. */
data class ChatUiState(
    val messages: List<ChatEntry> = emptyList(),
    val input: String = "",
    val isSending: Boolean = false,
    val error: String? = null,
    val quickQuestions: List<QuickQuestion> = emptyList(),
    val isLoggedIn: Boolean = false,
    val showAiInitDialog: Boolean = true,
    val showApiConfigDialog: Boolean = false,
    val apiConfigError: String? = null,
    val preset: Int = -1,
)
