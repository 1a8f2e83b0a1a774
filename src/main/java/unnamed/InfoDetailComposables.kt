/*
 * Static entry points that forward to the detail page composable and write a Boolean state, so
 * callers outside Kotlin can reach them.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/** The info detail page (route detail/{infoId}) and the flag setter of StateSetterAction. */
object InfoDetailComposables {
    @JvmStatic
    fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
        // Writing the state makes every composable that read it recompose.
        state.value = value
    }

    @JvmStatic
    @Composable
    fun infoDetailPage(navController: NavHostController, infoId: Int?) {
        InfoDetailPage(navController, infoId)
    }
}
