@file:JvmName("GridSpans")

package unnamed

import androidx.compose.foundation.lazy.grid.GridItemSpan

/** GridItemSpan(span) boxed, for Java span lambdas (its box method cannot be called from Java). */
fun boxed(span: Int): Any = GridItemSpan(span)
