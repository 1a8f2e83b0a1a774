/*
 * Composes the submit form. Region choice, uploaded images, the agreement tick and the upload flag
 * come from the uploader's state flow. The five text fields, the submitting flag and the two error
 * lines are local remember state, lost when the composition is. Picking an image starts an upload
 * through the uploader. The submit button runs validate, then submit, whose callback either shows
 * a toast and pops the page or shows the error. Both buttons are disabled while the local
 * submitting flag is set.
 */
package unnamed

import android.net.Uri
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Surface
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch

/**
 * The unchecked cast applies to the submit button's content lambda. The default uploader is a view
 * model built by ViewModelFactory from the application context, so it outlives recomposition.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubmitPage(
    navController: NavHostController,
    uploader: ImageUploader = viewModel(factory = ViewModelFactory(LocalContext.current.applicationContext, 2))
) {
    val context = LocalContext.current
    // The State object is kept as well as its delegated value, because ComposeLambda and
    // ComposeContentLambda are handed the State, not a snapshot of it.
    val submitState = uploader.uiState.collectAsState()
    val uiState by submitState
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // Form state
    var text by remember {
        // text is the only field validate sees; text2, detail, contact and remark reach submit
        // unchecked.
        mutableStateOf("")
    }

    var selectedUri by remember {
        mutableStateOf<Uri?>(null)
    }

    var isSubmitting by remember {
        // Set only by the submit button and cleared in submit's callback; it is separate from the
        // uploader's own isSubmitting and isLoading.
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
        // Replaced on every press with validate's message, or with empty when validate returns
        // null, which is what lets submit go ahead.
        mutableStateOf("")
    }

    var contact by remember {
        mutableStateOf("")
    }

    var remark by remember {
        mutableStateOf("")
    }

    // Missing URLs become empty strings so that the filter below drops them.
    val firstImageUrl = uiState.selectedImages.getOrNull(0) ?: ""

    // getOrNull keeps a list shorter than three from throwing; any path after the third is never
    // read.
    val secondImageUrl = uiState.selectedImages.getOrNull(1) ?: ""

    val thirdImageUrl = uiState.selectedImages.getOrNull(2) ?: ""

    // The upload runs in the composition's scope, so leaving the page cancels an upload still in
    // progress.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        coroutineScope.launch {
            // uri is null when the user leaves the picker without choosing; it is passed to upload
            // unchanged.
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
            // Region: search, then pick a hit; the chosen levels are shown above the field.
            Text("所在地区 *", fontSize = 14.sp, color = Color.Gray)
            // listOfNotNull skips unset levels, so nothing shows until one is set; for example, a
            // province and a city with no district show as those two names joined by one space.
            val region = listOfNotNull(uiState.firstLevel, uiState.secondLevel, uiState.thirdLevel).joinToString(" ")
            if (region.isNotEmpty()) {
                Text("已选择：$region", modifier = Modifier.padding(vertical = 4.dp))
            }
            Surface(shape = RoundedCornerShape(8.dp), color = Color(0xFFF5F5F5), modifier = Modifier.fillMaxWidth()) {
                // ComposeLambda is built and invoked at once inside the surface, and it gets the
                // uploader and the State, not the current value.
                ComposeLambda(5, uploader, submitState)()
            }
            if (uiState.searchText.isNotBlank()) {
                // The hit list appears only while the search text has a non-blank character, and
                // it is rebuilt from matches on each recomposition.
                ComposeLambda(6, uiState.matches, uploader)()
            }
            Text("店铺名称 *", fontSize = 14.sp, color = Color.Gray)
            OutlinedTextField(value = text, onValueChange = { text = it }, modifier = Modifier.fillMaxWidth())
            Text("详细地址", fontSize = 14.sp, color = Color.Gray)
            OutlinedTextField(value = text2, onValueChange = { text2 = it }, modifier = Modifier.fillMaxWidth())
            Text("描述", fontSize = 14.sp, color = Color.Gray)
            OutlinedTextField(value = detail, onValueChange = { detail = it }, modifier = Modifier.fillMaxWidth())
            Text("联系方式", fontSize = 14.sp, color = Color.Gray)
            OutlinedTextField(value = contact, onValueChange = { contact = it }, modifier = Modifier.fillMaxWidth())
            Text("备注", fontSize = 14.sp, color = Color.Gray)
            OutlinedTextField(value = remark, onValueChange = { remark = it }, modifier = Modifier.fillMaxWidth())
            Text("图片（最多 3 张）", fontSize = 14.sp, color = Color.Gray)
            // Lists only the URLs the uploader has filled in, always in first, second, third
            // order.
            listOf(firstImageUrl, secondImageUrl, thirdImageUrl)
                .filter { it.isNotEmpty() }
                .forEach { NetworkImage(url = it, contentDescription = "已选图片", modifier = Modifier.size(96.dp).padding(vertical = 4.dp)) }
            // Reflects the uploader's loading flag only; it disables neither button.
            if (uiState.isLoading) {
                Text("图片上传中…", color = Color.Gray)
            }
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
            // A click anywhere on the row flips the tick from the current state value, while the
            // checkbox passes its own new value.
            Row(Modifier.clickable { uploader.setChecked(!uiState.isChecked) }, verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = uiState.isChecked, onCheckedChange = { uploader.setChecked(it) })
                Text("我确认以上信息真实有效", fontSize = 14.sp)
            }
            // The checks first; then the entry goes to the backend and the page closes on success.
            Button(
                onClick = {
                    validationError = uploader.validate(text) ?: ""
                    if (validationError.isEmpty()) {
                        // err is cleared before the request, so an old failure does not stay
                        // beside a new attempt.
                        err = ""
                        // Set before submit is called, so a second tap cannot start a second
                        // request while this one runs.
                        isSubmitting = true
                        // The callback clears the flag first, so both buttons come back on success
                        // and on failure alike; on success it shows the message as a toast and
                        // pops this page off the back stack.
                        uploader.submit(text, text2, detail, contact, remark) { success, message ->
                            isSubmitting = false
                            if (success) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                navController.popBackStack()
                            } else {
                                // On failure the page stays and the message shows in the err line
                                // above the buttons.
                                err = message
                            }
                        }
                    }
                },
                enabled = !isSubmitting,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                content = ComposeContentLambda(submitState, 10) as @Composable RowScope.() -> Unit
            )
        }
    }
}
