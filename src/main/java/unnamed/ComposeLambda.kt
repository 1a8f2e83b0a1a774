/*
 * Draws one of several small composable UI pieces, chosen by an integer kind and fed by two
 * untyped slots whose meaning depends on that kind. Each branch of invoke casts first and second
 * to the view model, state or list it expects, reads current values from them, and passes events
 * to separate handler objects built with remember. Text fields take their text from state on every
 * recomposition and send edits through those handlers, so the shown text changes only once a
 * handler updates that state. The caller must pair each kind with arguments of the matching types,
 * in the order that branch reads them.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Composable content shared by several pages; [kind] selects which one is drawn. */
class ComposeLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) {

    /**
     * Fixes kind to 1 and swaps the arguments, so willClearOnBack goes into first and vmState into
     * second. That is the order the kind 1 branch reads them, so vmState must hold a String.
     */
    constructor(vmState : MutableState<*>,willClearOnBack: MutableState<*>) : this(1, willClearOnBack, vmState)


    /**
     * Called during composition like a composable lambda, and it keeps nothing between calls
     * except what remember stores.
     */
    @Composable
    operator fun invoke() {
        // Kinds 0 to 5 each have their own branch, and every other value, negative ones included,
        // falls through to the match list in else. A slot of the wrong class makes its cast throw
        // ClassCastException. Casts to a generic State or MutableState check only the outer type,
        // so a wrong value type fails later, when value is read.
        when (kind) {
            0 -> {
                val vm2 = first as ChatViewModel
                val showRenameDialog = second as MutableState<*>
                // The click handler is remembered with vm2 as its only key, so it is rebuilt when
                // the view model changes but keeps the showRenameDialog state it first captured.
                TextButton(
                    onClick = remember(vm2) { ClickLambda(0, vm2, showRenameDialog) },
                    colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFFF44336)),
                    content = ButtonStyles.buttonContent
                )
            }
            1 -> {
                // This is an unchecked cast, and the field below both shows and edits this state
                // as its text.
                val disambiguateHint = second as MutableState<String>
                val willClearOnBack = first as MutableState<*>

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Default.AutoAwesome,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color(0xFF666666)
                    )
                    Spacer(Modifier.width(12.dp))
                    // The change handler is remembered without keys, so it stays bound to the
                    // first disambiguateHint seen at this place in the composition. The decoration
                    // box, by contrast, is rebuilt from both states on every recomposition.
                    BasicTextField(
                        value = disambiguateHint.value,
                        onValueChange = remember { TextChangeHandler(disambiguateHint, 1) },
                        modifier = Modifier.weight(1f),
                        textStyle = MaterialTheme.typography.bodyMedium.copy(
                            color = Color(0xFF2C2C2C),
                            fontSize = 14.sp
                        ),
                        singleLine = true,
                        decorationBox =  DecorationLambda(disambiguateHint,willClearOnBack,0)
                    )
                }
            }
            2 -> {
                val vm = first as HelpFeedbackViewModel
                val state = second as State<HelpFeedbackUiState>
                // Reading state.value here subscribes this composition to the UI state, so typed
                // text appears only after the view model updates inputText.
                val value = state.value.inputText
                // This field spans several lines: it grows from 28dp up to 80dp and shows at most
                // 4 lines, and the same state object is handed to its decoration lambda.
                BasicTextField(
                    value = value,
                    onValueChange = remember(vm) { Callbacks(vm, 4) } as (String) -> Unit,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 14.dp,
                            vertical = 6.dp
                        )
                        .heightIn(min = 28.dp, max = 80.dp),
                    textStyle = MaterialTheme.typography.bodyMedium.copy(color = Color(0xFF333333), fontSize = 13.sp),
                    singleLine = false,
                    maxLines = 4,
                    cursorBrush = SolidColor(Color(0xFF1A1A1A)),
                    decorationBox = ComposeContentLambda(state, 1) as @Composable (@Composable () -> Unit) -> Unit
                )
            }
            3 -> {
                val vm = first as HelpFeedbackViewModel
                val sendLogClicked = second as MutableState<*>

                // The handler is keyed only on vm, so a different sendLogClicked state object is
                // not picked up until vm itself changes.
                TextButton(
                    onClick = remember(vm) { ClickLambda(4, vm, sendLogClicked) },
                    content = FeedbackButtons.buttonContent
                )
            }
            4 -> {
                val searchState = first as SearchViewModel
                // In this state the query may be null, and the branch handles that below.
                val state = second as State<SearchState>

                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Default.Search,
                        contentDescription = "搜索",
                        modifier = Modifier.size(18.dp),
                        tint = Color(0xFF333333)
                    )
                    Spacer(Modifier.width(8.dp))
                    // The elvis fallback shows a null query as an empty field.
                    BasicTextField(
                        value = state.value.query?:"",
                        onValueChange = remember(searchState) { SearchQueryChangeHandler(searchState, 0) } as (String) -> Unit,
                        modifier = Modifier.weight(1f),
                        textStyle = MaterialTheme.typography.bodyMedium.copy(
                            color = Color(0xFF333333),
                            fontSize = 14.sp
                        ),
                        singleLine = true,
                        decorationBox =  ComposeContentLambda(state, 8) as @Composable (@Composable () -> Unit) -> Unit
                    )
                    // The empty if branch means the clear button appears only when the query has a
                    // non-whitespace character. Null, "" and "  " hide it, while "a" shows it.
                    if(state.value.query.isNullOrBlank()){}else
                    {
                        Spacer(Modifier.width(4.dp))
                        // Keyed on searchState, so clearing always targets the current search view
                        // model.
                        IconButton(
                            onClick = remember(searchState) { QueryClearAction(searchState, 0) },
                            modifier = Modifier.size(24.dp),
                            content = SearchIcons.clear
                        )
                    }
                }
            }
            5 -> {
                val vm = first as ImageUploader
                val state = second as State<SubmitState>

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Default.Search,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.Gray
                    )
                    Spacer(Modifier.width(10.dp))
                    // Here searchText is used as a non-null String, unlike the nullable query of
                    // kind 4.
                    BasicTextField(
                        value = state.value.searchText,
                        onValueChange = remember(vm) { Callbacks(vm, 9)} as (String) -> Unit,
                        modifier = Modifier.weight(1f),
                        textStyle = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp),
                        singleLine = true,
                        decorationBox = ComposeContentLambda(state, 11) as @Composable (@Composable () -> Unit) -> Unit
                    )
                    // Same visibility rule as kind 4 but without a spacer: "  " hides the button
                    // and "x" shows it.
                    if(state.value.searchText.isBlank()){}else
                    {
                        IconButton(
                            onClick = remember(vm) { RegionSearchClearAction(vm, 0) },
                            modifier = Modifier.size(28.dp),
                            content = SubmitIcons.clear
                        )
                    }
                }
            }
            else -> {
                // The slots are reversed compared with kind 5: the list is first and the uploader
                // second.
                val items = first as List<MatchItem>
                val vm = second as ImageUploader

                // An empty list shows a fixed gray hint text in place of the column.
                if (items.isEmpty()) {
                    Text(
                        text = "暂无匹配，请尝试其他关键词",
                        modifier = Modifier.padding(16.dp),
                        color = Color.Gray,
                        fontSize = 14.sp
                    )
                } else {
                    // For example, with 20 matches the first 12 in list order become rows, and
                    // with 3 matches all 3 do. Each row joins province, city and district with
                    // single spaces.
                    Column(
                        modifier = Modifier.padding(vertical = 4.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // At most 12 matches are listed
                        items.take(12).forEach { item ->
                            val full = listOf(item.province, item.city, item.district).joinToString(" ")
                            // clickable comes before padding, so the padded area is part of the
                            // touch target. The handler is keyed on both vm and item, so a row's
                            // handler is rebuilt when the item at that position changes.
                            Text(
                                text = full,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(
                                        onClick = remember(vm, item) { ClickLambda( 12 ,vm, item) }
                                    )
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                color = Color(0xFF333333),
                                fontSize = 15.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
