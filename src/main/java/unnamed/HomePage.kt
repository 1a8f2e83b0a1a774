/*
 * Builds the home screen: a row of three filter chips that pick the selected tab, above a
 * three-column lazy grid whose scroll state is swapped per tab. Each tab has its own grid state,
 * seeded from a scroll position the view model has saved. A disposable effect hands all three
 * states to GridPositionSaver, whose result serves as the effect's disposal. One launched effect
 * runs the start-up routine once, and a second reruns whenever the location permission status
 * changes. Grid items are built by homeGridContent from the collected UI state, and InfoCard
 * renders one entry as a clickable card.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import androidx.navigation.NavHostController
import com.example.youzhinan.data.api.ApiConfig
import com.example.youzhinan.data.api.InfoDto
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Centers one hint line in a full-width box with 32dp of space above and below, drawn in the
 * palette's hint color at 13sp.
 */
@Composable
fun EmptySectionHint(message: String) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = message,
            color = ColorPalette.hintText,
            fontSize = 13.sp
        )
    }
}

/**
 * The default view model is built by the viewModel factory from the application context rather
 * than the activity context. The same instance is returned on later recompositions while its owner
 * lives.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomePage(
    navController: NavHostController,
    innerPadding: PaddingValues,
    viewModel: HomeViewModel = LocalContext.current.applicationContext.let { appContext -> viewModel { HomeViewModel(appContext) } }
) {
    val context = LocalContext.current
    // The State holder is kept alongside the delegated value so that effects and grid content can
    // read the current state when they run, not a value captured during composition.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder

    val locationPermissionState = rememberPermissionState(
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )
    // Remembered flag shared with HomeStartEffect; it survives recomposition but resets when
    // HomePage leaves composition.
    val permissionRequested = remember { mutableStateOf(false) }

    // Each saved position is a nullable pair whose parts are converted with toInt. For example, a
    // pair of (12, 40) opens that tab's grid with item 12 at the top, scrolled 40 pixels into it,
    // while null gives index 0 and offset 0.
    val savedPosition0 = viewModel.savedScrollPosition(0)
    val savedPosition1 = viewModel.savedScrollPosition(1)
    val savedPosition2 = viewModel.savedScrollPosition(2)

    // Tabs 0, 1 and 2 map to lazyGridState1, 2 and 3, so each tab keeps its own scroll position
    // while the others are shown.
    val lazyGridState1 = rememberLazyGridState(
        initialFirstVisibleItemIndex = savedPosition0?.first?.toInt() ?: 0,
        initialFirstVisibleItemScrollOffset = savedPosition0?.second?.toInt() ?: 0
    )
    val lazyGridState2 = rememberLazyGridState(
        initialFirstVisibleItemIndex = savedPosition1?.first?.toInt() ?: 0,
        initialFirstVisibleItemScrollOffset = savedPosition1?.second?.toInt() ?: 0
    )
    val lazyGridState3 = rememberLazyGridState(
        initialFirstVisibleItemIndex = savedPosition2?.first?.toInt() ?: 0,
        initialFirstVisibleItemScrollOffset = savedPosition2?.second?.toInt() ?: 0
    )

    // Keyed on Unit, so it runs once per entry into composition and its cleanup runs once on exit.
    DisposableEffect(Unit) {
        GridPositionSaver(viewModel, lazyGridState1, lazyGridState2, lazyGridState3)
    }

    // Runs once per entry into composition, with the permission state, the shared flag and the
    // live UI state holder.
    LaunchedEffect(Unit) {
        HomeStartEffect(context, locationPermissionState, viewModel, permissionRequested, uiStateHolder)
    }

    // Keyed on the permission status, so it also runs on first composition. Each status change
    // cancels the running coroutine and starts a new one, which is passed this CoroutineScope.
    LaunchedEffect(locationPermissionState.status) {
        SuspendActionTask(locationPermissionState, viewModel, uiStateHolder, context, 3).invoke(this)
    }

    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFEEEEEE)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 切换栏
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(Color(0xFFEEEEEE))
                .statusBarsPadding()
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Remembering the click handler keyed on viewModel avoids a new lambda each
            // recomposition. Only the selected chip shows its leading icon.
            FilterChip(
                selected = uiState.selectedTab == 0,
                onClick = remember(viewModel) { DispatchAction(viewModel, 0) },
                label = HomeSingletons.tab0Label,
                leadingIcon = if (uiState.selectedTab == 0) HomeSingletons.tab0Icon else null,
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Color.White,
                    labelColor = Color(0xFF2C2C2C),
                    iconColor = Color(0xFF2C2C2C),
                    selectedContainerColor = Color(0xFF2C2C2C),
                    selectedLabelColor = Color.White,
                    selectedLeadingIconColor = Color.White
                )
            )
            Spacer(Modifier.width(24.dp))
            FilterChip(
                selected = uiState.selectedTab == 1,
                onClick = remember(viewModel) { DispatchAction(viewModel, 1) },
                label = HomeSingletons.tab1Label,
                leadingIcon = if (uiState.selectedTab == 1) HomeSingletons.tab1Icon else null,
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Color.White,
                    labelColor = Color(0xFF2C2C2C),
                    iconColor = Color(0xFF2C2C2C),
                    selectedContainerColor = Color(0xFF2C2C2C),
                    selectedLabelColor = Color.White,
                    selectedLeadingIconColor = Color.White
                )
            )
            Spacer(Modifier.width(24.dp))
            FilterChip(
                selected = uiState.selectedTab == 2,
                onClick = remember(viewModel) { DispatchAction(viewModel, 2) },
                label = HomeSingletons.tab2Label,
                leadingIcon = if (uiState.selectedTab == 2) HomeSingletons.tab2Icon else null,
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Color.White,
                    labelColor = Color(0xFF2C2C2C),
                    iconColor = Color(0xFF2C2C2C),
                    selectedContainerColor = Color(0xFF2C2C2C),
                    selectedLabelColor = Color.White,
                    selectedLeadingIconColor = Color.White
                )
            )
        }

        // A selectedTab of 1 or 2 picks the matching state, and any other value, including 0,
        // falls back to lazyGridState1. The bottom content padding adds innerPadding's bottom
        // inset to 16dp so the last row can scroll clear of it.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 8.dp, top = 8.dp, end = 8.dp,
                bottom = 16.dp + innerPadding.calculateBottomPadding()
            ),
            state = when (uiState.selectedTab) {
                1 -> lazyGridState2
                2 -> lazyGridState3
                else -> lazyGridState1
            },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = remember(uiStateHolder, navController) {
                homeGridContent(uiStateHolder, navController, viewModel)
            }
        )
    }
}

@Composable
fun InfoCard(dto: InfoDto, onClick: () -> Unit, location: Pair<Double, Double>?) {
    // The displayed name falls back from storeName to title to a fixed placeholder string.
    val storeName = dto.storeName ?: dto.title ?: "无标题"
    // Uses the first entry of images, or imageUrl when that list is null or empty, and passes it
    // through ApiConfig.getFullImageUrl.
    val imgUrl = ApiConfig.getFullImageUrl(dto.images?.firstOrNull() ?: dto.imageUrl)

    // The shadow comes from the modifier, using the same 12dp shape as the card, while the card's
    // own elevation is 0dp, so only the faint modifier shadow appears. Since clickable comes last,
    // the whole card area handles taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(12.dp),
                ambientColor = Color(0x1A000000),
                spotColor = Color(0x1A000000)
            )
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(0.dp),
        border = null
    ) {
        InfoCardContent(imgUrl, storeName, dto, location, 1)
    }
}
