/*
 * Fills a LazyColumn with the favourites state. Each row opens the item's detail page through
 * DetailNavigationAction, or removes it through FavoritesStore, whose returned list replaces the
 * state.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.example.youzhinan.data.api.InfoDto

/**
 * The favorites list: each stored item opens its detail page; its button removes it from the
 * favorites store and the list.
 */
class FavoritesListContent(
    val favorites: State<*>,
    val navigator: NavHostController,
    val context: Context,
    val kind: Int,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        // The state must hold a List<InfoDto>; the list is read once for this pass.
        val list = favorites.value as List<InfoDto>
        // Rows are keyed by id, so after a delete the remaining rows keep their own state instead
        // of shifting it.
        scope.items(list.size, key = { list[it].id }) { index ->
            val info = list[index]
            FavoriteItem(
                info,
                onClick = { DetailNavigationAction(navigator, info, 0).invoke() },
                onDelete = { (favorites as MutableState<List<InfoDto>>).value = FavoritesStore.remove(context, info.id) },
            )
        }
    }
}
