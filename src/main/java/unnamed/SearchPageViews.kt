/*
 * Builds the search screen and its parts in Jetpack Compose. SearchPage gets SearchViewModel from
 * the current ViewModelStoreOwner, calls loadSearch once, and collects searchState. It also asks
 * once for fine location permission and keeps the result in a nullable flag, which it passes to
 * the list builders. When the state holds a non-blank keyword and a non-empty info list, the page
 * filters that list itself; otherwise it hands the content to browseListContent.
 * CityCategoriesView groups one city's items by category, CategoryChip draws a selectable chip,
 * and InfoItemCompact turns an InfoDto into display fields for InfoItemContent.
 */
package unnamed

import android.Manifest
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

import com.example.youzhinan.data.api.ApiConfig
import com.example.youzhinan.data.api.InfoDto

/**
 * Shows the category name and its count 8dp apart, with the count wrapped in parentheses, so name
 * "Food" with count 3 reads "Food (3)".
 */
@Composable
private fun CategoryChipLabel(name: String, count: Int) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = name,
            style = MaterialTheme.typography.bodySmall.copy(
                fontWeight = FontWeight.Bold
            ),
            color = Color(0xFF2C2C2C)
        )
        Text(
            text = "($count)",
            color = Color(0xFF6E6E6E),
            style = MaterialTheme.typography.bodySmall.copy(
                fontWeight = FontWeight.Medium
            )
        )
    }
}

@Composable
fun CategoryChip(
    name: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Unselected chips get a white container with dark label and icon colors, and the selected
    // palette below turns this around to a dark container with white text and icon.
    val containerColor = Color.White
    val labelColor = Color(0xFF2C2C2C)
    // The leading icon is passed only while selected, so unselected chips show no icon. The click
    // goes straight to the caller, which owns the selection state.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { CategoryChipLabel(name = name, count = count) },
        leadingIcon = if (selected) SearchIcons.selectedIcon else null,
        colors = FilterChipDefaults.filterChipColors(
            containerColor = containerColor,
            labelColor = labelColor,
            iconColor = labelColor,
            selectedContainerColor = Color(0xFF3D3D3D),
            selectedLabelColor = Color.White,
            selectedLeadingIconColor = Color.White
        )
    )
}

/**
 * 显示城市下的所有分类
 */
@Composable
fun CityCategoriesView(
    city: CityFilter,
    list: List<InfoDto>,
    query: String,
    onCategorySelected: (Pair<String, List<InfoDto>>) -> Unit
) {
    // 从 InfoDto 数据中提取该城市的所有分类
    val cityItems = list.filter { it.city == city.name }
    // Only items whose city equals city.name exactly are kept. Items with a null category go under
    // the literal "其他", so each item lands in one group. groupBy keeps the order in which
    // categories first appear. A city with no matching items gives an empty row.
    val groups = cityItems
        .groupBy { it.category ?: "其他" }
        .toList()
    
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 显示城市名称和"选择分类"
        Text(
            text = "${city.name} - 选择分类",
            color = Color(0xFF2C2C2C),
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
            fontWeight = FontWeight.Bold
        )
        
        LazyRow(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The chip row is built by categoryChipsContent from the category-to-items pairs, the
            // current query and the selection callback.
            categoryChipsContent(groups, query, onCategorySelected)
        }
    }
}

/**
 * Draws one info item as a flat card with square corners and a dark 1dp border, and the whole card
 * can be clicked. The optional group is only passed on to InfoItemContent.
 */
@Composable
fun InfoItemCompact(
    dto: InfoDto,
    onClick: () -> Unit,
    group: Pair<*, *>? = null
) {
    // 提取字段，处理空值
    val title = dto.storeName ?: dto.title ?: "无标题"
    // Uses description first and content second, and stays null when both are missing.
    val description = dto.description ?: dto.content
    // Takes the first entry of images, or imageUrl when images is null or empty, and resolves the
    // chosen value through ApiConfig.getFullImageUrl.
    val imageUrl = ApiConfig.getFullImageUrl(dto.images?.firstOrNull() ?: dto.imageUrl)
    
    // 构建完整地址
    val addressParts = mutableListOf<String>()
    // Keeps only non-blank parts, in province, city, district, address order, joined by single
    // spaces. Province "A", null city, blank district and address "B" give "A B". If every part is
    // blank, the result is an empty string.
    if (!dto.province.isNullOrBlank()) addressParts.add(dto.province)
    if (!dto.city.isNullOrBlank()) addressParts.add(dto.city)
    if (!dto.district.isNullOrBlank()) addressParts.add(dto.district)
    if (!dto.address.isNullOrBlank()) addressParts.add(dto.address)
    val fullAddress = addressParts.joinToString(" ").trim()
    
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(1.dp, Color(0xFF3D3D3D))
    ) {
        InfoItemContent(
            imageUrl = imageUrl,
            title = title,
            dto = dto,
            description = description,
            fullAddress = fullAddress,
            group = group
        )
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SearchPage(navController: NavHostController, paddingValues: PaddingValues) {
    // viewModel needs a store owner, so with none provided the page stops at once through error,
    // which throws IllegalStateException.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
    if (viewModelStoreOwner == null) {
        error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    }
    
    val vm: SearchViewModel = viewModel(viewModelStoreOwner = viewModelStoreOwner)
    // Every new searchState value recomposes the page through this delegate.
    val state by vm.searchState.collectAsState()

    // Because it is keyed on Unit, this effect runs once when SearchPage enters composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {
        vm.loadSearch()
    }

    val context = LocalContext.current
    // Null means the permission status has not been read yet. The list builders receive it
    // unchanged until the effect keyed on isGranted sets it.
    var locationPermissionGranted by remember { mutableStateOf<Boolean?>(null) }
    val locationPermission: PermissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
    // Because the flag is saved across configuration changes, the dialog is launched at most once
    // for this saved state, even when the effect below runs again after a rotation.
    val permissionRequested = rememberSaveable { androidx.compose.runtime.mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // Skips the request when permission is already granted. The flag is set before launching,
        // so a rerun of the effect cannot prompt a second time.
        if (!permissionRequested.value && !locationPermission.status.isGranted) {
            permissionRequested.value = true
            locationPermission.launchPermissionRequest()
        }
    }

    // 监听权限状态
    LaunchedEffect(locationPermission.status.isGranted) {
        // Runs again each time isGranted changes, for example from false to true after the user
        // accepts, and copies the new value into the local flag.
        locationPermissionGranted = locationPermission.status.isGranted
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFFEEEEEE)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(Color(0xFFEEEEEE))
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the search field take the row width left over after the 12dp
                // spacer and the submit button.
                Surface(
                    modifier = Modifier.weight(1f).height(40.dp),
                    shape = RoundedCornerShape(20.dp),
                    color = Color.White,
                    border = BorderStroke(1.dp, Color.Black.copy(alpha = 0.15f))
                ) {
                    // ComposeLambda receives 4, the view model and a newly collected searchState,
                    // and the function it returns is invoked to draw the field.
                    ComposeLambda(4, vm, vm.searchState.collectAsState()).invoke()
                }
                Spacer(Modifier.width(12.dp))
                // Clipping before clickable keeps the touch ripple inside the rounded shape. A tap
                // navigates to the "submit" route.
                Surface(
                    modifier = Modifier
                        .height(40.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .clickable(onClick = { navController.navigate("submit") }),
                    shape = RoundedCornerShape(20.dp),
                    color = Color.White,
                    border = BorderStroke(1.dp, Color.Black.copy(alpha = 0.12f))
                ) {
                    SearchIcons.icon()
                }
            }
        }
        // weight(1f) gives the result area all the vertical space below the header.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.White)
        ) {
            val keyword = state.keyword
            // Local filtering happens only for a non-blank keyword and a non-empty infoList. A
            // blank keyword or an empty list falls through to the browse list.
            if (!keyword.isNullOrBlank() && state.infoList.isNotEmpty()) {
                // Matches the keyword as a case-insensitive substring of any of eight text fields,
                // and null fields count as no match. Keyword "tea" matches storeName "Green Tea
                // House" even when every other field is null.
                val filtered = state.infoList.filter { info ->
                    (info.province?.contains(keyword, ignoreCase = true) ?: false) ||
                    (info.city?.contains(keyword, ignoreCase = true) ?: false) ||
                    (info.storeName?.contains(keyword, ignoreCase = true) ?: false) ||
                    (info.title?.contains(keyword, ignoreCase = true) ?: false) ||
                    (info.description?.contains(keyword, ignoreCase = true) ?: false) ||
                    (info.content?.contains(keyword, ignoreCase = true) ?: false) ||
                    (info.address?.contains(keyword, ignoreCase = true) ?: false) ||
                    (info.businessHours?.contains(keyword, ignoreCase = true) ?: false)
                }

                if (filtered.isNotEmpty()) {
                    // The bottom padding is 24dp plus the bottom of paddingValues, so a bottom
                    // value of 56dp gives 80dp and the last row stays clear of it.
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        contentPadding = PaddingValues(
                            start = 0.dp,
                            top = 8.dp,
                            end = 0.dp,
                            bottom = 24.dp + paddingValues.calculateBottomPadding()
                        ),
                        verticalArrangement = Arrangement.spacedBy(0.dp)
                    ) {
                        // favoritesListContent draws the matches, using the nav controller and the
                        // permission flag.
                        favoritesListContent(filtered, navController, locationPermissionGranted)
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Shown when no item matches the keyword.
                        Text(
                            text = "暂无相关消息",
                            color = ColorPalette.textSecondary,
                            fontSize = 18.sp
                        )
                    }
                }
            } else {
                // The browse list uses 8dp side padding and 4dp gaps between items, while the
                // search results run edge to edge with no gaps.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentPadding = PaddingValues(
                        start = 8.dp,
                        top = 8.dp,
                        end = 8.dp,
                        bottom = 24.dp + paddingValues.calculateBottomPadding()
                    ),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // browseListContent receives the whole state and the view model rather than a
                    // prepared list, so it builds its own rows from them.
                    browseListContent(state, vm, navController, locationPermissionGranted)
                }
            }
        }
    }
}
