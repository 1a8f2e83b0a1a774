/*
 * Draws the AI chat page and wires it to three view models: ChatViewModel holds the conversation,
 * the input and the dialog flags, UserRepository supplies the login state, and ImageUploader holds
 * the picked images. Adding an image goes through an explanation dialog, then the permission
 * request, then the system picker, and a picked image is handed to the uploader in a coroutine of
 * this composition. The input field reads and writes the view model's state through ChatInputState
 * instead of a local state. Dialogs are composed after the main column and shown by flags in the
 * view models or in remembered state.
 */
package unnamed

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The AI chat page ("ai_chat"). A guest is asked to log in; a logged-in user first chooses the AI
 * source, then chats: the messages, the quick questions and the input bar. [viewModel] null means
 * the page's own ChatViewModel.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun AIChatPage(navController: NavHostController, viewModel: ChatViewModel?) {
    // The fallback comes from the nearest ViewModelStoreOwner, so the same instance survives
    // recomposition.
    val vm = viewModel ?: viewModel<ChatViewModel>()
    val uiState = vm.uiState.collectAsState()
    // Fetched from the same store as a view model, so every page under this owner sees one login
    // state.
    val loginState = viewModel<UserRepository>().loginState.collectAsState()
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val listState = rememberLazyListState()
    val showClearDialog = remember { mutableStateOf(false) }
    // Keyed on vm, so a different view model gets a fresh adapter and input never goes to a stale
    // one.
    val input = remember(vm) { ChatInputState(uiState, vm) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Built with the application context, which outlives this page, unlike the activity context.
    val uploader: ImageUploader = viewModel(factory = ViewModelFactory(context.applicationContext, 2))
    // Assigned on every composition, so vm always holds the uploader of the current owner.
    vm.imageUploader = uploader
    val images = uploader.uiState.collectAsState()
    val imagePermission = rememberPermissionState(IMAGE_PERMISSION)
    val showPermissionDialog = remember { mutableStateOf(false) }
    // Set only when the permission is asked for from the dialog, so a grant that arrives some
    // other way does not open the picker by itself.
    val requestedThisRound = remember { mutableStateOf(false) }
    // GetContent gives null when the user backs out, and then nothing is uploaded; the upload runs
    // in scope, which is cancelled when the page leaves composition.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch(block = AiChatSuspendLambda(5, uploader, uri, context))
    }
    // Permission given after the dialog asked for it: the picker opens without another tap.
    LaunchedEffect(imagePermission.status.isGranted) {
        if (imagePermission.status.isGranted && requestedThisRound.value) {
            // Cleared first, so one grant opens the picker only once.
            requestedThisRound.value = false
            launcher.launch("image/*")
        }
    }

    // A login (or logout) refreshes the page's login state and data.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(loginState.value, ChatCoroutine(vm, loginState, null, 0) as suspend CoroutineScope.() -> Unit)
    // Keyed on the message count: adding or removing a message scrolls, but a message whose text
    // grows in place does not.
    LaunchedEffect(uiState.value.messages.size) { ScrollToLastItem(0, listState, uiState).run() }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F6FA))) {
        CenterAlignedTopAppBar(
            title = { Text("AI 助手", fontSize = 18.sp) },
            actions = {
                if (uiState.value.isLoggedIn) {
                    // The clear action only opens the confirmation dialog; clearing happens from
                    // that dialog's confirm button.
                    IconButton(onClick = { showClearDialog.value = true }) {
                        Icon(Icons.Default.DeleteOutline, contentDescription = "清空对话")
                    }
                    IconButton(onClick = { navController.navigate("ai_chat_settings") }) {
                        Icon(Icons.Default.Settings, contentDescription = "AI 设置")
                    }
                }
            },
        )
        if (!uiState.value.isLoggedIn) {
            GuestPrompt(navController)
            // Returning from the Column lambda leaves a guest with the top bar and the prompt; the
            // dialogs below are still composed, and the AI init dialog checks isLoggedIn itself.
            return@Column
        }
        // weight(1f) gives the list all the height that the bar and the bottom rows leave.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(vertical = 8.dp),
            content = MessageListBuilder(uiState, vm),
        )
        // A null error shows nothing; any text is shown in red below the list.
        uiState.value.error?.let {
            Text(it, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), color = Color(0xFFE53935), fontSize = 13.sp)
        }
        if (uiState.value.quickQuestions.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Keys are the question ids, which keep each chip's identity when the list
                // changes; LazyRow rejects duplicate keys, so the ids must be unique.
                items(uiState.value.quickQuestions, key = { it.id }) { question ->
                    @Suppress("UNCHECKED_CAST")
                    Surface(
                        onClick = UiActionLambda(focusManager, keyboard, vm, question, 2),
                        modifier = Modifier.widthIn(max = 220.dp),
                        shape = RoundedCornerShape(16.dp),
                        color = Color.White,
                        content = ContentLambda2(0, question) as @Composable () -> Unit,
                    )
                }
            }
        }
        // Shown while any image is selected or an upload is running, so the spinner appears even
        // before the first image arrives.
        if (images.value.selectedImages.isNotEmpty() || images.value.isLoading) {
            Row(Modifier.padding(horizontal = 12.dp).padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                images.value.selectedImages.forEach {
                    NetworkImage(it, "已选图片", Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)))
                }
                if (images.value.isLoading) {
                    CircularProgressIndicator(Modifier.size(24.dp).align(Alignment.CenterVertically))
                } else {
                    // For example, two picked images read 已选 2/3 张.
                    Text("已选 ${images.value.selectedImages.size}/3 张", Modifier.align(Alignment.CenterVertically), color = Color(0xFF999999), fontSize = 12.sp)
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp).background(Color.White, RoundedCornerShape(24.dp)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Disabled at three images or during an upload, which caps the selection at three; a
            // tap opens the explanation dialog, not the picker.
            IconButton(
                onClick = { showPermissionDialog.value = true },
                enabled = images.value.selectedImages.size < 3 && !images.value.isLoading,
            ) {
                Icon(Icons.Default.AddPhotoAlternate, contentDescription = "添加图片", tint = Color(0xFF666666))
            }
            // weight(1f) gives the input whatever width the two icon buttons leave.
            Box(Modifier.weight(1f)) {
                ComposeLambda(input, showClearDialog)()
            }
            // Repeated taps are blocked only while the view model reports isSending.
            IconButton(
                onClick = UiActionLambda(focusManager, keyboard, vm, uiState, 1),
                enabled = !uiState.value.isSending,
            ) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "发送", tint = Color(0xFF7C4DFF))
            }
        }
    }

    // Needs both a login and the view model's flag; dismissing it calls closeAiInitDialog rather
    // than clearing a local flag.
    if (uiState.value.isLoggedIn && uiState.value.showAiInitDialog) {
        Dialog(onDismissRequest = { vm.closeAiInitDialog() }) {
            @Suppress("UNCHECKED_CAST")
            (ComposableContent(vm, navController, 1) as @Composable () -> Unit)()
        }
    }
    // The explanation step before the runtime permission request; dismissing or cancelling it only
    // closes it.
    if (showPermissionDialog.value) {
        AlertDialog(
            onDismissRequest = { showPermissionDialog.value = false },
            title = { Text("添加图片") },
            text = { Text("需要访问相册，才能选择图片发给 AI（最多 3 张）。") },
            confirmButton = {
                TextButton(onClick = UiActionLambda(imagePermission, launcher, showPermissionDialog, requestedThisRound, 3)) { Text("允许") }
            },
            dismissButton = { TextButton(onClick = { showPermissionDialog.value = false }) { Text("取消") } },
        )
    }
    // Shown even to a guest: the dialog itself turns a guest's confirm into an error message.
    if (uiState.value.showApiConfigDialog) {
        ApiConfigDialog(navController, vm, uiState.value.apiConfigError)
    }
    // Clearing runs only from this dialog's confirm button.
    if (showClearDialog.value) {
        AlertDialog(
            onDismissRequest = { showClearDialog.value = false },
            title = { Text("清空对话") },
            text = { Text("确定清空当前的全部对话吗？") },
            confirmButton = { ComposeLambda(0, vm, showClearDialog)() },
            dismissButton = { TextButton(onClick = { showClearDialog.value = false }) { Text("取消") } },
        )
    }
}

/** The permission that lets the picker read the user's images. */
private val IMAGE_PERMISSION =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

/** What a guest sees instead of the chat. */
@Composable
private fun GuestPrompt(navController: NavHostController) {
    // fillMaxSize with centered arrangement puts the prompt in the middle of the space under the
    // bar.
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("登录后即可与 AI 助手对话", color = Color(0xFF666666), fontSize = 15.sp)
        Spacer(Modifier.height(16.dp))
        @Suppress("UNCHECKED_CAST")
        Button(onClick = { navController.navigateToLogin() }, content = PageSlotLambda(3) as @Composable androidx.compose.foundation.layout.RowScope.() -> Unit)
    }
}

/**
 * Using one's own API means binding one's own model: this dialog leads to the bind page. A guest
 * cannot bind, so the dialog says so instead.
 */
@Composable
private fun ApiConfigDialog(navController: NavHostController, vm: ChatViewModel, error: String?) {
    // Dismissing and cancelling both clear the view model's flag, so the page stops composing the
    // dialog.
    AlertDialog(
        onDismissRequest = { vm.setShowApiConfigDialog(false) },
        title = { Text("使用自己的 API") },
        text = {
            Column {
                Text("绑定自己的 AI 模型（豆包、OpenAI 或 DeepSeek）后，对话将由你的模型回答。")
                if (error != null) {
                    Spacer(Modifier.height(8.dp))
                    Text(error, color = Color(0xFFE53935), fontSize = 13.sp)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (!vm.uiState.value.isLoggedIn) {
                    // A guest stays in the open dialog, which now shows this error.
                    vm.setApiConfigError("请先登录后再绑定")
                } else {
                    // Closed before navigating, so the dialog is gone when the user comes back.
                    vm.setShowApiConfigDialog(false)
                    navController.navigate("aiModelBind")
                }
            }) { Text("去绑定") }
        },
        dismissButton = { TextButton(onClick = { vm.setShowApiConfigDialog(false) }) { Text("取消") } },
    )
}

/**
 * The chat's input text as a MutableState for the input field: read from the view model (reading
 * [state] makes the field follow its changes), written into it.
 */
private class ChatInputState(private val state: State<ChatUiState>, private val vm: ChatViewModel) : MutableState<String> {
    /**
     * The getter reads state.value only so that Compose tracks a read and recomposes on change,
     * then returns the flow's own current input, which can be newer than the collected value.
     */
    override var value: String
        get() = state.value.let { vm._uiState.value.input }
        set(value) {
            // update retries until its copy lands, so a concurrent change to other fields of the
            // state is kept.
            vm._uiState.update { it.copy(input = value) }
        }

    /**
     * component1 and component2 let the state be destructured as val (text, setText) = input.
     */
    override fun component1(): String = value

    override fun component2(): (String) -> Unit = { value = it }
}
