package unnamed

import android.location.Location
import com.example.youzhinan.data.api.InfoDto

/**
 * The home page's state. Tab 0 (附近) shows [nearbyInfo], which stays null until a location is
 * known; tab 1 (新发现) shows [secondaryItems] and tab 2 (高评分) [tertiaryItems]. [primaryItems] is
 * the plain list loaded without a location.
 */
data class HomeUiState @JvmOverloads constructor(
    val nearbyInfo: List<InfoDto>? = null,
    val isLoading: Boolean = false,
    val primaryItems: List<InfoDto> = emptyList(),
    val secondaryItems: List<InfoDto> = emptyList(),
    val tertiaryItems: List<InfoDto> = emptyList(),
    val errorMessage: String? = null,
    val selectedTab: Int = 0,
    val lastKnownLocation: Location? = null,
)
