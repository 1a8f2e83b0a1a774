package unnamed

import com.example.youzhinan.data.api.InfoDto

/**
 * The search page's state. Browsing goes province ([selectedProvince]) -> city ([selectedCity]) -> category
 * ([listTitle] with [listItems]); [query] is the text in the field and [keyword] the filter applied
 * to [infoList] once typing pauses.
 */
data class SearchState(
    val isLoading: Boolean = false,
    val query: String? = null,
    val keyword: String? = null,
    val infoList: List<InfoDto> = emptyList(),
    val provinces: List<CityInfo> = emptyList(),
    val error: String? = null,
    val selectedProvince: CityInfo? = null,
    val selectedCity: CityFilter? = null,
    val listTitle: String? = null,
    val listItems: List<InfoDto>? = null,
    val cities: List<CityFilter> = emptyList(),
)

/** A province of the search page's region list. */
data class CityInfo(@JvmField val name: String)

/** A city of the selected province. */
data class CityFilter(@JvmField val name: String)
