package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.example.youzhinan.data.api.InfoDto
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

/** Saves each home tab's grid position into the view model when the home page leaves. */
class GridPositionSaver(
    private val viewModel: HomeViewModel,
    private vararg val gridStates: LazyGridState,
) : DisposableEffectResult {
    override fun dispose() {
        gridStates.forEachIndexed { tab, grid ->
            viewModel.saveScrollPosition(tab, grid.firstVisibleItemIndex, grid.firstVisibleItemScrollOffset)
        }
    }
}

/**
 * The home page's start: asks for the location permission once (not again when it was asked
 * before or is granted), and loads the data unless it is already there.
 */
@OptIn(ExperimentalPermissionsApi::class)
suspend fun HomeStartEffect(
    context: Context,
    permissionState: PermissionState,
    viewModel: HomeViewModel,
    permissionRequested: MutableState<Boolean>,
    uiStateHolder: State<HomeUiState>,
) {
    if (!permissionRequested.value && !viewModel.locationPermissionAsked && !permissionState.status.isGranted) {
        permissionRequested.value = true
        viewModel.locationPermissionAsked = true
        permissionState.launchPermissionRequest()
    }
    val state = uiStateHolder.value
    val loaded = state.allItems.isNotEmpty() || state.latestItems.isNotEmpty() || state.topRatedItems.isNotEmpty()
    if (!state.isLoading && (!loaded || state.errorMessage != null)) {
        viewModel.refresh()
    }
}

/**
 * The home grid: the loading cell or the error card with 重新加载, then the selected tab's cards
 * (附近 = nearbyItems, 新发现 = latestItems, 高评分 = topRatedItems) or its empty hint.
 */
fun homeGridContent(
    stateHolder: State<HomeUiState>,
    navController: NavHostController,
    viewModel: HomeViewModel,
): LazyGridScope.() -> Unit = {
    val state = stateHolder.value
    val allEmpty = state.allItems.isEmpty() && state.latestItems.isEmpty() && state.topRatedItems.isEmpty()
    if (state.isLoading) {
        item(key = "loading", span = { GridItemSpan(maxLineSpan) }) {
            ComposeContentLambda(stateHolder, 5).invoke(this, currentComposer, 0)
        }
    } else if (state.errorMessage != null && allEmpty) {
        item(key = "error", span = { GridItemSpan(maxLineSpan) }) {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                ComposeContentLambda(stateHolder, 5).invoke(this@item, currentComposer, 0)
                Button(
                    onClick = { viewModel.refresh() },
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2C2C2C)),
                ) {
                    PageSlotLambda(19).invoke(this, currentComposer, 0)
                }
            }
        }
    } else {
        if (state.errorMessage != null) {
            item(key = "partial-error", span = { GridItemSpan(maxLineSpan) }) {
                Column(Modifier.fillMaxWidth()) {
                    ComposeContentLambda(stateHolder, 4).invoke(this, currentComposer, 0)
                }
            }
        }
        val list: List<InfoDto>? = when (state.selectedTab) {
            1 -> state.latestItems
            2 -> state.topRatedItems
            else -> state.nearbyItems
        }
        val location = state.lastKnownLocation?.let { Pair(it.latitude, it.longitude) }
        if (list.isNullOrEmpty()) {
            item(key = "empty", span = { GridItemSpan(maxLineSpan) }) {
                when (state.selectedTab) {
                    1 -> PageSlotLambda(12).invoke(null, currentComposer, 0)
                    2 -> PageSlotLambda(13).invoke(null, currentComposer, 0)
                    else -> ComposeContentLambda(stateHolder, 3).invoke(this, currentComposer, 0)
                }
            }
        } else {
            items(list, key = { it.id }) { dto ->
                InfoCard(dto, onClick = { navController.navigate("detail/${dto.id}") }, location = location)
            }
        }
    }
}
