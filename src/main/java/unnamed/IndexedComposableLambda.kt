/*
 * Renders one of many small pieces of Compose UI through a single function type. The constructor
 * fixes an index, invoke adapts the generic two-argument call into a composable call, and content
 * switches on that index to emit the matching text, icon, header, app bar or placeholder. The
 * index is immutable, so an instance draws the same piece on every composition. Indices 0 through
 * 28 have their own branches. Every other value, including negatives, falls to the default branch,
 * which wraps the main content in AppTheme.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable lambda; the index selects which piece of UI is rendered.
@OptIn(ExperimentalMaterial3Api::class)
internal class IndexedComposableLambda(private val index: Int) : (Any?, Any?) -> Any? {

    /** Called as a composable lambda: p1 is the Composer, p2 the change flags. */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // content is called with two nulls because no branch reads its parameters. Only the index
        // decides what is drawn.
        val body: @Composable () -> Unit = { content(null, null) }
        // The wrapper lambda is treated as a function of the Composer and the change flags, so p1
        // must be a Composer and p2 an Int. Any other argument types throw ClassCastException
        // here, before anything is drawn.
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        (body as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
        // Returning Unit satisfies the non-null Any result that this override of the (Any?, Any?)
        // -> Any? signature declares.
        return Unit
    }

    /**
     * Emits a single grey 14sp line of text. Only branch 27 calls it.
     */
    @Composable
    private fun contactHintContent() {
        Text(
            text = "\u8bf7\u5148\u767b\u5f55\u540e\u518d\u67e5\u770b\u5b8c\u6574\u8054\u7cfb\u65b9\u5f0f",
            color = Color(0xFF666666),
            fontSize = 14.sp
        )
    }

    
    /**
     * Delegates to AgreementScreen.Content. Only branch 28 calls it.
     */
    @Composable
    private fun agreementScreenContent() {
        AgreementScreen.Content()
    }

    
    /**
     * Emits exactly one UI piece per call, chosen by index. Both parameters are ignored, so
     * callers may pass anything. It must run inside composition, because every branch calls
     * composables.
     */
    @Composable
    fun content(p1: Any?, p2: Any?): Any {
        when (index) {
            // Two centred, stacked texts: a bold 20sp white title over a 12sp line at 80% white
            // opacity. Index 13 repeats this layout with different strings.
            0 -> {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "\u6211\u7684\u6536\u85cf",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "\u6536\u85cf",
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 12.sp
                    )
                }
            }

            // The title slot comes from FavoritesPageLambdas.title. Only the container colour is
            // overridden, so the title keeps the default colour.
            1 -> {
                CenterAlignedTopAppBar(
                    title = FavoritesPageLambdas.title,
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = Color(0xFF1A1A1A)
                    )
                )
            }

            // A 24dp delete icon with a red tint. It has a content description, so accessibility
            // services announce it.
            2 -> {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "\u53d6\u6d88\u6536\u85cf",
                    modifier = Modifier.size(24.dp),
                    tint = Color(0xFFFF5252)
                )
            }

            // Plain text with no style arguments, so it takes the surrounding text style. The same
            // applies to indices 3, 5, 6, 7, 9, 11, 15 and 16.
            3 -> {
                Text("\u5fd8\u8bb0\u5bc6\u7801")
            }

            // Like index 1, but the title comes from ForgotPasswordPageLambdas.title, the
            // container is a lighter dark grey, and the title colour is set to white.
            4 -> {
                CenterAlignedTopAppBar(
                    title = ForgotPasswordPageLambdas.title,
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = Color(0xFF2D2D2D),
                        titleContentColor = Color.White
                    )
                )
            }

            5 -> {
                Text("\u90ae\u7bb1\u9a8c\u8bc1")
            }

            6 -> {
                Text("\u624b\u673a\u9a8c\u8bc1")
            }

            7 -> {
                Text("\u9a8c\u8bc1\u7801")
            }

            // A decorative icon. The null contentDescription keeps it out of accessibility output,
            // and the tint follows the theme's onSurfaceVariant, so it changes with the colour
            // scheme.
            8 -> {
                Icon(
                    imageVector = Icons.Default.Verified,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            9 -> {
                Text("\u65b0\u5bc6\u7801")
            }

            // The same lock icon as index 12. The two branches draw identical output.
            10 -> {
                Icon(
                    imageVector = Icons.Default.Lock,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            11 -> {
                Text("\u786e\u8ba4\u5bc6\u7801")
            }

            12 -> {
                Icon(
                    imageVector = Icons.Default.Lock,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            13 -> {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "\u5e2e\u52a9\u4e0e\u53cd\u9988",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "\u5ba2\u670d",
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 12.sp
                    )
                }
            }

            // The sweep-delete icon is tinted white rather than the theme colour, and it has a
            // content description.
            14 -> {
                Icon(
                    imageVector = Icons.Default.DeleteSweep,
                    contentDescription = "\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55",
                    tint = Color.White
                )
            }

            15 -> {
                Text("\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55")
            }

            16 -> {
                Text("\u786e\u5b9a\u8981\u6e05\u7a7a\u6240\u6709\u804a\u5929\u8bb0\u5f55\u5417\uff1f\u6b64\u64cd\u4f5c\u4e0d\u53ef\u6062\u590d\u3002")
            }

            // A compact centred row: a 14dp grey icon, a 4dp gap, then an 11sp medium-weight
            // label, all inside 14dp horizontal and 5dp vertical padding.
            17 -> {
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.ExpandLess,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color(0xFF757575)
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "\u6536\u8d77",
                        color = Color(0xFF616161),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            // An 18dp send icon with no tint argument, so it uses the current LocalContentColor.
            18 -> {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.Send,
                    contentDescription = "\u53d1\u9001",
                    modifier = Modifier.size(18.dp)
                )
            }

            // Indices 19 to 24 alternate 13sp labels with 14dp icons. Index 20 uses the location
            // icon, and 22 and 24 both use the star icon. None of them sets a tint.
            19 -> {
                Text("\u9644\u8fd1", fontSize = 13.sp)
            }
            20 -> {
                Icon(
                    imageVector = Icons.Default.LocationOn,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),

                )
            }

            21 -> {Text("\u65b0\u53d1\u73b0", fontSize = 13.sp)}
            22 -> {Icon(imageVector = Icons.Default.Star, contentDescription = null, modifier = Modifier.size(14.dp))}
            23 -> {Text("\u9ad8\u8bc4\u5206", fontSize = 13.sp)}
            24 -> {Icon(imageVector = Icons.Default.Star, contentDescription = null, modifier = Modifier.size(14.dp))}
            // A 56dp-high, full-width dark bar with no children. It only reserves space and draws
            // a background.
            25 -> {

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(Color(0xFF2D2D2D))
                )
            }

            // A bold 16sp text, styled larger than the plain labels in the other branches.
            26 -> {
                Text("\u9700\u8981\u767b\u5f55", fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }

            27 -> {

                contactHintContent()
            }

            28 -> {

                agreementScreenContent()
            }

            else -> {

                // The default for any index outside 0..28, for example 29 or -1. It wraps
                // MainActivityLambdas.mainContent in AppTheme.
                AppTheme(content = MainActivityLambdas.mainContent)
            }
        }
        // content is declared to return Any, so Unit has to be returned explicitly after the branch
        // has emitted its UI.
        return Unit
    }
}
