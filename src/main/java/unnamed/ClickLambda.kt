/*
 * Gives one function object for several pages' click handlers; the integer kind picks which action
 * invoke runs. owner is cast to the view model or uploader that the kind expects, and arg to the
 * dialog flag or the search hit. Kinds 0, 2 and 4 are matched directly, and every other kind falls
 * to the uploader branch.
 */
package unnamed

import androidx.compose.runtime.MutableState

/** Click handlers of several pages: [kind] picks the action on [owner] with [arg]. */
class ClickLambda(
    val kind: Int,
    val owner: Any?,
    val arg: Any?,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // AI chat: the clear dialog's confirm clears the conversation and closes the dialog
            0 -> {
                (owner as ChatViewModel).clearMessages()
                (arg as MutableState<Boolean>).value = false
            }
            // AI settings: the bound model's row opens the dialog that manages it
            2 -> {
                val viewModel = owner as AIChatSettingsViewModel
                // The whole state is replaced with a copy that changes only isManageDialogShown.
                viewModel.uiState.value = viewModel.uiState.value.copy(isManageDialogShown = true)
            }
            // Help & feedback: the clear dialog's confirm clears the history and closes the dialog
            4 -> {
                (owner as HelpFeedbackViewModel).clearMessages()
                (arg as MutableState<Boolean>).value = false
            }
            // Submit page: a region search hit fills the three region levels
            else -> (owner as ImageUploader).selectMatch(arg as MatchItem)
        }
    }
}
