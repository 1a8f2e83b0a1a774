package unnamed

/** The AI chat settings state: whether the user's own AI model is bound, and which one. */
data class ChatSettingsUiState(
    val isBound: Boolean = false,
    val provider: String? = null,
    val model: String? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isManageDialogShown: Boolean = false,
)
