/*
 * Builds the personal-info screen from plain MutableStates that are handed to helper objects,
 * which read and write them. UserProfileLoader fills them once on entry, PasswordChangeContent in
 * the top bar toggles editing and saves, and PageContentLambda in the bottom sheet starts the
 * photo launchers. A chosen avatar Uri waits in pickedAvatar until a save uploads it. Camera
 * capture goes through a permission request whose callback starts the camera again when
 * pendingCamera is set.
 */
package unnamed

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/**
 * The personal-info page (route "personal_info"): the avatar header, nickname, account and phone.
 * The fields are filled by UserProfileLoader (a guest is sent to login); the top bar's edit button
 * unlocks them and its check button saves through ProfileSaveAction (a newly picked avatar is
 * uploaded first). Tapping the avatar opens the 拍照 / 从相册选择 / 取消 sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PersonalInfoPage(navController: NavHostController) {
    val context = LocalContext.current
    val userRepository: UserRepository = viewModel()
    // The header and its login check re-read this each time the login flow emits.
    val loginState = userRepository.loginState.collectAsState()
    // The fields are typed Any? because the helper classes take MutableState<Any?>; the page casts
    // them back to String or Boolean when it reads them.
    val nickName = remember { mutableStateOf<Any?>("") }
    val username = remember { mutableStateOf<Any?>("") }
    val avatarUrl = remember { mutableStateOf<Any?>(null) }
    val phone = remember { mutableStateOf<Any?>("") }
    val editing = remember { mutableStateOf<Any?>(false) }
    val saving = remember { mutableStateOf<Any?>(false) }
    val error = remember { mutableStateOf<Any?>(null) }
    val savedNotice = remember { mutableStateOf<Any?>(false) }
    // pickedAvatar holds a chosen image that is not yet uploaded; captureUri is the file the
    // camera writes into before success is reported.
    val pickedAvatar = remember { mutableStateOf<Uri?>(null) }
    val captureUri = remember { mutableStateOf<Uri?>(null) }
    val sheetVisible = remember { mutableStateOf(false) }
    // pendingCamera remembers a camera tap made before the permission was granted; picking is true
    // while the gallery picker is open.
    val pendingCamera = remember { mutableStateOf(false) }
    val picking = remember { mutableStateOf(false) }

    // Keyed on Unit, so the profile loads once per entry into composition, not on each
    // recomposition; the cast adapts the loader's function type to LaunchedEffect's block.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = UserProfileLoader(navController, context, loginState, nickName, username, avatarUrl, phone, null)
        as suspend CoroutineScope.() -> Unit)

    // TakePicture reports only success, and the image itself sits at captureUri, so it is copied
    // into pickedAvatar only when taken is true.
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) pickedAvatar.value = captureUri.value
    }
    // A cancelled picker returns null, which clears picking but keeps any earlier choice.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        picking.value = false
        if (uri != null) pickedAvatar.value = uri
    }
    // Each PhotoLauncher is rebuilt only when its result launcher instance changes.
    val cameraLauncher = remember(takePicture) { PhotoLauncher.camera(takePicture) }
    val galleryLauncher = remember(pickImage) { PhotoLauncher.gallery(pickImage) }
    val askCamera = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        // Once granted, the photo the user asked for is taken right away.
        if (granted && pendingCamera.value) {
            // A fresh PhotoRequest with no permission launcher is enough here, because launch now
            // finds CAMERA granted.
            cameraLauncher.launch(context, captureUri, PhotoRequest(), sheetVisible, pendingCamera)
        } else {
            // A denial, or a grant with no camera tap pending, drops the pending request.
            pendingCamera.value = false
        }
    }
    // The sheet's camera button needs the permission launcher so that launch can ask for CAMERA;
    // the gallery request carries only the image-only media filter.
    val cameraRequest = remember(askCamera) { PhotoRequest(askCamera) }
    val galleryRequest = remember { PhotoRequest() }

    // Read once per composition, so both InfoFields switch together when editing flips.
    val isEditing = editing.value == true
    Scaffold(
        topBar = {
            TopAppBar(
                title = { ComposableLambda2(10)() },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                    }
                },
                actions = {
                    PasswordChangeContent(userRepository, context, editing, nickName, phone, avatarUrl, saving, error, savedNotice, pickedAvatar)
                        .invoke(this, currentComposer, 0)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color(0xFF2D2D2D),
                    navigationIconContentColor = Color.White,
                    actionIconContentColor = Color.White,
                ),
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(Color(0xFFF5F5F5))
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card(colors = CardDefaults.cardColors(containerColor = Color.White)) {
                val user = loginState.value.userInfo
                // The tap unlocks editing and opens the source sheet, so a new avatar goes through
                // the check button. The avatar shown comes from page state rather than from user,
                // so a path stored by the save appears here.
                ProfileHeaderCardContent(
                    loginState.value.isLoggedIn && user != null,
                    { editing.value = true; sheetVisible.value = true },
                    avatarUrl.value as String?,
                    user,
                ).invoke(this)
            }
            // The header does not show the picked image before saving; this line is the only sign
            // that one is waiting.
            if (pickedAvatar.value != null) {
                Text("已选择新头像，保存后生效", color = Color(0xFF666666))
            }
            InfoField(nickName, isEditing, KeyboardType.Text, { ComposableLambda2(15)() }, { ComposableLambda2(16)() })
            // The account is read-only even while editing, since its change handler ignores input.
            OutlinedTextField(
                value = username.value as String? ?: "",
                onValueChange = {},
                enabled = false,
                label = { Text("账号") },
                modifier = Modifier.fillMaxWidth(),
            )
            InfoField(phone, isEditing, KeyboardType.Phone, { ComposableLambda2(17)() }, { ComposableLambda2(18)() })
            (error.value as String?)?.let { Text(it, color = Color(0xFFD32F2F)) }
        }
    }

    // The sheet closes through its own dismissal or through PhotoLauncher.launch, which sets
    // sheetVisible to false first.
    if (sheetVisible.value) {
        ModalBottomSheet(onDismissRequest = { sheetVisible.value = false }) {
            PageContentLambda(cameraLauncher, context, cameraRequest, galleryLauncher, galleryRequest, captureUri, sheetVisible, pendingCamera, picking)
                .invoke(this)
        }
    }

    // The save action sets this on success; either dismissal path clears it.
    if (savedNotice.value == true) {
        AlertDialog(
            onDismissRequest = { savedNotice.value = false },
            icon = { ComposableLambda2(11)() },
            title = { ComposableLambda2(12)() },
            text = { ComposableLambda2(13)() },
            confirmButton = { TextButton(onClick = { savedNotice.value = false }) { Text("确定") } },
        )
    }
}

/** One editable line of the page; read-only until the edit button is pressed. */
@Composable
private fun InfoField(
    state: MutableState<Any?>,
    enabled: Boolean,
    keyboardType: KeyboardType,
    label: @Composable () -> Unit,
    icon: @Composable () -> Unit,
) {
    // A null value shows as empty text, and every keystroke writes straight back into the shared
    // state that the save reads.
    OutlinedTextField(
        value = state.value as String? ?: "",
        onValueChange = { state.value = it },
        enabled = enabled,
        label = label,
        leadingIcon = icon,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth(),
    )
}
