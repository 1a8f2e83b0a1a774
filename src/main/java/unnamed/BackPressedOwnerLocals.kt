/*
 * Finds the back-press dispatcher owner for the current composition. It checks three sources in
 * order: a value provided explicitly through the composition local, then tags on the current view
 * and its ancestors, then the Context wrapper chain. It returns the first match, or null when none
 * is found.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewParent
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import com.example.youzhinan.R

/**
 * The default is null, so when nothing is provided the function falls through to the view and
 * context searches.
 */
val LocalOnBackPressedOwner = compositionLocalOf<OnBackPressedDispatcherOwner?> { null }

@Composable
fun currentOnBackPressedOwner(): OnBackPressedDispatcherOwner? {
    // 优先取显式提供的值
    LocalOnBackPressedOwner.current?.let { return it }

    val view = LocalView.current

    // 向上遍历 View 层级，查找 tag R.id.view_tree_on_back_pressed_dispatcher_owner
    var v: View? = view
    while (v != null) {
        val o = v.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
        if (o is OnBackPressedDispatcherOwner) return o
        // When a view has no parent, the walk continues through the disjoint-parent tag, if that
        // tag holds a ViewParent.
        val parent = v.parent ?: (v.getTag(R.id.view_tree_disjoint_parent) as? ViewParent)
        v = parent as? View
    }

    // 沿 Context 包装链兜底查找
    val ctx = LocalContext.current
    var c: Context = ctx
    while (c is ContextWrapper) {
        // The wrapper itself is checked before unwrapping to its base context.
        if (c is OnBackPressedDispatcherOwner) return c
        c = c.baseContext
    }
    return null
}
