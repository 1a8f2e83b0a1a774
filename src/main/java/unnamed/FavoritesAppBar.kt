/*
 * Supplies the favourites page's top bar as a shared composable taken from indexedLambda.
 */
package unnamed

import androidx.compose.runtime.Composable

/** The favourites page's top bar: IndexedComposableLambda 1 (the centred bar with 我的收藏). */
object FavoritesAppBar {
    val topBar: @Composable () -> Unit = indexedLambda(-1787386117, 1)
}
