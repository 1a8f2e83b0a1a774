/*
 * Bundles one-argument operations into a single function type, picking one by the index given at
 * construction. The operations unwrap a Context, walk View parents and read view-tree owner tags,
 * step through navigation destinations, build 700 ms fades and composite a colour overlay. invoke
 * casts its argument to the type that index expects, so a wrong argument throws
 * ClassCastException. The companion object holds one shared instance for each index from 0 to 18.
 * The step operations return null when there is no next element, which ends a generateSequence
 * walk like the one in the else branch.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.compose.ComposeNavigator.Destination as ComposeDestination
import androidx.savedstate.SavedStateRegistryOwner
import com.example.youzhinan.R
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineDispatcher

class ViewTreeLookup(arity: Int, @JvmField val index: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    /**
     * Branches that return null mark the end of a chain, for example when there is no further base
     * Context or parent View.
     */
    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> (p1 as Context).let { if (it is ContextWrapper) it.baseContext else null }
        1 -> (p1 as CoroutineContext.Element).let { if (it is CoroutineDispatcher) it else null }
        2 -> (p1 as Context).let { if (it is ContextWrapper) it.baseContext else null }
        3 -> (p1 as NavDestination).let {
            val parent = it.parent
            // Moves up only when this destination is its parent's start destination. A node with
            // id 7 under a graph whose start id is 7 yields the graph, while a start id of 8
            // yields null.
            if (parent != null && parent.startDestinationId == it.id) parent else null
        }
        4 -> (p1 as NavDestination).let {
            val parent = it.parent
            if (parent != null && parent.startDestinationId == it.id) parent else null
        }
        5 -> (p1 as NavDestination).id
        6 -> (p1 as NavDestination).parent
        // A graph resolves to its start destination through findNodeComprehensive, and any other
        // destination yields null.
        7 -> (p1 as NavDestination).let { if (it is NavGraph) it.findNodeComprehensive(it.startDestinationId, it, false, null) else null }
        8 -> (p1 as NavBackStackEntry).id
        9 -> {
            val scope: AnimatedContentTransitionScope<*> = p1 as AnimatedContentTransitionScope<*>
            // Both fades run for 700 ms, whatever the transition's initial and target states are.
            fadeIn(tween(durationMillis = 700))
        }
        10 -> {
            val scope: AnimatedContentTransitionScope<*> = p1 as AnimatedContentTransitionScope<*>
            fadeOut(tween(durationMillis = 700))
        }
        11 -> {
            // Only checks that the argument is a Boolean, then yields Unit.
            p1 as Boolean
            Unit
        }
        // compositeOver blends the overlay on top of the given colour using the overlay's alpha.
        // An opaque overlay returns itself, and a fully transparent one returns the given colour.
        12 -> (p1 as Color).let { OverlayColors.overlay.compositeOver(it) }
        // The parent is returned only when it is a View, so the root view yields null and an
        // upward walk stops there.
        13 -> (p1 as View).parent.let { if (it is View) it else null }
        // Returns the tag stored under the lifecycle owner id only if it is a LifecycleOwner, so
        // an unset tag gives null.
        14 -> (p1 as View).getTag(R.id.view_tree_lifecycle_owner).let { if (it is LifecycleOwner) it else null }
        15 -> (p1 as View).parent.let { if (it is View) it else null }
        16 -> (p1 as View).getTag(R.id.view_tree_saved_state_registry_owner)
            .let { if (it is SavedStateRegistryOwner) it else null }
        17 -> (p1 as View).parent.let { if (it is View) it else null }
        18 -> (p1 as View).getTag(R.id.view_tree_view_model_store_owner)
            .let { if (it is ViewModelStoreOwner) it else null }
        else -> {
            // The target state must be a NavBackStackEntry whose destination is a Compose
            // destination. The sequence steps with destinationParent until a parent is null and
            // casts each node to NavDestination, and then the branch yields null.
            val destination = ((p1 as AnimatedContentTransitionScope<*>).targetState as NavBackStackEntry).destination as ComposeDestination
            // Walks the destination and all of its parents.
            for (node in generateSequence<Any>(destination, destinationParent)) {
                node as NavDestination
            }
            null
        }
    }

    /**
     * Every instance has arity 1 and an index from 0 to 18, so no field here reaches the else
     * branch. Each Alt field runs the same branch body as its partner.
     */
    companion object {
        @JvmField val contextBase: ViewTreeLookup = ViewTreeLookup(1, 0)
        @JvmField val asItemEntry: ViewTreeLookup = ViewTreeLookup(1, 1)
        @JvmField val contextBaseAlt: ViewTreeLookup = ViewTreeLookup(1, 2)
        @JvmField val activeChild: ViewTreeLookup = ViewTreeLookup(1, 3)
        @JvmField val activeChildAlt: ViewTreeLookup = ViewTreeLookup(1, 4)
        @JvmField val destinationId: ViewTreeLookup = ViewTreeLookup(1, 5)
        @JvmField val destinationParent: ViewTreeLookup = ViewTreeLookup(1, 6)
        @JvmField val startDestination: ViewTreeLookup = ViewTreeLookup(1, 7)
        @JvmField val entryValue: ViewTreeLookup = ViewTreeLookup(1, 8)
        @JvmField val fadeInSpec: ViewTreeLookup = ViewTreeLookup(1, 9)
        @JvmField val fadeOutSpec: ViewTreeLookup = ViewTreeLookup(1, 10)
        @JvmField val unitValue: ViewTreeLookup = ViewTreeLookup(1, 11)
        @JvmField val colorOverBackground: ViewTreeLookup = ViewTreeLookup(1, 12)
        @JvmField val viewParent: ViewTreeLookup = ViewTreeLookup(1, 13)
        @JvmField val lifecycleOwner: ViewTreeLookup = ViewTreeLookup(1, 14)
        @JvmField val viewParentAlt: ViewTreeLookup = ViewTreeLookup(1, 15)
        @JvmField val savedStateOwner: ViewTreeLookup = ViewTreeLookup(1, 16)
        @JvmField val viewParentAlt2: ViewTreeLookup = ViewTreeLookup(1, 17)
        @JvmField val viewModelStoreOwner: ViewTreeLookup = ViewTreeLookup(1, 18)
    }
}
