/*
 * Holds the version page's top bar and the content lambdas for its scaffold and three cards. Each
 * is a single instance, created once with the object. Every content lambda passes its
 * PaddingValues or ColumnScope receiver, with two nulls, to a ComposableLambdaDispatcher built
 * with its own index.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/** The version page's fixed parts; the bodies are ComposableLambdaDispatcher's blocks 10 to 13. */
@OptIn(ExperimentalMaterial3Api::class)
object VersionInfoPageSingletons {
    /**
     * TopAppBar is experimental in Material 3, which is why the object opts in to
     * ExperimentalMaterial3Api.
     */
    val scaffoldTopBar: @Composable () -> Unit = {
        TopAppBar(title = { Text("版本信息") })
    }

    val scaffoldContent: @Composable (PaddingValues) -> Unit = { ComposableLambdaDispatcher(10)(it, null, null) }

    val versionCardContent: @Composable ColumnScope.() -> Unit = { ComposableLambdaDispatcher(11)(this, null, null) }

    val icpCardContent: @Composable ColumnScope.() -> Unit = { ComposableLambdaDispatcher(12)(this, null, null) }

    val policeCardContent: @Composable ColumnScope.() -> Unit = { ComposableLambdaDispatcher(13)(this, null, null) }
}
