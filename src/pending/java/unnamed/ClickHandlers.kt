package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The favourites page's top bar (IndexedComposableLambda 1). */
object ClickHandlers {
    val topBar: @Composable () -> Unit = { IndexedComposableLambda(1).invoke(currentComposer, 0) }
}
