package unnamed

import com.example.youzhinan.data.api.Region

/**
 * The submit page's state: the region tree and the search over it ([searchText] -> [matches]),
 * the chosen province / city / district levels, the entry's text [fields], the agreement tick and
 * the uploaded image paths (at most three).
 */
data class SubmitState(
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val isChecked: Boolean = false,
    val error: String? = null,
    val regions: List<Region> = emptyList(),
    val matches: List<MatchItem> = emptyList(),
    val fields: Map<String, String> = emptyMap(),
    val firstLevel: String? = null,
    val secondLevel: String? = null,
    val thirdLevel: String? = null,
    val searchText: String = "",
    val selectedImages: List<String> = emptyList(),
)

/** One region search hit: province, city and district (the lower levels may be blank). */
data class MatchItem(val province: String, val city: String, val district: String)
