/*
 * Builds the change-password screen. It keeps the form fields, the code-sent flag and the error
 * and success messages in remembered MutableState holders. It passes them, together with the
 * repository, coroutine scope and focus manager, into PasswordChangeContent under a Scaffold with
 * a top bar. It also collects the repository's user state so that a successful operation returns
 * to the previous page after one second.
 */
package unnamed

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.navigation.NavController
import kotlinx.coroutines.delay

@Composable
fun ChangePasswordPage(navController: NavController, userRepository: UserRepository) {
    val context = LocalContext.current
    // 获取 UI 状态
    val uiState = userRepository.userState.collectAsState()
    
    // 操作成功后返回上一页
    LaunchedEffect(uiState.value.success) {
        // Only a true value navigates back; any other value of success leaves the user on this
        // page.
        if (uiState.value.success == true) {
            // The effect is keyed on success, so if success changes during this second the
            // coroutine is cancelled and popBackStack is not reached.
            delay(1000)
            navController.popBackStack()
        }
    }


    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    
    // 状态变量
    val newPassword = remember { mutableStateOf("") }
    val emailCode = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val codeSent = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val successMessage = remember { mutableStateOf<String?>(null) }

    
    // The MutableState holders themselves are passed down, so the content can both read and update
    // this page's form state.
    Scaffold(
        topBar = {
            ChangePasswordTopBar(navController)
        }
    ) { paddingValues ->
        PasswordChangeContent(
            paddingValues = paddingValues,
            focusManager = focusManager,
            userRepository = userRepository,
            scope = scope,
            navController = navController,
            errorMessage = errorMessage,
            successMessage = successMessage,
            newPassword = newPassword,
            codeSent = codeSent,
            emailCode = emailCode,
            confirmPassword = confirmPassword
        )
    }
}
