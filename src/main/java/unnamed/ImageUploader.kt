/*
 * Holds a store-entry form in one StateFlow and changes it only by copying the current state. The
 * state covers three region levels, a confirmation flag, search text with its matches, uploaded
 * image paths, and loading and submitting flags. Typing search text loads the region tree once and
 * then matches names through matchRegions, and picking a hit fills the levels. upload reads a
 * Uri's bytes, posts them as multipart and appends the returned relative path, keeping at most
 * three. validate is meant to run before submit, which sends everything and, on success, resets
 * the form but keeps the region tree.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.youzhinan.data.api.ApiService
import com.example.youzhinan.data.api.Region
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SubmissionRequest
import java.io.InputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 上传图片
 *
 * 响应: { "data": { imagePath, fullUrl, success } }
 * 也可能直接返回: { imagePath, fullUrl, success }
 */
class ImageUploader(private val context: Context) : ViewModel() {

    private val apiService: ApiService = RetrofitClient.apiService

    /**
     * Fields are passed by position, so their order must match SubmitState's constructor. All
     * flags start false, with no region picks, empty lists and map, and blank search text.
     */
    private val _uiState = MutableStateFlow(
        SubmitState(
            false, false, false, null,
            emptyList(), emptyList(), emptyMap(),
            null, null, null, "", emptyList()
        )
    )
    val uiState: MutableStateFlow<SubmitState> = _uiState

    /** 设置第二级选择，并清空下一级 */
    fun selectSecondLevel(value: String) {
        _uiState.value = _uiState.value.copy(secondLevel = value, thirdLevel = null)
    }

    fun selectThirdLevel(value: String) {
        _uiState.value = _uiState.value.copy(thirdLevel = value)
    }

    /** 设置第一级选择，并清空其下各级 */
    fun selectFirstLevel(value: String) {
        _uiState.value = _uiState.value.copy(firstLevel = value, secondLevel = null, thirdLevel = null)
    }

    fun setChecked(checked: Boolean) {
        _uiState.value = _uiState.value.copy(isChecked = checked)
    }

    fun updateText(value: String) {
        _uiState.value = _uiState.value.copy(searchText = value)
        // Matching runs after the text is stored because updateMatches reads searchText from the
        // current state.
        updateMatches()
    }

    /**
     * 上传图片，返回相对路径
     * @return 图片路径（相对路径），失败时抛出异常
     */
    suspend fun uploadImage(uri: Uri): String {
        val contentResolver = context.contentResolver
        // An unknown type falls back to JPEG. The type picks the extension: image/png gives png,
        // image/gif gives gif, and anything else gives jpg.
        val mimeType = contentResolver.getType(uri) ?: "image/jpeg"
        val ext = when {
            mimeType == "image/png" -> "png"
            mimeType == "image/gif" -> "gif"
            else -> "jpg"
        }

        // openInputStream can return null, and error then throws IllegalStateException, which
        // upload catches and shows as a toast.
        val inputStream: InputStream = contentResolver.openInputStream(uri)
            ?: error("无法读取图片")

        // use closes the stream even if reading throws, and the whole image is held in memory as
        // one byte array.
        val bytes = inputStream.use { it.readBytes() }
        val requestBody = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
        // The form field is named image, and the file name is built from the current millisecond
        // time, as in img_<millis>.png.
        val part = MultipartBody.Part.createFormData(
            "image",
            "img_${System.currentTimeMillis()}.$ext",
            requestBody
        )

        val response = apiService.uploadImage(part)
        return if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!

            // 兼容两种返回结构: { data: { imagePath, fullUrl } } 与 { imagePath, fullUrl }
            // 完整 URL 只保留域名之后的部分，作为相对路径
            val data = body.data
            // In the wrapped form, only success false with both paths blank fails here, and
            // imagePath wins over fullUrl when both are present.
            val localizedPath = if (data != null) {
                if (!data.success && data.imagePath.isNullOrBlank() && data.fullUrl.isNullOrBlank()) {
                    // 明确标记失败且无路径
                    error("上传失败")
                }
                data.imagePath ?: data.fullUrl?.let {
                    if (it.contains("media-host.example")) it.substringAfter("media-host.example") else it
                }
            } else {
                // 直接从响应体获取路径
                if (body.imagePath == null && body.fullUrl == null) {
                    error("上传失败")
                }
                // success is nullable in the flat form, so only an explicit false counts. Blank
                // paths pass the null check above but fail here.
                if (body.success == false && body.imagePath.isNullOrBlank() && body.fullUrl.isNullOrBlank()) {
                    error("上传失败")
                }
                (body.imagePath ?: body.fullUrl?.let {
                    if (it.contains("media-host.example")) it.substringAfter("media-host.example") else it
                })
            }

            // This is reached when, for example, the wrapped data says success true but carries
            // neither path.
            if (localizedPath == null) {
                error("上传失败")
            }

            localizedPath
        } else {
            val errorBody = response.errorBody()?.string()
            // The error body is cut to 200 characters, and with no body the status code is used
            // instead, as in HTTP 500.
            val errorMsg = errorBody?.take(200)
                ?: "HTTP ${response.code()}"
            error("上传失败: $errorMsg")
        }
    }

    fun isLoading(loading: Boolean) {
        _uiState.update { it.copy(isLoading = loading) }
    }

    /** The search hits for the current search text; the region tree is fetched on first use. */
    private fun updateMatches() {
        // The tree is fetched only while no regions are loaded and the text isn't blank. Otherwise
        // matching runs on what is loaded, and blank text gives no hits.
        val state = _uiState.value
        if (state.regions.isEmpty() && state.searchText.isNotBlank()) {
            viewModelScope.launch {
                try {
                    val response = apiService.getSearchData()
                    val provinces = response.body()?.provinces
                    if (response.isSuccessful && provinces != null) {
                        // Matching uses it.searchText, which is the text current when the response
                        // arrives, not the text that started the fetch.
                        _uiState.update { it.copy(regions = provinces, matches = matchRegions(provinces, it.searchText)) }
                    }
                } catch (e: Exception) {
                    _uiState.update { it.copy(error = e.toNetworkErrorMessage("地区加载失败")) }
                }
            }
        } else {
            _uiState.update { it.copy(matches = matchRegions(it.regions, it.searchText)) }
        }
    }

    /** Fills the three levels from a search hit (blank lower levels stay empty) and ends the search. */
    fun selectMatch(item: MatchItem) {
        // Order matters: selectFirstLevel clears the lower levels before the city and district are
        // set.
        selectFirstLevel(item.province)
        if (item.city.isNotBlank()) selectSecondLevel(item.city)
        if (item.district.isNotBlank()) selectThirdLevel(item.district)
        _uiState.update { it.copy(searchText = "", matches = emptyList()) }
    }

    /** Uploads a picked image (null when the picker was cancelled); at most three are kept. */
    suspend fun upload(context: Context, uri: Uri?) {
        if (uri == null) return
        // isLoading(false) runs after the catch, so the flag clears after both success and a
        // caught failure.
        isLoading(true)
        try {
            val path = uploadImage(uri)
            // The size check runs inside update, so it sees the latest list. With three paths
            // already held, the new path is not added even though the upload went through.
            _uiState.update { if (it.selectedImages.size < 3) it.copy(selectedImages = it.selectedImages + path) else it }
        } catch (e: Exception) {
            Toast.makeText(context, "图片上传失败: " + e.message, Toast.LENGTH_SHORT).show()
        }
        isLoading(false)
    }

    /** The first check the entry fails, or null when it can be sent. */
    fun validate(storeName: String): String? {
        val state = _uiState.value
        // Checks run in order and the first failure is returned, so a blank name is reported
        // before a missing region. The second and third levels aren't checked.
        return when {
            storeName.isBlank() -> "请填写店铺名称"
            state.firstLevel.isNullOrBlank() -> "请选择所在地区"
            !state.isChecked -> "请确认信息真实有效"
            else -> null
        }
    }

    /**
     * Sends the entry with the chosen region and the uploaded image paths; [onResult] gets whether
     * it was taken and the server's message (or the error).
     */
    fun submit(storeName: String, address: String, description: String, contact: String, remark: String, onResult: (Boolean, String) -> Unit) {
        val state = _uiState.value
        // This blocks a second send while the flag is true, and the flag stays set until a
        // response or exception clears it.
        if (state.isSubmitting) return
        _uiState.update { it.copy(isSubmitting = true) }
        // The request is built from the state read before launching, so picks changed during
        // sending are not included. Text fields are trimmed.
        val request = SubmissionRequest(
            storeName.trim(), state.firstLevel, state.secondLevel, state.thirdLevel,
            address.trim(), description.trim(), contact.trim(), remark.trim(), state.selectedImages
        )
        viewModelScope.launch {
            try {
                val response = apiService.createSubmission(request)
                val body = response.body()
                // Either 0 or 200 in the body's code counts as accepted.
                if (response.isSuccessful && body != null && (body.code == 0 || body.code == 200)) {
                    // The form starts over; the region tree is kept for the next entry.
                    _uiState.update { SubmitState(regions = it.regions) }
                    onResult(true, body.message ?: "投稿成功")
                } else {
                    _uiState.update { it.copy(isSubmitting = false) }
                    // The server's message is preferred, and only without a body does the text
                    // come from the response.
                    onResult(false, body?.message ?: ErrorMessages.fromResponse(response, "提交失败"))
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(isSubmitting = false) }
                onResult(false, ErrorMessages.fromException(e, "提交失败"))
            }
        }
    }
}

/** Every province, city and district whose name contains [query], as province / city / district hits. */
private fun matchRegions(provinces: List<Region>, query: String): List<MatchItem> {
    // Matching is a case-sensitive substring test on the trimmed query, and a query that is blank
    // after trimming gives no hits.
    val q = query.trim()
    if (q.isEmpty()) return emptyList()
    val hits = ArrayList<MatchItem>()
    for (province in provinces) {
        if (province.name.contains(q)) hits.add(MatchItem(province.name, "", ""))
        // A null children list counts as empty. A name hit at each level is added separately, so
        // one query can yield a province hit and its city hit.
        for (city in province.children.orEmpty()) {
            if (city.name.contains(q)) hits.add(MatchItem(province.name, city.name, ""))
            for (district in city.children.orEmpty()) {
                if (district.name.contains(q)) hits.add(MatchItem(province.name, city.name, district.name))
            }
        }
    }
    // Hits come depth-first: each province comes before its cities, and each city before its
    // districts.
    return hits
}
