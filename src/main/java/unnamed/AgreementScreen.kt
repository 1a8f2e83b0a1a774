/*
 * Draws the privacy agreement dialog and the page that shows one backend text: the user agreement,
 * the privacy policy or the usage notes. The page remembers four states, hands them to a
 * SuspendActionTask and runs that task as a LaunchedEffect. It then draws a spinner, an error or
 * the text, from whatever those states hold. The dialog's text and buttons come from
 * PrivacyAgreementLambda, which is fed the dialog's callbacks and the shared link colour.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.example.youzhinan.data.api.AboutSetting

/** The privacy agreement: the first-run dialog and the agreement page. */
object AgreementScreen {
    /**
     * One link blue is shared by both PrivacyAgreementLambda parts of the dialog.
     */
    private val linkColor = Color(0xFF1976D2)

    /**
     * The agreement dialog: its text links open the user agreement ([onViewDisclaimer]) and the
     * privacy policy ([onViewPrivacyPolicy]); 不同意 and a tap outside call [onDismiss].
     */
    @Composable
    fun AgreementDialog(
        onDismiss: () -> Unit,
        onAgree: () -> Unit,
        onViewPrivacyPolicy: () -> Unit,
        onViewDisclaimer: () -> Unit,
    ) {
        // The text part gets the two view callbacks and variant 1; the confirm part gets onDismiss
        // and onAgree with variant 0.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("个人信息保护指引", fontWeight = FontWeight.Bold) },
            text = { PrivacyAgreementLambda(onViewDisclaimer, onViewPrivacyPolicy, linkColor, 1).invoke(currentComposer, 0) },
            confirmButton = { PrivacyAgreementLambda(onDismiss, onAgree, linkColor, 0).invoke(currentComposer, 0) },
        )
    }

    /** The agreement page with the entry of the user agreement. */
    @Composable
    fun Content() {
        // A fresh rememberNavController backs this overload, so its back arrow acts on that new
        // controller, not the app's.
        Content(rememberNavController(), "agreement")
    }

    /**
     * The agreement page (route "agreement", argument type): loads the about settings and shows the
     * entry of the requested type ("agreement" by default, "privacy", "usage").
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun Content(navController: NavHostController, type: String) {
        val usageSetting = remember { mutableStateOf<AboutSetting?>(null) }
        val agreementSetting = remember { mutableStateOf<AboutSetting?>(null) }
        val loadError = remember { mutableStateOf<String?>(null) }
        // isLoading starts true, so the spinner shows until something sets it false.
        val isLoading = remember { mutableStateOf(true) }
        // The task is keyed on type, so a new one is built when the type changes; for "usage",
        // agreementType is left at the task's own value.
        val task = remember(type) {
            SuspendActionTask(usageSetting, agreementSetting, loadError, isLoading, 0).apply { if (type != "usage") agreementType = type }
        }
        // The task is the effect's block, and the type key restarts it after a type change. The
        // remembered states keep their values from the previous type until the task writes them.
        LaunchedEffect(type, task)
        // Usage text is held in its own state; the agreement and privacy types share the other
        // one.
        val setting = if (type == "usage") usageSetting.value else agreementSetting.value
        // A loaded title wins; otherwise the type picks it, and any type other than "usage" or
        // "privacy" falls back to "用户协议".
        val title = setting?.title ?: when (type) {
            "usage" -> "使用说明"
            "privacy" -> "隐私政策"
            else -> "用户协议"
        }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                        }
                    },
                )
            },
        ) { padding ->
            val error = loadError.value
            // Loading outranks an error, and an error outranks the text, so a set loadError shows
            // only once isLoading is false.
            when {
                isLoading.value -> Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                error != null -> Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(error, color = Color(0xFF999999))
                }
                else -> Column(
                    Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                ) {
                    Card(Modifier.fillMaxWidth()) { AgreementTitleContent(title, 0).invoke(this, currentComposer, 0) }
                    Spacer(Modifier.height(16.dp))
                    // A setting without content, or no setting at all, gives an empty body card.
                    Card(Modifier.fillMaxWidth()) { AgreementTitleContent(setting?.content ?: "", 1).invoke(this, currentComposer, 0) }
                }
            }
        }
    }

    /** The agreement's title, bold 20sp, over "最新版本", in a column padded 20dp. */
    @Composable
    fun TitleBlock(title: String) {
        Column(Modifier.padding(20.dp)) {
            Text(title, color = Color(0xFF1A1A1A), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Text("最新版本", color = Color(0xFF999999), fontSize = 12.sp)
        }
    }

    /** The agreement's text, 14sp on 24sp lines, padded 20dp. */
    @Composable
    fun BodyText(text: String) {
        Text(text, Modifier.padding(20.dp), color = Color(0xFF333333), fontSize = 14.sp, lineHeight = 24.sp)
    }
}
