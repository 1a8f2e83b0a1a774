/*
 * Holds the shared pieces of the login, register and password pages: the top bar, message cards,
 * code and account fields and the login request. A page keeps its own MutableState values and
 * passes them in; these helpers read them to draw and write them on input. authenticate writes the
 * error and loading states after a request. VerificationCodeRow drives its countdown through
 * CountdownTimer, which gets the same countdown state the button reads.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.youzhinan.data.api.LoginResponse
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The dark top bar of the account pages, with a back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AuthTopBar(title: String, navController: NavController) {
    // The bar has a dark container with a white title and arrow; the arrow pops one entry.
    CenterAlignedTopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = Color(0xFF2D2D2D),
            titleContentColor = Color.White,
            navigationIconContentColor = Color.White,
        ),
    )
}

/**
 * A message card shown while [message] is non-null: ComposeLambda3 [variant] draws its text (an
 * error variant on the error colours, a success variant on the primary ones).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MessageCard(message: MutableState<String?>, variant: Int, error: Boolean) {
    // The card is drawn only while the message is non-null, so clearing the state removes it.
    if (message.value != null) {
        Card(
            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
            colors = CardDefaults.cardColors(
                containerColor = if (error) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.primaryContainer,
            ),
            content = ComposeLambda3(message, variant) as @Composable ColumnScope.() -> Unit,
        )
    }
}

/** A button label drawn by ComposeLambda3 [variant] from the loading flag. */
@Suppress("UNCHECKED_CAST")
fun buttonLabel(loading: MutableState<Boolean>, variant: Int): @Composable RowScope.() -> Unit =
    ComposeLambda3(loading, variant) as @Composable RowScope.() -> Unit

/**
 * The code field with its "获取验证码" button; after a send the button counts down the 60 s until a
 * new code may be asked for.
 */
@Composable
fun VerificationCodeRow(
    code: MutableState<String>,
    countdown: MutableState<Int>,
    codeSent: Boolean,
    sending: Boolean,
    enabled: Boolean,
    onCodeChange: () -> Unit,
    onSend: () -> Unit,
    label: @Composable () -> Unit = { Text("验证码") },
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    // The effect is keyed on the countdown value, so each new value cancels the previous run and
    // starts CountdownTimer again over the same state.
    LaunchedEffect(countdown.value) { CountdownTimer(countdown) }
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The field writes the new text before calling onCodeChange, so the callback already sees
        // it in code.
        OutlinedTextField(
            value = code.value,
            onValueChange = {
                code.value = it
                onCodeChange()
            },
            modifier = Modifier.weight(1f),
            enabled = enabled,
            label = label,
            leadingIcon = leadingIcon,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        Spacer(Modifier.width(12.dp))
        // The button needs the form enabled, no send in flight and the countdown at zero or below.
        OutlinedButton(onClick = onSend, enabled = enabled && !sending && countdown.value <= 0) {
            Text(
                when {
                    sending -> "发送中..."
                    countdown.value > 0 -> "${countdown.value}秒后重发"
                    codeSent -> "重新发送"
                    else -> "获取验证码"
                }
            )
        }
    }
    // The row ends with its own 16dp gap, so callers place the next field right after it.
    Spacer(Modifier.height(16.dp))
}

/** The e-mail or phone field of the code forms (register, forgot password). */
@Composable
fun AccountField(account: MutableState<String>, email: Boolean, enabled: Boolean, onChange: () -> Unit) {
    // As in the code field, the state is written before onChange runs.
    OutlinedTextField(
        value = account.value,
        onValueChange = {
            account.value = it
            onChange()
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(if (email) "邮箱" else "手机号") },
        keyboardOptions = KeyboardOptions(keyboardType = if (email) KeyboardType.Email else KeyboardType.Phone),
        singleLine = true,
    )
}

/** "email" when the account looks like an e-mail address, else "phone". */
fun accountType(account: String): String = if (account.contains("@")) "email" else "phone"

/**
 * Runs a login request; success keeps the token and the user, marks the user logged in and leaves
 * the account pages, failure shows the backend's message. Loading ends either way.
 */
suspend fun authenticate(
    context: Context,
    navController: NavController,
    errorMessage: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    request: suspend () -> Response<LoginResponse>,
) {
    // The request runs inside the try, so a call that throws reaches the network message below.
    try {
        val response = request()
        val body = response.body()
        val data = body?.data
        // Success needs all four: a 2xx status, a body, a code of 0 or 200, and data. For example,
        // HTTP 200 with code 401 shows the body's message instead.
        if (response.isSuccessful && body != null && (body.code == 0 || body.code == 200) && data != null) {
            // onAuthenticated finishes before navigation starts, so its work is done before the
            // next page appears.
            onAuthenticated(context, data)
            // Navigation must run on the main thread, whichever thread the response resumed on.
            withContext(Dispatchers.Main) { navController.leaveAuthPages() }
        } else {
            // Retrofit gives no body on a non-2xx status, so in that case the message comes from
            // the error body, with "登录失败，请重试" when it has none.
            errorMessage.value = body?.message ?: response.parseErrorMessage("登录失败，请重试")
        }
    } catch (e: Exception) {
        // Only unreachable hosts, refused connections and timeouts get a specific text; any other
        // exception shows the fallback.
        errorMessage.value = e.toNetworkErrorMessage("登录失败，请检查网络后重试")
    } finally {
        // Being in finally, this also runs for throwables the catch does not take, such as errors
        // that are not Exceptions.
        isLoading.value = false
    }
}
