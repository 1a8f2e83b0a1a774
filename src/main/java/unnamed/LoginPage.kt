/*
 * Builds the password login page: input states live here, onLogin checks them and starts
 * authenticate with a login request, and PageContentLambda draws the form from the same states.
 * The remembered content holds references to the state objects, so it always reads their current
 * values.
 */
package unnamed

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.navigation.NavController
import com.example.youzhinan.data.api.LoginRequest
import com.example.youzhinan.data.api.RetrofitClient
import kotlinx.coroutines.launch

/**
 * The password login page (route "login"): account (phone, e-mail or username) and password.
 * Logging in needs the agreement ticked; success leaves the account pages.
 */
@Composable
fun LoginPage(navController: NavController) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // Inputs and the agreement tick use rememberSaveable so they survive configuration changes;
    // loading and error use plain remember and reset.
    val account = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val passwordVisible = rememberSaveable { mutableStateOf(false) }
    val agreed = rememberSaveable { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Keyed on the controller and focus manager; the states it captures are the same objects on
    // every composition.
    val content = remember(navController, focusManager) {
        val onLogin: () -> Unit = {
            if (!agreed.value) {
                errorMessage.value = "请先阅读并同意用户协议和隐私政策"
            } else if (!isLoading.value) {
                isLoading.value = true
                errorMessage.value = null
                // The scope is tied to this page, so leaving it cancels a login in flight.
                scope.launch {
                    authenticate(context, navController, errorMessage, isLoading) {
                        // The account is trimmed but the password is sent as typed.
                        RetrofitClient.apiService.login(LoginRequest(account.value.trim(), password.value))
                    }
                }
            }
        }
        PageContentLambda(
            focusManager, onLogin, LoginNavigator(navController), errorMessage, account, isLoading, password,
            passwordVisible, agreed,
        )
    }
    Scaffold(topBar = { ComposableLambda2(5)() }) { padding -> content(padding) }
}
