package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** The privacy agreement: the first-run dialog. */
object AgreementScreen {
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
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("个人信息保护指引", fontWeight = FontWeight.Bold) },
            text = { PrivacyAgreementLambda(onViewDisclaimer, onViewPrivacyPolicy, linkColor, 1).invoke(currentComposer, 0) },
            confirmButton = { PrivacyAgreementLambda(onDismiss, onAgree, linkColor, 0).invoke(currentComposer, 0) },
        )
    }
}
