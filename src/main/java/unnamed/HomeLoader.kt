package unnamed

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.youzhinan.data.api.InfoDto
import com.example.youzhinan.data.api.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Response

/** The home page's loads (HomeViewModel): the three tabs' lists and the items near the user. */
object HomeLoader {
    private suspend fun list(sort: String?, location: Location? = null): List<InfoDto> {
        val response: Response<List<InfoDto>> =
            RetrofitClient.apiService.getInfoList(sort, location?.latitude, location?.longitude)
        val body = response.body()
        if (!response.isSuccessful || body == null) throw IllegalStateException(response.parseErrorMessage("加载失败：" + response.code()))
        return body
    }

    /**
     * Loads 新发现 (latest), 高评分 (rating) and the plain list, and 附近 when the location is known;
     * isLoading while it runs, errorMessage when it fails.
     */
    suspend fun load(state: MutableStateFlow<HomeUiState>) {
        state.update { it.copy(isLoading = true, errorMessage = null) }
        try {
            val primary = list(null)
            val latest = list("latest")
            val rated = list("rating")
            val location = state.value.lastKnownLocation
            val nearby = if (location != null) list(null, location) else state.value.nearbyItems
            state.update {
                it.copy(isLoading = false, allItems = primary, latestItems = latest, topRatedItems = rated, nearbyItems = nearby)
            }
        } catch (e: Exception) {
            state.update { it.copy(isLoading = false, errorMessage = e.message?.takeIf { m -> m.isNotBlank() } ?: ErrorMessages.fromException(e, "加载失败")) }
        }
    }

    /** [load] as a coroutine block for launch. */
    @JvmStatic
    fun loadBlock(state: MutableStateFlow<HomeUiState>): suspend CoroutineScope.() -> Unit = { load(state) }

    @JvmStatic
    fun selectTab(state: MutableStateFlow<HomeUiState>, tab: Int) {
        state.update { it.copy(selectedTab = tab) }
    }

    /** Keeps the user's location and loads the items nearest to it. */
    @JvmStatic
    fun onLocation(viewModel: ViewModel, state: MutableStateFlow<HomeUiState>, location: Location) {
        state.update { it.copy(lastKnownLocation = location) }
        viewModel.viewModelScope.launch {
            try {
                val nearby = list(null, location)
                state.update { it.copy(nearbyItems = nearby) }
            } catch (e: Exception) {
                state.update { it.copy(errorMessage = ErrorMessages.fromException(e, "加载失败")) }
            }
        }
    }
}
