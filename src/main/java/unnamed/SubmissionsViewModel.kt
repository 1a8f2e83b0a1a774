/*
 * Keeps the submissions page state in a StateFlow that only this class writes, while the page
 * collects uiState. refresh marks the state as loading, then a coroutine in viewModelScope fetches
 * the list and ends in one update that clears loading and sets either the list or an error. delete
 * hands its work and the caller's callbacks to DeleteSubmissionCoroutine.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.youzhinan.data.api.ApiService
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SubmissionItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The "my submissions" page's state. */
data class SubmissionsUiState(
    val submissions: List<SubmissionItem> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)

/** The "my submissions" page's view model: the user's submissions (auth) and deleting a pending one. */
class SubmissionsViewModel : ViewModel() {
    /**
     * Read anew on each access, so it follows whatever RetrofitClient currently holds.
     */
    val apiService: ApiService
        get() = RetrofitClient.apiService

    private val _uiState = MutableStateFlow(SubmissionsUiState())
    val uiState: StateFlow<SubmissionsUiState> = _uiState.asStateFlow()

    /** Reloads the list; the earlier list stays shown while it loads. */
    fun refresh() {
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            try {
                val response = apiService.getSubmissions()
                val body = response.body()
                // Body codes 0 and 200 both count as success; an HTTP success with any other code,
                // or with no body, is handled as a failure.
                if (response.isSuccessful && body != null && (body.code == 0 || body.code == 200)) {
                    _uiState.update { it.copy(submissions = body.data.orEmpty(), isLoading = false) }
                } else {
                    // The body's own message wins; the text is built from the response only when
                    // the body has none.
                    val message = body?.message ?: ErrorMessages.fromResponse(response, "加载失败")
                    _uiState.update { it.copy(isLoading = false, errorMessage = message) }
                }
            } catch (e: Exception) {
                // Any exception, cancellation included, clears loading and sets an error.
                _uiState.update { it.copy(isLoading = false, errorMessage = ErrorMessages.fromException(e, "加载失败")) }
            }
        }
    }

    /** Deletes a submission, then reloads the list (DeleteSubmissionCoroutine). */
    fun delete(submissionId: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch { DeleteSubmissionCoroutine(this@SubmissionsViewModel, submissionId, onSuccess, onError) }
    }
}
