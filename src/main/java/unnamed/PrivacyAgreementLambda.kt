/*
 * Supplies the body of a privacy-agreement dialog as a plain two-argument function that the
 * Compose runtime can call with a composer and change flags. The kind value given at construction
 * picks the body: 0 builds the row of disagree and agree buttons, and any other value builds the
 * notice text with tappable link spans. Both bodies share the two callbacks and the link colour.
 * Each invoke builds the chosen composable lambda, then passes the composer and flags straight to
 * it.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * All four properties are read again on every invoke, so changing a callback or the colour needs a
 * new instance. The code never checks kind against a range, so kind 1 and kind -5 both take the
 * text branch.
 */
class PrivacyAgreementLambda(
    val onDisagree: () -> Unit,
    val onAgree: () -> Unit,
    val linkColor: Color,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // The casts throw ClassCastException unless the caller passes a Composer first and an Int
        // second.
        val composer = p1 as Composer
        val changed = p2 as Int
        // kind 0: the dialog's button row; otherwise: the agreement text with clickable links
        val content: @Composable () -> Unit = when (kind) {
            0 ->
                (@Composable {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Both buttons use weight(1f), so they split the row width left after the
                        // 1 dp divider equally. For example, a 361 dp row gives each button 180
                        // dp.
                        TextButton(
                            modifier = Modifier.weight(1f),
                            onClick = onDisagree,
                        ) {
                            Text("不同意")
                        }
                        // A 1 dp width and a 48 dp height make the divider draw as a thin vertical
                        // bar between the two buttons.
                        HorizontalDivider(
                            modifier = Modifier
                                .width(1.dp)
                                .height(48.dp),
                            color = Color(0xFFE0E0E0),
                        )
                        TextButton(
                            modifier = Modifier.weight(1f),
                            onClick = onAgree,
                        ) {
                            Text(
                                "同意",
                                color = linkColor,
                            )
                        }
                    }
                })

            else ->
                (@Composable {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each string annotation is pushed just before its styled link words and
                        // popped right after them. As a result, only taps on those words fall
                        // inside an annotation range.
                        val annotatedText =
                            buildAnnotatedString {
                                append("本个人信息保护指引将通过《")
                                pushStringAnnotation(tag = "agreement", annotation = "agreement")

                                withStyle(style = SpanStyle(color = linkColor)) {
                                    append("用户协议")
                                }
                                pop()
                                append("》与《")

                                pushStringAnnotation(tag = "privacy", annotation = "privacy")

                                withStyle(style = SpanStyle(color = linkColor)) {
                                    append("隐私政策")
                                }
                                pop()

                                append("》帮助你了解我们如何收集、处理个人信息。\n\n")
                                append("1. 我们可能会申请系统设备权限收集设备信息、日志信息，用于推送和安全")
                            }

                        ClickableText(
                            text = annotatedText,
                            style = TextStyle(
                                color = Color(0xFF333333),
                                fontSize = 15.sp,
                                lineHeight = 22.sp,
                            ),
                            onClick = remember(annotatedText, onDisagree, onAgree) {
                                {
                                    // remember is keyed on the text and both callbacks, so the
                                    // click handler is rebuilt only when one of them changes.
                                    // getStringAnnotations(it, it) looks up annotations at the
                                    // tapped character offset. A tap outside both links gives an
                                    // empty list, so firstOrNull returns null and no callback
                                    // runs.
                                    annotatedText
                                        .getStringAnnotations(it, it)
                                        .firstOrNull()
                                        ?.item
                                        ?.let { itemId ->
                                            when (itemId) {
                                                "agreement" -> {
                                                    onDisagree()
                                                }

                                                "privacy" -> {
                                                    onAgree()
                                                }
                                            }
                                        }
                                }
                            },
                        )
                    }
                })
        }
        // At runtime a composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
        // Unit is returned because the Any? signature still needs a value, and a composable call
        // produces nothing else.
        return Unit
    }
}
