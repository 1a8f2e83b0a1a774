package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The home page's tab chip labels and icons (附近 / 新发现 / 高评分): IndexedComposableLambda 19-24. */
object HomeSingletons {
    val tab0Label: @Composable () -> Unit = { IndexedComposableLambda(19).invoke(currentComposer, 0) }
    val tab0Icon: @Composable () -> Unit = { IndexedComposableLambda(20).invoke(currentComposer, 0) }
    val tab1Label: @Composable () -> Unit = { IndexedComposableLambda(21).invoke(currentComposer, 0) }
    val tab1Icon: @Composable () -> Unit = { IndexedComposableLambda(22).invoke(currentComposer, 0) }
    val tab2Label: @Composable () -> Unit = { IndexedComposableLambda(23).invoke(currentComposer, 0) }
    val tab2Icon: @Composable () -> Unit = { IndexedComposableLambda(24).invoke(currentComposer, 0) }
}
