/*
 * Shows the form for binding an AI model: a provider card, an API key field, an optional model id
 * field, a result card and a bind button. The page keeps the form in remembered states. It passes
 * those same state objects to ComposeLambda3, FormValidationAction and TextChangeHandler, so any
 * of them that writes a state changes what the page draws next. Whatever sets success to true
 * makes the page pop itself off the back stack.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

/**
 * The bind page ("aiModelBind"): pick the provider, enter the API key and, optionally, the model
 * id, and bind them through the backend. A successful bind goes back to the page before.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AIModelBindPage(navController: NavHostController, viewModel: ChatViewModel?) {
    // A caller may pass null; the page then takes the ChatViewModel from the current
    // ViewModelStoreOwner, such as the navigation entry.
    val vm = viewModel ?: viewModel<ChatViewModel>()
    // These use plain remember, not rememberSaveable, so the form resets to provider "doubao" and
    // empty fields when the activity is recreated.
    val provider = remember { mutableStateOf("doubao") }
    val apiKey = remember { mutableStateOf("") }
    val modelId = remember { mutableStateOf("") }
    // A null message hides the result card; success picks that card's colours and variant, and
    // loading locks the button.
    val message = remember { mutableStateOf<String?>(null) }
    val success = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }

    // The effect is keyed on success, so it restarts on each change and pops the page only when
    // the new value is true; a change back to false does nothing.
    LaunchedEffect(success.value) {
        if (success.value) navController.popBackStack()
    }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F6FA))) {
        TopAppBar(
            title = { Text("绑定 AI 模型", fontSize = 18.sp) },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                }
            },
        )
        // verticalScroll comes before padding, so the 16dp inset scrolls with the content instead
        // of framing it.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            // The provider card's body is ComposeLambda3 variant 1 over the provider state; the
            // cast gives it the ColumnScope content type that Card expects.
            @Suppress("UNCHECKED_CAST")
            Card(
                colors = CardDefaults.cardColors(containerColor = Color.White),
                content = ComposeLambda3(provider, 1) as @Composable ColumnScope.() -> Unit,
            )
            Spacer(Modifier.height(16.dp))
            // The API key field's decoration is ComposeLambda3 variant 2 over the key state, while
            // the model id field below uses ModelIdHint.
            @Suppress("UNCHECKED_CAST")
            BindField("API Key", apiKey, ComposeLambda3(apiKey, 2) as @Composable (@Composable () -> Unit) -> Unit)
            Spacer(Modifier.height(12.dp))
            BindField("模型 ID（可选）", modelId, ModelIdHint(modelId))
            // The card uses variant 6 with primary colours when success is true, and variant 5
            // with error colours otherwise.
            message.value?.let {
                Spacer(Modifier.height(12.dp))
                @Suppress("UNCHECKED_CAST")
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = if (success.value) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.errorContainer,
                    ),
                    content = ComposeLambda3(message, if (success.value) 6 else 5) as @Composable ColumnScope.() -> Unit,
                )
            }
            Spacer(Modifier.height(20.dp))
            // FormValidationAction kind 0 gets the view model and every form state; the button
            // ignores taps while loading is true.
            @Suppress("UNCHECKED_CAST")
            Button(
                onClick = FormValidationAction(vm, apiKey, message, success, loading, provider, modelId, 0) as () -> Unit,
                enabled = !loading.value,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(24.dp),
            ) {
                Text(if (loading.value) "绑定中..." else "绑定")
            }
            Spacer(Modifier.height(16.dp))
            // The closing card's body is PageSlotLambda variant 6.
            @Suppress("UNCHECKED_CAST")
            Card(
                colors = CardDefaults.cardColors(containerColor = Color.White),
                content = PageSlotLambda(6) as @Composable ColumnScope.() -> Unit,
            )
        }
    }
}

/** A labelled single-line field; [decoration] is its decorationBox (hint and field). */
@Composable
private fun BindField(label: String, state: MutableState<String>, decoration: @Composable (@Composable () -> Unit) -> Unit) {
    Text(label, color = Color(0xFF2C2C2C), fontSize = 14.sp)
    Spacer(Modifier.height(6.dp))
    // background is applied before padding, so the white rounded box includes the 14dp inset
    // around the text.
    BasicTextField(
        value = state.value,
        onValueChange = TextChangeHandler(state, 1),
        modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(10.dp)).padding(14.dp),
        textStyle = TextStyle(color = Color(0xFF2C2C2C), fontSize = 14.sp),
        singleLine = true,
        decorationBox = decoration,
    )
}

/** The model id field's hint: the provider's default model is used when it is left empty. */
private fun ModelIdHint(state: MutableState<String>): @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
    if (state.value.isBlank()) {
        // The check uses isBlank, so a value of only spaces still shows the hint; innerTextField
        // is drawn in every case, after the hint.
        Text("留空则使用服务商默认模型", color = Color(0xFF999999), fontSize = 14.sp)
    }
    innerTextField()
}
