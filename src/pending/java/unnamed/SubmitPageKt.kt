package unnamed

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubmitPage(
    pageState: AboutPageState,
    uploader: ImageUploader = viewModel(factory = ViewModelFactory(LocalContext.current.applicationContext, 2))
) {
    val context = LocalContext.current
    val uiState by uploader.state.collectAsState()
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // Form state
    var text by remember {
        mutableStateOf("")
    }

    var selectedUri by remember {
        mutableStateOf<Uri?>(null)
    }

    var isSubmitting by remember {
        mutableStateOf(false)
    }

    var detail by remember {
        mutableStateOf("")
    }

    var text2 by remember {
        mutableStateOf("")
    }

    var err by remember {
        mutableStateOf("")
    }

    var validationError by remember {
        mutableStateOf("")
    }

    var contact by remember {
        mutableStateOf("")
    }

    var remark by remember {
        mutableStateOf("")
    }

    // Missing URLs become empty strings so that the filter below drops them.
    val firstImageUrl = uiState.firstImageUrl ?: ""

    val secondImageUrl = uiState.secondImageUrl ?: ""

    val thirdImageUrl = uiState.thirdImageUrl ?: ""

    // The upload runs in the composition's scope, so leaving the page cancels an upload still in
    // progress.
    val launcher = rememberLauncherForActivityResult(b4(0)) { uri ->
        coroutineScope.launch {
            uploader.upload(context, uri)
        }
    }

    Scaffold(topBar = { TopAppBar(title = { Text("提交") }) }) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(scrollState)
                .padding(16.dp)
        ) {
            OutlinedTextField(value = text, onValueChange = { text = it }, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = text2, onValueChange = { text2 = it }, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = detail, onValueChange = { detail = it }, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = contact, onValueChange = { contact = it }, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = remark, onValueChange = { remark = it }, modifier = Modifier.fillMaxWidth())
            // Lists only the URLs the uploader has filled in, always in first, second, third
            // order.
            listOf(firstImageUrl, secondImageUrl, thirdImageUrl)
                .filter { it.isNotEmpty() }
                .forEach { Text(it) }
            if (err.isNotEmpty()) {
                Text(err)
            }
            if (validationError.isNotEmpty()) {
                Text(validationError)
            }
            // Disabled while isSubmitting is true, so no new pick can start during a submit.
            Button(
                onClick = { launcher.launch("image/*") },
                enabled = !isSubmitting,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("选择图片")
            }
        }
    }
}
