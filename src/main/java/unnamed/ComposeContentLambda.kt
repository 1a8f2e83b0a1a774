/*
 * Draws one of twelve small Compose content blocks, picked by caseIndex; each block reads its UI
 * state from the shared State holder and casts the untyped scope argument to the receiver or field
 * its caller supplies. invoke receives the scope and a Composer as untyped values, wraps Content
 * in a composable lambda and calls that lambda with the Composer, so an instance can be passed
 * wherever a three-argument content function is expected. Each branch casts state.value to its own
 * state type during composition. Pairing a caseIndex with the wrong state or scope type fails with
 * ClassCastException.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Composable content blocks of several pages; [caseIndex] selects the block that [invoke] renders. */
class ComposeContentLambda(val state: State<Any?>, val caseIndex: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * The composer argument must be a Composer, or the cast throws ClassCastException. The changed
     * argument is never read: the lambda gets 0 for its flags parameter, and the result is Unit
     * whichever block was drawn.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val composer = composer as Composer
        // Wrapping Content in a composable lambda gives a value with the composable calling shape,
        // which is then invoked with the Composer received above.
        val content: @Composable () -> Unit = { Content(scope) }
        // Composable lambdas are compiled to (Composer, Int) -> Unit
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
        return Unit
    }

    /**
     * Each branch reads state.value once into uiState, so every property a block shows comes from
     * the same state object.
     */
    @Composable
    private fun Content(scope: Any?) {
        // Cases 0 through 10 match exactly, and any other value, negative ones included, falls to
        // the else branch; for example, both 11 and -1 draw the SubmitState search placeholder.
        when (caseIndex) {
            0 -> {
                // isBound alone selects the icon, its tint and both lines of text, so all four
                // switch together when the binding flag changes.
                val uiState = state.value as ChatSettingsUiState
                // scope must be a ColumnScope here, or the cast throws before anything is drawn.
                with(scope as ColumnScope) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = if (uiState.isBound) Icons.Default.CheckCircle else Icons.Default.Info,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = if (uiState.isBound) Color(0xFF4CAF50) else Color(0xFFFF9800),
                        )
                        Column {
                            Text(
                                text = if (uiState.isBound) "\u5df2\u7ed1\u5b9a AI \u6a21\u578b" else "\u672a\u7ed1\u5b9a AI \u6a21\u578b",
                                color = if (uiState.isBound) Color(0xFF2E7D32) else Color(0xFFE65100),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                            )
                            Text(
                                text = if (uiState.isBound) "\u53ef\u4ee5\u4f7f\u7528\u81ea\u5b9a\u4e49 AI \u6a21\u578b\u8fdb\u884c\u804a\u5929" else "\u7ed1\u5b9a\u540e\u53ef\u4f7f\u7528\u81ea\u5df1\u7684 AI \u6a21\u578b",
                                color = Color(0xFF666666),
                                fontSize = 13.sp,
                            )
                        }
                    }
                }
            }
            1 -> {
                val uiState = state.value as HelpFeedbackUiState
                // Here scope is not a layout scope but the text field composable handed to this
                // lambda; calling it is what draws the editable text.
                val innerTextField = scope as @Composable () -> Unit
                // Box stacks children in the order they are emitted, so the placeholder is laid
                // down first and the field goes over it, both aligned to the top start corner.
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    // isBlank keeps the placeholder showing for input made only of spaces, and it
                    // disappears at the first non-whitespace character.
                    if (uiState.inputText.isBlank()) {
                        Text(
                            text = "\u76f4\u63a5\u8f93\u5165\u6d88\u606f\u4e0e\u5ba2\u670d\u5bf9\u8bdd...",
                            color = Color(0xFF9E9E9E),
                            fontSize = 13.sp,
                        )
                    }
                    innerTextField()
                }
            }
            2 -> {
                val uiState = state.value as HelpFeedbackUiState
                with(scope as RowScope) {
                    // While isLoading is true, a 16dp spinner takes the place of the label, so the
                    // row shows one or the other and never both.
                    if (uiState.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = Color(0xFF757575),
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Text(
                            text = "\u6362\u4e00\u6279",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
            3 -> {
                val uiState = state.value as HomeUiState
                with(scope as LazyGridItemScope) {
                    EmptySectionHint(
                        message = when {
                            // A null nearbyItems and a present but empty one get different titles.
                            uiState.nearbyItems == null -> "\u8bf7\u6388\u6743\u5b9a\u4f4d\u4ee5\u67e5\u770b\u9644\u8fd1\u4fe1\u606f"
                            else -> "\u6682\u65e0\u9644\u8fd1\u4fe1\u606f"
                        },
                    )
                }
            }
            4 -> {
                val uiState = state.value as HomeUiState
                with(scope as ColumnScope) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = "\u52a0\u8f7d\u5931\u8d25", color = Color(0xFFB00020), fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(4.dp))
                        // A null errorMessage becomes an empty second line, while the title above
                        // it still shows.
                        Text(text = uiState.errorMessage ?: "", color = Color(0xFFB00020), fontSize = 12.sp)
                    }
                }
            }
            5 -> {
                val uiState = state.value as HomeUiState
                with(scope as LazyGridItemScope) {
                    if (uiState.isLoading) {
                        // The fixed 200dp height reserves room for the spinner and its caption,
                        // centred across the full width.
                        Box(modifier = Modifier.fillMaxWidth().height(200.dp), contentAlignment = Alignment.Center) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                CircularProgressIndicator(color = Color(0xFF2C2C2C))
                                Spacer(Modifier.height(8.dp))
                                Text("\u52a0\u8f7d\u4e2d...", color = ColorPalette.muted)
                            }
                        }
                    } else {
                        // The error card appears only when an errorMessage exists and all three
                        // item lists are empty. For example, with errorMessage set and one entry
                        // in allItems, hasError is false and this item draws nothing, so content
                        // that already loaded stays visible.
                        val hasError = uiState.errorMessage != null &&
                            uiState.allItems.isEmpty() && uiState.latestItems.isEmpty() &&
                            uiState.topRatedItems.isEmpty()
                        // When this item is neither loading nor in error, the branch emits nothing
                        // at all.
                        if (hasError) {
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                colors = CardDefaults.cardColors(containerColor = Color(0xFFFFEBEE)),
                            ) {
                                Column(modifier = Modifier.padding(16.dp)) {
                                    Text(
                                        "\u52a0\u8f7d\u5931\u8d25",
                                        color = Color(0xFFB00020),
                                        fontWeight = FontWeight.Bold,
                                    )
                                    Spacer(Modifier.height(4.dp))
                                    Text(
                                        uiState.errorMessage ?: "",
                                        color = Color(0xFFB00020),
                                        fontSize = 12.sp,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            6 -> {
                val uiState = state.value as SearchState
                with(scope as LazyItemScope) {
                    // selectedProvince must be non-null whenever this item is emitted; otherwise !! throws
                    // NullPointerException.
                    Text(
                        text = "${uiState.selectedProvince!!.name} - \u9009\u62e9\u57ce\u5e02",
                        color = Color(0xFF2C2C2C),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                    )
                }
            }
            7 -> {
                val uiState = state.value as SearchState
                with(scope as LazyItemScope) {
                    // listTitle has the same non-null precondition as selectedProvince in case 6,
                    // and a null title throws NullPointerException here.
                    Text(
                        text = "${uiState.listTitle!!} - \u4fe1\u606f\u5217\u8868",
                        color = Color(0xFF2C2C2C),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                    )
                }
            }
            8 -> {
                val uiState = state.value as SearchState
                val innerTextField = scope as @Composable () -> Unit
                // A null query counts as empty, so the placeholder shows. A non-null query
                // shows it only when blank.
                var placeholderVisible = true
                if (uiState.query != null) {
                    placeholderVisible = uiState.query.isBlank()
                }
                if (placeholderVisible) {
                    Text(
                        text = "\u641c\u7d22\u7701\u4efd\u3001\u57ce\u5e02\u3001\u5173\u952e\u8bcd\u2026",
                        color = Color(0xFF666666).copy(alpha = 0.65f),
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // innerTextField is emitted after the placeholder with no Box around the two, so
                // their placement relative to each other depends on the layout that calls this
                // lambda.
                innerTextField()
            }
            9 -> {
                val uiState = state.value as SearchState
                with(scope as LazyItemScope) {
                    // When isLoading is false this item emits nothing, and that includes the 4dp
                    // Spacer, which only follows the loading column.
                    if (uiState.isLoading) {
                        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                            CircularProgressIndicator(
                                modifier = Modifier.padding(4.dp).size(24.dp),
                                color = Color(0xFF3D3D3D),
                            )
                            Text(
                                "\u6b63\u5728\u52a0\u8f7d\u6570\u636e...",
                                color = ColorPalette.muted,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        Spacer(Modifier.height(4.dp))
                    }
                }
            }
            10 -> {
                val uiState = state.value as SubmitState
                with(scope as RowScope) {
                    // isSubmitting replaces the label with a 24dp spinner, so the row shows one or
                    // the other and never both.
                    if (uiState.isSubmitting) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Text(
                            text = "\u63d0\u4ea4\u6295\u7a3f",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
            else -> {
                // Every caseIndex outside 0 to 10 reaches this branch, which expects a SubmitState
                // carrying searchText and a scope that is the inner text field composable.
                val uiState = state.value as SubmitState
                val innerTextField = scope as @Composable () -> Unit
                // The placeholder shows while searchText is blank, including whitespace-only
                // input.
                if (uiState.searchText.isBlank()) {
                    Text(
                        text = "\u641c\u7d22\u7701\u4efd\u3001\u57ce\u5e02\u3001\u533a\u53bf",
                        color = Color.Gray.copy(alpha = 0.8f),
                        fontSize = 15.sp,
                    )
                }
                // The field is emitted last and nothing wraps the two here, so where it sits
                // relative to the placeholder follows the caller's layout.
                innerTextField()
            }
        }
    }
}
