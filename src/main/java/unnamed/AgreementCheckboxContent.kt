/*
 * Renders a consent line: a checkbox followed by a sentence in which two bracketed titles are
 * tagged and drawn in the theme's primary colour. AgreementRow builds that sentence and passes it,
 * with the colours and callbacks, to the private AgreementCheckboxContent, which lays it out. Taps
 * on the sentence go to a LinkClickHandler built from the sentence, both callbacks and the current
 * checked state. While unchecked, a warning hint appears below the row.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Declared on ColumnScope, so it can only be called inside a Column, as AgreementRow does.
 */
@Composable
private fun ColumnScope.AgreementCheckboxContent(
    isChecked: Boolean,
    primaryColor: Color,
    onCheckedChange: (Boolean) -> Unit,
    onSurfaceVariantColor: Color,
    annotatedText: AnnotatedString,
    onUserAgreementCallback: () -> Unit,
    onPrivacyPolicyCallback: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The grey unchecked colour is fixed; only the checked colour follows the caller's
            // primary colour.
            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .size(20.dp),
                colors = CheckboxDefaults.colors(
                    checkedColor = primaryColor,
                    uncheckedColor = Color(0xFFBBBBBB)
                )
            )
            // Keyed on all five inputs, so the handler is rebuilt whenever any of them changes and
            // never keeps a stale isChecked or callback; ticking the box yields a new handler
            // holding true.
            @Suppress("DEPRECATION")
            val onClickHandler = remember(annotatedText, onUserAgreementCallback, onPrivacyPolicyCallback, onCheckedChange, isChecked) {
                LinkClickHandler(annotatedText, onCheckedChange, isChecked, onUserAgreementCallback, onPrivacyPolicyCallback)
            }
            // onClick receives the character offset of the tap; the style colour applies only
            // where no span sets one, so the titles keep the primary colour.
            ClickableText(
                text = annotatedText,
                modifier = Modifier.padding(start = 2.dp),
                style = androidx.compose.ui.text.TextStyle(
                    color = onSurfaceVariantColor,
                    fontSize = 12.sp
                ),
                onClick = onClickHandler
            )
        }

        // The hint and its 4dp gap exist only while unchecked, so the column shrinks once the box
        // is ticked.
        if (!isChecked) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "请勾选同意后再进行操作",
                color = Color(0xFFCC8844),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * The agreement tick of the login and register forms: "我已阅读并同意《用户协议》和《隐私政策》",
 * whose two titles open those pages while a tap elsewhere ticks the box.
 */
@Composable
fun AgreementRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onUserAgreement: () -> Unit,
    onPrivacy: () -> Unit,
) {
    val primaryColor = androidx.compose.material3.MaterialTheme.colorScheme.primary
    val text = remember(primaryColor) {
        androidx.compose.ui.text.buildAnnotatedString {
            append("我已阅读并同意")
            // Each title pushes an annotation and a style, then pops both; with seven characters
            // before it, "agreement" covers offsets 7 to 12, and "privacy" covers 14 to 19 after
            // the one-character joiner.
            pushStringAnnotation(tag = "agreement", annotation = "agreement")
            pushStyle(androidx.compose.ui.text.SpanStyle(color = primaryColor))
            append("《用户协议》")
            pop()
            pop()
            append("和")
            pushStringAnnotation(tag = "privacy", annotation = "privacy")
            pushStyle(androidx.compose.ui.text.SpanStyle(color = primaryColor))
            append("《隐私政策》")
            pop()
            pop()
        }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // Arguments are positional and must follow the parameter order, with the fixed grey taking
        // the onSurfaceVariantColor slot.
        AgreementCheckboxContent(
            checked, primaryColor, onCheckedChange, Color(0xFF666666), text, onUserAgreement, onPrivacy,
        )
    }
}
