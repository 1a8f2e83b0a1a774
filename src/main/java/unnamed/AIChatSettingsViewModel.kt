/*
 * Loads the user's own-model binding through RetrofitClient's ApiService into a MutableStateFlow
 * that the settings page reads and ManageDialog writes. Loading starts in init and again whenever
 * the page calls loadStatus.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.youzhinan.data.api.ApiService
import com.example.youzhinan.data.api.RetrofitClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The AI chat settings view model: whether, and which, own AI model is bound. */
class AIChatSettingsViewModel : ViewModel() {
    /**
     * A getter, so each call uses the service for the current base URL.
     */
    val apiService: ApiService
        get() = RetrofitClient.apiService

    val uiState = MutableStateFlow(ChatSettingsUiState())

    init {
        loadStatus()
    }

    fun loadStatus() {
        // isLoading and a cleared error are set before the request, so an old error disappears
        // while loading.
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            try {
                val response = apiService.getAiModel()
                val status = response.body()?.data
                // Success needs both an HTTP 2xx and a non-null data; otherwise the message falls
                // back from the body's message to parseErrorMessage with a default such as
                // "加载失败：500" for status 500.
                uiState.value = if (response.isSuccessful && status != null) {
                    uiState.value.copy(isBound = status.bound, provider = status.provider, model = status.model, isLoading = false)
                } else {
                    uiState.value.copy(isLoading = false, error = response.body()?.message ?: response.parseErrorMessage("加载失败：" + response.code()))
                }
            } catch (e: Exception) {
                // A thrown exception's own message is shown when it has one.
                uiState.value = uiState.value.copy(isLoading = false, error = e.message ?: "网络异常，请检查网络连接")
            }
        }
    }

    /**
     * Opens ([show]) or closes the dialog that manages the bound model. Without a bound model
     * there is nothing to manage: a toast says so.
     */
    fun showManageDialog(context: Context, show: Boolean) {
        // Only opening is checked; closing always goes through.
        if (show && !uiState.value.isBound) {
            Toast.makeText(context, "请先绑定 AI 模型", Toast.LENGTH_SHORT).show()
            return
        }
        uiState.value = uiState.value.copy(isManageDialogShown = show)
    }
}
