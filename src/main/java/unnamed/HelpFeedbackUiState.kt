package unnamed

import com.example.youzhinan.data.api.CustomerServiceMessage
import com.example.youzhinan.data.api.QuickQuestion

/**
 * The help & feedback (customer-service chat) state. [suggestions] are shown three at a time from
 * [currentIndex]; [needLogin] is set when the backend refuses a guest.
 */
data class HelpFeedbackUiState(
    @JvmField val messages: List<CustomerServiceMessage> = emptyList(),
    @JvmField val suggestions: List<QuickQuestion> = emptyList(),
    @JvmField val currentIndex: Int = 0,
    @JvmField val inputText: String = "",
    @JvmField val isLoading: Boolean = true,
    @JvmField val isSending: Boolean = false,
    @JvmField val needLogin: Boolean = false,
    @JvmField val error: String? = null,
)
