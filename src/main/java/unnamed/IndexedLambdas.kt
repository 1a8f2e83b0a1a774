/*
 * Turns numbered IndexedComposableLambda bodies into composable lambda values that pages can pass
 * around, and groups them per page in objects so each value is made once, on first use of its
 * object.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/** IndexedComposableLambda's pieces as composable lambdas, built once (the pages' singletons). */
@Suppress("UNCHECKED_CAST")
internal fun indexedLambda(key: Int, index: Int): @Composable () -> Unit =
    composableLambdaInstance(key, false, IndexedComposableLambda(index)) as @Composable () -> Unit

object FavoritesPageLambdas {
    /** The favorites page's title: "我的收藏" over a caption. */
    val title: @Composable () -> Unit = indexedLambda(-1350829414, 0)
}

object FavoriteItemLambdas {
    /** The favorite item's button icon: the red Delete icon (取消收藏). */
    val favoriteIconContent: @Composable () -> Unit = indexedLambda(1207536785, 2)
}

object ForgotPasswordPageLambdas {
    /** The forgot-password page's title, "忘记密码" (ComposableSingletons' lambda 3). */
    @Suppress("UNCHECKED_CAST")
    val title: @Composable () -> Unit get() = ComposableSingletons.COMPOSABLE_LAMBDA_3 as @Composable () -> Unit
}
