package unnamed

import android.location.Location
import com.example.youzhinan.data.api.InfoDto

/**
 * The home page's state. Tab 0 (附近) shows [nearbyItems], which stays null until a location is
 * known; tab 1 (新发现) shows [latestItems] and tab 2 (高评分) [topRatedItems]. [allItems] is
 * the plain list loaded without a location.
 */
data class HomeUiState @JvmOverloads constructor(
    val nearbyItems: List<InfoDto>? = null,
    val isLoading: Boolean = false,
    val allItems: List<InfoDto> = emptyList(),
    val latestItems: List<InfoDto> = emptyList(),
    val topRatedItems: List<InfoDto> = emptyList(),
    val errorMessage: String? = null,
    val selectedTab: Int = 0,
    val lastKnownLocation: Location? = null,
)
