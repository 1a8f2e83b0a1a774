/*
 * Runs one of four click actions chosen by caseIndex, casting three untyped slots plus state to
 * the types each branch needs. Case 0 routes from chat settings to a dialog or a binding screen.
 * Cases 1 and 2 send a typed message or a quick question through ChatViewModel, setting isSending
 * before launching the background send so that repeated taps while sending are ignored. The last
 * branch opens the image picker or asks for the image permission first.
 */
@file:OptIn(ExperimentalPermissionsApi::class)

package unnamed

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.example.youzhinan.data.api.QuickQuestion
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted

class UiActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val state: Any?,
    val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val viewModel = first as AIChatSettingsViewModel
                val context = second as Context
                val navigator = third as NavHostController
                // Open the chat when a model is bound, otherwise go to the binding screen
                if (((state as State<*>).value as ChatSettingsUiState).isBound) {
                    viewModel.showManageDialog(context, true)
                } else {
                    navigator.navigate("aiModelBind")
                }
            }

            1 -> {
                val focusManager = first as FocusManager
                val keyboardController = second as SoftwareKeyboardController?
                val viewModel = third as ChatViewModel
                val currentState = state as State<ChatUiState>
                focusManager.clearFocus()
                keyboardController?.hide()
                val text = currentState.value.input
                val ui = viewModel._uiState
                // Trimming comes first, so "  hi  " is sent as "hi" and input that is only
                // whitespace sends nothing.
                val content = text.trim()
                if (content.isNotBlank() && !ui.value.isSending) {
                    // The limit applies to trimmed text: 2000 characters plus surrounding spaces
                    // still pass, and 2001 characters set an error while the input is kept.
                    if (content.length > 2000) {
                        ui.update {
                            it.copy(error = "消息不能超过 2000 字")
                        }
                    } else {
                        // Clearing input and setting isSending in one update happens before the
                        // launch, so a second tap sees isSending and is ignored.
                        ui.update {
                            it.copy(
                                input = "",
                                isSending = true,
                                error = null,
                            )
                        }
                        viewModel.viewModelScope.launch(block = BackgroundTask(content, viewModel, null))
                    }
                }
            }

            2 -> {
                val focusManager = first as FocusManager
                val keyboardController = second as SoftwareKeyboardController?
                val viewModel = third as ChatViewModel
                val question = state as QuickQuestion
                focusManager.clearFocus()
                keyboardController?.hide()
                val ui = viewModel._uiState
                // A quick question skips the length check and leaves the typed input untouched.
                if (!ui.value.isSending) {
                    ui.update {
                        it.copy(
                            isSending = true,
                            error = null,
                        )
                    }
                    viewModel.viewModelScope.launch(block = BackgroundTask(question, viewModel, null, 5))
                }
            }

            else -> {
                val imagePermission = first as PermissionState
                val imagePickerLauncher = second as ManagedActivityResultLauncher<String, Uri?>
                val showLocationPermissionDialog = third as MutableState<Boolean>
                val permissionRequestedThisRound = state as MutableState<Boolean>
                // The dialog flag is cleared on both paths, before the picker or the permission
                // prompt appears.
                showLocationPermissionDialog.value = false
                if (imagePermission.status.isGranted) {
                    imagePickerLauncher.launch("image/*")
                } else {
                    permissionRequestedThisRound.value = true
                    imagePermission.launchPermissionRequest()
                }
            }
        }
    }
}
