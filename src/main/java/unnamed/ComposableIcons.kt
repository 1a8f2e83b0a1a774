package unnamed

import androidx.compose.runtime.Composable

/** Icon-button contents of the submission rows. */
object ComposableIcons {
    /** The red delete icon ("删除") of a pending submission. */
    val iconButtonContent: @Composable () -> Unit = { ComposableLambda2(3)() }
}
