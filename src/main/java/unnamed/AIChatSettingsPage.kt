/*
 * Draws the AI chat settings from AIChatSettingsViewModel's state: a status card, the built-in
 * assistant, the bound model when there is one, and a card that opens management. Errors from the
 * view model and from an unbind in ManageDialog share one line at the bottom, and the unbind error
 * wins while its flag is set. ManageDialog closes itself by writing the view model's state
 * directly.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/**
 * The AI chat settings page ("ai_chat_settings"): whether a model of one's own is bound, the
 * built-in assistant (in use while none is), the bound model, and "管理我的 AI", which manages the
 * bound model (unbind) or leads to the bind page. A guest is sent to the login page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AIChatSettingsPage(navController: NavHostController, viewModel: AIChatSettingsViewModel?) {
    // The fallback instance lives in the nearest ViewModelStoreOwner, so coming back to the page
    // can reuse it without running its init again.
    val vm = viewModel ?: viewModel<AIChatSettingsViewModel>()
    val state = vm.uiState.collectAsState()
    val context = LocalContext.current
    val loginState = viewModel<UserRepository>().loginState.collectAsState()
    // Filled by ManageDialog, which closes itself, so the unbind error has to live here to outlast
    // the dialog.
    val unbindErrorShown = remember { mutableStateOf(false) }
    val unbindErrorText = remember { mutableStateOf<String?>(null) }

    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(loginState.value, ChatCoroutine(navController, loginState, null, 1) as suspend CoroutineScope.() -> Unit)
    // Coming back from the bind page shows the new binding.
    LaunchedEffect(Unit) { vm.loadStatus() }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F6FA))) {
        TopAppBar(
            title = { Text("AI 设置", fontSize = 18.sp) },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                }
            },
        )
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            // One color set shared by all four cards.
            val white = CardDefaults.cardColors(containerColor = Color.White)
            @Suppress("UNCHECKED_CAST")
            Card(Modifier.fillMaxWidth(), colors = white, content = ComposeContentLambda(state, 0) as @Composable ColumnScope.() -> Unit)
            Spacer(Modifier.height(12.dp))
            Card(Modifier.fillMaxWidth(), colors = white) {
                // Marked enabled exactly when no own model is bound.
                BuiltInAssistantRow(isEnabled = !state.value.isBound)
            }
            if (state.value.isBound) {
                Spacer(Modifier.height(12.dp))
                Card(Modifier.fillMaxWidth(), colors = white) {
                    // The label comes from modelName: provider "p" with model "m" gives "p / m",
                    // and with model null just "p".
                    ChatAndDialogContent(vm, modelName(state.value), "🤖", 0)()
                }
            }
            Spacer(Modifier.height(12.dp))
            // The whole last card is clickable; its handler gets the view model, the context,
            // navController and the state.
            @Suppress("UNCHECKED_CAST")
            Card(
                Modifier.fillMaxWidth().clickable(onClick = UiActionLambda(vm, context, navController, state, 0)),
                colors = white,
                content = PageSlotLambda(5) as @Composable ColumnScope.() -> Unit,
            )
            // For example, a failed unbind sets unbindErrorShown, and its text replaces
            // state.value.error until that flag is cleared.
            val error = if (unbindErrorShown.value) unbindErrorText.value else state.value.error
            error?.let {
                Spacer(Modifier.height(12.dp))
                Text(it, color = Color(0xFFE53935), fontSize = 13.sp)
            }
        }
    }

    // The dialog is driven by isManageDialogShown, which showManageDialog sets only while a model
    // is bound.
    if (state.value.isManageDialogShown) {
        ManageDialog(vm, state, unbindErrorShown, unbindErrorText)
    }
}

/** The bound model as shown: its provider and, when one was given, its model id. */
private fun modelName(state: ChatSettingsUiState): String =
    listOfNotNull(state.provider, state.model).joinToString(" / ")

/**
 * Manages the bound model: "解绑" unbinds it (ProfileEditAction mode 0). Either way the dialog
 * closes; a failure is shown on the page through [errorShown] and [errorText].
 */
@Composable
private fun ManageDialog(
    vm: AIChatSettingsViewModel,
    state: State<ChatSettingsUiState>,
    errorShown: MutableState<Boolean>,
    errorText: MutableState<String?>,
) {
    // These local flags are handed to ProfileEditAction; unbinding also disables the confirm
    // button.
    val unbinding = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val open = remember { mutableStateOf(true) }
    // Closes by writing the MutableStateFlow directly rather than through showManageDialog, which
    // needs a context.
    val close = { vm.uiState.value = vm.uiState.value.copy(isManageDialogShown = false) }
    // Any code that sets open to false closes the dialog through this effect; on first composition
    // open is true, so nothing happens.
    LaunchedEffect(open.value) {
        if (!open.value) close()
    }
    // A back press or an outside tap closes the dialog without unbinding.
    AlertDialog(
        onDismissRequest = close,
        title = { Text("我的 AI") },
        text = {
            Column {
                Text("当前绑定：" + modelName(state.value))
                Spacer(Modifier.height(8.dp))
                Text("解绑后将改用平台提供的助理壹问。", color = Color(0xFF666666), fontSize = 13.sp)
            }
        },
        confirmButton = {
            @Suppress("UNCHECKED_CAST")
            TextButton(
                onClick = ProfileEditAction(vm, unbinding, error, open, errorShown, errorText, 0) as () -> Unit,
                enabled = !unbinding.value,
                content = ComposeLambda3(unbinding, 3) as @Composable RowScope.() -> Unit,
            )
        },
        dismissButton = { TextButton(onClick = close) { Text("关闭") } },
    )
}
