/*
 * Holds six composable lambdas for the home page's three tab chips, a label and an icon per tab,
 * each built once by indexedLambda when the object is first used and then reused on every
 * recomposition.
 */
package unnamed

import androidx.compose.runtime.Composable

/** The home page's tab chip labels and icons (附近 / 新发现 / 高评分): IndexedComposableLambda 19-24. */
object HomeSingletons {
    val tab0Label: @Composable () -> Unit = indexedLambda(1630412019, 19)
    val tab0Icon: @Composable () -> Unit = indexedLambda(-1181924044, 20)
    val tab1Label: @Composable () -> Unit = indexedLambda(-1760433324, 21)
    val tab1Icon: @Composable () -> Unit = indexedLambda(1412936245, 22)
    val tab2Label: @Composable () -> Unit = indexedLambda(-2018195563, 23)
    val tab2Icon: @Composable () -> Unit = indexedLambda(1155174006, 24)
}
