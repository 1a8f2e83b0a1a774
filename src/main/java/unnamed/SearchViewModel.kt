package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.youzhinan.data.api.ApiService
import com.example.youzhinan.data.api.InfoDto
import com.example.youzhinan.data.api.Region
import com.example.youzhinan.data.api.RetrofitClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The search page's view model. */
class SearchViewModel : ViewModel() {
    val apiService: ApiService
        get() = RetrofitClient.apiService

    @JvmField
    val searchState = MutableStateFlow(SearchState())

    private var regions: List<Region> = emptyList()

    /** Loads the provinces and all info items; the user's selections are kept. */
    fun loadSearch() {
        searchState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            try {
                val response = apiService.getSearchData()
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    regions = data.provinces
                    searchState.update {
                        it.copy(
                            isLoading = false,
                            infoList = data.infoList,
                            provinces = data.provinces.map { p -> CityInfo(p.name) },
                        )
                    }
                } else {
                    searchState.update { it.copy(isLoading = false, error = response.parseErrorMessage("加载失败：" + response.code())) }
                }
            } catch (e: Exception) {
                searchState.update { it.copy(isLoading = false, error = e.message ?: "加载失败") }
            }
        }
    }

    /**
     * Takes the typed text at once and applies it as the filter keyword when typing pauses for
     * 300 ms (each keystroke runs this in its own coroutine).
     */
    suspend fun onQueryChange(text: String) {
        searchState.update { it.copy(query = text) }
        delay(300)
        if (searchState.value.query == text) {
            searchState.update { it.copy(keyword = text) }
        }
    }

    fun clearQuery() {
        searchState.update { it.copy(query = null, keyword = null) }
    }

    /** Fills the city list of the province named [provinceName]. */
    fun loadCities(provinceName: String) {
        val province = regions.firstOrNull { it.name == provinceName }
        searchState.update {
            it.copy(cities = province?.children.orEmpty().map { c -> CityFilter(c.name) })
        }
    }

    /** Shows the items of one category (name, items) of the selected city. */
    fun selectCategory(category: Pair<String, List<InfoDto>>) {
        searchState.update { it.copy(listTitle = category.first, listItems = category.second) }
    }
}
