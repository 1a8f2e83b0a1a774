/*
 * Adds the search page's rows to a LazyColumn through extensions on LazyListScope.
 * browseListContent walks down the state: provinces, cities, categories, then item rows. It stops
 * adding rows at the first level with nothing selected. Taps on chips launch coroutines in the
 * view model's scope, and the view model's state then drives the next recomposition.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.example.youzhinan.data.api.InfoDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The category chips "name (count)" of a city; a tap hands on that category with its items. */
fun LazyListScope.categoryChipsContent(
    groups: List<Pair<String, List<InfoDto>>>,
    query: String,
    onCategorySelected: (Pair<String, List<InfoDto>>) -> Unit,
) {
    // Maps a tapped code back to the group whose name equals it. An unknown code selects nothing.
    val onSelect = { code: Any? ->
        groups.firstOrNull { it.first == code }?.let(onCategorySelected)
        Unit
    }
    // Rows are keyed by group name. A LazyList needs keys to be unique, so two groups with the
    // same name cannot appear in one list.
    items(groups.size, key = { groups[it].first }) { index ->
        LazyItemsContent(groups, query, onSelect, 1).invoke(this, index, currentComposer, 0)
    }
}

/** Result rows; a tap opens the item's detail page. */
fun LazyListScope.favoritesListContent(filtered: List<InfoDto>, navController: NavHostController, locationPermissionGranted: Boolean?) {
    // Keyed by id, so ids must be unique within filtered. Each row calls rememberUserLocation with
    // the permission flag.
    items(filtered, key = { it.id }) { dto ->
        InfoItemCompact(dto, onClick = { navController.navigate("detail/${dto.id}") }, group = rememberUserLocation(locationPermissionGranted))
    }
}

/** A row of FilterChip-style chips (the provinces or the cities). */
private fun <T> LazyListScope.chipRow(key: String, values: List<T>, name: (T) -> String, selected: String?, onPick: (T) -> Unit) {
    item(key = key) {
        LazyRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            items(values.size) { index ->
                val value = values[index]
                // A chip is selected when its name equals the selected name. A null selection, or
                // a name missing from values, leaves every chip unselected.
                val isSelected = name(value) == selected
                FilterChip(
                    selected = isSelected,
                    onClick = { onPick(value) },
                    label = { Text(name(value), color = if (isSelected) Color.White else Color(0xFF2C2C2C)) },
                    leadingIcon = if (isSelected) SearchIcons.selectedIcon else null,
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = Color.White,
                        selectedContainerColor = Color(0xFF3D3D3D),
                        selectedLeadingIconColor = Color.White,
                    ),
                )
            }
        }
    }
}

/**
 * Adds one full-width row with 8 dp vertical padding; index is passed on unchanged.
 */
private fun LazyListScope.hint(key: String, index: Int) {
    item(key = key) {
        Box(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            ComposableLambdaDispatcher(index)(null, null, null)
        }
    }
}

/**
 * Browsing without a keyword: 选择省份 with the provinces, then "{province} - 选择城市" with its
 * cities, then the city's categories, then "{category} - 信息列表" with its items.
 */
fun LazyListScope.browseListContent(state: SearchState, vm: SearchViewModel, navController: NavHostController, locationPermissionGranted: Boolean?) {
    item(key = "loading") {
        ComposeContentLambda(vm.searchState.collectAsState(), 9).invoke(this, currentComposer, 0)
    }
    // The error row is shown above the provinces and does not stop the levels below from showing.
    if (state.error != null) {
        item(key = "error") { Text(state.error, color = Color(0xFFB00020), modifier = Modifier.padding(vertical = 4.dp)) }
    }
    hint("province-title", 5)
    // Tapping a province launches ChatCoroutine with kind 6; tapping a city uses kind 5. Both run
    // in the view model's scope, so leaving the page cancels them.
    chipRow("provinces", state.provinces, { it.name }, state.selectedProvince?.name) {
        vm.viewModelScope.launch(block = ChatCoroutine(vm, it, null, 6) as suspend CoroutineScope.() -> Unit)
    }
    val city = state.selectedProvince
    if (city == null) {
        hint("no-province", 8)
        return
    }
    item(key = "city-title") {
        ComposeContentLambda(vm.searchState.collectAsState(), 6).invoke(this, currentComposer, 0)
    }
    chipRow("cities", state.cities, { it.name }, state.selectedCity?.name) {
        vm.viewModelScope.launch(block = ChatCoroutine(vm, it, null, 5) as suspend CoroutineScope.() -> Unit)
    }
    val cityFilter = state.selectedCity
    if (cityFilter == null) {
        hint("no-city", 7)
        return
    }
    item(key = "categories") {
        CityCategoriesView(cityFilter, state.infoList, state.listTitle ?: "") { vm.selectCategory(it) }
    }
    // The list appears only when listItems and listTitle are both set. selectCategory sets both in
    // one update.
    val items = state.listItems ?: return
    if (state.listTitle == null) return
    item(key = "list-title") {
        ComposeContentLambda(vm.searchState.collectAsState(), 7).invoke(this, currentComposer, 0)
    }
    if (items.isEmpty()) {
        hint("empty-category", 6)
    } else {
        favoritesListContent(items, navController, locationPermissionGranted)
    }
}
