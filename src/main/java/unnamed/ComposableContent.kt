/*
 * Builds an AI-assistant welcome card in Jetpack Compose as a two-argument function object that
 * the Compose runtime calls with a Composer and an Int of change flags. Any kind other than 0
 * draws the outer card: a rounded white Surface with a shadow, whose content is a kind 0 instance
 * wrapped through rememberComposableLambda. Kind 0 draws the body, made of an icon badge, a title,
 * a subtitle and two full-width option surfaces. Clicking an option calls into the shared
 * ChatViewModel. Both branches skip drawing when the flags and the composer allow it, and they
 * open and close a trace section only while tracing runs. navController is passed on to the inner
 * instance and is not otherwise read here.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

/**
 * Here kind picks which block is drawn. Kind 0 draws the welcome card body. Any other kind draws
 * the outer card that wraps a kind 0 instance. Both branches share the same chatState and
 * navController.
 */
class ComposableContent(
    val chatState: ChatViewModel,
    val navController: NavHostController,
    val kind: Int,
) : (Any?, Any?) -> Any {

    /**
     * The first argument must be a Composer and the second an Int, or the casts throw
     * ClassCastException. The result is Unit whichever branch runs.
     */
    override fun invoke(first: Any?, second: Any?): Any {
        val chatState = this.chatState
        val navController = this.navController
        // Only 0 selects the body. Every other value, negative ones included, falls through to the
        // outer card, so kind 5 draws the same card as kind 1.
        when (kind) {
            0 -> {
                val composer = first as Composer
                val intValue = second as Int
                run {
                    // Skip recomposition when nothing changed and the composer allows it
                    if ((intValue and 3) == 2 && composer.skipping) {
                        // skipToGroupEnd leaves the UI already emitted in place. For example,
                        // flags 2 with skipping true are skipped, while flags 3, or skipping
                        // false, draw again.
                        composer.skipToGroupEnd()
                    } else {
                        // The same isTraceInProgress check guards both traceEventStart and
                        // traceEventEnd, so a section is opened and closed only while tracing is
                        // on. This key matches the one the outer branch passes to
                        // rememberComposableLambda.
                        if (isTraceInProgress()) {
                            traceEventStart(
                                2010888128,
                                intValue,
                                -1,
                                "com.example.youzhinan.ui.pages.AIChatPage.<anonymous>.<anonymous> (AIChatPage.kt:111)",
                            )
                        }
                        (@Composable { Column(
                            modifier = Modifier.padding(24.dp),
                            // padding(24.dp) = all-around padding: start = 24, top = 24, end = 24, bottom = 24
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top,
                        ) {
                            // A 56 dp circle filled with a two-color linear gradient holds a
                            // centered 28 dp white icon. contentDescription is null, so
                            // accessibility services get no label for it.
                            Box(modifier = Modifier.size(56.dp).clip(CircleShape).background(Brush.linearGradient(listOf(Color(4286336511L), Color(4283657726L)))), contentAlignment = Alignment.Center) {
                                Icon(imageVector = Icons.Default.AutoAwesome, contentDescription = null, modifier = Modifier.size(28.dp), tint = Color.White)
                            }
                            // The spacers set the vertical gaps: 16 dp under the badge, 8 under
                            // the title, 24 before the options and 12 between them.
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(text = "欢迎使用 AI 助手", modifier = Modifier, color = Color(4279900718L), fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = null, textDecoration = null, textAlign = null, onTextLayout = null)
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(text = "请选择您想使用的 AI 来源", modifier = Modifier, color = Color(4287137928L), fontSize = 14.sp, fontWeight = null, fontFamily = null, textDecoration = null, textAlign = TextAlign.Center, onTextLayout = null)
                            Spacer(modifier = Modifier.height(24.dp))
                            // This option's border uses the same color as the first stop of the
                            // badge gradient. A click calls selectPreset(0) on the shared view
                            // model, and ButtonStyles.firstSourceOption supplies the inner
                            // content.
                            Surface(
                                modifier = Modifier.fillMaxWidth().clickable(onClick = {
                                    chatState.selectPreset(0)
                                }),
                                shape = RoundedCornerShape(14.dp),
                                color = Color(4294176511L),
                                border = BorderStroke(1.5.dp, Color(4286336511L)),
                                content = ButtonStyles.firstSourceOption,
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            // A click makes three view-model calls in order: it closes the init
                            // dialog, shows the API config dialog, then sets its error to null, so
                            // the config dialog opens without an earlier error. This surface has
                            // no border.
                            Surface(
                                modifier = Modifier.fillMaxWidth().clickable(onClick = {
                                    chatState.closeAiInitDialog()
                                    chatState.setShowApiConfigDialog(true)
                                    chatState.setApiConfigError(null)
                                }),
                                shape = RoundedCornerShape(14.dp),
                                color = Color(4294309365L),
                                content = ButtonStyles.secondSourceOption,
                            )
                        }
                        // This footer text sits outside the Column, so the Column's 24 dp padding
                        // and centering do not apply to it. The surrounding container lays it out
                        // with its own uneven padding and a 9 sp light font.
                        Text(text = "内容由 AI 生成", modifier = Modifier.padding(start = 12.0.dp, top = 4.0.dp, end = 0.0.dp, bottom = 6.0.dp), color = Color(4290624957L), fontSize = 9.sp, fontWeight = FontWeight.Light, fontFamily = null, textDecoration = null, textAlign = null, onTextLayout = null) } as (Composer, Int) -> Unit)(composer, intValue)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }
            }
            else -> {
                // The card is a Surface with 20 dp rounded corners, a 12 dp shadow, a white color,
                // no tonal elevation and no border. Its content is a kind 0 instance built from
                // the same chatState and navController and remembered under the body's trace key.
                val composer = first as Composer
                val intValue = second as Int
                run {
                    // Skip recomposition when nothing changed and the composer allows it
                    if ((intValue and 3) == 2 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            // This key differs from the body's, so the card and its body appear as
                            // separate trace sections.
                            traceEventStart(
                                -797976901,
                                intValue,
                                -1,
                                "com.example.youzhinan.ui.pages.AIChatPage.<anonymous> (AIChatPage.kt:106)",
                            )
                        }
                        // The card body is drawn by a kind 0 instance of this class
                        (@Composable { Surface(
                            modifier = Modifier,
                            shape = RoundedCornerShape(20.dp),
                            shadowElevation = 12.dp,
                            color = Color.White,
                            tonalElevation = 0.0.dp,
                            border = null,
                            content = rememberComposableLambda(2010888128, true, ComposableContent(chatState, navController, 0)) as @Composable () -> Unit,
                        ) } as (Composer, Int) -> Unit)(composer, intValue)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }
            }
        }
        // Unit is returned explicitly because the implemented function type declares Any as its
        // result.
        return Unit
    }
}
