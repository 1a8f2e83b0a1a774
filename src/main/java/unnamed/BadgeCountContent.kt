package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/** The unread badge's text (ContentLambda2 kind 1): the count, "99+" above 99. */
@Suppress("UNCHECKED_CAST")
fun BadgeCountContent(count: Int, kind: Int): @Composable () -> Unit =
    composableLambdaInstance(-1893442017, true, ContentLambda2(kind, count)) as @Composable () -> Unit
