/*
 * Shows the about screen: it collects checkUpdate once when first composed and turns each non-null
 * message into remembered state for either a snackbar or a dialog. A message containing "普通更新"
 * gives a short snackbar with fixed text. One containing "强制更新" opens a dialog. Any other message
 * is shown as-is in a long snackbar. Every emission, null included, is also kept as the latest raw
 * message and passed to AboutCards along with a callback that clears it. AboutSection draws one
 * full-width white card with a title above a gray subtitle.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

/**
 * 关于页面。
 *
 * 把检查更新产出的“提示文本”展示成 Snackbar 或弹窗，并展示关于信息卡片。
 */
@Composable
fun AboutPage(
    navController: NavHostController
) {
    // Holds the text of a pending snackbar; it is reset to null once the snackbar finishes, so a
    // later message can show again.
    var showSnackBar by remember { mutableStateOf<String?>(null) }
    // true selects SnackbarDuration.Long and false selects Short.
    var snackBarDuration by remember { mutableStateOf(true) }
    var showDialogMessage by remember { mutableStateOf<String?>(null) }
    var showCheckUpdateMessage by remember { mutableStateOf<String?>(null) }

    // 启动后检查更新：将输出的提示文本转换为 Snackbar / Dialog
    LaunchedEffect(Unit) {
        // The branches are checked in order, so a message containing both phrases counts as a
        // normal update; a null emission only clears the raw message and leaves the snackbar and
        // dialog state unchanged.
        checkUpdate().collect { message ->
            showCheckUpdateMessage = message
            if (message != null) {
                if (message.contains("普通更新")) {
                    snackBarDuration = false
                    showSnackBar = "发现普通更新"
                } else if (message.contains("强制更新")) {
                    snackBarDuration = true
                    showDialogMessage = "发现强制更新"
                } else {
                    snackBarDuration = true
                    showSnackBar = message
                }
            }
        }
    }

    val snackBarHostState = remember { SnackbarHostState() }
    Scaffold(
        topBar = { AboutTopBar() },
        snackbarHost = { SnackbarHost(snackBarHostState) }
    ) { innerPadding ->
        if (showSnackBar != null) {
            // The key never changes, so this effect runs once each time the block enters
            // composition and is cancelled if showSnackBar turns null first; showSnackbar suspends
            // until the snackbar is dismissed or times out.
            LaunchedEffect(snackBarHostState) {
                snackBarHostState.showSnackbar(
                    message = "📢 $showSnackBar",
                    duration = if (snackBarDuration) SnackbarDuration.Long else SnackbarDuration.Short
                )
                showSnackBar = null
            }
        }
        if (showDialogMessage != null) {
            // The confirm button, back and an outside tap all clear showDialogMessage, which closes
            // the dialog.
            AlertDialog(
                onDismissRequest = { showDialogMessage = null },
                title = { UpdateDialogTitle() },
                text = { Text("🚨 $showDialogMessage") },
                confirmButton = {
                    TextButton(onClick = { showDialogMessage = null }) {
                        Text("确定")
                    }
                }
            )
        }
        // The callback clears only the raw message, so the cards can drop it without affecting a
        // pending snackbar or open dialog.
        AboutCards(innerPadding, showCheckUpdateMessage, updateTextValue = {
            showCheckUpdateMessage = null
        })
    }
}

/**
 * 关于页面卡片（可复用）。
 */
@Composable
fun AboutSection(
    title: String,
    subtitle: String
) {
    Card(
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(title, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                Spacer(modifier = Modifier.height(4.dp))
                Text(subtitle, color = Color.Gray, fontSize = 14.sp)
            }
        }
    }
}
